/*
 * Screen listing the posts of one zone, identified by an id and a name passed as intent extras. It
 * adds the post list fragment on first creation. Its pending action opens the add-post screen, or
 * the login screen when there is no session. The list reloads when an added post returns OK or
 * when any screen returns result code 2. For the user's own zone, the title becomes a centred,
 * width-limited dropdown whose clicks go to a title click listener.
 */
package com.wellatia.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.community.fragment.ZonePostListFragment;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.UserSession;
import com.wellatia.login.LoginActivity;
import com.wellatia.util.AppUtils;

public class ZonePostListActivity extends XJYReturnHomeFragmentActivity {

    private static final String POST_TITLE = "发帖";
    private static final int REQUEST_ADD_POST = 1;

    private String zoneId;
    private String zoneName;
    private boolean zoneMine = false;

    /**
     * Opens the screen for a zone that is not the user's own.
     */
    public static void start(Context context, String zoneId, String zoneName) {
        start(context, zoneId, zoneName, false);
    }

    public static void start(Context context, String zoneId, String zoneName, boolean mine) {
        Intent intent = new Intent(context, ZonePostListActivity.class);
        intent.putExtra("xjy_zone_id", zoneId);
        intent.putExtra("xjy_zone_name", zoneName);
        intent.putExtra("xjy_zone_mine", mine);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the extras before setTitle uses zoneName.
        onReset();

        setContentView(R.layout.general_fragment_activity);

        bindBackButton();

        setTitle(zoneName);
        setPendingText(POST_TITLE);

        if (zoneMine) {
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle
                    .getLayoutParams();

            // Maximum title width: the screen width less the pixel value AppUtils returns for 150
            // dp.
            int width = AppUtils.getScreenWidth(this) - AppUtils.dpToPxFromContext(this, 150);

            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // An anchor of 0 removes any LEFT_OF and RIGHT_OF rules, so the title can sit centred
            // in the parent at its content width.
            params.addRule(RelativeLayout.LEFT_OF, 0);
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            tvTitle.setLayoutParams(params);
            tvTitle.setMaxWidth(width);

            if (tvTitle != null) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.triangle_arrow_down, 0);
                tvTitle.setOnClickListener(new ZonePostListTitleClickListener(this));
            }
        }

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            addPostListFragment();
        }
    }

    @Override
    protected void onRetry2() {
        // The analytics event is recorded before the session check, so it fires even when login is
        // shown instead.
        AnalyticsUtil.onEvent(this, "zone_add_post");

        if (!UserSession.hasSessionId()) {
            LoginActivity.start(this);
        } else {
            openAddPost();
        }
    }

    private void onReset() {
        Intent intent = getIntent();

        zoneId = intent.getStringExtra("xjy_zone_id");
        zoneName = intent.getStringExtra("xjy_zone_name");
        // Without this extra, zoneMine keeps its default of false.
        if (intent.hasExtra("xjy_zone_mine")) {
            zoneMine = intent.getBooleanExtra("xjy_zone_mine", false);
        }
    }

    private void openAddPost() {
        // REQUEST_ADD_POST comes back in onActivityResult, where RESULT_OK reloads the list.
        AddPostActivity.start(zoneId, false, REQUEST_ADD_POST, this);
    }

    private void addPostListFragment() {
        Fragment fragment = new ZonePostListFragment();

        Bundle args = new Bundle();
        // The fragment receives the zone id through its arguments, under the same key as the
        // intent extra.
        args.putString("xjy_zone_id", zoneId);
        fragment.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_ADD_POST && resultCode == RESULT_OK) {
            refreshList();
        } else if (resultCode == 2) {
            refreshList();
        }
    }

    private void refreshList() {
        // Nothing is reloaded if the container holds no ZonePostListFragment.
        Fragment fragment = currentFragment();
        if (fragment instanceof ZonePostListFragment) {
            ZonePostListFragment postListFragment = (ZonePostListFragment) fragment;
            postListFragment.reload();
        }
    }

    /**
     * Package-visible so the title click listener can reach the fragment; the result is null when
     * the container is empty.
     */
    final Fragment currentFragment() {
        Fragment current;
        current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        return current;
    }

}
