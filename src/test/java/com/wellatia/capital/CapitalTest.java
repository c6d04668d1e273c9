/*
 * Exercises the capital account screen: shown totals and frozen deals, a withdrawal through a new
 * Alipay account with its SMS check, the validation run before that check, and an account with
 * nothing available. Each test registers a user, puts money in through DealSteps, logs in and
 * opens the account from the Mine tab. Withdrawals pass from the account screen to a withdraw form
 * and then to an SMS verification screen; once an account is saved, the next withdrawal opens
 * WithdrawFundWithAccountActivity instead.
 */
package com.wellatia.capital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.buy.DealSteps;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CapitalTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** 150 delivered and 40 paid but not yet received: total 190, frozen 40, available 150. */
	@Test
	public void accountShowsAmountsAndTheFrozenDeals() {
		UserInfo me = DealSteps.user("有钱的");
		// Gives the user 150 that is already available, unlike the paid but unreceived deal below.
		DealSteps.fund(me, 150);
		DealSteps.paid(me, DealSteps.user("未收货的"), "待收货的杯子", 40);
		DealSteps.login(me);
		Activity account = DealSteps.mine(AppHarness.start(), R.id.rl_capital_account);
		// The total is 150 available plus the 40 frozen in the unreceived deal.
		AppHarness.waitUntil(() -> AppHarness.texts(account).contains("190.00元"));
		assertTrue(AppHarness.texts(account).contains("冻结中：40.00"));
		assertTrue(AppHarness.texts(account).contains("可用余额：150.00"));
		// The frozen entry opens a list of the deals holding the money.
		account.findViewById(R.id.rl_frozen).performClick();
		Activity frozen = AppHarness.next(account);
		AppHarness.waitUntil(() -> AppHarness.texts(frozen).contains("待收货的杯子"));
	}

	/** No pay account yet: fill in Alipay, pass the SMS check, and 100 of 150 goes out. */
	@Test
	public void withdrawWithANewAlipayAccountAfterTheSmsCheck() {
		UserInfo me = DealSteps.user("要提现的");
		DealSteps.fund(me, 150);
		DealSteps.login(me);
		Activity account = DealSteps.mine(AppHarness.start(), R.id.rl_capital_account);
		AppHarness.waitUntil(() -> AppHarness.texts(account).contains("可用余额：150.00"));
		account.findViewById(R.id.tv_exit_money).performClick();
		// The withdraw form is started by an intent; the test waits for that intent before
		// building the activity.
		AppHarness.waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
		Activity withdraw = AppHarness.next(account);
		// Switches the form to Alipay, since the user has no saved account yet.
		withdraw.findViewById(R.id.tv_alipay_switch).performClick();
		((EditText) withdraw.findViewById(R.id.et_account)).setText("zhang@example.com");
		((EditText) withdraw.findViewById(R.id.et_name)).setText("张三");
		((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("100");
		// The code sent at registration is recorded first, so the wait below can tell when a fresh
		// code has been sent for this withdrawal.
		String registrationCode = AppHarness.SERVER.lastSmsCode(DealSteps.phoneOf(me));
		withdraw.findViewById(R.id.tv_exit_money).performClick();
		AppHarness.waitUntil(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
		Activity verify = AppHarness.next(withdraw);
		// The withdrawal's code is sent asynchronously; waiting until the latest code differs from
		// the registration code avoids typing the old one.
		AppHarness.waitUntil(() -> !registrationCode.equals(AppHarness.SERVER.lastSmsCode(DealSteps.phoneOf(me))));
		((EditText) verify.findViewById(R.id.et_mobile_number)).setText(AppHarness.SERVER.lastSmsCode(DealSteps.phoneOf(me)));
		verify.findViewById(R.id.next_button).performClick();
		AppHarness.waitUntil(verify::isFinishing);
		// The toast text is the failure message, so a different toast shows what was reported.
		assertTrue(ShadowToast.getTextOfLatestToast(), "成功提现：100.0元".equals(ShadowToast.getTextOfLatestToast()));
		Activity again = DealSteps.mine(AppHarness.start(), R.id.rl_capital_account);
		// Of 150, 100 is now being withdrawn, leaving 50 available.
		AppHarness.waitUntil(() -> AppHarness.texts(again).contains("可用余额：50.00"));
		assertTrue(AppHarness.texts(again).contains("提现中的金额：100.00"));

		// The account is saved now: the next withdrawal goes straight to it.
		again.findViewById(R.id.tv_exit_money).performClick();
		AppHarness.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		Activity withAccount = AppHarness.next(again);
		assertEquals(WithdrawFundWithAccountActivity.class, withAccount.getClass());
		assertTrue(AppHarness.texts(withAccount).toString(), AppHarness.texts(withAccount).toString().contains("zhang@example.com"));
		((EditText) withAccount.findViewById(R.id.et_withdraw_amount)).setText("50");
		withAccount.findViewById(R.id.tv_exit_money).performClick();
		AppHarness.waitUntil(() -> shadowOf(withAccount).peekNextStartedActivity() != null);
		// Stops at the intent: the amount the saved-account screen passes on must be 50.
		assertEquals(50.0, shadowOf(withAccount).peekNextStartedActivity().getDoubleExtra("xjy_withdraw_amount", 0), 0.001);
	}

	/** The amount must lie in (0, available]; an Alipay account must be a phone or e-mail. */
	@Test
	public void withdrawAmountsAndAccountsAreCheckedBeforeTheSmsStep() {
		UserInfo me = DealSteps.user("乱填的");
		DealSteps.fund(me, 150);
		DealSteps.login(me);
		Activity account = DealSteps.mine(AppHarness.start(), R.id.rl_capital_account);
		AppHarness.waitUntil(() -> AppHarness.texts(account).contains("可用余额：150.00"));
		account.findViewById(R.id.tv_exit_money).performClick();
		AppHarness.waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
		Activity withdraw = AppHarness.next(account);
		// The form shows the same available amount as the account screen.
		assertTrue(AppHarness.texts(withdraw).contains("可提现余额：150.00"));
		withdraw.findViewById(R.id.tv_alipay_switch).performClick();
		((EditText) withdraw.findViewById(R.id.et_account)).setText("abc");
		((EditText) withdraw.findViewById(R.id.et_name)).setText("李四");
		withdraw.findViewById(R.id.tv_exit_money).performClick();
		// The account is rejected before any amount has been typed, since a plain word like abc is
		// neither a phone number nor an e-mail.
		assertEquals("请输入有效的支付宝账号（支付宝账号为邮箱地址或手机号码）", ShadowToast.getTextOfLatestToast());
		((EditText) withdraw.findViewById(R.id.et_account)).setText("13812345678");
		((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("150.01");
		withdraw.findViewById(R.id.tv_exit_money).performClick();
		// 150.01 is one cent over the available 150, and the message shows that limit as a double.
		assertEquals("提现金额不能超过最大可用金额：150.0", ShadowToast.getTextOfLatestToast());
		((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("0");
		withdraw.findViewById(R.id.tv_exit_money).performClick();
		// Zero is outside (0, available] too, with its own message.
		assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
		// Runs any queued main-thread work so a late start of the SMS screen would show up in the
		// check below.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// getNextStartedActivity returns null only if none of the three failed attempts started a
		// screen.
		assertEquals(null, shadowOf(withdraw).getNextStartedActivity());
	}

	/** With nothing available there is no withdraw button, only the prompt. */
	@Test
	public void anEmptyAccountOffersNoWithdrawal() {
		DealSteps.login(DealSteps.user("没钱的"));
		Activity account = DealSteps.mine(AppHarness.start(), R.id.rl_capital_account);
		AppHarness.waitUntil(() -> AppHarness.texts(account).contains("可用余额：0.00"));
		// With 0.00 available the withdraw button is gone and the prompt takes its place.
		assertEquals(View.GONE, account.findViewById(R.id.tv_exit_money).getVisibility());
		assertEquals(View.VISIBLE, account.findViewById(R.id.ll_withdraw_fund_prompt).getVisibility());
	}
}
