/*
 * Thumbnail grid variant that shows drawables instead of bitmaps and can clear slots without
 * supplying new images. Both methods walk all MAX_PHOTOS slots. Slots below the given count are
 * shown with a delete button. The slot at the count becomes the add button, wired to the grid's
 * own click handler. Later slots are hidden. Unlike the base updateThumbnails, these methods never
 * read the add-button visibility flag, so the add slot is shown whenever the count is below
 * MAX_PHOTOS.
 */
package com.wellatia.community;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.wellatia.R;

import java.util.List;

public class DrawableThumbnailGrid extends ThumbnailGrid {

    public DrawableThumbnailGrid(Context context, View rootView) {
        super(context, rootView);
    }

    /**
     * Example: number 2 keeps slots 0 and 1 visible with empty images, turns slot 2 into the add
     * button and hides slot 3; a number of 4 or more leaves no add slot.
     */
    public void removeThumbnail(int number) {
        for (int i = 0; i < MAX_PHOTOS; ++i) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) thumbnails.get(i);
            if (i < number) {
                // occupied slot, image cleared
                holder.container.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(null);
                holder.image.setImageDrawable(null);
            } else if (i == number) {
                // as the 'add' button
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.container.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.post_add_photo);
                holder.image.setOnClickListener(this);
            } else {
                holder.image.setImageBitmap(null);
                holder.container.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * drawables must be non-null and hold Drawable elements; unlike the base updateThumbnails, a
     * null list is not treated as empty.
     */
    public void setThumbnailDrawables(List drawables) {
        int count = drawables.size();

        for (int i = 0; i < MAX_PHOTOS; ++i) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) thumbnails.get(i);
            if (i < count) {
                // have drawable
                holder.image.setImageDrawable((Drawable) drawables.get(i));
                holder.container.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(null);
            } else if (i == count) {
                // as the 'add' button
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.container.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.post_add_photo);
                holder.image.setOnClickListener(this);
            } else {
                holder.image.setImageBitmap(null);
                holder.container.setVisibility(View.INVISIBLE);
            }
        }
    }

}
