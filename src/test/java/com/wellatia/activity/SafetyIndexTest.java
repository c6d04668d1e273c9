/*
 * Checks the safety-index screen, which is reached from an item's detail page. The first test
 * makes a third user a common friend of a seller and a viewer, then expects the friend count, the
 * risk level and the summary line, and the list of common friends. The second fills the device
 * phone book and sets an account system property, then follows the page's prompts to bind Weibo
 * and then QQ. After each test the location is forgotten, PhoneBook.fill() is called with no
 * arguments, and the property is cleared.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.itemdetail.ItemDetailActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.AttachmentGroup;
import com.wellatia.data.mode.UploadContactsRequest;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.invite.PhoneBook;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.userinfo.SameFriendsLoadDataActivity;
import com.wellatia.util.LocationManager;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafetyIndexTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
		AppHarness.forgetLocation();
	}

	@After
	public void located() {
		AppHarness.forgetLocation();
		PhoneBook.fill();
		System.clearProperty("standin.account");
	}

	/** Uploads one phone number as the user's address book, which makes its owner a friend. */
	private static void knows(UserInfo user, String ownPhone, String phone) {
		UploadContactsRequest upload = new UploadContactsRequest();
		upload.setSessionId(user.getSessionId());
		upload.setOwnerPhoneNumber(ownPhone);
		AttachmentGroup group = new AttachmentGroup();
		group.groupName = "朋友";
		group.items.add(phone);
		upload.setContacts(Collections.singletonList(group));
		// The upload runs through loadData and must succeed, so a failed friendship stops the test
		// here.
		assertTrue(upload.loadData().isSucceeded());
	}

	@Test
	public void theSafetyIndexShowsTheRiskAndTheCommonFriends() {
		AppHarness.register("13860000001", "secret1", "共同朋友");
		UserInfo seller = AppHarness.register("13860000002", "secret2", "卖家申");
		UserInfo viewer = AppHarness.register("13860000003", "secret3", "买家酉");
		// Seller and viewer each upload only the first user's number, which makes that user their
		// one common friend.
		knows(seller, "13860000002", "13860000001");
		knows(viewer, "13860000003", "13860000001");
		AppHarness.addPlacedItem(seller.getSessionId(), "旧电扇", 45, "三档", 39.9180, 116.3975, null, 0);
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(viewer);
		Activity main = AppHarness.start();
		// The item must be listed and a location obtained before the row is opened. The safety
		// summary includes the distance to the seller, so it needs that location.
		AppHarness.waitUntil(() -> AppHarness.scrollToItem(main, "旧电扇") && LocationManager.getLastLocation() != null);
		// rowOf climbs from the title text to its home_item_root row, and the click goes to the
		// whole row.
		AppHarness.rowOf(AppHarness.viewWithText(main, "旧电扇"), R.id.home_item_root).performClick();
		ItemDetailActivity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("旧电扇"));
		detail.findViewById(R.id.btn_safe).performClick();
		Activity safety = AppHarness.next(detail);
		assertTrue(safety instanceof SafetyIndexActivity);
		AppHarness.waitUntil(() -> AppHarness.texts(safety).contains("有1个共同好友"));
		assertTrue(AppHarness.texts(safety).contains("风险中等"));
		// The summary reads 0 deals, 1 common friend, a bound phone and a distance of 1.0 km.
		assertTrue(AppHarness.texts(safety).contains("卖家成交0次，共同好友1人，已绑定手机，距你1.0公里"));
		safety.findViewById(R.id.tv_friends_num).performClick();
		Activity friends = AppHarness.next(safety);
		assertTrue(friends instanceof SameFriendsLoadDataActivity);
		AppHarness.waitUntil(() -> AppHarness.texts(friends).contains("共同朋友"));
	}

	/** With the address book matched, the page asks to bind Weibo, then QQ, through their sign-ins. */
	@Test
	public void theSafetyPageBindsWeiboThenQq() {
		PhoneBook.fill("老同学", "13860000009");
		System.setProperty("standin.account", "60000005");
		UserInfo seller = AppHarness.register("13860000004", "secret4", "卖家午");
		UserInfo viewer = AppHarness.register("13860000005", "secret5", "买家戌");
		AppHarness.addPlacedItem(seller.getSessionId(), "旧台扇", 35, "两档", 39.9180, 116.3975, null, 0);
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(viewer);
		Activity main = AppHarness.start();
		// Four seconds of looper time let the app upload the filled phone book after start. The
		// wait then also requires isContactsUploaded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		AppHarness.waitUntil(() -> UserSession.isContactsUploaded() && AppHarness.scrollToItem(main, "旧台扇"));
		AppHarness.rowOf(AppHarness.viewWithText(main, "旧台扇"), R.id.home_item_root).performClick();
		ItemDetailActivity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("旧台扇"));
		detail.findViewById(R.id.btn_safe).performClick();
		Activity safety = AppHarness.next(detail);
		AppHarness.waitUntil(() -> AppHarness.texts(safety).contains("绑定新浪微博"));
		// Each tap of tv_more_contact runs the sign-in for the current prompt. The first tap moves
		// the page on to QQ, and the second hides ll_more_contact.
		safety.findViewById(R.id.tv_more_contact).performClick();
		AppHarness.waitUntil(() -> AppHarness.texts(safety).contains("绑定QQ账号"));
		safety.findViewById(R.id.tv_more_contact).performClick();
		AppHarness.waitUntil(() -> safety.findViewById(R.id.ll_more_contact).getVisibility() != View.VISIBLE);
	}
}
