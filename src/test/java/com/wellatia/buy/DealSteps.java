/*
 * Helpers shared by the deal tests, in two kinds. Setup helpers call the app's request classes
 * directly to register, publish, order, pay, agree, deliver and bargain. UI steps find and click
 * views in Robolectric activities. Setup helpers throw AssertionError when a request fails, so a
 * broken precondition stops the test at the step that caused it. The counter and phone map are
 * static, so they persist across tests that share this class and keep phone numbers distinct.
 */
package com.wellatia.buy;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.data.mode.BargainRequest;
import com.wellatia.data.mode.BuyItemRequest;
import com.wellatia.data.mode.BuyItemResponse;
import com.wellatia.data.mode.ConfirmDeliveryRequest;
import com.wellatia.data.mode.DealItemRequest;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Steps the deal tests share: log in, find a shown text, tap what holds it. */
public final class DealSteps {

	/**
	 * The counter is incremented before use, so the first user's number ends in 0001.
	 */
	private static int phones;

	private DealSteps() {
	}

	/**
	 * Maps a session id to the phone it registered with. user fills it and phoneOf reads it.
	 */
	private static final java.util.Map<String, String> PHONES = new java.util.HashMap<>();

	/** A new user with a phone number no other test uses. */
	public static UserInfo user(String nick) {
		// For example, the third call builds "1370000" + "0003" = 13700000003. %04d only pads, so
		// once the counter passes 9999 the number grows a digit longer.
		String phone = "1370000" + String.format("%04d", ++phones);
		UserInfo user = AppHarness.register(phone, "secret" + phones, nick);
		PHONES.put(user.getSessionId(), phone);
		return user;
	}

	/** The phone number the user registered with. */
	public static String phoneOf(UserInfo user) {
		// Returns null for a user that was not created through user.
		return PHONES.get(user.getSessionId());
	}

	/** Publishes an item for sale with a picture (the detail screen needs one); returns its id. */
	public static String sell(UserInfo seller, String name, double price, boolean needShipping) {
		AddItemRequest add = AppHarness.forSale(seller.getSessionId(), name, price, "九成新");
		add.setNeedShipping(needShipping);
		// The one picture is uploaded under the seller's session before the item is published.
		add.setImages(Collections.singletonList(AppHarness.uploadPicture(seller.getSessionId())));
		return AppHarness.publish(add);
	}

	/** Orders an item through the provider path; returns the order id in its payment Url. */
	public static String order(UserInfo buyer, String itemId) {
		BuyItemRequest buy = new BuyItemRequest();
		buy.setSessionId(buyer.getSessionId());
		buy.setItemId(itemId);
		// order always takes the provider path, so the order stays unpaid until
		// AppHarness.SERVER.markOrderPaid is called.
		buy.setPaymentProvider("alipay");
		BuyItemResponse r = (BuyItemResponse) buy.loadData();
		if (!r.isSucceeded()) {
			throw new AssertionError(r.getMessage());
		}
		// For example, a Url ending in "/pay/abc123" gives "abc123". A Url without a slash is
		// returned whole, because lastIndexOf gives −1 and −1 + 1 is 0.
		return r.getUrl().substring(r.getUrl().lastIndexOf('/') + 1);
	}

	/** Gives the user an available balance: a sale of that price, paid and delivered. */
	public static void fund(UserInfo user, double amount) {
		// Every call creates a new paying user and a new item. The amount only becomes the user's
		// balance after the whole sequence below succeeds.
		UserInfo other = user("付款人");
		String itemId = sell(user, "余额来源", amount, false);
		if (!AppHarness.SERVER.markOrderPaid(order(other, itemId))) {
			throw new AssertionError("not paid");
		}
		// The order of steps matters: the order is paid, then the seller agrees, then the buyer
		// confirms delivery.
		agree(user, itemId);
		ConfirmDeliveryRequest confirm = new ConfirmDeliveryRequest();
		confirm.setSessionId(other.getSessionId());
		confirm.setItemId(itemId);
		if (!confirm.loadData().isSucceeded()) {
			throw new AssertionError("not delivered");
		}
	}

	/** Offers a price on an item through the app's BargainRequest. */
	public static void offer(UserInfo buyer, String itemId, double price) {
		BargainRequest bargain = new BargainRequest();
		bargain.setSessionId(buyer.getSessionId());
		bargain.setItemId(itemId);
		bargain.setNewPrice(price);
		if (!bargain.loadData().isSucceeded()) {
			throw new AssertionError("no offer");
		}
	}

	/** An item of the seller's that the buyer has ordered, the provider has paid and the seller agreed to. */
	public static String paid(UserInfo seller, UserInfo buyer, String name, double price) {
		// Unlike fund, this stops before delivery is confirmed, leaving the deal where the
		// after-sale tests need it.
		String itemId = sell(seller, name, price, false);
		if (!AppHarness.SERVER.markOrderPaid(order(buyer, itemId))) {
			throw new AssertionError("not paid");
		}
		agree(seller, itemId);
		return itemId;
	}

	/** The seller agrees to the paid deal (dealItem), so it goes on to delivery. */
	public static void agree(UserInfo seller, String itemId) {
		DealItemRequest deal = new DealItemRequest();
		deal.setSessionId(seller.getSessionId());
		deal.setItemId(itemId);
		deal.setDidAgree(true);
		if (!deal.loadData().isSucceeded()) {
			throw new AssertionError("not agreed");
		}
	}

	/** Drags a wheel picker up by the given pixels and lets go. */
	public static void drag(View view, float dy) {
		// Waits until the view has been laid out, so the gesture reaches a measured view.
		AppHarness.waitUntil(() -> view.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		// For example, with dy of 2000 the touch goes down at y 500, moves to −1500 after 50 ms
		// and lifts there at 100 ms. x stays at 10 throughout.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 - dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 - dy, 0));
	}

	/** Taps the button with the given id on the dialog shown last. */
	public static void tapDialog(int id) {
		// Only the latest dialog is checked. The wait also covers a dialog that appears after an
		// async step or is not yet showing.
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	public static void login(UserInfo user) {
		// Completes a login for the user against the application context, with no login screen
		// involved.
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
	}

	/** Opens the Mine tab and taps the row with the given id; returns the screen it opens. */
	public static Activity mine(Activity main, int row) {
		main.findViewById(R.id.tab_mine).performClick();
		// The row is looked up only after the Mine tab has had a chance to show it.
		AppHarness.waitUntil(() -> main.findViewById(row) != null);
		main.findViewById(row).performClick();
		return AppHarness.next(main);
	}

	/** Waits for the home feed to show the item, taps it and waits for its detail to load. */
	public static Activity openDetail(Activity main, String name) {
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains(name));
		AppHarness.tapText(main, name);
		Activity detail = AppHarness.next(main);
		// The detail counts as loaded only once bottom_container has at least one child, not
		// merely once it exists.
		AppHarness.waitUntil(() -> detail.findViewById(R.id.bottom_container) != null
				&& ((ViewGroup) detail.findViewById(R.id.bottom_container)).getChildCount() > 0);
		return detail;
	}

	/** The shown TextView under the view whose text contains the given part, or null. */
	public static TextView findPart(View view, String part) {
		// Hidden views are skipped together with their children. The search is depth-first and
		// returns the first match in child order.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findPart(group.getChildAt(i), part);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view with the given id in the row (a parent) around the shown text holding part. */
	public static void tapInRow(Activity activity, String part, int id) {
		View view = findPart(activity.getWindow().getDecorView(), part);
		if (view == null) {
			throw new AssertionError("not shown: " + part + " in " + AppHarness.texts(activity));
		}
		// Climbs parents from the matched text until one contains a view with the id. The nearest
		// ancestor wins, so the button comes from the same row and not from a neighbouring one.
		// The loop stops at the root, whose parent is not a View.
		while (view.findViewById(id) == null) {
			if (!(view.getParent() instanceof View)) {
				throw new AssertionError("no such button around " + part);
			}
			view = (View) view.getParent();
		}
		view.findViewById(id).performClick();
	}

}
