/*
 * Drives the Home feed list in a running app and checks what its rows do. It covers worth votes,
 * likes and omitting rows, pull-to-refresh and paging at the end of the list, and the promotion
 * carousel that opens a topic. Items are added on the server through AppHarness before or while
 * the app runs. The list is then made to fetch them by scrolling to its last row or by calling
 * refreshPositively. For paging, the test waits on BaseListAdapter.isLoading, reached by
 * unwrapping the list's HeaderViewListAdapter, before starting the next refresh.
 */
package com.wellatia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.TopicActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.taptwo.android.widget.ViewFlow;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** The fix this test's app took stays in LocationManager's statics: later tests start without one. */
	@After
	public void noLocationLeft() {
		AppHarness.forgetLocation();
	}

	private static Activity startLoggedIn(String phone) {
		// The nickname ends with the phone's last two digits: 13810000002 gives "02".
		UserInfo viewer = AppHarness.register(phone, "secret", "看客" + phone.substring(9));
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(viewer);
		return AppHarness.start();
	}

	/** Scrolls the home list to the item's row and returns it. */
	private static View rowFor(Activity main, String name) {
		AppHarness.waitUntil(() -> AppHarness.scrollToItem(main, name));
		// Returns the parent of the row's root view, so the row's buttons can be found and
		// clicked.
		return (View) AppHarness.rowOf(AppHarness.viewWithText(main, name), R.id.home_item_root).getParent();
	}

	@Test
	public void homeRowShowsTheItemAndTakesAWorthVote() {
		UserInfo seller = AppHarness.register("13810000001", "secret1", "卖家乙");
		AppHarness.addItem(seller.getSessionId(), "旧相机", 300, "八成新");
		Activity main = startLoggedIn("13810000002");
		View row = rowFor(main, "旧相机");
		assertTrue(AppHarness.visibleTexts(row).contains("￥300"));
		// The vote is checked in the row's own text, where the count is shown after the label.
		row.findViewById(R.id.fl_up_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.visibleTexts(row).contains("值 1"));
	}

	@Test
	public void likeSelectsTheRecommendButtonAndOmitRemovesTheRow() {
		UserInfo seller = AppHarness.register("13810000003", "secret3", "卖家丙");
		AppHarness.addItem(seller.getSessionId(), "旧台灯", 40, "能亮");
		AppHarness.addItem(seller.getSessionId(), "旧茶壶", 30, "紫砂");
		Activity main = startLoggedIn("13810000004");
		View lamp = rowFor(main, "旧台灯");
		lamp.findViewById(R.id.iv_recommend).performClick();
		// Looks the row up again rather than reusing the old view, since the list may rebind its
		// views after the like.
		AppHarness.waitUntil(() -> rowFor(main, "旧台灯").findViewById(R.id.iv_recommend).isSelected());
		rowFor(main, "旧茶壶").findViewById(R.id.tv_omit).performClick();
		// scrollToItem returns false once no row shows the name, so this waits for the omitted row
		// to leave.
		AppHarness.waitUntil(() -> !AppHarness.scrollToItem(main, "旧茶壶"));
		assertTrue(AppHarness.scrollToItem(main, "旧台灯"));
		// The omitted item stays out of this user's feed after a refresh.
		AppHarness.addItem(seller.getSessionId(), "旧水壶", 20, "不漏");
		((PullToRefreshListView) main.findViewById(R.id.list_listview)).refreshPositively();
		// Waiting for the new item proves the refresh finished before the omitted one is checked.
		rowFor(main, "旧水壶");
		assertFalse(AppHarness.scrollToItem(main, "旧茶壶"));
	}

	@Test
	public void aPageOfRowsAlreadyHeldEndsTheLoading() {
		UserInfo seller = AppHarness.register("13810000007", "secret7", "卖家戊");
		for (int i = 1; i <= 11; i++) {
			AppHarness.addItem(seller.getSessionId(), "瓶" + i, i, "旧瓶");
		}
		// No one logs in here; the setup cleared the session, so Home loads logged out.
		Activity main = AppHarness.start();
		rowFor(main, "瓶11");
		// Ten newer items push the held ones down: the next page brings only rows already held.
		for (int i = 1; i <= 10; i++) {
			AppHarness.addItem(seller.getSessionId(), "罐" + i, i, "旧罐");
		}
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.list_listview);
		ListView list = pull.getRefreshableView();
		// Only the wrapped adapter knows whether a page load is under way.
		BaseListAdapter home = (BaseListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Selecting the last position, footer included, makes the list ask for the next page;
		// idling runs that scroll on the main thread.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The page brought nothing new, yet loading must still end, or the refresh below would
		// never show the new items.
		AppHarness.waitUntil(() -> !home.isLoading());
		pull.refreshPositively();
		// The newest item appears only if the refresh ran after the empty page.
		rowFor(main, "罐10");
	}

	@Test
	public void pullRefreshShowsNewItemsAndTheListLoadsMoreAtTheEnd() {
		UserInfo seller = AppHarness.register("13810000005", "secret5", "卖家丁");
		for (int i = 1; i <= 15; i++) {
			AppHarness.addItem(seller.getSessionId(), "书" + i, i, "旧书");
		}
		Activity main = AppHarness.start();
		rowFor(main, "书15");
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.list_listview);
		ListView list = pull.getRefreshableView();
		// Counts every adapter position, header and footer included, so any growth means the next
		// page arrived.
		int loaded = list.getAdapter().getCount();
		list.setSelection(loaded - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AppHarness.waitUntil(() -> list.getAdapter().getCount() > loaded);
		// The next page starts right after the first ten items, whatever rows the list adds.
		rowFor(main, "书5");
		AppHarness.addItem(seller.getSessionId(), "新到的书", 12, "新书");
		list.setSelection(0);
		BaseListAdapter home = (BaseListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The refresh is started only once no page load is running.
		AppHarness.waitUntil(() -> !home.isLoading());
		pull.refreshPositively();
		rowFor(main, "新到的书");
	}

	@Test
	public void carouselShowsThePromotionsAndATapOpensItsTopic() {
		// The promotions link to the topic by its name, so that topic must exist before the app
		// starts.
		AppHarness.SERVER.addTopic("露营", "露营装备专场", AppHarness.SERVER.getUrl() + "files/none");
		AppHarness.SERVER.addPromotion(AppHarness.SERVER.getUrl() + "files/a", "erhuo://special/露营", false);
		AppHarness.SERVER.addPromotion(AppHarness.SERVER.getUrl() + "files/b", "erhuo://special/露营", false);
		Activity main = AppHarness.start();
		ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
		// The carousel's images arrive asynchronously, so the test waits until there is a page and
		// a selected view to tap.
		AppHarness.waitUntil(() -> flow.getAdapter().getCount() > 0 && flow.getSelectedView() != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.fl_view_flow_container).getVisibility());
		flow.getSelectedView().performClick();
		// Takes the intent the tap started, which must target the topic screen and carry extras.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getExtras().isEmpty());
	}
}
