/*
 * Lists the posts the user has published through an adapter built once and reused. The
 * PostListRefreshable hooks forward to it and are ignored until createAdapter has created it.
 */
package com.wellatia.community.fragment;

import android.view.LayoutInflater;
import android.widget.ListView;

import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.PostListRefreshable;
import com.wellatia.community.adapter.MyPostAdapter;

/**
 * 我发布过的帖子
 */
public class MyPostListFragment extends PostListFragment implements
        PostListRefreshable {
    private MyPostAdapter adapter;

    @Override
    protected void addShortHeader(LayoutInflater inflater, ListView list) {
    }

    @Override
    public BaseListAdapter createAdapter() {
        if (adapter == null) {
            adapter = new MyPostAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            // Asks the adapter to reload all of its pages.
            adapter.refreshAll();
        }
    }

    /**
     * The argument is forwarded as a user id to openUser on the adapter.
     */
    @Override
    public void refreshPostId(String userId) {
        if (adapter != null) {
            adapter.openUser(userId);
        }
    }
}
