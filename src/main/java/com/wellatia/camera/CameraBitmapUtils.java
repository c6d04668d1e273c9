/*
 * Decodes camera bytes or MediaStore images into bitmaps whose short edge or displayed width is
 * capped near a size, and builds square thumbnails. Decoding takes two passes: a bounds-only
 * decode picks a power-of-two inSampleSize, and a second decode reads the pixels. The result is
 * then rotated, to portrait for camera bytes and by EXIF for MediaStore images. Finally
 * scaleBitmap narrows it to the size. Rotation and scaleBitmap recycle any bitmap they replace, so
 * callers must not reuse a bitmap they passed in.
 */
package com.wellatia.camera;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.wellatia.cropimage.BitmapRotator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CameraBitmapUtils {
	/**
	 * Returns null for null data or when the short edge is below size. Example with size 640 and a
	 * 3264x2448 image: inSampleSize 4 decodes 816x612, which becomes 612x816 after rotation. Since
	 * 612 is not above 640, scaleBitmap leaves it unchanged.
	 */
	public static Bitmap decodeScaledBytes(byte[] data, int size) {
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int picray = options.outHeight > options.outWidth ? options.outWidth
				: options.outHeight;
		int inSampleSize = 1;
		// 图片的短边小于size时返回null
		if (picray < size) {
			return null;
		} else if (picray > size) {
			// Log base one-half of size/picray equals log2 of picray/size, rounded to the nearest
			// power of two. Here 2448/640 gives about 1.94, which rounds to 2, so the factor is 4.
			// Rounding up can leave the short edge slightly under size.
			inSampleSize = (int) Math
					.pow(2.0d,
							(int) Math.round(Math.log((double) size / picray)
									/ Math.log(0.5d)));
		}

		options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
				options);

		/**
		 * 统一竖排显示
		 */
		if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
			Bitmap tmp = BitmapRotator.rotate(bitmap, 90);
			if (tmp != bitmap) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				bitmap = tmp;
			}
		}
		return scaleBitmap(bitmap, size);
	}

	/**
	 * Shrinks, never enlarges, a bitmap wider than size to exactly size wide, keeping the aspect
	 * ratio: 816x1088 with size 640 gives 640x853. The copy is RGB_565, so alpha is dropped, and
	 * the input is recycled. Null or narrow bitmaps come back unchanged.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
		if (bitmap != null && bitmap.getWidth() > size) {
			int desHeight = (int) (bitmap.getHeight() * size / bitmap
					.getWidth());
			Bitmap tmp = Bitmap.createBitmap(size, desHeight,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(tmp);
			Rect srcRect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			Rect desRect = new Rect(0, 0, size, desHeight);
			canvas.drawBitmap(bitmap, srcRect, desRect, null);
			bitmap.recycle();
			bitmap = tmp;
		}
		return bitmap;
	}

	/**
	 * For 90 or 270 degrees the stored height becomes the displayed width, so that dimension
	 * drives inSampleSize. Returns null if the content cannot be opened or read.
	 */
	public static Bitmap decodeMediaStoreImage(Context context, int id, int size) {
		InputStream stream = null;
		try {
			int degrees = getExifRotation(id, context);
			Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"" + id);
			stream = context.getContentResolver().openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);

			int decodeWidth = 0;
			if (degrees == 90 || degrees == 270) {
				decodeWidth = options.outHeight;
			} else {
				decodeWidth = options.outWidth;
			}

			int inSampleSize = 1;
			if (decodeWidth > size) {
				inSampleSize = (int) Math
						.pow(2.0d,
								(int) Math.round(Math
										.log((double) size / decodeWidth)
										/ Math.log(0.5d)));
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
			// The bounds pass consumed the stream, so a fresh one is opened for the pixel decode.
			// The finally block closes whichever stream is current.
			stream.close();
			stream = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
			if (bitmap != null && degrees != 0) {
				Matrix matrix = new Matrix();
				matrix.preRotate(degrees);
				Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				if (bitmap != tmp)
					bitmap.recycle();

				bitmap = tmp;
			}

			return scaleBitmap(bitmap, size);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first row's DATA column. Returns null for a null uri, a null cursor or no
	 * matching rows.
	 */
	private static String queryFilePath(Uri uri, Context context) {
		if (uri == null) {
			return null;
		}

		String filepath = null;
		String[] proj = { MediaStore.Images.ImageColumns.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null,
				null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(proj[0]);
				filepath = cursor.getString(columnIndex);
			}
			cursor.close();
		}

		return filepath;
	}

	/**
	 * Falls back to 0 degrees when no path is found or EXIF cannot be read, so the caller skips
	 * rotation.
	 */
	private static int getExifRotation(int id, Context context) {
		int degrees = 0;
		Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"" + id);
		String filepath = null;
		try {
			filepath = CameraBitmapUtils.queryFilePath(uri,
					context);
			if (filepath != null) {
				degrees = CameraBitmapUtils.readExifRotation(filepath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degrees;
	}

    public static int readExifRotation(String filepath) throws IOException {
        int orientation = 1;
        if (filepath != null) {
            ExifInterface exif = new ExifInterface(filepath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        return orientationToDegrees(orientation);
    }

	/**
	 * Only the three pure rotation tags map to angles. Mirrored, transposed or unknown values give
	 * 0.
	 */
	private static int orientationToDegrees(int orientation) {
		int degrees = 0;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		}
		return degrees;
	}

	/**
	 * True only when both bounds are at least size. An image that cannot be opened gives false.
	 */
	public static boolean isImageSizeAtLeast(Context context, int id, int size) {
		InputStream stream = null;
		try {
			Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"" + id);
			stream = context.getContentResolver().openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			if (options.outWidth < size) {
				return false;
			}

			if (options.outHeight < size) {
				return false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	/**
	 * Draws the centred square of the shorter side into a new ARGB_8888 bitmap of size by size and
	 * leaves the source unrecycled. For 612x816, starty is 102, so rows 102 to 714 are used.
	 */
	public static Bitmap cropCenterSquare(Bitmap bitmap, int size) {
		if (bitmap == null || bitmap.isRecycled() || size <= 0) {
			return null;
		}

		Bitmap tmpBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int startx = 0, starty = 0;
		int right = 0, bottom = 0;
		if (width < height) {
			starty = (height - width) / 2;
			bottom = starty + width;
			right = width;
		} else if (width == height) {
			bottom = height;
			right = width;
		} else {
			startx = (width - height) / 2;
			right = startx + height;
			bottom = height;
		}

		Rect srcRect = new Rect(startx, starty, right, bottom);
		Rect desRect = new Rect(0, 0, size, size);
		Canvas canvas = new Canvas(tmpBitmap);
		canvas.drawBitmap(bitmap, srcRect, desRect, null);

		return tmpBitmap;
	}

	/**
	 * cropCenterSquare always allocates a new bitmap, so the full-size decoded one is recycled
	 * afterwards.
	 */
	public static Bitmap cropCenterSquareFromBytes(byte[] data, int size) {
		if (data != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
					null);
			Bitmap squared = cropCenterSquare(bitmap, size);
			if (bitmap != null && bitmap != squared) {
				bitmap.recycle();
			}
			return squared;
		}
		return null;
	}
}
