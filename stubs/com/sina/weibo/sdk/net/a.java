// Stand-in for the Weibo SDK's request runner (AsyncWeiboRunner; named here, like the rest of this
// app's obfuscated SDK copy, com.sina.weibo.sdk.net.a). a(url, params, "GET"|"POST", listener)
// = request: sends the request on a background thread with HttpURLConnection and calls the
// listener on the main thread, a(body) for HTTP 200, else a(WeiboException). Where Weibo cannot be
// reached (as on a machine without its network) the listener gets the WeiboException.
// Weibo's own API (https://api.weibo.com/2/...) is not reached: this stand-in answers it itself.
// The bound account's bilateral friends are the screen names in the system property
// standin.weibo.friends (comma-separated; none by default); a status sent to statuses/update or
// statuses/upload_url_text is kept in POSTED (the account's timeline) and echoed back; a follow
// (friendships/create) is answered with the followed name. A request without access_token fails.
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class a {
    private static final String API = "https://api.weibo.com/2/";

    /** The statuses posted through this stand-in, oldest first. */
    public static final List<String> POSTED = new ArrayList<String>();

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
        if (url.startsWith(API)) {
            // In this stub, API requests never reach the network, and the HTTP method is ignored.
            // Paths are matched by prefix, so statuses/update.json and statuses/update both take
            // the status branch.
            return answer(url.substring(API.length()), params == null ? "" : params.a());
        }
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

    private static String answer(String path, String query) throws Exception {
        Map<String, String> p = new LinkedHashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String token = p.get("access_token");
        if (token == null || token.length() == 0) {
            throw new WeiboException("HTTP 403: {\"error_code\":21332,\"error\":\"invalid_access_token\"}");
        }
        // This stub ignores paging parameters such as count and cursor, so every call returns all
        // configured friends with ids counting from 20001; the real endpoint pages its answer.
        if (path.startsWith("friendships/friends/bilateral")) {
            JSONArray users = new JSONArray();
            String names = System.getProperty("standin.weibo.friends", "");
            long id = 20001;
            for (String name : names.split(",")) {
                if (name.trim().length() > 0) {
                    users.put(new JSONObject().put("id", id).put("screen_name", name.trim())
                            .put("profile_image_url", "http://127.0.0.1:9/weibo/" + id + ".jpg"));
                    id++;
                }
            }
            return new JSONObject().put("users", users).put("total_number", users.length()).toString();
        }
        if (path.startsWith("statuses/update") || path.startsWith("statuses/upload_url_text")) {
            synchronized (POSTED) {
                POSTED.add(p.get("status"));
                return new JSONObject().put("id", POSTED.size()).put("text", p.get("status")).toString();
            }
        }
        if (path.startsWith("friendships/create")) {
            return new JSONObject().put("screen_name", p.get("screen_name")).toString();
        }
        throw new WeiboException("HTTP 404: " + path);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
