/*
 * Fills a list of post replies, one row per reply, and turns taps on a row's avatar, zone label,
 * reply button or pictures into actions. The constructor gives the base adapter a ReplyListRequest
 * for the post as its data source. getView reuses or inflates a row and then bindItem fills it
 * from the reply at that position. Every clickable view carries its row position as a tag, which
 * onClick reads back to find the reply. Reply and image taps go to the listener set with
 * setListener, and avatar and reply taps first send users without a session to the login screen.
 */
package com.wellatia.community.postdetail.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.community.ImageUrl;
import com.wellatia.data.mode.community.PostReply;
import com.wellatia.data.mode.community.ReplyViews;
import com.wellatia.data.mode.community.VeryBriefUserInfo;
import com.wellatia.image.ImageLoader;
import com.wellatia.login.LoginActivity;
import com.wellatia.util.AppUtils;

import java.security.InvalidParameterException;
import java.util.List;

public class PostReplyAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Used for inflating rows, reading colors and starting other screens.
     */
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Stays null until setListener is called; before then, reply and image taps do nothing.
     */
    private ReplyActionListener listener;

    /**
     * Uid of the post's author, compared against each reply's author to decide whether to show the
     * owner mark.
     */
    private String ownerUid;
    /**
     * When true, the location line shows a plain gray label and tapping it does nothing; when
     * false, ReplyViews formats the label and a tap opens that zone's post list.
     */
    private boolean showSource;
    /**
     * When false, every reply button is hidden, whatever state the reply is in.
     */
    private boolean allowReply;

    /**
     * Sentinel for a view that carries no position tag; it is also the starting image index before
     * a picture id is matched.
     */
    private static final int NO_POSITION = -1;

    public PostReplyAdapter(Context context, String postId, String ownerUid, boolean showSource, boolean allowReply) {
        // Both ids are required: postId builds the data request and ownerUid drives the owner
        // mark. If either is null, the constructor throws before any field is set.
        if (postId == null || ownerUid == null) {
            throw new InvalidParameterException("帖子Id和楼主Uid不能为空");
        }
        this.ownerUid = ownerUid;
        this.context = context;
        this.showSource = showSource;
        this.allowReply = allowReply;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getDefaultInstance();
        setDataSource(new ReplyListRequest(postId));
    }

    @Override
    public View getView(int position, View v, ViewGroup root) {
        checkPosition(position);
        if (v == null) {
            // A recycled row already has its holder in its tag, so inflation and listener wiring
            // happen only for new rows.
            v = createHolder();
        }
        bindItem(v, position);
        return v;
    }

    private View createHolder() {
        // Inflated with a null parent, so the row is not attached here; the list adds the returned
        // view itself.
        View result = inflater.inflate(R.layout.post_detail_reply_item, null);
        ReplyViewHolder vh = new ReplyViewHolder();
        vh.avatar = (ImageView) result.findViewById(R.id.iv_avatar);
        vh.vipMark = result.findViewById(R.id.vip_mark);
        vh.nickText = (TextView) result.findViewById(R.id.tv_owner_nick);
        vh.ownerMark = result.findViewById(R.id.post_owner_mark);
        vh.floorTime = (TextView) result.findViewById(R.id.tv_floor_and_reply_time);
        vh.quote = (TextView) result.findViewById(R.id.tv_quote);
        vh.content = (TextView) result.findViewById(R.id.tv_content);
        vh.location = (TextView) result.findViewById(R.id.tv_location);
        vh.replyButton = result.findViewById(R.id.reply_button);
        // These three listeners are set once per inflated row because the views are reused; only
        // the position tags change on each bind.
        vh.replyButton.setOnClickListener(this);
        vh.avatar.setOnClickListener(this);
        vh.location.setOnClickListener(this);
        vh.imagesLayout = result.findViewById(R.id.fl_images);
        vh.pictures[0] = (ImageView) result.findViewById(R.id.iv_picture_1);
        vh.pictures[1] = (ImageView) result.findViewById(R.id.iv_picture_2);
        vh.pictures[2] = (ImageView) result.findViewById(R.id.iv_picture_3);
        vh.pictures[3] = (ImageView) result.findViewById(R.id.iv_picture_4);
        // The holder is stored on the row so bindItem can read it back without looking up the
        // views again.
        result.setTag(vh);
        return result;
    }

    private void bindItem(View v, int position) {
        PostReply reply = (PostReply) getItem(position);
        ReplyViewHolder holder = (ReplyViewHolder) v.getTag();
        // Tags are updated even when the reply is null, so a reused row never keeps the position
        // of the item it showed before.
        holder.replyButton.setTag(position);
        holder.avatar.setTag(position);
        holder.location.setTag(position);
        if (reply != null) {
            VeryBriefUserInfo owner = reply.getOwner();
            loadImage(holder.avatar, owner.getAvatarUrl());
            // Each visibility flag is set in both branches because rows are recycled, and
            // otherwise a mark from an earlier reply could remain on this one.
            if (owner.isVip()) {
                holder.vipMark.setVisibility(View.VISIBLE);
            } else {
                holder.vipMark.setVisibility(View.INVISIBLE);
            }
            holder.nickText.setText(owner.getNick());
            // Calls equals on the reply author's id, so the owner mark shows only when it matches
            // the post author, and ownerUid itself is never null.
            if (owner.getUserId().equals(ownerUid)) {
                holder.ownerMark.setVisibility(View.VISIBLE);
            } else {
                holder.ownerMark.setVisibility(View.INVISIBLE);
            }
            holder.floorTime.setText(ReplyViews.formatFloor(reply.getFloorNum(), reply.getTime()));
            holder.content.setText(reply.getContent());
            // Applied on each bind, after setText, so links in the new content are made clickable.
            AppUtils.linkifyLinks(holder.content);
            if (showSource) {
                holder.location.setText("来自：" + reply.getZoneName());
                holder.location.setTextColor(context.getResources().getColor(R.color.text_gray));
            } else {
                ReplyViews.showSource(holder.location, reply.getZoneName(), context);
            }
            String quote = reply.getQuote();
            // A null or empty quote collapses the quote view with GONE, so it takes up no space in
            // the row.
            if (quote == null || quote.length() <= 0) {
                holder.quote.setVisibility(View.GONE);
            } else {
                holder.quote.setVisibility(View.VISIBLE);
                holder.quote.setText(quote);
            }
            if (reply.isDeleted() || !allowReply) {
                // INVISIBLE keeps the button's space, so the row layout does not shift between
                // deleted and live replies.
                holder.replyButton.setVisibility(View.INVISIBLE);
            } else {
                holder.replyButton.setVisibility(View.VISIBLE);
            }
            List images = reply.getImages();
            // With no images the whole picture block is GONE; otherwise bindImages fills the four
            // slots.
            if (images != null && images.size() > 0) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                bindImages(position, holder.pictures, images);
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindImages(int position, ImageView[] pictures, List images) {
        // Only as many images are shown as there are slots. For example, with 2 images slots 0 and
        // 1 get pictures and slots 2 and 3 turn INVISIBLE; with 6 images only the first 4 appear.
        int size = images.size();
        int count = pictures.length;
        for (int i = 0; i < count; i++) {
            ImageView image = pictures[i];
            if (i < size) {
                image.setTag(position);
                image.setVisibility(View.VISIBLE);
                // Picture click listeners are attached here and not in createHolder, and only to
                // slots that hold an image.
                image.setOnClickListener(this);
                ImageUrl img = (ImageUrl) images.get(i);
                // Rows show the small version of each image, while a tap passes on the large URLs.
                loadImage(image, img.getSmallUrl());
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadImage(ImageView imageView, String url) {
        // Skips loading when no default loader instance was available, leaving the view as it was.
        if (imageLoader != null) {
            imageLoader.display(imageView, url);
        }
    }

    @Override
    public void onClick(View v) {
        // The dispatch is by view id, so each id here must match the ids wired up in createHolder
        // and bindImages.
        switch (v.getId()) {
            case R.id.iv_avatar:
                onAvatarClick(v);
                break;
            case R.id.tv_location:
                onLocationClick(v);
                break;
            case R.id.reply_button:
                onReplyClick(v);
                break;
            case R.id.iv_picture_1:
            case R.id.iv_picture_2:
            case R.id.iv_picture_3:
            case R.id.iv_picture_4:
                onPictureClick(v);
                break;
        }
    }

    private void onPictureClick(View v) {
        // Reads the position tag directly; bindImages sets it on every picture that has a
        // listener.
        PostReply reply = (PostReply) getItem((Integer) v.getTag());
        if (reply != null) {
            int index = NO_POSITION;
            // Maps the tapped slot to its image index. For example, iv_picture_3 gives index 2,
            // which is passed on only if the reply has at least 3 large URLs.
            switch (v.getId()) {
                case R.id.iv_picture_1:
                    index = 0;
                    break;
                case R.id.iv_picture_2:
                    index = 1;
                    break;
                case R.id.iv_picture_3:
                    index = 2;
                    break;
                case R.id.iv_picture_4:
                    index = 3;
                    break;
            }
            List largeUrls = reply.getLargeImageUrls();
            // The bounds check keeps the index inside the large-URL list even if it is shorter
            // than the images shown.
            if (listener != null && index >= 0 && index < largeUrls.size()) {
                listener.onImageSelected(largeUrls, index);
            }
        }
    }

    /**
     * Returns the row position stored in a view's tag, or NO_POSITION when the view has none.
     */
    private int getPosition(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            return (Integer) tag;
        }
        return NO_POSITION;
    }

    private void onReplyClick(View v) {
        // Replying needs a session; a user without one is sent to login and no reply is started.
        if (!UserSession.hasSessionId()) {
            LoginActivity.start(context);
        } else {
            int position = getPosition(v);
            if (position != NO_POSITION) {
                PostReply reply = (PostReply) getItem(position);
                // notifyReply takes the nick first but passes the reply id first to the listener,
                // so the order must be kept if either signature changes.
                notifyReply(reply.getOwner().getNick(), reply.getReplyId());
            }
        }
    }

    private void notifyReply(String nick, String replyId) {
        if (listener != null) {
            listener.onReplySelected(replyId, nick);
        }
    }

    private void onAvatarClick(View v) {
        // Opening a profile also needs a session, so a user without one goes to login instead.
        if (!UserSession.hasSessionId()) {
            LoginActivity.start(context);
        } else {
            int position = getPosition(v);
            if (position != NO_POSITION) {
                PostReply reply = (PostReply) getItem(position);
                ReplyViews.openUserProfile(reply.getOwner().getUserId(), context);
            }
        }
    }

    private void onLocationClick(View v) {
        // Tapping the location does something only when showSource is false; otherwise the label
        // just shows the zone name.
        if (!showSource) {
            int position = getPosition(v);
            if (position != NO_POSITION) {
                PostReply reply = (PostReply) getItem(position);
                ZonePostListActivity.start(context, reply.getZoneId(), reply.getZoneName());
            }
        }
    }

    /**
     * Can be replaced or cleared at any time; each tap reads the current value.
     */
    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }
}
