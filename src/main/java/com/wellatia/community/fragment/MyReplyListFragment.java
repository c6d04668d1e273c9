/*
 * Lists the user's replies through a MyReplyAdapter that is created once and reused, with the list
 * divider removed. Tapping a row opens the post that the reply belongs to.
 */
package com.wellatia.community.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.adapter.MyReplyAdapter;
import com.wellatia.fragment.XJYListFragment;

/**
 * 我回复过的帖子列表
 */
public class MyReplyListFragment extends XJYListFragment {

    private MyReplyAdapter adapter;

    @Override
    public BaseListAdapter createAdapter() {
        if (adapter == null) {
            adapter = new MyReplyAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected void addShortHeader(LayoutInflater inflater, ListView list) {
    }

    @Override
    protected void onListReady(final ListView list) {
        list.setDividerHeight(0);
    }

    /**
     * Uses the position that MyReplyAdapter.bindItem stores under tag_key_position on each row.
     * Rows without that tag, or taps before the adapter exists, are ignored.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Object tag = v.getTag(R.id.tag_key_position);
        if (tag != null) {
            int index = (Integer) tag;
            if (adapter!=null) {
                adapter.openPostDetail(index);
            }
        }
    }
}
