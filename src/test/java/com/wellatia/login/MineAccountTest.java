/*
 * Tests account tasks on the Mine tab for a logged-in user: changing the password, binding and
 * then changing a phone number, logging out, and being logged out when the session ends on the
 * server. mine logs a user in through LoginSuccessHandler before the app starts, and
 * AccountRulesTest reuses it. Multi-screen flows advance with AppHarness.next and hand results
 * back with returnResult, so the Mine tab shows the newly bound number.
 */
package com.wellatia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs reached from the Mine tab: password, phone binding, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** Logs the user in, starts the app and shows the Mine tab. */
	public static Activity mine(UserInfo user) {
		// Login completes before start, so the main screen opens logged in; waiting for the nick
		// means the Mine tab has shown the user before the test acts.
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_mine).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains(user.getNick()));
		return main;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String code(String phone) {
		// Returns the first code seen for the number and, unlike LoginTest.newCode, does not skip
		// an earlier one, so it suits numbers that had no code before.
		AppHarness.waitUntil(() -> AppHarness.SERVER.lastSmsCode(phone) != null);
		return AppHarness.SERVER.lastSmsCode(phone);
	}

	@Test
	public void changePasswordThenLoginWithIt() {
		Activity main = mine(AppHarness.register("13012010001", "first1", "改密码"));
		click(main, R.id.tv_mobile_operation);
		// For a phone user, the operation opens a dialog offering a password change and a number
		// change.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_password).performClick();
		ChangePasswordActivity change = AppHarness.next(main);
		type(change, R.id.et_old_pwd, "wrong1");
		type(change, R.id.et_new_pwd, "second2");
		type(change, R.id.et_dup_new_pwd, "second2");
		click(change, R.id.next_button);
		// The wrong old password is refused by the server, so the toast is awaited; the same
		// screen is then retried with the right one.
		AppHarness.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.et_old_pwd, "first1");
		click(change, R.id.next_button);
		AppHarness.waitUntil(change::isFinishing);
		assertEquals("修改密码成功~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindAPhoneThenChangeIt() {
		Activity main = mine(AppHarness.signIn("weibo", "wb-bind-1", "tok"));
		click(main, R.id.tv_mobile_operation);
		// A Weibo user has no number yet, so the operation starts the bind flow directly.
		InputMobileBindActivity input = AppHarness.next(main);
		type(input, R.id.et_mobile_number, "13012010002");
		click(input, R.id.next_button);
		AppHarness.waitUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
		MobileSetPasswordBindActivity setPw = AppHarness.next(input);
		type(setPw, R.id.et_password, "bind22");
		type(setPw, R.id.et_password_duplicate, "bind22");
		click(setPw, R.id.next_button);
		MobileVerifyBindActivity verify = AppHarness.next(setPw);
		type(verify, R.id.et_mobile_number, code("13012010002"));
		click(verify, R.id.next_button);
		AppHarness.waitUntil(verify::isFinishing);
		AppHarness.returnResult(setPw, verify);
		AppHarness.returnResult(input, setPw);
		// Results go back through every screen before the Mine tab's bound-number text is checked.
		AppHarness.returnResult(main, input);
		assertEquals("13012010002", ((TextView) main.findViewById(R.id.tv_bind_mobile_name)).getText().toString());

		click(main, R.id.tv_mobile_operation);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_mobile).performClick();
		InputMobileChangeActivity change = AppHarness.next(main);
		type(change, R.id.et_mobile_number, "13012010003");
		click(change, R.id.next_button);
		// Changing the number has no password step: the verification screen follows the number
		// screen directly.
		MobileVerifyChangeActivity verify2 = AppHarness.next(change);
		type(verify2, R.id.et_mobile_number, code("13012010003"));
		click(verify2, R.id.next_button);
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitUntil(verify2::isFinishing);
		AppHarness.returnResult(change, verify2);
		AppHarness.returnResult(main, change);
		assertEquals("13012010003", ((TextView) main.findViewById(R.id.tv_bind_mobile_name)).getText().toString());
	}

	@Test
	public void logoutShowsTheLoginPrompt() {
		Activity main = mine(AppHarness.register("13012010004", "logout1", "要退出"));
		click(main, R.id.btn_logout);
		// The session's end is awaited rather than asserted, so it may happen after the click
		// returns.
		AppHarness.waitUntil(() -> !UserSession.hasSessionId());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.wellatia.ACTION_LOGOUT".equals(i.getAction())));
		// After logout the main screen shows the search text and no logout text, and tapping Mine
		// starts the login screen again.
		assertTrue(AppHarness.texts(main).contains("搜索宝贝"));
		assertFalse(AppHarness.texts(main).contains("退出登录"));
		main.findViewById(R.id.tab_mine).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anExpiredSessionLogsOutTheSameWay() {
		UserInfo user = AppHarness.register("13012010005", "expire1", "过期了");
		Activity main = mine(user);
		// A LogoutRequest with source "all" ends the session on the server. The app still holds
		// the session until opening the profile sends a request that finds it gone.
		com.wellatia.data.mode.LogoutRequest elsewhere = new com.wellatia.data.mode.LogoutRequest();
		elsewhere.setSessionId(user.getSessionId());
		elsewhere.setSource("all");
		assertTrue(elsewhere.loadData().isSucceeded());
		click(main, R.id.ll_profile);
		com.wellatia.activity.AccountInfoActivity info = AppHarness.next(main);
		AppHarness.waitUntil(() -> !UserSession.hasSessionId());
		// The "user" preferences end up empty, just as after an ordinary logout.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getAll().isEmpty());
		main.findViewById(R.id.tab_mine).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
