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
