/*
 * Screen for writing a new community post, either a zone post or a free-item share, with images
 * attached. Images live in two lists kept index for index: ImageData in selectedImages and Bitmaps
 * in selectedBitmaps. They are exchanged with the picker through static lists on
 * TakeMutiPictureForAddPostActivity, seeded before it opens and read after it returns. Submitting
 * trims and checks the text, uploads images not yet sent one at a time, then posts the text, image
 * ids and last known location. Success opens the new post and finishes with RESULT_OK.
 */
package com.wellatia.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.camera.ImageData;
import com.wellatia.camera.TakeMutiPictureForAddPostActivity;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.AddPostResponse;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddPostActivity extends XJYActivity {
	/**
	 * Intent extra flag choosing the free-item variant, which changes the content hint and the
	 * screen title.
	 */
	private static final String FREE_ITEM_POST_KEY = "xjy_free_item_post";
	private final String TAG = "AddPostActivity";
	private final String postButtonText = "发帖";
	private final String shareButtonText = "我要分享";
	private final String publishText = "发布";

	private EditText titleEdit;
	private EditText contentEdit;
	private String zoneId;

	private boolean freeItemPost;

	/**
	 * Both start overloads put the same two extras; this one delivers the result to the activity,
	 * the other to the fragment's onActivityResult.
	 */
	public static void start(String zoneId, boolean freeItemPost,
			int requestCode, Activity activity) {
		Intent intent = new Intent(activity, AddPostActivity.class);
		intent.putExtra("xjy_zone_id", zoneId);
		intent.putExtra(FREE_ITEM_POST_KEY, freeItemPost);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void start(String zoneId, boolean freeItemPost,
			int requestCode, Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), AddPostActivity.class);
		intent.putExtra("xjy_zone_id", zoneId);
		intent.putExtra(FREE_ITEM_POST_KEY, freeItemPost);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be read first, since freeItemPost decides the hint and title below.
		registerHomeReceiver();
		setContentView(R.layout.add_post);
		titleEdit = (EditText) findViewById(R.id.et_title);
		contentEdit = (EditText) findViewById(R.id.et_content);
		if (freeItemPost)
			contentEdit.setHint(R.string.free_item_post_content_hint);

		bindBackButton();
		setPendingText(publishText);
		if (freeItemPost)
			setTitle(shareButtonText);
		else
			setTitle(postButtonText);
		// The thumbnail grid is created here and must exist before refreshThumbnails draws into
		// it.
		ensureLoadingDialog();
		refreshThumbnails();
		LocationManager.isLocationFresh();
	}

	/**
	 * Copies the zone id and free-item flag out of the launching intent; zoneId may be null, and
	 * the flag defaults to false.
	 */
	private void registerHomeReceiver() {
		Intent intent = getIntent();
		this.zoneId = intent.getStringExtra("xjy_zone_id");
		this.freeItemPost = intent.getBooleanExtra(FREE_ITEM_POST_KEY, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the bitmaps this screen still holds when it goes away, skipping any that are
		// still in the picker's shared list.
		recycleSelectedBitmaps();
	}

	private String title;

	private String content;

	private ThumbnailGrid thumbnailPanelAdapter;

	/**
	 * Builds the thumbnail grid on the thumbnail_panel view and attaches the listener that
	 * receives its events.
	 */
	private void ensureLoadingDialog() {
		thumbnailPanelAdapter = new ThumbnailGrid(this,
				findViewById(R.id.thumbnail_panel));
		thumbnailPanelAdapter
				.setListener(new AddPostThumbnailListener(this));
	}

	/**
	 * Drops the entry at index from both image lists, relying on them staying in step, and
	 * recycles its bitmap before redrawing; an index out of range throws.
	 */
	void removeImageAt(int index) {
		selectedImages.remove(index);
		Bitmap b = (Bitmap) selectedBitmaps.remove(index);
		b.recycle();
		refreshThumbnails();
	}

	private void refreshThumbnails() {
		thumbnailPanelAdapter.updateThumbnails(selectedBitmaps);
	}

	/**
	 * Used only as the initial capacity for the lists below.
	 */
	private final int MAX_IMAGES = 4;
	private final int PICK_REQUEST_CODE = 1;

	/**
	 * selectedImages holds the ImageData to upload, and selectedBitmaps holds the matching
	 * thumbnails at the same positions.
	 */
	private List selectedImages = new ArrayList(MAX_IMAGES);
	private List selectedBitmaps = new ArrayList(MAX_IMAGES);

	@Override
	protected void onRetry() {
		validateAndSubmit();
	}

	private boolean hasImages() {
		return selectedImages.size() > 0;
	}

	final void openImagePicker() {
		// With a selection, the picker is seeded with the current images and the same Bitmap
		// objects. Without one, its leftovers are cleared and its bitmaps recycled so it opens
		// empty.
		if (hasImages()) {
			TakeMutiPictureForAddPostActivity.editImages.clear();
			TakeMutiPictureForAddPostActivity.editImages.addAll(selectedImages);
			TakeMutiPictureForAddPostActivity.bitmaps.clear();
			TakeMutiPictureForAddPostActivity.bitmaps.addAll(selectedBitmaps);
		} else {
			TakeMutiPictureForAddPostActivity.editImages.clear();
			TakeMutiPictureForAddPostActivity.photoData.clear();
			TakeMutiPictureForAddPostActivity.recycleBitmaps();
		}
		startActivityForResult(new Intent(this,
				TakeMutiPictureForAddPostActivity.class), PICK_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				onPickerResult();
			} else {
				// Cancelled or failed picking keeps the current selection and only frees picker
				// bitmaps that this screen does not show.
				recycleUnusedBitmaps();
			}
		}
	}

	// Recycles bitmaps from the picker that are not kept by this screen
	private void recycleUnusedBitmaps() {
		if (TakeMutiPictureForAddPostActivity.bitmaps != null) {
			for (Iterator itr = TakeMutiPictureForAddPostActivity.bitmaps.iterator(); itr
					.hasNext();) {
				Bitmap b = (Bitmap) itr.next();
				// Bitmaps shared with selectedBitmaps came from openImagePicker and are still
				// displayed here, so they must survive.
				if (!selectedBitmaps.contains(b) && !b.isRecycled())
					b.recycle();
			}
			TakeMutiPictureForAddPostActivity.clearBitmaps();
		}
	}

	private void recycleSelectedBitmaps() {
		if (selectedBitmaps != null && selectedBitmaps.size() > 0) {
			for (Iterator itr = selectedBitmaps.iterator(); itr.hasNext();) {
				Bitmap b = (Bitmap) itr.next();
				// A bitmap also in the picker's list is about to be adopted by keepPickedBitmaps,
				// so recycling it would leave a dead thumbnail.
				if (b != null && !b.isRecycled() && !isPickedBitmap(b))
					b.recycle();
			}
			selectedBitmaps.clear();
		}
	}

	private boolean isPickedBitmap(Bitmap bitmap) {
		return TakeMutiPictureForAddPostActivity.bitmaps.contains(bitmap);
	}

	private void clearSelectedImages() {
		selectedImages.clear();
	}

	private void restoreImagesFromPicker() {
		clearSelectedImages();
		selectedImages.addAll(TakeMutiPictureForAddPostActivity.editImages);
		TakeMutiPictureForAddPostActivity.clearEditImages();
	}

	private void keepPickedBitmaps() {
		// Order matters: old bitmaps are freed while the picker's list still marks which to keep,
		// then the picker's bitmaps are adopted, then the shared list is emptied.
		recycleSelectedBitmaps();
		selectedBitmaps.addAll(TakeMutiPictureForAddPostActivity.bitmaps);
		TakeMutiPictureForAddPostActivity.clearBitmaps();
	}

	private void onPickerResult() {
		// An empty picker result is treated as removing every image.
		boolean pickingSuccess = TakeMutiPictureForAddPostActivity.hasEditImages();
		if (pickingSuccess) {
			restoreImagesFromPicker();
			keepPickedBitmaps();
		} else {
			clearSelectedImages();
			recycleSelectedBitmaps();
		}
		refreshThumbnails();
	}

	private ProgressDialog progressDialog2;

	private void showProgress2(String msg) {
		// One dialog is made lazily and reused for both the upload and post messages.
		if (progressDialog2 == null)
			progressDialog2 = AppUtils.createProgressDialog(this);
		progressDialog2.setMessage(msg);
		progressDialog2.show();
	}

	final void dismissProgress() {
		if (progressDialog2 != null)
			progressDialog2.dismiss();
	}

	private void validateAndSubmit() {
		title = titleEdit.getText().toString().trim();
		content = contentEdit.getText().toString().trim();
		// Rejects only when both fields are empty after trimming; a title of "  " with content
		// "hi" passes with an empty title.
		if (title.length() == 0 && content.length() == 0) {
			AppUtils.showShortToast(this, "请输入标题和内容~");
			return;
		}

		// Posts directly when there are no images, which also keeps uploadImageAt from being
		// called with a count of zero.
		if (hasImages())
			uploadImages();
		else
			submitPost();
	}

	private void uploadImages() {
		int count = selectedImages.size();
		uploadImageAt(selectedImages, 0, count);
	}

	// Images that already have an id or carry no data are skipped
	final void uploadImageAt(List images, int index, int totalCount) {
		ImageData imgData = (ImageData) images.get(index);
		// Only new images with bytes are uploaded, and the callback is given the position, count
		// and list. For three images where the first two already have ids, the method recurses
		// from 0 to 2 and uploads only the last.
		if (imgData != null && imgData.imageId == null && imgData.data != null) {
			showProgress2("正在上传图片，请稍后...");
			ApiRequests.sendBytesRequest(imgData.data, new AddPostUploadCallback(this,
					imgData, index, totalCount, images));
		} else {
			// Past the last index, the chain ends by posting.
			if (index + 1 >= totalCount)
				onUploadFinished();
			else
				uploadImageAt(images, index + 1, totalCount);
		}
	}
	
	final void onUploadFinished() {
		dismissProgress();
		submitPost();
	}

	private void submitPost() {
		// Images without an id, such as those that had no data, are left out of the ids sent.
		List imageIds = new ArrayList(MAX_IMAGES);
		if (hasImages()) {
			for (Iterator itr = selectedImages.iterator(); itr.hasNext();) {
				ImageData imageData = (ImageData) itr.next();
				if (imageData.imageId != null)
					imageIds.add(imageData.imageId);
			}
		}
		showProgress2("正在发送帖子正文，请稍后...");
		SavedLocation sl = LocationManager.getLastLocation();
		// The post needs coordinates, so with no last location it stops, closes the progress
		// dialog and shows a toast.
		if (sl == null) {
			dismissProgress();
			AppUtils.showShortToast(getContext(), "定位失败");
			return;
		}

		ApiRequests.sendListWithGeo(this.zoneId, title, content,
				imageIds, sl.getLongitude(), sl.getLatitude(), freeItemPost, new AddPostSubmitCallback(this));
	}

	void onPostSuccess(ApiResponse apiResponse) {
		AddPostResponse response = (AddPostResponse) apiResponse;
		// The detail page opens only when the response carries a post id, but the success toast,
		// RESULT_OK and finish happen either way.
		if (response != null && response.getPostId() != null)
			PostDetailActivity
					.start(response.getPostId(), false, getContext());
		AppUtils.showShortToast(getContext(), "发帖成功~");
		setResult(RESULT_OK);
		finish();
	}

	void onPostFailure(ApiResponse apiResponse) {
		// A null response gets a generic network message; otherwise the server's message is shown.
		if (apiResponse != null)
			AppUtils.showShortToast(this, apiResponse.getMessage());
		else
			AppUtils.showShortToast(this, "没有获取到数据，网络好像出问题了？");
	}

}
