// Stand-in for the Weibo SDK's request parameters (WeiboParameters; obfuscated in this app's copy
// of the SDK as com.sina.weibo.sdk.net.l): new l(appKey), b(name, value) = put. The app key goes
// out as the "source" parameter, as the SDK sends it.
package com.sina.weibo.sdk.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class l {
    private final String appKey;
    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    public l(String appKey) {
        this.appKey = appKey;
    }

    public void b(String name, String value) {
        values.put(name, value);
    }

    public void b(String name, int value) {
        values.put(name, String.valueOf(value));
    }

    public void b(String name, long value) {
        values.put(name, String.valueOf(value));
    }

    /** encodeUrl: the parameters as a form / query string. */
    public String a() {
        StringBuilder sb = new StringBuilder();
        LinkedHashMap<String, String> all = new LinkedHashMap<String, String>(values);
        if (appKey != null && !all.containsKey("source")) {
            all.put("source", appKey);
        }
        try {
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
