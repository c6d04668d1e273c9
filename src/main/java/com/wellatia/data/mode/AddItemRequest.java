/*
 * Builds the JSON payload for an "addItem" command from item fields set through setters, and names
 * ItemIdResponse as the response type. buildPayload starts from the base JSON of its RequestBase
 * and adds the command, the session id and the optional image list. It nests the item fields built
 * by buildItemJson under "Item". Several item fields are sent only under conditions. The voice
 * path set here comes back through getVoicePath and is not written into the payload.
 */
package com.wellatia.data.mode;

import com.wellatia.image.ImageVoiceRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddItemRequest extends ImageVoiceRequest {

	/**
	 * -1 marks numeric fields as unset, but only voiceNoteLength is compared before sending. Price
	 * and validDays go out as -1 if never set, as does condition for an item for sale.
	 */
	private String name = null;
	private double price = -1;
	private String description = null;
	private int condition = -1;
	private boolean needShipping = false;
	private int validDays = -1;
	private int voiceNoteLength = -1;
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * This flag alone decides whether coordinates are sent, so setting latitude and longitude
	 * without setHasLocation(true) leaves them out.
	 */
	private boolean hasLocation = false;
	private String sessionId = null;

	private boolean canSwap = false;

	private boolean forSale = false;
	private String purchaseItemId = null;
	private String purchaseUserId = null;

	/**
	 * Raw list, turned into a JSONArray under "Images" only when non-null; an empty list sends an
	 * empty array.
	 */
	private List images = null;

	private String voicePath = null;

	private RequestBase requestBuilder = new RequestBase();

	/**
	 * Returns the value given to setVoicePath, null until set; this is apart from sessionId,
	 * which goes into the payload.
	 */
	@Override
	protected String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	@Override
	public String buildPayload() {
		// The result stays null if the base JSON is null, if the item JSON could not be built, or
		// if a put fails, so callers must handle a null payload.
		JSONObject payloadJson = null;
		String payload = null;
		payloadJson = requestBuilder.buildBaseJson();
		if (payloadJson != null) {
			JSONObject itemJson = buildItemJson();
			if (itemJson != null) {
				try {
					payloadJson.put("Cmd", "addItem");
					payloadJson.put("Item", itemJson);
					// A null sessionId leaves the SessionId key out, since org.json's put removes
					// the key for a null value; the same holds for a null name or description in
					// the item.
					payloadJson.put("SessionId", sessionId);
					if (images != null) {
						JSONArray imagesArray = new JSONArray(images);
						payloadJson.put("Images", imagesArray);
					}

					payload = payloadJson.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return payload;
	}

	/**
	 * Returns null on any JSONException, for example a NaN or infinite price or coordinate, which
	 * org.json rejects; buildPayload then returns null too.
	 */
	private JSONObject buildItemJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("Name", name);
			json.put("Price", price);
			json.put("Description", description);
			// Condition, shipping and swap flags are written only for items for sale; with forSale
			// false they are omitted even if set.
			if (forSale) {
	            json.put("Condition", condition);
	            json.put("NeedShipping", needShipping);
                json.put("CanSwap", canSwap);
			}
			json.put("ValidDays", validDays);
			// Zero or negative lengths, including the default -1, are omitted.
			if (voiceNoteLength > 0) {
				json.put("VoiceNoteLength", voiceNoteLength);
			}
			json.put("ForSale", forSale);
			if (hasLocation()) {
				json.put("LocationLatitude", latitude);
				json.put("LocationLongitude", longitude);
			}
			if (purchaseItemId != null) {
				json.put("PurchaseItemId", purchaseItemId);
			}
			if (purchaseUserId != null) {
				json.put("PurchaseUserId", purchaseUserId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	@Override
	protected ApiResponse createResponse() {
		return new ItemIdResponse();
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

	public boolean isCanSwap() {
		return canSwap;
	}

	public void setCanSwap(boolean canSwap) {
		this.canSwap = canSwap;
	}

	public boolean isForSale() {
		return forSale;
	}

	public void setForSale(boolean forSale) {
		this.forSale = forSale;
	}

	public String getPurchaseItemId() {
		return purchaseItemId;
	}

	public void setPurchaseItemId(String purchaseItemId) {
		this.purchaseItemId = purchaseItemId;
	}

	public String getPurchaseUserId() {
		return purchaseUserId;
	}

	public void setPurchaseUserId(String purchaseUserId) {
		this.purchaseUserId = purchaseUserId;
	}

	public List getImages() {
		return images;
	}

	public void setImages(List images) {
		this.images = images;
	}
}
