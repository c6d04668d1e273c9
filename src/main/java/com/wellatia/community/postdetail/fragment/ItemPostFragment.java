/*
 * Binds a post's linked item into the header as a clickable panel with the item's picture, name
 * and formatted price. Tapping the panel opens that item's detail screen, and any other click goes
 * to the parent class.
 */
package com.wellatia.community.postdetail.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.community.ItemVeryBrief;
import com.wellatia.data.mode.community.PostDetail;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.util.AppUtils;

public abstract class ItemPostFragment extends PostDetailListFragment {

    @Override
    protected void onBindHeader(View header, PostDetail detail) {
        ItemVeryBrief itemData = detail.getItemData();
        View itemPanel = header.findViewById(R.id.rl_item_brief_panel);
        itemPanel.setOnClickListener(this);
        loadAvatar((ImageView)itemPanel.findViewById(R.id.iv_picture), itemData.getImageUrl());
        ((TextView)itemPanel.findViewById(R.id.tv_item_name)).setText(itemData.getName());
        ((TextView)itemPanel.findViewById(R.id.tv_item_price)).setText(AppUtils.createPriceSpannable(
                getActivity(), itemData.getPrice()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_item_brief_panel:
                //Show the item detail
                hideLoading();
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    private void hideLoading() {
        // The item id is read from finishRefresh() when the tap happens, not from the views bound
        // earlier.
        ActivityLauncher.openItemDetail(finishRefresh().getItemData().getItemId(), getActivity());
    }

    @Override
    protected String getShareTitle() {
        // The share title is the item's name, also read from finishRefresh().
        return finishRefresh().getItemData().getName();
    }
}
