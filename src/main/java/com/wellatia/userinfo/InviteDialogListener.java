/*
 * Receives the index chosen in the contact menu that SameFriendsAdapter builds, and uses the
 * adapter's context to dial the stored phone or send it the stored message.
 */
package com.wellatia.userinfo;

import com.wellatia.dialog.ItemSelectListener;
import com.wellatia.util.AppUtils;

/**
 * Dials or texts the contact picked in the invite menu.
 */
class InviteDialogListener implements ItemSelectListener {
    final SameFriendsAdapter adapter;
    final String phone;
    final String message;

    InviteDialogListener(SameFriendsAdapter adapter, String phone, String message) {
        this.adapter = adapter;
        this.phone = phone;
        this.message = message;
    }

    @Override
    public void onItemSelected(int index) {
        // Index 0 and 1 follow the order of the phone and SMS items in that menu; any other index
        // does nothing.
        switch (index) {
        case 0:
            AppUtils.dialPhone(adapter.context, phone);
            break;
        case 1:
            AppUtils.sendSms(adapter.context, phone, message);
            break;
        }
    }

}
