/*
 * JavaScript-callable hook: if the passed text contains the success marker, it schedules
 * PayResultTask on the UI thread, because bridge calls arrive on another thread.
 */
package com.wellatia.buy;

import android.webkit.JavascriptInterface;

public class PayJsBridge {

    final PayActivity activity;

    public PayJsBridge(PayActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void checkResult(String data){
        if (data.contains("success_+++_xjy")) {
            activity.runOnUiThread(new PayResultTask(this));
        }
    }
}
