/*
 * Holds the zone id and name decoded from an item's zoneData object; it is created with
 * newInstance and filled by decodeJson.
 */
package com.wellatia.data.mode;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  "item_detail":{
 *      ....
 *       "zoneId":"111111111 //大圈子的ID" ,
 *       "zoneName":"圈子名字"
 *       ....
 *  }
 */
public class ItemDetailZoneData implements Serializable{

    private static final long serialVersionUID = 1L;

    private static final String KEY_ZONE_ID  = "zoneId";
    private static final String KEY_ZONE_NAME= "zoneName";

    private String zoneId;
    private String zoneName;

    public static ItemDetailZoneData newInstance(){
       return new ItemDetailZoneData();
    }

    /**
     * Both keys are required, since getString throws JSONException if either is missing; a field
     * set before the throw stays set on this instance. Returning this lets creation and decoding
     * chain in one expression.
     */
    public ItemDetailZoneData decodeJson(JSONObject jsonObject) throws JSONException {
        zoneId         = jsonObject.getString(KEY_ZONE_ID);
        zoneName       = jsonObject.getString(KEY_ZONE_NAME);
        return this;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

}
