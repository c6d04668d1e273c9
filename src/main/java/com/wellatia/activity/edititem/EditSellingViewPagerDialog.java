/*
 * Dialog that shows the selling editor's pictures in a pager, starting at a given index. The child
 * adapter reports an index selection back to this dialog, which then dismisses itself. The circle
 * indicator appears only when there is more than one picture.
 */
package com.wellatia.activity.edititem;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;
import com.wellatia.activity.itemdetail.IndexSelectionCallback;
import com.garrelor.CirclePageIndicator;

import java.util.List;

public class EditSellingViewPagerDialog extends DialogFragment implements IndexSelectionCallback {
    private List images;
    private int startIndex = 0;

    /**
     * Stores the list and start index directly on the new instance, for onCreateView to read.
     */
    public static EditSellingViewPagerDialog newInstance(List images, int startIndex) {
        EditSellingViewPagerDialog dialog = new EditSellingViewPagerDialog();
        dialog.images = images;
        dialog.startIndex = startIndex;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and the fade style resource as the theme.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.DialogFadeInOut;
        setStyle(style, theme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_view_pager_circle_indicator, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        EditSellingFullScreenFragmentAdapter adapter = new EditSellingFullScreenFragmentAdapter(getChildFragmentManager(), images);
        // The dialog is the adapter's listener, so a selection on any page dismisses it.
        adapter.setPictureListener(this);
        pager.setAdapter(adapter);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        // With a null list or 0 or 1 pictures, the indicator is hidden. With 3 pictures it is
        // shown, tied to the pager and moved to startIndex, which is how the pager reaches the
        // start page.
        if (images != null && images.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(pager);
            indicator.setCurrentItem(startIndex);
        } else {
            indicator.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onIndexSelected(int index) {
        // Any selected index closes the dialog; the index itself is not used.
        this.dismiss();
    }

}
