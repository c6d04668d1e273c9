/*
 * Edit-post variant that keeps the parent's sequential loading but makes resetPhotos and
 * releaseResources do nothing. It confirms exit only when photos exist and clears photoData on
 * cancel. Publishing finishes with RESULT_OK and no network check.
 */
package com.wellatia.camera;

public class TakeMutiPictureForEditPostActivity extends
		TakeMultiPictureForEditActivity {
	@Override
	protected void resetPhotos() {
	}

	@Override
	protected void releaseResources() {
	}

	public static boolean hasEditImages() {
		return editImages.size() > 0;
	}

	public static void clearBitmaps() {
		if (bitmaps != null) {
			bitmaps.clear();
		}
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
