/*
 * Reply dialog variant with a photo button and a thumbnail grid of attached pictures, which stays
 * open after sending. A ReplyPicturesListener receives text submissions, photo requests and the
 * indexes reported by the grid's remove callback; pictures come in through setPictures, which also
 * shows or hides the image panel.
 */
package com.wellatia.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.wellatia.R;
import com.wellatia.community.ThumbnailGrid;

import java.util.List;

public class ReplyPicturesDialog extends ReplyDialog {
	public ReplyPicturesDialog(Context context, int theme) {
		super(context, theme);
	}

	public ReplyPicturesDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs the parent setup with this class's layout; the private configureWindow below is
		// separate from the parent's, so both run.
		super.onCreate(savedInstanceState);
		configureWindow();
		View tv = findViewById(R.id.iv_photo);
		tv.setOnClickListener(this);

		this.imagePanel = findViewById(R.id.fl_image_panel);

		imagePanel.setVisibility(View.GONE);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_reply_text_pictures;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_photo: {
			submitReply();
			break;
		}
		default:
			// Other clicks, such as send, go to the parent's text submission.
			super.onClick(v);
		}
	}

	@Override
	protected void closeAfterReply() {
	}

	private void submitReply() {
		if (listener != null) {
			listener.onPhotoRequested();
		}
	}

	private void configureWindow() {
		View thumbnails = findViewById(R.id.thumbnail_panel);
		this.thumbnailPanel = new ThumbnailGrid(getContext(), thumbnails);
		this.thumbnailPanel
				.setListener(new ThumbnailPanelListenerImpl(this));

		this.thumbnailPanel.setAddButtonVisible(false);
		this.thumbnailPanel.updateThumbnails((List) null);
	}

	void notifyPictureSelected(int index) {
		if (listener != null) {
			listener.onPictureSelected(index);
		}
	}

	/**
	 * Needs onCreate to have run, since thumbnailPanel is created there; a null or empty list
	 * hides the panel.
	 */
	public void setPictures(final List pictures) {
		if (pictures != null && pictures.size() > 0) {
			if (this.imagePanel != null) {
				this.imagePanel.setVisibility(View.VISIBLE);
			}
		} else {
			if (this.imagePanel != null) {
				this.imagePanel.setVisibility(View.GONE);
			}
		}

		this.thumbnailPanel.updateThumbnails(pictures);
	}

	public void setReplyPicturesListener(ReplyPicturesListener listener) {
		this.listener = listener;
		setReplyListener(listener);
	}

	private ThumbnailGrid thumbnailPanel;
	private ReplyPicturesListener listener;
	private View imagePanel;
}
