package com.wellatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.activity.StartActivity;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.OpenAuthRequest;
import com.wellatia.data.mode.RegisterCellPhoneRequest;
import com.wellatia.data.mode.SmsCodeRequest;
import com.wellatia.data.mode.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/** Test support: the backend stand-in, users and items given to it, and the app started as a user starts it. */
public final class AppHarness {

	public static final BackendStandIn SERVER = new BackendStandIn();

	static {
		try {
			SERVER.startAndSetProperty();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private AppHarness() {
	}

	/** Registers a user by phone through the app's own requests; returns the session id. */
	public static UserInfo register(String phone, String password, String nick) {
		SmsCodeRequest sms = new SmsCodeRequest();
		sms.setPhoneNumber(phone);
		sms.setProcess("registration");
		check(sms.loadData());
		RegisterCellPhoneRequest reg = new RegisterCellPhoneRequest();
		reg.setPhoneNumber(phone);
		reg.setPassword(password);
		reg.setNick(nick);
		reg.setVerificationCode(SERVER.lastSmsCode(phone));
		return (UserInfo) check(reg.loadData());
	}

	/** Signs in with a third-party account (source "weibo", "tencent", "weixin", ...) through the app's OpenAuthRequest. */
	public static UserInfo signIn(String source, String account, String token) {
		OpenAuthRequest auth = new OpenAuthRequest();
		auth.setSource(source);
		auth.setUserId(account);
		auth.setToken(token);
		return (UserInfo) check(auth.loadData());
	}

	/** Publishes an item for sale through the app's own AddItemRequest. */
	public static void addItem(String sessionId, String name, double price, String description) {
		AddItemRequest add = new AddItemRequest();
		add.setSessionId(sessionId);
		add.setName(name);
		add.setPrice(price);
		add.setDescription(description);
		add.setValidDays(7);
		add.setForSale(true);
		check(add.loadData());
	}

	/** Uploads a small picture and publishes an item for sale with it (the detail screen needs one). */
	public static void addItemWithPicture(String sessionId, String name, double price, String description) {
		com.wellatia.data.mode.UploadImageRequest upload = new com.wellatia.data.mode.UploadImageRequest();
		upload.setSessionId(sessionId);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		upload.setImageBytes(jpeg.toByteArray());
		String imageId = ((com.wellatia.data.mode.UploadImageResponse) check(upload.loadData())).getImageId();
		AddItemRequest add = new AddItemRequest();
		add.setSessionId(sessionId);
		add.setName(name);
		add.setPrice(price);
		add.setDescription(description);
		add.setValidDays(7);
		add.setForSale(true);
		add.setImages(java.util.Collections.singletonList(imageId));
		check(add.loadData());
	}

	private static ApiResponse check(ApiResponse response) {
		if (response == null || !response.isSucceeded()) {
			throw new AssertionError(response == null ? "no answer" : response.getMessage());
		}
		return response;
	}

	/** Launches the manifest's launcher activity, waits through the splash and returns the next screen. */
	public static Activity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		StartActivity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		return next(splash);
	}

	/** Builds and shows the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null) {
			throw new AssertionError("no activity started");
		}
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result a finished activity set back to the activity that started it for a result. */
	public static void returnResult(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Runs the main looper while the backend answers, until the condition holds or 10 s pass. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts the activity's window shows, in layout order. */
	public static List<String> texts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	/** The texts of every shown TextView under the view, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The shown TextView under the activity's window whose text equals the given one, or null. */
	public static TextView viewWithText(Activity activity, String text) {
		return withText(activity.getWindow().getDecorView(), text);
	}

	private static TextView withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The nearest view holding the given one (or itself) whose id is the given id. */
	public static View rowOf(View view, int id) {
		View v = view;
		while (v != null && v.getId() != id) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		if (v == null) {
			throw new AssertionError("no view with that id around " + view);
		}
		return v;
	}

	/** Draws the activity's window into a PNG file. */
	public static void writePng(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
