/*
 * Checks that the nearby-deals screen first waits for a location, saying so in a toast, and then
 * lists a placed item with its distance once the latitude and longitude system properties give a
 * fix. Each test starts logged out with no remembered location, and afterwards clears both
 * properties and the remembered location so that the next test also begins unlocated.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyDealsTest {

	@Before
	public void noLocationYet() {
		UserSession.clearSession();
		AppHarness.forgetLocation();
	}

	@After
	public void locatable() {
		System.clearProperty("standin.latitude");
		System.clearProperty("standin.longitude");
		AppHarness.forgetLocation();
	}

	@Test
	public void nearbyDealsWaitForAFixThenListItemsWithTheirDistance() {
		UserInfo seller = AppHarness.register("13850000001", "secret1", "卖家未");
		AppHarness.addPlacedItem(seller.getSessionId(), "邻居的电饭煲", 50, "好用", 30.27419, 120.1551, null, 0);
		System.setProperty("standin.latitude", "");
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_nearby).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.tv_deal).performClick();
		Activity deals = AppHarness.next(main);
		assertTrue(deals instanceof NearbyDealActivity);
		// After one second of looper time with no usable fix, the latest toast must be the waiting
		// message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("正在获取位置信息...", String.valueOf(ShadowToast.getTextOfLatestToast()));
		// The fix arrives: a place of its own, so that the run's other items stay farther away.
		System.setProperty("standin.latitude", "30.2741");
		System.setProperty("standin.longitude", "120.1551");
		// Four more seconds let the screen read the new fix. The fix is 0.00009 degrees of
		// latitude from the item at the same longitude, about 10 metres, which is why the row must
		// read "10米".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		AppHarness.waitUntil(() -> AppHarness.scrollToItem(deals, "邻居的电饭煲"));
		assertTrue(AppHarness.texts(deals).contains("10米"));
		int toasts = ShadowToast.shownToastCount();
		// Once the list has loaded, no more toasts may be shown: 25 further seconds must leave the
		// toast count unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
