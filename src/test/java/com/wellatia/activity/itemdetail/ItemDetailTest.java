package com.wellatia.activity.itemdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.tencent.tauth.Tencent;
import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.map.AMapActivity;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;
import com.wellatia.widget.ScrollSelectView;
import com.wellatia.widget.ShowFullScreenImagesDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/** The fix this test's app took stays in LocationManager's statics: later tests start without one. */
	@After
	public void noLocationLeft() {
		AppHarness.forgetLocation();
	}

	private static void login(String phone, String nick) {
		UserInfo viewer = AppHarness.register(phone, "secret", nick);
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(viewer);
	}

	/** Starts the app, taps the item's row on Home and waits for its detail. */
	private static ItemDetailActivity openFromHome(String name) {
		Activity main = AppHarness.start();
		AppHarness.waitUntil(() -> AppHarness.scrollToItem(main, name));
		AppHarness.rowOf(AppHarness.viewWithText(main, name), R.id.home_item_root).performClick();
		ItemDetailActivity detail = AppHarness.next(main);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains(name));
		return detail;
	}

	@Test
	public void aHomeRowOpensTheItemsDetail() {
		UserInfo seller = AppHarness.register("13820000001", "secret1", "卖家戊");
		AppHarness.addPlacedItem(seller.getSessionId(), "旧吉他", 450, "音色很好", 39.9, 116.4, null, 0);
		login("13820000002", "买家己");
		ItemDetailActivity detail = openFromHome("旧吉他");
		List<String> texts = AppHarness.texts(detail);
		assertTrue(texts.contains("￥450"));
		assertTrue(texts.contains("音色很好"));
		assertTrue(texts.contains("卖家戊"));
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
		assertTrue(detail.getBottomBarFragment() instanceof BuyerBottomFragment);
	}

	@Test
	public void theOwnerGetsTheEditBarAndTheOwnerMenu() {
		UserInfo seller = AppHarness.register("13820000003", "secret3", "卖家庚");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(seller);
		AppHarness.addPlacedItem(seller.getSessionId(), "旧书桌", 200, "实木", 39.9, 116.4, null, 0);
		ItemDetailActivity detail = openFromHome("旧书桌");
		assertTrue(detail.getBottomBarFragment() instanceof OwnerEditBottomFragment);
		assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.drawer) instanceof OwnerMenuFragment);
		assertEquals(View.GONE, detail.findViewById(R.id.tv_complain).getVisibility());
		detail.findViewById(R.id.share).performClick();
		detail.findViewById(R.id.item_detail_bv_seller_ll_close_item).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		AppHarness.viewWithTextIn(confirm.getWindow().getDecorView(), "关闭").performClick();
		AppHarness.waitUntil(() -> detail.getBottomBarFragment() instanceof PromptClosedFragment);
	}

	@Test
	public void worthVoteAndComplaintReachTheServer() {
		UserInfo seller = AppHarness.register("13820000004", "secret4", "卖家辛");
		AppHarness.addPlacedItem(seller.getSessionId(), "旧鱼缸", 60, "不漏水", 39.9, 116.4, null, 0);
		login("13820000005", "看客壬");
		ItemDetailActivity detail = openFromHome("旧鱼缸");
		detail.findViewById(R.id.iv_worth).performClick();
		AppHarness.waitUntil(() -> "1".contentEquals(((android.widget.TextView) detail.findViewById(R.id.tv_worth_count)).getText()));

		detail.findViewById(R.id.tv_complain).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog reasons = ShadowDialog.getLatestDialog();
		ScrollSelectView wheel = (ScrollSelectView) reasons.findViewById(R.id.scroll_select_view);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2000, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
		reasons.findViewById(R.id.tv_complete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		AppHarness.viewWithTextIn(confirm.getWindow().getDecorView(), "举报").performClick();
		AppHarness.waitUntil(() -> !detail.findViewById(R.id.tv_complain).isEnabled());
		assertEquals("举报成功，我们会尽快处理~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theVoiceNotePlaysAndAPictureOpensFullScreen() throws IOException {
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		File voice = File.createTempFile("voice", ".amr");
		try (FileOutputStream out = new FileOutputStream(voice)) {
			out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3 });
		}
		UserInfo seller = AppHarness.register("13820000006", "secret6", "卖家癸");
		AppHarness.addPlacedItem(seller.getSessionId(), "旧收音机", 80, "能收台", 39.9, 116.4, voice.getPath(), 5);
		login("13820000007", "看客子");
		ItemDetailActivity detail = openFromHome("旧收音机");
		AppHarness.waitUntil(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());

		detail.onLargePicClick(0, false);
		AppHarness.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null);
	}

	@Test
	public void theFullScreenPicturesSurviveTheScreenBeingRecreated() {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		String files = AppHarness.SERVER.getUrl() + "files/";
		ShowFullScreenImagesDialog.show3(new ArrayList<>(Arrays.asList(files + "a", files + "b")), 1,
				host.get().getSupportFragmentManager());
		shadowOf(Looper.getMainLooper()).idle();
		host.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("dialog");
		assertEquals(2, ((ViewPager) dialog.getView().findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void theOwnersQqAndQzoneRowsShareThroughQqAndCopyLinkCopiesTheItemsUrl() {
		UserInfo seller = AppHarness.register("13820000010", "secret10", "卖家卯");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(seller);
		AppHarness.addPlacedItem(seller.getSessionId(), "旧滑雪板", 320, "一季", 39.9, 116.4, null, 0);
		ItemDetailActivity detail = openFromHome("旧滑雪板");
		detail.findViewById(R.id.share).performClick();
		detail.findViewById(R.id.recommend_qq_friend).performClick();
		AppHarness.waitUntil(() -> "已成功的分享给QQ好友~".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(Tencent.lastShare.getString("targetUrl").endsWith("/page/item-" + detail.itemDetail.itemId));
		Tencent.lastShare = null;
		detail.findViewById(R.id.recommend_qq_zone).performClick();
		AppHarness.waitUntil(() -> Tencent.lastShare != null);
		assertNotNull(Tencent.lastShare.getStringArrayList("imageUrl"));
		detail.findViewById(R.id.item_detail_bv_seller_ll_copy).performClick();
		android.content.ClipboardManager clip = (android.content.ClipboardManager) detail
				.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/page/item-" + detail.itemDetail.itemId));
	}

	@Test
	public void theSellerAndTheItemsZoneOpenTheirPages() {
		AppHarness.SERVER.addZone("珠江花城", 23.1291, 113.2644);
		UserInfo seller = AppHarness.register("13820000011", "secret11", "卖家辰");
		AppHarness.addPlacedItem(seller.getSessionId(), "旧婴儿床", 150, "榉木", 23.1292, 113.2645, null, 0);
		login("13820000012", "看客巳");
		ItemDetailActivity detail = openFromHome("旧婴儿床");
		detail.findViewById(R.id.item_detail_v_catch_click_user_info).performClick();
		Activity profile = AppHarness.next(detail);
		AppHarness.waitUntil(() -> AppHarness.texts(profile).contains("卖家辰"));
		detail.findViewById(R.id.item_detail_tv_location).performClick();
		Activity zone = AppHarness.next(detail);
		assertTrue(zone instanceof ZonePostListActivity);
		AppHarness.waitUntil(() -> AppHarness.texts(zone).contains("珠江花城"));
	}

	@Test
	public void theMapThumbOpensTheMapWithOneMarkerAtTheItem() {
		UserInfo seller = AppHarness.register("13820000008", "secret8", "卖家丑");
		AppHarness.addPlacedItem(seller.getSessionId(), "旧冰箱", 500, "双门", 31.23, 121.47, null, 0);
		login("13820000009", "看客寅");
		ItemDetailActivity detail = openFromHome("旧冰箱");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_map_thumb).getVisibility());
		detail.findViewById(R.id.iv_map_thumb).performClick();
		AMapActivity map = AppHarness.next(detail);
		AMap amap = ((com.amap.api.maps2d.SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		List<Marker> markers = amap.getMapScreenMarkers();
		assertEquals(1, markers.size());
		assertEquals(31.23, markers.get(0).getPosition().latitude, 1e-6);
		assertEquals(121.47, markers.get(0).getPosition().longitude, 1e-6);
		assertEquals("旧冰箱", markers.get(0).getTitle());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(4f, amap.getCameraPosition().zoom, 0.01f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(15f, amap.getCameraPosition().zoom, 0.01f);
	}
}
