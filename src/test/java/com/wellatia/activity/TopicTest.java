/*
 * Drives a topic page from end to end. The harness server gets two topics, a promotion whose link
 * names the first topic, and items whose names match each topic; the main screen's promotion
 * carousel is then moved to that promotion and tapped. The opened TopicActivity must list only the
 * matching item with the topic's header text and count, show a toast after the QQ share, and end
 * with a row that opens the other topic. Every check polls the visible texts, since the pages load
 * asynchronously.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.adapter.HotImageAdapter;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

	@Before
	public void loggedOut() {
		// Each test starts logged out; the seller is registered only to add items.
		UserSession.clearSession();
	}

	/** The fix this test's app took stays in LocationManager's statics: later tests start without one. */
	@After
	public void noLocationLeft() {
		AppHarness.forgetLocation();
	}

	@Test
	public void aPromotionOpensTheTopicWithItsHeaderItemsAndSharePanel() {
		AppHarness.SERVER.addTopic("钓鱼", "钓具特卖", AppHarness.SERVER.getUrl() + "files/t");
		AppHarness.SERVER.addPromotion(AppHarness.SERVER.getUrl() + "files/p", "erhuo://special/钓鱼", false);
		UserInfo seller = AppHarness.register("13840000001", "secret1", "卖家午");
		AppHarness.addItemWithPicture(seller.getSessionId(), "钓鱼竿", 70, "碳素");
		// "旧雨伞" matches neither topic, so its absence shows the topic page filters its items.
		AppHarness.addItemWithPicture(seller.getSessionId(), "旧雨伞", 10, "能用");
		AppHarness.SERVER.addTopic("登山", "登山装备", AppHarness.SERVER.getUrl() + "files/t2");
		AppHarness.addItemWithPicture(seller.getSessionId(), "登山杖", 35, "铝合金");
		Activity main = AppHarness.start();
		ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
		// The carousel has a selected view only once its adapter holds the promotions, so the
		// selection below is made after loading.
		AppHarness.waitUntil(() -> flow.getSelectedView() != null);
		// Promotions stay on the stand-in for the whole run: this one is the last added.
		flow.setSelection(((HotImageAdapter) flow.getAdapter()).a() - 1);
		// Running the main looper lets the carousel lay out the newly selected view before it is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		flow.getSelectedView().performClick();
		Activity topic = AppHarness.next(main);
		assertTrue(topic instanceof TopicActivity);
		AppHarness.waitUntil(() -> AppHarness.texts(topic).contains("钓鱼竿") && AppHarness.texts(topic).contains("钓具特卖"));
		assertFalse(AppHarness.texts(topic).contains("旧雨伞"));
		// The count line "共1件相关物品" must agree with the single matching item.
		assertTrue(AppHarness.texts(topic).contains("共1件相关物品"));
		topic.findViewById(R.id.tv_qq).performClick();
		// The share result arrives as a toast, so the test polls the latest toast text.
		AppHarness.waitUntil(() -> "已成功的分享给QQ好友~".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Below the topic's items: a row that suggests another topic and opens it.
		ListView list = ((PullToRefreshListView) topic.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
		// ListView makes views only for visible rows; scrolling to the last row makes it build the
		// row that suggests another topic.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(topic, "查看登山 >") != null);
		// The click is sent to the ll_other_topic row that holds the "查看登山 >" text, and the opened
		// page must show the 登山 topic and its item.
		AppHarness.rowOf(AppHarness.viewWithText(topic, "查看登山 >"), R.id.ll_other_topic).performClick();
		Activity other = AppHarness.next(topic);
		AppHarness.waitUntil(() -> AppHarness.texts(other).contains("登山杖") && AppHarness.texts(other).contains("登山装备"));
	}
}
