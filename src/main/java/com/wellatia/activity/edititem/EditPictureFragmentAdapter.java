/*
 * Pager adapter that turns a list of ImageData into picture pages through the overridable
 * createFragment factory. Each page gets the shared click listener at creation, and because it
 * reports POSITION_NONE for every page, any data-set change rebuilds all pages.
 */
package com.wellatia.activity.edititem;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wellatia.activity.itemdetail.IndexSelectionCallback;
import com.wellatia.camera.ImageData;

import java.util.List;

public class EditPictureFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Raw list; getItem casts each element to ImageData.
     */
    protected List images;
    private IndexSelectionCallback pictureListener;

    public EditPictureFragmentAdapter(FragmentManager fragmentManager, List arg_images) {
        super(fragmentManager);
        images = arg_images;
    }

    public void setImages(List imgs) {
        images = imgs;
    }

    /**
     * The listener is attached when the page is created, so setPictureListener must be called
     * before the pages are built.
     */
    @Override
    public Fragment getItem(int position) {
        ImageData imgD = (ImageData) images.get(position);
        EditSellingPicFragment fr = this.createFragment(imgD, position);
        fr.setClickListener(pictureListener);
        return fr;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and recreate every page after
        // notifyDataSetChanged, so a list passed to setImages is shown in full.
        return POSITION_NONE;
    }

    protected EditSellingPicFragment createFragment(ImageData imgD, int position) {
        return EditSellingPicFragment.newInstance(imgD, position);
    }

    public void setPictureListener(IndexSelectionCallback pictureListener) {
        this.pictureListener = pictureListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }
}
