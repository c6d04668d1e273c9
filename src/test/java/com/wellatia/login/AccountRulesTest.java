/*
 * Checks the input rules and result codes behind the login, registration, reset, bind and
 * change-number screens. Local format checks are asserted straight after the click, while server
 * answers such as a wrong password or a taken number are awaited with waitUntil. The longer flows
 * pass results back screen by screen with AppHarness.returnResult, and each screen's result code
 * is checked as it goes. Helpers come from LoginTest and MineAccountTest in the same package.
 */
package com.wellatia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The number and password checks and the result codes the account screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginChecksTheNumberAndPasswordThenShowsTheServersMessage() {
		AppHarness.register("13012030001", "right1", "规则甲");
		LoginActivity login = LoginTest.openLogin();
		// Each number breaks a different rule: it starts with 2, has ten digits, has twelve
		// digits, or ends in a letter. All get the same toast, and the number is the assertion
		// message, so a failure names it.
		for (String bad : new String[] { "23400000001", "1340000000", "134000000011", "1340000000a" }) {
			LoginTest.type(login, R.id.et_mobile_number, bad);
			LoginTest.type(login, R.id.et_password, "right1");
			LoginTest.click(login, R.id.tv_submit);
			assertEquals(bad, "请输入正确的手机号码", toast());
		}
		// Surrounding spaces on the number pass the number check, while a password of only spaces
		// gets the empty-password toast.
		LoginTest.type(login, R.id.et_mobile_number, " 13012030001 ");
		LoginTest.type(login, R.id.et_password, "   ");
		LoginTest.click(login, R.id.tv_submit);
		assertEquals("请输入密码", toast());
		LoginTest.type(login, R.id.et_password, "wrong1");
		LoginTest.click(login, R.id.tv_submit);
		// The server answers for a wrong password and an unknown number arrive later, so they are
		// awaited.
		AppHarness.waitUntil(() -> "密码错误".equals(toast()));
		LoginTest.type(login, R.id.et_mobile_number, "13012030002");
		LoginTest.click(login, R.id.tv_submit);
		AppHarness.waitUntil(() -> "该手机号尚未注册".equals(toast()));
		// After both failures, the login screen stays open and no session exists.
		assertFalse(login.isFinishing());
		assertFalse(UserSession.hasSessionId());
	}

	@Test
	public void aPasswordIsSixToSixteenLettersOrDigitsTypedTwice() {
		LoginActivity login = LoginTest.openLogin();
		LoginTest.click(login, R.id.tv_new_user);
		InputMobileNewActivity input = AppHarness.next(login);
		LoginTest.type(input, R.id.et_mobile_number, "13012030003");
		LoginTest.click(input, R.id.next_button);
		// The password screen opens only after the number has been checked, so its start is
		// awaited.
		AppHarness.waitUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
		MobileSetPasswordActivity setPw = AppHarness.next(input);
		// Rejected in turn: five characters, an underscore, seventeen characters, and characters
		// that are neither Latin letters nor digits.
		for (String bad : new String[] { "abc12", "abc_123", "abcdefgh123456789", "密码密码密码" }) {
			LoginTest.type(setPw, R.id.et_password, bad);
			LoginTest.type(setPw, R.id.et_password_duplicate, bad);
			LoginTest.click(setPw, R.id.next_button);
			assertEquals(bad, "密码不合适（密码6~16位，仅限字母和数字）", toast());
		}
		// Sixteen characters is the accepted maximum, so only the one-character mismatch in the
		// repeat triggers the next toast.
		LoginTest.type(setPw, R.id.et_password, "abcdefgh12345678");
		LoginTest.type(setPw, R.id.et_password_duplicate, "abcdefgh12345679");
		LoginTest.click(setPw, R.id.next_button);
		assertEquals("两次输入的密码不一致", toast());
		assertNull(shadowOf(setPw).getNextStartedActivity());
		LoginTest.type(setPw, R.id.et_password_duplicate, "abcdefgh12345678");
		LoginTest.click(setPw, R.id.next_button);
		Activity verify = AppHarness.next(setPw);
		// The chosen password reaches the verification screen as the key_pwd extra.
		assertEquals("abcdefgh12345678", verify.getIntent().getStringExtra("key_pwd"));
	}

	@Test
	public void aRegisteredNumberOnTheRegisterScreenLeadsToAResetThatClosesLoginWith7() {
		AppHarness.register("13012030004", "first4", "规则乙");
		LoginActivity login = LoginTest.openLogin();
		LoginTest.click(login, R.id.tv_new_user);
		InputMobileNewActivity input = AppHarness.next(login);
		// The first click unchecks the agreement box, so the next tap is refused; the second click
		// checks it again.
		input.findViewById(R.id.iv_check_agreement).performClick();
		LoginTest.type(input, R.id.et_mobile_number, "13012030004");
		LoginTest.click(input, R.id.next_button);
		assertEquals("同意《用户协议》后，才能进行下一步操作。", toast());
		input.findViewById(R.id.iv_check_agreement).performClick();
		LoginTest.click(input, R.id.next_button);
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_right) != null);
		// On the dialog about the already registered number, btn_right leads to the reset-password
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		MobileSetPasswordForgetActivity setPw = AppHarness.next(input);
		LoginTest.type(setPw, R.id.et_password, "again4");
		LoginTest.type(setPw, R.id.et_password_duplicate, "again4");
		// Registration already sent a code to this number, so that code is kept and newCode waits
		// for a different one.
		String before = AppHarness.SERVER.lastSmsCode("13012030004");
		LoginTest.click(setPw, R.id.next_button);
		MobileVerifyForgetActivity verify = AppHarness.next(setPw);
		LoginTest.type(verify, R.id.et_mobile_number, LoginTest.newCode("13012030004", before));
		LoginTest.click(verify, R.id.next_button);
		AppHarness.waitUntil(verify::isFinishing);
		// Each finished screen's result is passed back to its caller: 4 at the password screen, 6
		// at the number screen and 7 at login, which then finishes.
		AppHarness.returnResult(setPw, verify);
		assertEquals(4, shadowOf(setPw).getResultCode());
		AppHarness.returnResult(input, setPw);
		assertEquals(6, shadowOf(input).getResultCode());
		AppHarness.returnResult(login, input);
		assertEquals(7, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}

	@Test
	public void aNewNumberOnTheForgetScreenLeadsToRegistration() {
		LoginActivity login = LoginTest.openLogin();
		LoginTest.click(login, R.id.tv_forget_password);
		InputMobileForgetActivity input = AppHarness.next(login);
		LoginTest.type(input, R.id.et_mobile_number, "13012030005");
		LoginTest.click(input, R.id.next_button);
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_right) != null);
		assertTrue(AppHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("该号码未被注册，请确认此号码是否为您本人的号码，如果是请注册新账号。"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		MobileSetPasswordNewActivity setPw = AppHarness.next(input);
		// The unregistered number is carried to the new-password screen in the number extra.
		assertEquals("13012030005", setPw.getIntent().getStringExtra("number"));
	}

	@Test
	public void bindingRefusesARegisteredNumberAndChangingRefusesTheSameOne() {
		AppHarness.register("13012030006", "taken6", "已注册");
		// A QQ-signed-in user has no number, so tv_mobile_operation opens binding directly; for
		// the phone user below it opens a dialog with a change-number choice.
		Activity main = MineAccountTest.mine(AppHarness.signIn("tencent", "qq-rules-1", "tok"));
		main.findViewById(R.id.tv_mobile_operation).performClick();
		InputMobileBindActivity bind = AppHarness.next(main);
		LoginTest.type(bind, R.id.et_mobile_number, "13012030006");
		LoginTest.click(bind, R.id.next_button);
		// The server refuses a number that is already registered, and no next screen starts.
		AppHarness.waitUntil(() -> "该号码已经注册过了~".equals(toast()));
		assertNull(shadowOf(bind).getNextStartedActivity());

		// The session is cleared so the phone user's login replaces the QQ one.
		UserSession.clearSession();
		Activity main2 = MineAccountTest.mine(AppHarness.register("13012030007", "mine77", "换号"));
		main2.findViewById(R.id.tv_mobile_operation).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_mobile).performClick();
		InputMobileChangeActivity change = AppHarness.next(main2);
		LoginTest.type(change, R.id.et_mobile_number, "13012030007");
		LoginTest.click(change, R.id.next_button);
		// The same-number check is local, so its toast is asserted without waiting.
		assertEquals("与您已绑定的手机号相同，请再次确认", toast());
		assertNull(shadowOf(change).getNextStartedActivity());
	}
}
