/*
 * Shows read-only account details for a Profile passed in the fragment arguments under "profile".
 * onCreate reads the profile, and onCreateView inflates account_info_show and fills it. The avatar
 * goes through ImageLoader, the contact fields are plain text, and the area text is resolved from
 * province and city codes with RegionLoader. The VIP row text and its click listener depend on the
 * member status. The arguments must be set before onCreate, and the profile's vipInfo must be
 * present when the view is built.
 */
package com.wellatia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.LoadCallback;
import com.wellatia.data.RegionLoader;
import com.wellatia.data.RegionResult;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.VipType;
import com.wellatia.image.ImageLoader;

public class ShowAccountInfoFragment extends Fragment {

	/**
	 * Stored by setListener; nothing in this class reads it.
	 */
	LoadCallback listener;
	private Profile profile;

	private final String joinVipLabel = "加入\"二货\"会员";
	private final String vipBenefitLabel = "您可以享受\"二货\"会员特权";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// getArguments() must return a Bundle here, or this line throws; a missing key leaves
		// profile null and bindProfile fails.
		profile = (Profile) arguments.getSerializable("profile");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final int layoutId = R.layout.account_info_show;
		final View view = inflater.inflate(layoutId, null);
		bindProfile(view);
		return view;
	}

	private void bindProfile(View content) {
		ImageView avatar = (ImageView) content.findViewById(R.id.iv_avatar);
		ImageLoader.getDefaultInstance().display(avatar, profile.bigAvatar);
		((TextView) content.findViewById(R.id.tv_name)).setText(profile.nick);
		((TextView) content.findViewById(R.id.tv_email)).setText(profile.email);
		((TextView) content.findViewById(R.id.tv_qq)).setText(profile.qq);
		((TextView) content.findViewById(R.id.tv_mobile)).setText(profile.mobile);
		((TextView) content.findViewById(R.id.tv_tecent_weibo))
				.setText(profile.tencentWeibo);
		final TextView areaView = (TextView) content
				.findViewById(R.id.tv_area);
		// Cleared first, so the area stays blank when province or city is null or the lookup
		// returns nothing.
		areaView.setText(null);
		if (profile.province != null && profile.city != null) {
			RegionResult region = RegionLoader.lookupRegion(profile.province,
					profile.city);

			if (region != null) {
				// Both names are joined with no separator. If only one is resolved, that name
				// alone is shown; if neither is, the field stays blank.
				if (region.provinceName != null && region.cityName != null) {
					areaView.setText(region.provinceName + region.cityName);
				} else if (region.provinceName != null) {
					areaView.setText(region.provinceName);
				} else if (region.cityName != null) {
					areaView.setText(region.cityName);
				}
			}
		}
		View joinVipView = content.findViewById(R.id.rl_join_vip);
		TextView illView = (TextView) content.findViewById(R.id.tv_illustration);
		// Members see the benefits label and get ShowAccountEditListener on the row; everyone else
		// sees the join label and ShowAccountActionListener.
		if (profile.vipInfo.memberStatus == VipType.YES) {
			illView.setText(vipBenefitLabel);
			joinVipView.setOnClickListener(new ShowAccountEditListener(this));
		} else {
			illView.setText(joinVipLabel);
			joinVipView.setOnClickListener(new ShowAccountActionListener(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result to the base Fragment; no request code is handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setListener(LoadCallback listener) {
		this.listener = listener;
	}
}
