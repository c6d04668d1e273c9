package com.wellatia.adapter;

/**
 * Holds the enabled and checked flags for a single ShareTarget; for WeChat, checked tells whether
 * the app is installed.
 */
final class ShareTag {
    boolean enabled;
    boolean checked;
    
    ShareTarget target;
    
    ShareTag(ShareTarget target) {
        this.target = target;
    }
}
