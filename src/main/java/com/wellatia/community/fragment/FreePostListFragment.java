/*
 * Shows the free-post list with its own empty layout and a header prompt whose visibility follows
 * load errors. The adapter is created once and reused. The prompt view reference only lives
 * between onSetupList and onDestroyView, which is why the show and hide helpers check it for null.
 */
package com.wellatia.community.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.adapter.FreePostAdapter;

public class FreePostListFragment extends PostListFragment {
    private FreePostAdapter adapter;
    private View promptView;

    @Override
    public BaseListAdapter createAdapter() {
        if (adapter == null) {
            // Cached so repeated createAdapter calls and hasEnoughItems all use the same instance.
            adapter = new FreePostAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected void onSetupList(LayoutInflater inflater, ListView list) {
        View header = inflater.inflate(R.layout.free_post_list_header_prompt, list, false);
        promptView = header.findViewById(R.id.tv_free_post_prompt);
        list.addHeaderView(header);
    }

    @Override
    public void onDestroyView() {
        promptView = null;
        super.onDestroyView();
    }

    @Override
    protected int emptyLayoutId() {
        return R.layout.free_post_empty_view;
    }

    @Override
    protected boolean hasEnoughItems() {
        // A single loaded item already counts as enough.
        return adapter != null && adapter.getCount() >= 1;
    }

    @Override
    protected void addShortHeader(LayoutInflater inflater, ListView list) {
    }

    /**
     * Runs the base error handling first, then keeps the prompt while any content exists. An error
     * with 5 items still listed shows the prompt, and one with none hides it.
     */
    @Override
    public void onError(int itemCount, String extra) {
        super.onError(itemCount, extra);
        if (itemCount > 0 || getItemCount() > 0) {
            showPrompt();
        } else {
            hidePrompt();
        }
    }

    private void hidePrompt() {
        if (promptView != null) {
            promptView.setVisibility(View.GONE);
        }
    }

    private void showPrompt() {
        if (promptView != null) {
            promptView.setVisibility(View.VISIBLE);
        }
    }

}
