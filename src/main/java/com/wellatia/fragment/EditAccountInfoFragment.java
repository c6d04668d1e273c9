/*
 * Form that edits the signed-in user's Profile: nick, email, QQ, mobile, Tencent Weibo, gender,
 * region and avatar. onCreate copies the Profile from the "profile" argument, and bindViews fills
 * the inputs and wires the clicks into onClick. collectProfile validates the inputs and writes
 * them back. The chosen avatar comes back through a static field of TakeAvatarPictureActivity and
 * is uploaded as compressed JPEG bytes. The region picker needs RegionLoader data, which is loaded
 * on demand with areaLoading as a guard. Save and shipping-address clicks are passed on to the
 * HomeLoginActions listener.
 */
package com.wellatia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.TakeAvatarPictureActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.City;
import com.wellatia.data.Province;
import com.wellatia.data.RegionLoader;
import com.wellatia.data.RegionResult;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.VipType;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.CityPickListener;
import com.wellatia.widget.CityPickerDialog;
import com.wellatia.widget.GenderRadioGroup;

public class EditAccountInfoFragment extends Fragment implements View.OnClickListener, CityPickListener
{
	private static final int REQUEST_AVATAR = 1;
	
	public EditAccountInfoFragment()
	{
	}
	
	/**
	 * Receives the save and shipping-address clicks. While it is null, both buttons do nothing.
	 */
	HomeLoginActions listener;
	public void setListener(HomeLoginActions listener)
	{
		this.listener = listener;
	}
	
	private Profile			profile;
	private EditText		nickInput;
	private EditText		emailInput;
	private EditText		qqInput;
	private EditText		mobileInput;
	private EditText		tencentWeiboInput;
	private TextView		areaView;
	private GenderRadioGroup	genderPanel;
	/**
	 * Region ids picked for the profile. They start as the profile's values and are replaced by
	 * onCitySelected, then copied back in collectProfile.
	 */
	private String			province;
	private String			city;
	private final String	joinTitle			= "加入\"二货\"会员";
	private final String	joinIllustration	= "您可以享受\"二货\"会员特权";
	private Bitmap			avatarBitmap		= null;
	// 上传头像后的返回地址
	String					avatarUrl			= null;
	
	// 是否已销毁
	boolean					destroyed			= false;
	// 是否正在加载地区数据
	boolean					areaLoading			= false;
	
	public String getAvatarUrl()
	{
		return avatarUrl;
	}
	
	/**
	 * Returns null on a validation failure after showing a toast, or when no profile was given.
	 * The fields are written in order, so a failure can leave earlier fields on the profile
	 * already changed. For example, a valid nick with the email "abc" stores both the nick and
	 * "abc" on profile, then returns null.
	 */
	public Profile collectProfile()
	{
		if (profile != null)
		{
			profile.nick = nickInput.getText().toString().trim();
			if (profile.nick.length() == 0)
			{
				AppUtils.showShortToast(getActivity(), "请输入昵称~");
				return null;
			}
			profile.email = emailInput.getText().toString().trim();
			// An empty email is accepted. Only a non-empty value must pass AppUtils.isEmail.
			if (profile.email.length() > 0 && !AppUtils.isEmail(profile.email))
			{
				AppUtils.showShortToast(getActivity(), "请输入有效的邮箱~");
				return null;
			}
			profile.qq = qqInput.getText().toString().trim();
			profile.tencentWeibo = tencentWeiboInput.getText().toString().trim();
			profile.mobile = mobileInput.getText().toString().trim();
			// Unlike email, mobile is required: an empty value fails just as an invalid number
			// does.
			if (profile.mobile.length() == 0 || !AppUtils.isMobilePhone(profile.mobile))
			{
				AppUtils.showShortToast(getActivity(), "请输入有效的手机号码~");
				return null;
			}
			profile.province = province;
			profile.city = city;
			profile.gender = genderPanel.getGender();
			return profile;
		}
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Assumes arguments with a non-null "profile" entry. The next line reads its fields
		// without a null check.
		profile = (Profile) args.getSerializable("profile");
		province = profile.province;
		city = profile.city;
		destroyed = false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.account_info_edit, null);
		bindViews(root);
		return root;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The destroyed flag is set after the bitmap is released. Callbacks that hold this
		// fragment can check it before touching the UI.
		recycleAvatar();
		destroyed = true;
	}
	
	private void recycleAvatar()
	{
		if (avatarBitmap != null && !avatarBitmap.isRecycled())
		{
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
	}
	
	private void bindViews(View root)
	{
		ImageView avatarView = (ImageView) root.findViewById(R.id.iv_avatar);
		ImageLoader.getDefaultInstance().display(avatarView, profile.bigAvatar);
		root.findViewById(R.id.tv_edit_avatar).setOnClickListener(this);
		nickInput = (EditText) root.findViewById(R.id.et_name);
		nickInput.setText(profile.nick);
		emailInput = (EditText) root.findViewById(R.id.et_email);
		emailInput.setText(profile.email);
		qqInput = (EditText) root.findViewById(R.id.et_qq);
		qqInput.setText(profile.qq);
		mobileInput = (EditText) root.findViewById(R.id.et_mobile);
		mobileInput.setText(profile.mobile);
		tencentWeiboInput = (EditText) root.findViewById(R.id.et_tencent_weibo);
		tencentWeiboInput.setText(profile.tencentWeibo);
		areaView = (TextView) root.findViewById(R.id.tv_area);
		areaView.setOnClickListener(this);
		// The area label is shown only when both ids exist and RegionLoader resolves them. It
		// joins whichever of the two names were found, so a result with only a province name shows
		// just that name.
		if (profile.province != null && profile.city != null)
		{
			RegionResult regionResult = RegionLoader.lookupRegion(profile.province, profile.city);
			if (regionResult != null)
			{
				if (regionResult.provinceName != null && regionResult.cityName != null)
				{
					areaView.setText(regionResult.provinceName + regionResult.cityName);
				}
				else if (regionResult.provinceName != null)
				{
					areaView.setText(regionResult.provinceName);
				}
				else if (regionResult.cityName != null)
				{
					areaView.setText(regionResult.cityName);
				}
			}
		}
		// 点击时隐藏软键盘
		root.findViewById(R.id.content_table).setOnClickListener(this);
		View joinVip = root.findViewById(R.id.rl_join_vip);
		TextView illustration = (TextView) root.findViewById(R.id.tv_illustration);
		// Members get the privileges text and EditAccountEditListener. Everyone else gets the join
		// title and EditAccountActionListener.
		if (profile.vipInfo.memberStatus == VipType.YES)
		{
			illustration.setText(joinIllustration);
			joinVip.setOnClickListener(new EditAccountEditListener(this));
		}
		else
		{
			illustration.setText(joinTitle);
			joinVip.setOnClickListener(new EditAccountActionListener(this));
		}
		root.findViewById(R.id.tv_save).setOnClickListener(this);
		genderPanel = (GenderRadioGroup) root.findViewById(R.id.gender_panel);
		genderPanel.setGender(profile.gender);
		root.findViewById(R.id.rl_shipping_address).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_save:
				onSaveClicked();
				break;
			case R.id.rl_shipping_address:
				onShippingClicked();
				break;
			case R.id.tv_edit_avatar:
				takeAvatarPicture();
				break;
			// 点击空白处隐藏软键盘
			case R.id.content_table:
				hideKeyboard();
				break;
			// 点击所在省市时显示地区菜单
			case R.id.tv_area:
				// 点击所在省市按钮
				onAreaClicked();
				break;
		}
	}
	
	private void onSaveClicked()
	{
		if (listener != null)
		{
			// Saving is delegated: the listener's onLoginFailure is what runs for the save button.
			listener.onLoginFailure();
		}
	}
	
	private void onShippingClicked()
	{
		if (listener != null)
		{
			// The shipping-address row calls the listener's onLoginSuccess.
			listener.onLoginSuccess();
		}
	}
	
	private void takeAvatarPicture()
	{
		FragmentActivity activity = getActivity();
		Intent intent = new Intent(activity, TakeAvatarPictureActivity.class);
		startActivityForResult(intent, REQUEST_AVATAR);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_AVATAR)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// The picture activity hands its bitmap over through a static field rather than
				// the Intent. Reading it and then nulling the field means the bitmap is held only
				// here afterwards.
				Bitmap temp = TakeAvatarPictureActivity.avatarBitmap;
				// 将临时中转变量设为null,否则会引起内存泄露
				TakeAvatarPictureActivity.avatarBitmap = null;
				if (temp != null && !temp.isRecycled())
				{
					avatarBitmap = temp;
				}
				// Runs even when the handed-over bitmap was missing or recycled. uploadAvatar then
				// does nothing, because avatarBitmap keeps its earlier value or is null.
				uploadAvatar();
			}
		}
	}
	
	private void uploadAvatar()
	{
		if (avatarBitmap != null && !avatarBitmap.isRecycled())
		{
			// JPEG at quality 70. The field is cleared right after, so recycleAvatar in onDestroy
			// no longer sees this bitmap.
			byte[] buf = AppUtils.compressBitmap(avatarBitmap,
					Bitmap.CompressFormat.JPEG, 70, true);
			avatarBitmap = null;
			String requestUserID = UserSession.getSessionId();
			ApiRequests.sendStringBytesRequest(requestUserID, buf, new EditAccountProfileCallback(this));
		}
	}
	
	void showAvatar(String url)
	{
		// getView is null once the view is destroyed, so a late upload callback does nothing here.
		View root = getView();
		if (root != null)
		{
			ImageView avatarView = (ImageView) root.findViewById(R.id.iv_avatar);
			ImageLoader imageLoader = ImageLoader.getDefaultInstance();
			if (avatarView != null && imageLoader != null)
			{
				imageLoader.display(avatarView, url);
			}
		}
	}
	
	final void loadAddresses()
	{
		// Sends a request with the session id and no other arguments. The AvatarUploadCallback
		// holds this fragment so it can report back.
		ApiRequests.sendNoArgRequest(UserSession.getSessionId(), new AvatarUploadCallback(this));
	}
	
	private void onAreaClicked()
	{
		// The picker opens only when region data is present. Otherwise one reload starts, and
		// further clicks while areaLoading is true do nothing and show no toast.
		if (RegionLoader.isDataLoaded())
		{
			CityPickerDialog dialog = new CityPickerDialog(getActivity());
			dialog.setListener(this);
			dialog.show();
		}
		else if (!areaLoading)
		{
			loadAreaData();
			AppUtils.showShortToast(getActivity(), "出错了，正在尝试重新读取数据，请稍后...");
		}
	}
	
	private void loadAreaData()
	{
		// The flag is set before loadAsync so a second click cannot start a parallel load.
		// EditAccountDataCallback gets this fragment and can reset it.
		areaLoading = true;
		RegionLoader loader = new RegionLoader(getActivity());
		loader.setListener(new EditAccountDataCallback(this));
		loader.loadAsync();
	}
	
	@Override
	public void onCitySelected(Province province, City city)
	{
		// Only the ids are stored for collectProfile. The label shows the names joined with no
		// separator.
		this.province = province.id;
		this.city = city.id;
		areaView.setText(province.name + city.name);
	}
	
	private void hideKeyboard()
	{
		InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only the first focused field in this order is used. Any one of their window tokens would
		// close the keyboard, since all of them are in the same window.
		if (nickInput.isFocused())
		{
			im.hideSoftInputFromWindow(nickInput.getWindowToken(), 0);
		}
		else if (mobileInput.isFocused())
		{
			im.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
		}
		else if (emailInput.isFocused())
		{
			im.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
		}
		else if (qqInput.isFocused())
		{
			im.hideSoftInputFromWindow(qqInput.getWindowToken(), 0);
		}
		else if (tencentWeiboInput.isFocused())
		{
			im.hideSoftInputFromWindow(tencentWeiboInput.getWindowToken(), 0);
		}
		
	}
}
