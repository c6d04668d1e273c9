package com.wellatia.activity.additem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.itemdetail.ItemDetailNewActivity;
import com.wellatia.camera.CameraFeed;
import com.wellatia.camera.PhoneAlbum;
import com.wellatia.gallery.AlbumListActivity;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailRequest;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.data.mode.ItemIdResponse;
import com.wellatia.data.mode.ItemSuccessRequest;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Publishing an item: Publish button, camera, description, form, addItem, the new item's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class PublishTest {

	@Before
	public void device() {
		CameraFeed.install();
	}

	/** From the Publish button to the first step, with one picture taken. */
	private static AddItemFirstActivity firstStep(String phone) {
		TakeMultiPictureActivity camera = CameraFeed.publishAs(phone, "发布者");
		CameraFeed.shoot(camera);
		camera.findViewById(R.id.iv_next).performClick();
		return AppHarness.next(camera);
	}

	private static AddItemSecondActivity secondStepWithText(String phone, String text) {
		AddItemFirstActivity first = firstStep(phone);
		first.findViewById(R.id.add_item_first_switch_text).performClick();
		((EditText) first.findViewById(R.id.add_item_et_description)).setText(text);
		first.findViewById(R.id.iv_next).performClick();
		return AppHarness.next(first);
	}

	private static ItemDetailNewActivity publish(AddItemSecondActivity second, String name, String price) {
		((EditText) second.findViewById(R.id.add_item_second_name)).setText(name);
		((EditText) second.findViewById(R.id.add_item_second_price)).setText(price);
		second.findViewById(R.id.iv_confirm).performClick();
		AppHarness.waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
		ItemDetailNewActivity detail = AppHarness.next(second);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains(name));
		return detail;
	}

	@Test
	public void publishAnItemWithTextFromTheCamera() {
		AddItemFirstActivity first = firstStep("13800140001");
		AppHarness.assertReachable(first, R.id.add_item_first_record, R.id.add_item_first_switch_text);
		first.findViewById(R.id.add_item_first_switch_text).performClick();
		((EditText) first.findViewById(R.id.add_item_et_description)).setText("九成新，自提");
		AppHarness.assertReachable(first, R.id.add_item_et_description, R.id.iv_next);
		first.findViewById(R.id.iv_next).performClick();
		AddItemSecondActivity second = AppHarness.next(first);
		AppHarness.assertReachable(second, R.id.add_item_second_name, R.id.add_item_second_price,
				R.id.add_item_second_seekbar_condition, R.id.add_item_second_seekbar_duration, R.id.iv_confirm);
		ItemDetailNewActivity detail = publish(second, "电动牙刷", "35");
		assertTrue(AppHarness.texts(detail).containsAll(Arrays.asList("￥35", "九成新，自提")));
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}

	@Test
	public void backFromTheSecondStepNextGoesOnAgain() {
		TakeMultiPictureActivity camera = CameraFeed.publishAs("13800140010", "发布者");
		CameraFeed.shoot(camera);
		camera.findViewById(R.id.iv_next).performClick();
		ActivityController<AddItemFirstActivity> step = Robolectric.buildActivity(AddItemFirstActivity.class,
				shadowOf(camera).getNextStartedActivity()).setup();
		AddItemFirstActivity first = step.get();
		first.findViewById(R.id.add_item_first_switch_text).performClick();
		((EditText) first.findViewById(R.id.add_item_et_description)).setText("九成新");
		first.findViewById(R.id.iv_next).performClick();
		AppHarness.next(first);
		step.pause().resume();
		first.findViewById(R.id.iv_next).performClick();
		assertTrue(AppHarness.next(first) instanceof AddItemSecondActivity);
	}

	@Test
	public void publishAnItemWithAHeldVoiceNote() throws IOException {
		AddItemFirstActivity first = firstStep("13800140002");
		byte[] voice = "voice-note-bytes".getBytes();
		recordFor(first, 3, voice);
		release(first);
		AddItemSecondActivity second = AppHarness.next(first);
		ItemDetailNewActivity detail = publish(second, "尤克里里", "300");
		assertTrue(AppHarness.texts(detail).contains("3\""));
		ItemDetailRequest request = new ItemDetailRequest();
		request.setItemId(detail.getIntent().getStringExtra("xjy_item_id"));
		ItemDetail item = ((ItemDetailResponse) request.loadData()).getItem();
		try (InputStream in = new URL(item.itemVoiceUrl).openStream()) {
			assertEquals(new String(voice), new String(in.readAllBytes()));
		}
	}

	/** Holds the record button for the given seconds while the microphone writes the bytes. */
	private static void recordFor(AddItemFirstActivity first, int seconds, byte[] sound) throws IOException {
		first.findViewById(R.id.add_item_first_record).performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		String path = ReflectionHelpers.getField(first, "audioPath");
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(sound);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		AppHarness.waitUntil(() -> first.recordLength == seconds);
	}

	private static void release(AddItemFirstActivity first) {
		first.findViewById(R.id.add_item_first_record)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aVoiceNoteUnderTwoSecondsIsRefused() throws IOException {
		AddItemFirstActivity first = firstStep("13800140003");
		recordFor(first, 1, new byte[] { 1 });
		release(first);
		assertEquals("录音时间太短~", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).peekNextStartedActivity());
	}

	@Test
	public void aVoiceNoteStopsAtSixtySeconds() throws IOException {
		AddItemFirstActivity first = firstStep("13800140004");
		recordFor(first, 60, new byte[] { 1 });
		AppHarness.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(first, "recording"));
		release(first);
		AddItemSecondActivity second = AppHarness.next(first);
		assertEquals(60, second.getIntent().getIntExtra(AddItemFirstActivity.EXTRA_AUDIO_LENGTH, 0));
	}

	@Test
	public void theDescriptionHoldsAtMostTwoHundredCharacters() {
		AddItemFirstActivity first = firstStep("13800140005");
		first.findViewById(R.id.add_item_first_switch_text).performClick();
		char[] text = new char[250];
		Arrays.fill(text, '好');
		EditText description = (EditText) first.findViewById(R.id.add_item_et_description);
		description.setText(new String(text));
		assertEquals(200, description.getText().length());
		assertEquals("0", ((TextView) first.findViewById(R.id.tv_remain_count)).getText().toString());
	}

	@Test
	public void thePriceMustLieBetweenOneAndOneHundredThousand() {
		AddItemSecondActivity second = secondStepWithText("13800140006", "几乎全新");
		((EditText) second.findViewById(R.id.add_item_second_name)).setText("榨汁机");
		for (String[] bad : new String[][] { { "0", "价格必须大于0" }, { "100001", "价格不能超过十万" } }) {
			((EditText) second.findViewById(R.id.add_item_second_price)).setText(bad[0]);
			second.findViewById(R.id.iv_confirm).performClick();
			assertEquals(bad[1], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(second).peekNextStartedActivity());
		}
		ItemDetailNewActivity detail = publish(second, "榨汁机", "100000");
		assertTrue(AppHarness.texts(detail).contains("￥100000"));
	}

	@Test
	public void picturesFromTheAlbumJoinTheListAndSmallOnesAreRefused() throws IOException {
		PhoneAlbum.install();
		PhoneAlbum.add("Screenshots", CameraFeed.jpeg(700, 700, 0x999999));
		PhoneAlbum.add("Camera", CameraFeed.jpeg(200, 200, 0x999999));
		PhoneAlbum.add("Camera", CameraFeed.jpeg(1200, 900, 0xcc3333));
		PhoneAlbum.add("Camera", CameraFeed.jpeg(900, 1200, 0x33cc33));
		TakeMultiPictureActivity camera = CameraFeed.publishAs("13800140009", "选图者");
		CameraFeed.shoot(camera);
		camera.findViewById(R.id.iv_add_image_2).performClick();
		AlbumListActivity album = AppHarness.next(camera);
		assertEquals(3, album.getIntent().getIntExtra(AlbumListActivity.EXTRA_MAX_COUNT, 0));
		ListView list = (ListView) album.findViewById(R.id.list);
		AppHarness.waitUntil(() -> AppHarness.viewWithText(album, "Camera") != null);
		assertEquals("Camera", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
		// The album has no thumbnails: a recycled row drops the picture it showed for another folder.
		ImageView thumb = (ImageView) list.getChildAt(1).findViewById(R.id.iv_thumb);
		thumb.setImageDrawable(new ColorDrawable(0xffcc3333));
		list.getAdapter().getView(1, list.getChildAt(1), list);
		assertNull(thumb.getDrawable());
		list.getChildAt(1).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(album).contains("还可选择3张照片"));
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(1);
		row.findViewById(R.id.iv_third).performClick();
		assertEquals("照片尺寸太小", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.iv_first).performClick();
		row.findViewById(R.id.iv_second).performClick();
		album.findViewById(R.id.tv_confirm).performClick();
		AppHarness.waitUntil(album::isFinishing);
		AppHarness.returnResult(camera, album);
		assertEquals(3, TakeMultiPictureActivity.photoData.size());
		assertEquals(3, TakeMultiPictureActivity.bitmaps.size());
	}

	@Test
	public void theCameraTakesAtMostFourPictures() {
		TakeMultiPictureActivity camera = CameraFeed.publishAs("13800140007", "拍照者");
		for (int i = 0; i < 4; i++) {
			CameraFeed.shoot(camera);
		}
		camera.findViewById(R.id.take_picture_camera).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("最多支持四张照片，请先删除一张照片后再拍摄新照片", ShadowToast.getTextOfLatestToast());
		assertEquals(4, TakeMultiPictureActivity.photoData.size());
	}

	@Test
	public void aNonMemberWithThirtyDealsGetsTheTradeLimitDialogOnPublishAndRelist() {
		UserInfo user = AppHarness.register("13800140008", "secret1", "老卖家");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
		for (int i = 0; i < 30; i++) {
			AddItemRequest add = new AddItemRequest();
			add.setSessionId(user.getSessionId());
			add.setName("旧物" + i);
			add.setPrice(10);
			add.setValidDays(7);
			add.setForSale(true);
			ItemSuccessRequest done = new ItemSuccessRequest();
			done.setItemId(((ItemIdResponse) add.loadData()).getItemId());
			assertTrue(done.loadData().isSucceeded());
		}
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_publish).performClick();
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.wellatia.widget.ConfirmActionDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(AppHarness.visibleTexts(dialog.getWindow().getDecorView())
				.contains("你已经到了发布交易的上限，开通会员可以发布更多交易。"));
		assertNull(shadowOf(main).peekNextStartedActivity());
		dialog.findViewById(R.id.btn_left).performClick();
		// Relisting a finished deal from My deals meets the same limit.
		main.findViewById(R.id.tab_mine).performClick();
		AppHarness.waitUntil(() -> main.findViewById(R.id.rl_my_deal) != null);
		main.findViewById(R.id.rl_my_deal).performClick();
		Activity deals = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.viewWithText(deals, "已成交") != null);
		AppHarness.rowOf(AppHarness.viewWithText(deals, "已成交"), R.id.item_main_root)
				.findViewById(R.id.tv_right_btn).performClick();
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog
				&& ShadowDialog.getLatestDialog() instanceof com.wellatia.widget.ConfirmActionDialog);
		assertTrue(AppHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("你已经到了发布交易的上限，开通会员可以发布更多交易。"));
	}
}
