/*
 * Tests bargaining. A buyer sends a price offer from the item detail, and the seller accepts or
 * refuses it in the message centre. Offers the dialog refuses on the spot are also covered. Offers
 * travel as messages, so each test checks the other side either through the message-centre UI or
 * by querying MessagesRequest directly. The second test also scans the broadcasts Robolectric
 * recorded, to see that the app announced a finished bargain.
 */
package com.wellatia.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.MessagesRequest;
import com.wellatia.data.mode.MessagesResponse;
import com.wellatia.data.mode.UserInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BargainTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** Buyer offers 80 on the detail; the seller accepts in the message centre; the buyer then sees 80. */
	@Test
	public void buyerOffersAndTheSellerAccepts() {
		UserInfo seller = DealSteps.user("卖台灯的");
		UserInfo buyer = DealSteps.user("砍价的");
		DealSteps.sell(seller, "砍价台灯", 100, false);
		DealSteps.login(buyer);
		Activity main = AppHarness.start();
		Activity detail = DealSteps.openDetail(main, "砍价台灯");
		detail.findViewById(R.id.item_detail_btn_bargain).performClick();
		// The price field and send button live on the bargain dialog, so they are reached through
		// the latest dialog rather than through the activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_price)).setText("80");
		dialog.findViewById(R.id.tv_send_price).performClick();
		AppHarness.waitUntil(() -> "您想要的价格已经发送给了卖家~".equals(ShadowToast.getTextOfLatestToast()));

		DealSteps.login(seller);
		Activity sellerMain = AppHarness.start();
		Activity messages = DealSteps.mine(sellerMain, R.id.rl_msg_center);
		AppHarness.waitUntil(() -> DealSteps.findPart(messages.getWindow().getDecorView(), "出价 80") != null);
		// tapInRow climbs from the offer's text to the row that holds it, and left_group_button in
		// that row accepts.
		DealSteps.tapInRow(messages, "出价 80", R.id.left_group_button);
		AppHarness.waitUntil(() -> AppHarness.texts(messages).contains("已同意"));

		DealSteps.login(buyer);
		Activity again = DealSteps.openDetail(AppHarness.start(), "砍价台灯");
		// The price must appear as its own text, exactly "￥80". Passing the text list as the
		// message prints everything shown if the check fails.
		assertTrue(AppHarness.texts(again).toString(), AppHarness.texts(again).contains("￥80"));
	}

	/** After a refusal the buyer bargains again from the message; the message centre hears of it. */
	@Test
	public void aRefusedOfferCanBeRaisedFromTheMessageCentre() {
		UserInfo seller = DealSteps.user("不让价的");
		UserInfo buyer = DealSteps.user("再砍的");
		String itemId = DealSteps.sell(seller, "再砍风扇", 100, false);
		// The first offer goes straight to the server through DealSteps.offer, so only the refusal
		// and the second offer are driven through the screens.
		DealSteps.offer(buyer, itemId, 50);
		DealSteps.login(seller);
		Activity sellerMessages = DealSteps.mine(AppHarness.start(), R.id.rl_msg_center);
		AppHarness.waitUntil(() -> DealSteps.findPart(sellerMessages.getWindow().getDecorView(), "出价 50") != null);
		// right_group_button in the offer's row is the refuse action, the mirror of the accept
		// button in the test above.
		DealSteps.tapInRow(sellerMessages, "出价 50", R.id.right_group_button);
		AppHarness.waitUntil(() -> AppHarness.texts(sellerMessages).contains("已拒绝"));

		DealSteps.login(buyer);
		Activity messages = DealSteps.mine(AppHarness.start(), R.id.rl_msg_center);
		AppHarness.waitUntil(() -> DealSteps.findPart(messages.getWindow().getDecorView(), "拒绝了你的出价") != null);
		// The row's single button opens the item detail. The test then reads the latest dialog
		// without clicking anything on the detail, relying on the bargain dialog opening by
		// itself.
		DealSteps.tapInRow(messages, "拒绝了你的出价", R.id.exp_list_group_view_single_btn);
		Activity detail = AppHarness.next(messages);
		AppHarness.waitUntil(() -> detail.findViewById(R.id.item_detail_btn_bargain) != null);
		// Idling the main looper for 200 ms lets delayed posts run, so the dialog is showing
		// before it is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_price)).setText("70");
		dialog.findViewById(R.id.tv_send_price).performClick();
		AppHarness.waitUntil(() -> "您想要的价格已经发送给了卖家~".equals(ShadowToast.getTextOfLatestToast()));
		// Robolectric records every broadcast sent during the test. The loop keeps the last one
		// with the bargain-finish action.
		Intent finished = null;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.wellatia.bargain_finish".equals(i.getAction())) {
				finished = i;
			}
		}
		// The "succeed" extra defaults to false when read, so a broadcast without it fails this
		// check just as a missing broadcast does.
		assertTrue(finished != null && finished.getBooleanExtra("succeed", false));
	}

	/** An offer at or above the asking price is refused on the spot and nothing is sent. */
	@Test
	public void offersAtOrAboveThePriceAreNotSent() {
		UserInfo seller = DealSteps.user("标价的");
		DealSteps.sell(seller, "旧书包", 100, false);
		DealSteps.login(DealSteps.user("乱出价的"));
		Activity detail = DealSteps.openDetail(AppHarness.start(), "旧书包");
		detail.findViewById(R.id.item_detail_btn_bargain).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_price)).setText("100");
		dialog.findViewById(R.id.tv_send_price).performClick();
		// No wait is needed here because the rejection toast is raised inside the click itself.
		assertEquals("跟原价一样，不用再侃了~", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_price)).setText("120");
		dialog.findViewById(R.id.tv_send_price).performClick();
		assertEquals("比原价还高呢~", ShadowToast.getTextOfLatestToast());
		// The dialog stays open after both rejections, so the buyer can still edit the price.
		assertTrue(dialog.isShowing());
		MessagesRequest inbox = new MessagesRequest();
		inbox.setSessionId(seller.getSessionId());
		inbox.setLimit(20);
		// The seller's inbox, read with a limit of 20, is empty. This shows that neither rejected
		// offer reached the server.
		assertEquals(0, ((MessagesResponse) inbox.loadData()).getCount());
	}
}
