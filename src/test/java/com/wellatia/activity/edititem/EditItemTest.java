/*
 * Tests editing the user's own items from Mine, then My deals. Items are created on the harness
 * server by sell, myDeals logs the owner in and opens the list, and a row's tv_right_btn opens
 * EditSellingItemActivity for items for sale or EditBuyingItemActivity for wanted items. Changes
 * go through the edit screens, the picture screens and the NoVoiceFragment recorder, with each
 * result handed back by AppHarness.returnResult. The results are then checked on the My deals list
 * and by reloading the item with ItemDetailRequest. The CameraFeed shadow supplies camera
 * pictures, and reflection reads the recorder's private state.
 */
package com.wellatia.activity.edititem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.data.mode.ItemIdResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import com.wellatia.camera.CameraFeed;
import com.wellatia.activity.additem.NoVoiceFragment;
import com.wellatia.activity.additem.TakePictureActivity;
import com.wellatia.cropimage.CropImage;
import com.wellatia.camera.TakeMultiPictureForEditActivity;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailRequest;
import com.wellatia.data.mode.ItemDetailResponse;

/** Editing one's own items from Mine, My deals: the row's edit button, the edit screen, modifyItem. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class EditItemTest {

	@Before
	public void device() {
		CameraFeed.install();
	}

	/**
	 * Creates an item on the server with exactly one uploaded picture and returns its id; forSale
	 * false makes it a wanted item.
	 */
	static String sell(UserInfo seller, String name, double price, boolean forSale) {
		AddItemRequest add = AppHarness.forSale(seller.getSessionId(), name, price, "九成新");
		add.setForSale(forSale);
		add.setImages(Collections.singletonList(AppHarness.uploadPicture(seller.getSessionId())));
		return ((ItemIdResponse) add.loadData()).getItemId();
	}

	/** Logs the user in, starts the app and opens Mine, then My deals. */
	static Activity myDeals(UserInfo user) {
		// Login is completed directly, so the app starts with the owner already logged in.
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_mine).performClick();
		// Mine's rows appear after it loads, so the test waits for rl_my_deal before tapping it.
		AppHarness.waitUntil(() -> main.findViewById(R.id.rl_my_deal) != null);
		main.findViewById(R.id.rl_my_deal).performClick();
		return AppHarness.next(main);
	}

	@Test
	public void editAnItemOnSaleFromMyDeals() {
		UserInfo seller = AppHarness.register("13800140201", "secret1", "改价者");
		String itemId = sell(seller, "旧沙发", 200, true);
		Activity deals = myDeals(seller);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("旧沙发"));
		TextView name = AppHarness.viewWithText(deals, "旧沙发");
		AppHarness.rowOf(name, R.id.item_main_root).findViewById(R.id.tv_right_btn).performClick();
		EditSellingItemActivity edit = AppHarness.next(deals);
		AppHarness.waitUntil(() -> AppHarness.texts(edit).contains("旧沙发"));
		AppHarness.assertReachable(edit, R.id.et_name, R.id.et_price, R.id.sb_duration, R.id.sb_condition, R.id.iv_confirm);
		((EditText) edit.findViewById(R.id.et_name)).setText("布艺沙发");
		((EditText) edit.findViewById(R.id.et_price)).setText("150");
		// ll_reload opens the multi-picture editor, where one more picture is taken.
		edit.findViewById(R.id.ll_reload).performClick();
		TakeMultiPictureForEditActivity pictures = AppHarness.next(edit);
		CameraFeed.shoot(pictures);
		pictures.findViewById(R.id.iv_next).performClick();
		// Handing the picture screen's result to the editor has to come before confirming, so the
		// new picture is part of the change.
		AppHarness.returnResult(edit, pictures);
		edit.findViewById(R.id.iv_confirm).performClick();
		AppHarness.waitUntil(edit::isFinishing);
		// Returning the editor's result to My deals is what makes the list show the new name and
		// price.
		AppHarness.returnResult(deals, edit);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("布艺沙发"));
		assertTrue(AppHarness.texts(deals).contains("价格￥150"));
		ItemDetailRequest request = new ItemDetailRequest();
		request.setItemId(itemId);
		ItemDetail item = ((ItemDetailResponse) request.loadData()).getItem();
		// The original picture plus the one new shot gives two images.
		assertEquals(2, item.imageList.size());
		assertEquals("the untouched duration stays", 7, item.itemValidDays);
	}

	@Test
	public void aVoiceNoteRecordedWhileEditingIsSentWithModifyItem() throws java.io.IOException {
		UserInfo seller = AppHarness.register("13800140204", "secret1", "配音者");
		String itemId = sell(seller, "旧音箱", 70, true);
		EditSellingItemActivity edit = voiceEditor(seller, "旧音箱");
		android.view.View record = edit.findViewById(R.id.btn_record);
		// The long press starts recording in the fragment inside fragment_container; running the
		// looper 100 ms lets it choose its file path.
		record.performLongClick();
		android.os.Looper looper = android.os.Looper.getMainLooper();
		shadowOf(looper).idleFor(java.time.Duration.ofMillis(100));
		NoVoiceFragment recorder = (NoVoiceFragment)
				edit.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		byte[] voice = "edited-voice".getBytes();
		// The test writes the bytes the microphone would have recorded to the recorder's file, so
		// the upload can be compared.
		java.nio.file.Files.write(new java.io.File(recorder.getFilePath()).toPath(), voice);
		shadowOf(looper).idleFor(java.time.Duration.ofSeconds(4));
		// Four seconds of clock give a voiceLength of 4, which modifyItem must store.
		AppHarness.waitUntil(() -> edit.voiceLength == 4);
		// Lifting the finger ends the recording before confirm is tapped.
		record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(looper).idle();
		edit.findViewById(R.id.iv_confirm).performClick();
		AppHarness.waitUntil(edit::isFinishing);
		ItemDetailRequest request = new ItemDetailRequest();
		request.setItemId(itemId);
		ItemDetail item = ((ItemDetailResponse) request.loadData()).getItem();
		assertEquals(4, item.itemVoiceLength);
		try (java.io.InputStream in = new java.net.URL(item.itemVoiceUrl).openStream()) {
			assertEquals(new String(voice), new String(in.readAllBytes()));
		}
	}

	/** Opens the editor of the user's item from My deals and switches its description to voice. */
	private static EditSellingItemActivity voiceEditor(UserInfo seller, String name) {
		Activity deals = myDeals(seller);
		AppHarness.waitUntil(() -> AppHarness.viewWithText(deals, name) != null);
		AppHarness.rowOf(AppHarness.viewWithText(deals, name), R.id.item_main_root)
				.findViewById(R.id.tv_right_btn).performClick();
		EditSellingItemActivity edit = AppHarness.next(deals);
		// The editor fills in after loading, so the test waits for iv_switch_voice before
		// switching to voice.
		AppHarness.waitUntil(() -> edit.findViewById(R.id.iv_switch_voice) != null);
		edit.findViewById(R.id.iv_switch_voice).performClick();
		AppHarness.waitUntil(() -> edit.findViewById(R.id.btn_record) != null);
		return edit;
	}

	@Test
	public void theHeldRecordButtonKeepsItsTouchInTheScrollingEditor() {
		UserInfo seller = AppHarness.register("13800140205", "secret1", "按住者");
		sell(seller, "旧台灯", 30, true);
		EditSellingItemActivity edit = voiceEditor(seller, "旧台灯");
		// A 40 px drift must end the recording without cancelling; a 200 px drift must request a
		// cancel. Only these two distances are checked.
		NoVoiceFragment drifted = holdAndRelease(edit, 40);
		assertFalse(ReflectionHelpers.<Boolean>getField(drifted, "recording"));
		assertFalse(drifted.isCancelRequested());
		// After the first release the test waits for the record button again before the second
		// press.
		AppHarness.waitUntil(() -> edit.findViewById(R.id.btn_record) != null);
		assertTrue(holdAndRelease(edit, 200).isCancelRequested());
	}

	/**
	 * Presses the record button through the window, holds it past the long press, moves the finger
	 * up by the drift in 10 px steps and releases; returns the fragment that recorded.
	 */
	private static NoVoiceFragment holdAndRelease(EditSellingItemActivity edit, int drift) {
		NoVoiceFragment recorder = (NoVoiceFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		android.view.View record = edit.findViewById(R.id.btn_record);
		// Scrolling the button fully into view makes its window location the real point where a
		// finger would touch.
		record.requestRectangleOnScreen(new android.graphics.Rect(0, 0, record.getWidth(), record.getHeight()), true);
		android.os.Looper looper = android.os.Looper.getMainLooper();
		shadowOf(looper).idle();
		int[] at = new int[2];
		record.getLocationInWindow(at);
		// Finds the button's centre: a button at (100, 500) that is 200 by 80 gives (200, 540).
		float x = at[0] + record.getWidth() / 2f;
		float y = at[1] + record.getHeight() / 2f;
		android.view.View window = edit.getWindow().getDecorView();
		long down = android.os.SystemClock.uptimeMillis();
		// Events go through the window's decor view so the scrolling parents see them, as with a
		// real touch.
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Waiting 300 ms past the long-press timeout makes sure the long press has fired and
		// recording has begun.
		shadowOf(looper).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
		assertTrue(ReflectionHelpers.<Boolean>getField(recorder, "recording"));
		// Moves the finger up in 10 px steps: a drift of 40 moves it to 10, 20, 30 and 40 px above
		// the start; a drift under 10 makes no move.
		for (int moved = 10; moved <= drift; moved += 10) {
			long now = android.os.SystemClock.uptimeMillis();
			window.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y - moved, 0));
		}
		long up = android.os.SystemClock.uptimeMillis();
		// The finger lifts at the full drift, where the recorder decides whether to cancel.
		window.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y - drift, 0));
		shadowOf(looper).idle();
		return recorder;
	}

	/** Opens My deals and the editor of the user's wanted item. */
	private static EditBuyingItemActivity wantedEditor(UserInfo buyer, String name) {
		// A wanted item priced 500 is created first, so the editor has something to open.
		sell(buyer, name, 500, false);
		Activity deals = myDeals(buyer);
		AppHarness.waitUntil(() -> AppHarness.viewWithText(deals, name) != null);
		AppHarness.rowOf(AppHarness.viewWithText(deals, name), R.id.item_main_root)
				.findViewById(R.id.tv_right_btn).performClick();
		EditBuyingItemActivity edit = AppHarness.next(deals);
		// ll_content becomes visible once the item has loaded into the editor.
		AppHarness.waitUntil(() -> edit.findViewById(R.id.ll_content).getVisibility() == android.view.View.VISIBLE);
		return edit;
	}

	@Test
	public void aWantedItemsPictureFromTheGalleryIsCroppedSquare() throws java.io.IOException {
		EditBuyingItemActivity edit = wantedEditor(AppHarness.register("13800140203", "secret1", "求购者乙"), "求购：滑板车");
		edit.findViewById(R.id.fl_reload).performClick();
		TakePictureActivity retake = AppHarness.next(edit);
		retake.findViewById(R.id.take_picture_image).performClick();
		// Tapping the image button starts a chooser for a result, which the test answers itself.
		android.content.Intent chooser = shadowOf(retake).getNextStartedActivityForResult().intent;
		assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
		java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		// A 1000x800 JPEG is written to the cache and returned as the picked file's Uri.
		java.nio.file.Files.write(picked.toPath(), CameraFeed.jpeg(1000, 800, 0x339933));
		shadowOf(retake).receiveResult(chooser, Activity.RESULT_OK,
				new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
		CropImage crop = AppHarness.next(retake);
		// The crop screen's highlight is set asynchronously, and saving before it exists would
		// have nothing to crop.
		AppHarness.waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(crop, "selectedHighlight") != null);
		crop.findViewById(R.id.save).performClick();
		AppHarness.returnResult(retake, crop);
		assertTrue(retake.isFinishing());
		// The 1000x800 source comes out as a 600x600 square.
		assertEquals(600, CropImage.getCroppedBitmap().getWidth());
		assertEquals(600, CropImage.getCroppedBitmap().getHeight());
		AppHarness.returnResult(edit, retake);
		edit.findViewById(R.id.iv_confirm).performClick();
		AppHarness.waitUntil(edit::isFinishing);
	}

	@Test
	public void theEmptyPictureSlotOfAWantedItemOpensTheCamera() {
		EditBuyingItemActivity edit = wantedEditor(AppHarness.register("13800140206", "secret1", "求购者丙"), "求购：台灯");
		// Deleting the picture leaves the empty slot placeholder, which must open
		// TakePictureActivity.
		edit.findViewById(R.id.fl_delete).performClick();
		AppHarness.assertReachable(edit, R.id.iv_upload_image_placeholder);
		edit.findViewById(R.id.iv_upload_image_placeholder).performClick();
		assertTrue(AppHarness.next(edit) instanceof TakePictureActivity);
	}

	@Test
	public void editAWantedItemFromMyDeals() {
		UserInfo buyer = AppHarness.register("13800140202", "secret1", "求购者");
		String itemId = sell(buyer, "求购：二手画架", 80, false);
		ItemDetailRequest before = new ItemDetailRequest();
		before.setItemId(itemId);
		// The first picture's id is kept so the test can show later that it was replaced rather
		// than kept.
		String firstPicture = ((com.wellatia.data.mode.ItemImageUrl) ((ItemDetailResponse) before.loadData())
				.getItem().imageList.get(0)).imageId;
		Activity deals = myDeals(buyer);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("求购：二手画架"));
		TextView name = AppHarness.viewWithText(deals, "求购：二手画架");
		AppHarness.rowOf(name, R.id.item_main_root).findViewById(R.id.tv_right_btn).performClick();
		EditBuyingItemActivity edit = AppHarness.next(deals);
		AppHarness.waitUntil(() -> edit.findViewById(R.id.ll_content).getVisibility() == android.view.View.VISIBLE);
		((EditText) edit.findViewById(R.id.et_name)).setText("实木画架");
		((EditText) edit.findViewById(R.id.et_price)).setText("120");
		edit.findViewById(R.id.fl_reload).performClick();
		TakePictureActivity retake = AppHarness.next(edit);
		// Taking a camera shot finishes the retake screen, whose result goes back to the editor.
		retake.findViewById(R.id.take_picture_camera).performClick();
		AppHarness.waitUntil(retake::isFinishing);
		AppHarness.returnResult(edit, retake);
		edit.findViewById(R.id.iv_confirm).performClick();
		AppHarness.waitUntil(edit::isFinishing);
		AppHarness.returnResult(deals, edit);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("实木画架"));
		// The wanted item's row must not show "来自合作方".
		assertFalse(AppHarness.texts(deals).contains("来自合作方"));
		assertTrue(AppHarness.texts(deals).contains("价格￥120"));
		ItemDetailRequest request = new ItemDetailRequest();
		request.setItemId(itemId);
		ItemDetail item = ((ItemDetailResponse) request.loadData()).getItem();
		// Still one image but with a new id: the picture was replaced, not added.
		assertEquals(1, item.imageList.size());
		assertEquals("the untouched duration stays", 7, item.itemValidDays);
		assertNotEquals(firstPicture, ((com.wellatia.data.mode.ItemImageUrl) item.imageList.get(0)).imageId);
	}
}
