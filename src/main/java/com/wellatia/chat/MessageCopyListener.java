/*
 * Long-press handler that copies a TextView's text to the clipboard through the ChatListAdapter
 * and toasts success. A NullPointerException during the copy is printed and a failure toast is
 * shown instead.
 */
package com.wellatia.chat;

import android.view.View;
import android.widget.TextView;

import com.wellatia.util.AppUtils;

class MessageCopyListener implements View.OnLongClickListener {
    final ChatListAdapter adapter;

    MessageCopyListener(ChatListAdapter chatListAdapter) {
        adapter = chatListAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (view instanceof TextView) {
            try {
                String textContent = ((TextView) view).getText().toString();
                adapter.copyToClipboard(textContent);
                AppUtils.showShortToast(adapter.context, "消息已复制~");
            } catch (NullPointerException e) {
                e.printStackTrace();
                AppUtils.showShortToast(adapter.context, "很抱歉，消息复制失败了~");
            }
        }
        // Returns true for every view, including ones that are not TextViews, so each long press
        // is reported as handled.
        return true;
    }
}
