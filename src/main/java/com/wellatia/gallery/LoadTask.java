/*
 * Background job that decodes one image for an ImageView and hands it to the main thread. It
 * decodes either a thumbnail-table entry by thumbnail id, or a mini thumbnail by image id, rotated
 * by the file's EXIF orientation. The decoded drawable goes into the shared memory cache even if
 * the task was cancelled. Only a task still attached to its view, per getTargetView, has its
 * result shown through ResultPostRunnable.
 */
package com.wellatia.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.wellatia.widget.CountingBitmapDrawable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 得到缩略图的异步任务
 * 
 */
public class LoadTask implements Runnable {

    /**
     * Supplies the app context, the cache and the main handler.
     */
    final ImageLoader loader;
    
    /**
     * 显示加载后的图片的视图
     */
    private final WeakReference viewRef;

    /**
     * Set by cancel; checked before decoding, before posting, and again in ResultPostRunnable.
     */
    boolean cancelled;

    /**
     * 加载完成后的结果
     */
    BitmapDrawable result;

    /**
     * 加载的数据，这里为图片或缩略图的id
     */
    private String data;

    /**
     * 按缩略图id加载还是按图片id加载
     */
    private boolean useThumbnail;

    /**
     * 异步方法加载图片
     * 
     * @param imageView
     * @param data 数据，这里为图片的id
     * @param isThubnail 是否加载缩略图
     */
    public LoadTask(ImageLoader loader, ImageView imageView, String data, boolean isThubnail) {
        this.loader = loader;
        this.cancelled = false;
        this.result = null;
        this.useThumbnail = false;
        this.viewRef = new WeakReference(imageView);
        this.data = data;
        useThumbnail = isThubnail;
    }

    /**
     * 数据
     */
    public String getData() {
        return data;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // Background priority keeps decoding from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // Decoding below is skipped when the task is cancelled, or when the view now shows another
        // task or has been collected.
        Bitmap bitmap = null;

        // 后台加载图片
        if (null == bitmap && !cancelled && getTargetView() != null) {
            bitmap = decodeBitmap();
        }
        
        if (bitmap != null) {
            // Cached under the same key that display looks up, so the next display of this key
            // skips the pool.
            result = new CountingBitmapDrawable(loader.context.getResources(), bitmap);
            if (null != loader.cache) {
                loader.cache.put(data, result);
            }
        }

        // 在UI线程显示图片
        if (!cancelled && result != null) {
            postResult();
        }
    }

    private void postResult() {
        loader.mainHandler.post(new ResultPostRunnable(this));
    }

    final ImageView getTargetView() {
        // Returns the view only if its current AsyncDrawable still points at this task; after a
        // recycled row starts a new load, the old task gets null and its result is not shown.
        ImageView imageView = (ImageView) viewRef.get();
        ImageView ret = null;
        if (imageView != null) {
            LoadTask task = ImageLoader.getTask(imageView);
            if (this == task) {
                ret = imageView;
            }
        }

        return ret;
    }

    /**
     * 加载解码图片
     */
    private Bitmap decodeBitmap() {
        Bitmap bitmap = null;
        // The true flag means data is a thumbnail-table id, as FolderAdapter passes; false means
        // an image id.
        if (useThumbnail) {
            bitmap = loadThumbnail();
        } else {
            bitmap = loadFullImage();
        }

        return bitmap;
    }

    /**
     * 按缩略图id得到缩略图
     */
    private Bitmap loadThumbnail() {
        Bitmap bitmap = null;
        // data is appended to the thumbnails content uri as the row id.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, data);
        InputStream in = null;
        // Only FileNotFoundException is caught; the stream is closed in finally, and null is
        // returned if decoding fails.
        try {
            in = loader.context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 按图片id加载缩略图，并按照片方向旋转
     */
    private Bitmap loadFullImage() {
        Bitmap bitmap = null;
        try {
            // Integer.valueOf throws on a non-numeric key; the catch below turns that, and any
            // other failure, into null.
            int id = Integer.valueOf(data);
            // MINI_KIND asks the media store for its smaller preview, not the full image.
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(loader.context.getContentResolver(), id,
                    MediaStore.Images.Thumbnails.MINI_KIND, null);

            if (null != bitmap) {
                // 旋转角度矩阵
                Matrix matrix = readRotationMatrix(id, loader.context);

                if (null != matrix) {
                    // createBitmap can return the same bitmap when nothing changes, hence the
                    // identity check before recycling.
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                            .getHeight(), matrix, true);

                    // 内存赶紧回收
                    if (bitmap != newBitmap) {
                        bitmap.recycle();

                        // 赋给新的旋转图片
                        bitmap = newBitmap;
                    }
                }
            }
        } catch (Exception ex) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * 通过uri获取文件路径
     * 
     * @param uri
     * @return 文件路径
     */
    private String queryFilePath(Uri uri, Context context) {
        // Reads the DATA column, the file path the media store records for the row; null when
        // there is no row.
        String filePath = null;
        if (null != uri) {
            String filePahColumn[] = {
                MediaStore.Images.Media.DATA
            };
            Cursor cursor = context.getContentResolver().query(uri, filePahColumn, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePahColumn[0]);
                filePath = cursor.getString(columnIndex);
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * 读取旋转矩阵
     * 
     * @param id
     * @param context
     * @return 不需要旋转时为null
     */
    private Matrix readRotationMatrix(int id, Context context) {
        Matrix matrix = null;

        // Builds the image row's content uri; for example, id 57 appends "57" to the images uri.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        try {
            String path = queryFilePath(uri, context);
            if (null != path) {
                // ExifInterface reads the file by path, so a missing path leaves the image
                // unrotated.
                ExifInterface exifInterface = new ExifInterface(path);

                // 获取图片的旋转信息
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                int rotationAngle = orientationToDegrees(orientation);
                // Normal, flipped or unknown orientations give 0 and no matrix, so the caller
                // keeps the bitmap as it is.
                if (rotationAngle != 0) {
                    matrix = new Matrix();
                    matrix.preRotate(rotationAngle);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return matrix;
    }

    /**
     * 转换成角度
     * 
     * @param exifOrientation
     * @return
     */
    private int orientationToDegrees(int exifOrientation) {
        // Maps EXIF rotation codes to degrees; for example, ORIENTATION_ROTATE_90 gives 90, which
        // readRotationMatrix applies with preRotate.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
}
