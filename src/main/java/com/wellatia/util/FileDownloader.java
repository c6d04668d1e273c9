/*
 * Downloads a URL into a file in one of two ways. HttpURLConnection can resume from the file's
 * current length through a Range header; Apache DefaultHttpClient always starts over. Both copy
 * the body in 8192-byte chunks, report a percentage to an optional DownloadProgressListener at
 * coarse steps, and return the byte count. Any exception is rethrown unchecked through
 * sneakyThrow, so checked IO errors escape without a throws clause. downloadWithRetry wraps
 * download and retries only on SocketException, switching to append mode so each retry continues
 * from what was already written.
 */
package com.wellatia.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader {

    /**
     * Timeouts in milliseconds: 10 s to connect and 20 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;
    private static final int BUFFER_SIZE = 8192;

    // region 下载资源文件

    /**
     * 下载文件
     *
     * @param url  下载链接
     * @param file 要下载到的目标文件
     * @return 下载字节数
     */
    public static long download(String url, File file, boolean append,
                                DownloadProgressListener listener) {
        try {
            long downloadSize = 0;
            int range = 0;

            // Without append, an existing file is deleted first so the download starts empty.
            if (!append && file.exists() && file.isFile()) {
                file.delete();
            }

            // 不用关心文件存不存在，如果文件不存在，会自动新建
            if (append && file.exists() && file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // On a freshly opened file stream, available() gives the bytes still to read,
                    // which is the current file length; this becomes the resume offset.
                    range = fis.available();
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                }
            }

            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            HttpURLConnection urlConn = null;

            try {
                // Sets a process-wide system property, turning off connection reuse for
                // HttpURLConnection everywhere in the app, not just here.
                System.setProperty("http.keepAlive", "false");
                URL url2 = new URL(url);
                urlConn = (HttpURLConnection) url2.openConnection();

                // Requests only the bytes after what is already on disk, e.g. "bytes=4096-" for a
                // 4096-byte file.
                if (range > 0) {// 断点续传
                    urlConn.setRequestProperty("RANGE", "bytes=" + range + "-");
                }

                urlConn.setConnectTimeout(CONNECT_TIMEOUT);
                urlConn.setReadTimeout(READ_TIMEOUT);

                // contentLength is the length of the body being sent, so on a 206 reply the
                // percentages refer to the remaining part, not the whole file.
                int contentLength = urlConn.getContentLength();
                int responseCode = urlConn.getResponseCode();

                // Any other status writes nothing and returns 0.
                if (responseCode != 200 && responseCode != 206) {
                    downloadSize = 0;
                } else {
                    bis = new BufferedInputStream(urlConn.getInputStream(), BUFFER_SIZE);
                    // Appends only when the server really answered 206; a 200 reply carries the
                    // whole file, so it overwrites from the start.
                    fos = new FileOutputStream(file, append && responseCode == 206);

                    byte[] buff = new byte[BUFFER_SIZE];

                    int len = 0;
                    int tmp = 0;
                    int reported = 0;
                    while ((len = bis.read(buff)) > 0) {
                        fos.write(buff, 0, len);
                        downloadSize += (long) len;
                        tmp = (int) (downloadSize * 100L / contentLength);
                        // Reports roughly every 8 points. With contentLength 1000: at 100 bytes
                        // tmp is 10 and 10-8 > 0, so reported becomes 8 and 10 is sent; at 200
                        // bytes tmp is 20 and 12 > 8, so reported becomes 16 and 20 is sent.
                        // reported rises by at most 8 per chunk, so a large chunk can leave it
                        // behind tmp.
                        if (tmp - 8 > reported) {
                            reported += 8;
                            if (listener != null) {
                                listener.onProgress(tmp);
                            }
                        }
                    }
                }
            } finally {
                // Cleanup runs on success and failure alike.
                if (urlConn != null) {
                    urlConn.disconnect();
                }
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }

            if (downloadSize < 0) {
                throw new Exception("Download file fail: " + url);
            }

            return downloadSize;
        } catch (Exception e) {
            // T is fixed as RuntimeException so the compiler accepts the throw; the original
            // exception, checked or not, propagates unchanged.
            throw FileDownloader.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Retries on SocketException up to 500 times. onFinish runs only after success; once the
     * retries are used up the last SocketException escapes like any other exception.
     */
    public static void downloadWithRetry(String url, File file, boolean append,
                                         DownloadProgressListener listener) {
        retryDownload(url, file, append, listener, 0, 500);

        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Recurses once per failed attempt, so the stack grows with the retry count; retryCount is the
     * number of failures so far.
     */
    private static void retryDownload(String url, File file, boolean append,
                                      DownloadProgressListener listener, int retryCount,
                                      int limit) {
        try {
            download(url, file, append, listener);
        } catch (Exception e) {
            // Any exception other than SocketException ends the download at once.
            if (!(e instanceof SocketException)) {
                throw FileDownloader.<RuntimeException>sneakyThrow(e);
            }
            e.printStackTrace();
            retryCount++;
            if (retryCount <= limit) {
                // Retries always append, even when the first call did not, so they resume from the
                // partial file via the Range header. With limit 500, attempts run with retryCount
                // 0 through 500, which is 501 calls in total.
                retryDownload(url, file, true, listener, retryCount, limit);
            } else {
                throw FileDownloader.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    public static long downloadWithHttpClient(String url, File file, boolean append,
                                              DownloadProgressListener listener) {
        try {
            long downloadSize = 0;

            // Any existing file is deleted regardless of append, so append only affects the newly
            // created stream.
            if (file.exists() && file.isFile()) {
                file.delete();
            }

            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            BufferedInputStream bis = null;
            FileOutputStream fos = null;

            try {
                HttpResponse response = client.execute(get);
                int contentLength = (int) response.getEntity().getContentLength();
                // A status other than 200 leaves both streams null, so nothing is written and 0 is
                // returned; onFinish is still called below.
                if (response.getStatusLine().getStatusCode() != 200) {
                    bis = null;
                    fos = null;
                } else {
                    bis = new BufferedInputStream(response.getEntity().getContent(), BUFFER_SIZE);
                    fos = new FileOutputStream(file, append);

                    byte[] buff = new byte[BUFFER_SIZE];

                    int len = 0;
                    int tmp = 0;
                    while ((len = bis.read(buff)) > 0) {
                        fos.write(buff, 0, len);
                        downloadSize += (long) len;

                        // 每前进10%回调一次进度
                        int progress = (int) (downloadSize * 100L / contentLength);
                        // The first chunk is always reported, then roughly every 10 points. With
                        // contentLength 1000 and 100-byte chunks: 100 bytes sends 10 and tmp
                        // becomes 10; at 200 bytes, 20-10 > 10 is false; at 300 bytes, 20 > 10, so
                        // 30 is sent and tmp becomes 20.
                        if (tmp == 0 || progress - 10 > tmp) {
                            tmp += 10;
                            if (listener != null) {
                                listener.onProgress(progress);
                            }
                        }
                    }
                }
            } finally {
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }

            if (downloadSize < 0) {
                throw new Exception("Download file fail: " + url);

            }

            if (listener != null) {
                listener.onFinish();
            }

            return downloadSize;
        } catch (Exception e) {
            throw FileDownloader.<RuntimeException>sneakyThrow(e);
        }
    }

    // 不经声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
