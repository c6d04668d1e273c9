/*
 * Draws its drawable at natural size, centred by a translate-only image matrix that is reset on
 * every layout. resetZoom and zoomToOriginal each stop any running ZoomAnimator and post a new 300
 * ms one on the view's Handler. These animators scale between the drawable's intrinsic width and
 * the view's measured width through a ZoomOutCallback or a ZoomInCallback. The listener hears
 * onDismissed when a zoom-to-fit starts, and notifyZoomEnd forwards onViewClicked. Detaching from
 * the window stops the animator and clears it.
 */
package com.wellatia.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可支持大图的放缩效果。
 * 
 */
public class ZoomAnimImageView extends ImageView {

	ZoomAnimator animator;
	private final String tag = "ZoomAnimImageView";
	private Handler handler = new Handler();
	private ViewCallback animationListener;

	public ZoomAnimImageView(Context context) {
		super(context);
		initScaleType(context);
	}

	public ZoomAnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScaleType(context);
	}

	public ZoomAnimImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScaleType(context);
	}

	private void initScaleType(Context context) {
		// MATRIX makes the view draw with the image matrix, which centerImage sets.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != animator) {
			animator.stop();
			animator = null;
		}
	}

	public void resetZoom() {
		zoomToFit();
	}

	private void zoomToFit() {
		Drawable d = getDrawable();
		if (null != d) {
			notifyZoomStart();
			int drawableWidth = d.getIntrinsicWidth();
			int drawableHeight = d.getIntrinsicHeight();
			int viewWidth = getMeasuredWidth();
			int viewHeight = getMeasuredHeight();

			if (null != animator) {
				animator.stop();
			}
			// Animates from the drawable's width down to the view's width, and the callback
			// receives both heights.
			animator = new ZoomAnimator(handler, drawableWidth/*缩小前的*/, viewWidth/*缩小后*/);
			animator.setDuration(300);
			animator.setCallback(new ZoomOutCallback(this, viewWidth,
					drawableWidth, viewHeight, drawableHeight));
			handler.post(animator);
		}
	}

	final void zoomToOriginal() {
		Drawable d = getDrawable();
		if (null == d) {
			return;
		}

		int drawableWidth = d.getIntrinsicWidth();
		int drawableHeight = d.getIntrinsicHeight();
		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();

		if (null != animator) {
			animator.stop();
		}
		// Runs the reverse of zoomToFit, from the view's width up to the drawable's width, and
		// sends no start notice.
		animator = new ZoomAnimator(handler, viewWidth, drawableWidth);
		animator.setDuration(300);
		animator.setCallback(new ZoomInCallback(this, viewWidth, viewHeight,
				drawableWidth, drawableHeight));

		handler.post(animator);
	}

	private void notifyZoomStart() {
		if (null != animationListener) {
			animationListener.onDismissed(); 
		}
	}

	final void notifyZoomEnd() {
		if (null != animationListener) {
			animationListener.onViewClicked(this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Replacing the image matrix here means every layout pass returns the image to centred
		// natural size.
		centerImage();
	}

	private void centerImage() {
		Drawable d = getDrawable();
		if (null != d) {
			Matrix matrix = new Matrix();
			int drawableWidth = d.getIntrinsicWidth();
			int drawableHeight = d.getIntrinsicHeight();
			int viewWidth = getMeasuredWidth();
			int viewHeight = getMeasuredHeight();
			// These offsets are negative when the drawable is larger. For example, a 400 by 600
			// view with an 800 by 600 image gives dx -200 and dy 0, which shows the image's
			// middle.
			int dx = (viewWidth - drawableWidth) / 2;
			int dy = (viewHeight - drawableHeight) / 2;
			matrix.postTranslate(dx, dy);
			setImageMatrix(matrix);
		}
	}

	public void setOnZoomAnimationListener(ViewCallback callback) {
		this.animationListener = callback;
	}
}
