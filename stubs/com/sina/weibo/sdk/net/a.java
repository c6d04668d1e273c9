// Stand-in for the Weibo SDK's request runner (AsyncWeiboRunner; named here, like the rest of this
// app's obfuscated SDK copy, com.sina.weibo.sdk.net.a). a(url, params, "GET"|"POST", listener)
// = request: sends the request on a background thread with HttpURLConnection and calls the
// listener on the main thread, a(body) for HTTP 200, else a(WeiboException). Where Weibo cannot be
// reached (as on a machine without its network) the listener gets the WeiboException.
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class a {
    private a() {
    }

    public static void a(final String url, final l params, final String httpMethod, final i listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(url, params, httpMethod);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(body);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(e instanceof WeiboException ? (WeiboException) e
                                    : new WeiboException(String.valueOf(e.getMessage()), e));
                        }
                    });
                }
            }
        }, "weibo-request").start();
    }

    private static String send(String url, l params, String httpMethod) throws Exception {
        String query = params == null ? "" : params.a();
        boolean post = "POST".equalsIgnoreCase(httpMethod);
        String target = post || query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(post ? "POST" : "GET");
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(query.getBytes("UTF-8"));
            out.close();
        }
        int status = conn.getResponseCode();
        InputStream in = status == 200 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        String body = buf.toString("UTF-8");
        if (status != 200) {
            throw new WeiboException("HTTP " + status + ": " + body);
        }
        return body;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
