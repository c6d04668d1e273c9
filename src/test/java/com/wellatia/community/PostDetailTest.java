/*
 * Exercises the post detail screen under Robolectric as two users. neighbourOpens has an owner
 * publish through CommunitySteps, clears the session, logs a neighbour in and opens that post from
 * the Nearby tab. It also fills the owner, neighbour and postId fields that the tests reuse
 * afterwards. Loading is asynchronous, so each test drives the opened activity and then waits on
 * visible texts, the latest toast or the clipboard. CameraFeed is registered as a shadow and
 * installed before every test, so a reply can carry a shot picture.
 */
package com.wellatia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.camera.CameraFeed;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.data.mode.community.AddReplyRequest;
import com.wellatia.data.mode.community.DeletePostRequest;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a post's detail, its replies, likes, likers, report and share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class PostDetailTest {

	/**
	 * Set by neighbourOpens; the report test logs back in as this user to delete the post while
	 * the neighbour's screen stays open.
	 */
	private UserInfo owner;
	private UserInfo neighbour;
	/**
	 * The id returned by CommunitySteps.post, used to add replies and delete the post directly,
	 * and expected inside the copied share text.
	 */
	private String postId;

	@Before
	public void clean() {
		CameraFeed.install();
		AppHarness.forgetLocation();
	}

	/** The owner posts; a neighbour logs in and opens the post from the Nearby tab. */
	private Activity neighbourOpens(String title) {
		// Prefixing the names with the title gives each test its own pair of users.
		owner = CommunitySteps.user("楼主" + title);
		CommunitySteps.login(owner);
		postId = CommunitySteps.post("1", title, title + "的内容");
		// Clearing the owner's session first makes the neighbour's login the only one, so the post
		// is seen as another user's.
		UserSession.clearSession();
		neighbour = CommunitySteps.user("邻居" + title);
		CommunitySteps.login(neighbour);
		Activity main = CommunitySteps.nearbyTab();
		// The Nearby list loads asynchronously, and a tap before the title shows would find
		// nothing to click.
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains(title));
		CommunitySteps.tapText(main, title);
		Activity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains(title + "的内容"));
		return detail;
	}

	@Test
	public void aNeighbourLikesRepliesWithAPictureAndSeesTheLikers() {
		Activity detail = neighbourOpens("求推荐");
		// Tapping the like count likes the post; one like, the neighbour's, produces the "1人赞过
		// 点击查看" label.
		detail.findViewById(R.id.tv_liked_count).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("1人赞过  点击查看"));
		detail.findViewById(R.id.tv_reply_count).performClick();
		// The reply dialog appears only after the main looper runs, so getLatestDialog needs this
		// idle first.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog reply = ShadowDialog.getLatestDialog();
		reply.findViewById(R.id.iv_photo).performClick();
		// The intent is peeked, not taken, so it stays queued for AppHarness.next and can be
		// handed back to receiveResult as the original request.
		Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
		TakeMultiPictureActivity camera = AppHarness.next(detail);
		CameraFeed.shoot(camera);
		camera.findViewById(R.id.iv_next).performClick();
		// The camera's own result code is delivered to the detail screen against the peeked
		// request, with no data intent.
		shadowOf(detail).receiveResult(pick, shadowOf(camera).getResultCode(), null);
		((EditText) reply.findViewById(R.id.et_reply)).setText("楼下有家不错");
		reply.findViewById(R.id.send_button).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("楼下有家不错"));
		View row = CommunitySteps.rowOf(detail, "楼下有家不错");
		// One shot fills only the first picture slot; the second stays INVISIBLE rather than GONE,
		// which keeps the row's layout.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_picture_1).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_picture_2).getVisibility());
		detail.findViewById(R.id.likers_panel).performClick();
		Activity likers = AppHarness.next(detail);
		AppHarness.waitUntil(() -> AppHarness.texts(likers).contains("邻居求推荐"));
		assertTrue(AppHarness.texts(likers).contains("1人觉得很赞"));
	}

	@Test
	public void repliesComePageByPage() {
		Activity detail = neighbourOpens("盖楼");
		// Twenty-five replies are added through the request API under the neighbour's session,
		// bypassing the dialog, so the screen only learns of them by reloading.
		for (int i = 1; i <= 25; i++) {
			AddReplyRequest r = new AddReplyRequest();
			r.setPostId(postId);
			r.setContent("第" + i + "层");
			assertTrue(r.loadData().isSucceeded());
		}
		// The pull reloads the replies; without it the screen still shows the state from when it
		// opened.
		CommunitySteps.pull(detail);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("第1层"));
		// The last reply is expected only after scrolling to the end, where further pages load.
		CommunitySteps.scrollToEnd(detail);
		List<String> texts = AppHarness.texts(detail);
		// Using the visible texts as the assertion message shows what did load if the last page is
		// missing.
		assertTrue(texts.toString(), texts.contains("第25层"));
	}

	@Test
	public void aReportIsSentAndAFailedOneLeavesThePostOpen() {
		Activity detail = neighbourOpens("可疑帖");
		CommunitySteps.tapText(detail, "举报该贴");
		CommunitySteps.tapInDialog("举报");
		AppHarness.waitUntil(() -> "举报成功~".equals(ShadowToast.getTextOfLatestToast()));
		// The owner deletes the post while the neighbour's detail screen stays open, so the second
		// report targets a post that no longer exists.
		CommunitySteps.login(owner);
		DeletePostRequest delete = new DeletePostRequest();
		delete.setPostId(postId);
		assertTrue(delete.loadData().isSucceeded());
		CommunitySteps.login(neighbour);
		CommunitySteps.tapText(detail, "举报该贴");
		CommunitySteps.tapInDialog("举报");
		AppHarness.waitUntil(() -> "帖子不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
		// Idling two seconds lets any delayed close run before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(detail.isFinishing());
	}

	@Test
	public void sharingToWeiboBindsTheAccountAndSharesThePostKeepingTheLike() {
		Activity detail = neighbourOpens("好帖分享");
		// Liking first makes it possible to check that the like count survives the share and the
		// reload that follows.
		detail.findViewById(R.id.tv_liked_count).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("1人赞过  点击查看"));
		CommunitySteps.tapText(detail, "分享");
		CommunitySteps.tapInDialogView(R.id.tv_weibo);
		AppHarness.waitUntil(() -> "分享成功~".equals(ShadowToast.getTextOfLatestToast()));
		CommunitySteps.pull(detail);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The like label is checked only after the list stops refreshing, so the assertion sees
		// reloaded data.
		AppHarness.waitUntil(() -> !((PullToRefreshListView) detail.findViewById(R.id.list_listview)).isRefreshing());
		assertTrue(AppHarness.texts(detail).contains("1人赞过  点击查看"));
		CommunitySteps.tapText(detail, "分享");
		CommunitySteps.tapInDialogView(R.id.tv_copy);
		assertEquals("拷贝成功~", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text must contain the post id, which the owner's CommunitySteps.post
		// returned.
		assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(postId));
	}
}
