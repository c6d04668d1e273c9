/*
 * Tests the web pages and app sharing reached from the Mine tab, as well as web pages built
 * straight from intents. Most tests log a freshly registered user in through LoginSuccessHandler,
 * start the app, open Mine and tap a row. They then check the opened activity's tv_title, the
 * WebView's last loaded URL and its reload count through Robolectric shadows. Other tests build
 * activities with Robolectric directly to check how intent extras are read and how the page's
 * WebViewClient handles app-scheme links.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.assurance.AboutReliabilityActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine's web pages (help, agreement), the other in-app web pages, sharing the app and the version page. */
@RunWith(RobolectricTestRunner.class)
public class WebAndMinePagesTest {

	/**
	 * Gives each registration in this class a distinct phone number; it is static, so the count
	 * carries across the tests in one run.
	 */
	private static int phone = 0;

	@Before
	public void freshState() {
		UserSession.clearSession();
		MainActivity.isAlive = false;
		StartActivity.isRunning = false;
	}

	/** Logs a new user in, starts the app and opens Mine. */
	private static Activity mine() {
		// The number is "1390019" plus the count padded to four digits, starting at 100: the first
		// call gives 13900190100 and the second 13900190101, since the increment happens after the
		// read.
		UserInfo me = AppHarness.register("1390019" + String.format("%04d", 100 + phone++), "secret", "网页用户");
		// Login is completed directly, without the login screens, before the app starts.
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_mine).performClick();
		// The user's name appearing shows that Mine has loaded for the logged-in user.
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("网页用户"));
		return main;
	}

	/**
	 * Taps the row with the given id and returns the activity it started; the caller's assignment
	 * picks the return type.
	 */
	private static <T extends Activity> T open(Activity main, int row) {
		main.findViewById(row).performClick();
		return AppHarness.next(main);
	}

	private static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
	}

	private static WebView web(Activity page) {
		return (WebView) page.findViewById(R.id.webview);
	}

	@Test
	public void helpAndAgreementFromMineLoadTheirPagesAndRefresh() {
		Activity main = mine();
		Activity help = open(main, R.id.help);
		assertTrue(help instanceof HelpActivity);
		assertEquals("玩转Q&A", title(help));
		assertEquals("http://mobile.shop.example/app/apphelp/", shadowOf(web(help)).getLastLoadedUrl());
		// The page's tv_to_be_defined reloads the WebView, so the shadow counts exactly one
		// reload.
		help.findViewById(R.id.tv_to_be_defined).performClick();
		assertEquals(1, shadowOf(web(help)).getReloadInvocations());
		Activity agreement = open(main, R.id.agreement);
		assertEquals("用户协议", title(agreement));
		assertEquals("http://mobile.shop.example/app/agreement/", shadowOf(web(agreement)).getLastLoadedUrl());
	}

	@Test
	public void otherPagesLoadTheUrlAndTitleTheyWereGiven() {
		Context app = RuntimeEnvironment.getApplication();
		Intent helpPush = com.wellatia.push.PushData.getIntentWithNoFlag(app, com.wellatia.push.PushData.getPushData("erhuo://help/fee"));
		Activity notifyHelp = Robolectric.buildActivity(NotifyHelpActivity.class, helpPush).setup().get();
		assertEquals("玩转Q&A", title(notifyHelp));
		assertTrue(shadowOf(web(notifyHelp)).getLastLoadedUrl().endsWith("/apphelp/#fee"));
		// WapPageActivity takes both the URL and the title from the extras named by its own keys.
		Intent wap = new Intent(app, WapPageActivity.class).putExtra(WapPageActivity.URL_KEY, "http://example.com/w")
				.putExtra(WapPageActivity.TITLE_KEY, "活动");
		Activity wapPage = Robolectric.buildActivity(WapPageActivity.class, wap).setup().get();
		assertEquals("活动", title(wapPage));
		assertEquals("http://example.com/w", shadowOf(web(wapPage)).getLastLoadedUrl());
		// WeiboBrowserActivity reads a plain "url" extra and keeps its fixed title "新浪微博".
		Intent weibo = new Intent(app, WeiboBrowserActivity.class).putExtra("url", "http://weibo.example/u1");
		Activity weiboPage = Robolectric.buildActivity(WeiboBrowserActivity.class, weibo).setup().get();
		assertEquals("新浪微博", title(weiboPage));
		assertEquals("http://weibo.example/u1", shadowOf(web(weiboPage)).getLastLoadedUrl());
		weiboPage.findViewById(R.id.tv_to_be_defined).performClick();
		assertEquals(1, shadowOf(web(weiboPage)).getReloadInvocations());
		// With the "xjy_key_for_seller" flag set, the page is expected to load a URL containing
		// "assureintro2".
		Intent about = new Intent(app, AboutReliabilityActivity.class).putExtra("xjy_key_for_seller", true);
		Activity aboutPage = Robolectric.buildActivity(AboutReliabilityActivity.class, about).setup().get();
		assertEquals("交易保障计划", title(aboutPage));
		assertTrue(shadowOf(web(aboutPage)).getLastLoadedUrl().contains("assureintro2"));
	}

	@Test
	public void appLinksInAPageOpenTheAppsScreens() {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		WebView view = web(help);
		// Returning true means the app handles the link itself; each handled link starts one
		// activity, which getNextStartedActivity reads and removes, so the checks run in order.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "erhuo://it5"));
		Intent item = shadowOf(help).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("it5", item.getStringExtra("xjy_item_id"));
		// Anything after "nearbyItems/" in the link still leads to NearbyDealActivity.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "erhuo://nearbyItems/x"));
		assertEquals(NearbyDealActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		// Ordinary http links return false and are left to the WebView to load.
		assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://example.com/"));
	}

	@Test
	public void shareTheAppByMailSmsAndCopiedLink() {
		Activity main = mine();
		Activity share = open(main, R.id.share);
		assertTrue(share instanceof ShareAppActivity);
		share.findViewById(R.id.rl_weibo_share).performClick();
		// Without a bound Weibo account, the share row shows a toast instead of opening the Weibo
		// screen.
		assertEquals("还没有绑定新浪微博，请返回设置页面绑定~", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.rl_mail_share).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Mail sharing goes through a chooser, so the mail intent itself sits in the chooser's
		// EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://download.example/down.do"));
		share.findViewById(R.id.rl_sms_share).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		// The SMS text and the copied link end with the same download link tagged "push=sms".
		assertTrue(sms.getStringExtra("sms_body").endsWith("down.do?push=sms&from=android_1.0"));
		share.findViewById(R.id.rl_copy_share).performClick();
		ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("down.do?push=sms&from=android_1.0"));
	}

	@Test
	public void shareTheAppToWeiboWhenBound() {
		// Signing in through Weibo binds the account, which makes the same share row open
		// SendWeiboTextActivity.
		UserInfo me = AppHarness.signIn("weibo", "wb19001", "tok19001");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_mine).performClick();
		AppHarness.waitUntil(() -> main.findViewById(R.id.share) != null);
		Activity share = open(main, R.id.share);
		share.findViewById(R.id.rl_weibo_share).performClick();
		Activity weibo = AppHarness.next(share);
		assertTrue(weibo instanceof SendWeiboTextActivity);
		// The message argument prints all texts on failure; the Weibo text must end with a link
		// tagged "push=weibo".
		assertTrue(AppHarness.texts(weibo).toString(), AppHarness.texts(weibo).stream().anyMatch(t -> t.endsWith("push=weibo&from=android_1.0")));
	}

	@Test
	public void versionPageShowsTheVersionAndFollowOffers() {
		Activity main = mine();
		Activity version = open(main, R.id.version);
		assertTrue(version instanceof ShowVersionActivity);
		assertEquals("版本说明", title(version));
		assertTrue(AppHarness.texts(version).contains("当前版本： 1.0"));
		version.findViewById(R.id.rl_follow_weibo).performClick();
		// Following on Weibo without a bound account gives a toast, while following on WeChat
		// opens a dialog.
		assertEquals("请先绑定新浪微博", ShadowToast.getTextOfLatestToast());
		version.findViewById(R.id.rl_follow_weixin).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
