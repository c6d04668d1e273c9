package com.wellatia.buy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.data.mode.ItemIdResponse;
import com.wellatia.data.mode.UploadImageRequest;
import com.wellatia.data.mode.UploadImageResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

/** Steps the deal tests share: log in, find a shown text, tap what holds it. */
final class DealSteps {

	private static int phones;

	private DealSteps() {
	}

	/** A new user with a phone number no other test uses. */
	static UserInfo user(String nick) {
		String phone = "1370000" + String.format("%04d", ++phones);
		return AppHarness.register(phone, "secret" + phones, nick);
	}

	/** Publishes an item for sale with a picture (the detail screen needs one); returns its id. */
	static String sell(UserInfo seller, String name, double price, boolean needShipping) {
		UploadImageRequest upload = new UploadImageRequest();
		upload.setSessionId(seller.getSessionId());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		upload.setImageBytes(jpeg.toByteArray());
		String imageId = ((UploadImageResponse) upload.loadData()).getImageId();
		AddItemRequest add = new AddItemRequest();
		add.setSessionId(seller.getSessionId());
		add.setName(name);
		add.setPrice(price);
		add.setDescription("九成新");
		add.setValidDays(7);
		add.setForSale(true);
		add.setNeedShipping(needShipping);
		add.setImages(Collections.singletonList(imageId));
		ItemIdResponse added = (ItemIdResponse) add.loadData();
		if (!added.isSucceeded()) {
			throw new AssertionError(added.getMessage());
		}
		return added.getItemId();
	}

	static void login(UserInfo user) {
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
	}

	/** The shown TextView under the view whose text is the given one, or null. */
	static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the innermost view that holds the shown text and listens for taps. */
	static void tapText(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("not shown: " + text + " in " + AppHarness.texts(activity));
		}
		while (!view.hasOnClickListeners()) {
			ViewParent parent = view.getParent();
			if (!(parent instanceof View)) {
				throw new AssertionError("nothing listens on " + text);
			}
			view = (View) parent;
		}
		view.performClick();
	}
}
