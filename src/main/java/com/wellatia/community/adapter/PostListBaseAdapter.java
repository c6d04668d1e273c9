/*
 * Base adapter for post rows. getView reuses or creates a view, then binds the PostItemData at
 * that position into a PostViewHolder. Subclasses supply the layout and holder, and may hook in at
 * onViewCreated, onHolderBound, onBindItem and onOtherClick. Each clickable child carries its row
 * position as an Integer tag. The final onClick routes by view id to open a zone, a post's detail
 * or a user's page, or to send a like toggle.
 */
package com.wellatia.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.data.mode.community.PostItemData;
import com.wellatia.data.mode.community.VeryBriefUserInfo;
import com.wellatia.image.ImageLoader;
import com.wellatia.userinfo.NewUserInfoActivity;

import java.util.List;

public abstract class PostListBaseAdapter extends BaseListAdapter implements View.OnClickListener {
    private final String fromFormat = "来自：%s";
    protected Context context;
    private Activity activity;
    protected LayoutInflater inflater;
    protected ImageLoader imageLoader;
    
    public PostListBaseAdapter(Activity activity) {
        context = activity;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getDefaultInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are rebound every time; only a null convertView triggers createView.
        checkPosition(position);
        View result = convertView;
        if (result == null) {
            result = createView(parent, position);
        }
        bindView(result, position);
        return result;
    }

    protected View createView(ViewGroup parent, int position) {
        // The holder's views are looked up before onHolderBound runs and before the tag is set, so
        // that hook can rely on the holder's view fields.
        View result = inflater.inflate(getLayoutRes(), parent, false);
        onViewCreated(result);
        PostViewHolder holder = createHolder();
        findHolderViews(result, holder);
        onHolderBound(result, holder);
        result.setTag(holder);
        return result;
    }

    protected void onViewCreated(View result) {

    }

    /**
     * Holder fields map to ids as follows: titleText to tv_title, timeText to tv_content,
     * likeCountText to tv_from, likeText to tv_liked_count, shareText to tv_reply_count and
     * contentText to tv_price. onClick dispatches on these ids.
     */
    private void findHolderViews(View result, PostViewHolder holder) {
        holder.titleText = (TextView) result.findViewById(R.id.tv_title);
        holder.timeText = (TextView) result.findViewById(R.id.tv_content);

        holder.likeCountText = (TextView) result.findViewById(R.id.tv_from);
        holder.likeText = (TextView) result.findViewById(R.id.tv_liked_count);
        holder.shareText = (TextView) result.findViewById(R.id.tv_reply_count);

        holder.footerView = result.findViewById(R.id.image_panel);
        // Four image slots are added in order; bindImages indexes exactly these four.
        holder.likers.add((ImageView) result.findViewById(R.id.iv_picture_1));
        holder.likers.add((ImageView) result.findViewById(R.id.iv_picture_2));
        holder.likers.add((ImageView) result.findViewById(R.id.iv_picture_3));
        holder.likers.add((ImageView) result.findViewById(R.id.iv_picture_4));

        holder.contentText = (TextView) result.findViewById(R.id.tv_price);
    }

    protected void onHolderBound(View result, PostViewHolder holder) {

    }

    protected void bindView(View result, int position) {
        // A NullPointerException during binding, such as from a layout that lacks one of the ids,
        // is printed. The rest of the binding for that row is skipped instead of the exception
        // propagating.
        try {
            fillItem(result, position);
            onBindItem(result, position);
        } catch(NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    private void fillItem(View convertView, int position) {
        PostItemData item = (PostItemData) getItem(position);
        // Position is stored under its own key so it does not overwrite the holder kept in the
        // plain tag.
        convertView.setTag(R.id.tag_key_position, Integer.valueOf(position));
        if (item != null) {
            PostViewHolder holder = (PostViewHolder) convertView.getTag();
            holder.titleText.setText(item.getTitle());
            String str = item.getContent();
            // Null or empty content hides the text view entirely.
            if (str != null && str.length() > 0) {
                holder.timeText.setText(item.getContent());
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
            bindImages(holder.likers, holder.footerView, item.getImages());

            String zname = item.getZoneName();
            bindZoneName(holder.likeCountText, zname, position);

            // The reply count and like views get the position tag so onClick can find the item.
            // The like view's selected state mirrors isLiked.
            holder.shareText.setText("" + item.getReplyNum());
            holder.shareText.setOnClickListener(this);
            holder.shareText.setTag(Integer.valueOf(position));

            holder.likeText.setText(String.valueOf(item.getLikeNum()));
            holder.likeText.setSelected(item.isLiked());
            holder.likeText.setTag(Integer.valueOf(position));
            holder.likeText.setOnClickListener(this);

            // A non-empty item id marks a priced entry. A price of 120 shows "￥120", and zero or
            // below shows the fixed 面议 label. Other posts hide the price view.
            if (item.getItemId() != null && item.getItemId().length() > 0) {
                holder.contentText.setVisibility(View.VISIBLE);
                int price = item.getItemPrice();
                if (price > 0) {
                    holder.contentText.setText("￥" + price);
                } else {
                    holder.contentText.setText("面议");
                }
            } else {
                holder.contentText.setVisibility(View.GONE);
            }

        }
    }

    protected void bindZoneName(TextView textView, String zoneName, int position) {
        // INVISIBLE rather than GONE keeps the label's space. The listener and tag are set even
        // when the label is hidden.
        if (zoneName != null && zoneName.length() > 0) {
            textView.setText(String.format(fromFormat, zoneName));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        textView.setOnClickListener(this);
        textView.setTag(Integer.valueOf(position));
    }

    @Override
    public final void onClick(View v) {
        // Final, so the dispatch by id cannot be overridden; ids not listed fall through to
        // onOtherClick.
        switch (v.getId()) {
            case R.id.iv_avatar:
                onAvatarClick(v);
                break;
            case R.id.tv_reply_count:
                openPostDetail(v);
                break;
            case R.id.tv_liked_count:
                onLikeClick(v);
                break;
            case R.id.tv_from:
                openZone(v);
                break;
            default:
                onOtherClick(v);
                break;
        }
    }

    protected void openZone(View view) {
        // The view tag must be the Integer position set during binding.
        PostItemData item = (PostItemData) getItem((Integer) view.getTag());
        if (item != null) {
            String zoneId = item.getZoneId();
            String zoneName = item.getZoneName();
            ZonePostListActivity.start(context, zoneId, zoneName);
        }
    }

    protected void openPostDetail(View v) {
        PostItemData msg = (PostItemData) getItem((Integer) v.getTag());
        if (msg != null) {
            // Uses request code 0; isFromZoneList returns true unless a subclass overrides it.
            PostDetailActivity.startForResult(msg.getPostId(), isFromZoneList(), activity, 0);
        }
    }

    protected boolean isFromZoneList() {
        return true;
    }

    protected void onAvatarClick(View view) {
        // findHolderViews does not look up iv_avatar here, so a subclass that shows it must tag it
        // with the position.
        Object lo = view.getTag();
        PostItemData msg = (PostItemData) getItem((Integer) lo);
        if (msg != null) {
            VeryBriefUserInfo owner = msg.getOwner();
            // A missing owner or user id leaves the tap without effect.
            if (owner != null && owner.getUserId() != null) {
                openUser(owner.getUserId());
            }
        }
    }

    private void openUser(String userId) {
        // Your own id opens the account screen; any other id opens the user info screen for that
        // id.
        if (userId.equals(UserSession.getUserId())) {
            openOwnAccount();
        } else {
            UserBrief ob = new UserBrief();
            ob.setUid(userId);
            openUserInfo(ob);
        }
    }

    private void openOwnAccount() {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        context.startActivity(intent);
    }

    private void openUserInfo(UserBrief brief) {
    	NewUserInfoActivity.start(context, brief.getUid());
    }

    protected void onLikeClick(View view) {
        Object lo = view.getTag();
        PostItemData item = (PostItemData) getItem((Integer) lo);
        if (item != null) {
            // Sends the opposite of the current liked state. LikeCallback receives the adapter and
            // the item to handle the result.
            hideLoading();
            ApiRequests.sendFlaggedText(item.getPostId(), !(item.isLiked()), null, new LikeCallback(this, item));
        }
    }

    protected void onOtherClick(View view) {

    }

    private void bindImages(List imageViews, View lastView, List imageUrls) {
        // Null or empty URL lists hide the whole image panel.
        boolean visible = (imageUrls != null && imageUrls.size() != 0);
        if (!visible) {
            lastView.setVisibility(View.GONE);
        } else {
            lastView.setVisibility(View.VISIBLE);
            // Only the first four URLs are shown. For example, two URLs fill slots 0 and 1 and
            // leave slots 2 and 3 INVISIBLE, so the row keeps its spacing. URLs past the fourth
            // are ignored.
            for (int i = 0; i < 4; i++) {
                ImageView view = (ImageView) imageViews.get(i);
                if (i < imageUrls.size()) {
                    String url = (String) imageUrls.get(i);
                    loadImage(view, url);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected void loadImage(ImageView view, String url) {
        // No image is loaded when there is no ImageLoader.
        if (imageLoader != null) {
            imageLoader.display(view, url);
        }
    }

    protected void onBindItem(View result, int position) {

    }

    protected abstract PostViewHolder createHolder();
    protected abstract int getLayoutRes();
}
