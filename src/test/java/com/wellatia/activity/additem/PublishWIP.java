package com.wellatia.activity.additem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.EditText;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.itemdetail.ItemDetailNewActivity;
import com.wellatia.camera.CameraFeed;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class PublishWIP {

	@Before
	public void device() {
		UserSession.clearSession();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
	}

	@Test
	public void publishAnItemWithTextFromTheCamera() {
		UserInfo user = AppHarness.register("13800140001", "secret1", "发布者");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_publish).performClick();
		try { AppHarness.waitUntil(() -> false); } catch (AssertionError e) {
			System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
			System.out.println("STARTED " + shadowOf(main).peekNextStartedActivity());
		}
		AppHarness.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		TakeMultiPictureActivity camera = AppHarness.next(main);
		camera.findViewById(R.id.take_picture_camera).performClick();
		try { AppHarness.waitUntil(() -> TakeMultiPictureActivity.photoData.size() == 1); } catch (AssertionError e) {
			System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			System.out.println("CAMERA " + org.robolectric.util.ReflectionHelpers.getField(camera, "camera") + " capturing " + org.robolectric.util.ReflectionHelpers.getField(camera, "capturing"));
			throw e;
		}
		camera.findViewById(R.id.iv_next).performClick();
		AddItemFirstActivity first = AppHarness.next(camera);
		first.findViewById(R.id.add_item_first_switch_text).performClick();
		((EditText) first.findViewById(R.id.add_item_et_description)).setText("九成新，自提");
		first.findViewById(R.id.iv_next).performClick();
		AddItemSecondActivity second = AppHarness.next(first);
		((EditText) second.findViewById(R.id.add_item_second_name)).setText("台灯");
		((EditText) second.findViewById(R.id.add_item_second_price)).setText("35");
		second.findViewById(R.id.iv_confirm).performClick();
		AppHarness.waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
		ItemDetailNewActivity detail = AppHarness.next(second);
		AppHarness.waitUntil(() -> AppHarness.texts(detail).contains("台灯"));
		System.out.println("DETAIL TEXTS " + AppHarness.texts(detail));
		assertTrue(camera.isFinishing());
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
