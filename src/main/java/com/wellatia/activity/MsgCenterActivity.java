/*
 * Hosts the message screen: on creation it closes at once when there is no session id, and
 * otherwise puts a MsgExpListFragment in the container and sets a header with a pending action.
 * That pending action (onRetry2) asks for confirmation in a dialog whose listener is given this
 * activity. refreshExpList, onReset, resetMessageState and bindMobile are entry points that such
 * collaborators can call. A LoginManager is created lazily by onReset or resetMessageState and
 * shared with onActivityResult and onDestroy; onDestroy stops it and broadcasts a refresh action.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.R;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.LoginManager;
import com.wellatia.data.UserSession;
import com.wellatia.fragment.MsgExpListFragment;
import com.wellatia.login.InputMobileBindActivity;
import com.wellatia.widget.TitleMessageDialog;
import com.umeng.analytics.MobclickAgent;

public class MsgCenterActivity extends XJYReturnHomeFragmentActivity {
    private final String title = "消息";
    private final String markAllReadText = "全部已读";

    private MsgExpListFragment expListFragment;
    private LoginManager msgManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgCenterActivity.class);
        context.startActivity(intent);
        AnalyticsUtil.onEvent(context, "msg_center");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_center);
        // With no session id the activity finishes before any fragment or header is set up, so
        // expListFragment stays null in that case.
        if (UserSession.getSessionId() == null) {
            finish();
        } else {
            expListFragment = new MsgExpListFragment();
            // Later lookups find the fragment by container id rather than through expListFragment,
            // and replace leaves exactly one fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, expListFragment).commit();

            bindBackButton();
            setTitle(title);
            setPendingText(markAllReadText);
        }
    }

    /**
     * Empty override: this screen does nothing with dialog intents passed in by the base class.
     */
    @Override
    protected void resolveDialog(Intent intent) {

    }

    @Override
    protected void onRetry2() {
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.setTitleDirect("全部标记为已读")
                .setMessage("将所有消息标记为已读，可能会遗漏重要的交易消息。")
                .setLeftText("取消")
                .setRightText("全部已读")
                .setButtonListener(new MsgCenterDialogListener(this));
        dialog.show();
    }

    /**
     * Looks up whatever fragment is in the container now; if it is not a MsgExpListFragment,
     * nothing happens.
     */
    final void refreshExpList() {
        Fragment fragment = currentFragment();
        if (fragment instanceof MsgExpListFragment) {
            ((MsgExpListFragment) fragment).showFooterSpinner();
        }
    }

    /**
     * Shares the lazily created msgManager with resetMessageState, so repeated calls reuse one
     * LoginManager.
     */
    public void onReset() {
        if (msgManager == null) {
            msgManager = new LoginManager(this);
        }
        msgManager.loginQq();
    }

    public void resetMessageState() {
        if (msgManager == null) {
            msgManager = new LoginManager(this);
        }
        msgManager.loginSina();
    }

    public void bindMobile() {
        Intent intent = new Intent(this, InputMobileBindActivity.class);
        startActivity(intent);
    }

    /**
     * Forwards results to msgManager first so it can finish a flow it started; if neither onReset
     * nor resetMessageState has run, msgManager is null and only the base class sees the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (msgManager != null) {
            msgManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        refreshCurrentFragment();
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private void refreshCurrentFragment() {
        Fragment currentFragment = currentFragment();
        if (currentFragment instanceof MsgExpListFragment) {
            MsgExpListFragment expListFragment = (MsgExpListFragment) currentFragment;
            expListFragment.onRefresh();
            expListFragment.hideFooterSpinner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops and drops the manager, then sends the refresh broadcast, all before
        // super.onDestroy runs.
        if (msgManager != null) {
            msgManager.stopAll();
            msgManager = null;
        }
        broadcast("com.wellatia.refresh_new_state");
        super.onDestroy();
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Returning home is signalled only by a broadcast; this method does not finish the activity
     * itself.
     */
    @Override
    protected void sendReturnHome() {
        Intent intent = new Intent("com.wellatia.return_home");
        sendBroadcast(intent);
    }
}
