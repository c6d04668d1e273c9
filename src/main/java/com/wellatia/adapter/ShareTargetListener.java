/*
 * Share callbacks, one per ShareTarget value, which ShareClickListener invokes after its session
 * and tag checks.
 */
package com.wellatia.adapter;

public interface ShareTargetListener {
    void shareWeibo();

    void shareQq();

    void shareWeixin();

    void shareMobile();
}
