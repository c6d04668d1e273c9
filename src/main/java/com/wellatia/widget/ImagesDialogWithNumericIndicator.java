/*
 * A full-screen image dialog variant that supplies its own layout and binds a numeric page
 * indicator to the pager. showImages builds the fragment with the items and start index, then
 * shows it under the tag "dialog".
 */
package com.wellatia.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellatia.R;
import com.garrelor.NumericPageIndicator;

import java.util.List;

public class ImagesDialogWithNumericIndicator extends ShowFullScreenImagesDialog{
    
    public static void showImages(List items, int index, FragmentManager fm) {
        ImagesDialogWithNumericIndicator dialog = newInstance(items, index);
        dialog.show(fm, "dialog");
    }
    
    /**
     * The items and start index go through base class setters before the dialog is shown.
     */
    private static ImagesDialogWithNumericIndicator newInstance(List items, int index) {
        ImagesDialogWithNumericIndicator fragment = new ImagesDialogWithNumericIndicator();
        fragment.setItems(items);
        fragment.setStartIndex(index);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_view_pager_numeric_indicator;
    }
    
    @Override
    protected void setupIndicator(View root, ViewPager viewPager, List items, int startIndex) {
        NumericPageIndicator indicator = (NumericPageIndicator) root.findViewById(R.id.indicator);
        if(items != null && items.size() > 0) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(startIndex);
        }
        else {
            indicator.setVisibility(View.GONE);
        }
    }
}
