/*
 * Opens the tapped user's profile, looking the entry up in the fragment's list. A missing list,
 * null entries and entries without a brief, such as placeholders, are skipped.
 */
package com.wellatia.activity.itemdetail;

import android.view.View;
import android.widget.AdapterView;

import com.wellatia.data.mode.UserBrief;
import com.wellatia.userinfo.NewUserInfoActivity;

/**
 * Reference item list item click listener.
 * </p>
 * 
 */
class ReferenceItemClickListener implements AdapterView.OnItemClickListener {

    final ReferencesFragment fragment;

    ReferenceItemClickListener(ReferencesFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	if (fragment.adapterItems != null) {
	    // The click position is used directly as the list index, so the grid must show
	    // adapterItems one-to-one, as ReferenceAdapter does.
	    ReferenceItem item = (ReferenceItem) fragment.adapterItems.get(position);
	    if (item != null) {
		UserBrief brief = item.brief;
		if (brief != null) {
		    NewUserInfoActivity.start(fragment.getActivity(), brief.getUid());
		}
	    }
	}
    }

}
