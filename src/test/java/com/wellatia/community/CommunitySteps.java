package com.wellatia.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.data.mode.community.AddPostRequest;
import com.wellatia.data.mode.community.AddPostResponse;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.util.LocationManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** Steps the community and life-service tests share. */
public final class CommunitySteps {

	private static int phones;

	private CommunitySteps() {
	}

	/** A new user with a phone number no other test uses. */
	public static UserInfo user(String nick) {
		String phone = "1360000" + String.format("%04d", ++phones);
		return AppHarness.register(phone, "secret" + phones, nick);
	}

	public static void login(UserInfo user) {
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
	}

	/** Publishes a post in the zone as the logged-in user through the app's own AddPostRequest. */
	public static String post(String zoneId, String title, String content) {
		AddPostRequest add = new AddPostRequest();
		add.setZoneId(zoneId);
		add.parseResponse(title);
		add.setContent(content);
		add.setLatitude(39.914);
		add.setLongitude(116.411);
		AddPostResponse r = (AddPostResponse) add.loadData();
		if (r == null || !r.isSucceeded()) {
			throw new AssertionError(r == null ? "no answer" : r.getMessage());
		}
		return r.getPostId();
	}

	/** Forgets the last fix the location manager of an earlier test kept. */
	public static void forgetLocation() {
		try {
			for (String name : new String[] { "instance", "lastLocation" }) {
				Field f = LocationManager.class.getDeclaredField(name);
				f.setAccessible(true);
				f.set(null, null);
			}
			Field f = LocationManager.class.getDeclaredField("requesting");
			f.setAccessible(true);
			f.set(null, false);
			f = LocationManager.class.getDeclaredField("lastLocationTime");
			f.setAccessible(true);
			f.set(null, 0L);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the app and opens the Nearby tab. */
	public static Activity nearbyTab() {
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_nearby).performClick();
		return main;
	}

	/** The shown TextView under the view whose text is the given one, or null. */
	public static TextView find(View view, String text) {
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
	public static void tapText(Activity activity, String text) {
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
