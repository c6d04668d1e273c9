/*
 * Checks the notice a seller sees at app start when buyers have paid for the seller's items. With
 * one paid order, the notice names the item and buyer and its "查看交易" button opens that item's
 * detail; with several, it names the first item and the count and opens My deals. Orders are
 * created and marked paid on the harness server before the seller logs in. The session and the
 * static flags of MainActivity and StartActivity are reset first, because statics outlive each
 * test's activities.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.wellatia.AppHarness;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.buy.DealSteps;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * At start the seller hears of items whose buyer has paid and that wait for the seller's decision
 * (TBDItems).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeNoticeTest {

	@Before
	public void freshState() {
		UserSession.clearSession();
		MainActivity.isAlive = false;
		StartActivity.isRunning = false;
	}

	/** Starts the app as the seller and taps "查看交易" on the notice; returns what it opened. */
	private static Intent noticeAfterStart(UserInfo seller, String text) {
		// The seller has to be logged in before the app starts, since the notice is shown during
		// start.
		DealSteps.login(seller);
		Activity main = AppHarness.start();
		// Advancing the main looper four seconds runs the start screen's delayed steps before the
		// test looks for the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// The test checks both that a dialog exists and that it holds the expected text, because
		// the latest dialog may be a different one.
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& AppHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		Dialog notice = ShadowDialog.getLatestDialog();
		View view = notice.getWindow().getDecorView();
		AppHarness.viewWithTextIn(view, "查看交易").performClick();
		// Tapping "查看交易" must close the notice as well as starting the next screen.
		assertTrue(!notice.isShowing());
		// The started intent is returned rather than launched, so the tests can check its target
		// class and extras.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void onePaidOrderOpensItsDetail() {
		UserInfo seller = DealSteps.user("卖台灯的");
		String itemId = DealSteps.sell(seller, "台灯", 40, false);
		// Asserting the returned boolean makes a setup failure fail here instead of as a timeout
		// while waiting for the notice.
		assertTrue(AppHarness.SERVER.markOrderPaid(DealSteps.order(DealSteps.user("买台灯的"), itemId)));
		Intent open = noticeAfterStart(seller,
				"您发布的“台灯”，买家买台灯的已经付款。\n您同意交易后将转账到您的资金账户。请尽快处理~");
		assertEquals(ItemDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(itemId, open.getStringExtra("xjy_item_id"));
	}

	@Test
	public void severalPaidOrdersOpenMyDeals() {
		UserInfo seller = DealSteps.user("卖杂物的");
		UserInfo buyer = DealSteps.user("买杂物的");
		assertTrue(AppHarness.SERVER.markOrderPaid(DealSteps.order(buyer, DealSteps.sell(seller, "茶杯", 10, false))));
		assertTrue(AppHarness.SERVER.markOrderPaid(DealSteps.order(buyer, DealSteps.sell(seller, "茶壶", 20, false))));
		// With two paid orders the text names only the first item "茶杯" and the count 2, and no
		// buyer.
		Intent open = noticeAfterStart(seller,
				"您发布的“茶杯”等2条交易，买家已经付款。\n您同意交易后将转账到您的资金账户。请尽快处理~");
		assertEquals(MyDealActivity.class.getName(), open.getComponent().getClassName());
	}
}
