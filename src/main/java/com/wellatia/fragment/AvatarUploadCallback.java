/*
 * Handles the server reply to an avatar upload for EditAccountInfoFragment. On success with a
 * profile that carries a bigAvatar, it stores that URL on the fragment and shows it. In every
 * other case it shows a short toast. Nothing happens once the fragment is marked destroyed.
 */
package com.wellatia.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ProfileResult;
import com.wellatia.image.ResultCallback;
import com.wellatia.util.AppUtils;

class AvatarUploadCallback implements ResultCallback {
    final EditAccountInfoFragment fragment;

    AvatarUploadCallback(EditAccountInfoFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onResult(ApiResponse apiresponse) {
        // Skipping all work after destruction keeps the callback away from the views and activity
        // of a fragment that is gone.
        if (!fragment.destroyed)
            if (apiresponse != null && apiresponse.isSucceeded())
            {
                ProfileResult profileresult = (ProfileResult) apiresponse;
                Profile profile = profileresult.getProfile();
                // Only a non-null bigAvatar replaces avatarUrl and is passed to showAvatar.
                // Otherwise the toast is shown and avatarUrl is left as it was.
                if (profile != null && profile.bigAvatar != null)
                {
                    fragment.avatarUrl = profile.bigAvatar;
                    fragment.showAvatar(profile.bigAvatar);
                }
				else
				{
					AppUtils.showShortToast(fragment.getActivity(), "头像已成功上传");
					
				}
            }
			else
			{
				AppUtils.showShortToast(fragment.getActivity(), "头像已成功上传");
				
			}
    }
}
