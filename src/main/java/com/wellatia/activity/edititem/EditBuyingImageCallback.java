/*
 * Receives a loaded picture for the buying editor and shows it, unless the loader was cancelled,
 * the bitmap is null or the activity is gone.
 */
package com.wellatia.activity.edititem;

import android.graphics.drawable.BitmapDrawable;

import com.wellatia.image.BitmapCallback;

class EditBuyingImageCallback implements BitmapCallback {
    final EditBuyingItemActivity activity;

    EditBuyingImageCallback(final EditBuyingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable bitmap) {
        // Cancellation is checked first, so a late result from a cancelled load is ignored even
        // while the activity is alive.
        if (activity.imageLoader.isCancelled()) {
            return;
        }

        if (bitmap != null && !activity.isDestroyed()) {
            activity.showPicture(bitmap);
        }
    }
}
