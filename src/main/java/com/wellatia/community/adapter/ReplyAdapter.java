/*
 * Adapter for a list of PostReply items loaded by a SearchPostDataManager built from an anchor id
 * and a sort key. Each row shows the owner's nick, a floor-and-time line, the content and the zone
 * source. Tapping the zone source opens that zone's post list.
 */
package com.wellatia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.data.mode.community.PostReply;
import com.wellatia.data.mode.community.ReplyViews;

public class ReplyAdapter extends BaseListAdapter implements View.OnClickListener {

    private final String floorFormat = "%s楼   %s";
	private Context context = null;
    private LayoutInflater inflater;

	public ReplyAdapter(Context context, String anchorId, String sortKey) {
		this.context = context;
        inflater = LayoutInflater.from(this.context);
		setDataSource(new SearchPostDataManager(anchorId, sortKey));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		checkPosition(position);
		
		View result = convertView;
		if (result == null) {
			result = newReplyView();
		}
		bindItem(result, position);
		return result;
	}

    private View newReplyView() {
        // Inflated without a parent, so the root's layout params from XML are not applied. The
        // zone click listener is attached once here, and the row position is refreshed in
        // bindItem.
        View result = inflater.inflate(R.layout.reply_item_others, null);

        TextHolder holder = new TextHolder();
        holder.first = (TextView) result.findViewById(R.id.tv_nick);
        holder.second = (TextView) result.findViewById(R.id.tv_floor_and_reply_time);
        holder.third = (TextView) result.findViewById(R.id.tv_content);
        holder.fourth = (TextView) result.findViewById(R.id.tv_location);
        holder.fourth.setOnClickListener(this);

        result.setTag(holder);
        return result;
    }
	
	private void bindItem(View result, int position) {
		PostReply reply = (PostReply) getItem(position);
		// A null item leaves a recycled view showing its previous content.
		if (reply != null) {
            TextHolder holder = (TextHolder) result.getTag();
            holder.first.setText(reply.getOwner().getNick());
            // Floor 3 with time "12:30" yields "3楼   12:30".
            String secondText = String.format(floorFormat, reply.getFloorNum(), reply.getTime());
            holder.second.setText(secondText);
            holder.third.setText(reply.getContent());
            ReplyViews.showSource(holder.fourth, reply.getZoneName(), context);
            // The position tag lets onLocationClick look up the reply for this row.
            holder.fourth.setTag(position);
		}
	}

    @Override
    public void onClick(View v) {
        // Only the zone source view is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_location:
                onLocationClick(v);
                break;

        }
    }

    private void onLocationClick(View v) {
        Object lo = v.getTag();
        // A view tapped before its first bind has no tag and is ignored.
        if (lo != null) {
            int position = (Integer) lo;
            PostReply msg = (PostReply) getItem(position);
            openZonePost(msg.getZoneId(), msg.getZoneName());
        }

    }

    private void openZonePost(String zoneId, String zoneName) {
        ZonePostListActivity.start(context, zoneId, zoneName);
    }

}
