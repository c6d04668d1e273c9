/*
 * Exercises the profile screen reached from the Mine tab: editing the nickname and region,
 * replacing the avatar through the camera and crop screens, and adding, editing and deleting a
 * shipping address. Each test registers a fresh user, and MineAccountTest.mine opens the Mine tab
 * for that user. The test then walks the screens by clicking, taking each started activity with
 * AppHarness.next and handing its result back to its parent with AppHarness.returnResult. It waits
 * for expected text to appear rather than idling for fixed times.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.login.MineAccountTest;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile and shipping addresses, reached from the Mine tab's profile row. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void loggedOut() {
		UserSession.clearSession();
	}

	/**
	 * Clicks the profile row and takes the started AccountInfoActivity. It does not return until
	 * the name field exists, because every caller edits or reads that field next.
	 */
	static AccountInfoActivity openProfile(Activity main) {
		main.findViewById(R.id.ll_profile).performClick();
		AccountInfoActivity info = AppHarness.next(main);
		AppHarness.waitUntil(() -> info.findViewById(R.id.et_name) != null);
		return info;
	}

	@Test
	public void editNickAndRegion() {
		Activity main = MineAccountTest.mine(AppHarness.register("13012020001", "prof11", "旧昵称"));
		AccountInfoActivity info = openProfile(main);
		((EditText) info.findViewById(R.id.et_name)).setText("新昵称");
		info.findViewById(R.id.tv_area).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.country)).setCurrentItem(4);
		((WheelView) picker.findViewById(R.id.city)).setCurrentItem(2);
		// Backing out of the picker applies the wheels' current items to tv_area. The assertion
		// pins index 4 of the first wheel and index 2 of the second to the region text shown.
		picker.onBackPressed();
		assertEquals("江苏省苏州市", ((TextView) info.findViewById(R.id.tv_area)).getText().toString());
		info.findViewById(R.id.tv_save).performClick();
		AppHarness.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		info.onBackPressed();
		// The profile screen is finished and its result is passed to the main screen, which must
		// then show the new nickname. Reopening the profile checks that both the nickname and the
		// region survive on a fresh screen.
		AppHarness.returnResult(main, info);
		AppHarness.waitUntil(() -> AppHarness.texts(main).contains("新昵称"));
		AccountInfoActivity again = openProfile(main);
		assertEquals("新昵称", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
		assertEquals("江苏省苏州市", ((TextView) again.findViewById(R.id.tv_area)).getText().toString());
	}

	@Test
	public void newAvatarFromTheCamera() throws Exception {
		Activity main = MineAccountTest.mine(AppHarness.register("13012020002", "prof22", "换头像"));
		AccountInfoActivity info = openProfile(main);
		// A camera is declared before the click, and with it the avatar button leads to
		// TakeAvatarPictureActivity.
		shadowOf(info.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
		info.findViewById(R.id.tv_edit_avatar).performClick();
		TakeAvatarPictureActivity camera = AppHarness.next(info);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		// Builds a solid 400×300 bitmap and compresses it to JPEG, so that onPictureTaken receives
		// decodable bytes without a real camera. The camera argument is passed as null.
		android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff3366cc);
		shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
		camera.onPictureTaken(jpeg.toByteArray(), null);
		com.wellatia.cropimage.CropImage crop = AppHarness.next(camera);
		crop.findViewById(R.id.save).performClick();
		// Once the crop is saved and its result returned, the camera screen must finish. Its
		// static avatarBitmap must be 100 pixels wide, not the 400 of the shot.
		AppHarness.returnResult(camera, crop);
		assertTrue(camera.isFinishing());
		assertEquals(100, TakeAvatarPictureActivity.avatarBitmap.getWidth());
		AppHarness.returnResult(info, camera);
		android.widget.ImageView avatar = (android.widget.ImageView) info.findViewById(R.id.iv_avatar);
		// The loader fades the downloaded picture in over its placeholder.
		AppHarness.waitUntil(() -> avatar.getDrawable() instanceof android.graphics.drawable.TransitionDrawable);
		// Layer 1 of the TransitionDrawable is the picture faded in. Its 100-pixel width shows
		// that the new avatar, not the placeholder, is what ends up displayed.
		android.graphics.drawable.Drawable shown = ((android.graphics.drawable.TransitionDrawable) avatar.getDrawable()).getDrawable(1);
		assertEquals(100, ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getWidth());
	}

	/**
	 * Returns null when no tv_address view exists. The delete step relies on this to tell that no
	 * address is listed.
	 */
	static String shownAddress(Activity manage) {
		TextView address = (TextView) manage.findViewById(R.id.tv_address);
		return address == null ? null : address.getText().toString();
	}

	@Test
	public void addEditAndDeleteAShippingAddress() {
		Activity main = MineAccountTest.mine(AppHarness.register("13012020003", "addr33", "收货人"));
		AccountInfoActivity info = openProfile(main);
		info.findViewById(R.id.rl_shipping_address).performClick();
		ManageAddressActivity manage = AppHarness.next(info);
		AppHarness.waitUntil(() -> manage.findViewById(R.id.tv_add_address) != null);
		manage.findViewById(R.id.tv_add_address).performClick();
		AddAddressActivity add = AppHarness.next(manage);
		((EditText) add.findViewById(R.id.et_name)).setText("张三");
		((EditText) add.findViewById(R.id.et_phone)).setText("13012020009");
		((EditText) add.findViewById(R.id.et_detail_address)).setText("长安街1号");
		((EditText) add.findViewById(R.id.et_post_code)).setText("100001");
		// The region picker is set to items 5 and 1. The shown address must then begin with that
		// region followed by the street typed above.
		add.findViewById(R.id.tv_city).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.country)).setCurrentItem(5);
		((WheelView) picker.findViewById(R.id.city)).setCurrentItem(1);
		picker.onBackPressed();
		// tv_to_be_defined submits the new address. The test waits for the add screen to finish
		// before passing its result back.
		add.findViewById(R.id.tv_to_be_defined).performClick();
		AppHarness.waitUntil(add::isFinishing);
		AppHarness.returnResult(manage, add);
		AppHarness.waitUntil(() -> "浙江省宁波市长安街1号".equals(shownAddress(manage)));

		manage.findViewById(R.id.iv_edit_address).performClick();
		EditAddressActivity edit = AppHarness.next(manage);
		assertEquals("张三", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
		// Only the street changes: the region stays the address's own.
		((EditText) edit.findViewById(R.id.et_detail_address)).setText("长安街2号");
		edit.findViewById(R.id.tv_save).performClick();
		AppHarness.waitUntil(edit::isFinishing);
		AppHarness.returnResult(manage, edit);
		AppHarness.waitUntil(() -> "浙江省宁波市长安街2号".equals(shownAddress(manage)));

		manage.findViewById(R.id.iv_edit_address).performClick();
		EditAddressActivity delete = AppHarness.next(manage);
		// Deleting asks for confirmation in a dialog, and btn_right confirms it.
		delete.findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		AppHarness.waitUntil(delete::isFinishing);
		AppHarness.returnResult(manage, delete);
		// After the delete, the add button must be back and no address row may remain.
		AppHarness.waitUntil(() -> manage.findViewById(R.id.tv_add_address) != null && shownAddress(manage) == null);
	}
}
