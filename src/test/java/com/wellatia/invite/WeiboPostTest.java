/*
 * Checks three ways into the Weibo composer and what each one posts. The app share from Mine
 * exercises the 140-character counter and a successful post. The item share checks that the
 * picture composer posts its prefilled text. The bare composer checks its empty count and its
 * refusal to send. Posts are read back from a.POSTED through lastPost, and success from the latest
 * toast.
 */
package com.wellatia.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.weibo.sdk.net.a;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.SendWeiboTextActivity;
import com.wellatia.activity.SendWeiboTextPictureActivity;
import com.wellatia.activity.WeiboContactActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Posting to Weibo: the app share from Mine, an item with its picture, and the bare composer. */
@RunWith(RobolectricTestRunner.class)
public class WeiboPostTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	static String lastPost() {
		// Returns the newest entry of a.POSTED, or null when nothing was posted, so an assertion
		// compares against null instead of throwing.
		return a.POSTED.isEmpty() ? null : a.POSTED.get(a.POSTED.size() - 1);
	}

	@Test
	public void shareTheAppToWeiboWithTheCounter() {
		UserInfo me = AppHarness.signIn("weibo", "6001860001", "t");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_mine).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains(me.getNick()));
		main.findViewById(R.id.share).performClick();
		Activity share = AppHarness.next(main);
		share.findViewById(R.id.rl_weibo_share).performClick();
		SendWeiboTextActivity post = AppHarness.next(share);
		EditText text = (EditText) post.findViewById(R.id.et_content);
		TextView count = (TextView) post.findViewById(R.id.tv_count);
		// The counter shows 140 minus the current length, so whatever text the composer is
		// prefilled with is checked against it.
		assertEquals(String.valueOf(140 - text.length()), count.getText().toString());
		// Builds 141 copies of one character: a new char array holds '\0' in every slot, and
		// replace turns each into the character. That is one past the 140 limit, which switches
		// the counter to its warning text.
		text.setText(new String(new char[141]).replace('\0', '货'));
		assertEquals("内容太长，超过140个汉字部分将会被截掉", count.getText().toString());
		text.setText("家里的闲置都拿出来卖");
		// The ten-character text leaves 140 - 10 = 130.
		assertEquals("130", count.getText().toString());
		post.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(() -> "微博发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("家里的闲置都拿出来卖", lastPost());
		assertTrue(post.isFinishing());
	}

	@Test
	public void shareAnItemWithItsPictureToWeibo() {
		UserInfo seller = AppHarness.signIn("weibo", "6001860002", "t");
		AppHarness.addItemWithPicture(seller.getSessionId(), "旧风扇", 40, "很凉快");
		// The seller only creates the item; a different Weibo account logs in, so the detail is
		// viewed as someone else's item.
		new LoginSuccessHandler(RuntimeEnvironment.getApplication())
				.completeLogin(AppHarness.signIn("weibo", "6001860003", "t"));
		Activity main = AppHarness.start();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("旧风扇"));
		InviteHelpTest.tap(main, "旧风扇");
		Activity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> detail.findViewById(R.id.item_detail_bv_contact_ll_sinaweibo) != null);
		detail.findViewById(R.id.share).performClick();
		detail.findViewById(R.id.item_detail_bv_contact_ll_sinaweibo).performClick();
		SendWeiboTextPictureActivity post = AppHarness.next(detail);
		String text = ((EditText) post.findViewById(R.id.et_content)).getText().toString();
		post.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(() -> "微博发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only the composer text is trimmed, so the post may differ from the field by surrounding
		// whitespace alone.
		assertEquals(text.trim(), lastPost());
	}

	@Test
	public void theComposerOpensEmptyWithoutContent() {
		new LoginSuccessHandler(RuntimeEnvironment.getApplication())
				.completeLogin(AppHarness.signIn("weibo", "6001860004", "t"));
		WeiboContactActivity post = Robolectric.buildActivity(WeiboContactActivity.class).setup().get();
		// With no content given, the count starts at the full 140.
		assertEquals("140", ((TextView) post.findViewById(R.id.tv_count)).getText().toString());
		post.findViewById(R.id.tv_to_be_defined).performClick();
		assertEquals("请输入微博内容~", ShadowToast.getTextOfLatestToast());
	}
}
