/*
 * UI-thread step that completes a successful payment, skipped when the activity was destroyed
 * before it ran.
 */
package com.wellatia.buy;

class PayResultTask implements Runnable {

    final PayJsBridge bridge;

    PayResultTask(PayJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (!bridge.activity.destroyed) {
            bridge.activity.finishPaySuccess();
        }
    }
}
