/*
 * Pager adapter for the full-screen gallery: each page is a FullScreenPictureFragment built from
 * the picture list and given whatever callback this adapter holds at that moment.
 */
package com.wellatia.activity.itemdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FullScreenPictureFragmentAdapter extends PictureFragmentAdapter {

    private IndexSelectionCallback clickListener;

    public FullScreenPictureFragmentAdapter(FragmentManager fm, List pictures) {
        super(fm, pictures);
    }

    @Override
    public Fragment getItem(int position) {
        FullScreenPictureFragment fragment = FullScreenPictureFragment.newInstance((String)pictures.get(position), position);
        fragment.setClickListener(clickListener);
        return fragment;
    }

    /**
     * Only pages built after this call receive the listener; pages already created keep the one
     * they were given.
     */
    public void setClickListener(IndexSelectionCallback listener) {
        this.clickListener = listener;
    }

}
