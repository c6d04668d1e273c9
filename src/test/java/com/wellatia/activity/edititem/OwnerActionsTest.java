/*
 * Walks an item's owner through closing, finishing, relisting and deleting a deal, checking both
 * the screen and the item's state on the server. The server state is read with a direct detail
 * request rather than through the screen. Each test registers its own seller and creates one open
 * item with EditItemTest's helpers. The item is then opened from the My deals list, with no
 * session and no location fix carried in from earlier tests.
 */
package com.wellatia.activity.edititem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.CloseItemRequest;
import com.wellatia.data.mode.ItemDetailRequest;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.util.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The owner's actions on an item: the detail's owner menu and closed prompt, and My deals rows. */
@RunWith(RobolectricTestRunner.class)
public class OwnerActionsTest {

	/**
	 * Runs before every test, so each one starts logged out, and any relist has to take a fresh
	 * location fix instead of reusing one held in statics.
	 */
	@Before
	public void loggedOut() {
		UserSession.clearSession();
		// A fresh process as to location: no locator yet, no fix, none pending; the phone's default fix.
		System.clearProperty("standin.latitude");
		AppHarness.forgetLocation();
	}

	/**
	 * Asks the server for the item directly, bypassing the screens; for a deleted item the
	 * response reports failure instead of holding an item.
	 */
	private static ApiResponse detailOf(String itemId) {
		ItemDetailRequest request = new ItemDetailRequest();
		request.setItemId(itemId);
		return request.loadData();
	}

	/**
	 * Casts without checking, so it is only for items the caller knows still exist.
	 */
	private static ItemState stateOf(String itemId) {
		return ((ItemDetailResponse) detailOf(itemId)).getItem().itemState;
	}

	/** Taps the item's row in My deals and waits for its detail. */
	private static ItemDetailActivity openFromMyDeals(Activity deals, String name) {
		// My deals fills asynchronously, so the row's name is waited for before its row is looked
		// up and clicked.
		AppHarness.waitUntil(() -> AppHarness.viewWithText(deals, name) != null);
		AppHarness.rowOf(AppHarness.viewWithText(deals, name), R.id.item_main_root).performClick();
		ItemDetailActivity detail = AppHarness.next(deals);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains(name));
		return detail;
	}

	/** The My deals row showing the given state: its drawer and the delete button behind it. */
	private static View rowInState(Activity deals, String state) {
		return (View) AppHarness.rowOf(AppHarness.viewWithText(deals, state), R.id.drawer).getParent();
	}

	@Test
	public void closeFromTheOwnerMenuThenRelistFromTheClosedPrompt() {
		UserInfo seller = AppHarness.register("13800140301", "secret1", "关闭者");
		// The seller is passed in, so the new item belongs to them and shows in their My deals.
		String itemId = EditItemTest.sell(seller, "旧茶几", 40, true);
		ItemDetailActivity detail = openFromMyDeals(EditItemTest.myDeals(seller), "旧茶几");
		detail.findViewById(R.id.item_detail_bv_seller_ll_close_item).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(AppHarness.visibleTexts(confirm.getWindow().getDecorView()).contains("确定关闭该交易？"));
		// The right-hand button is the one that confirms the close.
		confirm.findViewById(R.id.btn_right).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("交易已关闭，点击重新发布>"));
		// The close is checked on the server too, not only in the prompt text.
		assertEquals(ItemState.eItemStateClosed, stateOf(itemId));
		detail.findViewById(R.id.tv_prompt).performClick();
		// Peeks rather than pops the started intent, leaving it for AppHarness.next to take.
		AppHarness.waitUntil(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals("交易重新发布成功", ShadowToast.getTextOfLatestToast());
		ItemDetailActivity relisted = AppHarness.next(detail);
		String newId = relisted.getIntent().getStringExtra("xjy_item_id");
		// Relisting creates a new item with its own id instead of reopening the closed one.
		assertNotEquals(itemId, newId);
		AppHarness.waitUntil(() -> AppHarness.texts(relisted).contains("旧茶几"));
		assertEquals(ItemState.eItemStateOpen, stateOf(newId));
		// Relisted where the phone is now: latitude and longitude each in its place.
		assertTrue(LocationManager.getLastLocation() != null);
		com.wellatia.data.mode.ItemDetail copy = ((ItemDetailResponse) detailOf(newId)).getItem();
		assertEquals(LocationManager.getLatitude(), copy.itemLatitude, 1e-6);
		assertEquals(LocationManager.getLongitude(), copy.itemLongitude, 1e-6);
	}

	@Test
	public void dealFinishedFromTheOwnerMenuShowsInDetailAndMyDeals() {
		UserInfo seller = AppHarness.register("13800140302", "secret1", "成交者");
		String itemId = EditItemTest.sell(seller, "旧烤箱", 60, true);
		Activity deals = EditItemTest.myDeals(seller);
		ItemDetailActivity detail = openFromMyDeals(deals, "旧烤箱");
		detail.findViewById(R.id.item_detail_bv_seller_ll_deal_finished).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("该交易已完成"));
		assertEquals(ItemState.eItemStateFinished, stateOf(itemId));
		detail.onBackPressed();
		// Hands the detail's result back to My deals; the row's state text updates only through
		// that result.
		AppHarness.returnResult(deals, detail);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("已成交"));
	}

	@Test
	public void aClosedRowRelistsAndDeletes() {
		UserInfo seller = AppHarness.register("13800140303", "secret1", "清理者");
		String itemId = EditItemTest.sell(seller, "旧鞋柜", 90, true);
		// Closes the item through the API, so My deals opens with the row already in its closed
		// state.
		CloseItemRequest close = new CloseItemRequest();
		close.setItemId(itemId);
		close.setSessionId(seller.getSessionId());
		assertTrue(close.loadData().isSucceeded());
		Activity deals = EditItemTest.myDeals(seller);
		AppHarness.waitUntil(() -> AppHarness.viewWithText(deals, "已关闭") != null);
		// The left button on a closed row relists it; a new open row appears while the closed one
		// stays.
		rowInState(deals, "已关闭").findViewById(R.id.tv_left_btn).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(deals, "进行中") != null);
		assertEquals("重新发布成功~", ShadowToast.getTextOfLatestToast());
		// The old row still reads closed after the relist, so it can be found by that state and
		// deleted.
		rowInState(deals, "已关闭").findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(deals, "已关闭") == null);
		assertFalse(detailOf(itemId).isSucceeded());
		// Exactly one row keeps the name: the relisted copy survives the delete of the closed
		// original.
		assertEquals(1, AppHarness.texts(deals).stream().filter("旧鞋柜"::equals).count());
	}
}
