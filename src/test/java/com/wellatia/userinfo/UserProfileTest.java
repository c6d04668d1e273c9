package com.wellatia.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.data.mode.AttachmentGroup;
import com.wellatia.data.mode.ItemIdResponse;
import com.wellatia.data.mode.LikeItemRequest;
import com.wellatia.data.mode.UploadContactsRequest;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile, opened from a home feed row: items, recommendations, block, report. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** Starts the app and opens the profile of the seller of the named item from its home row. */
	static NewUserInfoActivity profileFromHome(String itemName) {
		Activity main = AppHarness.start();
		AppHarness.waitUntil(() -> AppHarness.viewWithText(main, itemName) != null);
		View v = AppHarness.viewWithText(main, itemName);
		while (v.findViewById(R.id.iv_avatar) == null) {
			v = (View) v.getParent();
		}
		v.findViewById(R.id.iv_avatar).performClick();
		return AppHarness.next(main);
	}

	/** Taps the entry with the given text in the menu dialog shown last. */
	static void menu(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.content_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (AppHarness.visibleTexts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + text + " in " + list.getAdapter().getCount());
	}

	/** Opens a profile logged out, as a "user" push does, through the intent the app builds for it. */
	static NewUserInfoActivity profileFromPush(String uid) {
		return Robolectric.buildActivity(NewUserInfoActivity.class,
				NewUserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), uid)).setup().get();
	}

	@Test
	public void loggedOutVisitorSeesRecommendationsOrTheEmptyPrompt() {
		UserInfo seller = AppHarness.register("13900183008", "pw1234", "台灯主人");
		AddItemRequest add = new AddItemRequest();
		add.setSessionId(seller.getSessionId());
		add.setName("旧台灯");
		add.setPrice(35);
		add.setDescription("能亮");
		add.setValidDays(7);
		add.setForSale(true);
		String itemId = ((ItemIdResponse) add.loadData()).getItemId();
		UserInfo fan = AppHarness.register("13900183009", "pw1234", "推荐达人");
		LikeItemRequest like = new LikeItemRequest();
		like.setSessionId(fan.getSessionId());
		like.setItemId(itemId);
		assertTrue(like.loadData().isSucceeded());
		NewUserInfoActivity fans = profileFromPush(fan.getUserId());
		AppHarness.waitUntil(() -> AppHarness.texts(fans).contains("旧台灯"));

		UserInfo user = AppHarness.register("13900183001", "pw1234", "空空如也");
		NewUserInfoActivity profile = profileFromPush(user.getUserId());
		AppHarness.waitUntil(() -> AppHarness.texts(profile).contains("TA实在太高冷，还是去看看别人吧~"));
		assertTrue(AppHarness.texts(profile).contains("空空如也"));
		profile.findViewById(R.id.tab_recommend).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(profile).contains("TA实在太高冷，还是去看看别人吧~"));
	}

	/** The user uploads an address book holding the given numbers, through the app's UploadContactsRequest. */
	static void knows(UserInfo user, String... phones) {
		AttachmentGroup group = new AttachmentGroup();
		group.groupName = "朋友";
		group.items.addAll(java.util.Arrays.asList(phones));
		UploadContactsRequest upload = new UploadContactsRequest();
		upload.setSessionId(user.getSessionId());
		upload.setContacts(java.util.Collections.singletonList(group));
		assertTrue(upload.loadData().isSucceeded());
	}

	@Test
	public void visitorSeesPostsAndCommonFriendsBlocksUnblocksAndReports() {
		UserInfo seller = AppHarness.register("13900183002", "pw1234", "被举报者");
		AppHarness.addItem(seller.getSessionId(), "可疑手机", 99, "全新");
		knows(AppHarness.register("13900183004", "pw1234", "共同朋友"), "13900183002", "13900183003");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(seller);
		com.wellatia.community.CommunitySteps.post(null, "出个手机", "九成新，可小刀");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication())
				.completeLogin(AppHarness.register("13900183003", "pw1234", "访客"));
		NewUserInfoActivity profile = profileFromHome("可疑手机");
		AppHarness.waitUntil(() -> AppHarness.texts(profile).contains("被举报者"));
		// It opens on 交易, which lists the user's item on offer.
		AppHarness.waitUntil(() -> AppHarness.texts(profile).contains("可疑手机"));
		assertEquals("1", ((android.widget.TextView) profile.findViewById(R.id.tv_item_count)).getText().toString());

		profile.findViewById(R.id.tab_post).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(profile).contains("出个手机"));
		assertTrue(AppHarness.texts(profile).contains("1个共同好友"));
		profile.findViewById(R.id.ll_num_friends).performClick();
		Activity common = AppHarness.next(profile);
		assertTrue(common instanceof SameFriendsNoLoadActivity);
		AppHarness.waitUntil(() -> AppHarness.texts(common).contains("共同朋友"));

		profile.findViewById(R.id.tv_to_be_defined).performClick();
		menu("屏蔽此人");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		AppHarness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		profile.findViewById(R.id.tv_to_be_defined).performClick();
		menu("取消屏蔽");
		AppHarness.waitUntil(() -> ShadowToast.shownToastCount() == 2);

		profile.findViewById(R.id.tv_to_be_defined).performClick();
		menu("举  报");
		ReportUserActivity report = AppHarness.next(profile);
		report.findViewById(R.id.confirm_button).performClick();
		AppHarness.waitUntil(report::isFinishing);
	}

	@Test
	public void aRefusedBlockLeavesThePreventedStateAlone() {
		new LoginSuccessHandler(RuntimeEnvironment.getApplication())
				.completeLogin(AppHarness.register("13900183010", "pw1234", "屏蔽失败"));
		boolean[] toggled = { false };
		UserActionMenu menu = new UserActionMenu(RuntimeEnvironment.getApplication(), "no-such-user");
		menu.setListener(new UserInfoCallbacks() {
			public void showLoading() {}
			public void hideLoading() {}
			public void togglePrevented() { toggled[0] = true; }
		});
		menu.blockUser();
		AppHarness.waitUntil(() -> "用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(toggled[0]);
	}
}
