/*
 * Tests ChatMsgListResult directly by parsing a hand-built chatMsgList reply, without any screen.
 * message builds one chat message JSON with a speaker and one content field; rows wraps messages
 * in a succeeded reply, seeds lastTime as a request would, parses it and turns each resulting item
 * into "LABEL text" or its row type. The current user is fixed to u-me before each test, which
 * decides whether a message goes on the right or the left.
 */
package com.wellatia.chat;

import static org.junit.Assert.assertEquals;

import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ChatListItem;
import com.wellatia.data.mode.ChatMsgListResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the chat rows rest on: time/date labels and the row type of each message. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgListResultTest {

	@Before
	public void me() {
		UserSession.clearSession();
		// Messages from u-me become RIGHT rows and all others LEFT ones.
		UserSession.setUserId("u-me");
	}

	private static JSONObject message(String speaker, String datetime, String key, Object value)
			throws JSONException {
		// The datetime doubles as the message id, so messages in one reply that share a time also
		// share an id.
		JSONObject m = new JSONObject().put("ChatMsgId", datetime).put("Datetime", datetime)
				.put("Speaker", new JSONObject().put("UserId", speaker).put("Nick", speaker));
		// A null key gives a message with no content field.
		if (key != null) {
			m.put(key, value);
		}
		return m;
	}

	/** The rows a chatMsgList reply gives, as "TYPE text"; lastTime as the request seeds it. */
	private static List<String> rows(String lastTime, JSONObject... messages) throws JSONException {
		ChatMsgListResult result = new ChatMsgListResult();
		// A null lastTime means the list was empty; a time means the list already ends with a
		// message of that time.
		result.setLastTime(lastTime);
		JSONObject reply = new JSONObject().put("Succeeded", true).put("Data", new JSONObject()
				.put("ChatId", "c1").put("Total", messages.length).put("ChatMsg", new JSONArray(Arrays.asList(messages))));
		result.parse(reply.toString());
		List<String> rows = new ArrayList<String>();
		for (Object o : result.getItems()) {
			ChatListItem item = (ChatListItem) o;
			// Only label rows carry their text into the result; message rows are reduced to their
			// type.
			rows.add(item.type == ChatListItem.ItemType.LABEL ? "LABEL " + item.text : item.type.toString());
		}
		return rows;
	}

	@Test
	public void labelsComeBeforeTheFirstMessageAndAfterGapsOfFiveMinutes() throws JSONException {
		// Today's date is computed at run time, because a message dated today is labelled with its
		// time, not its date.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		// The first message of today gets its time, of another day its date.
		assertEquals(Arrays.asList("LABEL 00:00:01", "TEXT_LEFT"),
				rows(null, message("u-a", today + " 00:00:01", "Text", "早")));
		// A date other than today's gives a date label.
		assertEquals(Arrays.asList("LABEL 2013-05-02", "TEXT_LEFT"),
				rows(null, message("u-a", "2013-05-02 10:00:00", "Text", "早")));
		// Under 5 minutes after the previous: no label; 5 minutes or more: the time; next day: the date.
		assertEquals(Arrays.asList("LABEL 2013-05-02", "TEXT_LEFT", "TEXT_RIGHT", "LABEL 10:09:59",
				"TEXT_LEFT", "LABEL 2013-05-03", "TEXT_RIGHT"),
				rows(null, message("u-a", "2013-05-02 10:00:00", "Text", "1"),
						message("u-me", "2013-05-02 10:04:59", "Text", "2"),
						message("u-a", "2013-05-02 10:09:59", "Text", "3"),
						message("u-me", "2013-05-03 08:00:00", "Text", "4")));
		// Newer messages are measured from the last one the list already holds.
		assertEquals(Arrays.asList("TEXT_LEFT"),
				rows("2013-05-02 10:00:00", message("u-a", "2013-05-02 10:03:00", "Text", "5")));
		// Exactly 5 minutes after the seeded lastTime, 10:00:00 to 10:05:00, is enough for a time
		// label; 3 minutes was not.
		assertEquals(Arrays.asList("LABEL 10:05:00", "TEXT_LEFT"),
				rows("2013-05-02 10:00:00", message("u-a", "2013-05-02 10:05:00", "Text", "5")));
	}

	@Test
	public void eachMessageGetsTheRowOfItsContentOnTheSideOfItsSpeaker() throws JSONException {
		String t = "2013-05-02 10:00:00";
		// The content field decides the kind of row: Voice, SmallImageUrl, or Latitude with
		// Longitude; the speaker decides the side. A ChatMsgCode of 5 gives the warning row even
		// with plain text.
		assertEquals(Arrays.asList("VOICE_RIGHT", "VOICE_LEFT", "IMAGE_RIGHT", "IMAGE_LEFT",
				"LOCATION_RIGHT", "LOCATION_LEFT", "WARING_TEXT"),
				rows(t, message("u-me", t, "Voice", "http://x/v.m4a"),
						message("u-a", t, "Voice", "http://x/v.m4a"),
						message("u-me", t, "SmallImageUrl", "http://x/i.jpg"),
						message("u-a", t, "SmallImageUrl", "http://x/i.jpg"),
						message("u-me", t, "Latitude", 31.2).put("Longitude", 121.4),
						message("u-a", t, "Latitude", 31.2).put("Longitude", 121.4),
						message("u-a", t, "Text", "请勿线下交易").put("ChatMsgCode", 5)));
	}
}
