/*
 * Posts a wanted item through the API with one picture, then opens it from Home twice in one test.
 * The first viewer is another user, who sees the poster's name and the contact drawer. The poster
 * then switches in and gets the owner menu instead.
 */
package com.wellatia.activity.itemdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A wanted item (ForSale false): its poster is the item's buyer, whom its detail shows. */
@RunWith(RobolectricTestRunner.class)
public class WantedItemDetailTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	@Test
	public void aWantedItemsDetailShowsItsPoster() {
		UserInfo poster = AppHarness.register("13820000901", "secret1", "求购者丙");
		// Built as an ordinary sale first, then turned into a wanted item before it is sent.
		AddItemRequest add = AppHarness.forSale(poster.getSessionId(), "求购：旧钢琴", 800, "要能弹的");
		add.setForSale(false);
		// The item carries one picture uploaded for the poster.
		add.setImages(Collections.singletonList(AppHarness.uploadPicture(poster.getSessionId())));
		assertTrue(add.loadData().isSucceeded());

		ItemDetailActivity detail = openAs(AppHarness.register("13820000902", "secret1", "看求购的"));
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("求购者丙"));
		assertTrue(AppHarness.texts(detail).contains("求购详情"));
		// A non-owner viewing a wanted item gets the drawer for offering to sell to its poster.
		assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.drawer) instanceof ContactBuyerToSaleFragment);

		ItemDetailActivity own = openAs(poster);
		assertTrue(own.getSupportFragmentManager().findFragmentById(R.id.drawer) instanceof OwnerMenuFragment);
	}

	/** Logs the user in, starts the app and opens the wanted item from Home. */
	private static ItemDetailActivity openAs(UserInfo user) {
		// Clears the previous user first, since one test logs in two users in turn.
		UserSession.clearSession();
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
		Activity main = AppHarness.start();
		AppHarness.waitUntil(() -> AppHarness.scrollToItem(main, "求购：旧钢琴"));
		AppHarness.rowOf(AppHarness.viewWithText(main, "求购：旧钢琴"), R.id.home_item_root).performClick();
		ItemDetailActivity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("求购：旧钢琴"));
		return detail;
	}
}
