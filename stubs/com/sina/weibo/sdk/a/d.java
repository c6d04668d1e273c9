// Stand-in for the Weibo SDK's sign-in listener (WeiboAuthListener; named here, like the rest of
// this app's obfuscated SDK copy, com.sina.weibo.sdk.a.d): a(Bundle) = onComplete with uid,
// access_token, expires_in, refresh_token; a(WeiboException) = onWeiboException; a() = onCancel.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface d {
    void a(Bundle values);

    void a(WeiboException e);

    void a();
}
