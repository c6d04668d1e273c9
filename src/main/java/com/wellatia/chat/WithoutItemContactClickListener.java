/*
 * Routes clicks on a ChatWithoutItemActivity's contact views: the mobile view places a call and
 * the SMS view sends an invite. A click from any other view id falls through the switch and does
 * nothing.
 */
package com.wellatia.chat;

import android.view.View;

import com.wellatia.R;

class WithoutItemContactClickListener implements View.OnClickListener {
    final ChatWithoutItemActivity activity;

    WithoutItemContactClickListener(ChatWithoutItemActivity chatWithoutItemActivity) {
        activity = chatWithoutItemActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_mobile:
                activity.callContact();
                break;
            case R.id.contact_sms:
                activity.sendSmsInvite();
                break;
        }
    }
}
