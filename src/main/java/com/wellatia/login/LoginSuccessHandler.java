/*
 * Finishes a login once a user with a session id is returned: it saves the profile, reports the
 * push registration ids, saves the account list and broadcasts the outcome. completeLogin runs
 * these steps in that order and skips all of them when the session id is null. The flag set while
 * saving decides which broadcast action goes out, so saveUser must run before sendLoginBroadcast.
 */
package com.wellatia.login;

import android.content.Context;
import android.content.Intent;

import com.wellatia.data.UserSession;
import com.wellatia.data.UserSessionStore;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.push.PushChannels;

public class LoginSuccessHandler {
	private Context context;
	private boolean alreadyLoggedIn = false;
	
	public LoginSuccessHandler(Context context) {
		this.context = context;
	}
	
	public void completeLogin(UserInfo userInfo) {
        if (userInfo.getSessionId() != null) {
            saveUser(userInfo);
            initPush();
            saveAccountContext();
            sendLoginBroadcast();
        }
	}
	
    private void saveUser(UserInfo userInfo) {
        // This is checked before saveUserProfile, so the flag shows whether a session already
        // existed before this login. True leads to the bind broadcast and false to the login
        // broadcast.
        if (UserSession.getSessionId() != null) {
            alreadyLoggedIn = true;
        }else {
            alreadyLoggedIn = false;
        }
        UserSessionStore.saveUserProfile(userInfo);
    }
    
    private void initPush() {
		PushChannels.reportGetuiClientId();
		PushChannels.reportXiaomiRegistrationId();
    }
    
    private void saveAccountContext() {
        // Reads the session again, after the profile has been saved.
        if (UserSession.getSessionId() != null) {
            UserSessionStore.saveAllAccounts(context);
        }
    }
	
	private void sendLoginBroadcast() {
		String action = alreadyLoggedIn ? ACTION_BIND_SUCCEED : ACTION_LOGIN;
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}
	
	public static final String ACTION_LOGIN = "com.wellatia.ACTION_LOGIN";
	public static final String ACTION_BIND_SUCCEED = "com.wellatia.ACTION_BIND_SUCCEED";
}
