/*
 * Hands out paths under one cache root: the external cache directory when the context has one, the
 * internal one otherwise. The root is split into http, tmp and record subdirectories. Each create
 * method first makes its subdirectory through makeDir, then returns a path that does not exist
 * yet, or null when the directory cannot be had. clearAllCaches empties the same three
 * subdirectories, while clearCookies works on the WebView cookie store alone.
 */
package com.wellatia.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;

/**
 * 缓存目录和临时文件的统一管理：外部缓存目录可用时用外部的，否则用应用内部缓存目录
 */
public class DiskManager {

	private static final String HTTP_DIR = "http";
	private static final String TMP_DIR = "tmp";
	private static final String RECORD_DIR = "record";

	/**
	 * Returns cache/name without creating it.
	 */
	public static File getCacheSubDir(Context context, String name) {
		// getExternalCacheDir returns null when shared storage is unavailable, so the root can
		// differ between calls, and files made under one root are not found under the other.
		File root = context.getExternalCacheDir();
		if (root == null) {
			root = context.getCacheDir();
		}
		return new File(root, name);
	}

	/**
	 * The file a download of url is cached in (named by the md5 of the url), or null when the
	 * cache directory cannot be made.
	 */
	public static File createHttpCacheFile(Context context, String url) {
		File dir = makeDir(context, HTTP_DIR);
		return dir != null ? new File(dir, AppUtils.md5(url)) : null;
	}

	/** 新的临时图片文件（尚未创建），目录不可用时返回 null */
	public static File createTmpImageFile(Context context) {
		File dir = makeDir(context, TMP_DIR);
		// Names are unique only to the millisecond: two calls within one millisecond return the
		// same path.
		return dir != null ? new File(dir, "img_" + System.currentTimeMillis() + ".jpg") : null;
	}

	/** 新的录音文件（尚未创建），目录不可用时返回 null */
	public static File createAudioFile(Context context) {
		File dir = makeDir(context, RECORD_DIR);
		return dir != null ? new File(dir, "voice_" + System.currentTimeMillis() + ".m4a") : null;
	}

	/**
	 * Deletes the downloaded files, temporary images and recordings kept here.
	 */
	public static void clearAllCaches(Context context) {
		deleteFiles(getCacheSubDir(context, HTTP_DIR));
		deleteFiles(getCacheSubDir(context, TMP_DIR));
		deleteFiles(getCacheSubDir(context, RECORD_DIR));
	}

	/** 清除 WebView 的 cookie（退出登录时） */
	public static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	private static File makeDir(Context context, String name) {
		File dir = getCacheSubDir(context, name);
		if (!dir.exists()) {
			// The mkdirs result is not read; the isDirectory test below catches both a failed
			// mkdirs and a plain file already sitting at that path.
			dir.mkdirs();
		}
		return dir.isDirectory() ? dir : null;
	}

	private static void deleteFiles(File dir) {
		// listFiles gives null for a missing directory, so clearing before anything was cached
		// does nothing; only entries directly inside dir are deleted.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
