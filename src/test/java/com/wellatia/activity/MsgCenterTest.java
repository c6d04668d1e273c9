/*
 * Each test builds its deal through the app's request classes and SERVER, then opens the message
 * centre as a logged-in user the way a user would. It taps a row's buttons and checks both the
 * screen and the other side's message box, read back with MessagesRequest. The ActivityController
 * fields keep the main screen and the centre alive between openCentre and leave, so a test can
 * drive their lifecycle itself.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.buy.DealSteps;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApplyRefundRequest;
import com.wellatia.data.mode.BargainRequest;
import com.wellatia.data.mode.BuyItemRequest;
import com.wellatia.data.mode.BuyItemResponse;
import com.wellatia.data.mode.NoticeMessage;
import com.wellatia.data.mode.MessagesRequest;
import com.wellatia.data.mode.MessagesResponse;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.widget.ScrollSelectView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the message centre, its rows' actions, "all read" and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {
	/**
	 * Static, so the count runs across every test in the class: the first call uses the phone
	 * suffix 0001 and the password secret1, the next 0002 and secret2.
	 */
	private static int phones;

	private UserInfo seller;
	private UserInfo buyer;
	private String itemId;
	private ActivityController<Activity> main;
	private ActivityController<Activity> center;

	/**
	 * Every test starts logged out, with a new seller, a new buyer and one item priced 40 that
	 * carries a picture.
	 */
	@Before
	public void sellerBuyerAndItem() {
		UserSession.clearSession();
		seller = user("卖书的");
		buyer = user("买书的");
		itemId = AppHarness.addItemWithPicture(seller.getSessionId(), "旧词典", 40, "九成新");
	}

	private static UserInfo user(String nick) {
		return AppHarness.register("1367000" + String.format("%04d", ++phones), "secret" + phones, nick);
	}

	/** The user starts the app and opens the message centre from Mine. */
	private Activity openCentre(UserInfo user) {
		// Clearing the session first lets one test open the centre as the seller and then as the
		// buyer.
		UserSession.clearSession();
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class, launch).setup();
		// Moves the looper clock past the splash as AppHarness.start does, but keeps the
		// controllers so the activities can be destroyed later.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
		main = open(splash.get());
		// The splash is taken through pause, stop and destroy before Mine is used.
		splash.pause().stop().destroy();
		main.get().findViewById(R.id.tab_mine).performClick();
		// Mine's views appear only after the tab has switched, so the test waits for the centre
		// entry before tapping it.
		AppHarness.waitUntil(() -> main.get().findViewById(R.id.rl_msg_center) != null);
		main.get().findViewById(R.id.rl_msg_center).performClick();
		center = open(main.get());
		// The presence of iv_msg_new marks the centre's content as built; whether it is visible is
		// left to each test.
		AppHarness.waitUntil(() -> center.get().findViewById(R.id.iv_msg_new) != null);
		return center.get();
	}

	private void leave() {
		// Destroyed in reverse order of opening: the centre first, then the main screen.
		center.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> open(Activity from) {
		// Unlike AppHarness.next, this reads only this activity's own starts and returns the
		// controller, so the caller owns the lifecycle.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started");
		}
		try {
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
					intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The user's message box as the backend keeps it, newest first, through the app's request. */
	private static List<String> box(UserInfo user) {
		MessagesRequest request = new MessagesRequest();
		request.setSessionId(user.getSessionId());
		List<String> texts = new ArrayList<String>();
		request.setLimit(20);
		for (Object m : ((MessagesResponse) request.loadData()).getMessages()) {
			// Each entry is the message state and its text joined by a space, such as
			// eMsgStateRead followed by the text; tests match these by prefix or in full.
			texts.add(((NoticeMessage) m).state + " " + ((NoticeMessage) m).text);
		}
		return texts;
	}

	private void paid() {
		BuyItemRequest buy = new BuyItemRequest();
		buy.setSessionId(buyer.getSessionId());
		buy.setItemId(itemId);
		buy.setPaymentProvider("alipay");
		BuyItemResponse order = (BuyItemResponse) buy.loadData();
		// The order id is the last path segment of the payment URL: for a URL ending in /abc,
		// "abc" is marked paid.
		assertTrue(AppHarness.SERVER.markOrderPaid(order.getUrl().substring(order.getUrl().lastIndexOf('/') + 1)));
		DealSteps.agree(seller, itemId);
	}

	private void applyRefund() {
		ApplyRefundRequest refund = new ApplyRefundRequest();
		refund.setSessionId(buyer.getSessionId());
		refund.setItemId(itemId);
		// The reason appears in the seller's row as "买家申请退款：没收到货（旧词典）", together with the item
		// name.
		refund.setRefundReason("没收到货");
		refund.setRefundDesc("等了一周");
		assertTrue(refund.loadData().isSucceeded());
	}

	/** The unread count the bottom tabs show, or "" when hidden. */
	static String tabBadge(Activity main) {
		// Searched only inside main_bottomfragment, so a tv_new_msg_count elsewhere in main cannot
		// be picked.
		TextView badge = (TextView) main.findViewById(R.id.main_bottomfragment).findViewById(R.id.tv_new_msg_count);
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	/** The right button of the confirm dialog shown last (BaseDialog). */
	private static void confirmDialog() {
		shown(R.id.btn_right).findViewById(R.id.btn_right).performClick();
	}

	/** The dialog shown last that holds the view (a new-message popup may show above it). */
	private static Dialog shown(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches from the dialog shown last and skips dialogs already dismissed.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
				return dialogs.get(i);
			}
		}
		throw new AssertionError("no dialog shown with that view");
	}

	@Test
	public void refusedRefundIsMarkedRejectedAndTheBuyerThenConfirmsDelivery() {
		paid();
		applyRefund();
		Activity c = openCentre(seller);
		assertTrue(AppHarness.texts(c).contains("买家申请退款：没收到货（旧词典）"));
		c.findViewById(R.id.right_group_button).performClick();
		ActivityController<Activity> refuse = open(c);
		assertTrue(refuse.get() instanceof RefuseRefundActivity);
		AppHarness.waitUntil(() -> AppHarness.texts(refuse.get()).contains("旧词典"));
		refuse.get().findViewById(R.id.rl_refuse_refund_reason).performClick();
		Dialog reasons = shown(R.id.scroll_select_view);
		ScrollSelectView wheel = (ScrollSelectView) reasons.findViewById(R.id.scroll_select_view);
		// Drags up to ten times until the wheel leaves index 0, so a reason other than the first
		// is chosen; after ten tries the test goes on with whatever is selected.
		for (int i = 0; i < 10 && wheel.getCurrentItemIndex() == 0; i++) {
			drag(wheel, 30);
		}
		reasons.findViewById(R.id.tv_complete).performClick();
		refuse.get().findViewById(R.id.tv_refuse_refund).performClick();
		AppHarness.waitUntil(() -> refuse.get().isFinishing());
		// The refuse screen's result reaches the centre only through returnResult, since nothing
		// here delivers it on its own.
		AppHarness.returnResult(c, refuse.get());
		AppHarness.waitUntil(() -> AppHarness.texts(c).contains("已拒绝退款"));
		// The seller's own newest message now carries the rejected state.
		assertEquals("eMsgStateRejected 买家申请退款：没收到货（旧词典）", box(seller).get(0));
		refuse.pause().stop().destroy();
		leave();

		// The buyer's notice of it carries "confirm delivery".
		Activity b = openCentre(buyer);
		assertTrue(AppHarness.texts(b).contains("卖家拒绝退款：我已经发货了，"));
		// The single button on the buyer's row asks for confirmation before delivery is confirmed.
		b.findViewById(R.id.exp_list_group_view_single_btn).performClick();
		confirmDialog();
		AppHarness.waitUntil(() -> AppHarness.texts(b).contains("已确认收货"));
		assertTrue(box(seller).get(0).contains("买家已确认收货"));
		leave();
	}

	@Test
	public void agreedRefundGoesBackToTheBuyer() {
		paid();
		applyRefund();
		Activity c = openCentre(seller);
		c.findViewById(R.id.left_group_button).performClick();
		// Agreeing to a refund is confirmed in a dialog first.
		confirmDialog();
		AppHarness.waitUntil(() -> AppHarness.texts(c).contains("已同意退款"));
		// The item price 40 is printed as 40.0 in the buyer's message.
		assertTrue(box(buyer).get(0).startsWith("eMsgStateNew 卖家同意退款，40.0 元"));
		leave();
	}

	@Test
	public void priceOfferIsAcceptedFromItsRow() {
		BargainRequest bargain = new BargainRequest();
		bargain.setSessionId(buyer.getSessionId());
		bargain.setItemId(itemId);
		bargain.setNewPrice(30);
		assertTrue(bargain.loadData().isSucceeded());
		Activity c = openCentre(seller);
		assertTrue(AppHarness.texts(c).contains("买书的 出价 30.0 元：旧词典"));
		// Accepting an offer needs no confirm dialog; the offer of 30 reads 30.0 both in the
		// seller's row and in the buyer's message.
		c.findViewById(R.id.left_group_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(c).contains("已同意"));
		assertEquals("eMsgStateNew 卖家接受了你的出价 30.0 元", box(buyer).get(0));
		// "查看宝贝" opens the item.
		AppHarness.tapText(c, "查看宝贝");
		Intent detail = shadowOf(c).getNextStartedActivity();
		// The detail screen learns which item to show from the xjy_item_id extra.
		assertEquals(itemId, detail.getStringExtra("xjy_item_id"));
		leave();
	}

	@Test
	public void allReadClearsTheNewMarksAndLeavingRefreshesTheBadge() {
		paid();
		Activity c = openCentre(seller);
		// After payment alone the seller already has a new message, so the new mark shows.
		assertEquals(View.VISIBLE, c.findViewById(R.id.iv_msg_new).getVisibility());
		AppHarness.tapText(c, "全部已读");
		confirmDialog();
		AppHarness.waitUntil(() -> c.findViewById(R.id.iv_msg_new).getVisibility() == View.GONE);
		assertTrue(box(seller).get(0).startsWith("eMsgStateRead "));
		// The tab badge still reads 1 while the centre stays open; marking everything read does
		// not reach it yet.
		assertEquals("1", tabBadge(main.get()));
		center.pause().stop().destroy();
		// Leaving sends refresh_new_state: the main screen asks newState again and drops the count.
		AppHarness.waitUntil(() -> tabBadge(main.get()).isEmpty());
		main.pause().stop().destroy();
	}

	private static void drag(View view, float dy) {
		// The wheel has to be laid out before touches can land inside it.
		AppHarness.waitUntil(() -> view.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		// Down at y=500, then move and up at 500 - dy within 100 ms, so dy=30 makes a 30-pixel
		// drag upward.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 - dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 - dy, 0));
	}
}
