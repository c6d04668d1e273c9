/*
 * Robolectric tests that drive the search screen opened from the main screen's search bar. A typed
 * keyword opens a results list holding only the matching items, tapping the results' switch
 * reverses their order, a blank keyword starts nothing, and a category cell in the grid opens that
 * category's items. Each test first adds items on the harness server under a registered seller,
 * then opens search. Results load asynchronously, so every check polls the visible texts. The
 * location is forgotten before and after each test so a fix from one test never changes the
 * ordering in the next.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAndCategoryTest {

	@Before
	public void loggedOut() {
		// Every test starts logged out; the seller accounts are only used to add items on the
		// server, not to use the app.
		UserSession.clearSession();
		AppHarness.forgetLocation();
	}

	@After
	public void located() {
		AppHarness.forgetLocation();
	}

	/**
	 * Starts the app, taps the search bar and returns whatever activity that tap started, typed by
	 * the caller's assignment.
	 */
	private static SearchActivity openSearch() {
		Activity main = AppHarness.start();
		main.findViewById(R.id.search_bar).performClick();
		return AppHarness.next(main);
	}

	@Test
	public void aKeywordListsTheMatchingItems() {
		UserInfo seller = AppHarness.register("13830000001", "secret1", "卖家卯");
		AppHarness.addItemWithPicture(seller.getSessionId(), "蓝色滑板", 90, "九成新");
		AppHarness.addItemWithPicture(seller.getSessionId(), "红色水壶", 15, "全新");
		SearchActivity search = openSearch();
		((EditText) search.findViewById(R.id.et_search_text)).setText("滑板");
		search.findViewById(R.id.fl_search).performClick();
		Activity results = AppHarness.next(search);
		assertTrue(results instanceof DealCategoryOrSearchActivity);
		// Waiting for the matching item first ensures the list has loaded, so the absence check
		// below means it was filtered and not just still loading.
		AppHarness.waitUntil(() -> AppHarness.texts(results).contains("蓝色滑板"));
		assertFalse(AppHarness.texts(results).contains("红色水壶"));
	}

	@Test
	public void theTitleSwitchListsTheNearestFirst() {
		UserInfo seller = AppHarness.register("13830000003", "secret3", "卖家巳");
		// The two lamps get different coordinates so that a distance ordering can put them in a
		// known order; both names contain the keyword "夜读灯".
		AppHarness.addPlacedItem(seller.getSessionId(), "甲款夜读灯", 30, "近处", 39.9090, 116.3980, null, 0);
		AppHarness.addPlacedItem(seller.getSessionId(), "乙款夜读灯", 20, "远处", 31.2300, 121.4700, null, 0);
		SearchActivity search = openSearch();
		((EditText) search.findViewById(R.id.et_search_text)).setText("夜读灯");
		search.findViewById(R.id.fl_search).performClick();
		Activity results = AppHarness.next(search);
		AppHarness.waitUntil(() -> AppHarness.texts(results).contains("甲款夜读灯") && AppHarness.texts(results).contains("乙款夜读灯"));
		// Before the switch "乙款" must come before "甲款" in the texts; after tapping iv_switch the
		// test waits until that order is reversed.
		assertTrue(AppHarness.texts(results).indexOf("乙款夜读灯") < AppHarness.texts(results).indexOf("甲款夜读灯"));
		results.findViewById(R.id.iv_switch).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(results).indexOf("甲款夜读灯") >= 0
				&& AppHarness.texts(results).indexOf("甲款夜读灯") < AppHarness.texts(results).indexOf("乙款夜读灯"));
	}

	@Test
	public void anEmptyKeywordSendsNothing() {
		SearchActivity search = openSearch();
		((EditText) search.findViewById(R.id.et_search_text)).setText("  ");
		search.findViewById(R.id.fl_search).performClick();
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void aCategoryFromTheGridListsItsItems() {
		UserInfo seller = AppHarness.register("13830000002", "secret2", "卖家辰");
		AppHarness.addItemWithPicture(seller.getSessionId(), "儿童玩具车", 25, "会跑");
		SearchActivity search = openSearch();
		// The category grid fills in after loading, so the test waits for the "母婴" label before
		// looking it up.
		AppHarness.waitUntil(() -> AppHarness.viewWithText(search, "母婴") != null);
		android.view.View cell = AppHarness.viewWithText(search, "母婴");
		// The label view may not carry the click itself; climbing through its parents finds the
		// cell that does. The loop assumes such an ancestor exists.
		while (!cell.hasOnClickListeners()) {
			cell = (android.view.View) cell.getParent();
		}
		cell.performClick();
		Activity results = AppHarness.next(search);
		// Passes only if "儿童玩具车" is listed among the 母婴 category's results.
		AppHarness.waitUntil(() -> AppHarness.texts(results).contains("儿童玩具车"));
	}
}
