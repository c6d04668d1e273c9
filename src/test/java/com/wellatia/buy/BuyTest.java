/*
 * Walks the purchase flow from the item detail. It covers the risk prompt, the confirm screen,
 * payment by provider, by balance or split between the two, a shipping address, and the rules for
 * leaving the UnionPay page. openBuy is the shared entry: it clicks Buy, dismisses the risk prompt
 * and waits for the confirm screen. Provider payment never completes inside the app. Tests read
 * the intent that starts PayActivity, then settle the order on the server through
 * AppHarness.SERVER.unpaidOrders and markOrderPaid. Balances come from DealSteps.fund.
 */
package com.wellatia.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.itemdetail.BuyerPayedBottomFragment;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.MessagesRequest;
import com.wellatia.data.mode.MessagesResponse;
import com.wellatia.data.mode.UserInfo;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** Detail → Buy → risk prompt → confirm screen; opens the detail's buy flow for the buyer. */
	private static BuyItemConfirmActivity openBuy(Activity detail) {
		// openBuy waits for the risk prompt, so it only suits items whose seller draws one.
		// theRiskScoreDecidesWhetherThePromptShows shows a seller with a deal going straight to
		// the confirm screen instead.
		detail.findViewById(R.id.item_detail_btn_buy).performClick();
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_ignore_risk) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_ignore_risk).performClick();
		BuyItemConfirmActivity confirm = AppHarness.next(detail);
		AppHarness.waitUntil(() -> confirm.findViewById(R.id.tv_pay_alipay) != null);
		return confirm;
	}

	@Test
	public void providerPaymentStaysUnpaidAndBackLeavesTheConfirmScreen() {
		UserInfo seller = DealSteps.user("卖相机的");
		DealSteps.sell(seller, "老相机", 300, false);
		DealSteps.login(DealSteps.user("买相机的"));
		BuyItemConfirmActivity confirm = openBuy(DealSteps.openDetail(AppHarness.start(), "老相机"));
		assertTrue(AppHarness.texts(confirm).contains("￥300"));
		confirm.findViewById(R.id.tv_pay_alipay).performClick();
		// Peeking leaves the intent queued, unlike getNextStartedActivity, which removes it.
		AppHarness.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Intent payIntent = shadowOf(confirm).peekNextStartedActivity();
		// The buyer has no balance, so the provider is asked for the full 300. The 0.001 delta
		// allows for double rounding.
		assertEquals(300.0, payIntent.getDoubleExtra(PayActivity.AMOUNT_EXTRA, 0), 0.001);
		PayActivity pay = AppHarness.next(confirm);
		pay.findViewById(R.id.tv_back).performClick();
		// Back finishes the payment page at once. After returnResult the confirm screen stays
		// open, so leaving payment does not abandon the purchase.
		assertTrue(pay.isFinishing());
		AppHarness.returnResult(confirm, pay);
		assertFalse(confirm.isFinishing());

		// My deals lists the order unpaid, and as paid once the provider's notice came.
		Activity deals = DealSteps.mine(AppHarness.start(), R.id.rl_my_deal);
		deals.findViewById(R.id.my_buy).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("老相机"));
		assertTrue(AppHarness.texts(deals).contains("进行中"));
		// Exactly one unpaid order exists for this buyer. Marking it paid on the server is what
		// changes the listed status to paid.
		List<String> unpaid = AppHarness.SERVER.unpaidOrders(UserSession.getUserId());
		assertEquals(1, unpaid.size());
		assertTrue(AppHarness.SERVER.markOrderPaid(unpaid.get(0)));
		Activity again = DealSteps.mine(AppHarness.start(), R.id.rl_my_deal);
		again.findViewById(R.id.my_buy).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(again).contains("已付款"));
	}

	@Test
	public void aBalanceThatCoversThePricePaysAndTheDetailShowsItPaid() {
		UserInfo seller = DealSteps.user("卖书的");
		UserInfo buyer = DealSteps.user("有余额的");
		DealSteps.fund(buyer, 150);
		DealSteps.sell(seller, "旧字典", 100, false);
		DealSteps.login(buyer);
		Activity detail = DealSteps.openDetail(AppHarness.start(), "旧字典");
		BuyItemConfirmActivity confirm = openBuy(detail);
		confirm.findViewById(R.id.tv_confirm_pay).performClick();
		AppHarness.waitUntil(() -> "恭喜你，购买成功~".equals(ShadowToast.getTextOfLatestToast()));
		// The confirm screen finishes some time after the success toast. Idling the main looper
		// for 1300 ms lets that pending work run before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertTrue(confirm.isFinishing());
		AppHarness.returnResult(detail, confirm);
		// The detail only swaps its bottom area to BuyerPayedBottomFragment after the confirm
		// screen's result is handed back to it.
		AppHarness.waitUntil(() -> ((ItemDetailActivity) detail).getSupportFragmentManager()
				.findFragmentById(R.id.bottom_container) instanceof BuyerPayedBottomFragment);
	}

	/** An item that needs shipping asks for an address first; the seller then sees where to send it. */
	@Test
	public void shippingAddressGoesWithTheOrderToTheSeller() {
		UserInfo seller = DealSteps.user("寄快递的");
		UserInfo buyer = DealSteps.user("等快递的");
		// needShipping set to true is what puts an address screen between the risk prompt and the
		// confirm screen, which is why openBuy is not used here.
		String shelf = DealSteps.sell(seller, "包邮书架", 150, true);
		DealSteps.login(buyer);
		Activity detail = DealSteps.openDetail(AppHarness.start(), "包邮书架");
		detail.findViewById(R.id.item_detail_btn_buy).performClick();
		DealSteps.tapDialog(R.id.tv_pay_ignore_risk);
		Activity address = AppHarness.next(detail);
		AppHarness.waitUntil(() -> address.findViewById(R.id.et_name) != null);
		((EditText) address.findViewById(R.id.et_name)).setText("王五");
		((EditText) address.findViewById(R.id.et_phone)).setText("13912345678");
		((EditText) address.findViewById(R.id.et_detail_address)).setText("人民路1号");
		// iv_pay submits the address form and opens the confirm screen.
		address.findViewById(R.id.iv_pay).performClick();
		BuyItemConfirmActivity confirm = AppHarness.next(address);
		AppHarness.waitUntil(() -> confirm.findViewById(R.id.tv_pay_alipay) != null);
		confirm.findViewById(R.id.tv_pay_alipay).performClick();
		AppHarness.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		// The order is settled on the server and the seller agrees through DealSteps.agree. Only
		// then does the seller's detail show the buyer's contact and address.
		assertTrue(AppHarness.SERVER.markOrderPaid(AppHarness.SERVER.unpaidOrders(UserSession.getUserId()).get(0)));
		DealSteps.agree(seller, shelf);

		DealSteps.login(seller);
		Activity deals = DealSteps.mine(AppHarness.start(), R.id.rl_my_deal);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("包邮书架"));
		AppHarness.tapText(deals, "包邮书架");
		Activity sellerDetail = AppHarness.next(deals);
		AppHarness.waitUntil(() -> AppHarness.texts(sellerDetail).contains("王五"));
		// The address is checked with toString().contains, so it may sit inside a longer text.
		assertTrue(AppHarness.texts(sellerDetail).toString(), AppHarness.texts(sellerDetail).toString().contains("人民路1号"));
	}

	/** A balance short of the price pays its part when ticked; the provider is asked for the rest. */
	@Test
	public void aShortBalancePaysItsPartAndTheProviderTheRest() {
		UserInfo seller = DealSteps.user("卖桌子的");
		UserInfo buyer = DealSteps.user("余额不够的");
		DealSteps.fund(buyer, 30);
		DealSteps.sell(seller, "书桌", 100, false);
		DealSteps.login(buyer);
		BuyItemConfirmActivity confirm = openBuy(DealSteps.openDetail(AppHarness.start(), "书桌"));
		// The buyer's balance of 30 against a price of 100 leaves 100 − 30 = 70.00 for another
		// method. This shows the balance is ticked by default.
		assertTrue(AppHarness.texts(confirm).contains("使用其他方式支付：70.00"));
		confirm.findViewById(R.id.tv_pay_alipay).performClick();
		AppHarness.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		// getNextStartedActivity removes this intent, so the peek below waits for the next one.
		assertEquals(70.0, shadowOf(confirm).getNextStartedActivity().getDoubleExtra(PayActivity.AMOUNT_EXTRA, 0), 0.001);

		// Tapping ll_use_fund unticks the balance, so the other method must cover the full 100.00.
		confirm.findViewById(R.id.ll_use_fund).performClick();
		assertTrue(AppHarness.texts(confirm).contains("使用其他方式支付：100.00"));
		confirm.findViewById(R.id.tv_pay_tenpay).performClick();
		AppHarness.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(100.0, pay.getDoubleExtra(PayActivity.AMOUNT_EXTRA, 0), 0.001);
		// TYPE_EXTRA names the provider chosen, so tv_pay_tenpay must carry "tenpay" through to
		// the payment page.
		assertEquals("tenpay", pay.getStringExtra(PayActivity.TYPE_EXTRA));
	}

	/** On the UnionPay page Back is refused; only the home button leaves, and the order stays unpaid. */
	@Test
	public void theUnionpayPageOnlyLeavesThroughHome() {
		UserInfo seller = DealSteps.user("卖灯泡的");
		DealSteps.sell(seller, "灯泡", 10, false);
		DealSteps.login(DealSteps.user("用银联的"));
		BuyItemConfirmActivity confirm = openBuy(DealSteps.openDetail(AppHarness.start(), "灯泡"));
		confirm.findViewById(R.id.tv_pay_unionpay).performClick();
		AppHarness.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		PayActivity pay = AppHarness.next(confirm);
		// Back is refused: the page does not finish and explains with a toast how to leave.
		pay.onBackPressed();
		assertFalse(pay.isFinishing());
		assertEquals("支付成功请点击“返回商户”按钮，支付失败请回“首页”。", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.tv_return_home).performClick();
		AppHarness.waitUntil(pay::isFinishing);
		// One unpaid order remains, so leaving through home neither pays the order nor removes it.
		assertEquals(1, AppHarness.SERVER.unpaidOrders(UserSession.getUserId()).size());
	}

	/**
	 * estimateRisk decides the prompt: a score of 60 or more (here a seller with a phone and one
	 * deal) goes straight to buying; below 60 (a new seller without a phone: 40) the prompt may ask
	 * for assurance instead.
	 */
	@Test
	public void theRiskScoreDecidesWhetherThePromptShows() {
		UserInfo proven = DealSteps.user("有成交的卖家");
		// The proven seller gets one deal that is paid and agreed before listing the item the
		// buyer will look at.
		DealSteps.paid(proven, DealSteps.user("老买家"), "已成交的货", 30);
		DealSteps.sell(proven, "有成交的货", 60, false);
		// Signing in through AppHarness.signIn creates a seller with no phone number, which is the
		// low-scoring case.
		UserInfo unproven = AppHarness.signIn("weibo", "wb-deals-risk", "tok");
		DealSteps.sell(unproven, "无手机的货", 60, false);
		DealSteps.login(DealSteps.user("看风险的"));
		Activity safe = DealSteps.openDetail(AppHarness.start(), "有成交的货");
		safe.findViewById(R.id.item_detail_btn_buy).performClick();
		// For the proven seller, Buy starts the confirm activity directly and no prompt appears.
		AppHarness.waitUntil(() -> shadowOf(safe).peekNextStartedActivity() != null);
		assertEquals(BuyItemConfirmActivity.class.getName(),
				shadowOf(safe).getNextStartedActivity().getComponent().getClassName());

		Activity detail = DealSteps.openDetail(AppHarness.start(), "无手机的货");
		detail.findViewById(R.id.item_detail_btn_buy).performClick();
		// tv_invite_assurance invites the seller instead of buying. The seller's inbox gaining
		// exactly one message, with no activity started, confirms that.
		DealSteps.tapDialog(R.id.tv_invite_assurance);
		MessagesRequest inbox = new MessagesRequest();
		inbox.setSessionId(unproven.getSessionId());
		inbox.setLimit(20);
		AppHarness.waitUntil(() -> ((MessagesResponse) inbox.loadData()).getCount() == 1);
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}
}
