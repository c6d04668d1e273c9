/*
 * Screen hosting the nearby-zone list fragment, titled with the zone count that start passes when
 * that count is positive. Its pending action opens the user's own zone screen when a session
 * exists, and the login screen otherwise.
 */
package com.wellatia.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.community.fragment.NearbyZoneListFragment;
import com.wellatia.data.UserSession;
import com.wellatia.login.LoginActivity;

public class NearbyZoneListActivity extends XJYReturnHomeFragmentActivity {

    private static final String ZONE_COUNT_KEY = "zone_count";
    private static final String MY_FOOTPRINT_TITLE = "我的足迹";
    private static final String NEARBY_ZONE_TITLE = "身边的小区";

    /**
     * Stays null when the intent carries no count extra, and is passed to setTitle as it is.
     */
    private String title = null;

    public static void start(Context context, int count) {
        Intent intent = new Intent(context, NearbyZoneListActivity.class);
        intent.putExtra(ZONE_COUNT_KEY, count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.general_fragment_activity);

        bindBackButton();

        // onReset must run before setTitle, because it computes title from the intent.
        onReset();

        setTitle(title);
        setPendingText(MY_FOOTPRINT_TITLE);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second fragment.
        if (savedInstanceState == null) {
            addZoneListFragment();
        }
    }

    private void onReset() {
        Intent intent = getIntent();
        if (intent.hasExtra(ZONE_COUNT_KEY)) {
            int count = getIntent().getIntExtra(ZONE_COUNT_KEY, 0);
            // Example: a count of 5 appends (5) to the title; a count of 0 or below leaves the
            // bare title.
            if (count > 0) {
                title = NEARBY_ZONE_TITLE + "(" + count + ")";
            } else {
                title = NEARBY_ZONE_TITLE;
            }
        }
    }

    private void addZoneListFragment() {
        Fragment fragment = new NearbyZoneListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onRetry2() {
        if (!UserSession.hasSessionId()) {
            LoginActivity.start(this);
        } else {
            MyZoneActivity.start(this);
        }
    }
}
