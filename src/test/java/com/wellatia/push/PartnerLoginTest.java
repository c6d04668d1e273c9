/*
 * Checks the dymLogin deep link. Launching the splash with it leads through MainActivity to
 * DYMLoginWapPageActivity, whose WebView loads the partner's goto.do address. The tests then pass
 * addresses straight to the page's WebViewClient. A return.do address carrying both token and uid
 * is intercepted and ends in a session. One without uid is also intercepted, but it leaves no
 * session and shows an error toast. Any other address is left for the WebView to load.
 */
package com.wellatia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.MainActivity;
import com.wellatia.activity.StartActivity;
import com.wellatia.data.UserSession;
import com.wellatia.dym.activity.DYMLoginWapPageActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A dymLogin link opens the partner's login page; its return address logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {

	@Before
	public void freshState() {
		UserSession.clearSession();
		// These static flags outlive a single test in the same JVM, so they are reset to keep an
		// earlier launch from changing how this splash hands over.
		MainActivity.isAlive = false;
		StartActivity.isRunning = false;
	}

	private static DYMLoginWapPageActivity loginPage() {
		StartActivity splash = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("erhuo://dymLogin"))).setup().get();
		// Advances the main looper 1300 ms so the splash hands over to MainActivity; the further
		// 500 ms lets MainActivity start the linked page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		MainActivity main = AppHarness.next(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		DYMLoginWapPageActivity page = AppHarness.next(main);
		assertEquals("大姨吗登录", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("http://app.example/user/login/dym/goto.do",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		return page;
	}

	private static boolean open(DYMLoginWapPageActivity page, String url) {
		WebView view = page.findViewById(R.id.webview);
		// Returns the WebViewClient's verdict: true means the page handled the address itself, and
		// false means the WebView loads it.
		return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	@Test
	public void returnAddressWithTokenAndUidLogsIn() {
		DYMLoginWapPageActivity page = loginPage();
		assertTrue(open(page, "http://app.example/user/login/dym/return.do?token=tk19&uid=dym19"));
		// The page finishes only after the login completes, so the session and toast are read
		// after that point.
		AppHarness.waitUntil(() -> page.isFinishing());
		assertTrue(UserSession.getSessionId() != null);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void returnAddressWithoutUidAsksToLogInAgain() {
		DYMLoginWapPageActivity page = loginPage();
		assertTrue(open(page, "http://app.example/user/login/dym/return.do?token=tk20"));
		assertEquals("登录数据出错，请尝试重新登录", ShadowToast.getTextOfLatestToast());
		assertNull(UserSession.getSessionId());
		// Other addresses load in the page.
		assertTrue(!open(page, "http://app.example/user/login/dym/step2.do"));
	}
}
