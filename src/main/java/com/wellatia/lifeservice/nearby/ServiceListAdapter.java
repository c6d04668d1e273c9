/*
 * Adapter for a paged list of nearby service providers found for a keyword, loaded by
 * ServiceListDataSource. Each row shows name, phone and distance through a ServiceViewHolder kept
 * as the row's plain tag, and it stores its position under a separate tag key. The whole row is
 * the click target: onClick reads that position back and opens ServiceDetailActivity for the
 * provider there.
 */
package com.wellatia.lifeservice.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.data.mode.Provider;
import com.wellatia.lifeservice.ServiceDetailActivity;

public class ServiceListAdapter extends BaseListAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;

    public ServiceListAdapter(Context context, String keyword) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setDataSource(new ServiceListDataSource(keyword));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Loads the next page when the row comes near the end, as the other list adapters do.
        checkPosition(position);

        if (convertView == null) {
            // Only new rows are inflated and get the click listener; recycled rows keep it.
            convertView = createItemView(parent);
        }

        bindItemView(convertView, position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads the keyed tag, not the plain tag that holds the view holder; a missing or
        // non-integer tag is ignored.
        Object tag = v.getTag(R.id.tag_key_position);
        if (tag instanceof Integer) {
            openServiceDetail((Integer) tag);
        }
    }

    private void openServiceDetail(int position) {
        Provider providerInfo = (Provider) getItem(position);
        // A null item opens nothing.
        if (providerInfo != null)
            ServiceDetailActivity.start(context, providerInfo.getProviderId());
    }

    private View createItemView(ViewGroup parent) {

        // Inflated against the parent without attaching, so the layout's own parameters apply.
        View itemView = inflater.inflate(R.layout.list_item_service, parent, false);

        itemView.setOnClickListener(this);

        ServiceViewHolder vh = new ServiceViewHolder();
        vh.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        vh.phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
        vh.distanceView = (TextView) itemView.findViewById(R.id.tv_distance);

        itemView.setTag(vh);

        return itemView;
    }

    private void bindItemView(View itemView, int position) {
        // Set before the null check, so a click always maps to the position the row shows now.
        itemView.setTag(R.id.tag_key_position, position);

        Provider item = (Provider) getItem(position);
        // When the item is null, a recycled row keeps its previous texts.
        if (item != null) {
            ServiceViewHolder vh = (ServiceViewHolder) itemView.getTag();
            vh.nameView.setText(item.getName());

            String phone = item.getPhone();
            // A missing or empty phone removes the line with GONE, while a missing distance only
            // hides its text with INVISIBLE and keeps its space.
            if (phone != null && phone.length() > 0) {
                vh.phoneView.setText(phone);
                vh.phoneView.setVisibility(View.VISIBLE);
            } else {
                vh.phoneView.setVisibility(View.GONE);
            }

            String distance = item.getDistance();
            if (distance != null && distance.length() > 0) {
                vh.distanceView.setText(item.getDistance());
                vh.distanceView.setVisibility(View.VISIBLE);
            } else {
                vh.distanceView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
