/*
 * Drives the item chat end to end under Robolectric, with both users in one process. Each test
 * registers a seller and a buyer, and the seller lists one item with a picture. The buyer reaches
 * the chat through Home, the item detail and its talk button; the seller reaches it through Mine
 * and the message centre. ChatSteps reads the chat as row strings such as "TEXT_RIGHT text" for
 * one's own messages and "TEXT_LEFT text" for received ones. Because the login is shared, a test
 * pauses the buyer's screens before logging the seller in, and logs the buyer back in before
 * resuming them.
 */
package com.wellatia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 1: chat about an item, buyer and seller talking through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ItemChatTest {

	private UserInfo seller;
	private UserInfo buyer;
	/**
	 * openItemChat fills buyerMain and detail, and sellerOpensChat fills sellerMain and center, so
	 * tests can pause or close the same screens later, newest first.
	 */
	private ActivityController<Activity> buyerMain;
	private ActivityController<Activity> sellerMain;
	private ActivityController<Activity> detail;
	private ActivityController<Activity> center;

	@After
	public void defaultFix() {
		// System properties live for the whole JVM, so the coordinates two tests set would
		// otherwise reach later tests.
		System.clearProperty("standin.latitude");
		System.clearProperty("standin.longitude");
	}

	@Before
	public void twoUsersAndAnItem() {
		// Runs before registering, so no user logged in by an earlier test stays current.
		UserSession.clearSession();
		seller = ChatSteps.user("卖台灯的");
		buyer = ChatSteps.user("买台灯的");
		// The price 35 is what the chat header later shows as "￥35".
		AppHarness.addItemWithPicture(seller.getSessionId(), "旧台灯", 35, "能用");
	}

	/** The buyer opens the item from Home and taps "contact seller". */
	private ActivityController<Activity> openItemChat() {
		// The login comes before start, so the app starts as the buyer.
		ChatSteps.login(buyer);
		buyerMain = ChatSteps.start();
		Activity main = buyerMain.get();
		// Home fills its list after it starts; tapping before the title shows would find no view.
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("旧台灯"));
		AppHarness.tapText(main, "旧台灯");
		// ChatSteps.open takes the activity that main started and returns a controller for it.
		detail = ChatSteps.open(main);
		AppHarness.waitUntil(() -> detail.get().findViewById(R.id.item_detail_btn_talk) != null);
		detail.get().findViewById(R.id.item_detail_btn_talk).performClick();
		ActivityController<Activity> controller = ChatSteps.open(detail.get());
		// The hold-to-talk label only appears once the chat screen is laid out.
		AppHarness.waitUntil(() -> AppHarness.texts(controller.get()).contains("按住 说话"));
		return controller;
	}

	/** The seller starts the app, opens the message centre from Mine and the chat of the newest notice. */
	private ActivityController<Activity> sellerOpensChat() {
		ChatSteps.login(seller);
		sellerMain = ChatSteps.start();
		Activity main = sellerMain.get();
		main.findViewById(R.id.tab_mine).performClick();
		AppHarness.waitUntil(() -> main.findViewById(R.id.rl_msg_center) != null);
		main.findViewById(R.id.rl_msg_center).performClick();
		center = ChatSteps.open(main);
		AppHarness.waitUntil(() -> center.get().findViewById(R.id.exp_list_group_view_single_btn) != null);
		// Opens the first notice's chat; the assertion below checks it lands in
		// NotifyChatActivity.
		center.get().findViewById(R.id.exp_list_group_view_single_btn).performClick();
		ActivityController<Activity> chat = ChatSteps.open(center.get());
		assertTrue(chat.get() instanceof NotifyChatActivity);
		return chat;
	}

	@Test
	public void buyerAndSellerTalkAboutTheItem() {
		ActivityController<Activity> buyerChat = openItemChat();
		Activity chat = buyerChat.get();
		// The chat header shows the other user's nick, the item's name and its price.
		assertTrue(AppHarness.texts(chat).containsAll(Arrays.asList("卖台灯的", "旧台灯", "￥35")));
		ChatSteps.sendText(chat, "台灯还在吗");
		AppHarness.waitUntil(() -> ChatSteps.rows(chat).contains("TEXT_RIGHT 台灯还在吗"));
		// The buyer's screens are paused newest first before the seller logs in.
		buyerChat.pause();
		detail.pause();
		buyerMain.pause();

		// The seller finds it in the message centre and answers from the chat it opens.
		ActivityController<Activity> sellerChat = sellerOpensChat();
		Activity answer = sellerChat.get();
		// The buyer's message comes back to the seller as a left-hand row.
		AppHarness.waitUntil(() -> ChatSteps.rows(answer).contains("TEXT_LEFT 台灯还在吗"));
		assertTrue(AppHarness.texts(answer).contains("买台灯的"));
		ChatSteps.sendText(answer, "在的，来拿吧");
		AppHarness.waitUntil(() -> ChatSteps.rows(answer).contains("TEXT_RIGHT 在的，来拿吧"));
		// Closed newest first, so nothing of the seller's stays running when the buyer returns.
		ChatSteps.close(sellerChat);
		ChatSteps.close(center);
		ChatSteps.close(sellerMain);

		// The buyer's open chat picks the answer up on its next poll.
		ChatSteps.login(buyer);
		buyerChat.resume();
		// Advances the main looper's clock by 4 s so that the chat's delayed poll runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		AppHarness.waitUntil(() -> ChatSteps.rows(chat).contains("TEXT_LEFT 在的，来拿吧"));
		// Three rows: the row at index 0, the question and the answer; a duplicated message would
		// make four.
		assertEquals(3, ChatSteps.rows(chat).size());
		ChatSteps.close(buyerChat);
		ChatSteps.close(detail);
		ChatSteps.close(buyerMain);
	}

	@Test
	public void voicePictureAndLocationReachTheSeller() throws Exception {
		// The map screen's send carries these coordinates; the location test asserts them back.
		System.setProperty("standin.latitude", "31.2304");
		System.setProperty("standin.longitude", "121.4737");
		ActivityController<Activity> buyerChat = openItemChat();
		// The cast reaches recordFragment, whose file the test fills in place of a microphone.
		BaseChatActivity chat = (BaseChatActivity) buyerChat.get();

		// Voice: hold the button, the microphone fills the file, let go after 3 s.
		View record = chat.findViewById(R.id.btn_record);
		// The long press starts recording; 100 ms of looper time lets it set up the file path.
		record.performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Four bytes make the recording file non-empty before it is sent.
		Files.write(new File(chat.recordFragment.getFilePath()).toPath(), new byte[] { 1, 2, 3, 4 });
		// Looper time and a short real wait both pass before release; the shown length 3" is
		// asserted below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		// Releasing is sent as a raw ACTION_UP, which ends the recording and sends it.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		AppHarness.waitUntil(() -> ChatSteps.rows(chat).contains("VOICE_RIGHT"));

		// Picture from the album.
		chat.findViewById(R.id.plus_button).performClick();
		// ChatSteps.shown returns whatever the plus panel shows that holds the photo button.
		ChatSteps.shown(R.id.iv_photo).findViewById(R.id.iv_photo).performClick();
		// A real 20×10 JPEG is written so the picked URI points to an image that decodes.
		File jpeg = new File(chat.getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Answers the album request the photo button started with RESULT_OK and the file's URI.
		Intent pick = shadowOf(chat).getNextStartedActivity();
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
		AppHarness.waitUntil(() -> ChatSteps.rows(chat).contains("IMAGE_RIGHT"));

		// Location.
		chat.findViewById(R.id.plus_button).performClick();
		ChatSteps.shown(R.id.iv_place).findViewById(R.id.iv_place).performClick();
		ActivityController<Activity> map = ChatSteps.open(chat);
		AppHarness.waitUntil(() -> AppHarness.texts(map.get()).contains("发送"));
		AppHarness.tapText(map.get(), "发送");
		// Hands the map screen's result back to the chat, as the system would.
		AppHarness.returnResult(chat, map.get());
		AppHarness.waitUntil(() -> ChatSteps.rows(chat).contains("LOCATION_RIGHT"));
		// The voice row shows the 3 s recorded above.
		assertTrue(AppHarness.texts(chat).contains("3\""));
		ChatSteps.close(map);
		buyerChat.pause();
		detail.pause();
		buyerMain.pause();

		ActivityController<Activity> sellerChat = sellerOpensChat();
		Activity seen = sellerChat.get();
		AppHarness.waitUntil(() -> ChatSteps.rows(seen).contains("LOCATION_LEFT"));
		// Row 0 is a label; rows 1 to 3 follow the buyer's send order: voice, image, location.
		assertTrue(ChatSteps.rows(seen).get(0).startsWith("LABEL "));
		assertEquals(Arrays.asList("VOICE_LEFT", "IMAGE_LEFT", "LOCATION_LEFT"), ChatSteps.rows(seen).subList(1, 4));
		assertTrue(AppHarness.texts(seen).contains("3\""));
		// The received voice note plays: its icon animates and stays so once the file is fetched.
		ImageView sound = (ImageView) ChatSteps.rowView(seen, 1).findViewById(R.id.iv_sound);
		sound.performClick();
		assertTrue(sound.getDrawable() instanceof AnimationDrawable);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppHarness.waitUntil(() -> true);
		// The icon is checked again after a second of looper time, once the fetch has had time to
		// finish.
		assertTrue(sound.getDrawable() instanceof AnimationDrawable);
		// A download failure would leave this toast last.
		assertFalse("音频下载失败".equals(ShadowToast.getTextOfLatestToast()));
		ChatSteps.close(sellerChat);
		ChatSteps.close(center);
		ChatSteps.close(sellerMain);
	}

	/** Job 3: a sent location's row opens the map at its latitude and longitude. */
	@Test
	public void locationRowOpensTheMapThere() {
		// Different coordinates from the other test, so a value left over from it would fail the
		// asserts below.
		System.setProperty("standin.latitude", "30.5728");
		System.setProperty("standin.longitude", "104.0668");
		ActivityController<Activity> buyerChat = openItemChat();
		Activity chat = buyerChat.get();
		chat.findViewById(R.id.plus_button).performClick();
		ChatSteps.shown(R.id.iv_place).findViewById(R.id.iv_place).performClick();
		ActivityController<Activity> map = ChatSteps.open(chat);
		AppHarness.tapText(map.get(), "发送");
		AppHarness.returnResult(chat, map.get());
		ChatSteps.close(map);
		AppHarness.waitUntil(() -> ChatSteps.rows(chat).contains("LOCATION_RIGHT"));
		// Row 1 is the only message sent, the location.
		ChatSteps.rowView(chat, 1).findViewById(R.id.iv_location).performClick();
		ActivityController<Activity> place = ChatSteps.open(chat);
		assertTrue(place.get() instanceof LocationMapActivity);
		// An extra that is missing reads as the default 0, which fails the assert.
		assertEquals(30.5728, place.get().getIntent().getDoubleExtra("latitude", 0), 1e-6);
		assertEquals(104.0668, place.get().getIntent().getDoubleExtra("longitude", 0), 1e-6);
		ChatSteps.close(place);
		ChatSteps.close(buyerChat);
		ChatSteps.close(detail);
		ChatSteps.close(buyerMain);
	}

	@Test
	public void copyBlockAndReportTheOtherUser() {
		ActivityController<Activity> buyerChat = openItemChat();
		Activity chat = buyerChat.get();
		ChatSteps.sendText(chat, "最低多少钱");
		AppHarness.waitUntil(() -> ChatSteps.rows(chat).contains("TEXT_RIGHT 最低多少钱"));
		// Copy: a long press on the text.
		ChatSteps.rowView(chat, 1).findViewById(R.id.tv_content).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("最低多少钱", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("消息已复制~", ShadowToast.getTextOfLatestToast());
		// Block: "更多" → "屏蔽此人" → confirm.
		AppHarness.tapText(chat, "更多");
		ChatSteps.chooseMenuItem("屏蔽此人");
		// btn_right is the confirm button of the dialog shown last.
		ChatSteps.shown(R.id.btn_right).findViewById(R.id.btn_right).performClick();
		// The block prompt becomes visible only once blocking succeeds.
		AppHarness.waitUntil(() -> chat.findViewById(R.id.tv_prevent_prompt).getVisibility() == View.VISIBLE);
		// Report: "更多" → "举  报" → a reason → confirm.
		AppHarness.tapText(chat, "更多");
		// The two spaces match the menu label exactly.
		ChatSteps.chooseMenuItem("举  报");
		ActivityController<Activity> report = ChatSteps.open(chat);
		AppHarness.tapText(report.get(), "广告骚扰");
		report.get().findViewById(R.id.confirm_button).performClick();
		// Confirming a reason finishes the report screen.
		AppHarness.waitUntil(() -> report.get().isFinishing());
		ChatSteps.close(report);
		ChatSteps.close(buyerChat);
		ChatSteps.close(detail);
		ChatSteps.close(buyerMain);
	}
}
