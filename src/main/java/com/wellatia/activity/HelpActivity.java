/*
 * Shows the in-app help page in the shared browser activity and records analytics. start fires a
 * help event when the screen is opened through it, and onResume and onPause report the screen's
 * resume and pause to MobclickAgent.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;

import com.wellatia.data.AnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends XJYBrowserActivity {
    protected final String helpUrl = "http://mobile.shop.example/app/apphelp/";
    private final String helpTitle = "玩转Q&A";

    /**
     * The help event is logged after startActivity returns, so only launches made through this
     * method are counted.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
        AnalyticsUtil.onEvent(context, "help");
    }

    @Override
    protected String getUrl() {
        return helpUrl;
    }

    @Override
    protected String getPageTitle() {
        return helpTitle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(HelpActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(HelpActivity.this);
    }

}
