/*
 * Builds the uploadContacts payload: the session id, the owner's phone number, and a Contacts
 * array made from a list of AttachmentGroup entries, each giving a name and its phone numbers. The
 * reply is read as UploadContactsResponse.
 */
package com.wellatia.data.mode;

import java.util.List;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadContactsRequest extends FormUrlEncodedRequest {
    private static final String KEY_PHONE_NUMBERS = "phoneNumbers";
    private static final String KEY_NAME = "name";

    private RequestBase requestFactory = new RequestBase();

    private String sessionId = null;
    /**
     * Raw list expected to hold AttachmentGroup elements; putContacts casts each one, so any other
     * element type throws ClassCastException.
     */
    private List contacts = null;
    private String ownerPhoneNumber = null;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setContacts(List contacts) {
        this.contacts = contacts;
    }

    public void setOwnerPhoneNumber(String ownerPhoneNumber) {
        this.ownerPhoneNumber = ownerPhoneNumber;
    }

    @Override
    public String buildPayload() {
        String payload = null;
        JSONObject cmd = requestFactory.buildBaseJson();

        if (cmd != null) {
            try {
                cmd.put("Cmd", "uploadContacts");
                cmd.put("SessionId", sessionId);
                cmd.put("OwnerPhoneNumber", ownerPhoneNumber);

                putContacts(cmd);

                payload = cmd.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    @Override
    protected ApiResponse createResponse() {
        return new UploadContactsResponse();
    }

    private void putContacts(JSONObject cmd) {
        // A null or empty list leaves the Contacts key out entirely.
        if (contacts != null && contacts.size() > 0) {
            JSONArray array = new JSONArray();

            try {
                for (AttachmentGroup group : (List<AttachmentGroup>) contacts) {
                    // Groups lacking a name or items are skipped; for example, three groups where
                    // one has an empty item list give a two-element array.
                    if (group.groupName != null && group.items != null && group.items.size() > 0) {
                        JSONObject json = new JSONObject();
                        // Each entry holds the group's items under phoneNumbers and its name under
                        // name.
                        json.put(KEY_PHONE_NUMBERS, new JSONArray(group.items));
                        json.put(KEY_NAME, group.groupName);
                        array.put(json);
                    }
                }

                // Written even when every group was skipped, which gives an empty array.
                cmd.put("Contacts", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
