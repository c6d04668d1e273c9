// Stand-in for the Renren SDK (com.renn.rennsdk.AccessToken): the token of a Renren sign-in.
package com.renn.rennsdk;

public class AccessToken {
    public String accessToken;
    /** Expiry in seconds from the sign-in. */
    public long expiresIn;
}
