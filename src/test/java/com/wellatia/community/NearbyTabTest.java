/*
 * Covers the Nearby tab: posts, the zone header, the zones row placed after the first ten posts,
 * paging past it, a post added while the list is open, the locating toast, and deleting and liking
 * from the list. Posts are written directly through CommunitySteps, and users are registered fresh
 * after the session is cleared. The main looper's clock is advanced where the tab works on timers.
 */
package com.wellatia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.data.mode.community.DeletePostRequest;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the Nearby tab. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest {

	@Before
	public void clean() {
		UserSession.clearSession();
		AppHarness.forgetLocation();
	}

	@After
	public void located() {
		// Clears the empty latitude the locating test sets to withhold a fix.
		System.clearProperty("standin.latitude");
	}

	@Test
	public void nearbyShowsPostsWithTheZonesRowAndHeader() {
		CommunitySteps.login(CommunitySteps.user("邻居甲"));
		for (int i = 1; i <= 10; i++) {
			// Ten posts in zone "4" make the header read "来自：国贸(10)".
			CommunitySteps.post("4", "国贸帖" + i, "国贸内容" + i);
		}
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("国贸帖10"));
		assertTrue(AppHarness.texts(main).contains("来自：国贸(10)"));
		assertTrue(AppHarness.texts(main).contains("身边的小区（4）"));
		// The zones row follows the first ten posts: the zone written in last comes first.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_listview)).getRefreshableView();
		// Skipping the header views and the ten posts lands on the zones row; the text after a
		// zone's name is its distance.
		list.setSelection(list.getHeaderViewsCount() + 10);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = AppHarness.texts(main);
		assertEquals("5.3公里", texts.get(texts.indexOf("国贸") + 1));
	}

	@Test
	public void pagingLoadsThePostsBehindTheZonesRow() {
		CommunitySteps.login(CommunitySteps.user("邻居乙"));
		// Eleven posts put the last one behind the zones row, on a later page.
		for (int i = 1; i <= 11; i++) {
			CommunitySteps.post("2", "翻页帖" + i, "内容" + i);
		}
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("翻页帖11"));
		List<String> titles = CommunitySteps.scrollToEnd(main);
		for (int i = 1; i <= 11; i++) {
			assertTrue("翻页帖" + i, titles.contains("翻页帖" + i));
		}
	}

	@Test
	public void aPostAddedWhileTheListIsOpenStillEndsThePaging() {
		CommunitySteps.login(CommunitySteps.user("邻居丁"));
		for (int i = 1; i <= 13; i++) {
			CommunitySteps.post("3", "挪位帖" + i, "内容" + i);
		}
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("挪位帖13"));
		// A neighbour's newer post moves every held post down one place.
		CommunitySteps.login(CommunitySteps.user("新邻居"));
		CommunitySteps.post("3", "后来的帖", "新内容");
		assertTrue(CommunitySteps.scrollToEnd(main).contains("挪位帖1"));
		View prompt = main.findViewById(R.id.scroll_bottom_prompt);
		// The end-of-list prompt shows only once paging has finished.
		AppHarness.waitUntil(() -> prompt.isShown());
	}

	@Test
	public void locatingToastStopsOnceAFixComes() {
		// An empty latitude gives no fix, so the tab keeps toasting that it is locating.
		System.setProperty("standin.latitude", "");
		Activity main = CommunitySteps.nearbyTab();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals("正在获取位置信息...", ShadowToast.getTextOfLatestToast());
		System.clearProperty("standin.latitude");
		// After the fix, 3.5 s lets any pending toast show; the next 9 s must add none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		int shown = ShadowToast.shownToastCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
		assertEquals(shown, ShadowToast.shownToastCount());
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("身边的小区（4）"));
	}

	@Test
	public void aDeletedPostLeavesTheList() {
		CommunitySteps.login(CommunitySteps.user("邻居丙"));
		CommunitySteps.post("1", "留下的帖子", "还在");
		CommunitySteps.post("1", "要删的帖子", "马上删");
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("要删的帖子"));
		CommunitySteps.tapText(main, "要删的帖子");
		Activity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("删除此贴"));
		CommunitySteps.tapText(detail, "删除此贴");
		// Confirms the delete dialog.
		CommunitySteps.tapInDialog("删除");
		AppHarness.waitUntil(() -> detail.isFinishing());
		AppHarness.waitUntil(() -> !AppHarness.texts(main).contains("要删的帖子"));
		assertEquals("删除帖子成功~", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHarness.texts(main).contains("留下的帖子"));
	}

	@Test
	public void aLikeInTheListCountsAndAFailedOneSaysWhy() {
		UserInfo owner = CommunitySteps.user("被赞的");
		CommunitySteps.login(owner);
		String gone = CommunitySteps.post("1", "将被删除", "很快就没了");
		CommunitySteps.post("1", "值得一赞", "好内容");
		// Clears the owner's session before a new user likes the post.
		UserSession.clearSession();
		CommunitySteps.login(CommunitySteps.user("点赞的"));
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("值得一赞"));
		TextView likes = (TextView) CommunitySteps.rowOf(main, "值得一赞").findViewById(R.id.tv_liked_count);
		likes.performClick();
		// The list row's count rises to 1 once the like succeeds.
		AppHarness.waitUntil(() -> "1".equals(likes.getText().toString()));
		CommunitySteps.login(owner);
		// The post is deleted after the list was shown, so its row is still there to tap.
		DeletePostRequest delete = new DeletePostRequest();
		delete.setPostId(gone);
		assertTrue(delete.loadData().isSucceeded());
		UserSession.clearSession();
		CommunitySteps.login(CommunitySteps.user("又来点赞"));
		CommunitySteps.rowOf(main, "将被删除").findViewById(R.id.tv_liked_count).performClick();
		// A like on a deleted post toasts the backend's reason.
		AppHarness.waitUntil(() -> "帖子不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
	}
}
