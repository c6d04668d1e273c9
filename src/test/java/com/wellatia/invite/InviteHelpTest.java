/*
 * Drives the whole invite-friends-to-help flow in Robolectric: an owner with one item logs in,
 * opens the item detail, opens the invite screen and invites through Weibo, QQ, Renren, the
 * address book and WeChat in turn. The friends and account each channel shows are set through
 * system properties just before that channel's bind button is clicked. Results are read from
 * static hooks: Tencent.lastShare for QQ, ShadowToast for the toast channels, and the activity's
 * next started intent for SMS and WeChat. The tap helper is shared with WeiboPostTest.
 */
package com.wellatia.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The owner of an item asks friends to help with it, from the item detail's menu. */
@RunWith(RobolectricTestRunner.class)
public class InviteHelpTest {

	@Before
	public void loggedOut() {
		// Every test starts logged out, so a session from an earlier test cannot carry over.
		UserSession.clearSession();
	}

	@After
	public void standInsAsTheyWere() {
		// System properties live for the whole JVM, so clearing them after each test keeps a later
		// test from seeing this test's account and friend lists.
		System.clearProperty("standin.account");
		System.clearProperty("standin.weibo.friends");
		System.clearProperty("standin.renren.friends");
	}

	/** Taps the view showing the text, or the nearest holder of it that listens for taps. */
	public static void tap(Activity a, String text) {
		View v = AppHarness.viewWithText(a, text);
		// Climbs parent by parent until a view that has a click listener is found. For example, a
		// row's title TextView usually has none, so the click lands on the row that holds it.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	@Test
	public void ownerAsksFriendsToHelpOnEveryChannel() {
		// The address book must be filled before the app starts, so the phone channel later lists
		// this contact.
		PhoneBook.fill("表哥", "13900185009");
		UserInfo owner = AppHarness.register("13900185001", "pw1234", "书架主人");
		AppHarness.addItemWithPicture(owner.getSessionId(), "旧书架", 80, null);
		// completeLogin runs before AppHarness.start, so the main screen opens already logged in
		// as the owner.
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(owner);
		Activity main = AppHarness.start();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("旧书架"));
		tap(main, "旧书架");
		Activity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> detail.findViewById(R.id.invite_help) != null);
		detail.findViewById(R.id.share).performClick();
		detail.findViewById(R.id.invite_help).performClick();
		InviteFriendsHelpActivity help = AppHarness.next(detail);

		// These must be set before the bind click, since they decide which account binds and which
		// friends the Weibo list shows.
		System.setProperty("standin.account", "6001850001");
		System.setProperty("standin.weibo.friends", "王芳");
		help.findViewById(R.id.bind_weibo_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(help, "王芳") != null);
		InviteFriendsTest.tapRow(help, "王芳");
		help.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(() -> "已经成功的邀请新浪微博好友来帮忙~".equals(ShadowToast.getTextOfLatestToast()));

		// Cleared first, so the wait below can only succeed on a share made by this click and not
		// on an earlier one.
		Tencent.lastShare = null;
		help.findViewById(R.id.rl_qq).performClick();
		AppHarness.waitUntil(() -> help.findViewById(R.id.bind_qq_button) != null);
		help.findViewById(R.id.bind_qq_button).performClick();
		AppHarness.waitUntil(() -> help.findViewById(R.id.invite_qq_button) != null);
		help.findViewById(R.id.invite_qq_button).performClick();
		AppHarness.waitUntil(() -> Tencent.lastShare != null);
		Bundle shared = Tencent.lastShare;
		assertTrue(shared.getString("title").contains("旧书架"));
		// Guards against the literal text "null", which Java string concatenation writes for a
		// missing field; the summary is the assertion message, so a failure prints it.
		assertFalse(shared.getString("summary"), shared.getString("summary").contains("null"));

		System.setProperty("standin.renren.friends", "张无忌");
		help.findViewById(R.id.rl_renren).performClick();
		AppHarness.waitUntil(() -> help.findViewById(R.id.bind_renren_button) != null);
		help.findViewById(R.id.bind_renren_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(help, "张无忌") != null);
		InviteFriendsTest.tapRow(help, "张无忌");
		help.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(() -> "已经成功的邀请人人好友来帮忙~".equals(ShadowToast.getTextOfLatestToast()));

		help.findViewById(R.id.rl_phone).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(help, "表哥") != null);
		InviteFriendsTest.tapRow(help, "表哥");
		help.findViewById(R.id.tv_to_be_defined).performClick();
		// The address book channel is checked by the SMS intent it starts rather than by a toast:
		// it addresses the contact's number through smsto: and carries the item's title in
		// sms_body.
		Intent sms = shadowOf(help).getNextStartedActivity();
		assertEquals("smsto:13900185009", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("旧书架"));

		help.findViewById(R.id.rl_weixin).performClick();
		Intent answer = shadowOf(help).getNextStartedActivity();
		assertEquals("com.wellatia.wxapi.WXEntryActivity", answer.getComponent().getClassName());
		// The default of -1 makes a missing error-code extra fail, so only an explicit 0 passes.
		assertEquals(0, answer.getIntExtra("_wxapi_baseresp_errcode", -1));
	}
}
