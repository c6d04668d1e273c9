/*
 * Shows a live camera preview on a SurfaceView. The constructor picks the largest supported
 * picture size and uses its shape as the target for findBestPreviewSize. It writes both sizes back
 * to the camera and derives previewHeight, so that onMeasure can size the view to the full screen
 * width at the preview's aspect ratio. surfaceCreated attaches the holder and starts the preview.
 * surfaceChanged stops it, reapplies focus mode and rotation, then restarts it, and
 * surfaceDestroyed stops it. previewReady is set in surfaceCreated when a camera is present and
 * cleared in surfaceDestroyed.
 */
package com.wellatia.view;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wellatia.widget.MainRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "CameraPreview";
	/**
	 * Preview sizes with fewer pixels than this are skipped by findBestPreviewSize.
	 */
	private static final int MIN_PREVIEW_AREA = 150400;
	/**
	 * Upper pixel limit for candidate preview sizes; 1920x1080 itself is still accepted because
	 * only larger areas are skipped.
	 */
	private static final int MAX_PREVIEW_AREA = 1920 * 1080;

	private SurfaceHolder holder;
	private Camera camera;
	private boolean previewReady = false;
	/**
	 * Both size fields stay 0 when getParameters fails in the constructor, and onMeasure then
	 * measures the view as 0x0.
	 */
	private int screenWidth = 0;
	private int previewHeight = 0;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		this.camera = camera;

		holder = getHolder();
		holder.addCallback(this);
		// Push-buffer surface type, which older Android versions require for camera preview
		// surfaces and newer ones set on their own.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// 获取相机参数对象
		Parameters parameters = null;
		// A failing getParameters leaves parameters null, which skips all size setup below.
		try {
			parameters = camera.getParameters();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (parameters != null) {
			// 设置照片尺寸为支持的最大尺寸
			Size pictureSize = findLargestPictureSize(parameters);
			if (pictureSize != null) {
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
			}

			// 寻找最佳预览分辨率
			// 屏幕宽度
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;

			Point pictureResolution = null;
			if (pictureSize != null) {
				pictureResolution = new Point(pictureSize.width, pictureSize.height);
			} else {
				// Without any picture size, the screen height from MainRelativeLayout becomes x
				// and the screen width becomes y, so the target has its long side first like the
				// landscape-flipped candidates compared in findBestPreviewSize.
				pictureResolution = new Point(MainRelativeLayout.SCREEN_HEIGHT, screenWidth);
			}

			// The preview is matched to the picture's aspect ratio, so what is shown has the same
			// shape as the photo taken.
			Point bestPreviewResolution = findBestPreviewSize(parameters, pictureResolution);
			parameters.setPreviewSize(bestPreviewResolution.x, bestPreviewResolution.y);

			try {
				this.camera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 根据预览分辨率调整预览界面的大小到全屏
			if (bestPreviewResolution.x > bestPreviewResolution.y) {
				previewHeight = bestPreviewResolution.x * screenWidth / bestPreviewResolution.y;
			} else {
				previewHeight = bestPreviewResolution.y * screenWidth / bestPreviewResolution.x;
			}
		}
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	public boolean isPreviewReady() {
		return previewReady;
	}

	/**
	 * Returns the supported size with the most pixels, keeping the first one on ties, or null when
	 * the list is missing or empty.
	 */
	private Size findLargestPictureSize(Parameters parameters) {
		if (parameters == null) {
			return null;
		}

		Size largestPictureSize = null;
		List<Size> sizes = parameters.getSupportedPictureSizes();
		if (sizes != null && !sizes.isEmpty()) {
			for (Size size : sizes) {
				if (largestPictureSize == null || size.width * size.height > largestPictureSize.width
						* largestPictureSize.height) {
					largestPictureSize = size;
				}
			}
		}

		return largestPictureSize;
	}

	/**
	 * <p>
	 * Android 相机拍照时的预览大小和拍摄的图片大小不是一样的尺寸，并且不同机型的最值也是不一样的，导致的结果时，拍摄的相片变形压缩 通过PreviewSize可以调节预览的大小，避免图片变形问题
	 * </p>
	 */
	private Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {

		// A null list falls back to the camera's current preview size.
		List<Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
		if (rawSupportedSizes == null) {
			Log.w(TAG, "Device returned no supported preview sizes; using default");
			Size defaultSize = parameters.getPreviewSize();
			Point defaultResolution = new Point(defaultSize.width, defaultSize.height);
			return defaultResolution;
		}

		// Sort by size, descending
		List<Size> supportedPreviewSizes = new ArrayList<Size>(rawSupportedSizes);
		// Sorted by area, largest first, and only a strictly smaller ratio difference replaces
		// bestSize below, so on equal differences the larger size wins.
		Collections.sort(supportedPreviewSizes, new PreviewSizeComparator(this));

		if (Log.isLoggable(TAG, Log.INFO)) {
			StringBuilder previewSizesString = new StringBuilder();
			for (Size supportedPreviewSize : supportedPreviewSizes) {
				previewSizesString.append(supportedPreviewSize.width).append('x').append(supportedPreviewSize.height)
						.append(' ');
			}
			Log.i(TAG, "Supported preview sizes: " + previewSizesString);
		}

		// Target ratio; e.g. a 4000x3000 picture gives 1.333.
		float screenAspectRatio = (float) screenResolution.x / (float) screenResolution.y;

		// Find a suitable size, with max resolution
		Point bestSize = null;
		float diff = Float.POSITIVE_INFINITY;
		// Trace with target 1.333: 1440x1080 gives diff 0 and replaces 1280x720, whose ratio of
		// 1.778 had diff 0.444.
		for (Size supportedPreviewSize : supportedPreviewSizes) {
			int realWidth = supportedPreviewSize.width;
			int realHeight = supportedPreviewSize.height;
			int resolution = realWidth * realHeight;
			if (resolution < MIN_PREVIEW_AREA) {
				continue;
			}
			if (resolution > MAX_PREVIEW_AREA) {
				continue;
			}

			// Portrait candidates are flipped so their long side is compared against x, but the
			// returned Point keeps the camera's own orientation.
			boolean isCandidatePortrait = realWidth < realHeight;
			int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
			int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;
			if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
				Point exactPoint = new Point(realWidth, realHeight);
				Log.i(TAG, "Found preview size exactly matching screen size: " + exactPoint);
				return exactPoint;
			}

			float aspectRatio = (float) maybeFlippedWidth / (float) maybeFlippedHeight;
			float newDiff = Math.abs(aspectRatio - screenAspectRatio);
			if (newDiff < diff) {
				bestSize = new Point(realWidth, realHeight);
				diff = newDiff;
			}
		}

		// Reached when every candidate fell outside the area limits; the camera's current preview
		// size is then used.
		if (bestSize == null) {
			Size defaultSize = parameters.getPreviewSize();
			bestSize = new Point(defaultSize.width, defaultSize.height);
			Log.i(TAG, "No suitable preview sizes, using default: " + bestSize);
		}

		Log.i(TAG, "Found best approximate preview size: " + bestSize);
		return bestSize;

	}

	/**
	 * Only swaps the camera used by the surface callbacks; the sizes chosen in the constructor are
	 * not applied to it.
	 */
	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the measurement with the constructor's screen width and scaled preview height,
		// so the view can be taller than its parent allows.
		setMeasuredDimension(screenWidth, previewHeight);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder == null || holder.getSurface() == null) {
			return;
		}
		if (camera == null) {
			return;
		}

		// 在已经准备好的时候，停止预览，然后做改变，然后继续预览
		// 设置camera继续预览之前的参数
		Parameters parameters = null;
		// If stopPreview or getParameters throws, parameters stays null and the preview is not
		// restarted.
		try {
			camera.stopPreview();
			parameters = camera.getParameters();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (parameters != null) {
			List<String> supportedFlashModes = parameters.getSupportedFocusModes();
			if (supportedFlashModes != null && supportedFlashModes.contains(Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
			}
			// Sets the rotation applied to captured pictures, not to the preview.
			parameters.setRotation(90);

			// 设置参数
			try {
				camera.setParameters(parameters);
				// The display is attached again before restarting, since the surface may have
				// changed.
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// 在被创建时，进行绘制
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 开启预览
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set whenever a camera exists, even if attaching or starting threw above.
			previewReady = true;
		}
	}

	// 销毁的时候
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 不再预览
		previewReady = false;
		// Only stops the preview; the Camera object is not released here.
		try {
			if (camera != null) {
				camera.stopPreview();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
