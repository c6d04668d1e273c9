/*
 * Exercises writing a post in the nearest zone, starting from the Nearby tab, through the zone
 * screen, to the 发帖 form. addPostScreen waits until the nearby fragment knows a zone before
 * tapping 我的小区, so the form opens for a real zone. The tests fill the title and content fields,
 * may shoot pictures through CameraFeed, and publish with tv_to_be_defined. Publishing is
 * asynchronous: success closes the form, shows a toast and opens the new post's detail. The last
 * test sets the standin.latitude property, and located() clears it after every test so it cannot
 * carry into later tests.
 */
package com.wellatia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.camera.CameraFeed;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.community.postdetail.PostDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 3: writing a post in a zone, with pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class WritePostTest {

	@Before
	public void clean() {
		CameraFeed.install();
		AppHarness.forgetLocation();
	}

	@After
	public void located() {
		System.clearProperty("standin.latitude");
	}

	/** Nearby tab → 我的小区 (the nearest zone) → 发帖. */
	private static Activity addPostScreen() {
		// Reading nearbyFragment and its zoneId by reflection lets the wait see fragment state
		// that has no visible text.
		Activity main = CommunitySteps.nearbyTab();
		// The zone count also comes with a list asked before the fix, which names no zone of mine.
		Object nearby = ReflectionHelpers.getField(main, "nearbyFragment");
		// Both conditions are required: the "身边的小区（4）" label alone can show while zoneId is still
		// 0.
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("身边的小区（4）")
				&& ReflectionHelpers.<Integer>getField(nearby, "zoneId") != 0);
		CommunitySteps.tapText(main, "我的小区");
		Activity zone = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(zone).contains("王府井"));
		CommunitySteps.tapText(zone, "发帖");
		return AppHarness.next(zone);
	}

	@Test
	public void aPostWithTwoPicturesOpensWithThem() {
		CommunitySteps.login(CommunitySteps.user("写帖人"));
		Activity add = addPostScreen();
		((EditText) add.findViewById(R.id.et_title)).setText("周末跳蚤市场");
		((EditText) add.findViewById(R.id.et_content)).setText("楼下空地，上午九点");
		// Tapping the first thumbnail's picture starts the camera for a result; the intent is
		// peeked so it can be passed back below.
		add.findViewById(R.id.thumbnail_item_1).findViewById(R.id.iv_picture).performClick();
		Intent pick = shadowOf(add).peekNextStartedActivityForResult().intent;
		TakeMultiPictureActivity camera = AppHarness.next(add);
		CameraFeed.shoot(camera);
		// Two shots must fill picture slots 1 and 2 on the detail screen, and the third slot is
		// expected to stay INVISIBLE.
		CameraFeed.shoot(camera);
		camera.findViewById(R.id.iv_next).performClick();
		shadowOf(add).receiveResult(pick, shadowOf(camera).getResultCode(), null);
		add.findViewById(R.id.tv_to_be_defined).performClick();
		// Closing the form is the signal that publishing succeeded; the success toast and the
		// detail activity are checked after it.
		AppHarness.waitUntil(() -> add.isFinishing());
		assertEquals("发帖成功~", ShadowToast.getTextOfLatestToast());
		Activity detail = AppHarness.next(add);
		assertEquals(PostDetailActivity.class, detail.getClass());
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("周末跳蚤市场"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_picture_2).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_picture_3).getVisibility());
	}

	@Test
	public void aTitleOrAContentIsEnoughButNotNeither() {
		CommunitySteps.login(CommunitySteps.user("只写标题"));
		Activity add = addPostScreen();
		// With both fields empty, the form shows a toast and stays open.
		add.findViewById(R.id.tv_to_be_defined).performClick();
		assertEquals("请输入标题和内容~", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.et_title)).setText("只有标题的帖子");
		add.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(() -> add.isFinishing());
		Activity detail = AppHarness.next(add);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("只有标题的帖子"));
	}

	@Test
	public void withNoFixPublishingSaysSoAndClosesTheProgress() {
		System.setProperty("standin.latitude", "");
		CommunitySteps.login(CommunitySteps.user("没定位"));
		Activity main = CommunitySteps.nearbyTab();
		CommunitySteps.tapText(main, "我的小区");
		Activity zone = AppHarness.next(main);
		CommunitySteps.tapText(zone, "发帖");
		Activity add = AppHarness.next(zone);
		((EditText) add.findViewById(R.id.et_content)).setText("没有位置");
		add.findViewById(R.id.tv_to_be_defined).performClick();
		// The failure is reported by toast, the progress dialog must already be dismissed, and the
		// form stays open so the text is not lost.
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(add.isFinishing());
	}
}
