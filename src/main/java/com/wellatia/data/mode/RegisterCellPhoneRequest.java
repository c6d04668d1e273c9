/*
 * Builds the registerCellPhone request on top of the base JSON from RequestBase. The phone number,
 * password and verification code are always put. The nickname and session id are added only when
 * set. The reply is read as a RegisterCellPhoneResponse, which extends UserInfo. The setters only
 * store values; nothing is checked until buildPayload runs, and a failed put gives a null payload.
 */
package com.wellatia.data.mode;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCellPhoneRequest extends FormUrlEncodedRequest {

	private final static String CMD = "registerCellPhone";
	private final static String PHONE_NUMBER_KEY = "PhoneNumber";
	private final static String PASSWORD_KEY = "Password";
	private final static String VERIFICATION_CODE_KEY = "VerificationCode";
	private final static String NICK_KEY = "Nick";
	
	private String phoneNumber;

	private String password;
	private String verificationCode;
	private String nick;								//optional
	private String sessionId;							//optional
	
	private RequestBase body = new RequestBase();

	/**
	 * Needs no setup, because the base object is created with the field.
	 */
	public RegisterCellPhoneRequest() {
	}
	
	@Override
	public String buildPayload() {
		JSONObject json = body.buildBaseJson();
		String payload = null;
		// With no base object, no field is written and the method returns null.
		if(json != null){
			try {
				json.put("Cmd", CMD);
				// These three keys are put without a null check, unlike the optional fields below.
				json.put(PHONE_NUMBER_KEY, phoneNumber);
				json.put(PASSWORD_KEY, password);
				json.put(VERIFICATION_CODE_KEY, verificationCode);
				// The optional fields each get their own check, so a request can carry a nickname
				// without a session id, or the reverse.
				if(nick != null){
					json.put(NICK_KEY, nick);
				}
				if(sessionId != null){
					json.put("SessionId", sessionId);
				}
				// Reached only if every put succeeded; otherwise the catch leaves the payload
				// null.
				payload = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payload;
	}

	@Override
	protected ApiResponse createResponse() {
		return new RegisterCellPhoneResponse();
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
