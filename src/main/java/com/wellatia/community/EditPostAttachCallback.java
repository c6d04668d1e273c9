package com.wellatia.community;

import com.wellatia.image.UrlBitmapCallback;
import com.wellatia.widget.CountingBitmapDrawable;

/**
 * Loads existing images in sequence. The next index is requested even when a bitmap is null, so a
 * failed image is skipped and later ones shift down a slot.
 */
class EditPostAttachCallback implements UrlBitmapCallback {

    final EditPostActivity activity;
    final int index;
    final int count;

    EditPostAttachCallback(EditPostActivity activity, int index, int count) {
        this.activity = activity;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onBitmapLoaded(CountingBitmapDrawable bitmap, String url) {
        if (!activity.isDestroyed()) {
            if (bitmap != null) {
                activity.imageViews.add(bitmap);
                activity.notifyThumbnails();
            }

            activity.downloadImageAt(index + 1, count);
        }
    }

}
