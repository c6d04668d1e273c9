/*
 * A row model for the chat list: type picks the layout, and either text (label rows) or attachment
 * (message rows) carries the content.
 */
package com.wellatia.data.mode;

/**
 * 聊天列表中的一行：时间/日期标签（text）或一条消息（attachment），type 决定左右和内容样式
 */
public class ChatListItem {

	public enum ItemType {
		LABEL,
		TEXT_LEFT,
		TEXT_RIGHT,
		VOICE_LEFT,
		VOICE_RIGHT,
		LOCATION_LEFT,
		LOCATION_RIGHT,
		IMAGE_LEFT,
		IMAGE_RIGHT,
		WARING_TEXT
	}

	/** 标签行的文字 */
	public String text;
	public ItemType type;
	/** 消息行对应的消息，标签行为 null */
	public ChatMessage attachment;
}
