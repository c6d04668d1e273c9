/*
 * Camera screen that builds a set of up to four photos from shots, album picks and edits, then
 * moves on to the first listing step. Photo state lives in two static parallel lists: photoData
 * holds encoded bytes and bitmaps holds thumbnails at the same indices. Every move, replace or
 * remove must touch both lists to keep them aligned, and remainingSlots counts bitmaps. The camera
 * device is opened in onResume and released in onPause. A capture goes through pictureCallback,
 * and processPhotoAsync hands captured bytes to a PictureProcessThread. Subclasses hook in through
 * the protected onPhoto callbacks and the overridable steps.
 */
package com.wellatia.camera;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.activity.additem.AddItemFirstActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.UserSession;
import com.wellatia.editimage.EditImageActivity;
import com.wellatia.gallery.AlbumListActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.view.CameraPreview;
import com.wellatia.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述:连拍
 */
public class TakeMultiPictureActivity extends XJYActivity implements View.OnClickListener{

    public static final String EXTRA_BITMAP = "bitmap";
    public static final String EXTRA_ADD_BUYING = "add_buying";

    public static final int MAX_IMAGE_SIZE = 640;
    /**
     * Edge length in pixels of the square thumbnail that replacePhoto crops from edited bytes.
     */
    public static final int THUMB_SIZE = 100;
    /**
     * Photo cap. thumbViews has a fixed length of 4 and refreshThumbs indexes it up to MAX_PHOTOS,
     * so the two must stay equal.
     */
    public static final int MAX_PHOTOS = 4;

    private static final String FLASH_LABEL_AUTO = "自动";
    private static final String FLASH_LABEL_ON = "打开";
    private static final String FLASH_LABEL_OFF = "关闭";

    /**
     * Static, so both lists outlive this instance. publishPhotos puts no photos in its Intent.
     * Index i here matches index i in photoData, and the raw List type means callers cast each
     * element.
     */
    public static List bitmaps = new LinkedList();
    /**
     * Encoded image bytes in display order. Index 0 is the photo that the set-first edit moves to
     * the front.
     */
    public static List photoData = new LinkedList();

    private final String logTag = "TakeMultiPicture";
    /**
     * Request codes that route onActivityResult to album handling or to edit handling.
     */
    private final int albumRequestCode = 1;
    private final int editRequestCode = 100;

    /**
     * Guard against starting a second takePicture while one is outstanding. In this class it is
     * reset only on the failure paths in takePhoto.
     */
    boolean capturing = false;

    /**
     * Cycles auto, on, off in toggleFlash, and is reapplied each time the camera reopens.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    private TextView flashButton;
    /**
     * One-shot gate for tap-to-focus. A preview tap clears it before starting autofocus, so
     * further taps do nothing until it is set true again.
     */
    boolean autoFocusEnabled = true;

    private FrameLayout previewContainer;
    private CameraPreview cameraPreview;

    private FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Slot i shows bitmaps[i]. onClick maps the four thumbnail ids to indices 0 to 3.
     */
    private ImageView[] thumbViews = new ImageView[4];

    protected Camera camera;
    private BroadcastReceiver addItemReceiver;
    /**
     * Read from the launching Intent and forwarded unchanged to AddItemFirstActivity when present.
     */
    private String wantedItemId = null;
    private String wantedUid = null;
    private Camera.PictureCallback pictureCallback;
    private ImageView promptMoreView;
    private ImageView promptCenterView;

    /**
     * Empties only the byte list. Thumbnails are handled separately by recycleBitmaps.
     */
    public static void clearPhotoData() {
        if (photoData != null && photoData.size() > 0) {
            photoData.clear();
        }
    }

    /**
     * Recycles every live bitmap, then empties the list. Views still showing these bitmaps need
     * new images before they redraw.
     */
    public static void recycleBitmaps() {
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Object bmp : bitmaps) {
                Bitmap b = (Bitmap) bmp;
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            bitmaps.clear();
        }
    }

    /**
     * Replaces the base activity's handling with a no-op for this screen.
     */
    @Override
    protected void resolveDialog(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both early exits return before setContentView, so no view field is bound when finish is
        // pending.
        if (!hasCamera(this)) {
            finish(); // 无摄像头,结束本Activity
            return;
        }

        String userId = UserSession.getSessionId();
        if (userId == null) {
            finish(); // 用户无效,退出
            return;
        }

        setContentView(getLayoutId());
        pictureCallback = new PictureTakenCallback(this);

        findViewById(R.id.take_picture_camera).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.take_picture_close).setOnClickListener(this);
        previewContainer = (FrameLayout) findViewById(R.id.preview_container);
        flashButton = (TextView) findViewById(R.id.flash_button);
        flashButton.setOnClickListener(this);
        
        registerAddItemReceiver();
        bindThumbViews();
        // Every new instance starts empty and recycles any thumbnails left in the static lists by
        // an earlier one.
        resetPhotos();
        
        //是否需要添加想要
        Intent intent = getIntent();
        wantedItemId = intent.getStringExtra("wanted_item_id");
        wantedUid = intent.getStringExtra("wanted_uid");

        //获取默认的PreferredCamera
        setupCameraSwitch();

        // Guide prompts appear until AppUtils.isPublishSuccess reports true.
        if (shouldShowGuide()) {
        	showGuidePrompts();
        }
        
        // Subclasses can return false from showIllustration to hide the illustration text.
        if (!showIllustration()) {
        	findViewById(R.id.tv_illustration).setVisibility(View.INVISIBLE);
        }

    }
    
    protected boolean showIllustration() {
    	return true;
    }
    
    protected boolean shouldShowGuide() {
    	return !AppUtils.isPublishSuccess(this);
    }

    private void showGuidePrompts() {
    	promptCenterView = (ImageView) findViewById(R.id.iv_prompt_camera_center);
    	promptCenterView.setVisibility(View.VISIBLE);
    	promptCenterView.setOnClickListener(new IllustrationCenterClickListener(this));
    	
    	promptMoreView = (ImageView) findViewById(R.id.iv_prompt_more_photos);
    	promptMoreView.setVisibility(View.VISIBLE);
    	promptMoreView.setOnClickListener(new MorePhotosClickListener(this));
	}
    
    /**
     * Runs on every focus gain and every loss, so the prompt animations are restarted each time.
     * The views are non-null only if showGuidePrompts ran.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (promptCenterView != null) {
			startAnimation(promptCenterView);
		}
		if (promptMoreView != null) {
			startAnimation(promptMoreView);
		}
    	
    }

	private void startAnimation(ImageView view) {
		// Assumes the view's drawable is an AnimationDrawable. Any other drawable throws
		// ClassCastException.
		AnimationDrawable animUp = (AnimationDrawable)view.getDrawable();
		animUp.start();
	}

	/**
	 * The switch icon is shown only when the device reports more than one camera. Afterwards
	 * cameraId points at the back camera and useBackCamera is false, so the first switchCamera
	 * looks for the front camera. If the view is missing, cameraId stays 0 and useBackCamera stays
	 * true.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setupCameraSwitch() {
    	int cameraNum = Camera.getNumberOfCameras();
    	View view = findViewById(R.id.iv_change_face);
    	if (view != null) {
    		if (cameraNum > 1) {
    			view.setOnClickListener(new ActivityActionClickListener(this));
    			view.setVisibility(View.VISIBLE);
    		} else {
    			view.setVisibility(View.GONE);
    		}
    		cameraId = findBackCameraId();
    		this.useBackCamera = false;
    	}
	}

	private void bindThumbViews() {
		thumbViews[0] = (ImageView) findViewById(R.id.iv_add_image_1);
        thumbViews[0].setOnClickListener(this);
        thumbViews[1] = (ImageView) findViewById(R.id.iv_add_image_2);
        thumbViews[1].setOnClickListener(this);
        thumbViews[2] = (ImageView) findViewById(R.id.iv_add_image_3);
        thumbViews[2].setOnClickListener(this);
        thumbViews[3] = (ImageView) findViewById(R.id.iv_add_image_4);
        thumbViews[3].setOnClickListener(this);
		
	}

	/**
	 * Called from onCreate so that leftovers in the static lists never carry into a new session.
	 */
	protected void resetPhotos() {
		TakeMultiPictureActivity.recycleBitmaps();
        TakeMultiPictureActivity.clearPhotoData();
	}
	 /**
	  * Clears only the bytes. releaseResources recycles the thumbnails.
	  */
	 protected void releasePhotoList() {
	        TakeMultiPictureActivity.clearPhotoData();
	    }

    private int getLayoutId() {
        return R.layout.take_multi_picture;
    }

    /**
     * The camera is released before super.onPause, so the device is freed whenever the screen
     * leaves the foreground and can be reopened in onResume.
     */
    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Both static lists are emptied here, so once this activity is destroyed no other component
     * sees any photos in them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.addItemReceiver != null) {
            unregisterReceiver(addItemReceiver);
            addItemReceiver = null;
        }
        releaseResources();
        releasePhotoList();
    }

    protected void releaseResources() {
  		TakeMultiPictureActivity.recycleBitmaps();
		
	}
    
    /**
     * Back goes through the abandon-confirmation dialog instead of finishing directly.
     */
    @Override
    public void onBackPressed() {
        confirmAbandon();
    }

    /**
     * Listens for the add_item_succeed broadcast. The receiver is unregistered and nulled in
     * onDestroy.
     */
    protected void registerAddItemReceiver() {
		addItemReceiver = new AddItemSucceedReceiver(this);
		IntentFilter filter = new IntentFilter("com.wellatia.add_item_succeed");
		registerReceiver(addItemReceiver, filter);
    }

    /**
     * 释放Camera资源
     */
    private void closeCamera(){
        // Order: stop the preview, drop the preview callback, then detach the surface callback. A
        // failure in any of these, including a NullPointerException when cameraPreview is null, is
        // caught so that release still runs.
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                cameraPreview.getHolder().removeCallback(cameraPreview);
            } catch(RuntimeException e){
                e.printStackTrace();
            }
            if(cameraPreview!=null){
                cameraPreview.setCamera(null);
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        openCamera();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Acts only when no camera is held. The old preview view is removed first. If opening fails,
     * camera stays null and the container stays empty.
     */
    private void openCamera() {
        if (camera == null) {
            previewContainer.removeAllViews();
            openCameraDevice();

            //调整view显示
            if (camera != null) {
                try {
                    setCameraOrientation();

                    cameraPreview = new CameraPreview(this, camera);
                    cameraPreview.setOnClickListener(this);
                    previewContainer.addView(cameraPreview, previewParams);
                } catch(RuntimeException e) {
                    AppUtils.showLongToast(this, "打开相机失败，请检查有没有给\"二货\"授权相机");
                    e.printStackTrace();
                    return;
                }

                // Flash setup failures are logged and never block the preview.
                try {
                    updateFlashLabel();
                    applyFlashMode();
                } catch(NullPointerException e) {
                    e.printStackTrace();
                } catch(RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rotates the preview 90 degrees for portrait. One manufacturer and model pair matched here
     * gets 180 instead.
     */
    private void setCameraOrientation() {
        if ("Meizu".equals(Build.MANUFACTURER) && "M9".equals(Build.MODEL)) {
            camera.setDisplayOrientation(180);
        } else {
            camera.setDisplayOrientation(90);
        }
    }

    /**
     * 拍照
     */
    private synchronized void takePhoto() {
        // The limit uses the bitmap count. With four thumbnails, remainingSlots is 0 and the tap
        // only shows a toast.
        if(remainingSlots() <= 0){
            AppUtils.showLongToast(this, "最多支持四张照片，请先删除一张照片后再拍摄新照片");
            return;
        }

        // The synchronized method and the flag together stop double taps from starting overlapping
        // captures.
        if (!capturing) {
            capturing = true;
            if (camera != null) {
                try {
                    // Only the third, JPEG callback is given, so pictureCallback receives
                    // compressed image bytes.
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showLongToast(this, "拍照失败，请检查有没有给\"二货\"授权相机");
                    capturing = false;
                }
            } else {
                capturing = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are only logged, and the lists stay as they were.
        if (resultCode != RESULT_OK) {
            Log.e(logTag, "requestCode = " + requestCode);
            Log.e(logTag, "resultCode = " + resultCode);
            Log.e(logTag, "data = " + data);
        } else {
            if (requestCode == albumRequestCode) {
                // 从相册中选择图片后触发
                try {
                	// Bytes go in through addPhotos and thumbnails are appended after them.
                	// Indices stay aligned only if both album selections have the same length and
                	// order. A null selection raises NullPointerException, which is shown as a
                	// failure toast.
                	List<byte[]> bmpDataList = AlbumListActivity.getSelectedImageData();

                    addPhotos(bmpDataList);
                    TakeMultiPictureActivity.bitmaps.addAll(AlbumListActivity.getSelectedBitmaps());
                    refreshThumbs();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    AppUtils.showShortToast(this, "选择图片失败");
                }
            } else if (requestCode == editRequestCode) {
                handleHomeIntent(data);
            }
        }
    }

    /**
     * Reads the edit screen's result: the index (default -1 is rejected), a delete flag, optional
     * replacement bytes and a set-first flag. The index is bounds-checked against photoData. For
     * example, index 2 with new bytes and set-first replaces entry 2, moves it to 0 and shifts the
     * old entries 0 and 1 to 1 and 2.
     */
    private void handleHomeIntent(Intent intent) {
        if(intent!=null){
            boolean delete = intent.getBooleanExtra("xjy_key_delete", false);
            int index = intent.getIntExtra("xjy_key_index", -1);
            if (index >= 0 && index<TakeMultiPictureActivity.photoData.size()) {
                if(delete){
                    // removePhoto refreshes the thumbnails itself, so this branch needs no
                    // refreshThumbs.
                    removePhoto(index);
                    onPhotoDeleted(index);
                } else {
                    byte[] data = intent.getByteArrayExtra("xjy_key_bmp_data");
                    if (data != null) {
                    	replacePhoto(data, index);
                        onPhotoReplaced(data, index);
                    }

                    // Index 0 is already first, so only a positive index moves.
                    if(intent.getBooleanExtra("xjy_key_set_first", false)&&index>0){
                        moveToFront(index);
                        onPhotoRemoved(index);
                    }
                    refreshThumbs();
                }
            }
        }
    }

    /**
     * Removes the entry and reinserts it at 0 in both lists. For example, [A,B,C] with index 2
     * becomes [C,A,B].
     */
    private void moveToFront(int index) {
        byte[] firstData = (byte[]) TakeMultiPictureActivity.photoData.remove(index);
        TakeMultiPictureActivity.photoData.add(0, firstData);

        Bitmap bmp = (Bitmap) TakeMultiPictureActivity.bitmaps.remove(index);
        TakeMultiPictureActivity.bitmaps.add(0, bmp);
    }

    /**
     * The bytes are always replaced. The thumbnail is replaced only when cropping succeeds; if it
     * returns null, the old thumbnail stays beside the new bytes. The old bitmap is recycled only
     * after the list no longer holds it.
     */
    private void replacePhoto(byte[] data, int index) {
        TakeMultiPictureActivity.photoData.set(index, data);

        Bitmap bmp = CameraBitmapUtils.cropCenterSquareFromBytes(data, THUMB_SIZE);
        if (bmp != null) {
            Bitmap old = (Bitmap) TakeMultiPictureActivity.bitmaps.set(index, bmp);
            if (old != null) {
                old.recycle();
            }
        }
    }

    /**
     * Later entries in both lists shift down by one, which keeps the indices paired.
     */
    private void removePhoto(int index) {
        TakeMultiPictureActivity.photoData.remove(index);
        Bitmap b = (Bitmap) TakeMultiPictureActivity.bitmaps.remove(index);
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
        refreshThumbs();
    }

    /**
     * <p>编辑图片之后可能调用</p>
     */
    protected void onPhotoReplaced(byte[] data, int index) {
        // to override...
    }

    /**
     * <p>设为首图之后可能调用</p>
     */
    protected void onPhotoRemoved(int index) {
        // to override...
    }

    /**
     * Appends only bytes. Callers must append the matching bitmaps themselves.
     */
    protected void addPhotos(List bmpDataList) {
        photoData.addAll(bmpDataList);
    }

    @Override
    public void onClick(View source) {
        switch(source.getId()){
            case R.id.iv_add_image_1:
                onThumbClick(0);
                break;
            case R.id.iv_add_image_2:
                onThumbClick(1);
                break;
            case R.id.iv_add_image_3:
                onThumbClick(2);
                break;
            case R.id.iv_add_image_4:
                onThumbClick(3);
                break;
            case R.id.take_picture_close:
                confirmAbandon();
                break;
            case R.id.take_picture_camera:
                takePhoto();
                break;
            case R.id.flash_button:
                toggleFlash();
                break;
            case R.id.iv_next:
            	publishPhotos();
            	break;
		default:
			break;
        }

        // 检测是否需要自动对焦
        if (source instanceof CameraPreview) {
            CameraPreview preview = (CameraPreview) source;
            if (camera != null && preview.isPreviewReady() && autoFocusEnabled) {
                autoFocusEnabled = false;
                triggerAutoFocus();
            }
        }
    }
    
    /**
     * Both buttons are handled by ExitDialogListener, which receives this activity.
     */
    protected void confirmAbandon() {
    	showConfirmDialog("放弃发布这条交易？", "放弃", "不放弃");
    }
    
    protected void showConfirmDialog(String title, String positiveText, String negativeText) {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitle(title)
               .setLeftText(positiveText)
               .setRightText(negativeText)
               .setButtonListener(new ExitDialogListener(this));
        dialog.show();
    }
    
    protected void cancelAndFinish() {
    	setResult(RESULT_CANCELED);
    	finish();
    }

    /**
     * Needs at least one photo and a network. The Intent carries only the wanted ids, never the
     * photos.
     */
    protected void publishPhotos() {
        AnalyticsUtil.onEvent(this, "publish_photos_ready");
        if (photoData.size() > 0) {
            boolean isAvaialble = AppUtils.isNetworkAvailable(this);
            if(!isAvaialble) {
                AppUtils.showNoNetworkToast(this);
            } else { // 传入图片进入第一步
                Intent intent = new Intent(this, AddItemFirstActivity.class);
                if (this.wantedItemId != null) {
                    intent.putExtra("wanted_item_id", wantedItemId);
                }
                if (this.wantedUid != null) {
                    intent.putExtra("wanted_uid", wantedUid);
                }
                startActivity(intent);
            }

        } else {
            AppUtils.showShortToast(this, "给你的宝贝拍张照吧~");
        }
    }



    /**
     * A slot holding a thumbnail opens the editor, and an empty slot opens the album. For example,
     * with two photos, tapping slot index 2 picks from the album.
     */
    private void onThumbClick(int index) {
        if (index >= 0 && index < TakeMultiPictureActivity.bitmaps.size()) {
            AnalyticsUtil.onEvent(this, "take_pic_edit");
            editPhoto(index);
        } else {
            AnalyticsUtil.onEvent(this, "take_pic_select");
            pickFromAlbum();
        }
    }

    /**
     * Sends the index and bytes to the editor. The result returns through editRequestCode into
     * handleHomeIntent.
     */
    protected void editPhoto(int index) {
        byte[] data = (byte[]) TakeMultiPictureActivity.photoData.get(index);

        Intent intent = new Intent(this, EditImageActivity.class);
        intent.putExtra("xjy_key_index", index);
        intent.putExtra("xjy_key_bmp_data", data);
        startActivityForResult(intent, editRequestCode);
    }

    protected void onPhotoDeleted(int index) {
    	//to be overrode
	}

	/**
	 * Negative if more than MAX_PHOTOS thumbnails are present, so callers test for <= 0.
	 */
	protected int remainingSlots() {
		return MAX_PHOTOS - TakeMultiPictureActivity.bitmaps.size();
	}

	/**
	 * The album is capped at the free slots. For example, with one photo the album gets max_count
	 * 3.
	 */
	private void pickFromAlbum() {
        int count = remainingSlots();
        if (count > 0) {
            Intent intent = new Intent(this, AlbumListActivity.class);
            intent.putExtra("max_count", count);
            startActivityForResult(intent, albumRequestCode);
        } else {
            showCountError();
        }
    }

    protected void showCountError() {
		AppUtils.showShortToast(this, "计数数据异常-");
	}

    /**
     * Autofocus errors are only logged. The gate in onClick stays closed whether or not focusing
     * starts.
     */
    private void triggerAutoFocus() {
        try {
            this.camera.autoFocus(new AutoFocusListener(this));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any mode outside the three known ones is left unchanged. Label and apply are wrapped
     * separately, so a label failure does not stop the mode from being applied.
     */
    private void toggleFlash() {
        if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
            flashMode = Camera.Parameters.FLASH_MODE_ON;
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            flashMode = Camera.Parameters.FLASH_MODE_AUTO;
        }
        try {
            updateFlashLabel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            applyFlashMode();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null camera makes getParameters throw, and that is caught, so nothing changes. The button
     * is hidden when the camera reports no flash modes.
     */
    private void updateFlashLabel() {
        Camera.Parameters params = null;
        try {
            params = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (params != null) {
            List<String> flashModes = params.getSupportedFlashModes();
            if (flashModes == null || flashModes.size() == 0) {
                flashButton.setVisibility(View.INVISIBLE);
            } else {
                flashButton.setVisibility(View.VISIBLE);
                if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                    flashButton.setText(FLASH_LABEL_AUTO);
                } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
                    flashButton.setText(FLASH_LABEL_ON);
                } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    flashButton.setText(FLASH_LABEL_OFF);
                }
            }
        }
    }

    /**
     * Only a mode the camera lists as supported is set. Otherwise the camera keeps its previous
     * flash mode. Parameters are fetched again for the write.
     */
    private void applyFlashMode() {
        if (camera != null) {
            Camera.Parameters params = null;
            try {
                params = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (params != null) {
                List<String> flashModes = params.getSupportedFlashModes();
                if (flashModes != null && flashModes.size() != 0
                        && flashModes.contains(flashMode)) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(flashMode);
                    try {
                        camera.setParameters(parameters);
                    } catch(RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Devices with several cameras open cameraId, and single-camera devices open the default. On
     * failure camera stays null and openCamera skips the preview setup.
     */
    protected void openCameraDevice() {
        try {
        	if (Camera.getNumberOfCameras() > 1) {
        		camera = Camera.open(cameraId);
        	} else {
        		camera = Camera.open();
        	}
        } catch(Exception e) {
            e.printStackTrace();
            AppUtils.showLongToast(this, "打开相机失败，请检查有没有给\"二货\"授权相机");
        }
    }

    /**
     * The first pictureCount slots show their bitmaps and the rest show the add-image placeholder.
     * A null or recycled bitmap also gets the placeholder. For example, two thumbnails fill slots
     * 0 and 1 and leave slots 2 and 3 as placeholders.
     */
    protected void refreshThumbs() {
        if (TakeMultiPictureActivity.bitmaps != null && TakeMultiPictureActivity.bitmaps.size() > 0) {
            int pictureCount = TakeMultiPictureActivity.bitmaps.size();

            for (int i = 0; i < MAX_PHOTOS; i++) {
                if (i < pictureCount) {
                    Bitmap b = (Bitmap) TakeMultiPictureActivity.bitmaps.get(i);
                    if (b != null && !b.isRecycled()) {
                        thumbViews[i].setImageBitmap(b);
                    } else {
                        thumbViews[i].setImageResource(R.drawable.take_muti_picture_add_image);
                    }
                } else {
                    thumbViews[i].setImageResource(R.drawable.take_muti_picture_add_image);
                }
            }
        } else {
            for (int i = 0; i < MAX_PHOTOS; i++) {
                thumbViews[i].setImageResource(R.drawable.take_muti_picture_add_image);
            }
        }
    }

    /**
     * Appends only bytes. The matching thumbnail has to be added to bitmaps separately.
     */
    protected void addPhoto(byte[] data) {
        TakeMultiPictureActivity.photoData.add(data);
    }
    
    /**
     * Camera index passed to Camera.open on devices with more than one camera.
     */
    private int cameraId = 0;
    /**
     * Facing that switchCamera looks for next. It is flipped after every successful switch.
     */
    private boolean useBackCamera = true;
    
    /**
     * If no camera faces the wanted way (-1), nothing changes. Otherwise the id and flag are
     * updated and the camera is closed and reopened.
     */
    final void switchCamera() {
    	int cameraId;
    	if (useBackCamera) {
    		cameraId = findBackCameraId();
    	} else {
    		cameraId = findFrontCameraId();
    	}
    	if (cameraId >= 0) {
    		this.cameraId = cameraId;
    		useBackCamera = !useBackCamera;
    		restartCamera();
    	}
    }
    
    private void restartCamera() {
		closeCamera();
		openCamera();
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int findFrontCameraId() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * @return -1 if not found
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int findBackCameraId() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Returns the first id with the matching facing, or -1 when none matches or there are no
     * cameras.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int findCameraId(int facing) {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < numberOfCameras; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                cameraId = id;
                break;
            }
        }
        return cameraId;
    }

	/**
	 * Processing runs on a new thread with the current useBackCamera flag. Results come back
	 * through CapturedPictureListener, which holds this activity.
	 */
	void processPhotoAsync(byte[] data) {
		new PictureProcessThread(data, useBackCamera, new CapturedPictureListener(this)).start();
	}
}
