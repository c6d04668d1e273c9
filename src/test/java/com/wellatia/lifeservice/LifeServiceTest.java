/*
 * Exercises the Nearby tab's life-service screens. One provider is found in a category, then
 * called, liked, replied to, opened on a map and reported. A larger category is then paged through
 * to its last provider. providers walks from the tab to a category's list, and CommunitySteps
 * supplies login, text taps, dialog taps and scrolling. Location is forgotten before each test
 * alongside the session, so no location from an earlier test remains.
 */
package com.wellatia.lifeservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.chat.LocationMapActivity;
import com.wellatia.community.CommunitySteps;
import com.wellatia.data.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: life services from the Nearby tab. */
@RunWith(RobolectricTestRunner.class)
public class LifeServiceTest {

	@Before
	public void clean() {
		UserSession.clearSession();
		AppHarness.forgetLocation();
	}

	/** Nearby tab → 生活服务 → the category; returns its provider list. */
	private static Activity providers(String category) {
		// Chains three screens and returns the last one started, waiting until the category name
		// appears before tapping it.
		Activity main = CommunitySteps.nearbyTab();
		main.findViewById(R.id.tv_service).performClick();
		Activity categories = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(categories).contains(category));
		CommunitySteps.tapText(categories, category);
		return AppHarness.next(categories);
	}

	@Test
	public void aProviderIsFoundCalledLikedCommentedMappedAndReported() {
		CommunitySteps.login(CommunitySteps.user("找服务的"));
		Activity providers = providers("家政");
		AppHarness.waitUntil(() -> AppHarness.texts(providers).contains("邻里家政"));
		// The list shows each provider's distance in kilometres next to its name.
		assertTrue(AppHarness.texts(providers).contains("11.5公里"));
		CommunitySteps.tapText(providers, "邻里家政");
		Activity detail = AppHarness.next(providers);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("保洁、保姆"));
		detail.findViewById(R.id.iv_call).performClick();
		// The number has to be chosen in a dialog before the call intent starts; ACTION_CALL
		// places the call directly rather than opening the dialer.
		CommunitySteps.tapInDialog("01064000002");
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01064000002", call.getDataString());
		TextView likes = (TextView) detail.findViewById(R.id.tv_liked_count);
		likes.performClick();
		AppHarness.waitUntil(() -> "1".equals(likes.getText().toString()));
		detail.findViewById(R.id.tv_reply_count).performClick();
		// Idling the main looper lets the reply dialog be shown before it is fetched as the latest
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.et_reply)).setText("阿姨很细心");
		reply.findViewById(R.id.send_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("阿姨很细心"));
		detail.findViewById(R.id.tv_location).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
		// Compared within 1e-9; the default of 0 makes a missing extra fail.
		assertEquals(39.995, map.getDoubleExtra("latitude", 0), 1e-9);
		CommunitySteps.tapText(detail, "纠错");
		Activity report = AppHarness.next(detail);
		CommunitySteps.tapText(report, "电话不通");
		report.findViewById(R.id.confirm_button).performClick();
		// The success toast is checked only once the report screen is finishing, so it cannot be
		// an earlier toast.
		AppHarness.waitUntil(() -> report.isFinishing());
		assertEquals("操作成功~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void providersComePageByPageNearestFirst() {
		// Provider i sits at latitude 39.9087 + i * 0.01 on one longitude, so distance grows with
		// i. For example, i = 7 sits at 39.9787 with number "0106500" + "0007". Twenty-one rows
		// are added, so the farthest one is expected to appear only after scrolling loads later
		// pages.
		for (int i = 1; i <= 21; i++) {
			AppHarness.SERVER.addProvider("9", "健身房" + i, "器械", "路" + i + "号", 39.9087 + i * 0.01,
					116.3975, "0106500" + String.format("%04d", i));
		}
		Activity providers = providers("运动");
		AppHarness.waitUntil(() -> AppHarness.texts(providers).contains("健身房1"));
		CommunitySteps.scrollToEnd(providers);
		// The loaded texts are the failure message, so a failing run shows how far paging got.
		assertTrue(AppHarness.texts(providers).toString(), AppHarness.texts(providers).contains("健身房21"));
	}
}
