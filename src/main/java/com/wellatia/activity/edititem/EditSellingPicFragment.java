package com.wellatia.activity.edititem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.wellatia.activity.itemdetail.IndexSelectionCallback;
import com.wellatia.activity.itemdetail.PictureFragment;
import com.wellatia.camera.ImageData;

/**
 * One page of the picture pager, showing either a remote URL or local image bytes.
 */
public class EditSellingPicFragment extends PictureFragment implements View.OnClickListener {
    protected byte[] imageData;
    private Bitmap bitmap;
    private IndexSelectionCallback clickListener;

    /**
     * Copies the URL, bytes and pager position out of data; the ImageData itself is not kept.
     * Only the URL and position go into the arguments, so a page restored by the system keeps a
     * remote picture but not local bytes.
     */
    public static EditSellingPicFragment newInstance(ImageData data, int position) {
        EditSellingPicFragment fragment = new EditSellingPicFragment();
        fragment.pictureUrl = data.url;
        fragment.imageData = data.data;
        fragment.position = position;
        fragment.keepInArguments();
        return fragment;
    }

    public void setClickListener(IndexSelectionCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDestroy() {
        // This fragment owns the bitmap it decoded, so it frees it here. The check avoids
        // recycling twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        super.onDestroy();
    }

    @Override
    protected void loadImage(ImageView imageView) {
        // A URL takes precedence over local bytes. With neither, the view stays empty.
        if (pictureUrl != null) {
            super.loadImage(imageView);
        } else if (imageData != null) {
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void setupImageView(ImageView imageView) {
        applyCenterCrop(imageView);
        imageView.setOnClickListener(this);
    }

    protected void applyCenterCrop(ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onClick(View v) {
        // Reports this page's position, so the host can open the preview at the same index.
        if (clickListener != null)
            clickListener.onIndexSelected(position);
    }
}
