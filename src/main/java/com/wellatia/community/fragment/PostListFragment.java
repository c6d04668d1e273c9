/*
 * Base for post lists that removes list dividers and opens a post's detail screen for result when
 * a row is tapped.
 */
package com.wellatia.community.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.community.adapter.PostListBaseAdapter;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.mode.community.PostItemData;
import com.wellatia.fragment.XJYListFragment;

public abstract class PostListFragment extends XJYListFragment {

    @Override
    protected void onListReady(ListView list) {
        // 去底线和分隔线
        list.setDividerHeight(0);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long id) {
        AnalyticsUtil.onEvent(getActivity(), "zone_post_detail");

        // The position comes from the row's tag rather than the index argument, and rows with no
        // tag are ignored.
        Object object = view.getTag(R.id.tag_key_position);
        if (object == null) {
            return;
        }

        int position = (Integer) object;
        // Relies on createAdapter returning the adapter already bound to the list, as in
        // subclasses that create it once and cache it.
        PostItemData item = (PostItemData) ((PostListBaseAdapter) createAdapter()).getItem(position);

        PostDetailActivity.startForResult(item.getPostId(), false, getActivity(), 0);
    }
}
