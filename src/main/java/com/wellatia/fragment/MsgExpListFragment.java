/*
 * Shows notice messages in an expandable list and offers methods that forward to a hosting
 * MsgCenterActivity. createAdapter builds the MessageListAdapter with two listeners made with this
 * fragment. setupListView adds a refresh button as a list header, and onLoadFailed shows it only
 * for an empty list. A message opened for a result is held in chatMessage until onActivityResult
 * marks it.
 */
package com.wellatia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.activity.MsgCenterActivity;
import com.wellatia.adapter.MessageListAdapter;
import com.wellatia.data.mode.NoticeMessage;

public class MsgExpListFragment extends XJYExpandableListFragment {
    MessageListAdapter adapter;

    View emptyView;

    NoticeMessage chatMessage;

    /**
     * Fixed at 1 by the constructor and compared in onActivityResult, so only results for that
     * code update chatMessage.
     */
    private final int requestCode;

    public MsgExpListFragment() {
        requestCode = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Forwards to the adapter's pullRefresh, as showFooterSpinner does to reload; both do nothing
     * before createAdapter has run.
     */
    public void hideFooterSpinner() {
        if (adapter != null) {
            adapter.pullRefresh();
        }
    }

    public void showFooterSpinner() {
        if (adapter != null) {
            adapter.reload();
        }
    }

    @Override
    public MessageListAdapter createAdapter() {
        adapter = new MessageListAdapter(getActivity());
        adapter.setBindListener(new MsgTabSwitchListener(this));
        adapter.setActionListener(new RefuseRefundListener(this));
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // Result code 9 (the refund was refused) marks the message rejected. Any other code,
            // cancel included, only marks it read.
            if (resultCode == 9) {
                this.adapter.markRejected(chatMessage);
            } else {
                this.adapter.markRead(chatMessage);
            }
            // Cleared so a later result cannot mark the same message again.
            chatMessage = null;
        }
    }

    final void notifyCenterTabB() {
        // These forward only when the host is a MsgCenterActivity; in any other host, or when
        // detached and getActivity is null, they do nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof MsgCenterActivity) {
            ((MsgCenterActivity) activity).onReset();
        }
    }

    final void notifyCenterResetMessageState() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MsgCenterActivity) {
            ((MsgCenterActivity) activity).resetMessageState();
        }
    }

    final void notifyCenterBindMobile() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MsgCenterActivity) {
            ((MsgCenterActivity) activity).bindMobile();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter outlives onDestroyView and is released only here.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onDestroyView() {
        emptyView = null;
        super.onDestroyView();
    }

    @Override
    protected void setupListView(LayoutInflater paramLayoutInflater, ListView paramListView) {
        // Inflated as a list header so the refresh button scrolls with the list; it starts hidden
        // until onLoadFailed decides.
        View headerView = paramLayoutInflater.inflate(R.layout.msg_list_empty_view, null);
        emptyView = headerView.findViewById(R.id.btn_refresh);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new MsgRefreshClickListener(this));
        paramListView.addHeaderView(headerView);
    }

    @Override
    protected void onLoadFailed(int type) {
        if (emptyView != null) {
            // Shown only when the adapter exists, holds no items and type is -1. A failure of type
            // -1 on an empty list shows it; the same failure with 3 items, or any other type,
            // hides it.
            if (adapter == null || adapter.getCount() != 0 || type != -1) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
