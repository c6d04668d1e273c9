/*
 * Camera screen for a profile picture, built on the TakePictureActivity flow through its
 * overridden hooks. When a photo is taken the camera is released, the JPEG bytes are decoded at a
 * reduced sample size, front-camera shots are transformed, and the result is written to a
 * temporary JPEG whose file URI goes to startCrop. The cropped bitmap is then kept in the static
 * avatarBitmap, with a 100 by 100 output size.
 */
package com.wellatia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.wellatia.R;
import com.wellatia.activity.additem.TakePictureActivity;
import com.wellatia.cropimage.CropImage;
import com.wellatia.util.AppUtils;
import com.wellatia.util.DiskManager;

import java.io.File;
import java.io.FileOutputStream;

public class TakeAvatarPictureActivity extends TakePictureActivity {

	public static Bitmap avatarBitmap;

	private final int maxPictureSize = 100;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSurfaceCover();
	}
	
	private void hideSurfaceCover() {
		View surfaceCover = findViewById(R.id.surface_cover_view);
		if (surfaceCover != null) {
			surfaceCover.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected boolean registerHomeReceiver() {
		return true;
	}

	@Override
	protected int ensureLoadingDialog() {
		return R.layout.take_avatar_picture;
	}

	@Override
	protected void readIntentExtras() {
	}

	@Override
	protected void registerAddItemReceiver() {
	}

	private Bitmap decodeSampled(byte[] data) {
		Bitmap src = null;
		if (data != null) {
			DisplayMetrics dm = this.getResources().getDisplayMetrics();
			int outWidth = dm.widthPixels;
			int outHeight = dm.heightPixels;

			// Pixel budget for the decoded image, twice the screen's pixel count; on a 720x1280
			// screen that is 720*1280*2 = 1,843,200 pixels.
			int resize = outWidth * outHeight * 2;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);

			// Integer ratios of photo size to screen size; the smaller one seeds inSampleSize,
			// raised to 1 when the photo is smaller than the screen in either direction.
			int ratioY = options.outHeight / outHeight;
			int ratioX = options.outWidth / outWidth;
			int ratio = Math.min(ratioX, ratioY);

			int inSampleSize = ratio < 1 ? 1 : ratio;

			int scaleSize = (options.outHeight * options.outWidth);
			// Raises the sample size until the decoded pixel count fits the budget. Example on
			// 720x1280 with a 3264-wide, 2448-high photo: ratios are 4 and 1, so the start is 1;
			// 7,990,272 px is over budget, at 2 it is 1,997,568, still over, and at 3 it is
			// 887,808, so 3 is used.
			while ((scaleSize / (inSampleSize * inSampleSize)) > resize) {
				inSampleSize += 1;
			}

			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
			src = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		return src;
	}

	private Uri cropToRect(Bitmap bitmap) {
		Uri result = null;
		if (bitmap == null || bitmap.isRecycled()) {
			return result;
		}
		File pictureSavedPath = DiskManager.createTmpImageFile(this);
		if (pictureSavedPath != null) {
			FileOutputStream fileOutStream = null;
			try {
				fileOutStream = new FileOutputStream(pictureSavedPath);
				// The bitmap is recycled as soon as it is written, so the caller must not use it
				// after this method has reached the compress step.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutStream);
				bitmap.recycle();

				fileOutStream.flush();
				fileOutStream.close();
				// The URI is set only after flush and close succeed; any exception leaves it null,
				// and the finally block still closes the stream.
				result = Uri.fromFile(pictureSavedPath);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fileOutStream != null) {
					try {
						fileOutStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	@Override
	protected void onPictureTaken(byte[] data, Camera camera) {
		// The camera is released before the decode and restarted only after the crop screen has
		// been started.
		releaseCamera();
		Bitmap bitmap = decodeSampled(data);
		if (bitmap == null) {
			AppUtils.showShortToast(this, "拍照失败，请重试");
		} else {
			Bitmap toBeCropped = null;
			if (usingFrontCamera) {
				toBeCropped = mirrorBitmap(bitmap);
				// The source is recycled only when mirrorBitmap returned a different object, so
				// the bitmap about to be cropped is never recycled here.
				if (bitmap != toBeCropped) {
					bitmap.recycle();
				}
			} else {
				toBeCropped = bitmap;
			}
			Uri dataUri = cropToRect(toBeCropped);
			if (dataUri == null) {
				AppUtils.showShortToast(this, "存储临时图片失败");
			} else {
				startCrop(dataUri);
				restartCamera();
			}
		}
	}

	/** 修正拍完后的图片，解决前置摄像头左右颠倒的问题 *****/
	private Bitmap mirrorBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		
		Matrix hMirror = new Matrix();
		// The x mirror followed by the 180-degree rotation maps (x, y) to (x, -y), so the net
		// transform is a flip across the horizontal axis.
		float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
		hMirror.setValues(mirrorY);
		matrix.postConcat(hMirror);
		
		matrix.postRotate(180);
		
		// The result is a new bitmap of the same width and height, with filtering enabled for the
		// transformed pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	@Override
	protected void finishCapture() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void loadCroppedBitmap() {
		// The crop result is kept in the static avatarBitmap rather than in a result intent;
		// finishCapture only sets RESULT_OK.
		avatarBitmap = CropImage.getCroppedBitmap();
	}

	@Override
	protected int getOutputWidth() {
		return maxPictureSize;
	}

	@Override
	protected int getOutputHeight() {
		return maxPictureSize;
	}
}
