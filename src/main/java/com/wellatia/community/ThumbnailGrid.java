/*
 * Controls a fixed row of four thumbnail slots found in a root view. Filled slots show an image
 * and a delete button, the first empty slot can act as an add button, and the rest are hidden. One
 * click handler serves both roles and tells them apart by view id. A delete tap goes through a
 * confirmation dialog whose listener calls notifyRemove, and both add and remove are passed to the
 * optional ThumbnailGridListener.
 */
package com.wellatia.community;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.wellatia.R;
import com.wellatia.widget.ConfirmActionDialog;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailGrid implements View.OnClickListener {

    /**
     * Must not exceed the length of thumbnailIds, because the update loops index thumbnails up to
     * this count.
     */
    protected static final int MAX_PHOTOS = 4;

    private Context context;
    private ThumbnailGridListener listener;
    protected List thumbnails = new ArrayList(MAX_PHOTOS);
    /**
     * Layout ids of the four slots in display order; a slot's position here is its index in
     * thumbnails and the tag on its delete button.
     */
    private final int[] thumbnailIds = new int[] { R.id.thumbnail_item_1, R.id.thumbnail_item_2,
            R.id.thumbnail_item_3, R.id.thumbnail_item_4 };
    /**
     * Read only by updateThumbnails, so a change takes effect on the next update.
     */
    private boolean addButtonVisible = true;

    public ThumbnailGrid(Context context, View rootView) {
        this.context = context;

        for (int i = 0; i < thumbnailIds.length; ++i) {
            View v = rootView.findViewById(thumbnailIds[i]);
            ThumbnailViewHolder holder = createThumbnailHolder(v, i);
            thumbnails.add(holder);
        }
    }

    public void setAddButtonVisible(boolean visible) {
        addButtonVisible = visible;
    }

    public void updateThumbnails(List bitmaps) {
        // A null list is treated as empty. Example: 2 bitmaps fill slots 0 and 1, slot 2 becomes
        // the add button if allowed, and slot 3 is hidden; with 4 bitmaps no add slot remains.
        int count = bitmaps == null ? 0 : bitmaps.size();

        for (int i = 0; i < MAX_PHOTOS; ++i) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) thumbnails.get(i);
            if (i < count) {
                // have bitmap
                holder.image.setImageBitmap((Bitmap) bitmaps.get(i));
                holder.container.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Clearing the click listener stops a filled slot from acting as the add button,
                // since onClick treats any iv_picture click as an add.
                holder.image.setOnClickListener(null);
            } else if (i == count) {
                // as the 'add' button
                if (addButtonVisible) {
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                    holder.container.setVisibility(View.VISIBLE);
                    holder.image.setImageResource(R.drawable.post_add_photo);
                    holder.image.setOnClickListener(this);
                } else {
                    holder.image.setImageBitmap(null);
                    holder.container.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.image.setImageBitmap(null);
                holder.container.setVisibility(View.INVISIBLE);
            }
        }
    }

    private ThumbnailViewHolder createThumbnailHolder(View container, int index) {
        ThumbnailViewHolder holder = new ThumbnailViewHolder();

        holder.container = container;
        // Each slot's layout must contain iv_picture and delete_button, or the calls that follow
        // fail on null.
        holder.image = (ImageView) container.findViewById(R.id.iv_picture);
        holder.deleteButton = container.findViewById(R.id.delete_button);

        holder.deleteButton.setOnClickListener(this);
        // The slot index is stored as a boxed Integer tag so onClick can tell which slot's delete
        // was tapped.
        holder.deleteButton.setTag(index);

        return holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_picture:
                if (listener != null) {
                    listener.onAddClick();
                }
                break;
            case R.id.delete_button:
                // Filled slots run in order from slot 0, so this slot index is also the image's
                // position in the list passed to the update methods.
                int index = (Integer) v.getTag();
                confirmDelete(index);
                break;
        }
    }

    void notifyRemove(int index) {
        if (listener != null) {
            listener.onRemove(index);
        }
    }

    private void confirmDelete(int index) {
        ConfirmActionDialog.showDeleteImageDialog(context, new ThumbnailDeleteDialogListener(this,
                index));
    }

    public void setListener(ThumbnailGridListener listener) {
        this.listener = listener;
    }

}
