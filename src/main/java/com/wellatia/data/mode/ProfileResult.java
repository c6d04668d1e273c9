/*
 * Parses the getProfile response into a Profile and pushes parts of it into UserSession and
 * UserSessionStore. handleData builds the profile from the Data object, then applyProfile copies
 * the auto-feed setting and saves the avatars, nick and VIP state.
 */
package com.wellatia.data.mode;

import com.wellatia.data.UserSession;
import com.wellatia.data.UserSessionStore;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileResult extends ApiResponse {
    private Profile profile;

    @Override
    public void handleData(JSONObject data) {
        if (data != null) {
            try {
                JSONObject json = data.getJSONObject("Data");
                profile = Profile.getProfile(json);
                applyProfile();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void applyProfile() {
    	if (profile != null) {
    		UserSession.setAutoFeed(profile.isAutoFeed);
    	}
    	
		// Saving requires smallAvatar and vipInfo to be non-null, so a profile without them still
		// updates auto-feed but stores nothing.
		if (profile != null
				&& profile.smallAvatar != null
				&& profile.vipInfo != null) {
			UserSessionStore.saveUserInfo(profile.bigAvatar,
					profile.smallAvatar,
					profile.nick, profile.vipInfo.isVip());
		}
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
