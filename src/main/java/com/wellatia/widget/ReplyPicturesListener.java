/*
 * Extends text reply callbacks with photo requests and picture index notifications.
 */
package com.wellatia.widget;

public interface ReplyPicturesListener extends ReplyTextListener {
	public void onPhotoRequested();
	public void onPictureSelected(int index);
}
