/*
 * Full-screen variant of the picture page: its factory fills the url, data and position fields
 * directly and then calls keepInArguments.
 */
package com.wellatia.activity.edititem;

import android.widget.ImageView;

import com.wellatia.camera.ImageData;

public class EditSellingFullScreenPicFragment extends EditSellingPicFragment {

    public static EditSellingFullScreenPicFragment newFullScreenInstance(ImageData imgD, int position) {
        EditSellingFullScreenPicFragment fr = new EditSellingFullScreenPicFragment();
        fr.pictureUrl = imgD.url;
        fr.imageData = imgD.data;
        fr.position = position;
        fr.keepInArguments();
        return fr;
    }

    /**
     * Left empty, so the base class's center-crop step has no effect on full-screen pages.
     */
    @Override
    protected void applyCenterCrop(ImageView imageView) {
    }

}
