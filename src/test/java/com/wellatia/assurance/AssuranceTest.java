package com.wellatia.assurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.buy.DealSteps;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssuranceTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** The buyer invites; the seller answers from the message centre; the buyer sees the mark. */
	@Test
	public void buyerInvitesAndTheSellerJoinsFromTheMessage() {
		UserInfo seller = DealSteps.user("卖手机的");
		UserInfo buyer = DealSteps.user("谨慎的买家");
		DealSteps.sell(seller, "二手手机", 500, false);
		DealSteps.login(buyer);
		Activity detail = DealSteps.openDetail(AppHarness.start(), "二手手机");
		detail.findViewById(R.id.ll_invite_assurance).performClick();
		DealSteps.tapDialog(R.id.btn_right);
		AppHarness.waitUntil(() -> ShadowToast.shownToastCount() > 0);

		DealSteps.login(seller);
		Activity messages = DealSteps.mine(AppHarness.start(), R.id.rl_msg_center);
		AppHarness.waitUntil(() -> DealSteps.findPart(messages.getWindow().getDecorView(), "加入担保") != null);
		DealSteps.tapInRow(messages, "加入担保", R.id.exp_list_group_view_single_btn);
		Activity notify = AppHarness.next(messages);
		AppHarness.waitUntil(() -> notify.findViewById(R.id.ll_delivery) != null);
		notify.findViewById(R.id.tv_confirm).performClick();
		AppHarness.waitUntil(notify::isFinishing);
		assertEquals("您已经成功为这条交易提供担保并点亮“保障”图标~", ShadowToast.getTextOfLatestToast());

		DealSteps.login(buyer);
		Activity again = DealSteps.openDetail(AppHarness.start(), "二手手机");
		View mark = again.findViewById(R.id.item_detail_assure_tip);
		assertEquals(View.VISIBLE, mark.getVisibility());
		mark.performClick();
		Activity about = AppHarness.next(again);
		assertEquals(AboutReliabilityActivity.class, about.getClass());
		assertTrue(AppHarness.texts(about).contains("交易保障计划"));
		assertEquals("http://mobile.secondhand.example/app/assureintro/",
				shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** The seller joins from the item detail; the detail then no longer offers to join. */
	@Test
	public void sellerJoinsFromTheDetail() {
		UserInfo seller = DealSteps.user("卖琴的");
		DealSteps.sell(seller, "担保吉他", 400, false);
		DealSteps.login(seller);
		Activity deals = DealSteps.mine(AppHarness.start(), R.id.rl_my_deal);
		AppHarness.waitUntil(() -> AppHarness.texts(deals).contains("担保吉他"));
		AppHarness.tapText(deals, "担保吉他");
		Activity detail = AppHarness.next(deals);
		// The row is visible in the layout; it shows once the loaded detail is shown.
		AppHarness.waitUntil(() -> detail.findViewById(R.id.tv_join_assurance).isShown());
		detail.findViewById(R.id.tv_join_assurance).performClick();
		Activity add = AppHarness.next(detail);
		AppHarness.waitUntil(() -> add.findViewById(R.id.ll_delivery) != null);
		add.findViewById(R.id.tv_confirm).performClick();
		AppHarness.waitUntil(add::isFinishing);
		assertEquals(2, shadowOf(add).getResultCode());
		AppHarness.returnResult(detail, add);
		AppHarness.waitUntil(() -> detail.findViewById(R.id.tv_join_assurance).getVisibility() == View.GONE);
		assertTrue(detail.findViewById(R.id.item_detail_assure_tip).getVisibility() == View.VISIBLE);
	}
}
