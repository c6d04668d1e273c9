package com.wellatia.activity.edititem;

import android.os.Bundle;
import android.widget.ImageView;

import com.wellatia.camera.ImageData;

public class EditSellingFullScreenPicFragment extends EditSellingPicFragment {

    public static EditSellingFullScreenPicFragment newFullScreenInstance(ImageData imgD, int position) {
        EditSellingFullScreenPicFragment fr = new EditSellingFullScreenPicFragment();
        // Copies url, data and position from the ImageData into the new fragment.
        fr.pictureUrl = imgD.url;
        fr.imageData = imgD.data;
        fr.position = position;
        Bundle args = new Bundle();
        args.putString(ARG_PICTURE_URL, imgD.url);
        args.putInt(ARG_POSITION, position);
        fr.setArguments(args);
        return fr;
    }

    /**
     * Overridden with no body, so no centre crop is applied in full screen.
     */
    @Override
    protected void applyCenterCrop(ImageView imageView) {
    }

}
