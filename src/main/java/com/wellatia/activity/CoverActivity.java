/*
 * Shows the start layout and posts a CoverFinishRunnable to run 1500 milliseconds later through a
 * handler on the main thread.
 */
package com.wellatia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.wellatia.R;

public class CoverActivity extends Activity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        handler.postDelayed(new CoverFinishRunnable(this), 1500);
    }

    /**
     * The empty body does not call super, so Back does nothing while the cover is shown.
     */
    @Override
    public void onBackPressed() {
    }

}
