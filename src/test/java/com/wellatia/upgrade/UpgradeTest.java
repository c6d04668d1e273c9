package com.wellatia.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.wellatia.AppHarness;
import com.wellatia.activity.MainActivity;
import com.wellatia.activity.StartActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.CheckVersionResponse;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Before
	public void freshState() {
		UserSession.clearSession();
		MainActivity.isAlive = false;
		StartActivity.isRunning = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Other tests share the stand-in: leave a release older than the app. */
	@After
	public void withdrawRelease() {
		AppHarness.SERVER.publishRelease(0, "0", "", new byte[0], false);
	}

	private static AlertDialog upgradeDialogAfterStart() {
		AppHarness.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static Intent clickUpdate(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void newReleaseIsDownloadedButNotInstalledWithAnotherSignature() throws Exception {
		byte[] apk = new byte[100000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		AppHarness.SERVER.publishRelease(5, "2.0", "修复了若干问题", apk, false);
		AlertDialog dialog = upgradeDialogAfterStart();
		assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
		Intent start = clickUpdate(dialog);
		assertEquals(AppUpgradeService.class.getName(), start.getComponent().getClassName());
		assertTrue(start.getStringExtra("Url").contains("/files/"));

		AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class, start).create().get();
		service.onStartCommand(start, 0, 1);
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The tap on the progress notification goes to the service itself.
		PendingIntent tap = service.notification.contentIntent;
		assertTrue(shadowOf(tap).isServiceIntent());
		assertEquals(AppUpgradeService.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
		AppHarness.waitUntil(() -> shadowOf(service).isStoppedBySelf());
		assertArrayEquals(apk, Files.readAllBytes(service.apkFile.toPath()));
		assertNull(shadowOf(notifications).getNotification(AppUpgradeService.NOTIFICATION_ID));
		// Not signed like the installed app: no install screen.
		assertFalse(service.isValidApk(service.apkFile.getPath()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aDownloadThatNeverConnectsReportsFailure() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AppUpgradeService.class)
				.putExtra("Url", "http://localhost:1/app.apk");
		AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class, start).create().get();
		service.onStartCommand(start, 0, 1);
		AppHarness.waitUntil(() -> shadowOf(service).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mandatoryReleaseAnswersAnyCheckWithTheUpgradeDialog() {
		AppHarness.SERVER.publishRelease(6, "3.0", "必须升级", new byte[] { 1, 2, 3 }, true);
		AlertDialog dialog = upgradeDialogAfterStart();
		assertEquals("必须升级", shadowOf(dialog).getMessage().toString());
		Intent start = clickUpdate(dialog);
		assertEquals(AppUpgradeService.class.getName(), start.getComponent().getClassName());
	}

	@Test
	public void sameVersionAsksForACommentFromTheThirdLaunchOn() {
		AppHarness.SERVER.publishRelease(1, "1.0", "", new byte[] { 1 }, false);
		for (int launch = 1; launch <= 3; launch++) {
			org.robolectric.shadows.ShadowDialog.reset();
			AppHarness.start();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			if (launch < 3) {
				// Lets the version answer arrive.
				long end = System.currentTimeMillis() + 1500;
				AppHarness.waitUntil(() -> System.currentTimeMillis() > end);
				assertFalse("launch " + launch, commentAsked());
			} else {
				AppHarness.waitUntil(UpgradeTest::commentAsked);
			}
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	private static boolean commentAsked() {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d instanceof com.wellatia.widget.CommentVoteDialog) {
				return true;
			}
		}
		return false;
	}

	private static boolean dialogFor509(int versionCode, int minSdk) {
		ShadowAlertDialog.reset();
		ApiResponse any = new CheckVersionResponse();
		any.parse("{\"code\":509,\"description\":\"d\",\"VersionCode\":" + versionCode + ",\"MinSdkInt\":" + minSdk
				+ ",\"ApkUrl\":\"http://127.0.0.1/a.apk\"}");
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog() != null;
	}

	@Test
	public void upgradeIsOfferedOnlyForANewerVersionThisDeviceCanRun() {
		Activity main = AppHarness.start();
		assertTrue(main instanceof MainActivity);
		assertTrue(dialogFor509(2, 1));
		assertFalse(dialogFor509(1, 1));
		assertFalse(dialogFor509(0, 1));
		assertFalse(dialogFor509(2, 99));
	}
}
