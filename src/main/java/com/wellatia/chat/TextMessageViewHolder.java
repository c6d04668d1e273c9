/*
 * Adds a messageText TextView to the fields inherited from AvatarViewHolder.
 */
package com.wellatia.chat;

import android.widget.TextView;

class TextMessageViewHolder extends AvatarViewHolder {
    public TextView messageText;

    TextMessageViewHolder() {
        super();
    }
}
