/*
 * Builds the updateLocation payload carrying the session id and a latitude and longitude pair, and
 * reads the reply as UpdateLocationResponse. Set the coordinates before buildPayload, which reads
 * them when called.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLocationRequest extends FormUrlEncodedRequest {
    private static final String COMMAND = "updateLocation";
    private RequestBase requestFactory = new RequestBase();

    private String sessionId;
    /**
     * Primitive coordinates start at 0.0 and are always sent, so an unset position goes out as 0,
     * 0.
     */
    private double latitude;
    private double longitude;


    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        // A null base object gives a null payload.
        if (cmd != null) {
            try {
                cmd.put("Cmd", COMMAND);
                cmd.put("SessionId", sessionId);
                // put throws JSONException for NaN or infinite values; the catch then leaves the
                // payload null.
                cmd.put("LocationLatitude", latitude);
                cmd.put("LocationLongitude", longitude);
                payload = cmd.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new UpdateLocationResponse();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
