/*
 * A variant of the assurance screen started with only an item id. It hides the content and fetches
 * the item detail, and NotifyAssuranceCallback later fills in and reveals the view. Tapping the
 * item summary opens the item detail page instead of just finishing.
 */
package com.wellatia.assurance;

import android.content.Intent;
import android.view.View;

import com.wellatia.R;
import com.wellatia.data.ApiRequests;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.util.AppUtils;

public class NotifyAddAssuranceActivity extends AddAssuranceActivity {

    public static final String EXTRA_ITEM_ID = "xjy_item_id";

    private View contentView;
    private String itemId = null;

    @Override
    protected boolean onReset() {
        Intent intent = getIntent();
        itemId = intent.getStringExtra(EXTRA_ITEM_ID);
        // The parent's buyer uid is never read on this path, so any request from here sends it as
        // null.
        return itemId != null;
    }

    @Override
    protected void initContent() {
        hideContent();
        loadItemDetail();
    }

    @Override
    protected void closeActivity() {
        ActivityLauncher.openItemDetail(itemId, this);
    }

    private void hideContent() {
        if (contentView == null) {
            contentView = findViewById(R.id.ll_content);
        }
        contentView.setVisibility(View.INVISIBLE);
    }

    final void showContent() {
        if (contentView == null) {
            contentView = findViewById(R.id.ll_content);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    private void loadItemDetail() {
        if (!AppUtils.isNetworkAvailable(this)) {
            // Without a network the content stays hidden and the screen stays open.
            AppUtils.showNoNetworkToast(this);
        } else {
            showLoading();
            ApiRequests.sendItemDetailRequest(itemId, new NotifyAssuranceCallback(this));
        }
    }

}
