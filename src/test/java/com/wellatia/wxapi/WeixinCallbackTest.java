/*
 * Robolectric tests of how WXEntryActivity turns Weixin SDK responses into app broadcasts and
 * toasts. One test shares from the Mine tab, so the callback activity is reached through the
 * screens. The others build an entry activity and call onResp directly with hand-made auth or
 * share responses. lastBroadcast reads broadcasts from the application's recorded list, and answer
 * clears that list first so each check sees only the newest response.
 */
package com.wellatia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.MainActivity;
import com.wellatia.activity.StartActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeixinCallbackTest {

	private Application app;

	@Before
	public void freshState() {
		// These flags are static and survive between tests in one JVM, so they are reset before
		// each test.
		UserSession.clearSession();
		MainActivity.isAlive = false;
		StartActivity.isRunning = false;
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Searching from the newest end returns the latest broadcast with that action, or null if none
	 * was sent since the last clear.
	 */
	private Intent lastBroadcast(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	@Test
	public void sharingTheAppToWeixinComesBackWithTheResult() {
		UserInfo me = AppHarness.register("13900197001", "secret", "微信分享");
		new LoginSuccessHandler(app).completeLogin(me);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_mine).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("微信分享"));
		main.findViewById(R.id.share).performClick();
		Activity share = AppHarness.next(main);
		share.findViewById(R.id.rl_weixin_share).performClick();
		Activity callback = AppHarness.next(share);
		// The callback activity is started straight from the share screen. Result 0 with the
		// success toast shows the share was reported as done.
		assertEquals(WXEntryActivity.class, callback.getClass());
		assertEquals(0, lastBroadcast("com.wellatia.send_weixin_finished").getIntExtra("xjy_share_to_weixin_result", -1));
		assertEquals("分享成功~", ShadowToast.getTextOfLatestToast());
	}

	private WXEntryActivity answer(BaseResp resp) {
		shadowOf(app).clearBroadcastIntents();
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
		entry.onResp(resp);
		return entry;
	}

	private static SendAuth.Resp auth(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		return resp;
	}

	private static BaseResp share(int errCode) {
		BaseResp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		return resp;
	}

	@Test
	public void authAnswersCarryTheCodeOrTheReason() {
		// Result codes: ERR_OK gives 0 with the auth code, denial gives 1 and cancel gives 2,
		// while a send failure sends no auth broadcast at all. The broadcast is limited to the
		// app's own package.
		answer(auth(BaseResp.ErrCode.ERR_OK, "wx-77"));
		Intent ok = lastBroadcast("com.wellatia.weixin_auth_finished");
		assertEquals("wx-77", ok.getStringExtra("xjy_weixin_auth_code"));
		assertEquals(0, ok.getIntExtra("xjy_weixin_auth_result", -1));
		assertEquals(app.getPackageName(), ok.getPackage());
		answer(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
		assertEquals(1, lastBroadcast("com.wellatia.weixin_auth_finished").getIntExtra("xjy_weixin_auth_result", -1));
		answer(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
		assertEquals(2, lastBroadcast("com.wellatia.weixin_auth_finished").getIntExtra("xjy_weixin_auth_result", -1));
		answer(auth(BaseResp.ErrCode.ERR_SENT_FAILED, null));
		assertNull(lastBroadcast("com.wellatia.weixin_auth_finished"));
	}

	@Test
	public void shareAnswersAreToastedAndBroadcast() {
		// For shares, denial and send failure both give 1 and the failure toast. A cancel gives 2,
		// the cancel toast and also an auth-finished broadcast with 2.
		answer(share(BaseResp.ErrCode.ERR_AUTH_DENIED));
		assertEquals(1, lastBroadcast("com.wellatia.send_weixin_finished").getIntExtra("xjy_share_to_weixin_result", -1));
		answer(share(BaseResp.ErrCode.ERR_SENT_FAILED));
		assertEquals(1, lastBroadcast("com.wellatia.send_weixin_finished").getIntExtra("xjy_share_to_weixin_result", -1));
		assertEquals("分享失败,请重试~", ShadowToast.getTextOfLatestToast());
		answer(share(BaseResp.ErrCode.ERR_USER_CANCEL));
		assertEquals(2, lastBroadcast("com.wellatia.send_weixin_finished").getIntExtra("xjy_share_to_weixin_result", -1));
		assertEquals(2, lastBroadcast("com.wellatia.weixin_auth_finished").getIntExtra("xjy_weixin_auth_result", -1));
		assertEquals("已取消分享", ShadowToast.getTextOfLatestToast());
	}
}
