/*
 * Shows a member's name, avatar and expiry time, with links to account info, the member's deals,
 * copying the service QQ number, and extension. The profile comes from the "profile" extra when
 * start supplied one. Otherwise loadProfile fetches it and ProfileLoadCallback hands it to
 * onProfileLoaded. After ExtendVipActivity returns result code 3, extensionPending is set and the
 * profile is fetched again. The new expiry time then appears both on the page and in a success
 * alert.
 */
package com.wellatia.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.activity.MyDealActivity;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.Profile;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;

public class VipCenterForVipActivity extends XJYActivity implements View.OnClickListener {

	private static final String TITLE = "会员中心";
	private final int REQUEST_CODE = 1;
	private Profile profile;
	/**
	 * Set only before the reload that follows an extension and cleared once the alert is shown; if
	 * that load fails it stays set, so the next successful load shows the alert.
	 */
	private boolean extensionPending = false;

	public static void start(Profile profile, Context context) {
		Intent intent = new Intent(context, VipCenterForVipActivity.class);
		// The profile is read back with getSerializableExtra in onCreate.
		intent.putExtra("profile", profile);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip_center_vip);
		TextView textView = null;
		textView = (TextView) findViewById(R.id.tv_self_info);
		textView.setText(Html.fromHtml("<u>个人信息</u> >"));
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.tv_my_sales);
		textView.setText(Html.fromHtml("<u>我的\"二货\"</u> >"));
		textView.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.tv_copy_qq);
		textView.setText(Html.fromHtml("<u>复制客服QQ</u> >"));
		textView.setOnClickListener(this);
		findViewById(R.id.tv_vip_extention).setOnClickListener(this);

		// Null when the activity was opened without the extra, as JoinVipConfirmActivity and
		// ExtendVipFromMessageCenterActivity do, which triggers a network load.
		profile = (Profile) getIntent().getSerializableExtra("profile");
		if (profile != null) {
			registerHomeReceiver();
		} else {
			loadProfile();
		}

		bindBackButton();
		setTitle(TITLE);
		bindHomeButton();
	}

	/**
	 * Fills the name, expiry text and avatar from profile; profile and profile.vipInfo must both
	 * be non-null.
	 */
	private void registerHomeReceiver() {
		TextView nameTextView = (TextView) findViewById(R.id.tv_name);
		nameTextView.setText(profile.nick);

		TextView dueTimeTxt = (TextView) findViewById(R.id.tv_vip_duration);
		dueTimeTxt.setText(String.format("您的\"二货\"会员资格将在%s过期。 为了不影响您的正常使用，您可以通过会员延期，继续享受会员特权。",
				profile.vipInfo.expirationTime));

		ImageView iv = (ImageView) findViewById(R.id.iv_avatar);
		ImageLoader.getDefaultInstance().display(iv, profile.smallAvatar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_self_info:
			// This case opens AccountInfoActivity through ensureLoadingDialog.
			ensureLoadingDialog();
			break;
		case R.id.tv_my_sales:
			openMyDeals();
			break;
		case R.id.tv_copy_qq:
			copyServiceQq();
			break;
		case R.id.tv_vip_extention:
			openExtendVip();
			break;

		default:
			break;
		}
	}

	private void ensureLoadingDialog() {
		Intent intent = new Intent(this, AccountInfoActivity.class);
		startActivity(intent);
	}

	private void openMyDeals() {
		MyDealActivity.start(this);
	}

	private void copyServiceQq() {
		// Reads profile.vipInfo, so nothing is copied until profile is set.
		if (profile == null) {
			return;
		}
		AppUtils.copyToClipboard(this, profile.vipInfo.serviceQQ);
		AppUtils.showShortToast(this, "复制成功");
	}

	private void openExtendVip() {
		Intent intent = new Intent(this, ExtendVipActivity.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The reload refreshes the expiry time, and extensionPending makes onProfileLoaded follow
		// it with the success alert.
		if (requestCode == REQUEST_CODE && resultCode == 3) {
			extensionPending = true;
			loadProfile();
		}
	}

	private void loadProfile() {
		// Without a network only a toast appears; no loading indicator is shown and
		// extensionPending stays as it was.
		if (AppUtils.isNetworkAvailable(this)) {
			showLoading();
			// The callback calls back into this activity and checks isPageDestroyed before
			// touching it.
			ApiRequests.sendNoArgRequest(UserSession.getSessionId(), new ProfileLoadCallback(this));
		} else {
			AppUtils.showNoNetworkToast(this);
		}
	}

	/**
	 * Package-private so ProfileLoadCallback can deliver the loaded profile.
	 */
	void onProfileLoaded(Profile profile) {
		this.profile = profile;
		registerHomeReceiver();

		if (extensionPending) {
			showExtendSuccessDialog();
			extensionPending = false;
		}
	}

	private void showExtendSuccessDialog() {
		// Reads the expiry time from the freshly stored profile, so it shows the extended date.
		AppUtils.showAlert(this, "延期成功", String.format("您的会员资格已经成功延期到%s。",
				profile.vipInfo.expirationTime), "我知道了");
	}

}
