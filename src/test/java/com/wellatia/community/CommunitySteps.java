/*
 * Static helpers for the community tests. They register users with unique phone numbers, log them
 * in through the app's login handler, and publish posts directly through the app's request
 * classes, failing the test on any refused call. The rest drive the Nearby tab's pull-to-refresh
 * list and dialogs by visible text, idling the main looper so work posted by a tap has run before
 * the caller looks. The taps climb from a text's view to the first ancestor that listens for
 * clicks; on reaching a list, they click the row as a list item instead.
 */
package com.wellatia.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.camera.CameraFeed;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UploadImageResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.data.mode.community.AddPostRequest;
import com.wellatia.data.mode.community.AddPostResponse;
import com.wellatia.data.mode.community.PostItemData;
import com.wellatia.data.mode.community.UploadCommunityImageRequest;
import com.wellatia.login.LoginSuccessHandler;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the community and life-service tests share. */
public final class CommunitySteps {

	/**
	 * Counts the users made in this JVM; it is incremented before use, so the first phone ends in
	 * 0001.
	 */
	private static int phones;

	private CommunitySteps() {
	}

	/** A new user with a phone number no other test uses. */
	public static UserInfo user(String nick) {
		// The third call gives "13600000003" with password "secret3"; past 9999 the suffix grows
		// to five digits.
		String phone = "1360000" + String.format("%04d", ++phones);
		return AppHarness.register(phone, "secret" + phones, nick);
	}

	public static void login(UserInfo user) {
		// Completes a login for the user as the app does after a successful sign-in.
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
	}

	/** Publishes a post in the zone as the logged-in user through the app's own AddPostRequest. */
	public static String post(String zoneId, String title, String content) {
		return post(zoneId, title, content, 0);
	}

	/** The same with that many pictures, each uploaded through UploadCommunityImageRequest. */
	public static String post(String zoneId, String title, String content, int pictures) {
		List<String> images = new ArrayList<>();
		// With zero pictures the post carries an empty image list; otherwise the ids are kept in
		// upload order.
		for (int i = 0; i < pictures; i++) {
			UploadCommunityImageRequest upload = new UploadCommunityImageRequest();
			upload.setImageBytes(CameraFeed.jpeg(64, 48, 0x33aa66));
			upload.setSessionId(UserSession.getSessionId());
			UploadImageResponse r = (UploadImageResponse) upload.loadData();
			// A missing answer and a refused upload both fail the test, the latter with the
			// backend's message.
			if (r == null || !r.isSucceeded()) {
				throw new AssertionError(r == null ? "no answer" : r.getMessage());
			}
			images.add(r.getImageId());
		}
		AddPostRequest add = new AddPostRequest();
		add.setImages(images);
		add.setZoneId(zoneId);
		add.setTitle(title);
		add.setContent(content);
		// Where the location stand-in puts the device, so the Nearby tab lists it newest first.
		add.setLatitude(39.9087);
		add.setLongitude(116.3975);
		AddPostResponse r = (AddPostResponse) add.loadData();
		if (r == null || !r.isSucceeded()) {
			throw new AssertionError(r == null ? "no answer" : r.getMessage());
		}
		// The id lets tests like, reply to or delete the post directly.
		return r.getPostId();
	}

	/** Starts the app and opens the Nearby tab. */
	public static Activity nearbyTab() {
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_nearby).performClick();
		// Runs the tab's click handling before the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The list row that shows the text. */
	public static View rowOf(Activity activity, String text) {
		View view = AppHarness.viewWithText(activity, text);
		if (view == null) {
			throw new AssertionError("not shown: " + text + " in " + AppHarness.texts(activity));
		}
		// The row is the ancestor whose parent is the list itself.
		while (!(view.getParent() instanceof AbsListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps the shown text in the dialog shown last, or its list row. */
	public static void tapInDialog(String text) {
		// Idles first, so a dialog posted by the previous tap is already showing.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no dialog shown");
		}
		View view = AppHarness.viewWithTextIn(dialog.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("not in the dialog: " + text + " in "
					+ AppHarness.visibleTexts(dialog.getWindow().getDecorView()));
		}
		tap(view, text);
	}

	/** Taps the view of that id in the dialog shown last. */
	public static void tapInDialogView(int id) {
		// No idle comes first here, so the caller must already have let the dialog show.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no dialog shown");
		}
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls the screen's pull-to-refresh list down, as a user refreshes it. */
	public static void pull(Activity activity) {
		((PullToRefreshListView) activity.findViewById(R.id.list_listview)).refreshPositively();
		// Lets the refresh the pull started run its posted work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the pull-to-refresh list to its end until every page is loaded; returns its rows' titles. */
	public static List<String> scrollToEnd(Activity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_listview)).getRefreshableView();
		// Starting at -1 makes the first pass always run.
		int count = -1;
		while (count != list.getCount()) {
			count = list.getCount();
			// Selecting the last row asks the list for its next page; a pass ends when rows arrive
			// or 1.5 s of real time passes.
			list.setSelection(count - 1);
			// For example, 12 rows grow to 15 after selecting row 11; the next pass selects row
			// 14, nothing more arrives, and the outer loop stops.
			long end = System.currentTimeMillis() + 1500;
			while (list.getCount() == count && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Only post rows give titles; rows of other types are skipped.
			if (item instanceof PostItemData) {
				titles.add(((PostItemData) item).getTitle());
			}
		}
		return titles;
	}

	/** Taps the innermost view that holds the shown text and listens for taps, or its list row. */
	public static void tapText(Activity activity, String text) {
		View view = AppHarness.viewWithText(activity, text);
		if (view == null) {
			throw new AssertionError("not shown: " + text + " in " + AppHarness.texts(activity));
		}
		tap(view, text);
	}

	private static void tap(View view, String text) {
		// On reaching a list, the row is clicked as a list item at its own position, since list
		// rows take taps through the list rather than their own listeners.
		while (!view.hasOnClickListeners()) {
			ViewParent parent = view.getParent();
			if (parent instanceof AbsListView) {
				AbsListView list = (AbsListView) parent;
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			if (!(parent instanceof View)) {
				// The climb reached the window root without finding a listener.
				throw new AssertionError("nothing listens on " + text);
			}
			view = (View) parent;
		}
		view.performClick();
	}
}
