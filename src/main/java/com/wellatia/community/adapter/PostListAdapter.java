/*
 * Post list adapter that mixes ordinary post rows with a single nearby-zone row. NearbyZoneLoader
 * is the data source. setNearbyData supplies the zone list and radius, and refreshItems inserts
 * the one shared nearbyItem at position 10 when zones are present or removes it when they are
 * null. nearbyIndex tracks where that row sits, with -1 meaning it is not inserted. The view type
 * decides whether a row is built by the base post code or as a NearbyZoneLinearLayout whose click
 * handler opens zones.
 */
package com.wellatia.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.data.mode.community.PostItemData;
import com.wellatia.data.mode.community.PostItemData.PostItemDataType;
import com.wellatia.data.mode.community.ReplyViews;
import com.wellatia.widget.NearbyZoneLinearLayout;

import java.util.List;

public class PostListAdapter extends GeneralPostAdapter {
	private static final int VIEW_TYPE_POST = 0;
	private static final int VIEW_TYPE_NEARBY = 1;
    /**
     * Row index of the nearby entry, so it becomes the 11th row, right after the first ten posts.
     */
    private static final int NEARBY_POSITION = 10;
    private int nearbyIndex = -1;
    private List zones = null;
    private PostItemData nearbyItem = null;
    int nearbyRadius = 0;
    private NearbyZoneLoader nearbyLoader = null;

	public PostListAdapter(Activity activity) {
		super(activity);
        nearbyLoader = new NearbyZoneLoader();
        setDataSource(nearbyLoader);
	}

	@Override
	public void onError(int errCode, String errMessage) {
		// Only positive error codes adjust the nearby row; the base handler runs in every case
		// afterwards.
		if (errCode > 0) {
            // While the inherited refreshing flag is set, the stored index is dropped, so
            // insertNearbyItem treats the row as absent and may insert it again.
            if (refreshing) {
                nearbyIndex = -1;
            }

            refreshItems(false);
		}
		super.onError(errCode, errMessage);
	}

	private void refreshItems(boolean updateView) {
		final int count = getCount();
        // Null zones mean the row should go. This path removes it without calling
        // notifyDataSetChanged, whatever updateView says.
        if (zones == null) {
            reconcileNearby(count);
        } else {
            insertNearbyItem(count);
            if (updateView) {
                notifyDataSetChanged();
            }
        }
    }

    private void reconcileNearby(int count) {
        // Nothing is removed when nearbyIndex is -1 or past the end, even if a NEARBY item is
        // still in the list.
        if (nearbyIndex >= 0 && nearbyIndex < count) {
            PostItemData item = (PostItemData) getItem(nearbyIndex);
            if (item != null && item.getType() == PostItemDataType.NEARBY) {
                removeItem(nearbyIndex);
                nearbyIndex = -1;
            } else {
                // The slot no longer holds the entry, for example after rows were added above it,
                // so the list is scanned for the first NEARBY item instead.
                int index = findNearbyIndex();
                if (index >= 0) {
                    removeItem(index);
                    nearbyIndex = -1;
                }
            }
        }
    }

    // The nearby-zone entry is shown at a fixed position once the list is long enough
    private void insertNearbyItem(int count) {
        // Skipped while the row is tracked as inserted, so repeated calls add it only once. The
        // single nearbyItem instance is created lazily and then reused.
        if (nearbyIndex < 0) {
            if (nearbyItem == null) {
                nearbyItem = PostItemData.newInstance();
                nearbyItem.setType(PostItemDataType.NEARBY);
            }
            // With 25 rows the item goes in at index 10, ahead of the former rows 10 onward. With
            // exactly 10 rows it lands at the end. With fewer than 10 nothing is inserted, so
            // short lists never show it.
            if (count > NEARBY_POSITION) {
                // The identity check avoids inserting the same object twice when it already sits
                // at index 10 but nearbyIndex was reset.
                if (getItem(NEARBY_POSITION) != nearbyItem) {
					insertItem(NEARBY_POSITION, nearbyItem);
					nearbyIndex = NEARBY_POSITION;
                }
            } else if (count == NEARBY_POSITION) {
                insertItem(NEARBY_POSITION, nearbyItem);
                nearbyIndex = NEARBY_POSITION;
			}
		}
	}

    private int findNearbyIndex() {
        int count = getCount();
        int result = -1;
        // Returns the first NEARBY row, or -1 if there is none. Every item is cast to
        // PostItemData, so the list must hold only that type.
        for (int i = 0; i < count; i++) {
			PostItemData item = (PostItemData) getItem(i);
			if (item.getType() == PostItemDataType.NEARBY) {
                result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int result = VIEW_TYPE_POST;
		PostItemData item = (PostItemData) getItem(position);
		// Null items, and any type other than NEARBY, fall back to the post view type.
		if (item != null) {
            switch (item.getType()) {
                case POST:
                    result = VIEW_TYPE_POST;
                    break;
                case NEARBY:
                    result = VIEW_TYPE_NEARBY;
                    break;
            }
		}
		return result;
	}
	
	protected int getLayoutForType(int position) {
		int result = getLayoutRes();
		
		switch (getItemViewType(position)) {
		case VIEW_TYPE_POST:
            result = getLayoutRes();
			break;
		case VIEW_TYPE_NEARBY:
			result = R.layout.list_item_nearby_zone;
			break;
		}
		return result;
	}

	@Override
	protected View createView(ViewGroup parent, int position) {
		View result = null;
		
		final int layoutRes = getLayoutForType(position);
		// Post rows go through the base createView, which builds a PostViewHolder. Nearby rows get
		// a NearbyZoneHolder tag, whose layout field is filled in bindView. The list recycles
		// views per view type, so a reused view keeps the matching holder kind.
		if (getLayoutRes() == layoutRes) {
            result = super.createView(parent, position);
		} else {
			result = inflater.inflate(layoutRes, parent, false);
			NearbyZoneHolder holder = new NearbyZoneHolder(this);
			result.setTag(holder);
		}
		return result;
	}

	@Override
	protected void bindView(View convertView, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_POST) {
            super.bindView(convertView, position);
        } else {
            // The layout lookup, click handler and zone data are redone on every bind, so a
            // recycled view always shows the current zones and radius.
            NearbyZoneHolder holder = (NearbyZoneHolder) convertView.getTag();
            holder.zoneLayout = (NearbyZoneLinearLayout) convertView.findViewById(R.id.nearby_zone);
            holder.zoneLayout.setOnClickListener(new NearbyZoneClickHandler(this));
            holder.zoneLayout.setZones(zones, nearbyRadius);
        }
	}

	@Override
	protected void bindZoneName(TextView textView, String zoneName, int position) {
		// The label shows the name plus the post count, e.g. "Park(12)", and the position tag lets
		// a tap find the row. An empty name clears both the text and the listener.
		if (zoneName != null && zoneName.length() > 0) {
			textView.setOnClickListener(this);
			textView.setTag(Integer.valueOf(position));
			ReplyViews.showSource(textView, (zoneName + "(" + ((PostItemData) getItem(position)).getZonePostCount() + ")"), context);
		} else {
			textView.setOnClickListener(null);
			textView.setText("");
		}
	}

	@Override
	protected void bindItemExtra(GeneralHolder holder, PostItemData item, int position) {
		holder.timeText2.setText(item.getDistance());
	}

	@Override
	protected void onOtherClick(View v) {
		switch (v.getId()) {
		case R.id.tv_from:
		    openZone2(v);
			break;
        default:
            super.onOtherClick(v);
            break;
		}
	}
	
	private void openZone2(View v) {
		// Any exception while resolving the tagged position is printed, and the tap is then
		// ignored.
		try {
			Object lo = v.getTag();
			PostItemData msg = (PostItemData) getItem((Integer) lo);
			ZonePostListActivity.start(context, msg.getZoneId(), msg.getZoneName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNearbyData(List data, int range) {
        // The radius is stored on every call, but the rows are refreshed only when a different
        // list object arrives. Passing the same list again does nothing further, and null takes
        // the removal path.
        nearbyRadius = range;
        if (zones != data) {
            zones = data;
            refreshItems(true);
        }
    }

    public void setOnZoneSelectedListener(OnZoneSelectedListener listener) {
        // The listener is kept on the loader, which calls it after each parsed response.
        nearbyLoader.setListener(listener);
    }

}
