/*
 * Finishes a Weixin webpage share once its thumbnail has been fetched. It holds the share text,
 * link and scene flag, then asks the manager to shrink the bitmap and send the request.
 */
package com.wellatia.data;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.wellatia.image.BitmapCallback;

class ShareImageCallback implements BitmapCallback {

    final WeixinShareManager shareManager;

    final String title, description, url;

    final boolean refresh;

    ShareImageCallback(WeixinShareManager mgr, String title, String description, String url, boolean refresh) {
        this.shareManager = mgr;
        this.title = title;
        this.description = description;
        this.url = url;
        this.refresh = refresh;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable b) {
        // The share is dropped when the manager was cancelled while the fetch ran, or when no
        // image arrived.
        if (!shareManager.cancelled && b != null) {
            Bitmap bitmap = b.getBitmap();

            byte[] thumbData = shareManager.compressThumb(bitmap);

            shareManager.sendWebpage(title, description, url, thumbData, refresh);

        }
    }
}
