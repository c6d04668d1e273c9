/*
 * Help page that can jump to a section: the anchor extra is read before loading and, when present,
 * is appended as a URL fragment to a fixed help address; otherwise the parent's URL is used.
 */
package com.wellatia.activity;

import android.content.Intent;

public class NotifyHelpActivity extends HelpActivity {
    public static final String ANCHOR_EXTRA = "xjy_anchor";

    private String anchor = null;

    @Override
    protected void onBeforeLoad() {
        Intent startIntent = getIntent();
        anchor = startIntent.getStringExtra(ANCHOR_EXTRA);
    }

    @Override
    protected String getUrl() {
        if (anchor != null) {
            return "http://app.example/apphelp/#" + anchor;
        } else {
            return super.getUrl();
        }
    }
}
