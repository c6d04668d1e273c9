/*
 * Shows a bitmap handed in through newInstance in a CropImageView with one crop rectangle, which
 * is replaced whenever the cut toolbar picks custom, default or square through CutModeListener.
 * showHighlight builds the centred rectangle in bitmap coordinates and gives it to the highlight
 * together with the view's image matrix. getBitmap, from EditableContent, draws the highlight's
 * current rectangle into a fresh ARGB_8888 bitmap. The bitmap is registered with CropUtils while
 * the view exists and unregistered in onDestroyView.
 */
package com.wellatia.cropimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;
import com.wellatia.editimage.CutModeListener;
import com.wellatia.editimage.EditableContent;

/**
 * The photo editor's cut tool: a crop rectangle over the picture, free (custom), in the picture's
 * own aspect (default) or square. getBitmap returns the cut part as a new bitmap.
 */
public class XJYCropImageFragment extends Fragment implements CutModeListener, EditableContent {
    private Bitmap sourceBitmap;
    private CropImageView imageView;
    private CropHighlightView highlight;

    /** The bitmap is shared with the editor and is not recycled here. */
    public static XJYCropImageFragment newInstance(Bitmap bitmap) {
        XJYCropImageFragment fragment = new XJYCropImageFragment();
        fragment.sourceBitmap = bitmap;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the container is not used.
        View view = inflater.inflate(R.layout.edit_image_cut_content_fragment, null);
        imageView = (CropImageView) view.findViewById(R.id.image);
        // A recycled bitmap is not shown, which leaves the view empty and makes showHighlight and
        // getBitmap return early.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            CropUtils.setCurrent(sourceBitmap);
            imageView.setImageBitmapResetBase(sourceBitmap, true);
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // Custom is CutToolbarFragment's starting mode.
                    showHighlight(0, 0);
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (CropUtils.getCurrent() == sourceBitmap) {
            CropUtils.setCurrent(null);
        }
        // With these fields null, later mode changes do nothing and getBitmap returns null.
        imageView = null;
        highlight = null;
        super.onDestroyView();
    }

    /**
     * A centred rectangle of 4/5 of the picture; with aspectX and aspectY set, in that aspect and
     * kept so while it is resized.
     */
    private void showHighlight(int aspectX, int aspectY) {
        if (imageView == null || sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int cropWidth = width * 4 / 5;
        int cropHeight = height * 4 / 5;
        if (aspectX != 0 && aspectY != 0) {
            // Shrinks whichever side is too long for the aspect. Example: a 1000x800 picture with
            // 1:1 starts at 800x640; the width becomes min(800, 640) = 640 and the height 640,
            // placed at (180, 80). With the picture's own aspect, the 800x640 rectangle is kept.
            cropWidth = Math.min(cropWidth, cropHeight * aspectX / aspectY);
            cropHeight = cropWidth * aspectY / aspectX;
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        CropHighlightView hv = new CropHighlightView(imageView);
        hv.setup(imageView.getImageMatrix(), new Rect(0, 0, width, height),
                new RectF(x, y, x + cropWidth, y + cropHeight), false, aspectX != 0 && aspectY != 0);
        hv.setFocused(true);
        // Cleared so each mode change leaves exactly one rectangle.
        imageView.highlights.clear();
        imageView.addHighlight(hv);
        highlight = hv;
    }

    @Override
    public void onCustomSelected() {
        showHighlight(0, 0);
    }

    @Override
    public void onDefaultSelected() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            // The picture's own width and height give its aspect.
            showHighlight(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }
    }

    @Override
    public void onSquareSelected() {
        showHighlight(1, 1);
    }

    @Override
    public Bitmap getBitmap() {
        if (highlight == null || sourceBitmap == null || sourceBitmap.isRecycled()) {
            return null;
        }
        Rect r = highlight.getCropRect();
        // An empty rectangle gives null rather than a zero-size bitmap, which createBitmap would
        // reject.
        if (r.width() <= 0 || r.height() <= 0) {
            return null;
        }
        // A new bitmap on every call, owned by the caller; ARGB_8888 keeps any transparency of the
        // source.
        Bitmap cut = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        new Canvas(cut).drawBitmap(sourceBitmap, r, new Rect(0, 0, r.width(), r.height()), null);
        return cut;
    }

    @Override
    public void markEdited() {
    }
}
