package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.data.mode.community.CommandRequest;

/**
 * 拉黑某用户请求实体类
 *
 * 参数：uid 拉黑对象的id
 * prevent，拉黑( true)还是取消拉黑( false)操作类型，可由caller控制
 *
 *
 */
public class PreventUserRequest extends CommandRequest{
    private String uid;
    private boolean prevent;
    private final String preventUserKey  = "preventUser";
    private final String preventKey = "prevent";
    /**
     * Cmd is written into the body here rather than through postRequest. prevent is always sent and
     * is false, meaning cancel, if setPrevent was never called.
     */
    @Override
    protected void fillBody(JSONObject json) throws JSONException {
        json.put("Cmd", preventUserKey);
        json.put("uid",uid);
        json.put(preventKey,prevent);
    }

    @Override
    protected ApiResponse createResponse() {
        return new PreventUserResponse();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPrevent(boolean prevent) {
        this.prevent = prevent;
    }
}
