/*
 * Covers the free-items board, my footprint and the screen of all replies to a reply. The
 * footprint test builds its data directly through the app's request classes. One user posts, the
 * other posts, likes the first user's post and replies to it, and the first user answers that
 * reply four times. The test then checks each footprint tab and pages through the reply screen.
 * The session is cleared and the location forgotten before each test.
 */
package com.wellatia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.data.mode.community.AddReplyRequest;
import com.wellatia.data.mode.community.LikePostRequest;
import com.wellatia.data.mode.community.PostReply;
import com.wellatia.data.mode.community.ReplyListReq;
import com.wellatia.data.mode.community.ReplyListResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: free items, my footprint and all the replies to mine. */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {

	@Before
	public void clean() {
		UserSession.clearSession();
		AppHarness.forgetLocation();
	}

	@Test
	public void aFreeItemIsSharedAndListed() {
		CommunitySteps.login(CommunitySteps.user("送东西的"));
		Activity main = CommunitySteps.nearbyTab();
		main.findViewById(R.id.tv_free).performClick();
		Activity free = AppHarness.next(main);
		CommunitySteps.tapText(free, "我要分享");
		// A peek leaves the request queued, and AppHarness.next starts the add screen from it.
		Intent addIntent = shadowOf(free).peekNextStartedActivityForResult().intent;
		Activity add = AppHarness.next(free);
		((EditText) add.findViewById(R.id.et_content)).setText("旧婴儿车免费送");
		add.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(() -> add.isFinishing());
		// The add screen's result code goes back to the free board, which then lists the new post.
		shadowOf(free).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		AppHarness.waitUntil(() -> AppHarness.texts(free).contains("旧婴儿车免费送"));
		assertEquals("发帖成功~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myFootprintShowsMineLikedRepliesAndAllRepliesToMine() {
		UserInfo me = CommunitySteps.user("足迹主人");
		UserInfo other = CommunitySteps.user("热心邻居");
		CommunitySteps.login(other);
		// The neighbour's post is the one the owner later likes and replies to.
		String theirs = CommunitySteps.post("2", "别人的帖子", "欢迎回复");
		CommunitySteps.login(me);
		CommunitySteps.post("2", "我发的帖子", "我的内容");
		LikePostRequest like = new LikePostRequest();
		like.setPostId(theirs);
		like.setLiked(true);
		assertTrue(like.loadData().isSucceeded());
		reply(theirs, null, "我回复的内容");
		String myReply = null;
		ReplyListReq list = new ReplyListReq();
		list.setPostId(theirs);
		list.setFrom(0);
		list.setLimit(20);
		// Only the owner's reply exists at this point, so the loop leaves its id; with no replies,
		// it stays null.
		for (Object r : ((ReplyListResp) list.loadData()).getReplyList()) {
			myReply = ((PostReply) r).getReplyId();
		}
		CommunitySteps.login(other);
		for (int i = 1; i <= 4; i++) {
			// A null post id and a reply id make these replies to the owner's reply.
			reply(null, myReply, "回你" + i);
		}
		CommunitySteps.login(me);
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("身边的小区（4）"));
		CommunitySteps.tapText(main, "身边的小区（4）");
		Activity zones = AppHarness.next(main);
		CommunitySteps.tapText(zones, "我的足迹");
		Activity foot = AppHarness.next(zones);
		AppHarness.waitUntil(() -> AppHarness.texts(foot).contains("我发的帖子"));
		foot.findViewById(R.id.tab_liked).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(foot).contains("别人的帖子"));
		foot.findViewById(R.id.tab_reply).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(foot).contains("我回复的内容"));
		// This link opens the screen listing every reply to the owner's reply.
		CommunitySteps.tapText(foot, "其他1条回复");
		Activity all = AppHarness.next(foot);
		AppHarness.waitUntil(() -> AppHarness.texts(all).contains("回你1"));
		assertTrue(AppHarness.texts(all).contains("我回复的内容"));
		// The later replies come on later pages, so the list is scrolled to its end first.
		CommunitySteps.scrollToEnd(all);
		AppHarness.waitUntil(() -> AppHarness.texts(all).contains("回你4"));
	}

	/**
	 * Posts as whoever is logged in and fails the test if the backend refuses.
	 */
	private static void reply(String postId, String replyId, String content) {
		AddReplyRequest r = new AddReplyRequest();
		r.setPostId(postId);
		r.setReplyId(replyId);
		r.setContent(content);
		assertTrue(r.loadData().isSucceeded());
	}
}
