/*
 * Runs the capture screen for adding an item. onResume opens a camera and onPause releases it;
 * while open, the screen shows a live preview with a shutter, a flash-mode cycle, a front/back
 * switch and a gallery picker. onPictureTaken decodes captured bytes, crops them to the frame
 * computed by the PreviewFrameCalculator shared with the cover view, scales them to 600x600 and
 * keeps the result in a static bitmap. A gallery pick goes through getImagePath and the CropImage
 * screen instead, and its result lands in the same static field. Both paths end in finishCapture,
 * which either returns RESULT_OK or opens AddItemFirstActivity.
 */
package com.wellatia.activity.additem;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.camera.PreviewFrameCalculator;
import com.wellatia.camera.SurfaceCoverView;
import com.wellatia.cropimage.BitmapRotator;
import com.wellatia.cropimage.CropImage;
import com.wellatia.data.UserSession;
import com.wellatia.util.AppUtils;
import com.wellatia.view.CameraPreview;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

public class TakePictureActivity extends XJYActivity implements View.OnClickListener {

    /**
     * Captions for the three flash modes; updateFlashButton picks one from flashMode.
     */
    private static final String FLASH_AUTO_LABEL = "自动";
    private static final String FLASH_ON_LABEL = "打开";
    private static final String FLASH_OFF_LABEL = "关闭";

    private final String TAG = "TakePictureAct";

    /**
     * Request codes that onActivityResult tells apart: the gallery pick first, then the crop.
     */
    private final int REQUEST_PICK_IMAGE = 1;
    private final int REQUEST_CROP_IMAGE = 2;

    private final int defaultFlag = 1;
    private final int defaultFlagAlt = 1;
    /**
     * Target size of the stored picture. It is also the threshold above which decoding is
     * subsampled, and it is passed to CropImage through getOutputWidth and getOutputHeight.
     */
    private final int outputWidth = 600;
    private final int outputHeight = 600;

    public static final String BITMAP_KEY = "bitmap";
    public static final String ADD_BUYING_KEY = "add_buying";

    protected Camera camera;
    private CameraPreview cameraPreview;
    private FrameLayout previewContainer;

    private TextView flashButton;
    /**
     * takePicture sets this before asking the camera for a picture and clears it only when the
     * request fails or no camera is open, so further shutter taps are ignored while it stays true.
     */
    boolean isCapturing = false;
    private PreviewFrameCalculator pictureCalc;

    private BroadcastReceiver addItemReceiver;

    private Camera.PictureCallback pictureCallback;
    /**
     * Current flash choice. It survives camera restarts because startCameraPreview reapplies it to
     * each newly opened camera.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;

    /**
     * Holds the final picture, readable through getCapturedBitmap. Being static, it outlives this
     * activity instance until onDestroy clears it.
     */
    private static Bitmap capturedBitmap;

    /**
     * Gates tap-to-focus: onClick clears it before each autofocus request, so a second tap does
     * nothing until something sets it true again.
     */
    boolean focusPending = true;

    /**
     * Read from the launch intent. addBuying makes finishCapture return a result; the two ids are
     * forwarded to AddItemFirstActivity.
     */
    private boolean addBuying = false;
    private String wantedItemId = null;
    private String wantedUid = null;

    /**
     * Whether the decoded picture was wider than tall, measured before cropping; processAndStore
     * turns such pictures by 90 degrees.
     */
    private boolean isWideImage = false;

    public static Bitmap getCapturedBitmap() {
        return capturedBitmap;
    }

    @Override
    protected void resolveDialog(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks finish before any view is set, so none of the fields below are initialised
        // in those cases.
        if (!hasCamera(this)) {
            finish();
            return;
        }

        if (UserSession.getSessionId() == null) {
            finish();
            return;
        }

        // ensureLoadingDialog supplies the layout id, so a subclass can swap in another layout
        // that provides the same view ids.
        setContentView(ensureLoadingDialog());
        pictureCallback = new PictureTakenListener(this);

        findViewById(R.id.take_picture_camera).setOnClickListener(this);
        findViewById(R.id.take_picture_image).setOnClickListener(this);
        findViewById(R.id.take_picture_close).setOnClickListener(this);
        previewContainer = (FrameLayout) findViewById(R.id.take_picture_preview_container);
        SurfaceCoverView coverView = (SurfaceCoverView) findViewById(R.id.surface_cover_view);
        // One calculator instance serves both the cover view that draws the frame and the decoding
        // code that crops to it, so the stored picture matches the drawn frame.
        pictureCalc = new PreviewFrameCalculator(this);
        coverView.setPictureCalc(pictureCalc);
        flashButton = (TextView) findViewById(R.id.flash_button);
        flashButton.setOnClickListener(this);

        registerAddItemReceiver();

        readIntentExtras();
        setupCameraButtons();
    }

    @TargetApi(9)
    private void setupCameraButtons() {
        // The switch button is shown only when more than one camera exists. chooseCameraId runs
        // only when the layout has that button; otherwise cameraId stays 0 and usingFrontCamera
        // stays true.
        int cameraCount = Camera.getNumberOfCameras();
        View changeFaceButton = findViewById(R.id.iv_change_face);
        if (changeFaceButton != null) {
            if (cameraCount > 1) {
                changeFaceButton.setOnClickListener(new TakePictureClickListener(this));
                changeFaceButton.setVisibility(View.VISIBLE);
            } else {
                changeFaceButton.setVisibility(View.GONE);
            }
            chooseCameraId();
        }
    }

    private void chooseCameraId() {
        // registerHomeReceiver returns false here, so the back camera is chosen. When an override
        // returns true, the first front camera is preferred, and the back camera is used only when
        // findCameraId finds no front one (-1).
        if (registerHomeReceiver()) {
            int cameraId = getFrontCameraId();
            if (cameraId < 0) {
                cameraId = getBackCameraId();
                usingFrontCamera = false;
            } else {
                usingFrontCamera = true;
            }
            this.cameraId = cameraId;
        } else {
            cameraId = getBackCameraId();
            usingFrontCamera = false;
        }
    }

    protected boolean registerHomeReceiver() {
        return false;
    }

    protected int ensureLoadingDialog() {
        return R.layout.take_picture;
    }

    protected void readIntentExtras() {
        Intent intent = getIntent();
        addBuying = intent.getBooleanExtra(ADD_BUYING_KEY, false);
        wantedItemId = intent.getStringExtra("wanted_item_id");
        wantedUid = intent.getStringExtra("wanted_uid");
    }

    @Override
    protected void onPause() {
        // The camera is released before the superclass call, so the device is freed whenever the
        // screen leaves the foreground; onResume reopens it.
        releaseCamera();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addItemReceiver != null) {
            unregisterReceiver(addItemReceiver);
            addItemReceiver = null;
        }

        // Dropping the static reference lets the picture be collected once this screen is gone;
        // getCapturedBitmap then returns null.
        if (capturedBitmap != null) {
            capturedBitmap = null;
        }
    }

    /**
     * Listens for the "com.wellatia.add_item_succeed" broadcast until onDestroy.
     */
    protected void registerAddItemReceiver() {
        addItemReceiver = new AddItemSucceedReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.wellatia.add_item_succeed");
        registerReceiver(addItemReceiver, intentFilter);
    }

    protected void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                SurfaceHolder holder = cameraPreview.getHolder();
                holder.removeCallback(cameraPreview);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (cameraPreview != null) {
                cameraPreview.setCamera(null);
            }
            // Releasing frees the hardware for restartCamera and other users. Nulling the field
            // makes startCameraPreview open a new camera next time.
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        startCameraPreview();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void startCameraPreview() {
        if (camera == null) {
            // Any earlier preview view is removed, so only one CameraPreview sits in the container
            // after a restart.
            previewContainer.removeAllViews();
            openCamera();

            if (camera != null) {
                try {
                    // A RuntimeException while setting orientation or building the preview shows a
                    // toast and returns without attaching a preview view.
                    setCameraOrientation();
                    cameraPreview = new CameraPreview(this, camera);
                    cameraPreview.setOnClickListener(TakePictureActivity.this);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER_VERTICAL);
                    previewContainer.addView(cameraPreview, layoutParams);
                } catch (RuntimeException e) {
                    AppUtils.showLongToast(this, "打开相机失败，请检查有没有给\"二货\"授权相机");
                    e.printStackTrace();
                    return;
                }

                // Flash setup failures are only logged, so the preview still runs without flash
                // control.
                try {
                    updateFlashButton();
                    applyFlashMode();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setCameraOrientation() {
        boolean setBackOrientation = false;

        // One specific device model gets a 180-degree display rotation; all others get 90.
        if ("Meizu".equals(android.os.Build.MANUFACTURER)) {
            if ("M9".equals(android.os.Build.MODEL)) {
                setBackOrientation = true;
            }
        }

        if (setBackOrientation) {
            camera.setDisplayOrientation(180);
        } else {
            camera.setDisplayOrientation(90);
        }
    }

    /**
     * synchronized together with the isCapturing check, so overlapping taps start at most one
     * capture.
     */
    private synchronized void takePicture() {
        if (!isCapturing) {
            isCapturing = true;

            if (camera != null) {
                try {
                    // Only the JPEG callback is passed; the shutter and raw callbacks are null.
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showShortToast(this, "拍照失败，请检查有没有给\"二货\"授权相机");
                    isCapturing = false;
                }
            } else {
                isCapturing = false;
            }
        }
    }

    private void onPictureProcessed() {
        finishCapture();
    }

    protected void startCrop(Uri uri) {
        // A path that cannot be resolved (see getImagePath) stops here with a toast and opens no
        // crop screen.
        String uriPath = getImagePath(uri);
        if (uriPath == null) {
            AppUtils.showShortToast(this, "图片路径不正确");
            return;
        }

        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", uriPath);
        // Asks CropImage for a square 1:1 crop scaled to the output size, 600x600 unless a
        // subclass overrides the getters. loadCroppedBitmap reads the result back.
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", getOutputWidth());
        intent.putExtra("outputY", getOutputHeight());
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    protected int getOutputWidth() {
        return outputWidth;
    }

    protected int getOutputHeight() {
        return outputHeight;
    }

    private void onCropDone() {
        finishCapture();
    }

    private void openGallery() {
        // Sends ACTION_GET_CONTENT for any image type, wrapped in a chooser. If no app can handle
        // it, a toast appears instead of a picker.
        Intent browseIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
        browseIntent.setType("image/*");

        Intent chooser = Intent.createChooser(browseIntent, null);
        try {
            startActivityForResult(chooser, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.showShortToast(this, "无法选择图片，请安装图片管理应用。");
        }
    }

    protected void finishCapture() {
        // With addBuying the caller gets RESULT_OK and this screen closes. Otherwise
        // AddItemFirstActivity opens on top without finishing this screen, and it receives each
        // wanted id only when that id is present.
        if (addBuying) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, AddItemFirstActivity.class);
            if (wantedItemId != null) {
                intent.putExtra("wanted_item_id", wantedItemId);
            }
            if (wantedUid != null) {
                intent.putExtra("wanted_uid", wantedUid);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results for either request are only logged; nothing else changes.
        if (resultCode != RESULT_OK) {
            Log.e(TAG, "requestCode = " + requestCode);
            Log.e(TAG, "resultCode = " + resultCode);
            Log.e(TAG, "data = " + data);
            return;
        }

        if (requestCode == REQUEST_PICK_IMAGE) {
            // A successful pick leads straight into the crop screen; finishCapture runs only after
            // the crop returns.
            if (data != null) {
                Uri resultUri = data.getData();
                startCrop(resultUri);
            }
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            // The cropped bitmap is loaded before onCropDone, so finishCapture runs with the new
            // capturedBitmap in place.
            loadCroppedBitmap();
            onCropDone();
        }
    }

    protected void loadCroppedBitmap() {
        capturedBitmap = CropImage.getCroppedBitmap();
    }

    /**
     * Resolves a local file path. A file URI gives its path directly; a content URI is queried for
     * the MediaStore DATA column of its first row. Any other scheme, a null cursor or an empty
     * result gives null.
     */
    private String getImagePath(Uri uri) {
        String result = null;
        if (uri != null) {
            String stringUri = uri.toString();
            if (stringUri.startsWith("file")) {
                result = uri.getPath();
            } else if (stringUri.startsWith("content")) {
                String data = MediaStore.Images.Media.DATA;
                String[] projection = {data};
                ContentResolver resolver = getContentResolver();
                Cursor cursor = resolver.query(uri, projection, null, null, null);
                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex(data);
                        result = cursor.getString(index);
                    }
                    cursor.close();
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // The id switch and the preview check below are independent: a tap on the CameraPreview
        // matches no case and may then trigger focus.
        switch (view.getId()) {
            case R.id.take_picture_close:
                finish();
                break;
            case R.id.take_picture_camera:
                takePicture();
                break;
            case R.id.flash_button:
                toggleFlashMode();
                break;
            case R.id.take_picture_image:
                openGallery();
                break;
        }

        if (view instanceof CameraPreview) {
            CameraPreview preview = (CameraPreview) view;
            // Focus is requested only once the preview reports ready and no earlier request is
            // pending.
            if (camera != null && preview.isPreviewReady() && focusPending) {
                focusPending = false;
                autoFocus();
            }
        }
    }

    private void autoFocus() {
        try {
            // Autofocus errors are only logged.
            camera.autoFocus(new AutoFocusListener(this));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void toggleFlashMode() {
        // Cycles auto, on, off, then back to auto; any other value is left as is. The label is
        // refreshed before the camera is asked to apply the mode.
        if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
            flashMode = Camera.Parameters.FLASH_MODE_ON;
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            flashMode = Camera.Parameters.FLASH_MODE_AUTO;
        }

        try {
            updateFlashButton();
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        try {
            applyFlashMode();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the supported modes from the open camera. If none are supported the button is hidden,
     * and INVISIBLE keeps its layout space; otherwise the caption follows flashMode. A null camera
     * or failing getParameters leaves the button unchanged.
     */
    private void updateFlashButton() {
        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if (parameters != null) {
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes == null || flashModes.size() == 0) {
                flashButton.setVisibility(View.INVISIBLE);
            } else {
                flashButton.setVisibility(View.VISIBLE);

                if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                    flashButton.setText(FLASH_AUTO_LABEL);
                } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
                    flashButton.setText(FLASH_ON_LABEL);
                } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    flashButton.setText(FLASH_OFF_LABEL);
                }
            }
        }

    }

    private void applyFlashMode() {
        if (camera != null) {
            Camera.Parameters parameters = null;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (parameters != null) {
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                // The mode is set only if the camera lists it. An unsupported choice leaves the
                // camera's current setting alone, while flashMode and the label keep the user's
                // choice.
                if (supportedFlashModes != null && supportedFlashModes.size() != 0 &&
                        supportedFlashModes.contains(flashMode)) {
                    parameters.setFlashMode(flashMode);
                    try {
                        camera.setParameters(parameters);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean hasCamera(Context context) {
        PackageManager manager = context.getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    protected boolean usingFrontCamera = true;

    @TargetApi(9)
    private void openCamera() {
        try {
            // With one camera, Camera.open() opens the first back-facing camera and may return
            // null, leaving camera null. An open failure is reported with a toast and leaves
            // camera null too, so callers must check camera.
            if (Camera.getNumberOfCameras() > 1) {
                camera = Camera.open(cameraId);
            } else {
                camera = Camera.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showLongToast(this, "打开相机失败，请检查有没有给\"二货\"授权相机");
        }
    }

    /**
     * Runs when the camera id changes: a full release and reopen. It relies on startCameraPreview
     * opening a camera only when camera is null.
     */
    protected void restartCamera() {
        releaseCamera();
        startCameraPreview();
    }

    final void switchCamera() {
        int cameraId = -1;
        // Looks for a camera facing the other way. When none exists (-1) nothing changes, so the
        // flag and cameraId stay consistent.
        if (usingFrontCamera) {
            cameraId = getBackCameraId();
        } else {
            cameraId = getFrontCameraId();
        }

        if (cameraId >= 0) {
            this.cameraId = cameraId;
            usingFrontCamera = !usingFrontCamera;
            restartCamera();
        }
    }

    private int getFrontCameraId() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private int getBackCameraId() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @TargetApi(9)
    private int findCameraId(int facing) {
        int cameraCount = Camera.getNumberOfCameras();

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = -1;
        // Returns the first index whose facing matches, or -1 when none does; for example, a
        // device with only a back camera gives -1 for front.
        for (int i = 0; i < cameraCount; i ++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = i;
                break;
            }
        }

        return cameraId;
    }

    private int cameraId = 0;

    /**
     * Two-pass decode. The bounds pass reads only the size; the picture is then decoded with a
     * power-of-two inSampleSize chosen so the longest side lands near 600.
     */
    private Bitmap decodeSampled(byte[] data) {
        if (data == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int sampleSize = 1;
        if (options.outHeight > outputHeight || options.outWidth > outputWidth) {
            double decrease = (double) 1 / 2;
            int maxLength = Math.max(options.outHeight, options.outWidth);
            double ratio = (double )outputHeight / (double )maxLength;
            // The exponent is log base 1/2 of 600 divided by the longest side, rounded. For a
            // 3264x2448 picture: 600/3264 is about 0.184, the log is about 2.44, rounded to 2, so
            // sampleSize is 4 and the result is about 816x612. Rounding can land below 600: a
            // longest side of 2200 gives 1.87, rounded to 2, so the result is 550.
            int exponent = (int) Math.round(Math.log(ratio) / Math.log(decrease));
            sampleSize = (int) Math.pow(2, exponent);
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bitmap;
    }

    @TargetApi(10)
    private Bitmap decodeRegion2(byte[] data) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        Rect rect = pictureCalc.mapFrameToSize(options.outWidth, options.outHeight);

        // Width against height is measured on the full picture, before the region is cut out.
        isWideImage = isWide(options.outWidth, options.outHeight);

        int sampleSize = 1;

        if (options.outHeight > outputHeight || options.outWidth > outputWidth) {
            double decrease = (double) 1 / 2;
            int maxLength = Math.max(options.outHeight, options.outWidth);
            double ratio = (double )outputHeight / (double )maxLength;
            int exponent = (int) Math.round(Math.log(ratio) / Math.log(decrease));
            sampleSize = (int) Math.pow(2, exponent);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;

        Bitmap bitmap = null;
        BitmapRegionDecoder decoder = null;
        try {
            decoder = BitmapRegionDecoder.newInstance(data, 0, data.length, true);
            // An IOException leaves bitmap null, which onPictureTaken reports with a toast.
            bitmap = decoder.decodeRegion(rect, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private Bitmap cropToRect(Bitmap bitmap) {
        // Used by the older path: the frame is mapped onto the already decoded bitmap and copied
        // into a new ARGB_8888 bitmap of that size. The input is recycled, so callers must use
        // only the returned bitmap.
        Rect rect = pictureCalc.mapFrameToBitmap(bitmap);
        int width = rect.width();
        int height = rect.height();

        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Rect src = rect;
        Rect targetRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(bitmap, src, targetRect, null);
        bitmap.recycle();
        return dest;
    }

    private void processAndStore(Bitmap source, boolean isWide) {
        // Scales to 600x600 through BitmapRotator. The source is recycled only when a different
        // bitmap came back, since the same object may be returned.
        Bitmap bitmap = BitmapRotator.transform(new Matrix(), source, outputWidth, outputHeight, true);
        if (source != bitmap) {
            source.recycle();
        }

        // Wide pictures are turned 90 degrees before storing, with the same recycle rule.
        if (isWide) {
            Bitmap finalBitmap = BitmapRotator.rotate(bitmap, 90);
            if (bitmap != finalBitmap) {
                bitmap.recycle();
            }

            capturedBitmap = finalBitmap;
        } else {
            capturedBitmap = bitmap;
        }
    }

    private boolean isWide(int width, int height) {
        boolean result = width > height;
        return result;
    }

    protected void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = null;
        // Region decoding needs API 10. Older devices decode a sampled full picture, measure width
        // against height, and then crop.
        if (AppUtils.isGingerbreadMr1OrNewer()) {
            bitmap = decodeRegion2(data);
        } else {
            bitmap = decodeSampled(data);

            if (bitmap != null) {
                isWideImage = isWide(bitmap.getWidth(), bitmap.getHeight());
                bitmap = cropToRect(bitmap);
            }
        }

        // Only a successful decode stores the picture and moves on through finishCapture. A null
        // result shows a retry toast and leaves capturedBitmap as it was.
        if (bitmap != null) {
            processAndStore(bitmap, isWideImage);
            onPictureProcessed();
        } else {
            AppUtils.showShortToast(this, "拍照失败，请重试");
        }
    }

    private void clearMessage(String message) {
    }

}
