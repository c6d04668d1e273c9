/*
 * Drives a bottom tab bar of four selectable tabs plus a publish button, and passes clicks on to a
 * ProfileActions listener. The friends, mine and publish buttons first need a session id and
 * otherwise open the login screen. The message count and new-friend flag are kept in fields, so
 * values set before the view exists are shown once onCreateView runs. View references are cleared
 * in onDestroyView, and the update methods and selectTab then do nothing until a new view is
 * created.
 */
package com.wellatia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.player.ActivityLauncher;

public class MainBottomFragment extends Fragment implements View.OnClickListener{

    public enum TabType {
        HOME, FRIENDS, NEARBY, MINE
    }

    private View homeTab;
    private View friendTab;
    private View nearbyTab;
    private View mineTab;

    private View newFriendHint;
    private TextView newMsgCount;

    /**
     * The one tab view marked selected; it starts as home and is null without a view, which turns
     * selectTab into a no-op.
     */
    private View selectedTab;
    private int msgCount = 0;
    private boolean hasNewFriend = false;
    private ProfileActions tabListener;

    public void clearBadges() {
        setMsgCount(0);
        setNewFriendHint(false);
    }

    public void setMsgCount(int count) {
        msgCount = count;
        updateMsgCount();
    }

    /**
     * Example: a count of 7 shows "7", 150 shows "...", and 0 or a negative count hides the badge
     * while keeping its space in the layout.
     */
    private void updateMsgCount() {
        if(newMsgCount!=null) {
            if(msgCount > 0) {
                newMsgCount.setVisibility(View.VISIBLE);
                if(msgCount<=99) {
                    newMsgCount.setText(""+msgCount);
                } else {
                    newMsgCount.setText("...");
                }
            } else {
                newMsgCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setNewFriendHint(boolean hint) {
        hasNewFriend = hint;
        updateNewFriendHint();
    }

    private void updateNewFriendHint() {
        if(newFriendHint!=null) {
            if(hasNewFriend) {
                newFriendHint.setVisibility(View.VISIBLE);
            } else {
                newFriendHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_tabs, container, false);
        homeTab = view.findViewById(R.id.tab_home);
        homeTab.setOnClickListener(this);
        friendTab = view.findViewById(R.id.tab_friend);
        friendTab.setOnClickListener(this);
        nearbyTab = view.findViewById(R.id.tab_nearby);
        nearbyTab.setOnClickListener(this);
        mineTab = view.findViewById(R.id.tab_mine);
        mineTab.setOnClickListener(this);

        newFriendHint = view.findViewById(R.id.iv_new_friend_hint);
        newMsgCount = (TextView) view.findViewById(R.id.tv_new_msg_count);
        // Marks home as selected before applying badge values that may have been stored before the
        // view existed.
        homeTab.setSelected(true);
        selectedTab = homeTab;
        updateNewFriendHint();
        updateMsgCount();
        view.findViewById(R.id.tab_publish).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so the update methods and selectTab skip work until the view
        // is created again.
        homeTab = null;
        friendTab = null;
        nearbyTab = null;
        mineTab = null;

        newFriendHint = null;
        newMsgCount = null;
        selectedTab = null;

        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a click does nothing, and the tab selection does not change
        // either.
        if (tabListener!=null) {
            switch (view.getId()) {
                case R.id.tab_home:
                    tabListener.onEditName();
                    selectTab(TabType.HOME);
                    break;

                case R.id.tab_friend:
                    // A failed login check opens the login screen and leaves the current tab
                    // selected.
                    if(checkLogin()) {
                        tabListener.onEditAvatar();
                        selectTab(TabType.FRIENDS);
                    }
                    break;

                case R.id.tab_nearby:
                    tabListener.onEditBirthday();
                    selectTab(TabType.NEARBY);
                    break;

                case R.id.tab_mine:
                    if(checkLogin()) {
                        tabListener.onEditSignature();
                        selectTab(TabType.MINE);
                    }
                    break;

                // Publish is an action rather than a tab, so it never changes the selected tab.
                case R.id.tab_publish:
                    if(checkLogin()) {
                        tabListener.onEditGender();
                    }
                    break;
            }
        }
    }

    /**
     * Returns true when a session id exists; otherwise it opens the login screen and returns
     * false.
     */
    private boolean checkLogin() {
        if(UserSession.hasSessionId()) {
            return true;
        } else {
            gotoLogin();
            return false;
        }
    }

    private void gotoLogin() {
        ActivityLauncher.openLogin(getActivity());
    }

    /**
     * Clears the old tab's selected state before setting the new one; choosing the tab already
     * selected changes nothing.
     */
    public void selectTab(TabType type) {
        if(selectedTab!=null) {
            switch (type) {
                case HOME:
                    if(selectedTab!=homeTab) {
                        selectedTab.setSelected(false);
                        homeTab.setSelected(true);
                        selectedTab = homeTab;
                    }
                    break;

                case FRIENDS:
                    if(selectedTab!=friendTab) {
                        selectedTab.setSelected(false);
                        friendTab.setSelected(true);
                        selectedTab = friendTab;
                    }
                    break;

                case NEARBY:
                    if(selectedTab!=nearbyTab) {
                        selectedTab.setSelected(false);
                        nearbyTab.setSelected(true);
                        selectedTab = nearbyTab;
                    }
                    break;

                case MINE:
                    if(selectedTab!=mineTab) {
                        selectedTab.setSelected(false);
                        mineTab.setSelected(true);
                        selectedTab = mineTab;
                    }
                    break;
            }
        }
    }

    public void setTabListener(ProfileActions listener) {
        tabListener = listener;
    }
}
