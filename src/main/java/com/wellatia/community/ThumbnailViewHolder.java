/*
 * Holds the three views of one thumbnail slot: its container, its image and its delete button.
 */
package com.wellatia.community;

import android.view.View;
import android.widget.ImageView;

class ThumbnailViewHolder {
    public View container;
    public ImageView image;
    public View deleteButton;
}
