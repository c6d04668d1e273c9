/*
 * Drives third-party sign-in and account binding through the login screen and the Mine page. Each
 * test picks the external account id with the standin.account system property, which the @After
 * method clears so the next test starts without it. Each test starts logged out, clicks a provider
 * button, waits until the screen finishes or a connect-state view turns selected, and then checks
 * the tokens, nick, bound mobile or toast left in UserSession. Both Weixin tests register a
 * com.tencent.mm package first, because they expect WXEntryActivity to be started.
 */
package com.wellatia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.WeiboBrowserActivity;
import com.wellatia.data.UserSession;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in and binding with Weibo, QQ and Weixin through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	@org.junit.After
	public void defaultStandInAccount() {
		System.clearProperty("standin.account");
	}

	@Test
	public void weiboAndQqSignIn() {
		// The nick asserted below ends in 2001, the last four digits of this account id 3012001.
		System.setProperty("standin.account", "3012001");
		LoginActivity login = LoginTest.openLogin();
		login.findViewById(R.id.rl_weibo_login).performClick();
		AppHarness.waitUntil(login::isFinishing);
		assertTrue(UserSession.hasSinaToken());
		assertEquals("weibo用户2001", UserSession.getNick());

		// The second sign-in starts logged out again, so the QQ token and the toast come from this
		// click alone.
		UserSession.clearSession();
		LoginActivity again = LoginTest.openLogin();
		again.findViewById(R.id.rl_qq_login).performClick();
		AppHarness.waitUntil(again::isFinishing);
		assertTrue(UserSession.hasQqToken());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weixinSignIn() {
		System.setProperty("standin.account", "3012002");
		installWeChat();
		LoginActivity login = LoginTest.openLogin();
		login.findViewById(R.id.rl_weixin_login).performClick();
		// Weixin sign-in passes through WXEntryActivity before the login screen finishes.
		assertTrue(AppHarness.next(login) instanceof WXEntryActivity);
		AppHarness.waitUntil(login::isFinishing);
		assertTrue(UserSession.hasWeixinToken());
	}

	@Test
	public void bindWeiboFromMine() {
		System.setProperty("standin.account", "3012003");
		Activity main = MineAccountTest.mine(AppHarness.register("13012040001", "bind11", "绑微博"));
		main.findViewById(R.id.tv_bind_weibo).performClick();
		AppHarness.waitUntil(() -> main.findViewById(R.id.iv_sina_weibo_connect_state).isSelected());
		assertTrue(UserSession.hasSinaToken());
		assertEquals("13012040001", UserSession.getBindMobile());
		// The bound account's page opens from Mine's 新浪微博 row and from the user's profile.
		AppHarness.waitUntil(() -> main.findViewById(R.id.rl_sina_weibo).isEnabled());
		main.findViewById(R.id.rl_sina_weibo).performClick();
		Activity page = AppHarness.next(main);
		assertEquals(WeiboBrowserActivity.class, page.getClass());
		// The page address ends with -3012003, the account id set at the start of this test, so
		// the row opens the account that was just bound.
		assertTrue(page.getIntent().getStringExtra(WeiboBrowserActivity.URL_KEY).endsWith("-3012003"));
		Activity profile = Robolectric.buildActivity(NewUserInfoActivity.class, NewUserInfoActivity.createIntent(
				RuntimeEnvironment.getApplication(), UserSession.getUserId())).setup().get();
		AppHarness.waitUntil(() -> profile.findViewById(R.id.iv_sina_weibo).isShown());
		profile.findViewById(R.id.iv_sina_weibo).performClick();
		assertTrue(AppHarness.next(profile) instanceof WeiboBrowserActivity);
	}

	@Test
	public void bindWeixinFromMine() {
		System.setProperty("standin.account", "3012005");
		installWeChat();
		// Registering with a mobile number and then binding keeps that number as the bound mobile,
		// as the last assertion checks.
		Activity main = MineAccountTest.mine(AppHarness.register("13012040002", "bind22", "绑微信"));
		main.findViewById(R.id.tv_bind_weixin).performClick();
		assertTrue(AppHarness.next(main) instanceof WXEntryActivity);
		AppHarness.waitUntil(() -> main.findViewById(R.id.iv_weixin_logo).isSelected());
		assertEquals("13012040002", UserSession.getBindMobile());
	}

	/**
	 * Adds a package named com.tencent.mm to the shadow package manager so that WeChat appears
	 * installed; call it before the login or Mine screen is opened.
	 */
	static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}
}
