/*
 * Builds the resetPassword body from a phone number, a new password and a verification code,
 * adding the session id only when one is set. The body starts from the RequestBase header,
 * buildPayload returns it as a string, and the reply is parsed as a ResetPasswordResponse.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellatia.image.FormUrlEncodedRequest;

/**
 * 用户修改密码时的请求实体类
 * 忘记密码时，在未登陆的情况下不用sessionId,
 * 而登陆情况下修改密码，则需要提供sessionId
 *
 */
public class ResetPasswordRequest extends FormUrlEncodedRequest{
    private static final  String resetPasswordKey = "resetPassword";
    private static final String phoneNumberKey = "PhoneNumber";
    private static final String passwordKey = "Password";
    private static final String verificationCodeKey = "VerificationCode";
    private String phoneNumber;//手机号码
    private String password;//新密码
    private String verificationCode;//验证码
    private String sessionId;

    /**
     * A new header whose RID is never set here, so it carries only device info and FUID.
     */
    private RequestBase header = new RequestBase();
    @Override
    public String buildPayload() {
       /*
		{
		    "Device": {
			<设备信息>
			},
	        "RID":"",
	        "Cmd":"resetPassword",
	         	...

		}
		 */
        JSONObject json = header.buildBaseJson();
        String result = null;

        if(json != null){
            // PhoneNumber, Password and VerificationCode are always put, though org.json leaves
            // out any that is null; a JSONException is printed and gives a null result.
            try {
                json.put("Cmd",resetPasswordKey);
                json.put("PhoneNumber",phoneNumber);
                json.put("Password",password);
                json.put("VerificationCode",verificationCode);
                if(sessionId != null)
                    json.put("SessionId", sessionId);
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * ResetPasswordResponse extends UserInfo, so a successful reply is read for the same session
     * and user fields.
     */
    @Override
    protected ApiResponse createResponse() {
        return new ResetPasswordResponse();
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
