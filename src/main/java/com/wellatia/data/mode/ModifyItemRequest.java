/*
 * Builds the modifyItem body: the device header from RequestBase, a nested Item object built by
 * buildItemJson, the session id, an optional delete-picture flag and an optional image list.
 * Defaults of -1, false and null mark values that are unset, and each optional key is written only
 * when its guard holds. The voice file path reaches the superclass through the getVoicePath
 * override, which returns what setVoicePath stored. The reply is a ModifyItemResponse.
 */
package com.wellatia.data.mode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.ImageVoiceRequest;

public class ModifyItemRequest extends ImageVoiceRequest{
	private String itemId = null;
	private String name = null;
	/**
	 * Price and ValidDays are always written, so if they are never set they go out as -1;
	 * Condition goes out as -1 only for items for sale.
	 */
	private double price = -1;
	
	private String description = null;
	private int condition = -1;
	private boolean needShipping = false;
	private int validDays = -1;
	private int voiceNoteLength = -1;
	private double locationLatitude = 0;
	private double locationLongitude = 0;
	/**
	 * Location is written only when this flag is true, whatever the coordinates hold; with the
	 * flag true and no coordinates set, 0 and 0 are sent.
	 */
	private boolean hasLocation = false;
	private String sessionId = null;
	private boolean canSwap = false;
	private boolean forSale = false;
	public static final String DELETE_PICTURE_KEY="DeletePicture";
	private boolean deletePicture = false;
    private List images = null;
    /**
     * Shared by setInsurance and setPayAfterDelivery, so the later call wins, except that
     * setPayAfterDelivery(false) leaves it unchanged.
     */
    private String insurance;

    private String voicePath = null;
	
	/**
	 * Returns whatever setVoicePath last stored, or null if it was never called.
	 */
	@Override
	protected String getVoicePath() {
		return voicePath;
	}

    public void setVoicePath(String key){
        voicePath = key;
    }

	
	private RequestBase header  = new RequestBase();
	@Override
	public String buildPayload() {
		/*
		{
		    "Device": {
			<设备信息>
			},
			"Cmd": "modifyItem",
			"Item":
			{
			   <商品信息>
			},
			"SessionId":"",
			"DeletePicture":false,
			"Images":["","",""]
		}
		 */
		
		JSONObject json = header.buildBaseJson();
		String result = null;
		// If buildItemJson fails it returns null, and then no body is built and null is returned.
		if(json != null){
			JSONObject itemJson = buildItemJson();
			if(itemJson != null){
				try {
					json.put("Cmd", "modifyItem");
					json.put("Item", itemJson);
					json.put("SessionId", sessionId);
					// DeletePicture is sent only when true; false leaves the key out.
					if(deletePicture)
						json.put(DELETE_PICTURE_KEY, true);
					if(images != null)
						json.put("Images", new JSONArray(images));
					result = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}			
		}
		return result;
	}

	@Override
	protected ApiResponse createResponse() {
		return new ModifyItemResponse();
	}
	
	/**
	 * Condition, NeedShipping and CanSwap are written only for items for sale, and VoiceNoteLength
	 * only when positive. A null itemId or name leaves that key out, since org.json drops null
	 * values. org.json rejects a NaN or infinite double, so a NaN price throws here, the object
	 * becomes null and buildPayload returns null.
	 */
	private JSONObject buildItemJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("ItemId", itemId);
			json.put("Name", name);
			json.put("Price", price);
			if(description != null)
				json.put("Description", description);
			if(forSale){
				json.put("Condition",condition);
				json.put("NeedShipping",needShipping);
				json.put("CanSwap",canSwap);
			}
			json.put("ValidDays", validDays);
			json.put("ForSale", forSale);
			if(voiceNoteLength > 0)
				json.put("VoiceNoteLength", voiceNoteLength);
			if(hasLocation()){
				json.put("LocationLatitude", locationLatitude);
				json.put("LocationLongitude", locationLongitude);
			}
            if(insurance != null)
                json.put("Insurance", insurance);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public boolean isNeedShipping() {
		return needShipping;
	}

	public void setNeedShipping(boolean needShipping) {
		this.needShipping = needShipping;
	}

	public int getValidDays() {
		return validDays;
	}

	public void setValidDays(int validDays) {
		this.validDays = validDays;
	}

	public int getVoiceNoteLength() {
		return voiceNoteLength;
	}

	public void setVoiceNoteLength(int voiceNoteLength) {
		this.voiceNoteLength = voiceNoteLength;
	}

	public double getLocationLatitude() {
		return locationLatitude;
	}

	public void setLocationLatitude(double locationLatitude) {
		this.locationLatitude = locationLatitude;
	}

	public double getLocationLongitude() {
		return locationLongitude;
	}

	public void setLocationLongitude(double locationLongitude) {
		this.locationLongitude = locationLongitude;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean hasLocation() {
		return hasLocation;
	}

	public void setHasLocation(boolean hasLocation) {
		this.hasLocation = hasLocation;
	}

	public void setCanSwap(boolean canSwap) {
		this.canSwap = canSwap;
	}
	
	public void setForSale(boolean forSale) {
		this.forSale = forSale;
	}

	public void setDeletePicture(boolean deletePicture) {
		this.deletePicture = deletePicture;
	}

	public List getImages() {
		return images;
	}

	public void setImages(List images) {
		this.images = images;
	}

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setPayAfterDelivery(boolean payAfterDelivery) {
        if(payAfterDelivery)
            this.insurance = "PayAfterDelivery";
    }
}
