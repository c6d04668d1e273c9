/*
 * Reply holding one integer, NeedMoreSaving, read from the top-level reply object.
 */
package com.wellatia.data.mode;

import org.json.JSONObject;

public class NeedMoreSavingResponse extends ApiResponse {
    private static final String KEY_NEED_MORE_SAVING = "NeedMoreSaving";
    /**
     * -1 means the key was absent or not a number.
     */
    private int needMoreSaving =-1;

    @Override
    public void handleData(JSONObject data) {
        if(data!=null){
            needMoreSaving = data.optInt(KEY_NEED_MORE_SAVING,-1);
        }
    }

    public int getNeedMoreSaving() {
        return needMoreSaving;
    }
}
