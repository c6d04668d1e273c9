/*
 * Camera screen variant for editing a set of images held in the static editImages list. That list
 * is kept in step with the base photo lists as photos are added, replaced, moved or deleted. On
 * create, entries load one at a time: loadImageAt starts a thread for entry idx, and its callback
 * calls loadNextImage with idx + 1 until the index passes the end.
 */
package com.wellatia.camera;

import android.content.Context;
import android.os.Bundle;

import com.wellatia.util.AppUtils;

import java.util.LinkedList;
import java.util.List;

public class TakeMultiPictureForEditActivity extends TakeMultiPictureActivity {
	/**
	 * Static, so its entries outlive the activity until clearEditImages empties it.
	 */
	public static List editImages = new LinkedList();
	public static String imageDataKey = "xjy_image_data";

	@Override
    protected boolean shouldShowGuide() {
		return false;
	}

	public static void clearEditImages() {
		if (editImages != null)
			editImages.clear();
	}

	// 供回调类加载下一张图片
	static void loadNextImage(TakeMultiPictureForEditActivity activity, int idx, int size) {
		activity.loadImageAt(idx, size);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadEditImages();
	};

	@Override
	protected void onPhotoDeleted(int index) {
		if (editImages != null && index >= 0 && index < editImages.size())
			editImages.remove(index);
	}

	@Override
	protected void registerAddItemReceiver() {
	}

	@Override
	protected int remainingSlots() {
		// Only edit entries count toward the limit of four.
		return 4 - editImages.size();
	}

	@Override
	protected void showCountError() {
		AppUtils.showShortToast(this, "请等待原始图片加载完毕-");
	}

	@Override
	protected void addPhoto(byte[] data) {
		super.addPhoto(data);

		ImageData image = new ImageData();
		image.data = data;
		editImages.add(image);

	}
	
	@Override
	protected void onPhotoReplaced(byte[] data, int index) {
		ImageData image = new ImageData();
		image.data = data;
		editImages.set(index, image);
	}

	@Override
	protected void onPhotoRemoved(int index) {
		// Moves the entry at index to the front of the list rather than dropping it.
		ImageData m = (ImageData) editImages.remove(index);
		editImages.add(0, m);
	}

	@Override
	protected void addPhotos(List list) {
		super.addPhotos(list);
		if (list != null) {
			for (byte[] data : (List<byte[]>) list) {
				ImageData image = new ImageData();
				image.data = data;
				editImages.add(image);
			}
		}
	}

	protected void loadEditImages() {
		if (editImages.size() > 0)
			loadImageAt(0, editImages.size());
	}

	// 逐张加载图片，每张加载完成后由回调加载下一张
	private void loadImageAt(int idx, int size) {
		// Entries with a url are downloaded and entries with only bytes are decoded. A null entry,
		// or one with neither, starts no thread, so no callback advances past it.
		if (idx < editImages.size()) {
			ImageData m = (ImageData) editImages.get(idx);
			if (m != null) {
				if (m.url != null) {
					new PictureLoadThread(this, m.url, new EditPageLoadCallback(this,
							idx, size)).start();
				} else if (m.data != null) {
					new ImageDecodeThread(m.data, new EditDataLoadCallback(this, m, idx,
							size)).start();
				}
			}
		}
	}

	@Override
	protected void publishPhotos() {
		// Needs at least one image and a network connection, then only sets RESULT_OK and
		// finishes.
		if (editImages.size() > 0) {
			if (!AppUtils.isNetworkAvailable((Context) this)) {
				AppUtils.showNoNetworkToast((Context) this);
			} else {
				setResult(RESULT_OK);
				finish();
			}
		} else {
			AppUtils.showShortToast(this, "给你的宝贝拍张照吧~");
		}
	}

	@Override
	protected void confirmAbandon() {
		showConfirmDialog("退出编辑，不保存编辑过的图片？", "退出", "取消");
	}
}
