/*
 * Screen with three tabs, for the user's own posts, their replies and the posts they liked, that
 * shows one list fragment at a time in a shared container. Each fragment is created lazily on
 * first use and kept in a field, so switching tabs replaces the container's content with the
 * cached instance. The selected tab is tracked in contentType and mirrored onto the tab views. A
 * result with code 2 either refreshes a single post in the own and liked lists or reloads the
 * fragment currently shown.
 */
package com.wellatia.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.community.fragment.MyLikedPostListFragment;
import com.wellatia.community.fragment.MyPostListFragment;
import com.wellatia.community.fragment.MyReplyListFragment;

public class MyZoneActivity extends XJYReturnHomeFragmentActivity implements android.view.View.OnClickListener {

    private View tabMine;
    private View tabReply;
    private View tabLiked;

    private final String title = "我的足迹";
    private MyPostListFragment mineFragment;
    private MyReplyListFragment replyFragment;
    private MyLikedPostListFragment likedFragment;
    /**
     * Starts on the own-posts tab; onCreate shows that fragment before any tab is clicked.
     */
    private ContentType contentType = ContentType.MINE;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyZoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_mine);
        bindBackButton();
        setTitle(title);
        bindHomeButton();

        // The fragment is placed before the tabs are bound. updateTabSelection must follow
        // bindTabs because it uses the tab fields, which stay null until then.
        onReset();

        bindTabs();
        updateTabSelection();
    }

    /**
     * Replaces whatever is in the container with the fragment for contentType;
     * commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
     * cost of the change possibly being lost on restore.
     */
    private void onReset() {
        Fragment fragment = createCurrentFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();

    }

    private void bindTabs() {
        tabMine = findViewById(R.id.tab_mine);
        tabMine.setOnClickListener(this);

        tabReply = findViewById(R.id.tab_reply);
        tabReply.setOnClickListener(this);

        tabLiked = findViewById(R.id.tab_liked);
        tabLiked.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view fall through without effect.
        switch (view.getId()) {
            case R.id.tab_mine:
                switchContent(ContentType.MINE);
                break;
            case R.id.tab_reply:
                switchContent(ContentType.REPLY);
                break;
            case R.id.tab_liked:
                switchContent(ContentType.LIKED);
                break;
        }
    }

    private void updateTabSelection() {
        switch (contentType) {
            case MINE:
                tabMine.setSelected(true);
                tabReply.setSelected(false);
                tabLiked.setSelected(false);
                break;
            case REPLY:
                tabMine.setSelected(false);
                tabReply.setSelected(true);
                tabLiked.setSelected(false);
                break;
            case LIKED:
                tabMine.setSelected(false);
                tabReply.setSelected(false);
                tabLiked.setSelected(true);
                break;
        }
    }

    private void switchContent(ContentType contentType) {
        // Clicking the tab that is already selected does nothing, so the shown fragment is neither
        // replaced nor reloaded.
        if (contentType != this.contentType) {
            this.contentType = contentType;

            onReset();

            updateTabSelection();
        }
    }

    /**
     * Falls back to the own-posts fragment for an unmatched value, although all three enum values
     * are handled.
     */
    private Fragment createCurrentFragment() {
        Fragment fragment;

        switch (contentType) {
            case MINE:
                fragment = getMineFragment();
                break;
            case REPLY:
                fragment = getReplyFragment();
                break;
            case LIKED:
                fragment = getLikedFragment();
                break;
            default:
                fragment = getMineFragment();
        }

        return fragment;
    }

    /**
     * Asks the fragment manager what the container actually holds; refreshCurrentFragment uses
     * this rather than the cached fields.
     */
    private Fragment findCurrentFragment() {
        // The lookup may throw; null is returned then
        Fragment fragment = null;
        try {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Maps the tabs to fixed integer codes and back.
     */
    public enum ContentType {
        MINE, REPLY, LIKED;

        public static final int MINE_INT = 0;
        public static final int REPLY_INT = 1;
        public static final int LIKED_INT = 2;

        /**
         * Unknown codes map to MINE; for example, 7 gives MINE and 1 gives REPLY.
         */
        public static ContentType int2Enum(int value) {
            ContentType type;
            switch (value) {
                case MINE_INT:
                    type = MINE;
                    break;
                case REPLY_INT:
                    type = REPLY;
                    break;
                case LIKED_INT:
                    type = LIKED;
                    break;
                default:
                    type = MINE;
            }

            return type;
        }

        /**
         * Starts from MINE_INT, so MINE maps to 0 through the default; a null type throws
         * NullPointerException from the switch.
         */
        public static int Enum2Int(ContentType type) {
            int value = MINE_INT;
            switch (type) {
                case REPLY:
                    value = REPLY_INT;
                    break;
                case LIKED:
                    value = LIKED_INT;
                    break;
            }

            return value;
        }
    }

    /**
     * Lazily creates and caches the fragment, so the same instance is reused each time its tab is
     * shown again.
     */
    private Fragment getMineFragment() {
        if (mineFragment == null) {
            mineFragment = new MyPostListFragment();
        }

        return mineFragment;
    }

    private Fragment getReplyFragment() {
        if (replyFragment == null) {
            replyFragment = new MyReplyListFragment();
        }

        return replyFragment;
    }

    private Fragment getLikedFragment() {
        if (likedFragment == null) {
            likedFragment = new MyLikedPostListFragment();
        }

        return likedFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only result code 2 with data is acted on, and the request code is not checked, so any
        // screen started from here that returns 2 triggers a refresh.
        if (resultCode == 2 && intent != null) {
            // With a post id only that post is refreshed; without one, the visible fragment
            // reloads.
            String id = intent.getStringExtra("xjy_post_id");
            if (id != null) {
                refreshPostId(id);
            } else {
                refreshCurrentFragment();
            }
        }
    }

    private void refreshPostId(String id) {
        // Only fragments that have already been created are refreshed, since instanceof is false
        // for a null field; the replies fragment is not asked here.
        if (mineFragment instanceof PostListRefreshable) {
            mineFragment.refreshPostId(id);
        }

        if (likedFragment instanceof PostListRefreshable) {
            likedFragment.refreshPostId(id);
        }
    }

    private void refreshCurrentFragment() {
        Fragment current = findCurrentFragment();
        // If the lookup returned null or a fragment that is not PostListRefreshable, nothing is
        // refreshed.
        if (current instanceof PostListRefreshable) {
            PostListRefreshable fragment = (PostListRefreshable) current;
            fragment.refresh();
        }
    }

}
