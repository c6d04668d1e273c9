/*
 * Covers the My Deals screen: sets up one deal the user sells, one they bought and paid for, and
 * one item where they made an offer, then walks its tabs. The session is cleared before each test,
 * so every test logs in its own freshly registered users through DealSteps. It also checks that
 * tapping a listed deal opens ItemDetailActivity for that item.
 */
package com.wellatia.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDealsTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** Selling, bought and contacted tabs each list the user's own deals with their state. */
	@Test
	public void myDealsListsSellingBoughtAndContacted() {
		UserInfo me = DealSteps.user("交易多的");
		UserInfo other = DealSteps.user("另一位");
		// The user's own listing; the selling tab opens first, so the lamp's appearance shows the
		// screen has loaded.
		DealSteps.sell(me, "我的台灯", 60, false);
		// Going by CapitalTest's use of paid (the first user holds the frozen money), the other
		// user sells the book and this user has already paid for it.
		DealSteps.paid(other, me, "他的书", 20);
		String chair = DealSteps.sell(other, "他的椅子", 90, false);
		DealSteps.offer(me, chair, 70);
		DealSteps.login(me);
		Activity deals = DealSteps.mine(AppHarness.start(), R.id.rl_my_deal);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("我的台灯"));

		deals.findViewById(R.id.my_buy).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("他的书"));
		// The failure message is the screen's full text list, so a missing state label shows what
		// was on screen instead.
		assertTrue(AppHarness.texts(deals).toString(), AppHarness.texts(deals).contains("等待您确认收货"));
		assertTrue(AppHarness.texts(deals).contains("确认收货"));

		deals.findViewById(R.id.my_join).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("他的椅子"));

		// Back to the bought tab, so the detail screen is opened from a freshly loaded list rather
		// than the joined tab's.
		deals.findViewById(R.id.my_buy).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("他的书"));
		AppHarness.tapText(deals, "他的书");
		Activity detail = AppHarness.next(deals);
		assertEquals(ItemDetailActivity.class, detail.getClass());
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("他的书"));
	}
}
