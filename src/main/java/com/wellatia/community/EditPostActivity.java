/*
 * Screen for editing an existing post's title, content and images. The PostDetail from the intent
 * supplies the text and existing images. Those images become ImageData entries with ids and no
 * bytes, while their small URLs are fetched one at a time into CountingBitmapDrawable thumbnails
 * held in imageViews. Images are swapped with TakeMutiPictureForEditPostActivity through its
 * static lists. Saving trims and checks the text, uploads only new images, then sends the post's
 * zone id, post id, text and all image ids.
 */
package com.wellatia.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.camera.ImageData;
import com.wellatia.camera.TakeMutiPictureForEditPostActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.ImageInfo;
import com.wellatia.data.mode.community.PostDetail;
import com.wellatia.image.UrlBitmapFetcher;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.CountingBitmapDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditPostActivity extends XJYActivity {
	private final String TAG = "EditPostActivity";
	private final String editTitleText = "编辑";
	private final String saveText = "保存";
	/**
	 * Prefix removed from the title before editing.
	 */
	private final String freeTag = "[免费]";

	private EditText titleEdit;
	private EditText contentEdit;
	private PostDetail postDetail;

	public static void start(PostDetail postDetail, Activity activity,
			int requestCode) {
		Intent intent = new Intent(activity, EditPostActivity.class);
		intent.putExtra("xjy_post_detail", postDetail);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads postDetail, which the following lines read, so it must run before the edit fields
		// are filled.
		registerHomeReceiver();
		setContentView(R.layout.edit_post);
		titleEdit = (EditText) findViewById(R.id.et_title);
		titleEdit.setText(postDetail.getTitle());
		contentEdit = (EditText) findViewById(R.id.et_content);
		contentEdit.setText(postDetail.getContent());

		bindBackButton();
		setTitle(editTitleText);
		setPendingText(saveText);
		// The grid has to exist before refreshThumbnailCount and later drawable updates use it.
		// loadExistingImages must also come before startImageDownload, which reads the URLs it
		// collects.
		ensureLoadingDialog();
		refreshThumbnailCount();
		loadExistingImages();
		startImageDownload();
	}

	/**
	 * Reads the PostDetail extra and strips the free-item prefix from its title, so the edit field
	 * and the saved title are both without it.
	 */
	private void registerHomeReceiver() {
		Intent intent = getIntent();
		this.postDetail = (PostDetail) intent
				.getSerializableExtra("xjy_post_detail");
		postDetail.setTitle(AppUtils.stripPrefixes(
				postDetail.getTitle(), freeTag));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleImageViews();
	}

	private DrawableThumbnailGrid thumbnailPanelAdapter;

	private void ensureLoadingDialog() {
		thumbnailPanelAdapter = new DrawableThumbnailGrid(
				this, findViewById(R.id.thumbnail_panel));
		thumbnailPanelAdapter
				.setListener(new EditPostThumbnailListener(this));
	}

	void removeImageAt(int index) {
		// Removal is ignored while existing thumbnails are still downloading.
		if (loadingImage)
			return;

		// selectedImages and imageViews lose the same index, so the two must be kept in step.
		selectedImages.remove(index);
		CountingBitmapDrawable cb = (CountingBitmapDrawable) imageViews
				.remove(index);
		cb.countDisplay(false);
		notifyThumbnails();
	}

	/**
	 * Hands the grid the number of images the post already has, which is zero when it has none.
	 */
	private void refreshThumbnailCount() {
		int count = countImages();
		thumbnailPanelAdapter.removeThumbnail(count);
	}

	final void notifyThumbnails() {
		thumbnailPanelAdapter.setThumbnailDrawables(imageViews);
	}

	private int countImages() {
		List images = postDetail.getImages();
		return images == null ? 0 : images.size();
	}

	private final int MAX_IMAGES = 4;
	private final int PICK_REQUEST_CODE = 1;

	/**
	 * smallImageUrls lines up with the first entries of selectedImages. imageViews is
	 * package-visible and holds the drawables shown in the grid.
	 */
	private List smallImageUrls;
	private List selectedImages = new ArrayList(MAX_IMAGES);
	List imageViews = new ArrayList(MAX_IMAGES);

	@Override
	protected void onRetry() {
		validateAndSubmit();
	}

	private boolean hasSelectedImages() {
		return selectedImages.size() > 0;
	}

	final void openImagePicker() {
		// With a selection, the picker gets the current ImageData but an empty bitmap list.
		// Without one, its leftovers are cleared and its bitmaps recycled.
		if (hasSelectedImages()) {
			TakeMutiPictureForEditPostActivity.editImages.clear();
			TakeMutiPictureForEditPostActivity.editImages.addAll(selectedImages);
			TakeMutiPictureForEditPostActivity.bitmaps.clear();
		} else {
			TakeMutiPictureForEditPostActivity.editImages.clear();
			TakeMutiPictureForEditPostActivity.photoData.clear();
			TakeMutiPictureForEditPostActivity.recycleBitmaps();
		}
		startActivityForResult(new Intent(this,
				TakeMutiPictureForEditPostActivity.class), PICK_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				onPickerResult();
			} else {
				// On cancel, every bitmap left in the picker's list is recycled and the list
				// emptied, while the current selection stays as it is.
				recycleSelectedBitmaps();
			}
		}
	}

	private void recycleSelectedBitmaps() {
		if (TakeMutiPictureForEditPostActivity.bitmaps != null) {
			for (Iterator itr = TakeMutiPictureForEditPostActivity.bitmaps.iterator(); itr
					.hasNext();) {
				Bitmap b = (Bitmap) itr.next();
				if (!b.isRecycled())
					b.recycle();
			}
			TakeMutiPictureForEditPostActivity.clearBitmaps();
		}
	}

	private void recycleImageViews() {
		if (imageViews != null && imageViews.size() > 0) {
			for (Iterator itr = imageViews.iterator(); itr.hasNext();) {
				CountingBitmapDrawable cb = (CountingBitmapDrawable) itr
						.next();
				cb.countDisplay(true);
				cb.countDisplay(false);
			}
			imageViews.clear();
		}
	}

	private void clearSelectedImages() {
		selectedImages.clear();
	}

	private void restoreFromPicker() {
		clearSelectedImages();
		selectedImages.addAll(TakeMutiPictureForEditPostActivity.editImages);
		TakeMutiPictureForEditPostActivity.clearEditImages();
	}

	private void keepPickedBitmaps() {
		// Old drawables are released first, then new ones wrap each picker bitmap. Only then is
		// the picker list cleared, since createImageViews reads it.
		recycleImageViews();
		createImageViews();
		TakeMutiPictureForEditPostActivity.clearBitmaps();
	}

	private void createImageViews() {
		for (Iterator itr = TakeMutiPictureForEditPostActivity.bitmaps.iterator(); itr
				.hasNext();) {
			Bitmap b = (Bitmap) itr.next();
			imageViews.add(new CountingBitmapDrawable(getResources(), b));
		}
	}

	private void onPickerResult() {
		// No images from the picker means the post ends up with none.
		boolean pickingSuccess = TakeMutiPictureForEditPostActivity
				.hasEditImages();
		if (pickingSuccess) {
			restoreFromPicker();
			keepPickedBitmaps();
		} else {
			clearSelectedImages();
			recycleImageViews();
		}

		notifyThumbnails();
	}

	private ProgressDialog progressDialog3;

	private void showProgress3(String msg) {
		if (progressDialog3 == null)
			progressDialog3 = AppUtils.createProgressDialog(this);
		progressDialog3.setMessage(msg);
		progressDialog3.show();
	}

	final void dismissProgress() {
		if (progressDialog3 != null)
			progressDialog3.dismiss();
	}

	private String title;
	private String content;

	private void validateAndSubmit() {
		title = titleEdit.getText().toString().trim();
		content = contentEdit.getText().toString().trim();
		// Both fields empty after trimming is rejected; either one alone is enough.
		if (title.length() == 0 && content.length() == 0) {
			AppUtils.showShortToast(this, "请输入标题和内容~");
			return;
		}

		if (hasSelectedImages())
			uploadImages();
		else
			submitEdit();
	}

	private void uploadImages() {
		int count = selectedImages.size();
		uploadImageAt(selectedImages, 0, count);
	}

	// Images that already have an id or carry no data are skipped
	void uploadImageAt(List images, int index, int totalCount) {
		logDebug("upload image:[" + index + "/" + totalCount + "]");

		ImageData imgData = (ImageData) images.get(index);
		// Existing images carry an id and no bytes from loadExistingImages, so only newly picked
		// images with data are uploaded. The callback gets the position, count and list.
		if (imgData != null && imgData.imageId == null && imgData.data != null) {
			showProgress3("正在上传图片，请稍后...");
			ApiRequests.sendBytesRequest(imgData.data, new EditPostUploadCallback(
					this, imgData, index, totalCount, images));
		} else {
			if (index + 1 >= totalCount) {
				logDebug("in else if");
				onUploadFinished();
			} else {
				logDebug("in else");
				uploadImageAt(images, index + 1, totalCount);
			}
		}
	}

	final void logDebug(String str) {
	}

	final void onUploadFinished() {
		dismissProgress();
		submitEdit();
	}

	private void submitEdit() {
		// Ids include both existing images and newly uploaded ones, so images kept unchanged are
		// sent again by id.
		List imageIds = new ArrayList(MAX_IMAGES);
		if (hasSelectedImages()) {
			for (Iterator itr = selectedImages.iterator(); itr.hasNext();) {
				ImageData imageData = (ImageData) itr.next();
				if (imageData.imageId != null)
					imageIds.add(imageData.imageId);
			}
		}
		showProgress3("正在发送帖子正文，请稍后...");
		// Unlike a new post, an edit sends no location and targets the post's own zone and id.
		ApiRequests.sendListWithFourStrings(postDetail.getZoneId(),
				postDetail.getPostId(), title, content, imageIds, new EditPostSubmitCallback(this));
	}

	final void onEditSuccess() {
		AppUtils.showShortToast(getContext(), "编辑成功~");
		setResult(RESULT_OK);
		finish();
	}

	void onRequestError(ApiResponse apiResponse) {
		if (apiResponse != null)
			AppUtils.showShortToast(this, apiResponse.getMessage());
		else
			AppUtils.showShortToast(this, "没有获取到数据，网络好像出问题了？");
	}

	private void loadExistingImages() {
		// Builds one ImageData per existing image with its id and large URL, and records the small
		// URL at the same position; a post with two images gives two of each.
		int count = countImages();
		if (count <= 0)
			return;

		smallImageUrls = new ArrayList(count);
		List srcImages = postDetail.getImages();
		ImageInfo info;
		for (int i = 0; i < count; i++) {
			info = (ImageInfo) srcImages.get(i);
			ImageData newData = new ImageData();
			newData.imageId = info.getImageId();
			newData.url = info.getLargeUrl();
			selectedImages.add(newData);
			smallImageUrls.add(info.getSmallUrl());
		}
	}

	private UrlBitmapFetcher imageLoader;
	private boolean loadingImage = false;

	private void startImageDownload() {
		if (smallImageUrls == null || smallImageUrls.size() == 0)
			return;
		// Uses the application context for the fetcher and starts from the first URL.
		imageLoader = new UrlBitmapFetcher(getApplicationContext());
		int total = smallImageUrls.size();
		downloadImageAt(0, total);
	}

	// loadingImage blocks image removal while fetching
	final void downloadImageAt(final int index, final int totalCount) {
		// One fetcher is reused, with a new callback for each index. For three URLs, indices 0, 1
		// and 2 each fetch, and a call with index 3 clears loadingImage.
		if (index < totalCount) {
			loadingImage = true;
			String url = (String) smallImageUrls.get(index);
			imageLoader.setCallback(new EditPostAttachCallback(this, index, totalCount));
			imageLoader.fetch(url);
		} else {
			loadingImage = false;
		}
	}
}
