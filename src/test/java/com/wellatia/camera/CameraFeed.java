/*
 * Supplies a working camera for the photo tests: a Robolectric shadow of Camera that hands the
 * JPEG callback real image bytes, plus helpers to prepare the device, reach the camera screen and
 * take a picture. install must run before each test; it declares a back camera and resets the next
 * picture. publishAs then logs a new user in and taps Publish, and shoot waits until
 * TakeMultiPictureActivity.photoData has grown by one entry. Every shot delivers the bytes in
 * next, which jpeg builds as a half-coloured test image.
 */
package com.wellatia.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's camera shadow, handing the JPEG callback a real picture (Robolectric's own hands
 * it an empty array). Use with {@code @Config(shadows = CameraFeed.class)}.
 */
@Implements(Camera.class)
public class CameraFeed extends ShadowCamera {

	/** The next picture the camera takes. */
	public static byte[] next = jpeg(1280, 960, 0x3366cc);

	/**
	 * super runs with a null JPEG callback, so the parent shadow's own picture delivery never
	 * reaches the app; only the bytes in next are handed over.
	 */
	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		super.takePicture(shutter, raw, null);
		if (jpeg != null) {
			jpeg.onPictureTaken(next, null);
		}
	}

	/** A device with one back camera, nobody logged in, and the picture list empty. */
	public static void install() {
		UserSession.clearSession();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// Resetting here keeps a picture one test put into next from reaching the next test.
		next = jpeg(1280, 960, 0x3366cc);
	}

	/** Registers and logs in a user, starts the app and taps Publish; returns the screen it opens. */
	public static <T extends Activity> T publishAs(String phone, String nick) {
		// Each caller passes its own phone number, so registrations from different tests don't
		// collide.
		UserInfo user = AppHarness.register(phone, "secret1", nick);
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(user);
		Activity main = AppHarness.start();
		main.findViewById(R.id.tab_publish).performClick();
		// Publish opens the camera screen by starting an activity, so the test waits for that
		// intent before AppHarness.next builds it.
		AppHarness.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return AppHarness.next(main);
	}

	/** Takes a picture with the shutter button and waits until it is in the picture list. */
	public static void shoot(TakeMultiPictureActivity camera) {
		int before = TakeMultiPictureActivity.photoData.size();
		camera.findViewById(R.id.take_picture_camera).performClick();
		// The size is captured before the click, so the wait ends only once this shot's entry has
		// been added, whatever the list held before.
		AppHarness.waitUntil(() -> TakeMultiPictureActivity.photoData.size() == before + 1);
	}

	/** A JPEG of the given size, left half in the given colour, right half white. */
	public static byte[] jpeg(int width, int height, int rgb) {
		// Paints the whole frame white first, then colours the left width/2 columns; with an odd
		// width such as 1281, 640 columns are coloured and 641 stay white.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, width / 2, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			// Writing to an in-memory stream is not expected to fail, so the checked exception
			// becomes unchecked and the helper stays usable in field initialisers.
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
