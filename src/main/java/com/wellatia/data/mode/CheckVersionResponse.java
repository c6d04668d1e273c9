/*
 * Reads the latest-release details from the Data object of a checkVersion reply into fields that
 * callers query after parse(). Integer fields use -1, and strings use null, to mean the value
 * never arrived.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionResponse extends ApiResponse {
    public static final String KEY_VERSION_DESP = "VersionDesp";
    private String latestVersion = null;
    private int versionCode = -1;
    private int minSdkInt = -1;
    private String apkUrl = null;
    private String versionDesc = null;


    @Override
    public void handleData(JSONObject data) {
        if (data!=null) {
            try {
                // optJSONObject gives null when Data is missing or is not an object, leaving every
                // field at its default.
                JSONObject json = data.optJSONObject("Data");

                if(json!=null) {
                    // Keys are read in order and a missing one throws; for example, without ApkUrl
                    // the fields latestVersion, versionCode and minSdkInt are set but apkUrl stays
                    // null.
                    latestVersion = json.getString("latestVersion");
                    versionCode = json.getInt("VersionCode");
                    minSdkInt = json.getInt("MinSdkInt");
                    apkUrl = json.getString("ApkUrl");
                    // optString returns an empty string for an absent key, so the length check
                    // keeps versionDesc null instead of empty or blank.
                    String versionDesc = json.optString(KEY_VERSION_DESP);
                    if(versionDesc!=null && versionDesc.trim().length()>0)
                        this.versionDesc = versionDesc;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getMinSdkInt() {
        return minSdkInt;
    }

    public void setMinSdkInt(int minSdkInt) {
        this.minSdkInt = minSdkInt;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }
}
