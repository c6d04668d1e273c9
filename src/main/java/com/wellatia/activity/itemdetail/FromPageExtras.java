/*
 * The Intent and Bundle overloads share one key, so they store and read the source-page code the
 * same way. Each getter returns the unset value when the key is absent.
 */
package com.wellatia.activity.itemdetail;

import android.content.Intent;
import android.os.Bundle;

/**
 * 在Intent或Bundle中读写进入交易详情的来源页面，未设置时为 {@link #FROM_PAGE_UNSET}。
 */
public final class FromPageExtras {
    private static final String EXTRA_FROM_PAGE = "xjy_from_page";

    /**
     * -1 lies outside the 0 to 2 range of the page codes, so a missing value cannot be mistaken
     * for a real page.
     */
    public static final int FROM_PAGE_UNSET = -1;
    public static final int FROM_PAGE_FIRST = 0;
    public static final int FROM_PAGE_SECOND = 1;
    public static final int FROM_PAGE_THIRD = 2;

    public static void putFromPage(Intent intent, int fromPage) {
        intent.putExtra(EXTRA_FROM_PAGE, fromPage);
    }

    public static int getFromPage(Intent intent) {
        // For example, an Intent started without putFromPage yields -1 here.
        return intent.getIntExtra(EXTRA_FROM_PAGE, FROM_PAGE_UNSET);
    }

    public static void putFromPage(Bundle bundle, int fromPage) {
        bundle.putInt(EXTRA_FROM_PAGE, fromPage);
    }

    public static int getFromPage(Bundle bundle) {
        // Same default as the Intent form, so either container reports an absent value as -1.
        return bundle.getInt(EXTRA_FROM_PAGE, FROM_PAGE_UNSET);
    }
}
