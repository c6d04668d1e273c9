/*
 * Adds a caption TextView, contentText, to the fields inherited from ImageViewHolder.
 */
package com.wellatia.chat;

import android.widget.TextView;

class CaptionedImageViewHolder extends ImageViewHolder {
    public TextView contentText;

    CaptionedImageViewHolder() {
        super();
    }
}
