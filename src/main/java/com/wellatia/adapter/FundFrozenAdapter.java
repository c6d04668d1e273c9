/*
 * Renders the list of frozen-fund transactions, with each row showing an item's thumbnail, name,
 * fund release date, amount and a status label. Rows come from a FundFrozenDataManager set as the
 * data source in the constructor. getView checks the position and builds and tags a new view
 * holder only when no recycled view is passed in. It then binds the item at that position into the
 * holder's views.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.FundFrozenDataManager;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemState;
import com.wellatia.image.ImageLoader;

/**
 * 被冻结了的资金(冻结的交易列表)(FundFrozen)
 */
public class FundFrozenAdapter extends BaseListAdapter {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Format for the amount column; a price value of 12.50 is printed as "+12.50元".
     */
    private final String priceFormat = "+%s元";
    /**
     * Fallback label that getStateText uses for every state it does not match explicitly.
     */
    private final String transferringText = "转账处理中";
    private final String complainedText = "投诉处理中";
    private final String waitingConfirmText = "等待确认收货";
    private final String refundText = "买家已申请退款";

    public FundFrozenAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        setDataSource(new FundFrozenDataManager());
        imageLoader = ImageLoader.getDefaultInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        checkPosition(position);

        // Recycled views already carry a FundFrozenViewHolder tag from createViewHolder.
        if (convertView == null) {
            convertView = createViewHolder();
        }
        bindView(convertView, position);
        return convertView;
    }

    private View createViewHolder() {
        // Inflating with a null parent means the root layout params declared in the XML are not
        // applied.
        View view = inflater.inflate(R.layout.list_item_fund_frozen, null);
        FundFrozenViewHolder holder = new FundFrozenViewHolder();
        holder.picture = (ImageView) view.findViewById(R.id.iv_picture);
        holder.name = (TextView) view.findViewById(R.id.tv_name);
        holder.amount = (TextView) view.findViewById(R.id.tv_amount);
        holder.releaseDate = (TextView) view.findViewById(R.id.tv_release_date);
        holder.status = (TextView) view.findViewById(R.id.tv_status);
        view.setTag(holder);
        return view;
    }

    private void bindView(View view, int position) {
        // The position goes under its own tag key so the holder stored with the plain setTag in
        // createViewHolder is kept.
        view.setTag(R.id.tag_key_position, Integer.valueOf(position));

        final ItemBrief item = (ItemBrief) getItem(position);
        final FundFrozenViewHolder holder = (FundFrozenViewHolder) view.getTag();
        // When the item is null nothing is rebound, so a recycled row keeps the content it showed
        // before.
        if (item != null) {
            // Asks for the default loader again if the constructor got null; if it is still null,
            // the picture is left unchanged.
            if (imageLoader == null) {
                imageLoader = ImageLoader.getDefaultInstance();
            }
            if (imageLoader != null) {
                final String url = item.smallImageUrl;
                imageLoader.display(holder.picture, url);
            }
            holder.name.setText(item.itemName);
            holder.releaseDate.setText(item.fundReleaseDate);
            holder.amount.setText(String.format(priceFormat, item.itemPrice));
            holder.status.setText(getStateText(item.itemState));
        }
    }

    /**
     * Maps an item state to its status label: complained, waiting-confirmation and refund states
     * get their own text, and any other state shows the transferring text. The state must not be
     * null, because switching on a null enum throws NullPointerException.
     */
    private String getStateText(ItemState state) {
        String text;
        switch (state) {
            case eItemStateComplained:
                text = complainedText;
                break;
            case eItemStateWaitingConfirmation:
                text = waitingConfirmText;
                break;
            case eItemStateAppliedForRefund:
                text = refundText;
                break;
            default:
                text = transferringText;
                break;
        }
        return text;
    }
}
