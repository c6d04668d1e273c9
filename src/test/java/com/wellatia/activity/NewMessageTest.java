/*
 * Drives the main screen's new-message polling for a logged-in user. A second registered user
 * sends a chat message through the same request class the app uses, and looper time is then
 * advanced so that the minute poll raises the tab badge and the Home bar, and the five-minute poll
 * opens a popup. Both tests launch through the splash screen, so the main screen is built from the
 * intent the splash starts, and each tears its activities down at the end.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.chat.ChatWithoutItemActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ChatMessage;
import com.wellatia.data.mode.SendChatMsgRequest;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.widget.NewMessageDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the new-message badge (newState each minute) and popup (messages each 5 minutes). */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTest {
	private static int phones;

	private UserInfo me;
	private UserInfo friend;

	@Before
	public void twoUsers() {
		UserSession.clearSession();
		me = AppHarness.register("1368000" + String.format("%04d", ++phones), "secret" + phones, "等消息的");
		friend = AppHarness.register("1368000" + String.format("%04d", ++phones), "secret" + phones, "发消息的");
	}

	/** The friend, on another phone, sends a chat message through the app's request. */
	private void friendSays(String text) {
		ChatMessage msg = new ChatMessage();
		msg.text = text;
		SendChatMsgRequest send = new SendChatMsgRequest();
		send.setSessionId(friend.getSessionId());
		send.setParticipantB(me.getUserId());
		send.setChatMsg(msg);
		// loadData returns the outcome directly, so a failed send stops the test here rather than
		// showing up later as a missing badge.
		assertTrue(send.loadData().isSucceeded());
	}

	@Test
	public void badgeAfterAMinuteAndPopupAfterFiveOpenTheMessageCentre() {
		// Login is completed before the app starts, so the main screen opens already logged in as
		// the waiting user.
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		ActivityController<Activity> controller = startApp();
		MainActivity main = (MainActivity) controller.get();
		// homeData is set once the first Home load has finished. Reading the badge only after that
		// makes the empty badge a real starting state.
		AppHarness.waitUntil(() -> main.homeData != null);
		assertEquals("", MsgCenterTest.tabBadge(main));
		friendSays("在吗");
		// newState each minute. Its 30-s throttle reads the wall clock, which the looper's clock
		// does not move: a minute of it passes here too.
		main.lastResumeTime -= 60000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// A single unread message must give a badge of exactly "1". waitUntil keeps polling until
		// it does.
		AppHarness.waitUntil(() -> "1".equals(MsgCenterTest.tabBadge(main)));
		assertTrue(AppHarness.texts(main).contains("在吗"));
		// The Home new-message bar leads to the message centre.
		main.findViewById(R.id.new_msg_panel).performClick();
		// getNextStartedActivity consumes the recorded intent. Because of that, the check after
		// the popup click sees only the intent the popup starts.
		assertEquals(MsgCenterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// messages each 5 minutes: the newest new message pops up 3 s after its broadcast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		// Each polling step advances the looper by 500 ms, so the popup, which is delayed after
		// its broadcast, gets time to appear without the test guessing a fixed wait.
		AppHarness.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return ShadowDialog.getLatestDialog() instanceof NewMessageDialog;
		});
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(AppHarness.visibleTexts(popup.getWindow().getDecorView()).contains("发消息的"));
		// Tapping the popup's body must lead to the message centre, just as the Home bar does.
		popup.findViewById(R.id.fl_long).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MsgCenterActivity.class.getName(), next.getComponent().getClassName());
		controller.pause().stop().destroy();
	}

	@Test
	public void popupIsShownByTheScreenOnTop() {
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		ActivityController<Activity> controller = startApp();
		MainActivity main = (MainActivity) controller.get();
		AppHarness.waitUntil(() -> main.homeData != null);
		// A chat screen is on top (opened as a profile's "contact" opens it).
		ChatWithoutItemActivity.start2(friend.getUserId(), "发消息的", main);
		Intent intent = shadowOf(main).getNextStartedActivity();
		controller.pause();
		ActivityController<ChatWithoutItemActivity> chat = Robolectric.buildActivity(ChatWithoutItemActivity.class,
				intent).setup();
		friendSays("还在吗");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		AppHarness.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return ShadowDialog.getLatestDialog() instanceof NewMessageDialog;
		});
		Dialog popup = ShadowDialog.getLatestDialog();
		// The popup's context wraps the chat activity, which shows that the screen on top shows
		// the popup and the paused main screen does not.
		assertSame(chat.get(), ((ContextWrapper) popup.getContext()).getBaseContext());
		assertTrue(AppHarness.visibleTexts(popup.getWindow().getDecorView()).contains("发消息的"));
		chat.pause().stop().destroy();
		// The main controller was already paused, so only stop and destroy remain.
		controller.stop().destroy();
	}

	/**
	 * The double cast through Class<?> is needed because Class<MainActivity> cannot be converted
	 * directly to Class<Activity>. That cast is unchecked, so the warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> startApp() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class, launch).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		Intent intent = shadowOf(splash.get()).getNextStartedActivity();
		splash.pause().stop().destroy();
		return Robolectric.buildActivity((Class<Activity>) (Class<?>) MainActivity.class, intent).setup();
	}
}
