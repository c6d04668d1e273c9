/*
 * Opens the promotion web page the way a view intent does: the splash receives the intent, starts
 * the main screen, and the main screen starts PromotionWapPageActivity, which must load the
 * address. Tests then call the page's JavaScript interface object directly, as the page's script
 * would, and check the title, the user info, the screens started for buying, adding and chatting,
 * and the javascript: callback the web view loads after a share. Before each test the session and
 * the static isAlive and isRunning flags are reset, because they would otherwise keep the previous
 * test's values.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.buy.BuyActivity;
import com.wellatia.buy.BuyItemConfirmActivity;
import com.wellatia.buy.DealSteps;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.chat.ChatWithoutItemActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginActivity;
import com.wellatia.wxapi.WXEntryActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The promotion page opened by a pushed web address, and what its script asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class PromotionPageTest {

	/**
	 * The address carried by the launch intent, which must be the first one the web view loads. It
	 * also serves as the share target.
	 */
	private static final String PAGE = "http://promo.example/spring";

	@Before
	public void freshState() {
		UserSession.clearSession();
		MainActivity.isAlive = false;
		StartActivity.isRunning = false;
	}

	/**
	 * Idles 1300 ms for the splash to start the main screen, then 500 ms more for the main screen
	 * to start the promotion page.
	 */
	private static PromotionWapPageActivity promotion() {
		StartActivity splash = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		MainActivity main = AppHarness.next(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		PromotionWapPageActivity page = AppHarness.next(main);
		assertEquals(PAGE, shadowOf(web(page)).getLastLoadedUrl());
		return page;
	}

	private static WebView web(PromotionWapPageActivity page) {
		return (WebView) page.findViewById(R.id.webview);
	}

	private static PromotionWapJsBridge script(PromotionWapPageActivity page) {
		// Fetched by the name XjyAppJS, under which the page registered the bridge object.
		return (PromotionWapJsBridge) shadowOf(web(page)).getJavascriptInterface("XjyAppJS");
	}

	/**
	 * Idles first so that any work the bridge posted to the main thread has run. It then consumes
	 * the next started intent and returns its class name, or null if nothing was started.
	 */
	private static String startedNext(PromotionWapPageActivity page) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(page).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void loggedOutPageGetsDeviceInfoTitleAndIsSentToLogin() throws Exception {
		PromotionWapPageActivity page = promotion();
		PromotionWapJsBridge js = script(page);
		js.setPageTitle("春季大促");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("春季大促", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("1.0", new JSONObject(js.getDeviceInfo()).getString("version"));
		// A logged-out page gets an empty string for the user info. Buying then only shows a
		// toast, and login is what starts LoginActivity.
		assertEquals("", js.getUserInfo());
		js.buy("any");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录之后才能购买~", ShadowToast.getTextOfLatestToast());
		js.login();
		assertEquals(LoginActivity.class.getName(), startedNext(page));
	}

	@Test
	public void loggedInPageBuysAddsAndTalks() throws Exception {
		UserInfo seller = DealSteps.user("促销卖家");
		String plain = DealSteps.sell(seller, "促销水杯", 15, false);
		String shipped = DealSteps.sell(seller, "促销书柜", 200, true);
		UserInfo me = DealSteps.user("促销买家");
		DealSteps.login(me);
		PromotionWapPageActivity page = promotion();
		PromotionWapJsBridge js = script(page);
		JSONObject info = new JSONObject(js.getUserInfo());
		assertEquals(me.getSessionId(), info.getString("ssid"));
		assertEquals("促销买家", info.getString("nickName"));
		// Items sold with the last argument false go to BuyItemConfirmActivity with xjy_item_id
		// and xjy_item_name extras, and items sold with it true go to BuyActivity with item_id.
		// Each screen starts only later, so the test polls with peek, which leaves the intent in
		// place for the get that follows.
		js.buy(plain);
		AppHarness.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent confirm = shadowOf(page).getNextStartedActivity();
		assertEquals(BuyItemConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals(plain, confirm.getStringExtra("xjy_item_id"));
		assertEquals("促销水杯", confirm.getStringExtra("xjy_item_name"));
		js.buy(shipped);
		AppHarness.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent buy = shadowOf(page).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(shipped, buy.getStringExtra("item_id"));
		js.addItem("sale");
		assertEquals(TakeMultiPictureActivity.class.getName(), startedNext(page));
		js.talkwith("u-seller", "促销卖家");
		assertEquals(ChatWithoutItemActivity.class.getName(), startedNext(page));
	}

	@Test
	public void sharesReportTheirResultToThePagesCallback() {
		UserInfo me = DealSteps.user("分享活动的");
		DealSteps.login(me);
		// The share image is a picture uploaded to the test server, addressed under its files/
		// path.
		String image = AppHarness.SERVER.getUrl() + "files/" + AppHarness.uploadPicture(me.getSessionId());
		PromotionWapPageActivity page = promotion();
		PromotionWapJsBridge js = script(page);

		// A QQ share is recorded in Tencent.lastShare. The page's named callback is then loaded as
		// a javascript: URL carrying a JSON result with the shareId passed in.
		js.share("s-qq", "春季大促", "全场五折", image, PAGE, "qq", "onShared");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("春季大促", Tencent.lastShare.getString("title"));
		assertEquals(PAGE, Tencent.lastShare.getString("targetUrl"));
		assertEquals("javascript:onShared('{\"result\":true,\"shareId\":\"s-qq\"}')", shadowOf(web(page)).getLastLoadedUrl());

		// A WeChat share reports back through WXEntryActivity. Once that activity has run and
		// finished, the page receives the same kind of callback under its own callback name.
		js.share("s-wx", "春季大促", "全场五折", image, PAGE, "weixin", "onWeixin");
		AppHarness.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		WXEntryActivity callback = AppHarness.next(page);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(callback.isFinishing());
		assertEquals("javascript:onWeixin('{\"result\":true,\"shareId\":\"s-wx\"}')", shadowOf(web(page)).getLastLoadedUrl());
	}
}
