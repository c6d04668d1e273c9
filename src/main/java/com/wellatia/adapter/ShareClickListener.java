/*
 * Routes a share-button click to the HomeAdapter's share listener. Without a session id it opens
 * the login screen instead. Otherwise it reads the ShareTag on the clicked view and calls the
 * listener method for its target. It does nothing when the tag is missing or disabled or no
 * listener is set.
 */
package com.wellatia.adapter;

import android.view.View;

import com.wellatia.data.UserSession;
import com.wellatia.player.ActivityLauncher;

class ShareClickListener implements View.OnClickListener {
    final HomeAdapter owner;

    ShareClickListener(HomeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.hasSessionId()) {
            ActivityLauncher.openLogin(owner.context);
        } else {
            final ShareTag tag = (ShareTag) view.getTag();
            if (tag != null && tag.enabled && owner.listener != null) {
                // Switching on a null target throws NullPointerException, so every enabled tag
                // needs a target.
                switch (tag.target) {
                    case WEIBO:
                        owner.listener.shareWeibo();
                        break;
                    case QQ:
                        owner.listener.shareQq();
                        break;
                    case WEIXIN:
                        owner.listener.shareWeixin();
                        break;
                    case MOBILE:
                        owner.listener.shareMobile();
                        break;
                }
            }
        }
    }
}
