/*
 * Caches audio files fetched by URL in an "audio" cache subdirectory, naming each file with
 * AppUtils.md5 of its URL. download answers from the cache at once or queues a StringFetchTask on
 * a two-thread pool; downloadFile is the blocking fetch that writes the file and returns its path
 * or null. getInstance creates one shared instance lazily, and shutdown drops it so a later call
 * builds a fresh pool.
 */
package com.wellatia.image;

import android.content.Context;
import android.os.Handler;

import com.wellatia.util.AppUtils;
import com.wellatia.util.DiskManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AudioDownloader {

    /**
     * Core and maximum size are equal, so the pool keeps two workers and further tasks wait in the
     * unbounded queue.
     */
    private final int threadCount = 2;
    /** 线程池 */
    private ThreadPoolExecutor executor;
    private static AudioDownloader instance;
    Handler handler = new Handler();
    private Context context;

    private AudioDownloader(Context context) {
        this.context = context;
        this.executor = new ThreadPoolExecutor(threadCount, threadCount,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }


    /**
     * The first call's Context is kept; later calls get the same instance and their argument is
     * not used.
     */
    public static AudioDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new AudioDownloader(context);
        }
        return instance;
    }

    /**
     * 停止下载线程
     */
    public void shutdown() {
        // Tasks already queued still run; clearing instance makes the next getInstance build a new
        // downloader and pool.
        executor.shutdown();
        instance = null;
    }

    public static AudioDownloader peekInstance() {
        return instance;
    }

    /**
     * 返回音频的路径
     */
    public File getAudioDir() {
        File file = DiskManager.getCacheSubDir(context, "audio");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Null when the directory could not be created, which makes both path lookups return null
        // too.
        if (!file.exists()) {
            return null;
        }
        return file;
    }


    public void download(final String url, PathCallback callback) {
        if (url == null) return;

        // On a cache hit the callback runs synchronously on the caller's thread; otherwise the
        // fetch is queued and this returns at once.
        String file = findLocalFile(url);
        if (file != null) {
            if (callback != null) {
                callback.onPath(file);
            }
        } else {
            StringFetchTask downloadFile = new StringFetchTask(this, url, callback);
            executor.execute(downloadFile);
        }
    }

    /**
     * 删除
     */
    public void delete2(String url) {
        String path = findLocalFile(url);
        if (path != null) {
            File file = new File(path);
            file.delete();
        }
    }


    /**
     * 返回本地文件的绝对路径，可能返回空
     */
    private String findLocalFile(String url) {
        // Null for a null URL, a missing cache directory, a null hash or a file not yet
        // downloaded.
        String path = null;
        if (url != null) {
            File dir = getAudioDir();
            if (dir != null) {
                String file = AppUtils.md5(url);
                if (file != null) {
                    File efile = new File(dir, file);
                    if (efile.exists()) {
                        path = efile.getAbsolutePath();
                    }
                }
            }
        }
        return path;
    }

    /**
     * 返回本地文件的绝对路径
     */
    private String buildLocalPath(String url) {
        // Unlike findLocalFile, this does not check that the file exists; it only gives where
        // downloadFile writes.
        String path = null;
        File dir = getAudioDir();
        if (dir == null) {
            return null;
        }
        String file = AppUtils.md5(url);
        File efile = new File(dir, file);
        path = efile.getAbsolutePath();
        return path;
    }

    // 下载文件,返回完整路径
    final String downloadFile( String url) {

        // 检查本地地址
        String localPath = buildLocalPath(url);
        if (localPath == null) {
            return null;
        }

        URL u = null;
        BufferedInputStream in = null;
        HttpURLConnection conn = null;
        BufferedOutputStream out = null;

        try {
            // Connect timeout 10 s and read timeout 20 s, both given in milliseconds.
            int timeout = 10000;
            int readTimeout = 20000;
            u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(readTimeout);
            in = new BufferedInputStream(conn.getInputStream(), 8192);
            // The file is created only after the response stream opens, and a cached file with the
            // same name is overwritten.
            out = new BufferedOutputStream(new FileOutputStream(localPath));

            int data = in.read();
            while (data != -1) {
                out.write(data);
                data = in.read();
            }
            out.flush();
        } catch (MalformedURLException e) {
            // A malformed URL fails before any file is opened, so only the returned path is
            // cleared.
            localPath = null;
            e.printStackTrace();
        } catch (IOException e) {
            // Removes a partly written file so a truncated download is not later found as cached.
            new File(localPath).delete();
            localPath = null;
            e.printStackTrace();
        } finally {
            // Runs whether the copy succeeded or failed, releasing the connection and both
            // streams.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return localPath;
    }

}
