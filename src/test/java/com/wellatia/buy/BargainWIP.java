package com.wellatia.buy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BargainWIP {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	@Test
	public void buyerOffersAPriceFromTheItemDetail() {
		UserInfo seller = DealSteps.user("卖台灯的");
		DealSteps.sell(seller, "旧台灯", 100, false);
		DealSteps.login(DealSteps.user("砍价的"));
		Activity main = AppHarness.start();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("旧台灯"));
		DealSteps.tapText(main, "旧台灯");
		Activity detail = AppHarness.next(main);
		try { AppHarness.waitUntil(() -> detail.findViewById(R.id.item_detail_btn_bargain) != null); } catch (AssertionError e) { System.out.println("DBG " + AppHarness.texts(detail) + " toast=" + ShadowToast.getTextOfLatestToast()); throw e; }
		detail.findViewById(R.id.item_detail_btn_bargain).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_price)).setText("80");
		dialog.findViewById(R.id.tv_send_price).performClick();
		AppHarness.waitUntil(() -> "您想要的价格已经发送给了卖家~".equals(ShadowToast.getTextOfLatestToast()));
	}
}
