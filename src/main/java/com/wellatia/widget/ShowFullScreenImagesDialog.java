/*
 * Shows a list of picture URLs full screen in a dialog, one page per URL in a ViewPager with a
 * circle indicator. It dismisses itself when the pager adapter calls onIndexSelected. show3
 * creates the dialog with the list and start index stored in fields. onSaveInstanceState and
 * onCreate carry both through the Bundle, so a recreated dialog has them before onCreateView
 * builds the pager. Subclasses can swap the layout or the indicator setup through two protected
 * hooks.
 */
package com.wellatia.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;
import com.wellatia.activity.itemdetail.FullScreenPictureFragmentAdapter;
import com.wellatia.activity.itemdetail.IndexSelectionCallback;
import com.garrelor.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShowFullScreenImagesDialog extends DialogFragment implements IndexSelectionCallback {

    /**
     * A raw list whose elements must be strings, because the saved state stores it as a string
     * list.
     */
    private List items;
    private int    startIndex = 0;

    /**
     * The list and start index live in fields and in the saved state, so a dialog restored by the
     * FragmentManager shows the same pictures.
     */
    public static void show3(List urls, int startIndex, FragmentManager fm) {
        ShowFullScreenImagesDialog dialog = newInstance(urls, startIndex);
        // Shown under the tag "dialog" in the given manager.
        dialog.show(fm, "dialog");
    }

    private static ShowFullScreenImagesDialog newInstance(List urls, int startIndex) {
        ShowFullScreenImagesDialog dlg = new ShowFullScreenImagesDialog();
        dlg.setItems(urls);
        dlg.setStartIndex(startIndex);
        return dlg;
    }

    protected void setItems(List urls) {
        items = urls;
    }

    protected void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored here, before onCreateView reads both fields to build the pager.
            items = savedInstanceState.getStringArrayList("items");
            startIndex = savedInstanceState.getInt("startIndex");
        }

        // 去掉默认对话框的标题
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFadeInOut );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (items != null) {
            // Copied into a new ArrayList because the Bundle stores that type; a null list is not
            // saved, and it then stays null after restore.
            outState.putStringArrayList("items", new ArrayList<String>(items));
        }
        outState.putInt("startIndex", startIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(getLayoutId(), null);

        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        // The adapter gets this dialog as its click listener, which is how taps reach
        // onIndexSelected.
        FullScreenPictureFragmentAdapter adapter = new FullScreenPictureFragmentAdapter(getChildFragmentManager(), items);
        adapter.setClickListener(this);
        pager.setAdapter(adapter);

        setupIndicator(v, pager, items, startIndex);

        return v;
    }

    protected int getLayoutId() {
        return R.layout.dialog_view_pager_circle_indicator;
    }

    protected void setupIndicator(View v, ViewPager pager, List urls, int index) {
        CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        // The indicator is shown only for two or more pictures; for a null, empty or single-item
        // list it is removed from the layout.
        if (urls != null && urls.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(pager);
            indicator.setCurrentItem(index);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Any selected index closes the dialog; the index itself is not used.
        dismiss();
    }
}
