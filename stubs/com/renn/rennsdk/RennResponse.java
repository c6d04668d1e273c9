// Stand-in for the Renren SDK (com.renn.rennsdk.RennResponse): the answer of a Renren API call.
package com.renn.rennsdk;

import org.json.JSONArray;

public class RennResponse {
    private final JSONArray responseArray;

    public RennResponse(JSONArray responseArray) {
        this.responseArray = responseArray;
    }

    public JSONArray getResponseArray() {
        return responseArray;
    }
}
