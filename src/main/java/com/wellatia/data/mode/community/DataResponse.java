package com.wellatia.data.mode.community;

import com.wellatia.data.mode.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataResponse extends ApiResponse
{
	/**
	 * Subclass fields sit under "Data"; if it is missing, the error is printed and decodeData
	 * never runs, so fields keep their defaults.
	 */
	@Override
	protected final void handleData(JSONObject data)
	{
		try
		{
			JSONObject data2 = data.getJSONObject("Data");
			decodeData(data2);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	protected abstract void decodeData(JSONObject data2);
}
