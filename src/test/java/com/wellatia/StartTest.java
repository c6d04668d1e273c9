/*
 * Three end-to-end checks from the launcher activity, each starting logged out: Home lists what a
 * seller published, Mine asks a logged-out user to log in, and Mine shows a logged-in user without
 * asking.
 */
package com.wellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.wellatia.activity.MainActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginActivity;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void loggedOut() {
        UserSession.clearSession();
    }

    @Test
    public void splashLeadsToHomeWithTheBackendsItems() {
        // Each test registers a different phone, since SERVER and its users last for the whole
        // JVM.
        UserInfo seller = AppHarness.register("13800000001", "secret1", "卖家甲");
        AppHarness.addItem(seller.getSessionId(), "旧自行车", 120, "九成新");
        Activity main = AppHarness.start();
        assertTrue(main instanceof MainActivity);
        AppHarness.waitUntil(() -> AppHarness.texts(main).contains("旧自行车"));
        // The price 120, passed as a double, is shown as "￥120" without decimals.
        assertTrue(AppHarness.texts(main).contains("￥120"));
    }

    @Test
    public void mineAsksForLoginWhenLoggedOut() {
        Activity main = AppHarness.start();
        main.findViewById(R.id.tab_mine).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mineShowsTheLoggedInUsersNick() {
        UserInfo user = AppHarness.register("13800000002", "secret2", "小明");
        // The session is stored before the app starts, the same state a returning user would have.
        new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
        Activity main = AppHarness.start();
        main.findViewById(R.id.tab_mine).performClick();
        AppHarness.waitUntil(() -> AppHarness.texts(main).contains("小明"));
        // Tapping Mine started nothing, so no login screen was asked for.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }
}
