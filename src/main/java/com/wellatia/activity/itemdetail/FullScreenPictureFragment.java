/*
 * Full-screen page of the picture pager. It shows a large spinner while loading and, when the
 * image is tapped, reports its own position to an IndexSelectionCallback. newInstance returns null
 * for a null URL.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;
import android.widget.ImageView;

public class FullScreenPictureFragment extends PictureFragment implements View.OnClickListener {

    /**
     * Set by the adapter after creation and not kept in the arguments, so a page recreated from
     * saved state has no callback and its taps do nothing.
     */
    private IndexSelectionCallback clickListener;

    public static FullScreenPictureFragment newInstance(String pictureUrl, int position) {
        FullScreenPictureFragment f = null;
        if (pictureUrl != null) {
            f = new FullScreenPictureFragment();
            f.pictureUrl = pictureUrl;
            f.position = position;
            f.keepInArguments();
        }

        return f;
    }

    @Override
    protected int getProgressBarStyle() {
        return android.R.attr.progressBarStyleLarge;
    }

    @Override
    protected void setupImageView(ImageView iv) {
        iv.setOnClickListener(this);
    }

    public void setClickListener(IndexSelectionCallback listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onIndexSelected(position);
        }
    }

}
