package com.wellatia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.wellatia.AppHarness;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.activity.DealCategoryOrSearchActivity;
import com.wellatia.activity.MainActivity;
import com.wellatia.activity.MsgCenterActivity;
import com.wellatia.activity.NearbyDealActivity;
import com.wellatia.activity.NotifyHelpActivity;
import com.wellatia.activity.PromotionWapPageActivity;
import com.wellatia.activity.StartActivity;
import com.wellatia.activity.TopicActivity;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.assurance.NotifyAddAssuranceActivity;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.dym.activity.DYMLoginWapPageActivity;
import com.wellatia.invite.CheckUserInviteFriendsActivity;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The shared payload: aps.alert becomes the notification title, and goto.url is the link,
	 * which parses to type item with data it42.
	 */
	private static final String MESSAGE = "{\"aps\":{\"alert\":\"有人买了你的东西\"},\"goto\":{\"url\":\"erhuo://item/it42\"}}";

	private Application app;

	@Before
	public void freshState() {
		UserSession.clearSession();
		MainActivity.isAlive = false;
		StartActivity.isRunning = false;
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the splash with the given intent and advances the looper 1300 ms so it starts the
	 * next activity, which callers expect to be MainActivity; callers then idle a further 500 ms
	 * before checking what MainActivity started.
	 */
	private MainActivity splashWith(Intent launch) {
		StartActivity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		return AppHarness.next(splash);
	}

	private static String target(Intent intent) {
		// Returns null for a null intent so tests can assert that nothing was started; a non-null
		// intent must name an explicit component.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void deepLinkOpensItsScreenAfterTheSplash() {
		MainActivity main = splashWith(new Intent(Intent.ACTION_VIEW, Uri.parse("erhuo://item/it7")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), target(detail));
		assertEquals("it7", detail.getStringExtra("xjy_item_id"));
	}

	@Test
	public void relaunchFromHistoryDoesNotReplayTheLink() {
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("erhuo://item/it8"));
		// FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY marks a relaunch from recents, so the link must
		// neither reach MainActivity as push data nor open a screen.
		launch.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		MainActivity main = splashWith(launch);
		assertNull(main.getIntent().getSerializableExtra(PushData.KEY_PUSH_DATA));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void unknownTypeOpensTheItemOfThatId() {
		PushData data = PushData.getPushData("erhuo://it9");
		Intent launch = new Intent(app, StartActivity.class).putExtra(PushData.KEY_PUSH_DATA, data);
		MainActivity main = splashWith(launch);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), target(detail));
		assertEquals("it9", detail.getStringExtra("xjy_item_id"));
	}

	@Test
	public void parsesLinksAndWebAddresses() {
		PushData item = PushData.getPushData(" erhuo://search/%E8%87%AA%E8%A1%8C%E8%BD%A6 ");
		assertEquals("search", item.type);
		assertEquals("自行车", item.data);
		PushData bare = PushData.getPushData("erhuo://messages");
		assertEquals("messages", bare.type);
		assertNull(bare.data);
		PushData web = PushData.getPushData("http://example.com/a?b=1");
		assertEquals("http", web.type);
		assertEquals("http://example.com/a?b=1", web.data);
		assertNull(PushData.getPushData("erhuo://"));
		assertNull(PushData.getPushData("other://item/1"));
		assertNull(PushData.getPushData(null));
	}

	private String route(String link) {
		// Parses the link and returns the class name of the intent built for it, or null when no
		// intent is built.
		return target(PushData.getIntentWithNoFlag(app, PushData.getPushData(link)));
	}

	@Test
	public void routesEachTypeToItsScreen() {
		assertEquals(MsgCenterActivity.class.getName(), route("erhuo://messages"));
		assertEquals(ItemDetailActivity.class.getName(), route("erhuo://item/1"));
		assertEquals(NewUserInfoActivity.class.getName(), route("erhuo://user/u1"));
		assertEquals(CheckUserInviteFriendsActivity.class.getName(), route("erhuo://invitation"));
		// Help is checked apart from the others because its data travels as the xjy_anchor extra.
		Intent help = PushData.getIntentWithNoFlag(app, PushData.getPushData("erhuo://help/fee"));
		assertEquals(NotifyHelpActivity.class.getName(), target(help));
		assertEquals("fee", help.getStringExtra("xjy_anchor"));
		assertEquals(NotifyAddAssuranceActivity.class.getName(), route("erhuo://itemInsurance/1"));
		// An https address routes to the promotion web page, just as the http type does in
		// parsing.
		assertEquals(PromotionWapPageActivity.class.getName(), route("https://example.com/p"));
		assertEquals(PostDetailActivity.class.getName(), route("erhuo://post/p1"));
		assertEquals(ZonePostListActivity.class.getName(), route("erhuo://zone/z1"));
		assertEquals(TopicActivity.class.getName(), route("erhuo://special/t1"));
		assertEquals(DYMLoginWapPageActivity.class.getName(), route("erhuo://dymLogin"));
		assertEquals(DealCategoryOrSearchActivity.class.getName(), route("erhuo://category/数码"));
		assertEquals(DealCategoryOrSearchActivity.class.getName(), route("erhuo://search/书"));
		assertEquals(NearbyDealActivity.class.getName(), route("erhuo://nearbyItems"));
		// Types that need data open nothing without it; friendItems is a tab of the main page.
		assertNull(route("erhuo://item"));
		assertNull(route("erhuo://friendItems"));
		// isMainPageType separates types shown as a main-page tab from types that open their own
		// screen.
		assertTrue(PushData.isMainPageType("friendItems"));
		assertFalse(PushData.isMainPageType("item"));
	}

	@Test
	public void ownUserLinkOpensAccountInfo() {
		UserInfo me = AppHarness.register("13900190001", "secret1", "推送自己");
		// After completeLogin the session holds this user's id, so a user link to oneself routes
		// to AccountInfoActivity instead of NewUserInfoActivity.
		new LoginSuccessHandler(app).completeLogin(me);
		assertEquals(AccountInfoActivity.class.getName(), route("erhuo://user/" + UserSession.getUserId()));
	}

	@Test
	public void getuiMessageWhileClosedNotifiesAndOpensTheSplash() {
		// Getui broadcast with action 10001 and the message bytes in payload. With no MainActivity
		// alive, tapping the notification must open StartActivity carrying the parsed PushData.
		Intent push = new Intent("com.igexin.sdk.action.com.wellatia");
		push.putExtra("action", 10001);
		push.putExtra("payload", MESSAGE.getBytes());
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// Exactly one notification shows, titled with the aps.alert text.
		assertEquals(1, shown.size());
		assertEquals("有人买了你的东西", shadowOf(shown.get(0)).getContentTitle().toString());
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(StartActivity.class.getName(), target(open));
		PushData data = (PushData) open.getSerializableExtra(PushData.KEY_PUSH_DATA);
		assertEquals("item", data.type);
		assertEquals("it42", data.data);
		// A second push replaces the notification, and its tap opens the second push's item.
		push.putExtra("payload", "{\"aps\":{\"alert\":\"又有人出价\"},\"goto\":{\"url\":\"erhuo://item/it43\"}}".getBytes());
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		// Reading index 0 relies on the second push replacing the first notification rather than
		// adding one.
		Notification second = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("又有人出价", shadowOf(second).getContentTitle().toString());
		data = (PushData) shadowOf(second.contentIntent).getSavedIntent().getSerializableExtra(PushData.KEY_PUSH_DATA);
		assertEquals("it43", data.data);
		// A push with no link still shows its alert, not the raw message.
		push.putExtra("payload", "{\"aps\":{\"alert\":\"你有新消息\"}}".getBytes());
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你有新消息", shadowOf(shadowOf((NotificationManager) app.getSystemService(
				Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0)).getContentTitle().toString());
	}

	@Test
	public void xiaomiMessageWhileMainIsShownReloadsSilently() {
		Activity main = AppHarness.start();
		// Drops the broadcasts sent during start-up so the check below sees only what the push
		// caused.
		shadowOf(app).clearBroadcastIntents();
		Intent push = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
		push.putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(MESSAGE));
		app.sendBroadcast(push);
		// Five seconds of looper time let the delayed handling run before the broadcasts and
		// notifications are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		boolean reload = false;
		// The push counts as reloaded if any broadcast carried the get_new_msg action; together
		// with the empty notification list, this means it was handled silently.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			reload |= "com.wellatia.get_new_msg".equals(sent.getAction());
		}
		assertTrue(reload);
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().isEmpty());
		assertTrue(main instanceof MainActivity);
	}

	@Test
	public void messageWhileTheAppIsInTheBackgroundNotifiesItsScreen() {
		org.robolectric.android.controller.ActivityController<MainActivity> main =
				Robolectric.buildActivity(MainActivity.class).setup();
		// Pausing and stopping MainActivity puts the app in the background. The push then posts a
		// notification whose tap goes straight to ItemDetailActivity rather than the splash, and
		// that intent is marked so that PushMessageHandler.isPushMessage recognises it.
		main.pause().stop();
		Intent push = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
		push.putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(MESSAGE));
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(ItemDetailActivity.class.getName(), target(open));
		assertEquals("it42", open.getStringExtra("xjy_item_id"));
		assertTrue(PushMessageHandler.isPushMessage(open));
	}

	@Test
	public void bothClientIdsReachTheServerInTheirPlaces() {
		UserInfo me = AppHarness.register("13900190002", "secret2", "推送用户");
		new LoginSuccessHandler(app).completeLogin(me);
		AppHarness.start();
		// Waits for at least three entries for this session, the two ids plus the type entry,
		// before reading them in order.
		AppHarness.waitUntil(() -> AppHarness.SERVER.pushClients(me.getSessionId()).size() >= 3);
		List<String> clients = AppHarness.SERVER.pushClients(me.getSessionId());
		// Getui's client id and Xiaomi's registration id, each in the ClientId slot.
		assertTrue(clients.toString(), clients.get(0).startsWith("gt-") != clients.get(1).startsWith("gt-"));
		// Each != holds when exactly one of the first two entries has the prefix, so one gt- and
		// one xm- id fill the two slots, in either order.
		assertTrue(clients.toString(), clients.get(0).startsWith("xm-") != clients.get(1).startsWith("xm-"));
		// The third entry names which push type is used.
		assertTrue(clients.get(2).equals("type=getui") || clients.get(2).equals("type=xiaomi"));
	}
}
