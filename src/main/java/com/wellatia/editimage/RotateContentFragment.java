/*
 * Shows a bitmap and rotates it in quarter turns on toolbar callbacks, replacing the held bitmap
 * with BitmapRotator's result and refreshing the image view. getBitmap exposes the current result.
 * markEdited decides whether the fragment recycles that bitmap when it is destroyed.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatia.R;
import com.wellatia.cropimage.BitmapRotator;

public class RotateContentFragment extends Fragment implements EditableContent, RotateToolbarListener {
    private Bitmap bitmap;
    private ImageView imageView;
    /**
     * Set only by markEdited; rotations themselves do not set it.
     */
    private boolean rotated = false;

    public static RotateContentFragment newInstance(Bitmap bitmap) {
        RotateContentFragment fragment = new RotateContentFragment();
        fragment.bitmap = bitmap;
        return fragment;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void markEdited() {
        rotated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.edit_image_rotate_content_fragment, null);
        imageView = (ImageView) root.findViewById(R.id.iv_picture);
        imageView.setImageBitmap(bitmap);
        return root;
    }

    @Override
    public void onDestroyView() {
        imageView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Recycles only when the fragment was marked edited; when it was not marked, the reference
        // is only cleared.
        if (rotated && bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();

        bitmap = null;
        super.onDestroy();
    }

    private void updateImage() {
        // imageView is null between onDestroyView and the next onCreateView; the latest bitmap is
        // then shown when the view is rebuilt.
        if (imageView != null)
            imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onRotateLeft() {
        // Left uses -90 and right uses 90, so four presses in the same direction return to the
        // starting orientation.
        bitmap = BitmapRotator.rotate(bitmap, -90);
        updateImage();
    }

    @Override
    public void onRotateRight() {
        bitmap = BitmapRotator.rotate(bitmap, 90);
        updateImage();
    }
}
