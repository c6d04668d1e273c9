/*
 * Same pager adapter, but its pages are the full-screen picture fragment variant.
 */
package com.wellatia.activity.edititem;

import android.support.v4.app.FragmentManager;

import com.wellatia.camera.ImageData;

import java.util.List;

public class EditSellingFullScreenFragmentAdapter extends EditPictureFragmentAdapter {

    public EditSellingFullScreenFragmentAdapter(FragmentManager fragmentManager, List arg_images) {
        super(fragmentManager, arg_images);
    }

    @Override
    protected EditSellingPicFragment createFragment(ImageData imgD, int position) {
        return EditSellingFullScreenPicFragment.newFullScreenInstance(imgD, position);
    }

}
