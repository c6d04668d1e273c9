/*
 * Tests the photo editor reached from a freshly taken picture: rotate plus contrast, square crop,
 * and round focus. openEditor logs in a new user, takes one shot with CameraFeed and taps its
 * thumbnail; confirmAndReturn closes the open tool, then the editor, and hands the editor's result
 * back to the camera screen. The edited picture is then read from
 * TakeMultiPictureActivity.photoData and decoded for pixel checks. NATIVE graphics mode is used so
 * Bitmap pixels hold real values.
 */
package com.wellatia.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.SeekBar;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The photo editor, opened from a taken picture's thumbnail; its result replaces the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

	/**
	 * Set by openEditor and read by confirmAndReturn, so openEditor must come first in each test.
	 */
	private TakeMultiPictureActivity camera;

	@Before
	public void pictureTaken() {
		CameraFeed.install();
	}

	/**
	 * Every test passes a different phone number so each one registers its own user.
	 */
	private EditImageActivity openEditor(String phone) {
		camera = CameraFeed.publishAs(phone, "修图者");
		CameraFeed.shoot(camera);
		camera.findViewById(R.id.iv_add_image_1).performClick();
		return AppHarness.next(camera);
	}

	/**
	 * Tool panels are created after the tap that opens them, so each tap first waits for its view
	 * to exist.
	 */
	private static void tap(EditImageActivity editor, int id) {
		AppHarness.waitUntil(() -> editor.findViewById(id) != null);
		editor.findViewById(id).performClick();
	}

	/** Confirms the tool, then the editor, and hands the result back to the camera screen. */
	private Bitmap confirmAndReturn(EditImageActivity editor) {
		tap(editor, R.id.iv_confirm);
		// The first confirm applies the tool; the main toolbar, recognised by ll_rotate, must be
		// back before the second confirm, which finishes the editor.
		AppHarness.waitUntil(() -> editor.findViewById(R.id.ll_rotate) != null);
		tap(editor, R.id.iv_confirm);
		assertTrue(editor.isFinishing());
		AppHarness.returnResult(camera, editor);
		return picture(0);
	}

	/**
	 * The picture list holds raw JPEG bytes, decoded here for pixel checks.
	 */
	private static Bitmap picture(int index) {
		byte[] data = (byte[]) TakeMultiPictureActivity.photoData.get(index);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	@Test
	public void rotatedAndBrightenedPictureComesBackToTheList() {
		EditImageActivity editor = openEditor("13800140101");
		// Captured before editing so the result can be compared with the original size and colour.
		Bitmap taken = picture(0);
		tap(editor, R.id.ll_rotate);
		tap(editor, R.id.ll_rotate_right);
		tap(editor, R.id.iv_confirm);
		tap(editor, R.id.ll_contrast);
		AppHarness.waitUntil(() -> editor.findViewById(R.id.sb_progress) != null);
		((SeekBar) editor.findViewById(R.id.sb_progress)).setProgress(100);
		Bitmap edited = confirmAndReturn(editor);
		// Turned a quarter right: the blue upper half is now the right half, 51 levels brighter.
		assertEquals(taken.getHeight(), edited.getWidth());
		assertEquals(taken.getWidth(), edited.getHeight());
		// OR-ing in 0x0f0f0f turns any channel whose top four bits are all set into 0xff, so a
		// near-white JPEG pixel such as 0xfff4f8f2 counts as white.
		assertEquals(Color.WHITE, edited.getPixel(10, 10) | 0x0f0f0f);
		// Top-right corner of the result, compared with the top-left of the picture as taken,
		// which the test treats as the coloured half.
		int blue = edited.getPixel(edited.getWidth() - 10, 10);
		int before = taken.getPixel(10, 10);
		// Allows a difference of 4 levels for JPEG rounding.
		assertEquals(Color.blue(before) + 51, Color.blue(blue), 4);
		assertEquals(Color.red(before) + 51, Color.red(blue), 4);
	}

	@Test
	public void cropSquareCutsFourFifthsOfTheShortSide() {
		EditImageActivity editor = openEditor("13800140102");
		tap(editor, R.id.ll_cut);
		tap(editor, R.id.rl_square);
		Bitmap edited = confirmAndReturn(editor);
		// The crop result is checked only by its size: 384 pixels on each side.
		assertEquals(384, edited.getWidth());
		assertEquals(384, edited.getHeight());
	}

	@Test
	public void roundFocusBlursOutsideTheCircle() {
		EditImageActivity editor = openEditor("13800140103");
		Bitmap taken = picture(0);
		tap(editor, R.id.ll_focus);
		tap(editor, R.id.rl_round_focus);
		tap(editor, R.id.iv_confirm);
		AppHarness.waitUntil(() -> editor.findViewById(R.id.ll_rotate) != null);
		tap(editor, R.id.iv_confirm);
		AppHarness.returnResult(camera, editor);
		Bitmap focused = picture(0);
		// On the blue/white border: blurred at the edge, sharp in the middle.
		int y = taken.getHeight() / 2;
		// With a delta, assertNotEquals fails when the two reds lie within 40 of each other, so
		// the edge pixel must change by more than 40.
		assertNotEquals(Color.red(taken.getPixel(0, y)), Color.red(focused.getPixel(0, y)), 40);
		// In the middle the red value may move by at most 40.
		assertEquals(Color.red(taken.getPixel(taken.getWidth() / 2, y)),
				Color.red(focused.getPixel(taken.getWidth() / 2, y)), 40);
	}
}
