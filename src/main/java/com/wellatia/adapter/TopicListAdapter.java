/*
 * Drives a topic list. Ordinary item rows come from ItemListBaseAdapter over a HotDataManager, and
 * when that manager's getItems2 list is non-empty one extra row follows them, showing its first
 * one or two items and a link. Filter calls from SliderListener and setKeyword go straight to the
 * data source, which calls onRefreshRequired to redraw the list. Each row carries a view-type tag
 * that decides whether a recycled view can be rebound. The bind methods write row positions into
 * tags, and onClick reads them to open the item, open the owner's profile or like the item.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.DataRefreshCallback;
import com.wellatia.data.HotDataManager;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.userinfo.NewUserInfoActivity;

import java.util.List;

public class TopicListAdapter extends ItemListBaseAdapter implements
        View.OnClickListener, SliderListener, DataRefreshCallback {

    /**
     * Same value that getExtraRowPosition returns when there is no extra row.
     */
    public static final int NO_POSITION = -1;

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Type values double as indexes: getViewTypeCount returns otherViewType + 1, so the types must
     * stay 0 and 1 for getItemViewType to stay below that count.
     */
    private final int commonViewType = 0;
    private final int otherViewType = 1;
    private HotDataManager dataSource;
    private TopicLinkListener listener;

    public TopicListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The adapter registers itself as this manager's callback and hands the same instance to
        // the base class, so both read the same data.
        dataSource = new HotDataManager();
        dataSource.setCallback(this);
        setDataSource(dataSource);
        imageLoader = ImageLoader.getDefaultInstance();
    }

    @Override
    public void setSortOrder(int order) {
        // The order goes to dataSource.fillPlaceholders as is and is not checked here.
        dataSource.fillPlaceholders(order);
    }

    @Override
    public void setMinPrice(double minprice) {
        dataSource.setLatitude(minprice);
    }

    @Override
    public void setMaxPrice(double price) {
        dataSource.setLongitude(price);
    }

    public void setKeyword(String keyword) {
        dataSource.notifySuccess(keyword);
    }

    /**
     * The extra row sits right after the base rows. Example: 10 base rows and 3 items in getItems2
     * give position 10. With getItems2 null or empty the result is -1, which no real position
     * matches.
     */
    private int getExtraRowPosition() {
        List recommendItems = dataSource.getItems2();
        int position = -1;
        if (recommendItems != null && recommendItems.size() > 0) {
            position = super.getCount();
        }
        return position;
    }

    @Override
    public void onRefreshRequired() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one row under the same non-empty test that getExtraRowPosition uses, so 10 base
        // rows plus any recommended items give 11.
        List recommendItems = dataSource.getItems2();
        return (recommendItems == null || recommendItems.size() <= 0) ?
                // 如果推荐数据为空，返回基类的值
                super.getCount()
                // 推荐数据有数据，则返回 （基类个数+1）个
                : super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With no extra row the position to match is -1, so every row is common.
        return position == getExtraRowPosition() ? otherViewType
                : commonViewType;
    }

    @Override
    public int getViewTypeCount() {
        // ListView reads this once, so it counts both row types whether or not the extra row
        // shows yet.
        return otherViewType + 1;
    }

    @Override
    public void onClick(View v) {
        // Positions come from the tag_key_position tags written by bindCommonView; a view whose id
        // matches no case is ignored.
        switch (v.getId()) {
            case R.id.rl_topic_common:
                Integer position = (Integer) v.getTag(R.id.tag_key_position);
                this.openItemDetail(position);
                break;
            case R.id.iv_avatar:
                Integer position2 = (Integer) v.getTag(R.id.tag_key_position);
                this.openSellerProfile(position2);
                break;
            case R.id.iv_recommend:
                Integer position3 = (Integer) v.getTag(R.id.tag_key_position);
                this.likeItem(position3);
                break;
            case R.id.ll_other_topic:
                this.onMoreTopicClick();
                break;
        }
    }

    private void openItemDetail(int position) {
        // The event is logged before the lookup, so it is counted even when getItem returns null
        // and nothing opens.
        AnalyticsUtil.onEvent(context, "topic_item_detail");
        ItemBrief item = (ItemBrief) getItem(position);
        if (item != null) {
            ActivityLauncher.openItemDetail(item.itemId, context);
        }
    }

    private void onMoreTopicClick() {
        // This is the same cursor that bindOtherView shows in the link text. The event is logged
        // whether or not a listener is set.
        String topic = dataSource.getLastCursor();
        if (listener != null) {
            listener.onTopicLinkClick(topic);
        }
        AnalyticsUtil.onEvent(context, "topic_page_bottom_link");
    }

    @Override
    protected void onDetailLoaded(ItemBrief item, ItemDetail data) {
        ItemBrief.copyItemBrief4TopicAndCategoryList(item, data);
    }

    private void openSellerProfile(int position) {
        // Opens the seller for an item for sale and the buyer otherwise, the same owner that
        // bindCommonView shows.
        ItemBrief item = (ItemBrief) getItem(position);
        if (item != null) {
            UserDetail userDetail = item.forSale ? item.itemSeller
                    : item.itemBuyer;
            // The profile screen starts from the uid of a UserBrief built from that UserDetail.
            UserBrief user = new UserBrief();
            user.getUserBrief(userDetail);
            openUserProfile(user);
        }
    }

    private void openUserProfile(UserBrief user) {
        NewUserInfoActivity.start(context, user.getUid());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // checkPosition runs first, then the row kind is chosen by the same test that
        // getItemViewType uses.
        checkPosition(position);
        return this.getExtraRowPosition() != position ? this.getCommonView(
                position, convertView, parent) : this.getOtherView(position,
                convertView, parent);
    }

    private View getCommonView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when its view-type tag matches; otherwise a new row is
        // inflated. Both create methods set that tag, so the cast sees a value for views made
        // here.
        if (convertView == null
                || ((Integer) convertView.getTag(R.id.tag_key_view_type))
                .intValue() != commonViewType) {
            convertView = this.createCommonView();
        }
        bindCommonView(convertView, position);
        return convertView;
    }

    private View getOtherView(int position, View convertView, ViewGroup parent) {
        if (convertView == null
                || ((Integer) convertView.getTag(R.id.tag_key_view_type))
                .intValue() != otherViewType) {
            convertView = this.createOtherView();
        }
        bindOtherView(convertView, position);
        return convertView;
    }

    private View createCommonView() {
        View convertView = inflater.inflate(R.layout.list_item_topic_common,
                null);

        // The root, avatar and recommend views each get this adapter as their click listener, and
        // onClick tells them apart by id.
        convertView.setOnClickListener(this);
        convertView
                .setTag(R.id.tag_key_view_type, Integer.valueOf(commonViewType));

        CommonItemViewHolder holder = new CommonItemViewHolder();
        holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        holder.avatar.setOnClickListener(this);
        holder.itemPicture = (ImageView) convertView.findViewById(R.id.iv_item_picture);
        holder.exchangeMark = convertView.findViewById(R.id.iv_exchange);
        holder.recommend = convertView.findViewById(R.id.iv_recommend);
        holder.recommend.setOnClickListener(this);
        holder.vipMark = (View) convertView.findViewById(R.id.iv_vip_mark);
        holder.ownerNick = (TextView) convertView.findViewById(R.id.tv_owner_nick);
        holder.itemName = (TextView) convertView.findViewById(R.id.tv_item_name);
        holder.itemPrice = (TextView) convertView.findViewById(R.id.tv_item_price);
        holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_voice_length);
        convertView.setTag(holder);
        return convertView;
    }

    private View createOtherView() {
        View convertView = inflater.inflate(
                R.layout.list_item_topic_and_category_other, null);

        // Only the root of this row gets a click listener.
        convertView.setOnClickListener(this);
        convertView
                .setTag(R.id.tag_key_view_type, Integer.valueOf(otherViewType));

        OtherItemViewHolder holder = new OtherItemViewHolder();

        holder.picture1 = (ImageView) convertView.findViewById(R.id.iv_picture_1);
        holder.recordLength1 = (TextView) convertView.findViewById(R.id.tv_record_length_1);
        holder.itemName1 = (TextView) convertView.findViewById(R.id.tv_item_name_1);
        holder.itemPrice1 = (TextView) convertView.findViewById(R.id.tv_item_price_1);
        holder.itemLocation1 = (TextView) convertView.findViewById(R.id.tv_item_location_1);

        holder.item2Container = convertView.findViewById(R.id.item_2);
        holder.picture2 = (ImageView) convertView.findViewById(R.id.iv_picture_2);
        holder.recordLength2 = (TextView) convertView.findViewById(R.id.tv_record_length_2);
        holder.itemName2 = (TextView) convertView.findViewById(R.id.tv_item_name_2);
        holder.itemPrice2 = (TextView) convertView.findViewById(R.id.tv_item_price_2);
        holder.itemLocation2 = (TextView) convertView.findViewById(R.id.tv_item_location_2);

        convertView.setTag(holder);
        return convertView;
    }

    private void bindCommonView(View convertView, int position) {
        // The row, recommend and avatar views all carry the position so onClick can look the item
        // up. With a null item only the row gets it, and the holder keeps its old content.
        convertView.setTag(R.id.tag_key_position, Integer.valueOf(position));
        CommonItemViewHolder holder = (CommonItemViewHolder) convertView.getTag();

        ItemBrief item = (ItemBrief) getItem(position);
        if (item != null) {
            holder.recommend.setTag(R.id.tag_key_position, Integer.valueOf(position));
            holder.avatar.setTag(R.id.tag_key_position, Integer.valueOf(position));

            if (item.itemLiked) {
                holder.recommend.setSelected(true);
            } else {
                holder.recommend.setSelected(false);
            }

            // The length is shown with a trailing double quote, so 15 becomes 15". INVISIBLE keeps
            // the slot's space when there is no voice.
            if (item.itemVoiceLength > 0) {
                holder.voiceLength.setVisibility(View.VISIBLE);
                holder.voiceLength.setText(item.itemVoiceLength + "\"");
            } else {
                holder.voiceLength.setVisibility(View.INVISIBLE);
            }

            // The exchange mark shows for swappable sale items and for every item not for sale;
            // only a sale item without swap hides it.
            if (item.forSale && item.canSwap) {
                holder.exchangeMark.setVisibility(View.VISIBLE);
            } else if (!item.forSale) {
                holder.exchangeMark.setVisibility(View.VISIBLE);
            } else {
                holder.exchangeMark.setVisibility(View.GONE);
            }

            holder.itemName.setText(item.itemName);

            // The owner is the seller for sale items and the buyer otherwise; the nick is set only
            // when that user is present.
            UserDetail user = null;
            if (item.forSale) {
                user = item.itemSeller;
            } else {
                user = item.itemBuyer;
            }
            if (user != null) {
                holder.ownerNick.setText("By: " + user.getNick());
            }

            if (user != null && user.isVip()) {
                holder.vipMark.setVisibility(View.VISIBLE);
            } else {
                holder.vipMark.setVisibility(View.GONE);
            }

            String price = "";
            // A price of zero shows the 面议 label instead of a number; other values follow the yuan
            // sign with no space.
            if (item.itemPrice == 0) {
                price = "面议";
            } else {
                price = "￥" + item.itemPrice;
            }
            holder.itemPrice.setText(price);

            if (user != null) {
                String avatarUrl = user.getBigAvatar();
                imageLoader.display(holder.avatar, avatarUrl);
            }

            String v_img_url = item.largeImageUrl;

            // Without a large image URL, an item not for sale gets the bundled default picture and
            // a sale item gets a cleared picture, so a recycled row never keeps the previous
            // image.
            if (v_img_url != null) {
                imageLoader.display(holder.itemPicture, v_img_url);
            } else if (!item.forSale) {
                imageLoader.display(holder.itemPicture,
                        "request_default_large.jpg");
            } else {
                holder.itemPicture.setImageDrawable(null);
            }

        }
    }

    private void bindOtherView(View convertView, int position) {
        convertView.setTag(R.id.tag_key_position, Integer.valueOf(position));
        OtherItemViewHolder holder = (OtherItemViewHolder) convertView.getTag();

        // getView calls this only when getExtraRowPosition matched, and that requires a non-empty
        // list, so index 0 is present.
        List recommendItems = dataSource.getItems2();

        if (recommendItems != null) {
            ItemBrief item1 = (ItemBrief) recommendItems.get(0);
            if (item1 != null) {
                this.bindLeftItem(holder, item1);
            }

            // Only the first two items are used. With one item the right slot goes INVISIBLE,
            // which keeps its space.
            if (1 < recommendItems.size()) {
                holder.item2Container.setVisibility(View.VISIBLE);
                ItemBrief item2 = (ItemBrief) recommendItems.get(1);
                if (item2 != null) {
                    this.bindRightItem(holder, item2);
                }
            } else {
                holder.item2Container.setVisibility(View.INVISIBLE);
            }

            // The link text view is looked up on each bind rather than kept in the holder, and it
            // is left as is when the cursor is null.
            String searchCursor = dataSource.getLastCursor();
            if (searchCursor != null) {
                TextView textViewForDetail = (TextView) convertView
                        .findViewById(R.id.tv_other_topic);
                textViewForDetail.setText("查看" + searchCursor + " >");
            }

        }
    }

    /**
     * Same steps as bindCommonView, but with the medium image, the default normal picture and a
     * space after the yuan sign.
     */
    private void bindLeftItem(OtherItemViewHolder holder, ItemBrief item) {
        holder.itemLocation1.setText(item.city);

        holder.itemName1.setText(item.itemName);

        String price = "";
        if (item.itemPrice == 0) {
            price = "面议";
        } else {
            price = "￥ " + item.itemPrice;
        }
        holder.itemPrice1.setText(price);

        if (item.itemVoiceLength > 0) {
            holder.recordLength1.setVisibility(View.VISIBLE);
            holder.recordLength1.setText(item.itemVoiceLength + "\"");
        } else {
            holder.recordLength1.setVisibility(View.INVISIBLE);
        }

        // When imageLoader is null the picture is left untouched.
        if (imageLoader != null) {
            String imageUrl = item.mediumImageUrl;
            if (imageUrl != null) {
                imageLoader.display(holder.picture1, imageUrl);
            } else if (!item.forSale) {
                imageLoader.display(holder.picture1,
                        "request_default_normal.jpg");
            } else {
                holder.picture1.setImageDrawable(null);
            }

        }
    }

    /**
     * Mirror of bindLeftItem that writes the fields ending in 2.
     */
    private void bindRightItem(OtherItemViewHolder holder, ItemBrief item) {
        holder.itemLocation2.setText(item.city);
        holder.itemName2.setText(item.itemName);

        String price = "";
        if (item.itemPrice == 0) {
            price = "面议";
        } else {
            price = "￥ " + item.itemPrice;
        }
        holder.itemPrice2.setText(price);

        if (item.itemVoiceLength > 0) {
            holder.recordLength2.setVisibility(View.VISIBLE);
            holder.recordLength2.setText(item.itemVoiceLength + "\"");
        } else {
            holder.recordLength2.setVisibility(View.INVISIBLE);
        }

        if (imageLoader != null) {
            String imageUrl = item.mediumImageUrl;
            if (imageUrl != null) {
                imageLoader.display(holder.picture2, imageUrl);
            } else if (!item.forSale) {
                imageLoader.display(holder.picture2,
                        "request_default_normal.jpg");
            } else {
                holder.picture2.setImageDrawable(null);
            }

        }
    }

    /**
     * Receives the cursor from onMoreTopicClick; with null set, a link click only logs the event.
     */
    public void setListener(TopicLinkListener linkListener) {
        this.listener = linkListener;
    }

}
