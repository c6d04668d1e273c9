/*
 * Adapter for the zones around the user's last saved location. loadZones or refreshZones starts
 * one request through ApiRequests.sendDoubleGeo, guarded by the loading flag. ZoneLoadCallback
 * then clears the flag and calls handleResponse or handleError, which replace the zone list or
 * report to the ZoneListListener. Row 0 is treated as the user's own zone, with its own layout and
 * no distance. Tapping any row opens that zone's post list.
 */
package com.wellatia.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.NearbyZone;
import com.wellatia.data.mode.community.ZoneDataResp;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

import java.util.List;

public class ZoneListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * getItemViewType returns only TYPE_MINE or TYPE_ZONE, which matches the view type count of 2.
	 */
	private static final int TYPE_MINE = 0;
	private static final int TYPE_ZONE = 1;
	private static final int TYPE_OTHER = 2;
    private List zones;
    private Context context;
	private LayoutInflater inflater;
    ZoneListListener listener;
    boolean loading = false;
	
	public ZoneListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void loadZones() {
		// A call made while a request is in flight is dropped.
		if (!loading) {
            loading = true;
            fetchZones(false);
        }
    }

    public void refreshZones() {
        // While loading, a refresh does not start a second request. It reports onCancel instead,
        // so the caller can end its refresh state.
        if (loading) {
            if (listener != null) {
                listener.onCancel();
            }
        } else {
            loading = true;
            // stopped=true makes fetchZones report onCancel when no location is available.
            fetchZones(true);
        }
    }
	
	@Override
	public int getCount() {
        return zones != null ? zones.size() : 0;
	}

	@Override
	public Object getItem(int position) {
        return zones != null ? zones.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the own-zone row, whatever the data holds.
		int result = (position == 0 ? TYPE_MINE : TYPE_ZONE);
		
		return result;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		if (result == null) {
			result = createView(parent, position);
		}
		bindView(position, result);
		return result;
	}
	
	private View createView(ViewGroup parent, int position) {
		View result = null;
		if (getItemViewType(position) == TYPE_MINE) {
			result = inflater.inflate(R.layout.list_item_zone_mine, parent, false);
		} else {
			result = inflater.inflate(R.layout.list_item_zone, parent, false);
		}
		// The whole row is the click target. onClick finds the position through the tag set in
		// bindView.
		result.setOnClickListener(this);
		
		ZoneItemHolder holder = new ZoneItemHolder();
		holder.icon = (TextView) result.findViewById(R.id.tv_zone_icon);
		holder.name = (TextView) result.findViewById(R.id.tv_zone_name);
		holder.newPostTitle = (TextView) result.findViewById(R.id.tv_new_post_title);
		holder.distance = (TextView) result.findViewById(R.id.tv_distance);
		result.setTag(holder);
		return result;
	}
	
    private void bindView(int position, View result) {
		// Position is stored under its own key so it does not replace the holder in the plain tag.
		result.setTag(R.id.tag_key_position, Integer.valueOf(position));
		NearbyZone item = (NearbyZone) getItem(position);
		if (item != null) {
			ZoneItemHolder holder = (ZoneItemHolder) result.getTag();
			AppUtils.setBackgroundCompat(holder.icon, getZoneIconDrawable(context, item.getZoneId()));

            String zonName = item.getZoneName();
			holder.name.setText(zonName);
            if (zonName != null && zonName.length() > 0) {
                // The icon shows the first character of the zone name, e.g. "Greenwood" shows "G".
                holder.icon.setText(zonName.substring(0, 1));
            } else {
                holder.icon.setText("");
            }

            String title = item.getLatestPostTitle();
			if (title != null && title.length() > 0) {
				holder.newPostTitle.setText(item.getLatestPostTitle());
				holder.newPostTitle.setVisibility(View.VISIBLE);
			} else {
				holder.newPostTitle.setVisibility(View.GONE);
			}
			
			// The own-zone row's distance view is never written.
			if (getItemViewType(position) != TYPE_MINE) {
				holder.distance.setText(item.getDistance());
			}
		}
	}

    // The icon background is picked from the last digit of the zone id
    public static Drawable getZoneIconDrawable(Context context, String zoneId) {
        // The default blue stays for null or empty ids, and for a last character that is not a
        // digit, which makes parseInt throw.
        int resId = R.drawable.round_bg_blue;
        if (zoneId != null && zoneId.length() > 0) {
            int count = zoneId.length();
            String ss = zoneId.substring(count - 1, count);
            try {
                // Digits pair up: 0-1 purple, 2-3 green, 4-5 brown and 6-7 red. Digits 8 and 9
                // give 4, which matches no case, so they stay blue. For the id "1037", 7/2 = 3
                // gives red.
                int counter = Integer.parseInt(ss) / 2;
                switch (counter) {
                    case 0:
                        resId = R.drawable.round_bg_purple;
                        break;
                    case 1:
                        resId = R.drawable.round_bg_green;
                        break;
                    case 2:
                        resId = R.drawable.round_bg_brown;
                        break;
                    case 3:
                        resId = R.drawable.round_bg_red;
                        break;
                }
            } catch (NumberFormatException e) {
            }
        }
        return context.getResources().getDrawable(resId);
    }

    @Override
	public void onClick(View v) {
		Object lo = v.getTag(R.id.tag_key_position);
		// Views without an Integer position tag are ignored.
		if (lo instanceof Integer) {
			openZone((Integer) lo);
		}
	}
	
	private void openZone(int position) {
        NearbyZone item = (NearbyZone) getItem(position);
		// Zones with no id are not opened. isMine tells the post list whether this is row 0.
		if (item != null && item.getZoneId() != null && item.getZoneId().length() > 0) {
            boolean isMine = (getItemViewType(position) == TYPE_MINE);
			ZonePostListActivity.start(context, item.getZoneId(), item.getZoneName(), isMine);
		}
	}

    private void fetchZones(boolean stopped) {
        SavedLocation sloc = LocationManager.getLastLocation();
        if (sloc != null) {
            // onLoadStart is reported only when a request is actually sent.
            if (listener != null) {
                listener.onLoadStart();
            }
            ApiRequests.sendDoubleGeo(sloc.getLatitude(), sloc.getLongitude(), new ZoneLoadCallback(this));
        } else {
            // Nothing is sent, so no callback would clear the loading flag.
            loading = false;
            // Only refreshZones asks for onCancel here; loadZones ends quietly.
            if (stopped && listener != null) {
                listener.onCancel();
            }
        }
    }
	
	void handleResponse(ApiResponse response) {
		ZoneDataResp result = (ZoneDataResp) response;
		// Missing zone info keeps the current list and shows a toast instead of clearing it.
		if (result.getZoneInfo() != null) {
            zones = result.getZoneInfo().getZones();
			notifyDataSetChanged();
		} else {
			AppUtils.showShortToast(context, "没有获取到附近的小区信息");
		}
	}

	final void handleError(ApiResponse response) {
        String message = "没有获取到数据，网络好像出问题了？";
        // A null response gets a fixed network message; otherwise the response's own message is
        // passed on.
        if (response != null) {
            message = response.getMessage();
        }

        if (listener != null) {
            listener.onLoadError(message);
        }
    }

    public void setListener(ZoneListListener listener) {
        this.listener = listener;
    }
}
