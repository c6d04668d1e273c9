/*
 * Runs the app's main screen, which shows a bottom tab bar and one content fragment (home,
 * friends, nearby or mine), with currentTab recording which tab is showing. onCreate reads any
 * push payload from the launch intent, builds the bar and the current tab, registers a broadcast
 * receiver for app-wide actions, stores itself in the static appContext, and posts three task
 * runnables plus a delayed startup runnable on its handler; onDestroy removes those three tasks
 * and clears the static state. Server state kept in homeData drives the unread and new-friend
 * badges through applyHomeData, and logout wipes it through clearHomeData. The static bridge
 * methods and the package-visible final methods let the separate Main* callback and runnable
 * classes drive dialogs, requests and navigation.
 */
package com.wellatia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.wellatia.R;
import com.wellatia.XJYApplication;
import com.wellatia.community.fragment.NearbyPostListFragment;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.LoginManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.WeixinLoginManager;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.CheckVersionResponse;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.NewStateResponse;
import com.wellatia.fragment.HomeFragment;
import com.wellatia.fragment.MainBottomFragment;
import com.wellatia.fragment.MainBottomFragment.TabType;
import com.wellatia.fragment.MineFragment;
import com.wellatia.fragment.MyFriendsListFragment;
import com.wellatia.image.AudioDownloader;
import com.wellatia.image.ImageLoader;
import com.wellatia.login.InputMobileBindActivity;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.push.PushChannels;
import com.wellatia.push.PushData;
import com.wellatia.upgrade.AppUpgradeService;
import com.wellatia.util.AppUtils;
import com.wellatia.util.ContactSync;
import com.wellatia.util.DiskManager;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.wellatia.widget.BaseDialog;
import com.wellatia.widget.CommentVoteDialog;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends XJYFragmentActivity {
    /**
     * Set to this activity in onCreate and set back to null in onDestroy. The static helpers treat
     * null as no main screen: isNetworkAvailable then reports true, and sendLogoutBroadcast sends
     * nothing.
     */
    private static Context appContext;
    /**
     * Request code that startMobileBind passes to startActivityForResult; onActivityResult
     * forwards the result only to dialogManager.
     */
    private static final int REQUEST_BIND_MOBILE = 5;
    private final static String TAG = "MainActivity";
    private final static int ONE_MINUTE_MS = 60 * 1000;
    private final static int FIVE_MINUTES_MS = 5 * ONE_MINUTE_MS;
    /**
     * 20 * 60000 = 1,200,000 ms; checkTokenExpiry requests a new location once the stored fix is
     * older than this.
     */
    private final static int TWENTY_MINUTES_MS = 20 * ONE_MINUTE_MS;
    
    HomeFragment homeFragment;
    MyFriendsListFragment friendsFragment;
    NearbyPostListFragment nearbyFragment;
    private MineFragment mineFragment;
    private MainBottomFragment bottomFragment;
    
    /**
     * Holds the last push payload found on a launch or new intent; handlePushNavigation reads it.
     */
    PushData pushData = null;
    
    /**
     * Created lazily by the startDialogFlow methods and shared by all three; it receives every
     * activity result and is stopped in onDestroy.
     */
    private LoginManager dialogManager = null;
    
    Dialog activeDialog = null;
    boolean isPaused = false;
    Handler handler = new Handler();

    /**
     * Static flag that is true from onCreate to onDestroy; showUpgradeDialog shows its dialog only
     * while it is set.
     */
    public static boolean isAlive = false;

    BroadcastReceiver actionReceiver;
    private MainHeartbeatRunnable loadProfileTask;
    private MainPollRunnable checkNewVersionTask;
    /**
     * Set just before refreshHomeData sends its check request; while it stays true,
     * refreshHomeData sends nothing more.
     */
    boolean isRequestingProfile = false;
    /**
     * Starts at HOME and is updated after every tab switch. A friends push at cold start changes
     * it before any fragment is built, so showCurrentTabContent opens that tab first.
     */
    TabType currentTab = TabType.HOME;
    /**
     * Throttle window shared by openItemDetailThrottled and loadUserProfile; only
     * openItemDetailThrottled moves lastActionTime forward.
     */
    private final int ACTION_DELAY_MS = 1000;
    private long lastActionTime = 0;
    /**
     * Reference time for the 30-second refresh threshold in checkOnResume.
     */
    long lastResumeTime = 0;
    private MainPeriodicRefresh loadUserInfoTask;
    /**
     * Records that checkOnResume was called while the activity was stopped, so onStart runs the
     * check again.
     */
    private boolean pendingCommentCheck = false;
    /**
     * Latest new-state response. Null means logged out or not yet loaded; applyHomeData and
     * clearHomeData pass it on to the fragments.
     */
    NewStateResponse homeData;
    
    /**
     * Counts launches in the "settings" key open_times and stops at 4. Launches 1 to 4 write 1 to
     * 4; on the fifth, 4 + 1 = 5 fails the check, so 4 stays stored. maybeShowCommentPrompt needs
     * at least 3.
     */
    private void initSettingsCounter() {
        SharedPreferences settings = getSharedPreferences("settings",
                android.content.Context.MODE_PRIVATE);
        int openTimes = settings.getInt("open_times", 0) + 1;
        if (openTimes <= 4) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("open_times", openTimes);
            editor.commit();
        }
    }

    /**
     * MainBroadcastReceiver handles every action in this filter; onDestroy undoes the registration
     * with unregisterReceiver.
     */
    private void registerActionReceiver() {
        actionReceiver = new MainBroadcastReceiver(this);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wellatia.ACTION_LOGOUT");
        filter.addAction("com.wellatia.ACTION_LOGIN");
        filter.addAction("com.wellatia.return_home");
        filter.addAction("com.wellatia.show_nearby");
        filter.addAction("com.wellatia.notify_new_msg");
        filter.addAction("com.wellatia.app_foreground");
        filter.addAction("com.wellatia.get_location");
        filter.addAction("com.wellatia.weixin_auth_finished");
        filter.addAction("com.wellatia.refresh_new_state");
        filter.addAction("com.wellatia.get_new_msg");
        
        AppUtils.registerAppReceiver(this, actionReceiver, filter);
    }

    /**
     * These static bridges let the separate callback classes reach this activity's private
     * methods; each one only forwards its arguments.
     */
    static void showTradeNoticeBridge(MainActivity activity, int count,
            ItemDetail order) {
        activity.showTradeNotice(count, order);
    }

    static void showPushAfterDelayBridge(MainActivity activity, Intent intent) {
        activity.showPushAfterDelay(intent);
    }

    static void openTradeDetailBridge(MainActivity activity, ItemDetail order) {
        activity.openTradeDetail(order);
    }

    static void broadcastNewMessageBridge(MainActivity activity,
            NoticeMessage message) {
        activity.broadcastNewMessage(message);
    }

    static void updateUnreadBadgeBridge(MainActivity activity,
            ApiResponse result) {
        activity.updateUnreadBadge(result);
    }

    static void handleUpgradeInfoBridge(MainActivity activity,
            CheckVersionResponse info) {
        activity.handleUpgradeInfo(info);
    }

    static void startUpgradeServiceBridge(MainActivity activity, String Url) {
        activity.startUpgradeService(Url);
    }
    
    /**
     * False until homeData is loaded; after that it follows the server's new-friend flag.
     */
    final boolean hasSellerData() {
        return homeData != null && homeData.getHasNewFriend();
    }

    /**
     * Sends nothing while offline; MainResultCallback receives the response.
     */
    final void loadNewMessages() {
        if (isNetworkAvailable()) {
            ApiRequests.sendDefaultRequest(new MainResultCallback(this));
        }
    }

    final void backToHome() {
        showHomeIfNotHome();
    }

    /**
     * Posts on a new Handler rather than the field, so the removeCallbacks calls in onDestroy do
     * not cancel it; it runs after 3000 ms.
     */
    private void showPushAfterDelay(final Intent intent) {
        new Handler().postDelayed(new MainPushRunnable(this, intent), 3 * 1000);
    }

    /**
     * Static entry point for code outside this activity. Only while the main screen exists and a
     * session id is present, it sends the logout action and then return_home; both are in this
     * activity's receiver filter.
     */
    public static void sendLogoutBroadcast() {
        if (appContext != null && UserSession.getSessionId() != null) {
            Intent intent = new Intent("com.wellatia.ACTION_LOGOUT");
            appContext.sendBroadcast(intent);
            appContext.sendBroadcast(new Intent("com.wellatia.return_home"));
        }
    }
    

    /**
     * Returns true when no main activity exists, so callers go ahead with their requests in that
     * case.
     */
    public static boolean isNetworkAvailable() {
        if (appContext != null) {
            return AppUtils.isNetworkAvailable(appContext);
        }
        return true;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Sets up contact sync with the application context, then posts a MainPeriodicRefresh built
     * with true, unlike the one onCreate posts with false.
     */
    final void refreshAppState() {
        ContactSync.init(getApplicationContext());
        postUserInfoCheck();
    }
    
    /**
     * Sends the user request only while a session id exists.
     */
    final void loadMyProfile() {
        if (UserSession.getSessionId() != null) {
            ApiRequests.sendUserRequest(new MainItemDetailCallback(this));
        }
    }
    
    /**
     * Runs MainStartupRunnable on the field handler 4000 ms after onCreate.
     */
    private void scheduleDelayedTask() {
        handler.postDelayed(new MainStartupRunnable(this), 4000);
    }
    
    /**
     * Picks the title by count. For 1 it includes the buyer's nick when known, and for more than 1
     * it names this order's item and the count. For 0 or less the title stays null. Both buttons
     * go to MainItemDialogListener with the same count and order.
     */
    private void showTradeNotice(int count, final ItemDetail order) {
        final BaseDialog dialog = new BaseDialog(this);
        String title = null;
        if (count == 1) {
            if(order.itemBuyer != null && order.itemBuyer.getNick() != null){
                title = String.format(
                        "您发布的“%s”，买家%s已经付款。\n"+
                        "您同意交易后将转账到您的资金账户。请尽快处理~",order.itemName,order.itemBuyer.getNick());
            }else{
                title = String.format(
                        "您发布的“%s”，买家已经付款。\n"+
                        "您同意交易后将转账到您的资金账户。请尽快处理~",order.itemName);
            }
        } else if (count > 1) {
            title = String.format(
                    "您发布的“%s”等%s条交易，买家已经付款。\n"+
                    "您同意交易后将转账到您的资金账户。请尽快处理~",order.itemName, count);
        }
        dialog.setTitle(title)
                .setLeftText("取消")
                .setRightText("查看交易")
                .setButtonListener(
                        new MainItemDialogListener(this, count, order));
        dialog.show();
    }
    

    

    private void openTradeDetail(ItemDetail order) {
        ActivityLauncher.openItemDetail(order.itemId, this);
    }

    /**
     * Sends the same default request and callback type as loadNewMessages, but skips the network
     * check.
     */
    final void checkNewVersion() {
        ApiRequests.sendDefaultRequest(new MainResultCallback(this));
    }
    
    /**
     * Offers an upgrade only if the server version code is higher, the device SDK is at least the
     * minimum, and an apk url is present. For example, server 12 against app 11 on a device that
     * meets minSdk shows the dialog. An equal code goes to the rating prompt instead. A lower
     * code, or a higher one that fails the SDK or url test, does nothing.
     */
    private void handleUpgradeInfo(CheckVersionResponse info) {
        if (info.getVersionCode() > XJYApplication.appVersionCode
                && info.getMinSdkInt() <= Build.VERSION.SDK_INT
                && info.getApkUrl() != null) {
            showUpgradeDialog(info.getApkUrl(),info.getVersionDesc());
        }else if(info.getVersionCode() == XJYApplication.appVersionCode) {
            maybeShowCommentPrompt();
        }
    }
    
    /**
     * Shows the rating prompt only on the home tab and after at least 3 launches. The first time,
     * it shows the prompt and sets has_show_comment_entry. After that it shows the prompt once
     * more, and only if comment_immediately is unset and a positive postpone time was stored at
     * least 86,400,000 ms ago. It then sets comment_immediately, so the prompt does not come back.
     */
    private void maybeShowCommentPrompt() {
        Context currentActivity = appContext;
        if (!isHomeTab()) {
            return;
        }
        SharedPreferences settings = currentActivity.getSharedPreferences(
                "settings", android.content.Context.MODE_PRIVATE);
        int openTimes = settings.getInt("open_times", 0);
        if (openTimes < 3) {
            return;
        }
        if (!settings.getBoolean("has_show_comment_entry", false)) {
            showCommentDialog();

            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("has_show_comment_entry", true);
            editor.commit();
        } else {
            if (settings.getBoolean("comment_immediately", false)) {
                return;
            }
            long delayCommentTime = settings.getLong(
                    "delay_show_comment_entry_time", 0);
            // Only ask again once a day has passed since the prompt was postponed
            if (delayCommentTime <= 0
                    || (System.currentTimeMillis() - delayCommentTime < 86400000L)) {
                return;
            }

            showCommentDialog();
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("comment_immediately", true);
            editor.commit();
        }
    }

    private boolean isHomeTab() {
        return currentTab == TabType.HOME;
    }

    private void showCommentDialog() {
        final CommentVoteDialog brushTipsDialog = new CommentVoteDialog(this);
        brushTipsDialog.show();
    }

    /**
     * The dialog can't be cancelled, so the user must pick a button; the positive button passes
     * the url to MainLogoutClickListener. Nothing is shown once the activity is no longer alive.
     */
    private void showUpgradeDialog(String Url, String desc) {
        if(desc == null) {
            desc = "新版本体验更好，使用更流畅~";
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("发现新版本")
                .setMessage(desc)
                .setPositiveButton("立即更新", new MainLogoutClickListener(MainActivity.this,Url))
                .setNegativeButton("以后再说",
                        new MainCancelClickListener(MainActivity.this))
                .setCancelable(false);
        if(isAlive){
            mBuilder.create().show();
        }
    }

    /**
     * Passes the url to AppUpgradeService under the extra key "Url".
     */
    private void startUpgradeService(final String Url) {
        Intent intent = new Intent(this, AppUpgradeService.class);
        intent.putExtra("Url", Url);
        startService(intent);// 需要升级
    }

    /**
     * Handles an intent delivered to the running activity: it stores any push payload and
     * navigates right away (not on the cold-start path), then logs the notification event.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (hasPushData(intent)) {
            handlePushNavigation(false);
            MobclickAgent.onEvent(this, "xjyfromnotification");
        }
        // Set new intent
        super.onNewIntent(intent);
    }

    /**
     * When the extra is present it replaces pushData; otherwise the earlier payload is kept.
     */
    private boolean hasPushData(Intent intent) {
        PushData extra = (PushData) (intent
                .getSerializableExtra("xjy_push_data"));
        boolean hasExtra  = false;
        if (extra != null) {
            hasExtra  = true;
            pushData = extra;
        }
        return hasExtra ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatistics();
        initPush();
        // Push handling runs before setContentView, so a friends push can set currentTab before
        // initFragmentsPlaceholder builds the tabs.
        if (handleLaunchIntent()) {
            handlePushNavigation(true);
        }
        setContentView(R.layout.main_frame);

        initFragmentsPlaceholder();
        isAlive = true;
        registerActionReceiver();
        appContext = MainActivity.this;

        initSettingsCounter();
        
        // Task timing: the profile task runs after 50 s, while the version check and the user info
        // refresh run at once. onDestroy removes these three.
        loadProfileTask = new MainHeartbeatRunnable(this);
        handler.postDelayed(loadProfileTask,50000);
        
        checkNewVersionTask = new MainPollRunnable(this);
        handler.post(checkNewVersionTask);

        loadUserInfoTask = new MainPeriodicRefresh(this,false);
        handler.post(loadUserInfoTask);
        
        scheduleDelayedTask();
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * The bottom bar is built first, so selectBottomTab in the tab methods finds bottomFragment.
     */
    private void initFragmentsPlaceholder() {
        refreshBottomFragment();
        showCurrentTabContent();
    }

    /**
     * A tab type not listed here leaves the content container unchanged.
     */
    private void showCurrentTabContent() {
        switch (currentTab) {
        case FRIENDS:
            showFriendsTab();
            break;
        case HOME:
            showHomeTab();
            break;
        case MINE:
            showMineTab();
            break;
        case NEARBY:
            showNearbyTab();
            break;
        default:
            break;
        }
    }

    /**
     * Replaces the bottom container only when it holds a different fragment.
     * commitAllowingStateLoss lets this run after state is saved, but the change can be lost if
     * the activity is restored.
     */
    private void refreshBottomFragment() {
        Fragment bottom = getBottomFragment();
        Fragment newBottom = getOrCreateBottomFragment();
        if (bottom != newBottom) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_bottomfragment, newBottom)
                    .commitAllowingStateLoss();
        }
    }

    private Fragment getContentFragment() {
        return getSupportFragmentManager().findFragmentById(
                R.id.main_contentfragment);
    }

    private Fragment getBottomFragment() {
        return getSupportFragmentManager()
                .findFragmentById(R.id.main_bottomfragment);
    }

    /**
     * Does nothing when the requested fragment is already in the container, so choosing the
     * current tab again causes no transaction.
     */
    private void replaceContentFragment(Fragment newContentFragment) {
        Fragment contentFragment = getContentFragment();
        if (contentFragment != newContentFragment) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_contentfragment, newContentFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Creates the bar once and sets its tab listener; every call made while logged out also clears
     * its badges.
     */
    private MainBottomFragment getOrCreateBottomFragment() {
        if (bottomFragment == null) {
            bottomFragment = new MainBottomFragment();
            bottomFragment.setTabListener(new MainBottomTabListener(this));
        }
        
        if(!UserSession.hasSessionId()){
            bottomFragment.clearBadges();
        }
        return bottomFragment;
    }

    /**
     * Listeners are attached only when the fragment is created, so the cached instance keeps them.
     */
    private Fragment getOrCreateHomeFragment() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            homeFragment.setHomeListener(new MainActionListener(this));
            homeFragment.setPushListener(new MainPushListener(this));
        }
        return homeFragment;
    }

    private Fragment getOrCreateFriendsFragment() {
        if (friendsFragment == null) {
            friendsFragment = new MyFriendsListFragment();
            friendsFragment.setActionListener(new MainNavListener(this));
        }
        return friendsFragment;
    }

    private Fragment getOrCreateNearbyFragment() {
        if (nearbyFragment == null) {
            nearbyFragment = new NearbyPostListFragment();
        }
        return nearbyFragment;
    }

    /**
     * The unread count comes from homeData only when the fragment is created; later changes arrive
     * through applyHomeData. logout sets this field to null, so the next visit builds a new
     * fragment.
     */
    private Fragment getOrCreateMineFragment() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            if(homeData  != null){
                final int unreadCount = homeData.getNewMsgCount();
                mineFragment.setUnreadCount(unreadCount);
            }
            mineFragment.setCallback(new MainTabListener(this));
        }
        return mineFragment;
    }

    /**
     * Each tab method swaps the content, highlights the bar, and then records currentTab.
     */
    final void showHomeTab() {
        replaceContentFragment(getOrCreateHomeFragment());
        selectBottomTab(TabType.HOME);
        currentTab = TabType.HOME;
    }

    final void showFriendsTab() {
        replaceContentFragment(getOrCreateFriendsFragment());
        selectBottomTab(TabType.FRIENDS);
        currentTab = TabType.FRIENDS;
    }

    final void showNearbyTab() {
        replaceContentFragment(getOrCreateNearbyFragment());
        selectBottomTab(TabType.NEARBY);
        currentTab = TabType.NEARBY;
    }

    final void showMineTab() {
        replaceContentFragment(getOrCreateMineFragment());
        selectBottomTab(TabType.MINE);
        currentTab = TabType.MINE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isPaused = false;
    }

    private void initStatistics() {
        ImageLoader.getInstance(getApplicationContext());
        AudioDownloader.getInstance(getApplicationContext());
    }

    /**
     * While the activity is stopped, the check is deferred to onStart. Otherwise it refreshes only
     * if at least 30,000 ms have passed since lastResumeTime: 45 s refreshes, 10 s does not.
     */
    final void checkOnResume() {
        if(isStopped()){
            pendingCommentCheck  = true;
            return;
        }
        long now = System.currentTimeMillis();
        long interval = now - lastResumeTime;
        if (interval >= 30 * (1000)) {
            refreshHomeData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the deferred check; by now the activity is started, so checkOnResume does not defer
        // it again before the flag is cleared.
        if(pendingCommentCheck){
            checkOnResume();
            pendingCommentCheck = false;
        }
    }

    /**
     * When logged out, it clears the badges locally with no request. When logged in, it sends a
     * check only if online and no earlier check is in progress.
     */
    final void refreshHomeData() {
        if (!UserSession.hasSessionId()) {
            clearHomeData();
        } else if (isNetworkAvailable() && !isRequestingProfile) {
            isRequestingProfile = true;
            ApiRequests.sendCheckRequest(new MainProfileCallback(this));
        }
    }

    /**
     * Updates only the fragments that already exist; a mine fragment created later picks up the
     * count itself.
     */
    final void applyHomeData() {
        if (homeData != null) {
            if(homeFragment != null){
                homeFragment.setPendingMessage(homeData.getNewMsgContent());
            }
            if(bottomFragment != null){
                bottomFragment.setNewFriendHint(homeData.getHasNewFriend());
                bottomFragment.setMsgCount(homeData.getNewMsgCount());
            }
            
            if(mineFragment != null){
                mineFragment.setUnreadCount(homeData.getNewMsgCount());
            }
        }
    }

    /**
     * Resets homeData and every existing fragment's message, badges and unread count to empty.
     */
    private void clearHomeData() {
        homeData = null;
        if (homeFragment != null) {
            homeFragment.setPendingMessage((String)null);
        }
        if (bottomFragment != null) {
            bottomFragment.clearBadges();
        }
        if (mineFragment != null) {
            mineFragment.setUnreadCount(0);
        }
    }

    /**
     * Only dialogManager sees results, including the REQUEST_BIND_MOBILE result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialogManager != null) {
            dialogManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back never finishes the activity directly; it opens the exit confirmation, and
     * MainExitDialogListener acts on the choice.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }
    

    
    @Override
    protected void finishPage() {
        confirmExit();
    }
    
    private void confirmExit() {
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setTitle("确定退出？")
                .setLeftText("确定")
                .setRightText("取消")
                .setButtonListener(new MainExitDialogListener(this));
        dialog.show();
    }
    
    /**
     * If the stored fix is older than 20 minutes (for example 25), it requests a new location;
     * otherwise it reports the stored one.
     */
    final void checkTokenExpiry() {
        long now = System.currentTimeMillis();
        if (now - LocationManager.getLastLocationTime() > TWENTY_MINUTES_MS) {
            LocationManager.requestLocation();
        } else {
            reportLocation();
        }
    }
    
    /**
     * Sends the last saved coordinates with a null callback; nothing is sent while no location has
     * been saved.
     */
    final void reportLocation() {
        SavedLocation location = LocationManager.getLastLocation();
        if (location != null) {
            ApiRequests.sendGeoRequest(location.getLatitude(), location.getLongitude(), null);
        }
    }

    /**
     * Teardown order: the receiver, the login manager, the static flags, the disk caches, the open
     * dialog, and then the three tasks posted in onCreate, before the handler is set to null.
     */
    @Override
    protected void onDestroy() {
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        if (dialogManager != null) {
            dialogManager.stopAll();
        }
        isAlive = false;
        appContext = null;

        // Clear caches
        DiskManager.clearAllCaches(MainActivity.this);

        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        // Remove pending tasks
        if (handler != null) {
            if(checkNewVersionTask  != null){
                 handler.removeCallbacks(checkNewVersionTask);
                 checkNewVersionTask = null;
            }
            if(loadProfileTask  != null){
                 handler.removeCallbacks(loadProfileTask);
                 loadProfileTask = null;
            }
            if(loadUserInfoTask  != null){
                 handler.removeCallbacks(loadUserInfoTask);
                 loadUserInfoTask  = null;
            }
           handler = null;
        }
        super.onDestroy();
    }

    /**
     * The three flows share one lazily created LoginManager, so onActivityResult reaches whichever
     * flow started it.
     */
    final void startDialogFlowA() {
        if (dialogManager == null) {
            dialogManager = new LoginManager(this);
        }
        dialogManager.loginSina();
    }
    
    final void startDialogFlowB(){
        if (dialogManager == null) {
            dialogManager = new LoginManager(this);
        }
        dialogManager.loginQq();
    }
    
    final void startDialogFlowC(){
        if (dialogManager == null) {
            dialogManager = new LoginManager(this);
        }
        dialogManager.loginRenren();
    }

    /**
     * The bind screen's result comes back through onActivityResult to dialogManager.
     */
    final void startMobileBind() {
        startActivityForResult(
                new Intent(MainActivity.this, InputMobileBindActivity.class),
                REQUEST_BIND_MOBILE);
    }
    

    /**
     * Runs after UserSession.clearQqAccount. With no user id left, all "user" preferences are wiped.
     * Otherwise only the three qq keys go.
     */
    public static void clearUserPreferences(Context context) {
        UserSession.clearQqAccount();
        SharedPreferences settings = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (UserSession.getSessionId() == null) {
            editor.clear();
        } else {
            editor.remove("qq_openid");
            editor.remove("qq_token");
            editor.remove("qq_expires_time");
        }
        editor.commit();
    }
    
    /**
     * Reports both push client ids each time the activity is created.
     */
    private void initPush() {
        PushChannels.reportGetuiClientId();
        PushChannels.reportXiaomiRegistrationId();
    }

    /**
     * A launch from the recents list replays the old intent, so its push payload is ignored.
     * Otherwise the payload is stored, and true starts cold-start navigation.
     */
    private boolean handleLaunchIntent() {
        Intent intent = getIntent();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            // Dummy startup from history
            return false;
        }
        PushData extra = (PushData) intent
                .getSerializableExtra("xjy_push_data");
        if (extra != null) {
            pushData = extra;
            return true;
        }
        return false;
    }
    
    /**
     * friendItems acts only while logged in: at cold start it just sets currentTab, because no
     * fragments exist yet; otherwise it switches tab. dymLogin is ignored when its data matches
     * the current dym uid, and otherwise logs out first if logged in. Every other type, and
     * dymLogin after that step, opens PushData's intent after 500 ms, or runs MainTypeRunnable
     * when there is no intent.
     */
    private void handlePushNavigation(boolean isLoginStartup) {
        if (pushData == null || pushData.type == null) {
            return;
        }
        final String pushType = pushData.type;
        if (pushType.equals("friendItems")) {
            if (UserSession.hasSessionId()) {
                if(isLoginStartup){
                    currentTab = TabType.FRIENDS;
                }else{
                    showFriendsTab();
                }
            }
        } else {
            if(pushType.equals("dymLogin")){
                if(pushData.data != null && pushData.data.equals(UserSession.getDymUid())) {
                    return;
                }
                if(UserSession.hasSessionId()) {
                    logout();
                }
            }
            final Intent intent = PushData.getIntent(this, pushData);
            if (intent != null) {
                new Handler().postDelayed(new MainStartActivityRunnable(this,intent), 500);
            } else {
                new Handler().postDelayed(new MainTypeRunnable(this), 500  );
            }
        }
    }
    
    /**
     * Each call builds a new manager, replacing any earlier one, and starts auth at once.
     */
    final void loadTradeData() {
         tradeManager = new WeixinLoginManager(this);
         tradeManager.setProgressListener(new MainBindListener(this));
         tradeManager.setBindListener(new MainErrorCallback(this));
         tradeManager.startAuth();
    }
    
    WeixinLoginManager tradeManager;

    final void openUrl(String itemCode) {
        ActivityLauncher.openItemDetail(itemCode, this);
    }

    /**
     * Clears the session and the "user" preferences if logged in, returns to home, and drops the
     * friends and mine fragments so they are rebuilt for the next user, then clears the badges.
     */
    protected void logout() {
        if (UserSession.hasSessionId()) {
            clearUserData();
        }
        showHomeIfNotHome();
        mineFragment = null;
        friendsFragment = null;
        clearHomeData();
    }

    final void showHomeIfNotHome() {
        if (currentTab != TabType.HOME) {
            showHomeTab();
        }
    }

    private void selectBottomTab(TabType tabType) {
        if (bottomFragment != null) {
            bottomFragment.selectTab(tabType);
        }
    }

    private void clearUserData() {
        UserSession.clearSession();
        SharedPreferences settings = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }
     
    /**
     * Ignores calls within 1000 ms of the last accepted one: calls at 0 and 600 ms run only the
     * first, and a call at 1200 ms is accepted.
     */
    final void openItemDetailThrottled() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastActionTime >= ACTION_DELAY_MS) {
            lastActionTime = System.currentTimeMillis();
            ActivityLauncher.openMultiPictureCamera(this);
        }
    }

    final void loadPersonalDetails() {
        if (!destroyed) {
            ApiRequests.sendZeroRequest(new MainItemsCallback(this));
        }
    }
    
    final void postUserInfoCheck() {
        handler.post(new MainPeriodicRefresh(this,true));
    }

    /**
     * Uses the same throttle window but does not move lastActionTime; it shows the loading dialog
     * before sending with the current session id.
     */
    final void loadUserProfile() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastActionTime < ACTION_DELAY_MS) {
            return;
        }
        showLoadingDialog(true);
        ApiRequests.sendNoArgRequest(UserSession.getSessionId(),new MainVipCallback(this));
    }
    
    /**
     * Uses an ordered broadcast, so receivers, this activity's own among them, handle it in
     * priority order. Avatar and nick are added only when the speaker has a nick.
     */
    private void broadcastNewMessage(NoticeMessage message) {
        if(message  != null){
            Intent intent = new Intent("com.wellatia.notify_new_msg");
            if(message.chatSpeaker  != null && message.chatSpeaker.getNick()  != null){
                intent.putExtra("avatar_url",message.chatSpeaker.getSmallAvatar());
                intent.putExtra("nick",message.chatSpeaker.getNick());
            }
            sendOrderedBroadcast(intent, null);
        }
    }

    /**
     * Shows the no-data toast when the result is null, and otherwise the server's message.
     */
    private void updateUnreadBadge(ApiResponse result) {
       if(result  == null){
           AppUtils.showNoDataToast(getContext());
       } else{
           AppUtils.showShortToast(getContext(), result.getMessage());
       }
    }

}
