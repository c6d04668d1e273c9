/*
 * Covers what follows payment: confirming receipt, refunds that are applied for and then refused
 * or agreed, complaints, and a seller marking a deal done outside the app. DealSteps.paid seeds
 * most deals: it orders the item, marks the order paid on the server and has the seller agree, so
 * each test starts at the delivery stage. myDeals logs in as one side, opens My deals on the given
 * tab and waits for a status text. That wait also serves as the check that the other side's action
 * reached the server.
 */
package com.wellatia.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.activity.itemdetail.PromptFinishedFragment;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApplyRefundRequest;
import com.wellatia.data.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/**
	 * The method returns only once the screen's texts contain shows. Calling it with an expected
	 * status is therefore itself the assertion, and its return value may go unused.
	 */
	private static Activity myDeals(UserInfo user, int tab, String shows) {
		DealSteps.login(user);
		Activity deals = DealSteps.mine(AppHarness.start(), R.id.rl_my_deal);
		deals.findViewById(tab).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains(shows));
		return deals;
	}

	@Test
	public void buyerConfirmsReceiptAndBothSeeTheDealDone() {
		UserInfo seller = DealSteps.user("卖鞋的");
		UserInfo buyer = DealSteps.user("买鞋的");
		DealSteps.paid(seller, buyer, "跑鞋", 80);
		Activity deals = myDeals(buyer, R.id.my_buy, "等待您确认收货");
		// Confirming receipt opens a dialog, and only its btn_right commits. The list then has to
		// reload before the finished status appears.
		AppHarness.tapText(deals, "确认收货");
		DealSteps.tapDialog(R.id.btn_right);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("已成交"));
		Activity sellerDeals = myDeals(seller, R.id.my_sell, "跑鞋");
		assertTrue(AppHarness.texts(sellerDeals).contains("已成交"));
	}

	@Test
	public void buyerAppliesForARefundAndTheSellerRefusesIt() {
		UserInfo seller = DealSteps.user("卖表的");
		UserInfo buyer = DealSteps.user("买表的");
		DealSteps.paid(seller, buyer, "手表", 200);
		Activity deals = myDeals(buyer, R.id.my_buy, "等待您确认收货");
		AppHarness.tapText(deals, "申请退款");
		Activity apply = AppHarness.next(deals);
		AppHarness.waitUntil(() -> AppHarness.texts(apply).contains("手表"));
		apply.findViewById(R.id.rl_refund_reason).performClick();
		// The reason picker is a wheel. Dragging it 2000 pixels upward moves it off its starting
		// entry before tv_complete accepts the choice.
		DealSteps.drag(ShadowDialog.getLatestDialog().findViewById(R.id.scroll_select_view), 2000);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete).performClick();
		apply.findViewById(R.id.tv_refund).performClick();
		AppHarness.waitUntil(apply::isFinishing);
		// A result code of 8 is what the apply screen must finish with after the request succeeds.
		assertEquals(8, shadowOf(apply).getResultCode());

		Activity sellerDeals = myDeals(seller, R.id.my_sell, "买家申请退款");
		AppHarness.tapText(sellerDeals, "拒绝退款");
		Activity refuse = AppHarness.next(sellerDeals);
		AppHarness.waitUntil(() -> AppHarness.texts(refuse).contains("手表"));
		refuse.findViewById(R.id.rl_refuse_refund_reason).performClick();
		DealSteps.drag(ShadowDialog.getLatestDialog().findViewById(R.id.scroll_select_view), 2000);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete).performClick();
		refuse.findViewById(R.id.tv_refuse_refund).performClick();
		AppHarness.waitUntil(refuse::isFinishing);

		// Seeing this status in the buyer's list is the only proof that the seller's refusal
		// reached the server.
		myDeals(buyer, R.id.my_buy, "卖家不同意退款，投诉中");
	}

	@Test
	public void sellerAgreesToTheRefundOnTheDetail() {
		UserInfo seller = DealSteps.user("卖包的");
		UserInfo buyer = DealSteps.user("买包的");
		String bag = DealSteps.paid(seller, buyer, "背包", 120);
		// The refund is applied for directly through ApplyRefundRequest, not through the screens,
		// so this test drives only the seller's agree button.
		ApplyRefundRequest apply = new ApplyRefundRequest();
		apply.setSessionId(buyer.getSessionId());
		apply.setItemId(bag);
		apply.setRefundReason("质量问题");
		assertTrue(apply.loadData().isSucceeded());
		Activity sellerDeals = myDeals(seller, R.id.my_sell, "买家申请退款");
		AppHarness.tapText(sellerDeals, "背包");
		Activity detail = AppHarness.next(sellerDeals);
		AppHarness.waitUntil(() -> detail.findViewById(R.id.agree_refund_button) != null);
		detail.findViewById(R.id.agree_refund_button).performClick();
		DealSteps.tapDialog(R.id.btn_right);
		// The button leaving the layout marks that the detail has rebuilt its bottom area after
		// the agreement was confirmed.
		AppHarness.waitUntil(() -> detail.findViewById(R.id.agree_refund_button) == null);
		myDeals(buyer, R.id.my_buy, "退款成功");
	}

	@Test
	public void buyerComplainsOnTheDetailAndTheSellerSeesIt() {
		UserInfo seller = DealSteps.user("卖锅的");
		UserInfo buyer = DealSteps.user("买锅的");
		DealSteps.paid(seller, buyer, "铁锅", 50);
		Activity deals = myDeals(buyer, R.id.my_buy, "铁锅");
		AppHarness.tapText(deals, "铁锅");
		Activity detail = AppHarness.next(deals);
		// The detail loads asynchronously. Waiting for both the bottom container and the item name
		// makes sure tv_complain is in place before it is clicked.
		AppHarness.waitUntil(() -> detail.findViewById(R.id.bottom_container) != null
				&& AppHarness.texts(detail).contains("铁锅"));
		detail.findViewById(R.id.tv_complain).performClick();
		DealSteps.drag(ShadowDialog.getLatestDialog().findViewById(R.id.scroll_select_view), 2000);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete).performClick();
		// After the reason is picked, one more confirmation dialog must be accepted before the
		// report is sent. The toast text is the check.
		DealSteps.tapDialog(R.id.btn_right);
		AppHarness.waitUntil(() -> "举报成功，我们会尽快处理~".equals(ShadowToast.getTextOfLatestToast()));
		myDeals(seller, R.id.my_sell, "投诉处理中");
	}

	@Test
	public void sellerReportsADealDoneOutsideTheApp() {
		UserInfo seller = DealSteps.user("卖花的");
		// The item is only listed, with no buyer, which leaves the seller free to mark it sold
		// outside the app.
		DealSteps.sell(seller, "盆栽", 30, false);
		Activity deals = myDeals(seller, R.id.my_sell, "盆栽");
		AppHarness.tapText(deals, "盆栽");
		Activity detail = AppHarness.next(deals);
		AppHarness.waitUntil(() -> detail.findViewById(R.id.deal_success_button) != null);
		detail.findViewById(R.id.deal_success_button).performClick();
		AppHarness.waitUntil(() -> "恭喜，记得把\"二货\"推荐给朋友哟~".equals(ShadowToast.getTextOfLatestToast()));
		// PromptFinishedFragment taking over bottom_container is the visible sign that the item is
		// now closed.
		AppHarness.waitUntil(() -> ((ItemDetailActivity) detail).getSupportFragmentManager()
				.findFragmentById(R.id.bottom_container) instanceof PromptFinishedFragment);
	}
}
