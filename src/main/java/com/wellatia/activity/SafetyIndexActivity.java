/*
 * Shows a trust-score page for the item passed in the "ItemDetail" intent extra. The page closes
 * itself if there is no session, no item, or the item has no seller (for-sale items) or buyer
 * (wanted items). onCreate fills the item brief panel, picks a prompt to upload contacts or bind
 * Weibo or QQ, and adds a bottom fragment chosen by item.forSale. It then registers a receiver for
 * successful binds and requests the risk score, plus the profile when the session has no small
 * avatar. The content stays invisible until renderResult runs once and draws the panel from
 * riskScore, commonFriendCount, comment1, comment2 and the two avatar URLs.
 */
package com.wellatia.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.itemdetail.BuyerBottomFragment;
import com.wellatia.activity.itemdetail.ToSaleBottomFragment;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.LoginMessageListener;
import com.wellatia.data.ProfileManager;
import com.wellatia.data.QqLoginManager;
import com.wellatia.data.SinaLoginManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.InsuranceType;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.userinfo.SameFriendsLoadDataActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.view.RainbowView;
import com.umeng.analytics.MobclickAgent;

/**
 * 靠谱度页面
 *
 */
public class SafetyIndexActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener, LoginMessageListener {
	private static final String safetyIndexTitle = "靠谱度";
	private static final String contactsHint = "启用手机通讯录好友匹配功能";
	private final static String weiboBindHint = "绑定新浪微博";
    private final static String qqBindHint = "绑定QQ账号";
	
	private View contentView;
	/**
	 * Set by setupMoreContact and read by onMoreContactClick; it stays null only when the whole
	 * prompt layout is hidden, so its text view cannot be clicked.
	 */
	private ShareTarget moreContactType;
	/**
	 * Registered near the end of onCreate, so it is still null when onCreate finished early;
	 * onDestroy unregisters it only when it is set.
	 */
	private BroadcastReceiver bindReceiver = null;
	
	/**
	 * The other party: the seller when the item is for sale, otherwise the buyer. onCreate
	 * guarantees it is non-null before any click handler can use it.
	 */
	private UserDetail owner = null;

	//面板数据源
	int riskScore = -1;
	/**
	 * -1 means not loaded yet; renderResult hides the friends line for any value up to 0, so -1
	 * and 0 look the same.
	 */
	int commonFriendCount = -1;
	String comment1 = null;
	String comment2 = null;
	/**
	 * The viewer's own avatar, drawn on the left. When the session has none, loadData falls back
	 * to a profile request.
	 */
	String leftAvatarUrl = null;
	private String rightAvatarUrl = null;
	/**
	 * Set on the first renderResult call, so later calls do nothing.
	 */
	boolean resultRendered = false;
	private ItemDetail item;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_index);

		//异常检查
		if(UserSession.getSessionId() == null){
			// finish() does not stop onCreate, so the return is needed to skip binding views and
			// sending requests.
			finish();
			return;
		}
		item = (ItemDetail) getIntent().getSerializableExtra("ItemDetail");
		if(item == null){
			AppUtils.showShortToast(this, "001靠谱度数据错误，请联系客服");
			finish();
			return;
		}
		
		bindBackButton();
		setTitle(safetyIndexTitle);
		bindHomeButton();
		
		findViewById(R.id.iv_mark).setVisibility(View.VISIBLE);
		
		View insurancePrompt = findViewById(R.id.tv_insurance_prompt);
		// Any insurance type other than eNone shows the prompt.
		if(item.insuranceType != InsuranceType.eNone){
			insurancePrompt.setVisibility(View.VISIBLE);
		}else{
			insurancePrompt.setVisibility(View.GONE);
		}

		ImageView imageView = (ImageView) findViewById(R.id.iv_picture);
		// The item's first valid small URL is used when the item is for sale or has such a URL.
		// Only a wanted item without a valid picture falls back to the default file name; for
		// example, a wanted item with no pictures gets "request_default_normal.jpg".
		String pictureSmall = item.forSale || ItemDetail.getFirstValidateSmallUrl(item) != null ? ItemDetail.getFirstValidateSmallUrl(item) :
			"request_default_normal.jpg";
		ImageLoader loader = ImageLoader.getDefaultInstance();
		// The default loader can be null, in which case the picture is simply not drawn.
		if (loader != null) {
			loader.display(imageView, pictureSmall);
		}
		TextView nameView = (TextView)findViewById(R.id.tv_item_name);
		nameView.setText(item.itemName);
		
		TextView nickView = (TextView)findViewById(R.id.tv_owner_nick);
		// Both branches do the same thing and differ only in which party becomes owner; that
		// party's nick and small avatar go on the right side of the panel.
		if(item.forSale){
			owner = item.itemSeller;
			if(owner == null){
				AppUtils.showShortToast(this, "002靠谱度数据错误，请联系客服");
				finish();
				return;
			}
			
			nickView.setText("by: " + owner.getNick());
			rightAvatarUrl = owner.getSmallAvatar();
		}else{
			owner = item.itemBuyer;
			if(owner == null){
				AppUtils.showShortToast(this, "003靠谱度数据错误，请联系客服");
				finish();
				return;
			}
			
			nickView.setText("by: " + owner.getNick());
			rightAvatarUrl = owner.getSmallAvatar();
		}
		TextView priceView = (TextView)findViewById(R.id.tv_item_price);
		priceView.setText(AppUtils.createPriceSpannable(this, item.itemPrice));
		// A tap on the brief panel calls onReset, which closes this page.
		findViewById(R.id.rl_item_brief_panel).setOnClickListener(this);
		
		//更多通讯录
		setupMoreContact();
		
		contentView = findViewById(R.id.ll_content);
		// INVISIBLE, not GONE, so the layout keeps its space while the data loads.
		contentView.setVisibility(View.INVISIBLE);
		
		// The bottom fragment reads the item from its arguments, so this must run after item is
		// known to be non-null.
		addBottomFragment();
		
		registerBindReceiver();
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume are paired with the lifecycle so session times are counted.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * The risk score is always requested. The profile request is added only when
	 * UserSession.getSmallAvatar() returns null.
	 */
	void loadData(){
		// When there is no network, requestRiskScore only shows a toast and returns without a
		// loading indicator; the avatar check below still runs.
		requestRiskScore();
		leftAvatarUrl = UserSession.getSmallAvatar();
		//间接得到左边的头像
		if(leftAvatarUrl == null){
			fetchSafetyInfo();
		}
	}
	
	/**
	 * Offers the first missing step in a fixed order: contact upload, then Weibo, then QQ. For
	 * example, with contacts uploaded, a Sina uid set and no QQ open id, the QQ prompt is shown.
	 * When all three are done, the layout is hidden.
	 */
	void setupMoreContact(){
		View moreContactLayout = findViewById(R.id.ll_more_contact);
		TextView moreContactView = (TextView)findViewById(R.id.tv_more_contact);
		moreContactView.setOnClickListener(this);
		if (!UserSession.isContactsUploaded()) {
			moreContactView.setText(contactsHint);
			moreContactType = ShareTarget.CONTACT;
		} else if(UserSession.getSinaUid() == null){
		    moreContactView.setText(weiboBindHint);
		    moreContactType = ShareTarget.WEIBO;
		}else if(UserSession.getQqOpenId() == null){
		    moreContactView.setText(qqBindHint);
            moreContactType = ShareTarget.QQ;
		}else{
			moreContactLayout.setVisibility(View.GONE);
		}
	}
	
	private void registerBindReceiver(){
		bindReceiver = new SafetyIndexReceiver(this);
		// Only broadcasts with exactly this action string reach the receiver.
		IntentFilter filter = new IntentFilter("com.wellatia.ACTION_BIND_SUCCEED");
		registerReceiver(bindReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Each binder exists only after its bind flow was started, so both are checked for null
		// before they are stopped.
		if(weiboBinder != null){
			weiboBinder.stop();
		}
		
		if(qqBinder != null){
            qqBinder.stop();
        }
		
		if(bindReceiver != null){
			unregisterReceiver(bindReceiver);
			// Cleared after unregistering so the receiver is never unregistered twice.
			bindReceiver = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only one binder receives the result: the Weibo binder whenever it exists, otherwise the
		// QQ binder.
		if(weiboBinder != null){
			weiboBinder.onActivityResult(requestCode, resultCode, data);
		}else if(qqBinder != null){
		    qqBinder.onActivityResult(requestCode, resultCode, data);
		}
	}
	
    private SinaLoginManager weiboBinder = null;
	/**
	 * Creates the binder on the first tap and reuses it afterwards. A tap while a login is still
	 * running shows a wait message instead of starting a second login.
	 */
	private synchronized void startWeiboBind(){
		if(weiboBinder == null){
			weiboBinder = new SinaLoginManager(this);
			weiboBinder.setMessageListener(this);
			weiboBinder.startLogin();
		}else {
			if(! weiboBinder.isLoggingIn()){
				weiboBinder.startLogin();
			}else{
				onMessage("正在绑定新浪微博账号，请稍等...");
			}
		}
	}
	
	private QqLoginManager qqBinder = null;
	/**
	 * Same lazy create-and-reuse pattern as startWeiboBind, but for the QQ binder.
	 */
	private synchronized void startQqBind(){
        if(qqBinder == null){
            qqBinder = new QqLoginManager(this);
            qqBinder.setMessageListener(this);
            qqBinder.startLogin();
        }else {
            if(! qqBinder.isLoggingIn()){
                qqBinder.startLogin();
            }else{
                onMessage("正在绑定QQ账号，请稍后...");
            }
        }
    }
	
	@Override
	public void onMessage(String message) {
		// Login callbacks can arrive after the page is gone; no toast is shown then.
		if(! isDestroyed()){
			AppUtils.showShortToast(this, message);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_item_brief_panel:
			onReset();
			break;

		case R.id.tv_friends_num:
			openCommonFriends();
			break;
			
		case R.id.tv_more_contact:
			onMoreContactClick();
			break;
		}
	}
	/**
	 * 点击宝贝的简介到这里，会关闭页面. <p>
	 */
	protected void onReset() {
		finish();
	}
	
	/**
	 * Maps riskScore to one of four backgrounds by upper bounds 25, 50 and 75. For example, 60
	 * gets bg_3, 90 gets bg_4, and an unloaded -1 gets the first one.
	 */
	final void renderResult(){
		if(! resultRendered){
			resultRendered = true;

			RainbowView rainbowView = (RainbowView) findViewById(R.id.rv_safety_index);
			
			TextView commentView1 = (TextView)findViewById(R.id.tv_comment_1);
			commentView1.setText(comment1);
			
			TextView commentView2 = (TextView)findViewById(R.id.tv_comment_2);
			commentView2.setText(comment2);

			if(riskScore <= 25){
				rainbowView.setRainbowImageResource(R.drawable.safety_index_risk_bg);
			}else if(riskScore <= 50){
				rainbowView.setRainbowImageResource(R.drawable.safety_index_risk_bg_2);
			}else if(riskScore <= 75){
				rainbowView.setRainbowImageResource(R.drawable.safety_index_risk_bg_3);
			}else{
				rainbowView.setRainbowImageResource(R.drawable.safety_index_risk_bg_4);
			}
			
			//注意跟共同好友数一起来的, 如果有0个共同好友，不显示
			TextView friendsTv = (TextView)findViewById(R.id.tv_friends_num);
			// Only a positive count makes the line visible and clickable; the click opens the
			// common friends list.
			if(commonFriendCount > 0){
				friendsTv.setVisibility(View.VISIBLE);
				friendsTv.setText(String.format("有%s个共同好友", commonFriendCount));
				friendsTv.setOnClickListener(this);
			}else
			{
				friendsTv.setVisibility(View.INVISIBLE);
			}
			
			ImageView leftAvatar = rainbowView.getLeftImageView();
			ImageView rightAvatar = rainbowView.getRightImageView();
			ImageLoader loader = ImageLoader.getDefaultInstance();
			if(loader != null){
				loader.display(leftAvatar, leftAvatarUrl);
				loader.display(rightAvatar, rightAvatarUrl);
			}
			rightAvatar.setOnClickListener(new SafetyIndexClickListener(this));
			
			// Reveals the content that onCreate hid; the guard above makes this happen once.
			contentView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加底部Fragment，看item是出售宝贝还是求购
	 */
	private void addBottomFragment(){
		Bundle bundle = new Bundle();
		bundle.putSerializable("ItemDetail", item);
		// For-sale items get the buyer-side fragment with progress and bargain listeners; wanted
		// items get the seller-side fragment with a single callback.
		if(item.forSale){
			BuyerBottomFragment buyBottomFragment = new BuyerBottomFragment();
			buyBottomFragment.setArguments(bundle);
			buyBottomFragment.setProgressListener(new SafetyIndexItemListener(this));
			buyBottomFragment.setBargainListener(new SafetyIndexIdleListener(this));
			getSupportFragmentManager().beginTransaction().
				add(R.id.bottom_container, buyBottomFragment).commitAllowingStateLoss();
		}else
		{
			ToSaleBottomFragment sellFragment = new ToSaleBottomFragment();
			sellFragment.setArguments(bundle);
			sellFragment.setCallback(new SafetyIndexNoOpListener(this));
	
			getSupportFragmentManager().beginTransaction().
				add(R.id.bottom_container, sellFragment).commitAllowingStateLoss();
		}
	}
	
	private void onMoreContactClick(){
		// The QQ case falls into default, which only breaks, so it behaves like its own case.
		switch (moreContactType) {
		case CONTACT:
			showContactDialog();
			break;

		case WEIBO:
			startWeiboBindFlow();
			break;
		case QQ:
		    startQqBindFlow();
		default:
			break;
		}
	}
	
	private void showContactDialog(){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("开启通讯录，交易更安全迅速")
		.setPositiveButton("知道了", new SafetyIndexDialogCancelListener(this));
		ad.create().show();
	}

	private void startWeiboBindFlow() {
		startWeiboBind();
	}
	
	private void startQqBindFlow() {
        startQqBind();
    }
	
	/**
	 * 跳转到对方的个人主页。<p>
	 */
	final void openOwnerProfile() {
		// owner is non-null here because onCreate finishes the page otherwise.
		NewUserInfoActivity.start(this, owner.getUid());
	}
	
	private void openCommonFriends() {
		UserBrief user = new UserBrief();
		user.getUserBrief(owner);
		
        Intent intent = new Intent(this, SameFriendsLoadDataActivity.class);
        // The receiving activity reads the other party under the "user_brief" key.
        intent.putExtra("user_brief", user);
        startActivity(intent);
		
	}
	
	//网络请求获取响应数据相关代码------------------->
	private void requestRiskScore(){
		// Without a network, a toast is shown and no loading indicator or request is started.
		if(item != null){
			if(! AppUtils.isNetworkAvailable((Context) this)){
				AppUtils.showNoNetworkToast((Context) this);
				return;
			}
			
			double latitude = LocationManager.getLatitude();
			double longitude = LocationManager.getLongitude();
			showLoading();
			// The location is passed longitude first, then latitude; swapping the two would send
			// wrong coordinates.
			ApiRequests.sendNamedLocatedRequest(UserSession.getSessionId(), item.itemId,
					longitude, latitude, new SafetyIndexResponseCallback(this));
		}
	}
	
	private void fetchSafetyInfo(){
		// A new manager is made for each call, and its listener is given this activity.
		ProfileManager profileManager = new ProfileManager();
		profileManager.setListener(new SafetyIndexProfileCallback(this));
		profileManager.requestProfile();
		showLoading();
	}
}
