/*
 * Collects static helpers for an Android app: HTTP image download, bitmap sizing and compression,
 * distance, price and count formatting, regex input checks, toasts and dialogs, device and network
 * queries, SharedPreferences access, and intents for calls, SMS and the app store. Most methods
 * stand alone and work on a Context, View or Activity passed in by the caller. The links between
 * them include showToastOnMainThread posting a ToastRunnable that calls showShortToast, showAlert
 * using DismissClickListener, getDefaultIconBytes delegating to compressToPng, and isSiteUrl and
 * getSimpleDomain building on extractHost. State shared outside the class includes the private
 * "settings" preferences file used by consumeBdPushFlag, setPublishSuccess and isPublishSuccess,
 * the process-wide http.keepAlive property, and the StrictMode policies.
 */
package com.wellatia.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatia.R;
import com.wellatia.XJYApplication;
import com.wellatia.image.ImageLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils {
	
	/**
	 * Buffer size in bytes (8 KiB) for the stream that wraps the HTTP response in downloadBitmap.
	 */
	public static final int    BUFFER_SIZE = 8*1024;
	/**
	 * Timeouts in milliseconds given to HttpURLConnection: 10 s to connect and 20 s for each
	 * blocking read.
	 */
	public static final int    CONNECT_TIMEOUT = 10000;
	public static final int    READ_TIMEOUT = 20000;
	
	public static final String NO_DATA_MESSAGE = "没有获取到数据，网络好像出问题了？";
	
	public static final String NO_NETWORK_MESSAGE = "没有网络连接，请检查网络设置~";
	
	/**
	 * 检测系统是否是老版本，在 Android 2.2 以下返回 <tt>true</tt>。
	 * @return 如果系统版本在 Android 2.2 以下返回 <tt>true</tt>。
	 */
	public static boolean isLegacySdk() {
		return android.os.Build.VERSION.SDK_INT < 8;
	}
	
	/**
	 * 在老版本系统上不使用 Keep-alive。
	 */
	public static void disableKeepAliveOnLegacySdk() {
		// System properties are process-wide, so this setting is seen by all code in the process,
		// not only by downloadBitmap.
		if (isLegacySdk()) {
			System.setProperty("http.keepAlive", "false");			
		}
	}
	
	/**
	 * @param context The Context to track.
	 * @return Application memory class in megabytes.
	 */
	public static int getMemoryClassMb(Context context) {
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getMemoryClass();
	}
	
	/**
	 * @return Android 3.1 及以上使用 <tt>getByteCount()</tt>，
	 *         否则为 <tt>getRowBytes()</tt> 与 <tt>getHeight()</tt> 之积。
	 */
	@SuppressLint("NewApi")
	public static int getBitmapSize(Bitmap bitmap) {
		// Before API 12 the size is computed by hand: a 100x50 ARGB_8888 bitmap has 400 bytes per
		// row, so the result is 400 * 50 = 20000.
		int version = android.os.Build.VERSION.SDK_INT;
		if (version >= 12) {
			return bitmap.getByteCount();
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

	/**
	 * Download the specified image from the Internet binds it to bitmap. Returns
	 * null if an error occurred.
	 * 
	 * @param urlString The http URL ends with the image.
	 * @return Returns an bitmap that contains the downloaded image, or null if an error
	 *         occurred.
	 */
	public static Bitmap downloadBitmap(String urlString) {
		HttpURLConnection urlConnection = null;
		BufferedInputStream inputStream = null;
		Bitmap bitmap = null;
		// Blocks the calling thread for the whole request, within the connect and read timeouts; a
		// malformed URL or any IOException prints the stack trace and leaves the result null.
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
			urlConnection.setReadTimeout(READ_TIMEOUT);
			inputStream = new BufferedInputStream(urlConnection.getInputStream(), BUFFER_SIZE);
			bitmap = ImageLoader.decodeStream(inputStream);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block runs on success and on failure, releasing the connection and
			// closing the buffered stream; a failure to close is only logged.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Turns a distance in metres into a label: 0 gives a fixed current-position text, negatives
	 * give "-", and positive values get a "<" prefix.
	 */
	public static String formatDistance(int distance) {
		String distanceDesc = "-";
		if (distance > 0 &&  distance < 1000) {
			// Takes the last decimal digit through a string round trip; for positive input it is
			// 0..9.
			distanceDesc = String.valueOf(distance % 10);
			int ones = Integer.parseInt(distanceDesc);
			// Under 1 km the value is raised to the next number ending in 5: 20 and 23 both give
			// <25m, and 27 gives 27 - 7 + 15 = 35, so <35m.
			if (ones == 0) {
				distanceDesc = String.valueOf(distance + 5);
			} else if (ones > 0) {
				if (ones > 5 && ones < 10) {
					distanceDesc = String.valueOf(distance - ones + 15);
				} else if (ones <= 5) {
					distanceDesc = String.valueOf(distance - ones + 5);
				} else {
					return "-";
				}
			} else {
				return "-";
			}
			distanceDesc += "m";
			return "<" + distanceDesc; // 25m --> <25m
		} else if (distance >= 1000 && distance < 10000) {
			int hundreds = distance % 100;
			if (hundreds >= 0) {
				// From 1000 to 9999 m the value is shown in km with two decimals: 2150 / 1000 =
				// 2.15, giving <2.15km.
				NumberFormat nf = new DecimalFormat(".00");
				distanceDesc = String.valueOf(nf.format((double) distance / 1000));
			} else {
				return "-";
			}
			distanceDesc += "km";
			return "<" + distanceDesc; // 2.1km --> <2.1km
		} else if (distance >= 10000) {
			// From 10 km on, one decimal is kept: 12345 / 1000 = 12.345 is formatted as 12.3,
			// giving <12.3km.
			NumberFormat nf = new DecimalFormat(".0");
			distanceDesc = String.valueOf(nf.format((double) distance / 1000)) + "km";
			return "<" + distanceDesc; // 2.1km --> <2.1km
		} else if (distance == 0) {
			// Exactly zero gives the current-position text; negative distances match no branch and
			// return "-".
			distanceDesc = "当前位置";
		}
		return distanceDesc;
	}
	
	/**
	 * Returns the toast that was shown, or null without showing anything when context or msg is
	 * null; the toast is centred on screen.
	 */
	public static Toast showShortToast(Context context, String msg) {
		Toast toast = null;
		if (context != null && msg != null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);			
			toast.show();
		}
		return toast;
	}
	
	public static void showToastOnMainThread(Context context, String msg) {
		if (context != null && msg != null) {
			// Posting to a Handler on the main looper lets worker threads call this; ToastRunnable
			// later creates and shows the toast on the main thread, holding the context until
			// then.
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, msg));			
		}
	}
	
	public static Toast showLongToast(Context context, String msg) {
		Toast toast = null;
		if (context != null && msg != null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		return toast;
	}
	
	public static void showNoDataToast(Context context) {
		if (context != null) {
			Toast toast = Toast.makeText(context, NO_DATA_MESSAGE, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();			
		}
	}
	
	public static void showNoNetworkToast(Context context) {
		if (context != null) {
			Toast toast = Toast.makeText(context, NO_NETWORK_MESSAGE, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();			
		}
	}
	
	/**
	 * Returns the MD5 digest of the string's bytes in the platform default charset as 32 lowercase
	 * hex characters, or null for null input or when MD5 is unavailable.
	 */
	public static String md5(String pass) {
        String resultString = null;
        if (pass != null) {
	        MessageDigest md = null;
	        try {
	            md = MessageDigest.getInstance("MD5");
	            md.reset();
	            md.update(pass.getBytes());
	            byte[] digest = md.digest();
	            int applen = digest.length;
	            StringBuilder md5Str = new StringBuilder(2 * applen);
	            for (int i = 0; i < applen; ++i) {
	                // Each signed byte is masked before the shift so sign extension cannot leak
	                // in: 0xAB gives high nibble 10 and low nibble 11, written as "ab".
	                md5Str.append(Character.forDigit((digest[i] & 0xF0) >> 4, 16));
	                md5Str.append(Character.forDigit(digest[i] & 0xF, 16));
	            }
	            resultString = md5Str.toString();
	        } catch (NoSuchAlgorithmException e) {
	        	e.printStackTrace();
	        }        	
        }
        return resultString;
    }
	
	public static void doNothing(String name, String pwd) {
		// Do nothing
	}
	
	/**
	 * Replaces the view's background with a state list whose pressed state is a darkened bitmap
	 * copy; a view with no background is left alone.
	 */
	public static void makePressedBackground(View v) {
		Drawable src = v.getBackground();
		if (src != null) {
			// Draw a darker copy of src into a bitmap
			BitmapDrawable darker = null;
			Bitmap dest = null;
			int srcWidth = src.getIntrinsicWidth();
			int srcHeight = src.getIntrinsicHeight();
			// The bitmap takes the drawable's intrinsic size, so the background must report a
			// positive width and height; createBitmap rejects zero or negative sizes, such as the
			// -1 a plain colour drawable reports.
			dest = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(dest);
			// Multiplying each channel by 0xA0/0xFF darkens it to about 63%; the filter is cleared
			// right after drawing so the same drawable still paints normally as the unpressed
			// state.
			src.setColorFilter(0xFFA0A0A0, PorterDuff.Mode.MULTIPLY); // darker src
			// The bounds must cover the canvas, or draw would use whatever bounds the drawable had
			// before.
			src.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			src.draw(canvas);
			src.clearColorFilter();
			darker = new BitmapDrawable(dest);
			// Set srcDrawable as default bg. and darker bg. as pressed
			StateListDrawable backIdSlDrawable = new StateListDrawable();
			// The pressed entry must be added first: StateListDrawable takes the first matching
			// state set, and the empty set matches every state, so adding it first would hide the
			// pressed copy.
			backIdSlDrawable.addState(new int[] { android.R.attr.state_pressed }, darker);
			backIdSlDrawable.addState(new int[] {}, src);
			v.setBackgroundDrawable(backIdSlDrawable);
        }
	}
	
	public static boolean isMobilePhone(String str) {
		boolean result = false;
		if (str == null) {
			return result;
		}
		// Trims first, then requires exactly 11 digits starting with 1, for example "13800000000".
		str = str.trim();
		String regex = "^1\\d{10}$";
		Pattern p = Pattern.compile(regex);
		result = p.matcher(str).matches();
		return result;
	}
	
	/**
	 * 可检测字符串中所有的手机号码，但对非手机号的边界支持不好。
	 * @return Pattern <tt>1\d{10}</tt>
	 */
	public static Pattern mobilePhonePattern() {
		return Pattern.compile("1\\d{10}");
	}
	
	/**
	 * 用于匹配字符串中的网址。
	 * @return Pattern <tt>((https?|ftp)://|(www|ftp)\.)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]</tt>
	 */
	public static Pattern urlPattern() {
		return Pattern.compile("((https?|ftp)://|(www|ftp)\\.)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
	}
	
	public static boolean isEmail(String str) {
		boolean result = false;
		if (str == null) {
			return result;
		}
		str = str.trim();
		result = Patterns.EMAIL_ADDRESS.matcher(str).matches();
		return result;
	}
	
	public static boolean isValidUsername(String username) {
		String pattern = "^[a-zA-Z0-9]{6,16}$";
		// The argument must not be null, since matches is called on it; accepts 6 to 16 ASCII
		// letters or digits, with no trimming.
		return username.matches(pattern);
	}
	
	public static boolean isSixDigitCode(String authCode) {
		if (authCode == null) {
			return false;
		}
		authCode = authCode.trim();
		// String.matches tests the whole string, so exactly six digits are needed after trimming:
		// "123456 " passes and "1234567" fails.
		String regex = "\\d{6}";
		return authCode.matches(regex);
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// False when there is no active network or it is not yet connected.
		return networkInfo != null && networkInfo.isConnected();
	}
	
	/**
	 * @return True if external storage is removable (like an SD card),
	 *         false otherwise.
	 */
	public static boolean isStorageRemovable() {
		// Below API 9 the query is not available, so storage is taken to be removable.
		return android.os.Build.VERSION.SDK_INT >= 9 ? Environment.isExternalStorageRemovable() : true;
	}
	
	/**
	 * 根据屏幕方向设置相机预览的显示方向。
	 */
	public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		int degrees = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		// Maps the display rotation constant to degrees; ROTATION_0 and any other value stay 0.
		switch (rotation) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			default:
				break;
		}
		int result;
		// Front camera: the rotation is added to the sensor orientation and the sum is inverted to
		// undo the mirror; sensor 270 with rotation 90 gives (270 + 90) % 360 = 0, then (360 - 0)
		// % 360 = 0.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else {
			// Back camera: the rotation is subtracted, and adding 360 keeps the result
			// non-negative; sensor 90 with rotation 270 gives (90 - 270 + 360) % 360 = 180.
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}
	
	public static boolean isHoneycombOrNewer() {
		return android.os.Build.VERSION.SDK_INT >= 11;
	}
	
	public static boolean isGingerbreadMr1OrNewer() {
		return android.os.Build.VERSION.SDK_INT >= 10;
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		try {
			PackageManager pm = context.getPackageManager();
			// Only whether NameNotFoundException is thrown matters; the returned PackageInfo is
			// discarded.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	/**
	 * Registers a receiver of the app's own broadcasts so other apps can't send to it: not exported
	 * from API 33, where the flag exists.
	 */
	public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public static boolean isWeChatInstalled(Context context) {
		return isPackageInstalled(context, "com.tencent.mm");
	}
	
	public static String formatPrice(double price) {
		// Always two decimal places and at least one integer digit: 5 gives "5.00" and 0.5 gives
		// "0.50".
		NumberFormat nf = new DecimalFormat("0.00");
		return nf.format(price);
	}
	
	public static String getMetaDataString(Context context, String key) {
		String metaDataString = null;
		// Returns null when context or key is null, when the package lookup fails, when the app
		// has no meta-data bundle, or when the entry is missing or not stored as a String, since
		// Bundle.getString returns null for other types.
		if (context != null && key != null) {
			ApplicationInfo appInfo = null;
			try {
				PackageManager packageManager = context.getPackageManager();
				appInfo = packageManager.getApplicationInfo(context.getPackageName(), 
						PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (appInfo != null) {
					bundle = appInfo.metaData;
				}
				if (bundle != null) {
					metaDataString = bundle.getString(key);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// 返回空
			}
		}
		return metaDataString;
	}
	
	@TargetApi(9)
	public static void enableStrictMode() {
		// Detects every violation type on this thread and in the VM but only logs them, so the app
		// keeps running.
		StrictMode.ThreadPolicy.Builder threadPolicyBuilder =
				new StrictMode.ThreadPolicy.Builder()
						.detectAll()
						.penaltyLog();
		StrictMode.VmPolicy.Builder vmPolicyBuilder =
				new StrictMode.VmPolicy.Builder()
						.detectAll()
						.penaltyLog();
		StrictMode.setThreadPolicy(threadPolicyBuilder.build());
		StrictMode.setVmPolicy(vmPolicyBuilder.build());
	}
	
	public static boolean consumeBdPushFlag(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		// Reads the flag with a default of true and clears it when set, so the first call on a
		// fresh install returns true and later calls return false until something writes it back;
		// commit writes synchronously before returning.
		boolean usingBdPush = settings.getBoolean("use_bd_push", true);
		if (usingBdPush) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("use_bd_push", false);
			editor.commit();
		}
		return usingBdPush;
	}
	
	/**
	 * Display a simple alert dialog with the title, message and positive button.
	 */
	public static void showAlert(Context context, String title, String message, String positiveButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title)
			   .setMessage(message)
			   .setPositiveButton(positiveButton, new DismissClickListener());
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	@SuppressLint("NewApi")
	public static void setBackgroundCompat(View view, Drawable background) {
		// View.setBackground exists from API 16; older versions use setBackgroundDrawable, which
		// has the same effect.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			view.setBackground(background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}
	
	public static Spannable createPriceSpannable(Context context, int price) {
		int redColor = context.getResources().getColor(R.color.text_red);
		int start = 0;
		String text = "";
		// A price of 120 gives "价格￥120" with red from index 2, covering "￥120"; zero or a negative
		// price gives "价格面议" with start 4 equal to the length, so the span covers no characters.
		if (price > 0) {
			start = "价格".length();
			text = "价格￥" + price;
		} else {
			start = "价格面议".length();
			text = "价格面议";
		}
		Spannable result = new SpannableString(text);
		Object colorCharacterStyle = new ForegroundColorSpan(redColor);
		// EXCLUSIVE_INCLUSIVE lets text inserted at the end of the span take on the red colour.
		result.setSpan(colorCharacterStyle, start, text.length(), 
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return result;
		
	}
	
	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog result = new ProgressDialog(context);
		// Spinner style that does not cancel on an outside touch; the caller still has to show the
		// dialog.
		result.setIndeterminate(false);
		result.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		result.setCanceledOnTouchOutside(false);
		return result;
	}
	
	public static String formatCount(int count) {
		// Caps the display at six digits: 1000000 and above give "999999+", and everything else,
		// negatives included, is printed as is.
		if (count > 999999) {
			return "999999+";
		} else {
			return String.valueOf(count);
		}
	}
	
	public static byte[] getDefaultIconBytes(Context context) {
		byte[] result = null;
		// Decodes the launcher icon and passes it to compressToPng with recycle set, since the
		// bitmap is local; returns null when decoding fails.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		if (bitmap != null) {
			result = AppUtils.compressToPng(bitmap, true);
		}
		return result;
	}
	
	/**
	 * 以 long 的位模式保存 double 值。
	 */
	public static SharedPreferences.Editor putDouble(SharedPreferences.Editor editor, String key, double value) {
		// Stores the raw bit pattern as a long, so the value must be read back through getDouble
		// to get the double again.
		return editor.putLong(key, Double.doubleToRawLongBits(value));
	}
	
	public static double getDouble(SharedPreferences prefs, String key, double defaultValue) {
		// The default is converted to bits as well, so a missing key returns defaultValue
		// unchanged.
		return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
	}
	
	public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality hint of 100 is ignored; the bitmap is recycled right
		// after compress, so the caller must not use it again when recycle is true.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] result = byteArrayOutputStream.toByteArray();
		try {
			byteArrayOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Same flow as compressToPng, but with a caller-chosen format and quality from 0 to 100,
		// which lossy formats such as JPEG use.
		bitmap.compress(format, quality, byteArrayOutputStream);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] result = byteArrayOutputStream.toByteArray();
		try {
			byteArrayOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void copyToClipboard(Context context, String msg) {
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(
				Context.CLIPBOARD_SERVICE);
		// Uses the text-only android.text.ClipboardManager, which replaces the clipboard contents
		// with msg.
		clipboardManager.setText(msg);
	}
	
	public static void dialPhone(Context context, String phoneNumber) {
		String uriText = "tel:" + phoneNumber;
		// ACTION_CALL starts the call directly, which needs the CALL_PHONE permission; without it
		// startActivity throws SecurityException and a toast is shown instead.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(uriText));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			AppUtils.showShortToast(context, "对不起，出错了~");
		} catch (java.lang.SecurityException e) {
			e.printStackTrace();
			AppUtils.showShortToast(context, "无法拨打电话");
		}
	}
	
	public static void sendSms(Context context, String phoneNumber, String message) {
		String uriText = "smsto:" + phoneNumber;
		// smsto: opens a message composer addressed to phoneNumber, with sms_body filling in the
		// text; a missing handler and a permission failure both become toasts.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriText));
		intent.putExtra("sms_body", message);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			AppUtils.showShortToast(context, "没有发送短信的应用~");
		} catch (java.lang.SecurityException e) {
			e.printStackTrace();
			AppUtils.showShortToast(context, "没有权限，无法发送短信");
		}
	}	
	
	public static void sendSmsWithBody(Context context, String message) {
		// A bare smsto: URI leaves the recipient blank for the user to fill in.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
		intent.putExtra("sms_body", message);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			AppUtils.showShortToast(context, "没有发送短信的应用~");
		} catch (java.lang.SecurityException e) {
			e.printStackTrace();
			AppUtils.showShortToast(context, "没有权限，无法发送短信");
		}
	}	
	
	/**
	 * 为URL拼接 push 和 from 参数，URL 为空时返回 null。
	 */
	public static String appendPushParams(String url, String pushId) {
		String result = null;
		if (url != null) {
			result = url;
			if (!url.contains("?")) {
				result += "?";
			} else {
				result += "&";
			}
			result += String.format("push=%s&from=%s", pushId, XJYApplication.appInfo);
			
		}
		return result;
	}
	
	/**
	 * 将 dp 值转换为像素。
	 * @param view 当前控件
	 * @param dp 要转换的值
	 */
	public static int dpToPx(View view, int dp) {
		Resources r = view.getResources();
		// Adding 0.5 before the int cast rounds to nearest for positive values: at density 1.5, 3
		// dp gives 4.5 + 0.5 = 5 px, and 10 dp gives 15.5, cut to 15.
		double px = (float) dp * r.getDisplayMetrics().density + 0.5;
		return (int) px;
	}
	
	/**
	 * 使用 Context 转换
	 * @param context 当前 Context
	 * @param dp 要转换的值
	 */
	public static int dpToPxFromContext(Context context, int dp) {
		Resources r = context.getResources();
		double px = (float) dp * r.getDisplayMetrics().density + 0.5;
		return (int) px;
	}
	
	/**
	 * @return 匹配文本中本站链接的模式。
	 */
	private static Pattern siteUrlPattern() {
		// Matches an optional http or https scheme, any number of subdomain labels and the site
		// domain, then an optional path or query that starts with / or ?.
		return Pattern.compile("(https?://)?([A-Za-z0-9]*\\.)*shopsite\\.example((/|\\?)[-A-Za-z0-9+&@#/%?=~_|!:,.;]*)?");
	}
	
	/**
	 * 为文本中所有本站的链接添加到 Linkify 的处理列表中。
	 * 并为 TextView 对象添加 LinkMovementMethod 实例来响应用户的点击。
	 */
	public static void linkifyLinks(TextView textView) {
		if (textView != null) {
			// Each match of the pattern becomes a clickable URL span that carries the given scheme
			// prefix; the LinkMovementMethod is needed because a TextView does not pass taps to
			// its link spans without it.
			Linkify.addLinks(textView, siteUrlPattern(), "erhuohttp://");
			textView.setMovementMethod(LinkMovementMethod.getInstance());			
		}
	}
	
	/**
	 * 判断 URL 的主机是否属于本站。
	 */
	public static boolean isSiteUrl(String urlString) {
		boolean result = false;
		try {
			// Compares the parsed host case-insensitively, so "Shop.ShopSite.example" counts but
			// "notshopsite.example" does not, because endsWith requires the leading dot; any
			// exception leaves the result false.
			String host = extractHost(urlString).toLowerCase(Locale.US);
			result = host.equals("shopsite.example") || host.endsWith(".shopsite.example");
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return result;
	}
	
	/**
	 * 将 Bundle 中的字符串值编码为 URL 查询串，失败或为空时返回 null。
	 */
	public static String encodeBundle(Bundle bundle) {
		if (bundle != null && bundle.size() > 0) {
			try {
				StringBuilder sb = new StringBuilder();
				// Only String values are kept, since getString returns null for other types; keys
				// and values are UTF-8 form-encoded, so {q: "a b"} becomes "q=a+b", and pairs
				// follow keySet order.
				for (String key : bundle.keySet()) {
					String value = bundle.getString(key);
					if (value != null) {
						sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
								.append(URLEncoder.encode(value, "UTF-8")).append("&");
					}
				}
				String result = sb.toString();
				// If no value was a String the builder stays empty, and "" is returned rather than
				// null.
				if (result.length() > 0) {
					// 去掉末尾多余的 "&"
					result = result.substring(0, result.length() - 1);
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 提取 URL 中的主机名（不含端口）。
	 * @return 主机名，URL 为空时返回空串。
	 */
	private static String extractHost(String urlString) {
		if (urlString == null || urlString.length() == 0) {
			return "";
		}
		int start = urlString.indexOf("//");
		if (start == -1) {
			start = 0;
		} else {			
			start += 2;
		}
		int end = urlString.length();
		for (int i = start; i < urlString.length(); i++) {
			char c = urlString.charAt(i);
			if (c == '/' || c == '?' || c == '#' || c == '\\') {
				end = i;
				break;
			}
		}
		// Searching backwards from just before the cut means an @ in the path or query is ignored.
		int at = urlString.lastIndexOf('@', end - 1);
		if (at >= start) {
			start = at + 1;
		}
		// Searching from start means the scheme's own colon already lies behind it.
		int colon = urlString.indexOf(':', start);
		if (colon > 0 && colon < end) {
			end = colon;
		} 
		return urlString.substring(start, end);
	}
	
	/**
	 * e.g. www.example.com --> example.com
	 * @return 返回不包含子域名的域名。
	 */
	private static String getSimpleDomain(String urlString) {
		// Walks the dots left to right until the next dot is the last one, keeping the final two
		// labels: "a.b.c.d" moves start to 2 and then to 4 and returns "c.d"; a host with one dot
		// or none is returned whole.
		String host = extractHost(urlString);
		int start = 0;
		int dot = host.indexOf('.');
		int lastDot = host.lastIndexOf('.');
		while (dot < lastDot) {
			start = dot + 1;
			dot = host.indexOf('.', start);
		}
		start = start > 0 ? start : 0;
		return host.substring(start);
	}
	
	public static void setViewBackground(ImageView imageView, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= 16) {
			imageView.setBackground(drawable);
		} else {
			imageView.setBackgroundDrawable(drawable);
		}
	}
	
	public static void underline(TextView view) {
		if (view != null) {
			// ORs the flag in so that existing paint flags, such as anti-aliasing, are kept.
			view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
	}
	
	public static void setPublishSuccess(Context context, boolean success) {
		SharedPreferences prefs = context.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Uses the same "settings" file as consumeBdPushFlag; commit writes synchronously, and
		// isPublishSuccess reads false until this stores true.
		editor.putBoolean("publish_success", success);
		editor.commit();
	}
	
	public static boolean isPublishSuccess(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		return prefs.getBoolean("publish_success", false);
	}
	
	public static DisplayMetrics getDisplayMetrics2(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills the metrics from the activity's default display; getScreenWidth and
		// getScreenHeight read the pixel sizes from it.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
	
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = getDisplayMetrics2(activity);
		return metrics.widthPixels;
	}
	
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = getDisplayMetrics2(activity);
		return metrics.heightPixels;
	}
	
	public static View createSpacer(Context context, int height) {
		TextView spacer = new TextView(context);
		// The height is given in dp and converted; the width is a fixed 3 px.
		spacer.setHeight(AppUtils.dpToPxFromContext(context, height));
		spacer.setWidth(3);
		return spacer;
	}
	
	/**
	 * 判断网络是否是 Wifi。
	 * @return 若网络是 Wifi 返回 true，否则返回 false。
	 */
	public static boolean isWifiConnected(Context context) {
		final boolean isWiFi;
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
		        Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
		// Checks only the active network's type, without isConnected, unlike isNetworkAvailable;
		// no active network gives false.
		if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
		    isWiFi = true;
		} else {
			isWiFi = false;
		}
		return isWiFi;
	}
	
	public static void openMarket(Context context) {
		try {
			// Opens this app's store page through a market: URI; lookup or launch failures,
			// including a device with no handler for the scheme, are only logged, with no message
			// to the user.
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			String marketUri = "market://details?id=" + info.packageName;
			context.startActivity(new Intent(
					Intent.ACTION_VIEW, Uri.parse(marketUri)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the top of the window's visible display frame, i.e. the status
	 * bar height. Only meaningful after the view has been laid out.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect rect = new Rect();
		Window win = activity.getWindow();
		View view = win.getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}
	
	public static List<String> toList(String[] elements) {
		List<String> list = null;
		// Never returns null: null or empty input gives an empty mutable list, and otherwise the
		// elements are copied in order, nulls included.
		if (elements == null || elements.length == 0) {
			list = new ArrayList<String>(1);
		} else {
			list = new ArrayList<String>(elements.length);
			for (String element : elements) {
				list.add(element);
			}
		}
		return list;
	}
	
	/**
	 * 去除首尾空白后，去掉 {@code text} 头部连续出现的 {@code prefix}。
	 */
	public static String stripPrefixes(String text, String prefix) {
		String result;
		if (text == null) {
			result = null;
		} else {
			// prefix must not be null; text is trimmed, and only text longer than prefix is
			// unescaped and stripped. For input the unescaper leaves as is, "  RE: RE: hi" with
			// "RE:" becomes "RE: RE: hi", then "RE: hi", then "hi". The loop stops once the rest
			// is no longer than prefix, so "RE:RE:" ends as "RE:".
			int len = prefix.length();
			result = text.trim();
			if (result.length() >= len + 1) {
				result = UnicodeUnescaper.unescape(result);
				while (true) {
					if (!result.startsWith(prefix)) {
						break;
					}
					result = result.substring(len);
					result = result.trim();
					if (result.length() < len + 1) {
						break;
					}
				}
			}
		}
		return result;
	}
	
	public static String addSpaceEvery4Digits(String text) {
		String result = text;
		// Text whose trimmed length is 4 or less comes back unchanged; longer text has all
		// whitespace removed and a space before every fourth character, so "6222021234567890"
		// gives "6222 0212 3456 7890" and "12 34 5" gives "1234 5".
		if (text != null && text.trim().length() > 4) {
			String pureNumberString = text.replaceAll("\\s", "");
			StringBuilder sb = new StringBuilder();
			int len = pureNumberString.length();
			for (int i = 0; i < len; i++) {
				if ((i % 4 == 0) && (i != 0)) {
					sb.append(" ");
				}
				sb.append(pureNumberString.charAt(i));
			}
			result = sb.toString();
		}
		return result;
	}
	
}
