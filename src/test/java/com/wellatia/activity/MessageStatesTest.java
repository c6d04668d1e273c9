/*
 * Checks through NoticeMessage.parse and stateToString that every state name comes back unchanged
 * after a read and a write, and that an unknown name falls back to read.
 */
package com.wellatia.activity;

import static org.junit.Assert.assertEquals;

import com.wellatia.data.mode.NoticeMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message states the centre reads from the backend and writes back with markMessages. */
@RunWith(RobolectricTestRunner.class)
public class MessageStatesTest {

	/**
	 * Builds the smallest message JSON used here and adds State only when one is passed.
	 */
	private static String readBack(String state) throws JSONException {
		JSONObject json = new JSONObject().put("MsgId", "m1").put("Datetime", "2013-05-02 10:00:00")
				.put("Text", "你好").put("Type", "text");
		if (state != null) {
			json.put("State", state);
		}
		return NoticeMessage.stateToString(NoticeMessage.parse(json).state);
	}

	@Test
	public void eachStateNameReadsAndWritesBackTheSameAndUnknownReadsAsRead() throws JSONException {
		for (String state : new String[] { "read", "new", "deleted", "accepted", "rejected" }) {
			assertEquals(state, readBack(state));
		}
		// "archived" stands for any name the parser does not know.
		assertEquals("read", readBack("archived"));
	}
}
