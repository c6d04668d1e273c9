/*
 * Walks a chat not tied to an item, in a single test. A visitor taps the seller's avatar on a Home
 * listing, contacts the seller from the profile and sends a text. The visitor's screens are then
 * closed, and the seller logs in, finds the message in the message centre and answers it in a
 * ChatWithoutItemActivity. Users are registered anew for each test after the session is cleared.
 */
package com.wellatia.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 2: chat with a user without an item, from the profile and back from the message centre. */
@RunWith(RobolectricTestRunner.class)
public class UserChatTest {

	private UserInfo seller;
	private UserInfo visitor;

	@Before
	public void twoUsers() {
		UserSession.clearSession();
		seller = ChatSteps.user("摆摊的");
		visitor = ChatSteps.user("路过的");
		// The item only puts the seller's avatar on Home, where the visitor taps it.
		AppHarness.addItemWithPicture(seller.getSessionId(), "旧吉他", 200, "有琴包");
	}

	@Test
	public void profileContactStartsAChatTheOtherAnswersFromTheMessageCentre() {
		ChatSteps.login(visitor);
		ActivityController<Activity> main = ChatSteps.start();
		AppHarness.waitUntil(() -> AppHarness.texts(main.get()).contains("旧吉他"));
		View row = AppHarness.viewWithText(main.get(), "旧吉他");
		// Climbs from the title's view to the nearest ancestor holding an avatar, which is the
		// listing's row.
		while (row.findViewById(R.id.iv_avatar) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.iv_avatar).performClick();
		ActivityController<Activity> profile = ChatSteps.open(main.get());
		AppHarness.waitUntil(() -> AppHarness.texts(profile.get()).contains("摆摊的"));
		profile.get().findViewById(R.id.tv_contact_it).performClick();
		ActivityController<Activity> chat = ChatSteps.open(profile.get());
		assertTrue(chat.get() instanceof ChatWithoutItemActivity);
		AppHarness.waitUntil(() -> AppHarness.texts(chat.get()).contains("按住 说话"));
		ChatSteps.sendText(chat.get(), "吉他能试弹吗");
		AppHarness.waitUntil(() -> ChatSteps.rows(chat.get()).contains("TEXT_RIGHT 吉他能试弹吗"));
		// The visitor's screens close before the seller logs in, since both share one session.
		ChatSteps.close(chat);
		ChatSteps.close(profile);
		ChatSteps.close(main);

		ChatSteps.login(seller);
		ActivityController<Activity> sellerMain = ChatSteps.start();
		sellerMain.get().findViewById(R.id.tab_mine).performClick();
		AppHarness.waitUntil(() -> sellerMain.get().findViewById(R.id.rl_msg_center) != null);
		sellerMain.get().findViewById(R.id.rl_msg_center).performClick();
		ActivityController<Activity> center = ChatSteps.open(sellerMain.get());
		// The centre fills its list after opening, so the tap waits for the message to show.
		AppHarness.waitUntil(() -> AppHarness.texts(center.get()).contains("吉他能试弹吗"));
		center.get().findViewById(R.id.exp_list_group_view_single_btn).performClick();
		ActivityController<Activity> answer = ChatSteps.open(center.get());
		assertTrue(answer.get() instanceof ChatWithoutItemActivity);
		AppHarness.waitUntil(() -> ChatSteps.rows(answer.get()).contains("TEXT_LEFT 吉他能试弹吗"));
		assertTrue(AppHarness.texts(answer.get()).contains("路过的"));
		ChatSteps.sendText(answer.get(), "可以");
		AppHarness.waitUntil(() -> ChatSteps.rows(answer.get()).contains("TEXT_RIGHT 可以"));
		ChatSteps.close(answer);
		ChatSteps.close(center);
		ChatSteps.close(sellerMain);
	}
}
