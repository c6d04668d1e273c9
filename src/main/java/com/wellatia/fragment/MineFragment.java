/*
 * Shows the signed-in user's account screen: a profile header, third-party account rows, mobile
 * binding, an auto-share switch, an unread badge and a logout button. onCreateView inflates the
 * layout, and initViews looks up the views, draws bound states from UserSession and starts the
 * detail and profile requests, whose callback objects are given this fragment. A broadcast
 * receiver lives from onCreate to onDestroy, longer than the view, so each refresh method checks
 * its key view for null first. Bind buttons and the last logout step go to the MsgListController
 * set through setCallback, and without one they do nothing.
 */
package com.wellatia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.XJYApplication;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.activity.AgreementActivity;
import com.wellatia.activity.HelpActivity;
import com.wellatia.activity.MsgCenterActivity;
import com.wellatia.activity.MyDealActivity;
import com.wellatia.activity.ShareAppActivity;
import com.wellatia.activity.ShowVersionActivity;
import com.wellatia.activity.WeiboBrowserActivity;
import com.wellatia.capital.CapitalAccountActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.login.ChangePasswordActivity;
import com.wellatia.login.InputMobileBindActivity;
import com.wellatia.login.InputMobileChangeActivity;
import com.wellatia.push.GetuiPushReceiver;
import com.wellatia.userinfo.MineUserInfoActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.DiskManager;
import com.wellatia.widget.BaseDialog;
import com.wellatia.widget.EditMobileDialog;

public class MineFragment extends XJYFragment implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; 4 and 5 pair
     * with the mobile change and mobile bind screens.
     */
    private static final int REQUEST_ACCOUNT_INFO = 1;
    private static final int REQUEST_MOBILE_CHANGE = 4;
    private static final int REQUEST_MOBILE_BIND = 5;

    /**
     * Receives the bind and post-logout actions; it stays null until setCallback runs, and every
     * use checks for that.
     */
    private MsgListController callback;

    private View weixinNameView;

    private View bindWeixinView;

    private View bindWeiboView;

    private View bindQqView;

    private TextView mobileOperationView;

    private View sinaConnectStateView;

    private View qqConnectStateView;

    private View mobileConnectStateView;

    private TextView mobileNameView;

    private View autoFeedView;

    private View weixinConnectStateView;

    private View sinaArrowView;

    private View qqArrowView;

    private ImageView avatarView;

    private View sinaWeiboRow;

    private View qqRow;

    private View bindRenrenView;

    private View renrenConnectStateView;

    private View renrenNameView;

    private View renrenArrowView;

    private View weixinNotInstalledView;

    private TextView newMsgCountView;

    /**
     * Kept while no view exists, so a count set before onCreateView still appears once initViews
     * calls updateUnreadBadge.
     */
    private int unreadCount = 0;

    private View renrenRow;

    private BroadcastReceiver bindSucceedReceiver;

    /**
     * Set when a logout request goes out, so repeat taps on the logout button send no second
     * request.
     */
    boolean logoutPending = false;

    /**
     * Safe to call at any point in the fragment's life; the badge only redraws when
     * newMsgCountView is present.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        updateUnreadBadge();
    }

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView so bind notifications still arrive while the
        // view is rebuilt; onDestroy holds the matching unregister.
        registerBindReceiver();
    }

    @Override
    public void onDestroy() {
        if (bindSucceedReceiver != null) {
            // getHostContext returns getActivity, so this expects the same activity that onCreate
            // registered the receiver with.
            getHostContext().unregisterReceiver(bindSucceedReceiver);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment, container, false);
        // rootView must be set before initViews, because every lookup there goes through
        // findRootViewById.
        rootView = view;
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropping view references lets the layout be collected while the fragment lives on;
        // afterwards the refresh methods find null views and return early. dismissLoading is
        // called because a request that called showLoading may still be pending.
        bindWeiboView = null;
        sinaConnectStateView = null;
        sinaWeiboRow = null;
        sinaArrowView = null;
        bindQqView = null;
        qqConnectStateView = null;
        qqRow = null;
        qqArrowView = null;
        mobileOperationView = null;
        mobileConnectStateView = null;
        mobileNameView = null;
        avatarView = null;
        bindWeixinView = null;
        weixinConnectStateView = null;
        weixinNameView = null;
        weixinNotInstalledView = null;
        rootView = null;
        newMsgCountView = null;
        autoFeedView = null;
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity.RESULT_OK is -1, so the mobile screens' result codes 5 and 6 land in the else
        // branch. Java binds && tighter than ||, so the test reads (change and 5) or (bind and 6);
        // requestCode 4 with resultCode 6 does not refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ACCOUNT_INFO) {
                // Account changes are read again from the server without a loading spinner.
                loadUserDetail(false);
            }
        } else {
            if (requestCode == REQUEST_MOBILE_CHANGE && resultCode == 5 || requestCode == REQUEST_MOBILE_BIND
                    && resultCode == 6) {
                refreshMobileBinding();
            }
        }
    }

    private void initViews() {
        // 绑定
        bindWeiboView = findRootViewById(R.id.tv_bind_weibo);
        bindWeiboView.setOnClickListener(this);
        bindQqView = findRootViewById(R.id.tv_bind_qq);
        bindQqView.setOnClickListener(this);
        mobileOperationView = (TextView) findRootViewById(R.id.tv_mobile_operation);
        mobileOperationView.setOnClickListener(this);
        sinaConnectStateView = findRootViewById(R.id.iv_sina_weibo_connect_state);
        qqConnectStateView = findRootViewById(R.id.iv_qq_connect_state);
        mobileConnectStateView = findRootViewById(R.id.iv_mobile_connect_state);
        mobileNameView = (TextView) findRootViewById(R.id.tv_bind_mobile_name);
        autoFeedView = findRootViewById(R.id.iv_auto_feed);
        // Runs before any profile arrives, so the switch first mirrors the stored flag.
        updateAutoFeedState();

        // 个人信息
        avatarView = (ImageView) findRootViewById(R.id.iv_avatar);

        // 新浪微博
        sinaWeiboRow = findRootViewById(R.id.rl_sina_weibo);
        sinaWeiboRow.setOnClickListener(this);
        sinaArrowView = findRootViewById(R.id.iv_sina_arrow);
        // Qzone
        qqRow = findRootViewById(R.id.rl_qq);
        qqRow.setOnClickListener(this);
        qqArrowView = findRootViewById(R.id.iv_qq_arrow);
        // 微信
        bindWeixinView = findRootViewById(R.id.tv_bind_weixin);
        bindWeixinView.setOnClickListener(this);
        weixinConnectStateView = findRootViewById(R.id.iv_weixin_logo);
        weixinNameView = findRootViewById(R.id.tv_weixin_name);
        weixinNotInstalledView = findRootViewById(R.id.tv_weixin_not_installed);

        // userDetail may still be null here, so the Weibo and QQ rows start disabled until these
        // methods run again with userDetail set.
        refreshWeiboBinding();
        refreshQqBinding();
        refreshMobileBinding();
        refreshWeixinBinding();

        // A spinner is shown only when no profile has been received yet; a recreated view reuses
        // the stored profile and reloads quietly.
        if (this.profile == null) {
            loadUserDetail(true);
        } else {
            loadUserDetail(false);
        }
        // Sent right after the detail request; the two requests are independent and each checks
        // the network on its own.
        loadProfile();

        // Each id here must exist in mine_fragment, since setClickListenerById does not check for
        // null; onClick dispatches on these same ids.
        setClickListenerById(R.id.rl_my_deal);
        setClickListenerById(R.id.rl_capital_account);
        setClickListenerById(R.id.rl_msg_center);
        setClickListenerById(R.id.ll_profile);
        setClickListenerById(R.id.btn_logout);

        setClickListenerById(R.id.agreement);
        setClickListenerById(R.id.version);
        setClickListenerById(R.id.vote);
        setClickListenerById(R.id.share);
        setClickListenerById(R.id.help);
        setClickListenerById(R.id.iv_auto_feed);

        setClickListenerById(R.id.share_profile);
        newMsgCountView = (TextView) findRootViewById(R.id.tv_new_msg_count);
        updateUnreadBadge();

        // Until a profile arrives, the header is filled from UserSession.
        showProfileHeader(UserSession.getBigAvatar(), UserSession.getNick(), UserSession.isVip());
    }

    /**
     * Example: 5 shows "5", 99 shows "99", 100 or more shows the ellipsis, and 0 or a negative
     * count hides the badge. INVISIBLE keeps the layout space, so nearby views do not shift when
     * it toggles.
     */
    private void updateUnreadBadge() {
        if (newMsgCountView != null) {
            if (unreadCount > 0) {
                newMsgCountView.setVisibility(View.VISIBLE);
                if (unreadCount <= 99) {
                    newMsgCountView.setText("" + unreadCount);
                } else {
                    newMsgCountView.setText("...");
                }
            } else {
                newMsgCountView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Listens for the bind-succeeded broadcast with a BindSucceedReceiver built with this
     * fragment. It needs an attached activity, which onCreate has.
     */
    private void registerBindReceiver() {
        this.bindSucceedReceiver = new BindSucceedReceiver(this);
        IntentFilter filter = new IntentFilter("com.wellatia.ACTION_BIND_SUCCEED");
        getHostContext().registerReceiver(bindSucceedReceiver, filter);
    }

    /**
     * Last profile from the server; it survives view recreation and tells initViews whether a
     * spinner is needed.
     */
    private Profile profile;

    /**
     * Supplies the Weibo and Qzone links; while null, every link row stays disabled and openWeibo
     * and openQzone do nothing.
     */
    UserDetail userDetail;

    /**
     * Fetches user info for the current user id into MineUserInfoCallback. Without a network it
     * only shows a toast. The spinner appears only while userDetail is null, so later refreshes
     * run without it.
     */
    final void loadProfile() {
        if (!AppUtils.isNetworkAvailable(getHostContext())) {
            AppUtils.showNoNetworkToast(getHostContext());
            return;
        }
        if (userDetail == null) {
            showLoading();
        }
        ApiRequests.sendUserInfoRequest(UserSession.getUserId(), null, new MineUserInfoCallback(this));
    }

    /**
     * Requests with the session id and hands showLoading on to MineProfileCallback together with
     * this fragment.
     */
    private void loadUserDetail(boolean showLoading) {
        if (!AppUtils.isNetworkAvailable(getHostContext())) {
            AppUtils.showNoNetworkToast(getHostContext());
            return;
        }
        if (showLoading) {
            showLoading();
        }
        ApiRequests.sendNoArgRequest(UserSession.getSessionId(), new MineProfileCallback(this, showLoading));
    }

    /**
     * The profile is stored before the destroyed check so a later view still gets it, while the
     * header and switch are redrawn only when the fragment is live.
     */
    void applyProfile(Profile profile) {
        this.profile = profile;
        if (isDestroyedFlag()) return;
        refreshProfileHeader();
        updateAutoFeedState();
    }

    private void setClickListenerById(int id) {
        findRootViewById(id).setOnClickListener(this);
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window rootView is null.
     */
    private View findRootViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Bound state comes from UserSession.hasSinaToken. The row is enabled with its arrow only when
     * userDetail carries a Weibo URL, so a disabled row never reaches openWeibo.
     */
    final void refreshWeiboBinding() {
        // One view guards the group because onDestroyView nulls all the Weibo views together.
        if (sinaConnectStateView != null) {
            boolean weiboBound = UserSession.hasSinaToken();
            sinaConnectStateView.setSelected(weiboBound);
            if (weiboBound) {
                bindWeiboView.setVisibility(View.INVISIBLE);

                if (userDetail != null && userDetail.getWeiboUrl() != null) {
                    sinaArrowView.setVisibility(View.VISIBLE);
                    sinaWeiboRow.setEnabled(true);
                } else {
                    sinaArrowView.setVisibility(View.INVISIBLE);
                    sinaWeiboRow.setEnabled(false);
                }
            } else {
                bindWeiboView.setVisibility(View.VISIBLE);
                sinaArrowView.setVisibility(View.INVISIBLE);
                sinaWeiboRow.setEnabled(false);
            }

            // Looked up on each call rather than kept in a field, and skipped if the layout has no
            // such view.
            View view = findRootViewById(R.id.tv_sina_connect_name);
            if (view != null) {
                view.setSelected(weiboBound);
            }
        }
    }

    /**
     * Same rules as refreshWeiboBinding, with bound state from UserSession.hasQqToken and the link
     * from getQzoneUrl.
     */
    final void refreshQqBinding() {
        if (qqConnectStateView != null) {
            boolean qqBound = UserSession.hasQqToken();
            qqConnectStateView.setSelected(qqBound);
            if (qqBound) {
                bindQqView.setVisibility(View.INVISIBLE);
                if (userDetail != null && userDetail.getQzoneUrl() != null) {
                    qqArrowView.setVisibility(View.VISIBLE);
                    qqRow.setEnabled(true);
                } else {
                    qqArrowView.setVisibility(View.INVISIBLE);
                    qqRow.setEnabled(false);
                }
            } else {
                bindQqView.setVisibility(View.VISIBLE);
                qqArrowView.setVisibility(View.INVISIBLE);
                qqRow.setEnabled(false);
            }

            View view = findRootViewById(R.id.tv_qq_connect_name);
            if (view != null) {
                view.setSelected(qqBound);
            }
        }
    }

    /**
     * Bound when UserSession.hasBindMobile is true. The value from getRefreshToken is then shown
     * as the name, and the button switches between two fixed labels.
     */
    final void refreshMobileBinding() {
        // Called from initViews and from onActivityResult after the mobile screens return, so the
        // row shows the latest stored binding.
        if (mobileConnectStateView != null) {
            boolean mobileBound = UserSession.hasBindMobile();
            mobileConnectStateView.setSelected(mobileBound);

            if (mobileBound) {
                mobileNameView.setText(UserSession.getBindMobile());
                mobileNameView.setSelected(true);
                mobileOperationView.setText("\u66f4\u6362");
            } else {
                mobileNameView.setText("\u624b\u673a\u53f7");
                mobileNameView.setSelected(false);
                mobileOperationView.setText("\u7ed1\u5b9a");
            }
        }
    }

    private void refreshRenrenBinding() {
        // Follows the Weibo rule, keyed on UserSession.hasRenrenToken and getRenrenUrl, and does
        // nothing while renrenConnectStateView is null.
        if (renrenConnectStateView != null) {
            boolean renrenBound = UserSession.hasRenrenToken();
            renrenConnectStateView.setSelected(renrenBound);
            renrenNameView.setSelected(renrenBound);
            if (renrenBound) {
                bindRenrenView.setVisibility(View.INVISIBLE);

                if (userDetail != null && userDetail.getRenrenUrl() != null) {
                    renrenArrowView.setVisibility(View.VISIBLE);
                    renrenRow.setEnabled(true);
                } else {
                    renrenArrowView.setVisibility(View.INVISIBLE);
                    renrenRow.setEnabled(false);
                }
            } else {
                bindRenrenView.setVisibility(View.VISIBLE);
                renrenArrowView.setVisibility(View.INVISIBLE);
                renrenRow.setEnabled(false);
            }
        }
    }

    /**
     * Bound state comes from UserSession.hasWeixinToken. When unbound, the bind button shows only if
     * WeChat is installed; otherwise the not-installed label takes its place, so at most one of
     * the two is visible.
     */
    final void refreshWeixinBinding() {
        if (weixinConnectStateView != null) {
            boolean weixinBound = UserSession.hasWeixinToken();
            weixinConnectStateView.setSelected(weixinBound);
            weixinNameView.setSelected(weixinBound);
            if (weixinBound) {
                bindWeixinView.setVisibility(View.INVISIBLE);
                weixinNotInstalledView.setVisibility(View.INVISIBLE);
            } else {
                // Checked on every call, so installing WeChat while the app runs shows the bind
                // button the next time this method runs.
                if (AppUtils.isWeChatInstalled(getHostContext())) {
                    bindWeixinView.setVisibility(View.VISIBLE);
                    weixinNotInstalledView.setVisibility(View.INVISIBLE);
                } else {
                    bindWeixinView.setVisibility(View.INVISIBLE);
                    weixinNotInstalledView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void refreshProfileHeader() {
        // A null vipInfo counts as not VIP; with no profile at all, the header keeps whatever
        // showProfileHeader last drew.
        if (profile != null) {
            final boolean isVip;
            if (profile.vipInfo != null) {
                isVip = profile.vipInfo.isVip();
            } else {
                isVip = false;
            }
            showProfileHeader(profile.bigAvatar, profile.nick, isVip);
        }
    }

    private void showProfileHeader(final String avatarUrl, final String nickStr, final boolean isVip) {
        // A null URL leaves the current avatar in place, and a missing default ImageLoader skips
        // the image; the nick and VIP mark are always updated.
        if (avatarUrl != null) {
            ImageLoader imageLoader = ImageLoader.getDefaultInstance();
            if (imageLoader != null) {
                imageLoader.display(avatarView, avatarUrl);
            }
        }

        ((TextView) findRootViewById(R.id.tv_nick)).setText(nickStr);
        View vipView = findRootViewById(R.id.iv_vip_mark);

        if (isVip)
            vipView.setVisibility(View.VISIBLE);
        else {
            vipView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View paramView) {
        // Dispatches on view id; only ids given this listener in initViews arrive here, and any
        // other id falls to default and is ignored.
        switch (paramView.getId()) {
        case R.id.rl_qq:
            openQzone();
            break;
        case R.id.ll_profile:
            openAccountInfo();
            break;
        case R.id.rl_my_deal:
            openMyDeal();
            break;
        case R.id.rl_capital_account:
            openCapitalAccount();
            break;
        case R.id.rl_msg_center:
            openMsgCenter();
            break;
        case R.id.share_profile:
            shareProfile();
            break;
        case R.id.tv_mobile_operation:
            onMobileOperationClick();
            break;
        case R.id.rl_sina_weibo:
            openWeibo();
            break;
        case R.id.tv_bind_weibo:
            bindWeibo();
            break;
        case R.id.tv_bind_qq:
            bindQq();
            break;
        case R.id.tv_bind_weixin:
            bindWeixin();
            break;
        case R.id.iv_auto_feed:
            onAutoFeedClick();
            break;
        case R.id.help:
            openHelp();
            break;
        case R.id.agreement:
            openAgreement();
            break;
        case R.id.version:
            openVersion();
            break;
        case R.id.share:
            openShareApp();
            break;
        case R.id.vote:
            openMarket();
            break;
        case R.id.btn_logout:
            logout();
            break;
        default:
            break;
        }
    }

    /**
     * Opens the profile page for the current user and records an analytics event.
     */
    private void shareProfile() {
        MineUserInfoActivity.start(getHostContext(), UserSession.getUserId());
        AnalyticsUtil.onEvent(getHostContext(), "share_profile_entry");
    }

    private void onAutoFeedClick() {
        // When isAutoFeed is true the switch shows as on (see updateAutoFeedState). Turning it off
        // first goes through a confirmation dialog, while turning it on sends the request at once.
        if (UserSession.isAutoFeed()) {
            // The dialog reports its buttons to MineDialogListener; nothing here changes the flag.
            BaseDialog dialog = new BaseDialog(getActivity());
            dialog.setTitle("\u5173\u95ed\u81ea\u52a8\u5206\u4eab\uff0c\u4f1a\u51cf\u5c11\u4ea4\u6613\u5728\u5176\u4ed6\u5e73\u53f0\u7684\u66dd\u5149\u3002")
                    .setLeftText("\u53d6\u6d88").setRightText("\u5173\u95ed")
                    .setButtonListener(new MineDialogListener(this));
            dialog.show();
        } else {
            toggleAutoFeed();
        }
    }

    /**
     * Blocks a second toggle while a request is out; toggleAutoFeed sets it.
     */
    boolean autoFeedUpdating = false;

    /**
     * Asks for the opposite of what the switch shows: with the switch on (selected true) it sends
     * false. oldSelected goes to MineUpdateCallback so the prior state travels with the request.
     * The view is not changed here, since updateAutoFeedState redraws it from UserSession.
     */
    final void toggleAutoFeed() {
        if (!autoFeedUpdating) {
            autoFeedUpdating = true;
            // Reads autoFeedView, so this must only run while the view exists.
            boolean oldSelected = autoFeedView.isSelected();
            showLoading();
            ApiRequests.sendFlagQuery(oldSelected ? false : true, new MineUpdateCallback(this, oldSelected));
        }
    }

    /**
     * Shows the server's message for a response, or a no-data toast when the response is null.
     */
    void showSharePanel(ApiResponse response) {
        if (response != null) {
            AppUtils.showShortToast(getHostContext(), response.getMessage());
        } else {
            AppUtils.showNoDataToast(getHostContext());
        }
    }

    /**
     * The switch mirrors UserSession.isAutoFeed, not its own state, so it changes only after the
     * stored flag does.
     */
    final void updateAutoFeedState() {
        if (autoFeedView != null) {
            autoFeedView.setSelected(UserSession.isAutoFeed());
        }
    }

    private void openHelp() {
        HelpActivity.start(getHostContext());
    }

    private void openMyDeal() {
        MyDealActivity.start(getHostContext());
    }

    private void openMsgCenter() {
        MsgCenterActivity.start(getHostContext());
    }

    private void openAccountInfo() {
        // Uses a request code so that a RESULT_OK return reloads the user detail in
        // onActivityResult.
        startActivityForResult(new Intent(getHostContext(), AccountInfoActivity.class), REQUEST_ACCOUNT_INFO);
    }

    private void openCapitalAccount() {
        Intent intent = new Intent(getHostContext(), CapitalAccountActivity.class);
        startActivity(intent);
    }

    private void openShareApp() {
        Intent intent = new Intent(getHostContext(), ShareAppActivity.class);
        startActivity(intent);
        AnalyticsUtil.onEvent(getHostContext(), "share_app");
    }

    private void openWeibo() {
        // Checks the URL again even though the row is disabled without it, so a direct call never
        // passes null to the browser.
        if (userDetail != null && userDetail.getWeiboUrl() != null) {
            openBrowser(userDetail.getWeiboUrl(), "\u65b0\u6d6a\u5fae\u535a");
        }
    }

    private void openQzone() {
        if (userDetail != null && userDetail.getQzoneUrl() != null) {
            openBrowser(userDetail.getQzoneUrl(), "Qzone");
        }
    }

    private void openRenren() {
        if (userDetail != null && userDetail.getRenrenUrl() != null) {
            openBrowser(userDetail.getRenrenUrl(), "\u4eba\u4eba\u7f51");
        }
    }

    private void openBrowser(String url, String title) {
        WeiboBrowserActivity.launch(url, title, getHostContext());
    }

    private void onMobileOperationClick() {
        // The same button binds or changes depending on the current binding, matching the label
        // set in refreshMobileBinding.
        if (UserSession.hasBindMobile()) {
            showUnbindMobileDialog();
        } else {
            bindMobile();
        }
    }

    private void bindMobile() {
        // 绑定手机
        startActivityForResult(new Intent(getHostContext(), InputMobileBindActivity.class), REQUEST_MOBILE_BIND);
    }

    private void showUnbindMobileDialog() {
        // Checks the binding again, since it may have changed after the label was drawn; the
        // current number fills the dialog, and choices go to MineOptionListener.
        if (UserSession.hasBindMobile()) {
            EditMobileDialog dialog = new EditMobileDialog(getHostContext(), UserSession.getBindMobile());
            dialog.setListener(new MineOptionListener(this));
            dialog.show();
        }
    }

    final void changeMobile() {
        Intent intent = new Intent(getHostContext(), InputMobileChangeActivity.class);
        // Passes the current number under "xjy_mobile"; the result comes back with
        // REQUEST_MOBILE_CHANGE, which refreshes the row.
        intent.putExtra("xjy_mobile", UserSession.getBindMobile());
        startActivityForResult(intent, REQUEST_MOBILE_CHANGE);
    }

    final void changePassword() {
        startActivity(new Intent(getHostContext(), ChangePasswordActivity.class));
    }

    final Context getHostContext() {
        // getActivity returns null when the fragment is detached, so late callers get a null
        // context.
        return getActivity();
    }

    private void bindWeibo() {
        // Each bind button only forwards to a fixed controller method; with no controller, a tap
        // does nothing.
        if (this.callback != null) {
            this.callback.reset();
        }
    }

    private void unbindWeibo() {
        if (this.callback != null) {
            this.callback.refresh();
        }
    }

    private void bindQq() {
        if (this.callback != null) {
            this.callback.release();
        }
    }

    private void bindWeixin() {
        if (this.callback != null) {
            this.callback.loadMore();
        }
    }

    private void openAgreement() {
        startActivity(new Intent(getHostContext(), AgreementActivity.class));
    }

    private void openVersion() {
        startActivity(new Intent(getHostContext(), ShowVersionActivity.class));
    }

    public void openMarket() {
        AppUtils.openMarket(getHostContext());
    }

    private void logout() {
        // Logs out for all device types, passing the push client id as the device token.
        requestLogout("all", GetuiPushReceiver.getClientId());
    }

    private void requestLogout(String deviceType, String deviceToken) {
        // The network is checked before the pending flag, so an offline tap shows a toast without
        // setting logoutPending.
        if (!AppUtils.isNetworkAvailable(getHostContext())) {
            AppUtils.showNoNetworkToast(getHostContext());
            return;
        }
        // Only one logout request is sent while logoutPending is true.
        if (!logoutPending) {
            logoutPending = true;
            showLoading();
            ApiRequests.sendLogoutRequest(UserSession.getSessionId(), deviceType, deviceToken,
                    new MineRequestCallback(this));
        }
    }

    final void performLogout() {
        // Local data is cleared before the logout broadcast goes out, so receivers already see an
        // empty session. The application context is used, so the broadcast does not depend on this
        // fragment being attached.
        clearLocalUserData();

        Context context = XJYApplication.getAppContext();
        // With no application context, nothing is broadcast, cookies stay and the controller is
        // not called; clearLocalUserData has skipped its work too.
        if (context != null) {
            context.sendBroadcast(new Intent("com.wellatia.ACTION_LOGOUT"));
            DiskManager.clearCookies(context);
            if (callback != null) {
                callback.load();
            }
        }
    }

    private void clearLocalUserData() {
        // Clears the in-memory session and every entry in the private "user" preferences. commit
        // writes synchronously, so the file is empty before performLogout continues.
        Context context = XJYApplication.getAppContext();
        if (context != null) {
            UserSession.clearSession();
            SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
        }
    }

    public void setCallback(MsgListController callback) {
        // The host must set this for the bind buttons and the last logout step to have any effect.
        this.callback = callback;
    }
}
