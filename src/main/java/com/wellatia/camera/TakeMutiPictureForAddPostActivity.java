/*
 * Add-post variant that reuses the edit list without loading threads. Its loadEditImages copies
 * each entry's bytes into photoData and refreshes thumbnails. Exit asks for confirmation only when
 * photos exist, and cancelling clears photoData first. Publishing finishes with RESULT_OK and no
 * network check.
 */
package com.wellatia.camera;

import java.util.List;

public class TakeMutiPictureForAddPostActivity extends
		TakeMultiPictureForEditActivity {
	public static boolean hasEditImages() {
		return editImages.size() > 0;
	}

	@Override
	protected boolean showIllustration() {
		return false;
	}

	@Override
	protected void resetPhotos() {
	}

	@Override
	protected void releaseResources() {

	};

	public static void clearBitmaps() {
		if (bitmaps != null) {
			bitmaps.clear();
		}

	}

	@Override
	protected void loadEditImages() {
		photoData.clear();
		for (ImageData m : (List<ImageData>) editImages)
			photoData.add(m.data);
		refreshThumbs();
	}

	@Override
	protected void confirmAbandon() {
		if (photoData.size() > 0) {
			showConfirmDialog("退出不保存照片？", "退出", "取消");
		} else
			cancelAndFinish();
	}

	@Override
	protected void cancelAndFinish() {
		clearPhotoData();
		super.cancelAndFinish();
	}

	@Override
	protected void publishPhotos() {
		setResult(RESULT_OK);
		finish();
	}
}
