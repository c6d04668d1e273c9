/*
 * State-saving pager adapter over a list of picture URLs, with one PictureFragment per entry; a
 * null list gives an empty pager.
 */
package com.wellatia.activity.itemdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PictureFragmentAdapter extends FragmentStatePagerAdapter {

    protected List pictures = null;

    public PictureFragmentAdapter(FragmentManager fm, List pictures) {
        super(fm);

        this.pictures = pictures;
    }

    @Override
    public Fragment getItem(int position) {
        // Entries must be Strings or the cast throws.
        return PictureFragment.newInstance((String)pictures.get(position), position);
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping existing fragments.
        return POSITION_NONE;
    }

}
