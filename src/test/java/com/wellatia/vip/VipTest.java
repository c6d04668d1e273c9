/*
 * Robolectric tests of buying and extending a VIP membership, driven through the screens from the
 * Mine tab: profile, VIP centre, join or extend screen, confirmation and payment. vipCentre and
 * joinFor chain those clicks, and AppHarness.next takes the activity each click starts. Each test
 * then checks the server through AppHarness.SERVER: unpaid orders, orders marked paid, and the
 * centre or publish tab changing once a membership is paid. DealSteps creates users, logs in,
 * funds balances and records deals.
 */
package com.wellatia.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.buy.BuyVipConfirmActivity;
import com.wellatia.buy.DealSteps;
import com.wellatia.buy.PayActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.BuyMembershipRequest;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.widget.PayFailedDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

	/**
	 * The session lives in static state, so without this a login from an earlier test would carry
	 * into the next one.
	 */
	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** Mine → profile → join VIP: the centre shown depends on the membership. */
	private static Activity vipCentre() {
		Activity account = DealSteps.mine(AppHarness.start(), R.id.ll_profile);
		AppHarness.waitUntil(() -> account.findViewById(R.id.rl_join_vip) != null);
		account.findViewById(R.id.rl_join_vip).performClick();
		return AppHarness.next(account);
	}

	/**
	 * Needs a logged-in user without membership, since it asserts the non-member centre. period is
	 * the id of the period button to click, and the returned confirm screen already shows its
	 * Alipay button.
	 */
	private static BuyVipConfirmActivity joinFor(int period) {
		Activity centre = vipCentre();
		assertEquals(VipCenterForNotVipActivity.class, centre.getClass());
		centre.findViewById(R.id.tv_join_vip_small).performClick();
		Activity join = AppHarness.next(centre);
		join.findViewById(period).performClick();
		BuyVipConfirmActivity confirm = AppHarness.next(join);
		AppHarness.waitUntil(() -> confirm.findViewById(R.id.tv_pay_alipay) != null);
		return confirm;
	}

	@Test
	public void halfAYearUnpaidFailsThenThePaidMembershipShowsInTheCentre() {
		UserInfo me = DealSteps.user("想当会员的");
		DealSteps.login(me);
		BuyVipConfirmActivity confirm = joinFor(R.id.tv_join_vip_half_year);
		assertTrue(AppHarness.texts(confirm).contains("￥50"));
		confirm.findViewById(R.id.tv_pay_alipay).performClick();
		AppHarness.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Intent payIntent = shadowOf(confirm).peekNextStartedActivity();
		// The half-year price reaches PayActivity as a double extra. The default 0 applies when
		// the extra is missing, and that would fail against 50.0.
		assertEquals(50.0, payIntent.getDoubleExtra(PayActivity.AMOUNT_EXTRA, 0), 0.001);
		PayActivity pay = AppHarness.next(confirm);
		// Leaving the pay screen by back and handing its result to the confirm screen is the
		// unpaid path, and it must raise PayFailedDialog.
		pay.findViewById(R.id.tv_back).performClick();
		AppHarness.returnResult(confirm, pay);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PayFailedDialog);

		// The abandoned payment still leaves exactly one unpaid order. Marking it paid on the
		// server is what turns the next centre into the member one.
		List<String> unpaid = AppHarness.SERVER.unpaidOrders(UserSession.getUserId());
		assertEquals(1, unpaid.size());
		assertTrue(AppHarness.SERVER.markOrderPaid(unpaid.get(0)));
		Activity centre = vipCentre();
		assertEquals(VipCenterForVipActivity.class, centre.getClass());
		AppHarness.waitUntil(() -> AppHarness.texts(centre).toString().contains("会员资格将在"));
	}

	@Test
	public void withoutTheAgreementTickNoOrderIsPlaced() {
		DealSteps.login(DealSteps.user("不勾协议的"));
		BuyVipConfirmActivity confirm = joinFor(R.id.tv_join_vip_one_year);
		assertTrue(AppHarness.texts(confirm).contains("￥90"));
		// One click on the agreement row clears the tick, so the Alipay click is refused with this
		// toast and no order is created.
		confirm.findViewById(R.id.ll_vip_agreement).performClick();
		confirm.findViewById(R.id.tv_pay_alipay).performClick();
		assertEquals("同意《\"二货\"会员服务条款》后，才可进行下一步。", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHarness.SERVER.unpaidOrders(UserSession.getUserId()).isEmpty());
	}

	/** Thirty deals stop a member-less user from publishing; a paid membership lifts the limit. */
	@Test
	public void thirtyDealsNeedAMembershipToPublishMore() {
		UserInfo me = DealSteps.user("交易满的");
		UserInfo seller = DealSteps.user("批发的");
		// Thirty paid deals at price 1 between the two users fill the limit that the publish tab
		// checks.
		for (int i = 0; i < 30; i++) {
			DealSteps.paid(seller, me, "小物件" + i, 1);
		}
		DealSteps.login(me);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_publish).performClick();
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppHarness.visibleTexts(
				ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你已经到了发布交易的上限，开通会员可以发布更多交易。"));
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// The membership is bought by request rather than through the screens, and its single
		// unpaid order is then marked paid. After that, publish on a fresh main activity opens a
		// screen.
		BuyMembershipRequest buy = new BuyMembershipRequest();
		buy.setSessionId(me.getSessionId());
		buy.setAmount(30);
		buy.setPaymentProvider("alipay");
		assertTrue(buy.loadData().isSucceeded());
		assertTrue(AppHarness.SERVER.markOrderPaid(AppHarness.SERVER.unpaidOrders(UserSession.getUserId()).get(0)));
		Activity again = AppHarness.start();
		again.findViewById(R.id.tab_publish).performClick();
		AppHarness.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
	}

	/** A member extends by a year from the balance; the centre shows the later expiry. */
	@Test
	public void aMemberExtendsFromTheBalance() {
		UserInfo me = DealSteps.user("老会员");
		// Funding 120 and paying the 30 join from the balance leaves 90, which matches the ¥90
		// one-year price the confirm screen shows later.
		DealSteps.fund(me, 120);
		BuyMembershipRequest join = new BuyMembershipRequest();
		join.setSessionId(me.getSessionId());
		join.setAmount(30);
		join.setXjyFundAmount(30);
		assertTrue(join.loadData().isSucceeded());
		DealSteps.login(me);
		Activity centre = vipCentre();
		assertEquals(VipCenterForVipActivity.class, centre.getClass());
		AppHarness.waitUntil(() -> AppHarness.texts(centre).toString().contains("会员资格将在"));
		String before = ((android.widget.TextView) centre.findViewById(R.id.tv_vip_duration)).getText().toString();
		centre.findViewById(R.id.tv_vip_extention).performClick();
		Activity extend = AppHarness.next(centre);
		extend.findViewById(R.id.iv_join_vip_one_year).performClick();
		BuyVipConfirmActivity confirm = AppHarness.next(extend);
		AppHarness.waitUntil(() -> confirm.findViewById(R.id.tv_confirm_pay) != null);
		assertTrue(AppHarness.texts(confirm).contains("￥90"));
		confirm.findViewById(R.id.tv_confirm_pay).performClick();
		// The results are passed back one screen at a time, from confirm to extend and from extend
		// to centre, before the centre's duration text is expected to change.
		AppHarness.waitUntil(confirm::isFinishing);
		AppHarness.returnResult(extend, confirm);
		AppHarness.returnResult(centre, extend);
		AppHarness.waitUntil(() -> !before.equals(((android.widget.TextView) centre.findViewById(R.id.tv_vip_duration)).getText().toString()));
		String after = ((android.widget.TextView) centre.findViewById(R.id.tv_vip_duration)).getText().toString();
		// The new expiry must name the year 15 months from today, followed by '-'. From a day in
		// November of year Y, for instance, that is Y+2.
		int year = java.time.LocalDate.now().plusMonths(15).getYear();
		assertTrue(after, after.contains(year + "-"));
	}
}
