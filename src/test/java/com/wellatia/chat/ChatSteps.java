/*
 * Shared helpers for the chat tests: registering users with distinct phone numbers, logging in
 * through the app's own login path, and opening and closing activities under ActivityController so
 * each test controls screen lifetimes itself. It also reads the chat list's rows, finds the newest
 * dialog holding a view, picks menu entries and sends text. start mirrors AppHarness.start by
 * building the launcher activity, advancing time, then opening the activity it started and
 * destroying the launcher.
 */
package com.wellatia.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.StartActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ChatListItem;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the chat tests share: users, logging in and out, screens opened and closed, chat rows. */
final class ChatSteps {

	/**
	 * Bumped before each use; the first user gets 13660000001 and the password secret1.
	 */
	private static int phones;

	private ChatSteps() {
	}

	/** A new user with a phone number no other test uses. */
	static UserInfo user(String nick) {
		String phone = "1366000" + String.format("%04d", ++phones);
		return AppHarness.register(phone, "secret" + phones, nick);
	}

	/** Logs the user in (the app's own path) after logging out whoever was in. */
	static void login(UserInfo user) {
		// Clearing first keeps the previous user's session from mixing into the new login.
		UserSession.clearSession();
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
	}

	/** Builds and shows the activity the given one started last; the controller can close it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Activity from) {
		// getNextStartedActivity removes the intent it returns, so a second call opens the
		// activity started after this one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		}
		try {
			// The class comes from the intent's component, so the caller names the expected type
			// only through T; a wrong T shows up as a ClassCastException where the result is used.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() runs create, start, resume and makes the activity visible, like a real
			// start.
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the app from its launcher as AppHarness.start() does; the controller can close it. */
	static ActivityController<Activity> start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class, launch).setup();
		// Advances the main looper clock by 1.3 seconds, so work StartActivity posted with a delay
		// no longer than that runs and starts the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		ActivityController<Activity> main = open(splash.get());
		// The launcher screen is destroyed once the next one is built, so only the returned
		// controller's activity stays alive.
		splash.pause().stop().destroy();
		return main;
	}

	/** Pauses and destroys the screen, as leaving it does. */
	static void close(ActivityController<?> controller) {
		controller.pause().stop().destroy();
	}

	/** The dialog shown last that holds the view (a new-message popup may show above it). */
	static Dialog shown(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches newest first and skips dismissed dialogs, so a popup shown later wins only if
		// it holds the view.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
				return dialogs.get(i);
			}
		}
		throw new AssertionError("no dialog shown with that view");
	}

	/** Chooses the row showing the text in the menu dialog shown last (MenuDialogs). */
	static void chooseMenuItem(String text) {
		ListView list = (ListView) shown(R.id.content_list).findViewById(R.id.content_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, with no recycled view, so its text can be
			// read even if the list has not laid it out.
			View row = list.getAdapter().getView(i, null, list);
			if (AppHarness.visibleTexts(row).contains(text)) {
				// Clicks the first row whose visible text matches; later rows with the same text
				// are never reached.
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** The chat screen's rows, each as its type and its text (label text, message text or ""). */
	static List<String> rows(Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ChatListItem item = (ChatListItem) list.getAdapter().getItem(i);
			// Rows with an attachment report the attachment's text rather than the item's own.
			String text = item.attachment == null ? item.text : item.attachment.text;
			// A row without text becomes just its type, with no trailing space.
			rows.add(item.type + (text == null ? "" : " " + text));
		}
		return rows;
	}

	/** The chat row's view at the adapter position, laid out by the list's adapter. */
	static View rowView(Activity chat, int position) {
		ListView list = (ListView) chat.findViewById(R.id.list);
		return list.getAdapter().getView(position, null, list);
	}

	/** Types the text in the chat's text panel and taps send. */
	static void sendText(Activity chat, String text) {
		// The text field exists only once the text panel is open, so the switch is tapped and the
		// field awaited only when it is missing.
		if (chat.findViewById(R.id.et_description) == null) {
			chat.findViewById(R.id.iv_switch_text).performClick();
			AppHarness.waitUntil(() -> chat.findViewById(R.id.et_description) != null);
		}
		((TextView) chat.findViewById(R.id.et_description)).setText(text);
		chat.findViewById(R.id.send_button).performClick();
	}
}
