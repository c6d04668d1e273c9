// Stand-in for the Weibo SDK (com.sina.weibo.sdk.exception.WeiboException): an error from a
// Weibo sign-in or API call.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
