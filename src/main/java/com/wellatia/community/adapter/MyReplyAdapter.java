/*
 * Backs a list of the user's own replies. Each row shows the user's reply (floor, time, optional
 * quote, content and zone) and up to three other replies, plus a "more" link when the total is
 * above three. getView inflates a row once through createViewHolder, which caches every child view
 * in a ZoneHeaderHolder stored as the row's tag. bindItem then refills that holder for each
 * position. The adapter is the click listener for the "more" link and for every zone label. It
 * finds the row and the reply again from tags written during binding, and the row's position tag
 * is also read by MyReplyListFragment.
 */
package com.wellatia.community.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.AllTheReplyActivity;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.mode.community.MyReplyDetail;
import com.wellatia.data.mode.community.PostReply;
import com.wellatia.data.mode.community.ReplyViews;

import java.util.List;

/**
 * 我的回复列表：每一项显示我的回复，以及最多三条其他回复
 */
public class MyReplyAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Created once from the context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Used for inflation, for formatting zone labels and for starting activities.
     */
    private Context context;
    /**
     * Stored as a zone label's plain tag to mean "the user's own reply". Sub-reply labels store
     * their slot index 0 to 2 instead, so this negative value cannot collide with them.
     */
    private final int MAIN_REPLY_TAG = -100;

    /**
     * Prepares inflation from the given context and installs the page loader as the data source
     * before any row is requested.
     */
    public MyReplyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        setDataSource(new ZonePageLoader());
    }

    /**
     * Opens the post that the reply at this position belongs to, passing along whether it is a top
     * post. A position with no item does nothing.
     */
    public void openPostDetail(int position) {
        MyReplyDetail detail = (MyReplyDetail) getItem(position);
        if (detail != null) {
            PostDetailActivity.start(detail.getMyReply().getPostId(), detail.getMyReply().isTopPost(), context);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        checkPosition(position);

        // Rows are recycled, and only a fresh row builds a holder. Because bindItem rebinds on
        // every call, each field must be set or hidden on every bind.
        if (convertView == null) {
            convertView = createViewHolder();
        }
        // A NullPointerException from missing nested data is printed and swallowed. The row is
        // then returned partly bound instead of breaking the list.
        try {
            bindItem(convertView, position);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Inflates one row and resolves each child view once. The four divider views between reply
     * slots are kept in the holder's header, footer, empty and loading fields, which
     * updateDividers switches on and off by reply count.
     */
    private View createViewHolder() {
        View view = inflater.inflate(R.layout.my_reply_item, null);

        ZoneHeaderHolder holder = new ZoneHeaderHolder();

        holder.title = (TextView) view.findViewById(R.id.tv_my_floor_and_time);
        holder.headerView = view.findViewById(R.id.divider);
        holder.footerView = view.findViewById(R.id.reply_divider_1);
        holder.emptyView = view.findViewById(R.id.reply_divider_2);
        holder.loadingView = view.findViewById(R.id.reply_divider_3);
        holder.countText = (TextView) view.findViewById(R.id.tv_more_reply);
        // Clicks reach onMoreReplyClick through onClick, which reads the row position that
        // bindItem stores as this view's tag.
        holder.countText.setOnClickListener(this);

        bindMyReply(view, holder);
        bindSubReplies(view, holder);

        // The holder is the row's plain tag. The position goes under tag_key_position, so the two
        // never overwrite each other.
        view.setTag(holder);

        return view;
    }

    /**
     * Resolves the own-reply block inside my_reply. Its zone label shares the tv_location id with
     * the sub-reply labels, which is why onLocationClick needs the plain tag to tell them apart.
     */
    private void bindMyReply(View root, ZoneHeaderHolder holder) {
        View sub = root.findViewById(R.id.my_reply);
        holder.zone = new QuoteHolder();
        QuoteHolder quote = holder.zone;
        quote.quoteView = (TextView) sub.findViewById(R.id.tv_quote);
        quote.contentView = (TextView) sub.findViewById(R.id.tv_content);
        quote.locationView = (TextView) sub.findViewById(R.id.tv_location);
        quote.locationView.setOnClickListener(this);
    }

    /**
     * Appends the slots in the order reply_1, reply_2, reply_3, so index i in holder.items is the
     * slot that bindReplyList fills with the i-th reply.
     */
    private void bindSubReplies(View root, ZoneHeaderHolder holder) {
        SubReplyHolder sub = new SubReplyHolder();
        bindSubReply(root.findViewById(R.id.reply_1), sub);
        holder.items.add(sub);
        sub = new SubReplyHolder();
        bindSubReply(root.findViewById(R.id.reply_2), sub);
        holder.items.add(sub);
        sub = new SubReplyHolder();
        bindSubReply(root.findViewById(R.id.reply_3), sub);
        holder.items.add(sub);
    }

    private void bindSubReply(View root, SubReplyHolder reply) {
        // The slot root is kept so the whole slot can be hidden when there are fewer replies.
        reply.rootView = root;
        reply.nickView = (TextView) root.findViewById(R.id.tv_nick);
        reply.timeView = (TextView) root.findViewById(R.id.tv_floor_and_reply_time);
        reply.contentView = (TextView) root.findViewById(R.id.tv_content);
        reply.locationView = (TextView) root.findViewById(R.id.tv_location);
        reply.locationView.setOnClickListener(this);
    }

    /**
     * Binds one row, and a null item leaves the view untouched. The position tag is written first
     * so that clicks can find the row. The header and own reply are bound next, then the more
     * link, the dividers and the sub-reply slots.
     */
    private void bindItem(View view, int position) {
        MyReplyDetail detail = (MyReplyDetail) getItem(position);
        if (detail != null) {
            view.setTag(R.id.tag_key_position, position);
            ZoneHeaderHolder holder = (ZoneHeaderHolder) view.getTag();
            PostReply post = detail.getMyReply();
            holder.title.setText(ReplyViews.formatFloor(post.getFloorNum(), post.getTime()));
            bindQuote(detail, holder.zone, position);

            List<PostReply> sub = detail.getReplyList();
            // The reported total, not the size of the returned list, drives both the more link and
            // the dividers.
            int count = detail.getTotal();
            // Only three slots exist, so the link counts the rest. A total of 7 shows "其他4条回复" (4
            // other replies), while a total of 3 or less hides the link.
            if (count > 3) {
                holder.countText.setVisibility(View.VISIBLE);
                int flags = holder.countText.getPaintFlags();
                // The underline is OR-ed into the existing paint flags, so the other flags are
                // kept and repeated binds change nothing further.
                holder.countText.setPaintFlags(flags | Paint.UNDERLINE_TEXT_FLAG);
                holder.countText.setText(String.format(OTHER_REPLIES_FORMAT, count - 3));
                holder.countText.setTag(position);
            } else {
                holder.countText.setVisibility(View.GONE);
            }

            updateDividers(count, holder);

            bindReplyList(sub, holder, position);
        }
    }

    /**
     * Shows the quote only when it is non-empty. When a zone name exists, the zone label shows it
     * and stores the row position plus MAIN_REPLY_TAG. Otherwise the label becomes INVISIBLE,
     * which unlike GONE keeps its layout space.
     */
    private void bindQuote(MyReplyDetail item, QuoteHolder holder, int position) {
        PostReply post = item.getMyReply();
        String quote = item.getQuote();
        if (quote != null && quote.length() != 0) {
            holder.quoteView.setVisibility(View.VISIBLE);
            holder.quoteView.setText(quote);
        } else {
            holder.quoteView.setVisibility(View.GONE);
        }
        holder.contentView.setText(post.getContent());
        String zoneName = post.getZoneName();
        if (zoneName != null && zoneName.length() > 0) {
            holder.locationView.setVisibility(View.VISIBLE);
            ReplyViews.showSource(holder.locationView, zoneName, context);
            holder.locationView.setTag(R.id.tag_key_position, position);
            holder.locationView.setTag(MAIN_REPLY_TAG);
        } else {
            holder.locationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows one divider per reply counted. A total of 0 hides all four, 1 shows the first, 2 the
     * first two and 3 the first three. Any other value, such as 4 and up, shows all four.
     */
    private void updateDividers(int replyCount, ZoneHeaderHolder holder) {
        switch (replyCount) {
            case 0:
                holder.headerView.setVisibility(View.GONE);
                holder.footerView.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
                break;
            case 1:
                holder.headerView.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
                break;
            case 2:
                holder.headerView.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
                break;
            case 3:
                holder.headerView.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
                break;
            default:
                holder.headerView.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Walks the three fixed slots: slot i is shown and bound when the list has an i-th reply, and
     * hidden otherwise. With five replies only the first three appear, and with two the third slot
     * is hidden. A null or empty list hides every slot.
     */
    private void bindReplyList(List<PostReply> replies, ZoneHeaderHolder holder, int postPos) {
        if (replies != null && replies.size() > 0) {
            int size = replies.size();
            SubReplyHolder sub;
            for (int i = 0; i < 3; i++) {
                sub = (SubReplyHolder) holder.items.get(i);
                if (i < size) {
                    sub.rootView.setVisibility(View.VISIBLE);
                    bindReply(replies.get(i), sub, postPos, i);
                } else {
                    sub.rootView.setVisibility(View.GONE);
                }
            }
        } else {
            hideReplies(holder.items);
        }
    }

    private void hideReplies(List<SubReplyHolder> items) {
        for (SubReplyHolder item : items) {
            item.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * The zone label gets the row position under tag_key_position and the slot index as its plain
     * tag. onLocationClick later uses that index into the row's reply list.
     */
    private void bindReply(PostReply reply, SubReplyHolder holder, int post, int position) {
        holder.nickView.setText(reply.getOwner().getNick());
        holder.timeView.setText(ReplyViews.formatFloor(reply.getFloorNum(), reply.getTime()));
        holder.contentView.setText(reply.getContent());
        ReplyViews.showSource(holder.locationView, reply.getZoneName(), context);
        holder.locationView.setTag(R.id.tag_key_position, post);
        holder.locationView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // The own-reply label and the sub-reply labels share tv_location, so one case covers them
        // all. Other ids are ignored.
        switch (view.getId()) {
            case R.id.tv_more_reply:
                onMoreReplyClick(view);
                break;
            case R.id.tv_location:
                onLocationClick(view);
                break;
        }
    }

    /**
     * The plain tag is the row position stored by bindItem. A link that was never bound has no tag
     * and does nothing.
     */
    private void onMoreReplyClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            MyReplyDetail detail = (MyReplyDetail) getItem((Integer) tag);
            if (detail != null) {
                AllTheReplyActivity.start(context, detail);
            }
        }
    }

    /**
     * Finds the row from tag_key_position, then reads the plain tag. MAIN_REPLY_TAG opens the own
     * reply's zone, and any other value indexes the reply list. For example, tags (4, 1) open the
     * zone of the second other reply in row 4.
     */
    private void onLocationClick(View view) {
        Object tag = view.getTag(R.id.tag_key_position);
        if (tag != null) {
            MyReplyDetail detail = (MyReplyDetail) getItem((Integer) tag);
            if (detail != null) {
                tag = view.getTag();
                if (tag != null) {
                    int position = (Integer) tag;
                    if (position == MAIN_REPLY_TAG) {
                        PostReply reply = detail.getMyReply();
                        openZone(reply.getZoneId(), reply.getZoneName());
                    } else {
                        List<PostReply> replies = detail.getReplyList();
                        if (replies != null && replies.size() > 0) {
                            PostReply reply = replies.get(position);
                            openZone(reply.getZoneId(), reply.getZoneName());
                        }
                    }
                }
            }
        }
    }

    private void openZone(String zoneId, String zoneName) {
        ZonePostListActivity.start(context, zoneId, zoneName);
    }

    /**
     * Filled with the number of replies beyond the three shown.
     */
    private static final String OTHER_REPLIES_FORMAT = "其他%s条回复";
}
