/*
 * Base for all server replies: parse() turns raw response text into a JSONObject, applies the
 * status rules, and passes the object to the subclass hook handleData() only for an ordinary
 * reply. The succeeded flag and message are set while parsing, so read them after parse(). Code
 * 503 triggers a logout and code 509 may trigger an upgrade dialog, and both skip handleData().
 */
package com.wellatia.data.mode;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.wellatia.XJYApplication;
import com.wellatia.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse {
    private static final int CODE_UPGRADE_REQUIRED = 509;
    private static final int CODE_LOGIN_EXPIRED = 503;
    /**
     * False unless an ordinary reply carries Succeeded true.
     */
    private boolean succeeded = false;
    private String message = "操作成功~";

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Parse the response string. If it yields a JSON object, call handleData() to handle the data.
     * @param response String to be parsed. (Can be null)
     */
    public void parse(String response) {
        JSONObject jsonObject = parseResponse(response);

        if (jsonObject != null) {
            handleData(jsonObject);
        }
    }

    /**
     * Parse the response data object.
     * @param jsonObject Data JSON object. (Can NOT be null)
     */
    protected void handleData(JSONObject jsonObject) {

    }

    /**
     * Parse the response string
     * @param data String to be parsed. (Can be null)
     * @return the parsed json object. (Null for expired login, upgrade responses or if errors occurred)
     */
    private JSONObject parseResponse(String data) {
        JSONObject jsonObject = null;

        try {
            // Null or whitespace-only text returns null at once and leaves both fields untouched.
            if (data != null && data.trim().length() != 0) {
                JSONObject response = new JSONObject(data);
                // A missing or non-numeric code reads as 0, which takes the ordinary branch.
                int code = response.optInt("code", 0);

                if (code == CODE_LOGIN_EXPIRED) {
                    MainActivity.sendLogoutBroadcast();
                    succeeded = false;
                    message = "登录已失效，请重新登录";
                } else if (code == CODE_UPGRADE_REQUIRED) {
                    message = null;
                    handleUpgrade(response);
                } else {
                    // Throws if Succeeded is absent or not a boolean; the catch then returns null,
                    // so handleData is skipped.
                    succeeded = response.getBoolean("Succeeded");

                    if (response.has("Description")) {
                        message = response.getString("Description");
                    }
                    jsonObject = response;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Any missing upgrade key throws; parseResponse catches it and no dialog is posted.
     */
    private void handleUpgrade(JSONObject jsonObject) throws JSONException {
        String description = jsonObject.getString("description");
        int versionCode = jsonObject.getInt("VersionCode");
        int minSdkInt = jsonObject.getInt("MinSdkInt");
        final String apkUrl = jsonObject.getString("ApkUrl");

        if (shouldUpgrade(versionCode, minSdkInt, apkUrl)) {
            // Posting to the main looper lets parse run on any thread while the dialog is shown on
            // the UI thread.
            new Handler(Looper.getMainLooper()).post(new UpgradeTask(this, description, apkUrl));
        }
    }

    private boolean shouldUpgrade(int targetVersionCode, int minSdkInt, String apkUrl) {
        // Example: VersionCode 12 against installed 11, with MinSdkInt 21 on an SDK 23 device,
        // gives true; equal version codes give false.
        return targetVersionCode > XJYApplication.appVersionCode && minSdkInt <= Build.VERSION.SDK_INT && apkUrl != null;
    }
}
