/*
 * Loads the image at the given URL into iv_image through ImageLoader's default instance when the
 * dialog is created. Tapping the image closes the dialog.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellatia.R;
import com.wellatia.image.ImageLoader;

public class ImageDialog extends Dialog implements View.OnClickListener {

	private String imageUrl;
	private ImageView imageView;


	public ImageDialog(Context context, String url) {
		super(context, R.style.DialogFadeInOut);
		imageUrl = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_image);
		
		imageView = (ImageView) findViewById(R.id.iv_image);
		imageView.setOnClickListener(this);
		ImageLoader.getDefaultInstance().display(imageView, imageUrl);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_image) {
			// dismiss, unlike cancel, does not call any cancel listener.
			dismiss();
		}
	}
}
