/*
 * Uses AppHarness throughout; the NATIVE graphics mode is what lets writePng draw the screens as
 * real pixels.
 */
package com.wellatia;

import android.app.Activity;
import android.widget.EditText;

import com.wellatia.data.mode.UserInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the backend stand-in, has a seller publish two items through
 * the app's own requests, launches the manifest's launcher activity under Robolectric, waits
 * through the splash, prints what the Home screen shows and writes it to target/start.png. Its name
 * keeps it out of the plain test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        UserInfo seller = AppHarness.register("13900000000", "seller123", "旧物卖家");
        AppHarness.addItem(seller.getSessionId(), "九成新自行车", 260, "骑了一年，刹车灵敏");
        AppHarness.addItem(seller.getSessionId(), "考研英语全套书", 45, "有笔记");
        Activity main = AppHarness.start();
        // Home fills in only after a backend answer, so the test waits until the item published
        // second is on screen before reading it.
        AppHarness.waitUntil(() -> AppHarness.texts(main).contains("考研英语全套书"));
        System.out.println("Screen: " + main.getClass().getName());
        for (String text : AppHarness.texts(main)) {
            System.out.println("  " + text);
        }
        // The relative path resolves against the working directory of the test JVM.
        File png = new File("target/start.png");
        AppHarness.writePng(main, png);
        System.out.println("Picture: " + png.getAbsolutePath());

        // The seller logs in through the Mine tab's login screen; Mine then shows the seller.
        main.findViewById(R.id.tab_mine).performClick();
        // next fails unless the tab started an activity, which happens only while no session is
        // stored; the login screen is built from that intent.
        Activity login = AppHarness.next(main);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("13900000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("seller123");
        login.findViewById(R.id.tv_submit).performClick();
        // The test goes on once the login screen is finishing, with the sign-in handled.
        AppHarness.waitUntil(login::isFinishing);
        // Mine is tapped again after login, and the wait lasts until the seller's nick appears on
        // it.
        main.findViewById(R.id.tab_mine).performClick();
        AppHarness.waitUntil(() -> AppHarness.texts(main).contains("旧物卖家"));
        System.out.println("Screen: Mine");
        for (String text : AppHarness.texts(main)) {
            System.out.println("  " + text);
        }
        File mine = new File("target/mine.png");
        AppHarness.writePng(main, mine);
        System.out.println("Picture: " + mine.getAbsolutePath());
    }
}
