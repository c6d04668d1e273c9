/*
 * Covers two app-wide behaviours that live outside any screen. The first is the CrashHandler,
 * installed at app start as the default uncaught-exception handler: it writes a crash-<digits>.log
 * file under xjylog in external files and then passes the exception to the previous handler. The
 * second is the ImageLoader's ImageCache, whose disk part follows media mount, unmount and eject
 * broadcasts. freshState resets the session and the static activity flags, because those survive
 * between tests in the same process.
 */
package com.wellatia.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.wellatia.AppHarness;
import com.wellatia.activity.MainActivity;
import com.wellatia.activity.StartActivity;
import com.wellatia.data.UserSession;
import com.wellatia.image.ImageCache;
import com.wellatia.image.ImageLoader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash log written on an uncaught exception, and the image disk cache following the SD card. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogAndCardTest {

	private Application app;

	@Before
	public void freshState() {
		UserSession.clearSession();
		// These static flags are not reset by a new Robolectric application, so a value left by
		// another test could change how the app starts.
		MainActivity.isAlive = false;
		StartActivity.isRunning = false;
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
		// The app installs the handler at its start.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// The handler in place is saved so the finally block can restore it even if the test
		// fails.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> passedOn = new AtomicReference<>();
		try {
			// A previous handler that records instead of ending the process, then the app's handler.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
			// Installing after the recording lambda makes that lambda the previous handler, which
			// the app's handler must call; passedOn shows that it did.
			CrashHandler.install(app);
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("卖东西时出错");
			});
			crashing.start();
			// The join is bounded to ten seconds so a handler that blocks cannot hang the suite.
			crashing.join(10000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertNotNull(passedOn.get());
		File[] logs = new File(app.getExternalFilesDir(null), "xjylog").listFiles();
		// Exactly one log file is expected: one crash in this test's external files directory.
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().matches("crash-\\d+\\.log"));
		String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		// The log begins with the exception's toString and a newline, followed by the stack trace.
		assertTrue(log, log.startsWith("java.lang.IllegalStateException: 卖东西时出错\n"));
		// The stack trace names this class because the throwing lambda is defined in it.
		assertTrue(log, log.contains("CrashLogAndCardTest"));
	}

	@Test
	public void diskCacheClosesWhenTheCardGoesAndReopensWhenItComes() {
		AppHarness.start();
		// AppHarness.start creates the loader, so getInstanceIfCreated has an instance to return
		// here.
		ImageCache cache = ImageLoader.getInstanceIfCreated().getImageCache();
		// The loader is static and may hold an earlier test's disk cache: start from this app's.
		cache.closeDiskCache();
		cache.initDiskCache(app);
		// An 8×8 ARGB_8888 bitmap is enough to produce a disk entry for the URL key.
		cache.put("http://img.example/1.jpg", new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertNotNull(cache.getFromDisk("http://img.example/1.jpg"));
		// Without the file: data the system adds: Robolectric registers manifest receivers by their actions only.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED));
		shadowOf(Looper.getMainLooper()).idle();
		// After unmount, disk lookups return null because the disk cache is closed.
		assertNull(cache.getFromDisk("http://img.example/1.jpg"));
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
		shadowOf(Looper.getMainLooper()).idle();
		// After mount the same key is found again, so the entry's files outlive the close and the
		// cache reopens onto them.
		assertNotNull(cache.getFromDisk("http://img.example/1.jpg"));
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT));
		shadowOf(Looper.getMainLooper()).idle();
		// Eject closes the disk cache in the same way as unmount.
		assertNull(cache.getFromDisk("http://img.example/1.jpg"));
	}
}
