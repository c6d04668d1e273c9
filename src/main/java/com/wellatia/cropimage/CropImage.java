/*
 * Shows one picture file, decoded to about 1280 pixels or less on its longer side, with a single
 * crop rectangle, and on save cuts that rectangle into a new RGB_565 bitmap with no alpha.
 * onCreate reads the extras and decodes the file, then posts makeDefault so the starting rectangle
 * is built from the view's image matrix. onSaveClicked cuts the rectangle, optionally scales or
 * centre-crops it to outputX by outputY, and finishes. The result travels in the static
 * croppedBitmap rather than in the result Intent, and the decoded bitmap is registered with
 * CropUtils while the screen lives.
 */
package com.wellatia.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.wellatia.R;

/**
 * Crop screen. Extras: "image-path" (file to crop), "aspectX"/"aspectY" (fixed aspect when both
 * are set), "outputX"/"outputY" (size of the result), "scale" (scale the cut to that size),
 * "return-data". The result is RESULT_OK and the cut picture is read through
 * {@link #getCroppedBitmap()}.
 */
public class CropImage extends Activity implements View.OnClickListener {
    /** Longest side the picture is decoded at. */
    private static final int MAX_SIDE = 1280;

    /**
     * Static, so it outlives this activity for the caller to read; it is one slot shared by every
     * instance.
     */
    private static Bitmap croppedBitmap;

    /**
     * Set on the first save, so a second tap does nothing while the result is produced.
     */
    boolean inputDisabled;
    boolean selectMode;
    CropHighlightView selectedHighlight;

    private CropImageView imageView;
    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private boolean scale;

    /** The picture cut by the last CropImage that was saved, or null after a cancel. */
    public static Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first, so a cancel, a missing extra or a failed decode leaves the caller reading
        // null rather than an earlier result.
        croppedBitmap = null;
        setContentView(R.layout.cropimage);
        imageView = (CropImageView) findViewById(R.id.image);
        findViewById(R.id.discard).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            // scale defaults to true when absent; the aspect and output values default to 0, which
            // later code treats as not set.
            scale = extras.getBoolean("scale", true);
            String path = extras.getString("image-path");
            if (path != null) {
                bitmap = decode(path);
            }
        }
        // No extras, no path or an undecodable file all end here, with no result set.
        if (bitmap == null) {
            finish();
            return;
        }
        CropUtils.setCurrent(bitmap);
        imageView.setImageBitmapResetBase(bitmap, true);
        // Posted rather than called directly, so the highlight is built after onCreate;
        // makeDefault checks isFinishing again in case the activity ended in between.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                makeDefault();
            }
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only powers of two are used. For a 4000x3000 file, 4000 and 2000 exceed 1280 but 1000
        // does not, so sample is 4 and the picture decodes near 1000x750. If the bounds pass
        // fails, outWidth and outHeight are -1, the loop never runs and the real decode returns
        // null.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds from the bounds pass is not carried into the real
        // decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A centred crop area of 4/5 of the shorter side, in the requested aspect. */
    private void makeDefault() {
        if (isFinishing() || bitmap == null) {
            return;
        }
        CropHighlightView hv = new CropHighlightView(imageView);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        // Example: a 1000x800 picture with aspect 16:9 gives cropWidth 640, then cropHeight
        // 640*9/16 = 360, placed at (180, 220).
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;
        if (aspectX != 0 && aspectY != 0) {
            if (aspectX > aspectY) {
                cropHeight = cropWidth * aspectY / aspectX;
            } else {
                cropWidth = cropHeight * aspectX / aspectY;
            }
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        Matrix matrix = imageView.getImageMatrix();
        // The last flag asks the highlight to keep the aspect only when both aspect values were
        // given.
        hv.setup(matrix, imageRect, cropRect, false, aspectX != 0 && aspectY != 0);
        hv.setFocused(true);
        hv.pendingZoom = true;
        imageView.highlights.clear();
        imageView.addHighlight(hv);
        selectedHighlight = hv;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.discard) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.save) {
            onSaveClicked();
        }
    }

    private void onSaveClicked() {
        // Covers two cases: no highlight yet, because the posted makeDefault has not run, or a
        // save already in progress.
        if (selectedHighlight == null || inputDisabled) {
            return;
        }
        inputDisabled = true;
        Rect r = selectedHighlight.getCropRect();
        int width = r.width();
        int height = r.height();
        Bitmap cropped;
        if (outputX != 0 && outputY != 0 && scale) {
            // Cut first, then scale and centre-crop to the output size.
            Bitmap cut = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            new Canvas(cut).drawBitmap(bitmap, r, new Rect(0, 0, width, height), null);
            cropped = BitmapRotator.transform(new Matrix(), cut, outputX, outputY, true);
            // transform may hand back cut itself, so cut is recycled only when a different bitmap
            // became the result.
            if (cropped != cut) {
                cut.recycle();
            }
        } else {
            Rect dst = new Rect(0, 0, width, height);
            if (outputX != 0 && outputY != 0) {
                // Centre-crop the cut to the output size without scaling.
                int dx = (width - outputX) / 2;
                int dy = (height - outputY) / 2;
                // Inset works on a copy, so the Rect returned by getCropRect is left as it was.
                r = new Rect(r);
                r.inset(Math.max(0, dx), Math.max(0, dy));
                width = outputX;
                height = outputY;
                dst = new Rect(0, 0, width, height);
                dst.inset(Math.max(0, -dx), Math.max(0, -dy));
            }
            cropped = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            new Canvas(cropped).drawBitmap(bitmap, r, dst, null);
        }
        croppedBitmap = cropped;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if no later screen has registered its own picture since.
        if (CropUtils.getCurrent() == bitmap) {
            CropUtils.setCurrent(null);
        }
        if (bitmap != null) {
            // Detached from the view first, so the view never draws the bitmap after it is
            // recycled.
            imageView.setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
}
