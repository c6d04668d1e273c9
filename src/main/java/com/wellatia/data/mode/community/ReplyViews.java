/*
 * Static helpers for reply display. They parse a reply array into PostReply objects, format a
 * floor label, color a source line and open a user's profile. parseReplies keeps only the entries
 * that decode, because parseReply turns each failure into a skipped item.
 */
package com.wellatia.data.mode.community;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.data.UserSession;
import com.wellatia.userinfo.NewUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyViews
{
	/**
	 * Puts the floor number first and the time after three spaces, so formatFloor(5, "10:30")
	 * gives "5楼   10:30".
	 */
	private static final String FLOOR_FORMAT = "%s楼   %s";
	
	public static List parseReplies(JSONArray repliesJson) throws JSONException
	{
		List replies = new ArrayList();
		int length = repliesJson.length();
		for (int i = 0; i < length; i++)
		{
			JSONObject replyJson = repliesJson.getJSONObject(i);
			PostReply reply = parseReply(replyJson);
			if (reply != null)
			{
				replies.add(reply);
			}
		}
		return replies;
	}
	
	private static Spannable buildSourceText(String sourceText, Context context)
	{
		Spannable text;
		// A null or empty source yields null, and showSource passes that to setText, so the view
		// is left without text.
		if(sourceText != null && sourceText.length() != 0)
		{
			String frag = CommunityConstants.FROM_PREFIX + sourceText;
			text = new SpannableString(frag);
			int textDark = context.getResources().getColor(R.color.text_dark);
			int textGray = context.getResources().getColor(R.color.text_gray);
			// The prefix covers 0 to FROM_PREFIX.length() in gray, and the source name covers the
			// rest up to frag.length() in dark.
			text.setSpan(new ForegroundColorSpan(textDark), CommunityConstants.FROM_PREFIX.length(), frag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new ForegroundColorSpan(textGray), 0, CommunityConstants.FROM_PREFIX.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return text;
		}
		else
		{
			return null;
		}
	}
	
	public static String formatFloor(int floorNum, String time)
	{
		return String.format(FLOOR_FORMAT, floorNum, time);
	}
	
	public static void openUserProfile(String userId, Context context)
	{
		if (userId != null){
			// The current user's own id opens the account screen instead of the public profile; a
			// null id does nothing.
			if(userId.equals(UserSession.getUserId()))
			{
				AccountInfoActivity.start(context);
			}
			else
			{
				NewUserInfoActivity.start(context, userId);
			}
		}
		
	}
	
	public static void showSource(TextView sourceText, String source, Context context)
	{
		sourceText.setText(buildSourceText(source, context));
	}
	
	private static PostReply parseReply(JSONObject replyJson)
	{
		PostReply reply;
		try
		{
			reply = PostReply.newInstance().decodeJson2(replyJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
}
