/*
 * Logs in a newly registered user, opens Mine, taps share profile and uses the share dialog that
 * MineUserInfoActivity shows once it has loaded. Weibo is picked while it is not yet bound, so the
 * standin.account property supplies the Weibo uid that gets bound during sharing. QQ and SMS
 * reopen the dialog from tv_to_be_defined. The @After method clears the account and friends
 * properties so later tests do not inherit them.
 */
package com.wellatia.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine → share profile: the share menu opens once the profile is loaded; Weibo, QQ and SMS. */
@RunWith(RobolectricTestRunner.class)
public class ShareProfileTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	@After
	public void standInsAsTheyWere() {
		System.clearProperty("standin.account");
		System.clearProperty("standin.weibo.friends");
		System.clearProperty("standin.renren.friends");
	}

	@Test
	public void shareMyProfileToWeiboQqAndSms() {
		UserInfo me = AppHarness.register("13900184001", "pw1234", "分享达人");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_mine).performClick();
		// The share button is tapped only after Mine shows this user's nick.
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("分享达人"));
		main.findViewById(R.id.share_profile).performClick();
		MineUserInfoActivity mine = AppHarness.next(main);
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing());
		Dialog share = ShadowDialog.getLatestDialog();

		// Weibo is not bound yet: the Weibo sign-in binds it, then the profile is shared
		System.setProperty("standin.account", "6001840001");
		share.findViewById(R.id.tv_weibo).performClick();
		AppHarness.waitUntil(() -> "分享成功~".equals(ShadowToast.getTextOfLatestToast()));
		// The bound Weibo uid equals the property value set just before the tap.
		assertEquals("6001840001", UserSession.getSinaUid());

		// The menu is reopened before each further share, and getLatestDialog then returns that
		// fresh dialog.
		mine.findViewById(R.id.tv_to_be_defined).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
		AppHarness.waitUntil(() -> "已成功的分享给QQ好友~".equals(ShadowToast.getTextOfLatestToast()));

		mine.findViewById(R.id.tv_to_be_defined).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sms).performClick();
		Intent sms = shadowOf(mine).getNextStartedActivity();
		// The SMS text links to /page/user- followed by this user's id.
		assertTrue(sms.getStringExtra("sms_body").contains("/page/user-" + me.getUserId()));
	}
}
