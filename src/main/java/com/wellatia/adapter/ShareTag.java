package com.wellatia.adapter;

/**
 * Holds the enabled and checked flags for a single ShareTarget.
 */
final class ShareTag {
    boolean enabled;
    boolean checked;
    
    ShareTarget target;
    
    ShareTag(ShareTarget target) {
        this.target = target;
    }
}
