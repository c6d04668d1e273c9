/*
 * Shows a user's profile screen: avatar, VIP mark, name, a collapsible contact panel with chat,
 * Weibo, SMS and phone actions, and a content fragment. onCreate finishes the activity when there
 * is no session or the "user_brief" extra fails validation. Otherwise it sets up the layout, keeps
 * the content hidden and calls loadUserDetail, which sends a request with a UserInfoLoadCallback.
 * bindUserInfo needs userDetail set; it fills the views, adds the content fragment and reveals the
 * content. Subclasses change the title, action label, loading, check and fragment through the
 * protected hooks.
 */
package com.wellatia.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.WeiboContactActivity;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.chat.ChatWithoutItemActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.data.mode.UserInfoResponse;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.wellatia.vip.VipCenterForNotVipActivity;
import com.wellatia.vip.VipCenterForVipActivity;
import com.wellatia.widget.SmothScrollFrameLayout;
import com.umeng.analytics.MobclickAgent;

public class UserInfoActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PREVENTED = "xjy_prevented";
    
    public static final int RESULT_CODE_PREVENTED = 2;
    private static final String TITLE_USER_INFO = "用户信息";
    private static final String MORE_LABEL = "更多";
    
    protected UserInfoResponse.UserInfoDetail userDetail;

    // 用户传入
    private UserBrief userBrief;
    private View contentView;
    private SmothScrollFrameLayout scrollLayout;
    private View contactLayout;
    private UserActionMenu friendshipController;
    
    private String profileUrlFormat = "http://app.example/user/personal.do?id=%s";
    private String greetingFormat = "Hey，@%s，我也在玩儿【二货】~互相关注一下吧~";
    
    /**
     * Builds a UserBrief that carries only the uid and passes it under "user_brief", the key
     * checkUserBrief reads.
     */
    private static void launch(Context c, String id) {
        UserBrief user = new UserBrief();
        user.setUid(id);
        Intent i = new Intent(c, UserInfoActivity.class);
        i.putExtra("user_brief", user);
        c.startActivity(i);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session check comes first, so checkUserBrief, and with it any error toast, runs only
        // for a logged-in user.
        if (null == UserSession.getSessionId()) {
            finish();
        } else if (!checkUserBrief()) {
            finish();
        } else {
            setContentView(R.layout.user_info);
            bindBackButton();
            // Title and action label come from the overridable hooks onReset and getMoreLabel.
            setTitle(onReset());
            setPendingText(getMoreLabel());

            contentView = findViewById(R.id.fl_content);
            // Content stays hidden until bindUserInfo calls showContent. The contact panel stays
            // hidden until toggleContact opens it.
            contentView.setVisibility(View.INVISIBLE);

            scrollLayout = (SmothScrollFrameLayout) findViewById(R.id.fragment_container);
            contactLayout = findViewById(R.id.ll_contact_it);
            contactLayout.setVisibility(View.INVISIBLE);
            
            // Loading starts last, after every view field is assigned, because the bind path
            // writes into those views.
            loadUserDetail();
        }
    }
    
    protected String getMoreLabel() {
    	return MORE_LABEL;
    }
    
    @Override
    protected void onRetry2() {
        if (null != userDetail) {
            ensurePresenter();
            if (userDetail.isPrevented()) {
                friendshipController.showUnblockMenu();
            } else {
                friendshipController.showBlockMenu();
            }
        }
    }
    
    /**
     * Creates the menu once and reuses it. It reads userDetail's uid, so callers must check
     * userDetail first.
     */
    private void ensurePresenter() {
        if (null == friendshipController) {
            friendshipController = new UserActionMenu(this, userDetail.getUid());
            friendshipController.setListener(new UserInfoCallbacksImpl(this));
        }
    }
    
    @Override
    protected void onDestroy() {
        if (friendshipController != null) {
            friendshipController.markBlocked();
        }
        
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen such as SameFriendsNoLoadActivity reports the prevented flag this way.
        // The flag is copied into userDetail, so onRetry2 then shows the matching menu.
        if (resultCode == RESULT_CODE_PREVENTED && data != null) {
            userDetail.setPrevented(data.getBooleanExtra(EXTRA_PREVENTED, false));
        }
    }
    
    protected String onReset() {
        return TITLE_USER_INFO;
    }
    
    /**
     * Stores the validated extra in userBrief, whose uid and source loadUserDetail sends. On
     * failure it shows a toast and calls delayedCheck, and onCreate then finishes.
     */
    protected boolean checkUserBrief() {
        userBrief = (UserBrief) getIntent().getSerializableExtra("user_brief");
        if (userBrief == null || !userBrief.valide()) {
            AppUtils.showShortToast(this, "您查看的用户信息出问题了，请联系客服");
            delayedCheck();
            return false;
        }
        
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
    
    protected void loadUserDetail() {
        showLoading();
        ApiRequests.sendUserInfoRequest(userBrief.getUid(), userBrief.getSource(), new UserInfoLoadCallback(this));
    }
    
    void handleLoadError(String message) {
        // The toast is skipped while the activity is paused, but delayedCheck runs either way.
        if (!isPaused()) {
            AppUtils.showShortToast(this, message);
        }
        
        delayedCheck();
    }
    
    protected void bindUserInfo() {
        ImageView iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        ImageLoader.getDefaultInstance().display(iv_avatar, userDetail.getBigAvatar());
        
        // vip
        View vip_mark = findViewById(R.id.vip_mark);
        if (userDetail.isVip()) {
            vip_mark.setVisibility(View.VISIBLE);
            vip_mark.setOnClickListener(this);
        } else {
            vip_mark.setVisibility(View.GONE);
        }

        // 姓名
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        String name = userDetail.getNick();
        // A null nick is shown as an empty name.
        if (null == name) {
            name = "";
        }
        // Names longer than 14 characters get text size 15, so that a long nickname takes less
        // room.
        if (name.length() > 14) {
            tv_name.setTextSize(15);
        }
        tv_name.setText(name);
        
        findViewById(R.id.contact_button).setOnClickListener(UserInfoActivity.this);
        
        setupContactButtons();

        addContentFragment();
        showContent();
        doNothing();
    }
    
    /**
     * Handles three cases. With neither a Weibo account nor a mobile number, every contact option
     * and splitter is hidden and only chat remains. A missing Weibo account removes its button and
     * splitter. A missing mobile hides SMS, phone and their splitters. Click listeners are
     * attached only to the options that have data.
     */
    private void setupContactButtons() {
        // 进入聊天界面
        findViewById(R.id.tv_contact_it_chat).setOnClickListener(this);
        
        // 微博私信
        String sinaweibo = userDetail.getSinaWeibo();
        String mobile = userDetail.getMobile();
        if (sinaweibo == null && mobile == null) {
            findViewById(R.id.v_split_0).setVisibility(View.INVISIBLE);
            findViewById(R.id.v_split_1).setVisibility(View.INVISIBLE);
            findViewById(R.id.v_split_2).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_contact_it_weibo).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_contact_it_msg).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_contact_it_phone).setVisibility(View.INVISIBLE);
        } else {
            View weiboView = findViewById(R.id.tv_contact_it_weibo);
            if (sinaweibo != null) {
                weiboView.setOnClickListener(this);
            } else {
                weiboView.setVisibility(View.GONE);
                findViewById(R.id.v_split_1).setVisibility(View.GONE);
                View padding = findViewById(R.id.padding_view);
                // Width 0 with weight 1 makes the padding view take the space freed by the removed
                // Weibo button, at height 3.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 3, 1);
                padding.setLayoutParams(lp);
            }
            
            View msgView = findViewById(R.id.tv_contact_it_msg);
            View phoneView = findViewById(R.id.tv_contact_it_phone);
            if (mobile != null) {
            	msgView.setOnClickListener(this);
            	phoneView.setOnClickListener(this);
            } else {
            	msgView.setVisibility(View.INVISIBLE);
            	phoneView.setVisibility(View.INVISIBLE);
                findViewById(R.id.v_split_1).setVisibility(View.INVISIBLE);
                findViewById(R.id.v_split_2).setVisibility(View.INVISIBLE);
            }
        }
    }
    
    private void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }
    
    private void addContentFragment() {
        // A content fragment restored after recreation is kept instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        Fragment fragment = createContentFragment();
        // commitAllowingStateLoss lets the add proceed even after the state has been saved, for
        // example when loading finishes in the background, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
    
    /**
     * Default content fragment. Subclasses override it, passing the same "user_detail" argument.
     */
    protected Fragment createContentFragment() {
        UserInfoContentFragment fragment = new UserInfoContentFragment();
        Bundle args = new Bundle();
        args.putSerializable("user_detail", userDetail);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.vip_mark:
            requestVipCenter();
            break;

        case R.id.tv_contact_it_chat:
            openChat();
            break;
            
        case R.id.tv_contact_it_weibo:
            shareWeibo();
            break;
            
        case R.id.tv_contact_it_msg:
            sendSms();
            break;

        case R.id.tv_contact_it_phone:
            callPhone();
            break;
            
        case R.id.contact_button:
            toggleContact();
            break;
            
        default:
            break;
        }
    }
    
    private void openChat() {
    	try{
    		ChatWithoutItemActivity.start2(userDetail.getUid(), userDetail.getNick(), this);
    	}catch(NullPointerException e){
    		e.printStackTrace();
    	}
    }
    
    private void requestVipCenter() {
        // The loading state is shown before the session-only request.
        showLoading();
        ApiRequests.sendNoArgRequest(UserSession.getSessionId(), new VipProfileLoadCallback(this));
    }
    
    final void openVipCenterNotVip() {
        startActivity(new Intent(this, VipCenterForNotVipActivity.class));
    }
    
    void openVipCenterForVip(Profile profile) {
        Intent i = new Intent(this, VipCenterForVipActivity.class);
        i.putExtra("profile", profile);
        startActivity(i);
    }
    
    void showMessage(ApiResponse response) {
        // A null response falls back to the generic no-data toast.
        if (response != null) {
            AppUtils.showShortToast(this, response.getMessage());
        } else {
            AppUtils.showNoDataToast(this);
        }
    }
    
    private void toggleContact() {
        // The panel is made visible before open() so it shows during the opening scroll. It is
        // hidden only after close().
        if (scrollLayout.isOpen()) {
            scrollLayout.close();
            contactLayout.setVisibility(View.INVISIBLE);
        } else {
            contactLayout.setVisibility(View.VISIBLE);

            scrollLayout.open();
        }
    }
    
    private void doNothing() {
    }
    
    private void callPhone() {
        String input = userDetail.getMobile();
        // The null check repeats the guard in setupContactButtons, which attaches this listener
        // only when a mobile number exists.
        if (input != null) {
            AppUtils.dialPhone(this, input);
        }
    }
    
    private String buildSmsText() {
        // The greeting and the URL tagged with "sms" are joined into one format string. The nick
        // fills the greeting's %s, and the current user's id fills the next one, in the profile
        // URL.
        String url4sms = AppUtils.appendPushParams(profileUrlFormat, "sms");
        return String.format(greetingFormat + url4sms + " ", userDetail.getNick(), UserSession.getUserId());
    }
    
    private String buildWeiboText() {
        String url4weibo = AppUtils.appendPushParams(profileUrlFormat, "weibo");
        // Same as buildSmsText, but it addresses the user's Weibo account and tags the URL with
        // "weibo".
        return String.format(greetingFormat + url4weibo + " ", userDetail.getSinaWeibo(), UserSession.getUserId());
    }
    
    private void sendSms() {
        String input = userDetail.getMobile();
        if (input != null) {
            AppUtils.sendSms(this, input, buildSmsText());
        }
    }

    private void shareWeibo() {
        // Weibo sharing needs a stored Sina token; without one the user is asked to log in with
        // Sina Weibo. The text is passed to WeiboContactActivity under "xjy_feed".
        if (null != UserSession.getSinaToken()) {
            Intent i = new Intent(this, WeiboContactActivity.class);
            i.putExtra("xjy_feed", buildWeiboText());
            startActivity(i);
        } else {
            AppUtils.showShortToast(this, "无法发布微博~请先用新浪微博账号登录");
        }
    }
}
