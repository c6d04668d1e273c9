/*
 * Parses one page of notice messages from the reply's Data object: the total, the page count, the
 * unread count, the latest new message and the message list. Each entry goes through
 * NoticeMessage.parse. getCount reports the total after rejected entries are taken out, while
 * getCurrentCount returns Count as received.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话列表请求的响应实体类
 *
 */
public class MessagesResponse extends ApiResponse implements PagedResult{
	private int total = -1;
	private int count = -1;
	private List messages;
	private NoticeMessage latestMessage;
    private int newMessageCount;
	/**
	 * 跳过的消息计数，解析结果为空的消息不加入列表，并增加该计数,
	 * 最终total也会减去相应的数目
	 */
	private int skippedCount = 0;

	/**
	 * Total and Count keep -1 when the reply lacks them. Entries that NoticeMessage.parse rejects
	 * are dropped and subtracted from total. For example, Total 20 with 2 rejected entries reports
	 * 18.
	 */
	@Override
	public void handleData(JSONObject jsonObject) {
		if(jsonObject != null){
			try {
				JSONObject data = jsonObject.getJSONObject("Data");

				if(data.has("Total"))
					total = data.getInt("Total");
				if(data.has("Count"))
					count = data.getInt("Count");
                // optInt gives 0 when newMessageCount is absent.
                newMessageCount = data.optInt("newMessageCount");

                // The latest message is set only when LatestNewMessage is an object, and if
                // NoticeMessage.parse returns null for it, latestMessage becomes null.
                JSONObject latest = data.optJSONObject("LatestNewMessage");
                if(latest != null)
                    setLatestMessage(NoticeMessage.parse(latest));

				JSONArray array = data.optJSONArray("Messages");
				if(array != null){
					int len = array.length();
					// messages stays null when Messages is absent or empty, so getMessages and
					// getList can return null.
					if(len > 0){
						messages = new ArrayList(len);
						for (int i = 0; i < len; i++) {
							JSONObject message = array.getJSONObject(i);
							NoticeMessage chatMessage = NoticeMessage.parse(message);
							if(chatMessage != null)
								messages.add(chatMessage);
							else {
								//消息为空或者错误的消息
								skippedCount ++;
							}
						}
					}
				}
				// Runs once every entry has been checked; a missing Data object throws before this
				// point and leaves all fields at their defaults.
				total -= skippedCount;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCount() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCurrentCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List getMessages() {
		return messages;
	}

	@Override
	public List getList() {
		return messages;
	}

    public NoticeMessage getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(NoticeMessage latestMessage) {
        this.latestMessage = latestMessage;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }
}
