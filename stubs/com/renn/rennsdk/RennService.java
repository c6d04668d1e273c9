// Stand-in for the Renren SDK (com.renn.rennsdk.RennService): runs Renren API calls. No Renren
// server is involved: a call without a signed-in token fails with RennException; a friend list
// (ListUserFriendParam) answers, on the main thread after the call, with the friends this
// stand-in knows for the user, which are none (an empty array).
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.ListUserFriendParam;

import org.json.JSONArray;

public class RennService {
    private final RennClient client;

    RennService(RennClient client) {
        this.client = client;
    }

    public void sendAsynRequest(RennParam param, final RennExecutor.CallBack callBack) throws RennException {
        AccessToken token = client.getAccessToken();
        if (token == null || token.accessToken == null || token.accessToken.length() == 0) {
            throw new RennException("not signed in to Renren");
        }
        if (!(param instanceof ListUserFriendParam)) {
            throw new RennException("unsupported Renren call " + param.getPath());
        }
        final JSONArray friends = new JSONArray();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new RennResponse(friends));
            }
        });
    }
}
