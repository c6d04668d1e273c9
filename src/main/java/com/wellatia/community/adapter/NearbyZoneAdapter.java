/*
 * Lists the posts of one zone followed by the nearby-zone posts that ZoneDataManager keeps from
 * the last response. getCount counts both groups. The row at getNearbyPosition, which is the first
 * row after the loaded posts, shows a header titled "nearby zones", with the count appended when
 * it is positive. Tapping the header opens NearbyZoneListActivity.
 */
package com.wellatia.community.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.community.NearbyZoneListActivity;
import com.wellatia.data.mode.community.PostItemData;

public class NearbyZoneAdapter extends GeneralPostAdapter {
	
	private ZoneDataManager zoneManager;
	
	public NearbyZoneAdapter(Activity activity, String zoneId) {
		super(activity);
		zoneManager = new ZoneDataManager(zoneId);
		setDataSource(zoneManager);
	}
	
	public int openOwnAccount() {
		// Returns -1 both when there is no manager and when the manager has not yet parsed a
		// response.
		return zoneManager == null ? -1 : zoneManager.getNearbyCount();
	}
	
	@Override
	public int getCount() {
		// For example, 10 loaded posts plus 3 nearby items gives 13 rows.
		return zoneManager.getZoneCount();
	}
	
	@Override
	protected int getLayoutRes() {
		return R.layout.zone_post_item;
	}
	
	@Override
	protected PostViewHolder createHolder() {
		return new NearbyZonePostHolder();
	}
	
	@Override
	protected void bindExtra(View view, GeneralHolder args) {
		super.bindExtra(view, args);
		final NearbyZonePostHolder holder = (NearbyZonePostHolder)args;
		// The title is looked up inside the header view, not the whole row.
		holder.nearbyTag = view.findViewById(R.id.nearby_tag);
		holder.nearbyTitle =
			(TextView)holder.nearbyTag.findViewById(R.id.nearby_zone_title);
	}
	
	@Override
	protected void bindItemExtra(GeneralHolder holder, PostItemData item,
		int position) {
		super.bindItemExtra(holder, item, position);
		final NearbyZonePostHolder args = (NearbyZonePostHolder)holder;
		final int mark = zoneManager.getNearbyPosition();
		// For example, with 10 loaded posts the header sits on position 10, the first nearby item.
		if (position == mark) {
			args.nearbyTag.setVisibility(View.VISIBLE);
			final String title =
				zoneManager.getNearbyCount() > 0
					? "身边的小区（" + zoneManager.getNearbyCount() + "）" : "身边的小区";
			args.nearbyTitle.setText(title);
			args.nearbyTag.setOnClickListener(this);
		} else {
			// GONE removes the header's space, so recycled rows that are not at the mark show no
			// gap.
			args.nearbyTag.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onOtherClick(View view) {
		// Ids other than nearby_tag are ignored, and the base onOtherClick is not called.
		switch (view.getId()) {
			case R.id.nearby_tag:
				openNearbyZoneList();
				break;
		}
	}
	
	private void openNearbyZoneList() {
		NearbyZoneListActivity.start(context, zoneManager.getNearbyCount());
	}
}
