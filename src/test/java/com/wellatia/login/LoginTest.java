/*
 * Covers three ways in from the login screen: phone login, phone registration followed by QQ
 * binding, and a forgotten-password reset. openLogin, type, click and newCode are shared with
 * AccountRulesTest. Each flow walks screens one at a time with AppHarness.next and reads SMS codes
 * from AppHarness.SERVER. Results are then handed back up the chain with AppHarness.returnResult,
 * and the last screen's result code or finishing state is checked.
 */
package com.wellatia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	@org.junit.After
	public void defaultStandInAccount() {
		// The QQ bind reads standin.account, so it is cleared after each test and a later test
		// starts without it.
		System.clearProperty("standin.account");
	}

	/**
	 * Tapping Mine while logged out starts the login screen, which is returned as a LoginActivity.
	 */
	static LoginActivity openLogin() {
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_mine).performClick();
		return AppHarness.next(main);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for an SMS code other than the one the number had before (a registration sends one too). */
	static String newCode(String phone, String before) {
		// The first check waits for any code and the second for one that differs from before. For
		// example, if registration left code X, before is X and the wait lasts until a new code
		// replaces it; with before null, any code ends the wait.
		AppHarness.waitUntil(() -> AppHarness.SERVER.lastSmsCode(phone) != null
				&& !AppHarness.SERVER.lastSmsCode(phone).equals(before));
		return AppHarness.SERVER.lastSmsCode(phone);
	}

	@Test
	public void phoneLoginFromMine() {
		AppHarness.register("13012000001", "abc123", "老王");
		LoginActivity login = openLogin();
		type(login, R.id.et_mobile_number, "13012000001");
		type(login, R.id.et_password, "abc123");
		click(login, R.id.tv_submit);
		AppHarness.waitUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(UserSession.hasSessionId());
		// The "user" preferences file must hold at least one entry after login, so the login is
		// stored and not only kept in memory.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
				.getAll().size() > 0);
		// Some broadcast with the ACTION_LOGIN action must have been sent during the test.
		assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.stream().anyMatch(i -> LoginSuccessHandler.ACTION_LOGIN.equals(i.getAction())));
		// A phone login finishes with result code 7.
		assertEquals(7, org.robolectric.Shadows.shadowOf(login).getResultCode());
	}

	@Test
	public void registerByPhoneThenBindQq() {
		LoginActivity login = openLogin();
		click(login, R.id.tv_new_user);
		InputMobileNewActivity input = AppHarness.next(login);
		type(input, R.id.et_mobile_number, "13012000002");
		click(input, R.id.next_button);
		AppHarness.waitUntil(() -> org.robolectric.Shadows.shadowOf(input).peekNextStartedActivity() != null);
		MobileSetPasswordActivity setPw = AppHarness.next(input);
		type(setPw, R.id.et_password, "pass66");
		type(setPw, R.id.et_password_duplicate, "pass66");
		click(setPw, R.id.next_button);
		MobileVerifyActivity verify = AppHarness.next(setPw);
		AppHarness.waitUntil(() -> AppHarness.SERVER.lastSmsCode("13012000002") != null);
		// A number that was never registered has no earlier code, so the first one seen is the
		// right one.
		type(verify, R.id.et_mobile_number, AppHarness.SERVER.lastSmsCode("13012000002"));
		click(verify, R.id.next_button);
		AppHarness.waitUntil(() -> org.robolectric.Shadows.shadowOf(verify).peekNextStartedActivity() != null);
		BindAccountActivity bind = AppHarness.next(verify);
		assertTrue(UserSession.hasSessionId());
		// Set before the bind click, because that click reads the account from this property.
		System.setProperty("standin.account", "3012004");
		click(bind, R.id.bind_qq_button);
		AppHarness.waitUntil(bind::isFinishing);
		assertTrue(UserSession.hasQqToken());
		// Results are handed back in the reverse order the screens opened; the number screen then
		// finishes with code 6.
		AppHarness.returnResult(verify, bind);
		AppHarness.returnResult(setPw, verify);
		AppHarness.returnResult(input, setPw);
		assertTrue(input.isFinishing());
		assertEquals(6, org.robolectric.Shadows.shadowOf(input).getResultCode());
	}

	@Test
	public void forgotPasswordSetsANewOne() {
		AppHarness.register("13012000003", "oldpw1", "忘记者");
		LoginActivity login = openLogin();
		click(login, R.id.tv_forget_password);
		InputMobileForgetActivity input = AppHarness.next(login);
		type(input, R.id.et_mobile_number, "13012000003");
		click(input, R.id.next_button);
		AppHarness.waitUntil(() -> org.robolectric.Shadows.shadowOf(input).peekNextStartedActivity() != null);
		MobileSetPasswordForgetActivity setPw = AppHarness.next(input);
		type(setPw, R.id.et_password, "newpw2");
		type(setPw, R.id.et_password_duplicate, "newpw2");
		// Registration already sent a code for this number, so newCode is used to wait past it.
		String before = AppHarness.SERVER.lastSmsCode("13012000003");
		click(setPw, R.id.next_button);
		MobileVerifyForgetActivity verify = AppHarness.next(setPw);
		type(verify, R.id.et_mobile_number, newCode("13012000003", before));
		click(verify, R.id.next_button);
		AppHarness.waitUntil(verify::isFinishing);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		// A successful reset also leaves the user logged in.
		assertTrue(UserSession.hasSessionId());
		AppHarness.returnResult(setPw, verify);
		AppHarness.returnResult(input, setPw);
		AppHarness.returnResult(login, input);
		assertTrue(login.isFinishing());
	}
}
