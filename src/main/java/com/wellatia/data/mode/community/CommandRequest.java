package com.wellatia.data.mode.community;

import com.wellatia.image.FormUrlEncodedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommandRequest extends FormUrlEncodedRequest
{
	/**
	 * Starts from the session base JSON and adds Cmd when getCommand() is non-null; fillBody may
	 * then overwrite it. Returns null on JSONException.
	 */
	@Override
	protected final String buildPayload()
	{
		String payload = null;
		try
		{
			JSONObject json = SessionRequest.create().buildBaseJson();
			String command = getCommand();
			if (command != null)
			{
				json.put(CommunityConstants.KEY_CMD, command);
			}
			fillBody(json);
			payload = json.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return payload;
	}
	
	protected abstract void fillBody(JSONObject data) throws JSONException;
	
	/**
	 * Null means no Cmd is added here, so subclasses returning null must put it in fillBody.
	 */
	protected String getCommand()
	{
		return null;
	}
}
