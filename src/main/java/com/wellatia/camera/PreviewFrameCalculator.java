/*
 * Computes a square crop frame in screen coordinates over the camera preview area and maps it onto
 * captured images. The constructor measures the screen width and preview height and builds the
 * frame once. The map methods then scale that frame to an image size, swapping axes for landscape
 * images.
 */
package com.wellatia.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.wellatia.R;
import com.wellatia.widget.MainRelativeLayout;

public class PreviewFrameCalculator {
	private int margin = 20;
	private int previewHeight;
	private int screenWidth;
	private Rect frame = null;

	public PreviewFrameCalculator(Context context) {
		Resources res = context.getResources();
		margin = res.getDimensionPixelSize(R.dimen.camera_cover_view_frame_margin_left_right);
		int barHeight = res.getDimensionPixelSize(R.dimen.take_picture_bar_height);
		
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		
		// Uses the layout's minHeight minus the capture bar. If that exceeds the screen height, it
		// falls back to the screen height minus the bar.
		previewHeight = MainRelativeLayout.minHeight - barHeight;
		if(previewHeight > displayMetrics.heightPixels){
			previewHeight = displayMetrics.heightPixels - barHeight;
		}
		computeFrame();
	}

	/**
	 * The side is the smaller of preview height and screen width, less the margin on each side,
	 * and the frame is centred vertically. Example: width 1080, height 1500 and margin 40 give
	 * side 1000, top 250 and frame (40, 250, 1040, 1250).
	 */
	private void computeFrame() {
		if (frame == null) {
			log("canvas width height: "
					+ screenWidth + " : " + previewHeight);
			int cropSize = previewHeight;
			if(cropSize > screenWidth)
				cropSize = screenWidth;
			cropSize -= margin * 2;
			int top = (previewHeight - cropSize) / 2;
			frame = new Rect(margin, top, margin + cropSize, top + cropSize);
			log("Frame: " + frame);
		}
	}

	public Rect getFrame() {
		return frame;
	}

	/**
	 * Portrait images scale x by width over screenWidth and y by height over previewHeight.
	 * Landscape images are treated as turned 90 degrees, so frame top and bottom become x. With
	 * the frame above, 1600x1200 gives (266, 44, 1333, 1155).
	 */
	public Rect mapFrameToBitmap(Bitmap image) {
		int webWidth = image.getWidth();
		int webHeight = image.getHeight();
		int left, right, top, bottom;
		if (webWidth > webHeight) {
			// Landscape picture
			log("Landscape picture");
			left = webWidth * frame.top / previewHeight;
			top = webHeight * frame.left / screenWidth;
			right = webWidth * frame.bottom / previewHeight;
			bottom = webHeight * frame.right / screenWidth;
		} else {
			// Potrait picture
			log("Potrait picture");
			left = webWidth * frame.left / screenWidth;
			right = webWidth * frame.right / screenWidth;
			top = webHeight * frame.top / previewHeight;
			bottom = webHeight * frame.bottom / previewHeight;
		}

		return new Rect(left, top, right, bottom);
	}

	/**
	 * Same mapping as mapFrameToBitmap, for a size given without a bitmap.
	 */
	public Rect mapFrameToSize(int width, int height) {
		int webWidth = width;
		int webHeight = height;
		int left, right, top, bottom;
		if (webWidth > webHeight) {
			// Landscape picture
			log("Landscape picture");
			left = webWidth * frame.top / previewHeight;
			top = webHeight * frame.left / screenWidth;
			right = webWidth * frame.bottom / previewHeight;
			bottom = webHeight * frame.right / screenWidth;
		} else {
			// Potrait picture
			log("Potrait picture");
			left = webWidth * frame.left / screenWidth;
			right = webWidth * frame.right / screenWidth;
			top = webHeight * frame.top / previewHeight;
			bottom = webHeight * frame.bottom / previewHeight;
		}

		return new Rect(left, top, right, bottom);
	}
	
	private static void log(String text) {
	}
}
