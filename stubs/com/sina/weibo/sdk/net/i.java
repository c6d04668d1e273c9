// Stand-in for the Weibo SDK's request listener (RequestListener; obfuscated in this app's copy
// of the SDK as com.sina.weibo.sdk.net.i): a(String) = onComplete with the response body,
// a(WeiboException) = onWeiboException.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface i {
    void a(String response);

    void a(WeiboException e);
}
