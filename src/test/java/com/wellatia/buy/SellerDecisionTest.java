/*
 * Drives the seller's side of a paid deal in two ways: agreeing from My Deals, and rejecting from
 * the message centre. paidOrder puts an order into the server's paid state, so each test starts
 * with the seller's decision pending. After the decision the test logs in as the buyer and checks
 * the result from their side: a receipt waiting to be confirmed, or the price back in their
 * available balance.
 */
package com.wellatia.buy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the buyer pays, the deal waits for the seller to agree (dealItem) or reject it. */
@RunWith(RobolectricTestRunner.class)
public class SellerDecisionTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** An item the buyer has ordered and the provider has paid; the seller has not decided. */
	private static String paidOrder(UserInfo seller, UserInfo buyer, String name, double price) {
		// Listed without the final flag, like the other listings in these tests.
		String itemId = DealSteps.sell(seller, name, price, false);
		// markOrderPaid's boolean result is asserted, so a server that refuses to pay the order
		// fails here, not later as a screen that never shows the paid state.
		assertTrue(AppHarness.SERVER.markOrderPaid(DealSteps.order(buyer, itemId)));
		return itemId;
	}

	@Test
	public void sellerAgreesInMyDealsAndTheBuyerThenConfirmsReceipt() {
		UserInfo seller = DealSteps.user("卖电饭锅的");
		UserInfo buyer = DealSteps.user("买电饭锅的");
		paidOrder(seller, buyer, "电饭锅", 60);
		DealSteps.login(seller);
		Activity deals = DealSteps.mine(AppHarness.start(), R.id.rl_my_deal);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("买家已付款"));
		AppHarness.tapText(deals, "电饭锅");
		Activity detail = AppHarness.next(deals);
		// The detail text joins the buyer's nick, a line break and the time left to confirm, so it
		// must match exactly with the newline.
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("买电饭锅的已付款，\n剩余确认时间：23小时59分钟"));
		AppHarness.tapText(deals, "同意交易");
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("等待买家确认收货"));

		DealSteps.login(buyer);
		Activity bought = DealSteps.mine(AppHarness.start(), R.id.rl_my_deal);
		bought.findViewById(R.id.my_buy).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(bought).contains("等待您确认收货"));
	}

	@Test
	public void sellerRejectsInTheMessageCentreAndTheBuyersMoneyComesBack() {
		UserInfo seller = DealSteps.user("卖风扇的");
		UserInfo buyer = DealSteps.user("买风扇的");
		paidOrder(seller, buyer, "风扇", 45);
		DealSteps.login(seller);
		// The request to confirm reaches the seller as a message-centre row, not only as a deal.
		Activity centre = DealSteps.mine(AppHarness.start(), R.id.rl_msg_center);
		AppHarness.waitUntil(() -> AppHarness.texts(centre).contains("买家已付款，请确认交易：风扇"));
		// Taps the right-hand button of the row holding that text, which the test treats as
		// reject.
		DealSteps.tapInRow(centre, "买家已付款，请确认交易：风扇", R.id.right_group_button);
		AppHarness.waitUntil(() -> AppHarness.texts(centre).contains("已拒绝"));

		DealSteps.login(buyer);
		Activity account = DealSteps.mine(AppHarness.start(), R.id.rl_capital_account);
		// The buyer paid 45 and the seller rejected, so the whole price shows up as available
		// again.
		AppHarness.waitUntil(() -> AppHarness.texts(account).contains("可用余额：45.00"));
	}
}
