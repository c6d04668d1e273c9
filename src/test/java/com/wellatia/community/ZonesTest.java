/*
 * Exercises the nearby zone list and a single zone's screen: its member and post counts, its
 * posts, and opening a post into PostDetailActivity. The tests create their data through
 * CommunitySteps and request objects before opening the Nearby tab, so the screens load the new
 * state. Before each test the session and location are reset. The standin.latitude property set by
 * the second test is cleared after every test.
 */
package com.wellatia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.community.LikePostRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the nearby zones and a zone's posts. */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest {

	@Before
	public void clean() {
		UserSession.clearSession();
		AppHarness.forgetLocation();
	}

	@After
	public void located() {
		System.clearProperty("standin.latitude");
	}

	@Test
	public void aZoneShowsItsInfoAndPostsAndOpensItsTopPost() {
		CommunitySteps.login(CommunitySteps.user("望京居民"));
		String top = CommunitySteps.post("3", "望京热帖", "大家都来赞");
		CommunitySteps.post("3", "望京新帖", "刚发的");
		// Liking the first post through the request API is what makes it the zone's top post
		// before any screen opens.
		LikePostRequest like = new LikePostRequest();
		like.setPostId(top);
		like.setLiked(true);
		assertTrue(like.loadData().isSucceeded());
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("身边的小区（4）"));
		CommunitySteps.tapText(main, "身边的小区（4）");
		Activity zones = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(zones).contains("望京"));
		CommunitySteps.tapText(zones, "望京");
		Activity zone = AppHarness.next(zones);
		AppHarness.waitUntil(() -> AppHarness.texts(zone).contains("望京新帖"));
		// One member, the logged-in poster, and the two posts created above.
		AppHarness.waitUntil(() -> AppHarness.texts(zone).contains("人数：1    帖子：2"));
		CommunitySteps.tapText(zone, "望京热帖");
		Activity detail = AppHarness.next(zone);
		assertEquals(PostDetailActivity.class, detail.getClass());
		// The detail screen gets the tapped post's id through the "xjy_post_id" extra, so a tap on
		// the wrong row shows here.
		assertEquals(top, detail.getIntent().getStringExtra("xjy_post_id"));
	}

	@Test
	public void withNoFixTheZoneListLoadsOnAPullOnceAFixComes() {
		System.setProperty("standin.latitude", "");
		Activity main = CommunitySteps.nearbyTab();
		// The Nearby tab's first load has to run on the main looper before 我的小区 can be tapped.
		shadowOf(Looper.getMainLooper()).idle();
		CommunitySteps.tapText(main, "我的小区");
		Activity mine = AppHarness.next(main);
		// The title of the 我的小区 screen opens the zone list.
		mine.findViewById(R.id.tv_title).performClick();
		Activity zones = AppHarness.next(mine);
		// The property is cleared before idling and pulling, so the pull-triggered load runs with
		// the property absent, as in the other tests.
		System.clearProperty("standin.latitude");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		((PullToRefreshListView) zones.findViewById(R.id.list_listview)).refreshPositively();
		AppHarness.waitUntil(() -> AppHarness.texts(zones).contains("望京"));
	}
}
