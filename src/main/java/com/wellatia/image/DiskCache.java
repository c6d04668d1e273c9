package com.wellatia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellatia.util.AppUtils;
import com.wellatia.util.DiskManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmap cache on disk: one compressed file per key (named by the md5 of the key) in a cache
 * sub-directory. When the files together exceed the size limit, the least recently used ones are
 * deleted.
 */
class DiskCache {

    private final File directory;
    private final long maxBytes;
    private final Bitmap.CompressFormat compressFormat;
    private final int compressQuality;

    private DiskCache(File directory, long maxBytes, Bitmap.CompressFormat format, int quality) {
        this.directory = directory;
        this.maxBytes = maxBytes;
        this.compressFormat = format;
        this.compressQuality = quality;
    }

    /**
     * Returns null when the directory cannot be made or written.
     */
    static DiskCache open(Context context, String dir, int maxBytes,
            Bitmap.CompressFormat format, int quality) {
        File directory = DiskManager.getCacheSubDir(context, dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        if (!directory.isDirectory() || !directory.canWrite()) {
            return null;
        }
        return new DiskCache(directory, maxBytes, format, quality);
    }

    private File fileFor(String key) {
        return new File(directory, AppUtils.md5(key));
    }

    synchronized boolean containsKey(String key) {
        return fileFor(key).exists();
    }

    synchronized void put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        File file = fileFor(key);
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file), 8 * 1024);
            if (!bitmap.compress(compressFormat, compressQuality, out)) {
                out.close();
                out = null;
                file.delete();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        trimToSize();
    }

    synchronized Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        // Marks the entry as recently used for trimming.
        file.setLastModified(System.currentTimeMillis());
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    synchronized void clearCache() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Nothing stays open between calls, so closing only ends use of this instance.
     */
    void close() {
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = a.lastModified() - b.lastModified();
                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }
        });
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
