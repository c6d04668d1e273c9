package com.wellatia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.adapter.FriendListAdapter;
import com.wellatia.chat.ChatWithoutItemActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.FriendsInfoRequest;
import com.wellatia.data.mode.FriendsInfoResult;
import com.wellatia.data.mode.OpenAuthRequest;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.invite.CheckUserInviteFriendsActivity;
import com.wellatia.invite.PhoneBook;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.userinfo.NewUserInfoActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The friends tab: contact friends with their items, search, contact, profile, invite prompt. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTabTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** Logs in, starts the app, lets its startup upload the address book, then opens the friends tab. */
	public static Activity friendsTab(UserInfo me, int friends) {
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		Activity main = AppHarness.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		FriendsInfoRequest known = new FriendsInfoRequest();
		known.setSessionId(me.getSessionId());
		AppHarness.waitUntil(() -> ((FriendsInfoResult) known.loadData()).getCount() == friends);
		main.findViewById(R.id.tab_friend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static View tab(Activity main) {
		return ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(R.id.main_contentfragment).getView();
	}

	/** Binds a third-party account to the user through the app's OpenAuthRequest; the new UserInfo. */
	static UserInfo bind(UserInfo me, String source, String account) {
		OpenAuthRequest auth = new OpenAuthRequest();
		auth.setSessionId(me.getSessionId());
		auth.setSource(source);
		auth.setUserId(account);
		auth.setToken("t-" + account);
		return (UserInfo) auth.loadData();
	}

	static ListView list(Activity main) {
		return ((PullToRefreshListView) tab(main).findViewById(R.id.list_listview)).getRefreshableView();
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void contactFriendsAreListedSearchedContactedAndOpened() {
		String[] book = new String[22];
		for (int i = 0; i < 11; i++) {
			String phone = "1390018" + (1100 + i);
			UserInfo f = AppHarness.register(phone, "pw1234", (i == 0 ? "吉他手" : "同学") + i);
			if (i == 0) {
				AppHarness.addItemWithPicture(f.getSessionId(), "旧吉他", 300, "好琴");
			}
			book[2 * i] = "友" + i;
			book[2 * i + 1] = phone.substring(0, 3) + " " + phone.substring(3);
		}
		PhoneBook.fill(book);
		Activity main = friendsTab(AppHarness.register("13900181000", "pw1234", "我"), 11);
		ListView list = list(main);
		AppHarness.waitUntil(() -> rows(list) == 11);
		assertTrue(AppHarness.texts(main).contains("通讯录好友"));
		assertEquals(View.VISIBLE, tab(main).findViewById(R.id.search_panel).getVisibility());

		((EditText) tab(main).findViewById(R.id.et_search)).setText("吉他");
		AppHarness.waitUntil(() -> rows(list) == 1);
		assertTrue(AppHarness.texts(main).contains("吉他手0"));

		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals(View.VISIBLE, row.findViewById(R.id.imagePanel).getVisibility());
		row.findViewById(R.id.tv_contact_it).performClick();
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatWithoutItemActivity.class.getName(), chat.getComponent().getClassName());

		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		Activity profile = AppHarness.next(main);
		assertTrue(profile instanceof NewUserInfoActivity);
		AppHarness.waitUntil(() -> AppHarness.texts(profile).contains("旧吉他"));

		// Matching a second keyword, which a device does on a worker thread, leaves the shown result
		// alone until the new one is published.
		Filter filter = ((FriendListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getFilter();
		ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "同学"));
		assertEquals(1, rows(list));
	}

	@Test
	public void noFriendsShowsTheInvitePrompt() {
		PhoneBook.fill();
		UserInfo me = AppHarness.register("13900181099", "pw1234", "孤单");
		bind(me, "weibo", "wb181099");
		Activity main = friendsTab(bind(me, "tencent", "qq181099"), 0);
		AppHarness.waitUntil(() -> tab(main).findViewById(R.id.tv__empty_invite) != null
				&& tab(main).findViewById(R.id.tv__empty_invite).isShown());
		tab(main).findViewById(R.id.tv__empty_invite).performClick();
		assertEquals(CheckUserInviteFriendsActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aShortListWithUnboundAccountsOffersBindingInsteadOfSearch() {
		PhoneBook.fill("老友", "13900181201");
		AppHarness.register("13900181201", "pw1234", "老友");
		Activity main = friendsTab(AppHarness.register("13900181200", "pw1234", "待绑定"), 1);
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("老友"));
		assertEquals(View.GONE, tab(main).findViewById(R.id.search_panel).getVisibility());
		assertTrue(AppHarness.texts(main).contains("绑定QQ账号"));
		System.setProperty("standin.account", "6001812000");
		try {
			AppHarness.viewWithText(main, "绑定新浪微博账号").performClick();
			AppHarness.waitUntil(() -> "6001812000".equals(UserSession.getSinaUid()));
		} finally {
			System.clearProperty("standin.account");
		}
	}
}
