package com.wellatia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.community.postdetail.PostDetailActivity;
import com.wellatia.activity.edititem.EditSellingItemActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.data.mode.ItemIdResponse;
import com.wellatia.data.mode.UploadImageRequest;
import com.wellatia.data.mode.UploadImageResponse;
import com.wellatia.camera.CameraFeed;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.image.UrlBitmapFetcher;
import com.wellatia.data.mode.community.ImageInfo;
import com.wellatia.data.mode.community.PostDetail;
import com.wellatia.data.mode.community.PostDetailReq;
import com.wellatia.data.mode.community.PostDetailResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: editing a post from its owner menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class EditPostTest {

	@Before
	public void clean() {
		CameraFeed.install();
		AppHarness.forgetLocation();
	}

	@Test
	public void theOwnerEditsAPostKeepingItsZoneAndPictureAndAddingOne() {
		CommunitySteps.login(CommunitySteps.user("改帖人"));
		CommunitySteps.post("2", "旧标题", "旧内容", 1);
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("旧标题"));
		CommunitySteps.tapText(main, "旧标题");
		Activity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("更多"));
		CommunitySteps.tapText(detail, "更多");
		detail.findViewById(R.id.edit_post_button).performClick();
		Activity edit = AppHarness.next(detail);
		EditText title = (EditText) edit.findViewById(R.id.et_title);
		assertEquals("旧标题", title.getText().toString());
		ImageView first = (ImageView) edit.findViewById(R.id.thumbnail_item_1).findViewById(R.id.iv_picture);
		AppHarness.waitUntil(() -> first.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 64);
		title.setText("新标题");
		Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		edit.findViewById(R.id.thumbnail_item_2).findViewById(R.id.iv_picture).performClick();
		Intent pick = shadowOf(edit).peekNextStartedActivityForResult().intent;
		TakeMultiPictureActivity camera = AppHarness.next(edit);
		CameraFeed.shoot(camera);
		camera.findViewById(R.id.iv_next).performClick();
		shadowOf(edit).receiveResult(pick, shadowOf(camera).getResultCode(), null);
		edit.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(() -> edit.isFinishing());
		shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("新标题"));
		assertTrue(AppHarness.texts(detail).contains("中关村"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_picture_1).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_picture_2).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_picture_3).getVisibility());
	}

	@Test
	public void aPictureThatFailsToLoadKeepsItsSlot() throws JSONException {
		CommunitySteps.login(CommunitySteps.user("缺图人"));
		PostDetailReq read = new PostDetailReq();
		read.setPostId(CommunitySteps.post("2", "两张图", "一张打不开", 2));
		PostDetail post = ((PostDetailResp) read.loadData()).getPostDetail();
		ImageInfo broken = (ImageInfo) post.getImages().get(0);
		broken.decodeJson(new JSONObject().put("ImageId", broken.getImageId())
				.put("Small", AppHarness.SERVER.getUrl() + "files/missing"));
		Activity edit = Robolectric.buildActivity(EditPostActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EditPostActivity.class).putExtra("xjy_post_detail", post))
				.setup().get();
		View second = edit.findViewById(R.id.thumbnail_item_2);
		ImageView picture = (ImageView) second.findViewById(R.id.iv_picture);
		AppHarness.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 48);
		// Removing the second picture keeps the first, whose thumbnail did not load.
		second.findViewById(R.id.delete_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		edit.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(edit::isFinishing);
		List<?> images = ((PostDetailResp) read.loadData()).getPostDetail().getImages();
		assertEquals(1, images.size());
		assertEquals(broken.getImageId(), ((ImageInfo) images.get(0)).getImageId());
	}

	@Test
	public void overlappingFetchesReportEachPictureWithItsOwnUrl() {
		List<String> urls = new ArrayList<>();
		UrlBitmapFetcher fetcher = new UrlBitmapFetcher(RuntimeEnvironment.getApplication());
		fetcher.setCallback((bitmap, url) -> urls.add(url));
		String files = AppHarness.SERVER.getUrl() + "files/";
		fetcher.fetch(files + "first");
		fetcher.fetch(files + "second");
		AppHarness.waitUntil(() -> urls.size() == 2);
		assertTrue(urls.contains(files + "first"));
	}

	@Test
	public void editingAnItemPostOpensTheItemEditor() {
		UserInfo seller = CommunitySteps.user("卖车的");
		CommunitySteps.login(seller);
		AddItemRequest add = new AddItemRequest();
		add.setSessionId(seller.getSessionId());
		add.setName("二手电动车");
		add.setPrice(800);
		add.setDescription("电池新换的");
		add.setValidDays(7);
		add.setForSale(true);
		add.setHasLocation(true);
		add.setLatitude(39.9087);
		add.setLongitude(116.3975);
		UploadImageRequest picture = new UploadImageRequest();
		picture.setImageBytes(CameraFeed.jpeg(64, 48, 0x3366cc));
		picture.setSessionId(seller.getSessionId());
		add.setImages(Collections.singletonList(((UploadImageResponse) picture.loadData()).getImageId()));
		String itemId = ((ItemIdResponse) add.loadData()).getItemId();
		AppHarness.SERVER.addItemPost(itemId, "1");
		Activity main = CommunitySteps.nearbyTab();
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("二手电动车"));
		CommunitySteps.tapText(main, "二手电动车");
		Activity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("￥800"));
		CommunitySteps.tapText(detail, "更多");
		detail.findViewById(R.id.edit_post_button).performClick();
		AppHarness.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent editor = shadowOf(detail).getNextStartedActivity();
		assertEquals(EditSellingItemActivity.class.getName(), editor.getComponent().getClassName());
	}
}
