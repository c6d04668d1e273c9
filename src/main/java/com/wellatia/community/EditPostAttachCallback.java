package com.wellatia.community;

import com.wellatia.image.UrlBitmapCallback;
import com.wellatia.widget.CountingBitmapDrawable;

/**
 * Loads existing images in sequence. A failed image keeps its slot with an empty drawable, so the
 * thumbnails stay in step with the activity's image list; then the next index is requested.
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
            } else {
                activity.imageViews.add(new CountingBitmapDrawable(activity.getResources(), null));
            }
            activity.notifyThumbnails();

            activity.downloadImageAt(index + 1, count);
        }
    }

}
