/*
 * Drives the app in Robolectric tests from outside. A shared SERVER answers the app's own request
 * classes, which the static helpers use to register users, sign in and publish items, and check
 * turns any failed answer into an AssertionError. start and next build the activities a user would
 * reach, and waitUntil lets the main looper and the backend make progress. The text and view
 * helpers find, tap and scroll to what a screen shows. forgetLocation has to run before an app
 * starts, because LocationManager's statics outlive one test's app.
 */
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
import com.wellatia.util.LocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.BackendStandIn;

/** Test support: the backend stand-in, users and items given to it, and the app started as a user starts it. */
public final class AppHarness {

	/**
	 * One server serves the whole JVM, started when AppHarness is first loaded, and the users and
	 * items given to it stay for every later test. An IOException while starting leaves the class
	 * uninitialised, so every use of it fails.
	 */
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
		// The order matters: the code is looked up only after the SMS request above has succeeded.
		reg.setVerificationCode(SERVER.lastSmsCode(phone));
		// The cast assumes a successful registration answers with UserInfo; any other answer type
		// throws ClassCastException.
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

	/** An addItem request for an item for sale, valid 7 days, built with the app's own AddItemRequest. */
	public static AddItemRequest forSale(String sessionId, String name, double price, String description) {
		// The request is built but not sent; publish sends it, and callers may first add images, a
		// place or a voice note.
		AddItemRequest add = new AddItemRequest();
		add.setSessionId(sessionId);
		add.setName(name);
		add.setPrice(price);
		add.setDescription(description);
		add.setValidDays(7);
		add.setForSale(true);
		return add;
	}

	/** Uploads a small picture as the user; returns its image id. */
	public static String uploadPicture(String sessionId) {
		com.wellatia.data.mode.UploadImageRequest upload = new com.wellatia.data.mode.UploadImageRequest();
		upload.setSessionId(sessionId);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		// An 8 by 8 bitmap compressed to JPEG at quality 80 is enough for a valid upload body.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		upload.setImageBytes(jpeg.toByteArray());
		return ((com.wellatia.data.mode.UploadImageResponse) check(upload.loadData())).getImageId();
	}

	/** Sends the addItem request; returns the new item's id. */
	public static String publish(AddItemRequest add) {
		return ((com.wellatia.data.mode.ItemIdResponse) check(add.loadData())).getItemId();
	}

	/** Publishes an item for sale through the app's own AddItemRequest. */
	public static void addItem(String sessionId, String name, double price, String description) {
		publish(forSale(sessionId, name, price, description));
	}

	/** Publishes an item for sale with a picture (the detail screen needs one); returns its id. */
	public static String addItemWithPicture(String sessionId, String name, double price, String description) {
		AddItemRequest add = forSale(sessionId, name, price, description);
		// The picture is uploaded first because the request carries its image id, not its bytes.
		add.setImages(java.util.Collections.singletonList(uploadPicture(sessionId)));
		return publish(add);
	}

	/**
	 * Publishes an item for sale with a picture, a place and, when voicePath is not null, a voice
	 * note of the given seconds; returns the item id.
	 */
	public static String addPlacedItem(String sessionId, String name, double price, String description,
			double latitude, double longitude, String voicePath, int voiceSeconds) {
		AddItemRequest add = forSale(sessionId, name, price, description);
		add.setImages(java.util.Collections.singletonList(uploadPicture(sessionId)));
		add.setHasLocation(true);
		add.setLatitude(latitude);
		add.setLongitude(longitude);
		// Without a voice path, voiceSeconds is ignored.
		if (voicePath != null) {
			add.setVoicePath(voicePath);
			add.setVoiceNoteLength(voiceSeconds);
		}
		return publish(add);
	}

	private static ApiResponse check(ApiResponse response) {
		// A null answer and an answer that reports failure both fail the test, with the server's
		// message when there is one. The same object is returned so callers can cast it to the
		// response type they expect.
		if (response == null || !response.isSucceeded()) {
			throw new AssertionError(response == null ? "no answer" : response.getMessage());
		}
		return response;
	}

	/**
	 * Forgets the device fix: LocationManager keeps its fix, its request flag and its client (bound
	 * to the app of the test that made it) in statics, which outlive one test's app.
	 */
	public static void forgetLocation() {
		// The fields are set by name through reflection, so renaming them in LocationManager
		// breaks this only when a test runs.
		ReflectionHelpers.setStaticField(LocationManager.class, "instance", null);
		ReflectionHelpers.setStaticField(LocationManager.class, "requesting", false);
		ReflectionHelpers.setStaticField(LocationManager.class, "lastLocation", null);
		ReflectionHelpers.setStaticField(LocationManager.class, "lastLocationTime", 0L);
	}

	/** Launches the manifest's launcher activity, waits through the splash and returns the next screen. */
	public static Activity start() {
		// A new process holds no locator, fix or pending request from an earlier test's app.
		forgetLocation();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		StartActivity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		// Advances the main looper's clock by 1.3 s so the splash's delayed work runs; a splash
		// that waited longer would leave next with no started activity, and next would fail.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		return next(splash);
	}

	/** Builds and shows the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each start can be built only
		// once; starts made through the application context are looked for second.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null) {
			throw new AssertionError("no activity started");
		}
		try {
			// setup takes the new activity through create, start and resume, and makes it visible.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result a finished activity set back to the activity that started it for a result. */
	public static void returnResult(Activity parent, Activity child) {
		// The child's own intent serves as the request being answered, which is how the parent's
		// shadow finds the request code it used.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Runs the main looper while the backend answers, until the condition holds or 30 s pass. */
	public static void waitUntil(BooleanSupplier condition) {
		// The limit is wall-clock time, not looper time. The backend answers on other threads, so
		// the loop idles the looper and sleeps 20 ms between checks to let those threads run.
		long end = System.currentTimeMillis() + 30000;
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
		// One more idle after the condition holds runs whatever was posted along with the change
		// that made it true.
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
		// A hidden or gone view hides its whole subtree, so its children's texts are never
		// collected; empty texts are skipped.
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

	/** The shown TextView under the view (a dialog's window, say) whose text equals the given one, or null. */
	public static TextView viewWithTextIn(View root, String text) {
		return withText(root, text);
	}

	/** Taps the innermost view that holds the shown text and listens for taps. */
	public static void tapText(Activity activity, String text) {
		View view = viewWithText(activity, text);
		if (view == null) {
			throw new AssertionError("not shown: " + text + " in " + texts(activity));
		}
		// Climbs from the text toward the root until a view with a click listener is found, so a
		// TextView inside a clickable row taps the row. Reaching the window root, which is not a
		// View, fails.
		while (!view.hasOnClickListeners()) {
			android.view.ViewParent parent = view.getParent();
			if (!(parent instanceof View)) {
				throw new AssertionError("nothing listens on " + text);
			}
			view = (View) parent;
		}
		view.performClick();
	}

	private static TextView withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares characters only, so a styled text matches its plain string; the
		// first match in depth-first order wins.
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

	/**
	 * Scrolls the list under the activity whose rows hold the item of that name to its row;
	 * returns whether the row is then shown.
	 */
	public static boolean scrollToItem(Activity activity, String name) {
		return scrollToItemIn(activity.getWindow().getDecorView(), name) && viewWithText(activity, name) != null;
	}

	private static boolean scrollToItemIn(View view, String name) {
		if (view instanceof android.widget.ListView) {
			android.widget.ListView list = (android.widget.ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof com.wellatia.data.mode.ItemBrief
						&& name.equals(((com.wellatia.data.mode.ItemBrief) item).itemName)) {
					// A row may hold more than one item (two-column lists): try rows until it shows.
					for (int row = i; row >= 0; row--) {
						// In a two-column list an item's row is at or below its index: item 5 sits
						// in row 2, which is reached after rows 5, 4 and 3 have been tried.
						list.setSelection(row);
						shadowOf(Looper.getMainLooper()).idle();
						if (withText(list, name) != null) {
							return true;
						}
					}
					// An item found in the adapter but never shown still counts as found here;
					// scrollToItem then checks the screen itself.
					return true;
				}
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (scrollToItemIn(group.getChildAt(i), name)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The nearest view holding the given one (or itself) whose id is the given id. */
	public static View rowOf(View view, int id) {
		View v = view;
		// The view itself is checked first, so a view that already has the id is returned as it
		// is.
		while (v != null && v.getId() != id) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		if (v == null) {
			throw new AssertionError("no view with that id around " + view);
		}
		return v;
	}

	/**
	 * Scrolls each view into the window as far as its scrolling parents allow; fails when one is
	 * then empty or lies outside the window.
	 */
	public static void assertReachable(Activity activity, int... ids) {
		int windowHeight = activity.getWindow().getDecorView().getHeight();
		for (int id : ids) {
			View view = activity.findViewById(id);
			// Passing true for immediate makes scrolling parents jump instead of animate, so the
			// position read next is final.
			view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// With a window 800 high, a view at y=780 and 40 high ends at 820 and fails; a view
			// that is still zero high fails as well.
			if (view.getHeight() == 0 || at[1] < 0 || at[1] + view.getHeight() > windowHeight) {
				throw new AssertionError(view.getResources().getResourceEntryName(id) + " out of reach at y=" + at[1]
						+ " h=" + view.getHeight());
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void writePng(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a zero width or height, so a window not yet laid out still
		// yields a 1 by 1 picture.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
