// Stand-in for the Renren SDK (com.renn.rennsdk.RennService): runs Renren API calls. No Renren
// server is involved: a call without a signed-in token fails with RennException; a friend list
// (ListUserFriendParam) answers, on the main thread after the call, with the friends this
// stand-in knows for the user: the names in the system property standin.renren.friends
// (comma-separated; none by default), each with an id and a TINY avatar.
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

    /**
     * Any request other than a friend list throws here, and the list ignores the request's page
     * size and user id; the real RennService sends every RennParam to Renren's API.
     */
    public void sendAsynRequest(RennParam param, final RennExecutor.CallBack callBack) throws RennException {
        AccessToken token = client.getAccessToken();
        if (token == null || token.accessToken == null || token.accessToken.length() == 0) {
            throw new RennException("not signed in to Renren");
        }
        if (!(param instanceof ListUserFriendParam)) {
            throw new RennException("unsupported Renren call " + param.getPath());
        }
        final JSONArray friends = new JSONArray();
        long id = 30001;
        for (String name : System.getProperty("standin.renren.friends", "").split(",")) {
            if (name.trim().length() > 0) {
                try {
                    friends.put(new org.json.JSONObject().put("id", id++).put("name", name.trim())
                            .put("avatar", new JSONArray().put(new org.json.JSONObject().put("size", "TINY")
                                    .put("url", "http://127.0.0.1:9/renren/" + id + ".jpg"))));
                } catch (org.json.JSONException e) {
                    throw new RennException(e.getMessage());
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new RennResponse(friends));
            }
        });
    }
}
