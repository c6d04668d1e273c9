/*
 * Opens the browser screen on the assurance plan introduction, choosing the seller or non-seller
 * page from a boolean extra that start() puts on the intent.
 */
package com.wellatia.assurance;

import android.content.Context;
import android.content.Intent;

import com.wellatia.activity.XJYBrowserActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutReliabilityActivity extends XJYBrowserActivity {
    
    private static final String EXTRA_FOR_SELLER = "xjy_key_for_seller";
    private final String title3 = "交易保障计划";
    /**
     * Starts as the non-seller page, the same value onBeforeLoad picks when the extra is false.
     */
    private String url = "http://mobile.secondhand.example/app/assureintro/";
    
    @Override
    protected String getUrl() {
        return url;
    }
    
    @Override
    protected String getPageTitle() {
        return title3;
    }

    public static void start(Context context, boolean forSeller) {
        Intent it = new Intent(context, AboutReliabilityActivity.class);
        it.putExtra(EXTRA_FOR_SELLER, forSeller);
        context.startActivity(it);
    }

    @Override
    protected void onBeforeLoad() {
        // A missing extra reads as false, so an intent built without start() gets the non-seller
        // page.
        boolean forSeller = getIntent().getBooleanExtra(EXTRA_FOR_SELLER, false);
        if (forSeller) {
            url = "http://mobile.secondhand.example/app/assureintro2/?_app=app";
        } else {
            url = "http://mobile.secondhand.example/app/assureintro/";
        }
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
}
