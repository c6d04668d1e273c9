/*
 * Exercises InviteFriendsActivity for each channel: Weibo and Renren friend lists, phone contacts
 * invited by SMS, a QQ share and Weixin. invite logs in, opens the friends tab and taps the invite
 * button. row and tapRow find a list row by its text and click it at its adapter position. Friend
 * lists come from the standin.* properties set before the screen opens, and standInsAsTheyWere
 * clears them after each test. In the lists, people already in the app come last and cannot be
 * picked. The send button, tv_to_be_defined, stays INVISIBLE until someone is picked.
 */
package com.wellatia.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.content.pm.PackageInfo;

import com.tencent.tauth.Tencent;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.fragment.FriendsTabTest;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends from the friends tab: Weibo friends, phone contacts, QQ and Weixin shares. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	@After
	public void standInsAsTheyWere() {
		// These properties are JVM-wide, so leaving them set would change the friend lists and
		// accounts seen by other test classes.
		System.clearProperty("standin.account");
		System.clearProperty("standin.weibo.friends");
		System.clearProperty("standin.renren.friends");
	}

	/** Logs in, opens the friends tab and taps "invite friends". */
	static InviteFriendsActivity invite(UserInfo me) {
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_friend).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(main, "邀请好友") != null);
		main.findViewById(R.id.tv_invite_friends).performClick();
		InviteFriendsActivity invite = AppHarness.next(main);
		AppHarness.waitUntil(() -> true);
		return invite;
	}

	/** The list row that shows the given text. */
	static View row(Activity a, String text) {
		View v = AppHarness.viewWithText(a, text);
		// The loop climbs from the text view to the ListView's direct child, which is the row the
		// list knows a position for.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	static void tapRow(Activity a, String text) {
		View row = row(a, text);
		ListView list = (ListView) row.getParent();
		// getPositionForView returns the adapter position, header rows included, which is what
		// performItemClick expects.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	@Test
	public void weiboFriendsAreBoundListedAndInvited() {
		// Signing in with this Weibo id first makes that friend an existing member of the app.
		AppHarness.signIn("weibo", "6001820002", "t");
		System.setProperty("standin.account", "6001820001");
		// The comma list gives two Weibo friends: the member signed in above and a non-member.
		System.setProperty("standin.weibo.friends", "6001820002,韩梅梅");
		InviteFriendsActivity invite = invite(AppHarness.register("13900182001", "pw1234", "邀请人"));
		invite.findViewById(R.id.bind_weibo_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(invite, "韩梅梅") != null);
		// the friend already in the app comes last and cannot be picked
		ListView list = (ListView) row(invite, "韩梅梅").getParent();
		assertTrue(list.getPositionForView(row(invite, "韩梅梅")) < list.getPositionForView(row(invite, "6001820002")));
		TextView button = (TextView) invite.findViewById(R.id.tv_to_be_defined);
		assertEquals(View.INVISIBLE, button.getVisibility());
		tapRow(invite, "6001820002");
		// Tapping the member leaves the button hidden, because members cannot be picked.
		assertEquals(View.INVISIBLE, button.getVisibility());
		tapRow(invite, "韩梅梅");
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		AppHarness.waitUntil(() -> "邀请新浪微博好友成功~".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPhoneContactGetsAnSmsAndMembersComeLast() {
		// The numbers are written in two different formats; both must reduce to digits to match
		// registered users and the SMS address.
		PhoneBook.fill("老王", "139-0018-7001", "小李", "139 0018 7002");
		AppHarness.register("13900187001", "pw1234", "老王");
		UserInfo me = AppHarness.register("13900187003", "pw1234", "通讯录");
		// Going through friendsTab waits for the address-book upload, so 老王 is known as a member
		// when the invite list loads.
		Activity main = FriendsTabTest.friendsTab(me, 1);
		main.findViewById(R.id.tv_invite_friends).performClick();
		InviteFriendsActivity invite = AppHarness.next(main);
		invite.findViewById(R.id.rl_phone).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(invite, "老王") != null);
		ListView list = (ListView) row(invite, "小李").getParent();
		// The non-member is listed before the member, 老王.
		assertTrue(list.getPositionForView(row(invite, "小李")) < list.getPositionForView(row(invite, "老王")));
		tapRow(invite, "老王");
		TextView button = (TextView) invite.findViewById(R.id.tv_to_be_defined);
		assertEquals(View.INVISIBLE, button.getVisibility());
		tapRow(invite, "小李");
		button.performClick();
		Intent sms = shadowOf(invite).getNextStartedActivity();
		// The SMS goes only to the picked non-member, with "139 0018 7002" reduced to
		// "13900187002".
		assertEquals("smsto:13900187002", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("二货"));
	}

	@Test
	public void qqFriendsAfterBindingAndWeixinThroughTheirApps() {
		InviteFriendsActivity invite = invite(AppHarness.register("13900182003", "pw1234", "分享者"));
		System.setProperty("standin.account", "6001820003");
		// Resetting the static last share means the wait below can only be satisfied by this
		// test's share.
		Tencent.lastShare = null;
		invite.findViewById(R.id.rl_qq).performClick();
		// Bind and invite buttons appear only after the QQ section is opened and bound, hence the
		// waits for each view.
		AppHarness.waitUntil(() -> invite.findViewById(R.id.bind_qq_button) != null);
		invite.findViewById(R.id.bind_qq_button).performClick();
		AppHarness.waitUntil(() -> invite.findViewById(R.id.invite_qq_button) != null);
		invite.findViewById(R.id.invite_qq_button).performClick();
		AppHarness.waitUntil(() -> Tencent.lastShare != null);
		assertTrue(Tencent.lastShare.getString("summary").contains("二货"));

		invite.findViewById(R.id.rl_weixin).performClick();
		// Without Weixin installed, tapping it shows a dialog instead of sharing.
		assertTrue(AppHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("您需要先安装微信，才能进行下一步操作。"));
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Registering the com.tencent.mm package through the shadow package manager is what makes
		// the second tap proceed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
		invite.findViewById(R.id.rl_weixin).performClick();
		Intent answer = shadowOf(invite).getNextStartedActivity();
		assertEquals("com.wellatia.wxapi.WXEntryActivity", answer.getComponent().getClassName());
		// The answer reaches WXEntryActivity with error code 0; the default of -1 makes a missing
		// extra fail the check.
		assertEquals(0, answer.getIntExtra("_wxapi_baseresp_errcode", -1));
	}

	@Test
	public void renrenFriendsAreBoundListedAndInvited() {
		System.setProperty("standin.account", "7001820004");
		System.setProperty("standin.renren.friends", "赵敏,周芷若");
		InviteFriendsActivity invite = invite(AppHarness.register("13900182004", "pw1234", "人人"));
		invite.findViewById(R.id.rl_renren).performClick();
		AppHarness.waitUntil(() -> invite.findViewById(R.id.bind_renren_button) != null);
		invite.findViewById(R.id.bind_renren_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(invite, "周芷若") != null);
		tapRow(invite, "周芷若");
		invite.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(() -> "邀请人人好友成功~".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void scrollingCarriesTheWeiboSearchTextToTheStickyBoxAndBack() {
		System.setProperty("standin.account", "6001820005");
		System.setProperty("standin.weibo.friends", "韩梅梅,李华,王强");
		InviteFriendsActivity invite = invite(AppHarness.register("13900182005", "pw1234", "滚动"));
		invite.findViewById(R.id.bind_weibo_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(invite, "王强") != null);
		ListView list = (ListView) row(invite, "王强").getParent();
		// The list's search box is in the list's second child.
		EditText inList = (EditText) list.getChildAt(1).findViewById(R.id.et_search);
		View sticky = invite.findViewById(R.id.ll_weibo_sticky_header);
		EditText inSticky = (EditText) sticky.findViewById(R.id.et_search);
		inList.setText("韩");
		// Typing "韩" filters out the other friends, so 王强 disappears.
		AppHarness.waitUntil(() -> AppHarness.viewWithText(invite, "王强") == null);

		// A scroll with first visible item 2, two visible and five in total shows the sticky
		// header and moves the text from the list's box to the sticky one.
		shadowOf(list).getOnScrollListener().onScroll(list, 2, 2, 5);
		assertEquals(View.VISIBLE, sticky.getVisibility());
		assertEquals("韩", inSticky.getText().toString());
		assertEquals("", inList.getText().toString());
		// Scrolling back to the top moves the text back into the list's box and empties the sticky
		// one.
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 4, 5);
		assertEquals("韩", inList.getText().toString());
		assertEquals("", inSticky.getText().toString());
		// The filter stays applied through both moves, so 王强 is still hidden.
		assertTrue(AppHarness.viewWithText(invite, "王强") == null);
	}
}
