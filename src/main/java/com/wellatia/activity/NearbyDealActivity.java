/*
 * Shows nearby deals in a list fragment and offers a publish action in the header. Pressing it
 * records an event, then either opens login when there is no session id or shows loading and sends
 * a request with a NearbyDealCallback bound to this activity. openLogin and showPublishResult are
 * package-level hooks that such collaborators can call.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.wellatia.R;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.fragment.NearbyDealListFragment;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.util.AppUtils;

public class NearbyDealActivity extends XJYReturnHomeFragmentActivity {
    private final String title = "附近的交易";
    private final String publishLabel = "我要卖";

    public static void start(Context context) {
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, NearbyDealActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nearby_deal_activity);
        this.bindBackButton();
        this.setTitle(title);
        setPendingText(publishLabel);
        showListFragment();
    }

    @Override
    protected void onRetry2() {
        // The analytics event is recorded on every press, before the session check.
        AnalyticsUtil.onEvent(getContext(), "nearby_deal_page_publish");
        if (!UserSession.hasSessionId()) {
            ActivityLauncher.openLogin(getContext());
        } else {
            onReset();
        }
    }

    private void onReset() {
        // Loading is shown before the request, and hiding it is left to NearbyDealCallback.
        showLoading();
        ApiRequests.sendNoArgRequest(UserSession.getSessionId(), new NearbyDealCallback(this));
    }

    final void openLogin() {
        // Opens the multi-picture camera screen.
        ActivityLauncher.openMultiPictureCamera(this);
    }

    final void showPublishResult(ApiResponse response) {
        // A null response shows the no-data toast; any other response shows its server message
        // whether or not it succeeded.
        if (response == null) {
            AppUtils.showNoDataToast(getContext());
        } else {
            AppUtils.showShortToast(getContext(), response.getMessage());
        }
    }

    private void showListFragment() {
        Fragment fragment = createListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    private Fragment createListFragment() {
        return new NearbyDealListFragment();
    }
}
