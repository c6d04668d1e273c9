/*
 * Supplies the shared deal-list layout to subclasses and hands them its touch-lock frame through
 * getLockLayout; item clicks are ignored unless a subclass overrides onItemClick.
 */
package com.wellatia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.wellatia.R;
import com.wellatia.widget.HomeLockTouchFrameLayout;

public abstract class MyDealFragmentParent extends XJYListFragment {
    private HomeLockTouchFrameLayout lockLayout;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_deal_fragments_layout, null);
        lockLayout = (HomeLockTouchFrameLayout) rootView.findViewById(R.id.touch_lock_framelayout);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        lockLayout = null;
        super.onDestroyView();
    }

    protected HomeLockTouchFrameLayout getLockLayout() {
        // Returns null before createContentView runs and after onDestroyView, so subclasses must
        // check for it.
        return lockLayout;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
