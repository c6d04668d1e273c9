/*
 * Grid adapter that reads ReferencesFragment.adapterItems on every call, so list changes appear
 * once the grid is notified; a null list counts as empty. Cells keep a view holder in their tag.
 * Normal items show an avatar and VIP mark; placeholders are hidden but keep their cell.
 */
package com.wellatia.activity.itemdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatia.R;
import com.wellatia.image.ImageLoader;
import com.wellatia.widget.RecyclingImageViewCDB;

/**
 * 推荐用户头像网格的适配器
 */
class ReferenceAdapter extends BaseAdapter {

    /**
     * Default loader instance that fills each recycled avatar view.
     */
    ImageLoader imageLoader = ImageLoader.getDefaultInstance();
    final ReferencesFragment fragment;

    public ReferenceAdapter(ReferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built only for fresh views; recycled views already carry one in their tag.
        if (convertView == null) {
            ReferenceViewHolder holder = new ReferenceViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.grid_item_reference, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item);
            holder.avatar = (RecyclingImageViewCDB) convertView.findViewById(R.id.iv_avatar);
            holder.vipMark = (ImageView) convertView.findViewById(R.id.vip_mark);
            convertView.setTag(holder);
        }

        ReferenceViewHolder holder = (ReferenceViewHolder) convertView.getTag();
        ReferenceItem item = (ReferenceItem) getItem(position);
        if (item.type == ReferenceItemType.NOMAL) {
            // Visibility is set on both branches because a recycled cell may last have held the
            // other item type.
            holder.container.setVisibility(View.VISIBLE);
            imageLoader.display(holder.avatar, item.brief.getSmallAvatar());
            if (item.brief.isVip()) {
                holder.vipMark.setVisibility(View.VISIBLE);
            } else {
                // Reset explicitly, so a recycled cell that last showed a VIP user does not keep
                // the mark.
                holder.vipMark.setVisibility(View.GONE);
            }

        } else {
            // 占位项不显示内容，但保留其位置
            holder.container.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Null list gives zero cells rather than an exception.
        return (fragment.adapterItems != null ? fragment.adapterItems.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list. The cast requires every list element to be a
        // ReferenceItem.
        return (fragment.adapterItems != null ? (ReferenceItem) fragment.adapterItems.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id carries no meaning for click listeners.
        return 0;
    }
}
