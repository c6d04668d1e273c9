/*
 * Turns a chatMsgList response into a display list of ChatListItem objects, with time or date
 * label items inserted before messages. handleData reads ChatId, Total and isPrevented, then
 * parseMessages walks ChatMsg in order. For each message, maybeAddTimeLabel compares it with
 * lastTime, lastTime then moves to that message's datetime, and the message item is appended.
 * ChatMsgListRequest can preset lastTime before parsing, and after parsing it holds the last
 * parsed message's datetime.
 */
package com.wellatia.data.mode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.wellatia.data.UserSession;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgListResult extends ApiResponse {
    /**
     * 86,400,000 ms, the divisor that localDay uses.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    private String chatId;
    private int total;
    private ArrayList items;
    private String lastTime;
    // isPrevented flag from the chat response.
    private boolean prevented = false;
    
    /**
     * ChatId and Total are required: if either is missing, the exception is caught before ChatMsg
     * is read, so items stays null. An absent or empty ChatMsg array also leaves items null.
     */
    @Override
    public void handleData(JSONObject data) {
        if (data != null) {
            try {
                JSONObject json = data.getJSONObject("Data");
                chatId = json.getString("ChatId");
                total = json.getInt("Total");
                prevented = json.optBoolean("isPrevented", false);
                JSONArray messagesArray = json.optJSONArray("ChatMsg");
                if (messagesArray != null && messagesArray.length() > 0) {
                    parseMessages(messagesArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * A JSONException on any entry ends the loop and keeps the items added so far. A message that
     * parses to null gets neither a label nor an item, and it does not advance lastTime.
     */
    private void parseMessages(JSONArray jsonArray) {
        items = new ArrayList();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                ChatMessage message = ChatMessage.parseChatMessage(json);
                if (message != null) {
                    maybeAddTimeLabel(message);
                    lastTime = message.datetime;
                    ChatListItem item = toListItem(message);
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * With no lastTime, the first message is compared against the current clock: it gets a time
     * label if it falls on today's local day, and a date label otherwise. Later messages get a
     * label only when they come at least 300,000 ms after lastTime. A gap of 299,999 ms adds
     * nothing, while 300,000 ms adds a time label on the same local day or a date label if the day
     * changed. An unparsable datetime is caught and adds no label.
     */
    private void maybeAddTimeLabel(ChatMessage message) {
        if (lastTime == null) {
            SimpleDateFormat dateFormat = 
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date currentDate = new Date();
            try {
                Date messageDate = dateFormat.parse(message.datetime);
                // Same-day tests use integer division of epoch millis, shifted by the local zone
                // offset, by MILLIS_PER_DAY, e.g. at offset 0 90,000,000 and 172,700,000 both give
                // day 1.
                long messageTime = messageDate.getTime();
                long currentTime = currentDate.getTime();
                // first message from list
                if (localDay(currentTime) == localDay(messageTime)) {
                    addTimeLabel(message);
                } else {
                    addDateLabel(message);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            SimpleDateFormat dateFormat = 
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                Date latestDate = dateFormat.parse(lastTime);
                Date currentDate = dateFormat.parse(message.datetime);
                long latestTime = latestDate.getTime();
                long currentTime = currentDate.getTime();
                // label only messages at least 5 min after the previous one
                if (currentTime - latestTime >= 5 * 60 * 1000) {
                    if (localDay(currentTime) == localDay(latestTime)) {
                        addTimeLabel(message);
                    } else {
                        addDateLabel(message);
                    }
                } //within 5 min
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Adding the default zone's offset for that instant before dividing puts day boundaries at
     * local midnight instead of UTC midnight. For example, with a +3,600,000 ms offset, 86,000,000
     * becomes 89,600,000 and maps to day 1 rather than day 0.
     */
    private static long localDay(long time) {
        return (time + TimeZone.getDefault().getOffset(time)) / MILLIS_PER_DAY;
    }
    
    private void addDateLabel(ChatMessage message) {
        String datetime = message.datetime;
        datetime = datetime.trim();
        int spaceIndex = datetime.indexOf(' ');
        // The label is the trimmed text before the first space, which is the yyyy-MM-dd part.
        String dateLabel = datetime.substring(0, spaceIndex);
        ChatListItem item = new ChatListItem();
        item.text = dateLabel;
        item.type = ChatListItem.ItemType.LABEL;
        items.add(item);
    }
    
    private void addTimeLabel(ChatMessage message) {
        String datetime = message.datetime;
        datetime = datetime.trim();
        int spaceIndex = datetime.indexOf(' ');
        // The label is the trimmed text after the first space, which is the HH:mm:ss part.
        String timeLabel = datetime.substring(spaceIndex + 1);
        ChatListItem item = new ChatListItem();
        item.text = timeLabel;
        item.type = ChatListItem.ItemType.LABEL;
        items.add(item);
    }
    
    private ChatListItem toListItem(ChatMessage message) {
        ChatListItem item = new ChatListItem();
        item.attachment = message;
        item.type = resolveItemType(message);
        return item;
    }
    
    /**
     * chatMsgCode 5 takes priority over content and gives WARING_TEXT. Otherwise the message
     * counts as outgoing when the speaker's uid equals UserSession.getUserId(). The kind comes
     * from the first present field among text, voice, smallImageUrl and a location whose
     * coordinates both differ from Double.MAX_VALUE, using RIGHT for outgoing and LEFT for others.
     * With none of these, the type falls back to TEXT_RIGHT whatever the speaker.
     */
    private ChatListItem.ItemType resolveItemType(ChatMessage message) {
        ChatListItem.ItemType type;
        
        if (message.chatMsgCode == 5) {
            type = ChatListItem.ItemType.WARING_TEXT;
        } else {
            boolean isOutgoing = 
                    message.speaker.getUid().equals(UserSession.getUserId());   
            if (message.text != null) {
                type = isOutgoing ? 
                        ChatListItem.ItemType.TEXT_RIGHT : 
                            ChatListItem.ItemType.TEXT_LEFT;
            } else if (message.voice != null) {
                type = isOutgoing ? 
                        ChatListItem.ItemType.VOICE_RIGHT:
                            ChatListItem.ItemType.VOICE_LEFT;
            } else if (message.smallImageUrl != null) {
                type = isOutgoing ? 
                        ChatListItem.ItemType.IMAGE_RIGHT:
                            ChatListItem.ItemType.IMAGE_LEFT;
            } else if (message.longitude != Double.MAX_VALUE && 
                    message.latitude != Double.MAX_VALUE) {
                type = isOutgoing ? 
                        ChatListItem.ItemType.LOCATION_RIGHT:
                            ChatListItem.ItemType.LOCATION_LEFT;
            } else {
                type = ChatListItem.ItemType.TEXT_RIGHT;
            }
        }
        
        return type;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

	public boolean isPrevented() {
		return prevented;
	}
}
