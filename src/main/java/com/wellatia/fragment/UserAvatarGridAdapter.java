/*
 * Shows a list of UserBrief users as rows of three avatar-and-nickname slots, and opens a user's
 * info screen on tap. getCount turns the user count into a row count. getView reuses or builds a
 * row and keeps its views in an AvatarGridViewHolder. bindItem fills the slots and tags each
 * filled slot with its index into the list, and onClick reads that tag back to find the user.
 */
package com.wellatia.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.image.ImageLoader;
import com.wellatia.userinfo.NewUserInfoActivity;

import java.util.List;

/**
 * 一个展示用户头像的Adapter
 */
public class UserAvatarGridAdapter extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Kept as the caller's list, not copied; every bind reads it afresh.
     */
    private List items;
    /**
     * Slots per row; getCount, bindItem and the holder's three view sets all depend on this being
     * 3.
     */
    private final int columnCount = 3;
    private ImageLoader imageLoader;
    private Context context;

    public UserAvatarGridAdapter(List items, Context context) {
        super();
        this.items = items;
        imageLoader = ImageLoader.getDefaultInstance();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        if (items != null) {
            // Rounds up: 7 users give (7 + 2) / 3 = 3 rows, with the last row holding one user; 0
            // users give 0 rows.
            int size = (items.size() + columnCount - 1) / columnCount;
            return size;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not the users in that row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // The tag is the list index set by bindItem, so a slot tagged 5 opens items.get(5).
        Integer position = (Integer) v.getTag();
        UserBrief user = (UserBrief) items.get(position);
        NewUserInfoActivity.start(context, user.getUid());
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // Only a new row gets its views looked up and click listeners attached; a recycled row
        // keeps both through its holder tag.
        if (itemView == null) {
            itemView = inflateItemView();
            AvatarGridViewHolder holder = new AvatarGridViewHolder(this);
            holder.avatarView1 = (ImageView) itemView
                    .findViewById(R.id.iv_avatar_1);
            holder.avatarView2 = (ImageView) itemView
                    .findViewById(R.id.iv_avatar_2);
            holder.avatarView3 = (ImageView) itemView
                    .findViewById(R.id.iv_avatar_3);
            holder.nickView1 = (TextView) itemView.findViewById(R.id.tv_nick_1);
            holder.nickView2 = (TextView) itemView.findViewById(R.id.tv_nick_2);
            holder.nickView3 = (TextView) itemView.findViewById(R.id.tv_nick_3);
            holder.firstItem = itemView.findViewById(R.id.first_item);
            holder.firstItem.setOnClickListener(this);
            holder.secondItem = itemView.findViewById(R.id.second_item);
            holder.secondItem.setOnClickListener(this);
            holder.thirdItem = itemView.findViewById(R.id.third_item);
            holder.thirdItem.setOnClickListener(this);
            itemView.setTag(holder);
        }
        bindItem(itemView, position);
        return itemView;
    }

    protected View inflateItemView() {
        return LayoutInflater.from(context).inflate(
                R.layout.list_item_user_infos, null);
    }

    private void bindItem(View view, int index) {
        AvatarGridViewHolder holder = (AvatarGridViewHolder) view.getTag();
        int itemIndex = index * columnCount;
        // 第一个用户头像
        UserBrief user = (UserBrief) items.get(itemIndex);
        // If no default loader was obtained, image loading is skipped, but the nickname is still
        // set.
        if (imageLoader != null) {
            imageLoader.display(holder.avatarView1, user.getSmallAvatar());
        }
        holder.nickView1.setText(user.getNick());
        holder.firstItem.setTag(itemIndex);

        // 第二个用户头像
        itemIndex = index * columnCount + 1;
        // For row 2 of 7 users the slot indices are 6, 7 and 8. Indices 7 and 8 are past the end,
        // so the second and third slots are hidden.
        if (itemIndex < items.size()) {
            holder.secondItem.setVisibility(View.VISIBLE);
            user = (UserBrief) items.get(itemIndex);
            if (imageLoader != null) {
                imageLoader.display(holder.avatarView2, user.getSmallAvatar());
            }
            holder.nickView2.setText(user.getNick());
            holder.secondItem.setTag(itemIndex);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the row.
            holder.secondItem.setVisibility(View.INVISIBLE);
        }
        // 第三个用户头像
        itemIndex = index * columnCount + 2;
        if (itemIndex < items.size()) {
            holder.thirdItem.setVisibility(View.VISIBLE);
            user = (UserBrief) items.get(itemIndex);
            if (imageLoader != null) {
                imageLoader.display(holder.avatarView3, user.getSmallAvatar());
            }
            holder.nickView3.setText(user.getNick());
            holder.thirdItem.setTag(itemIndex);
        } else {
            holder.thirdItem.setVisibility(View.INVISIBLE);
        }
    }
}
