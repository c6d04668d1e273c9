/*
 * Copies the body returned for an HTTP URL into the given file and returns that same File. When an
 * IOException occurs while connecting, reading or writing, it logs the error and returns null. The
 * connection gets a 10 s connect and a 20 s read timeout. The finally block disconnects it and
 * closes both streams whether the copy succeeded or not.
 */
package com.wellatia.image;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the content of a URL into a file.
 *
 */
public class FileDownloader {

    private final static String TAG = "WebUtil";

    public static File downloadFile(String urlString, File file) {
        // Both streams use an 8 KiB buffer, so the byte-at-a-time loop below mostly works on
        // memory rather than on the socket or disk.
        final int IO_BUFFER_SIZE = 8 * 1024;
        HttpURLConnection urlConnection = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            // This sets a JVM-wide system property, so keep-alive is switched off for later
            // HttpURLConnection use across the whole process, not only for this download.
            System.setProperty("http.keepAlive", "false");
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);

            inputStream = new BufferedInputStream(
                    urlConnection.getInputStream(), IO_BUFFER_SIZE);
            outputStream = new BufferedOutputStream(new FileOutputStream(file),
                    IO_BUFFER_SIZE);

            int b;
            while ((b = inputStream.read()) != -1) {
                outputStream.write(b);
            }
            outputStream.close();

            return file;
        } catch (final IOException e) {
            // A malformed URL throws MalformedURLException, a subclass of IOException, so it also
            // ends here and the method returns null.
            Log.e(TAG, "Error in downloadBitmap - " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                // Closing the output stream flushes its last buffered bytes. On success the try
                // block has already done this before the file is returned.
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (final IOException e) {
                Log.e(TAG, "Error in downloadBitmap - " + e);
            }
        }
        return null;
    }
}
