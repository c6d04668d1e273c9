/*
 * Part of the backend stand-in (see BackendStandIn): the message box (deal notices, offers,
 * refunds), its counts and states, and chats (text, voice, image, location).
 */
package standin;

import standin.BackendStandIn.Call;
import standin.BackendStandIn.Fail;
import standin.BackendStandIn.Rec;

import java.util.ArrayList;
import java.util.List;

final class Talk {
	private final BackendStandIn s;
	private final Items items;

	Talk(BackendStandIn s, Items items) {
		this.s = s;
		this.items = items;
		s.on("messages", this::messages);
		s.on("newState", this::newState);
		s.on("markMessages", c -> {
			Rec me = c.me();
			String state = c.need("State");
			List<Object> ids = c.j.listOrNull("MsgIdList");
			if (ids != null) {
				for (Object id : ids) {
					Rec m = s.messages.get(String.valueOf(id));
					if (m != null && me.s("UserId").equals(m.s("to"))) {
						m.put("State", state);
					}
				}
			}
			return null;
		});
		s.on("setAllMsgRead", c -> {
			Rec me = c.user();
			if (me != null) {
				for (Rec m : s.messages.values()) {
					if (me.s("UserId").equals(m.s("to")) && "new".equals(m.s("State"))) {
						m.put("State", "read");
					}
				}
				for (Rec m : s.chatMsgs.values()) {
					m.list("readBy").remove(me.s("UserId"));
					m.list("readBy").add(me.s("UserId"));
				}
			}
			return null;
		});
		s.on("chatMsgList", this::chatMsgList);
		s.on("newChatMsg", this::newChatMsg);
	}

	private List<Rec> box(Rec me) {
		List<Rec> l = new ArrayList<>();
		for (Rec m : BackendStandIn.newest(s.messages.values())) {
			if (me.s("UserId").equals(m.s("to")) && !"deleted".equals(m.s("State"))) {
				l.add(m);
			}
		}
		return l;
	}

	private Rec messages(Call c) {
		Rec me = c.me();
		List<Rec> all = box(me);
		int offset = Math.max(0, c.j.i("Offset", 0));
		int limit = c.j.i("Limit", -1);
		List<Rec> page = limit < 0 ? BackendStandIn.page(all, offset, Integer.MAX_VALUE)
				: BackendStandIn.page(all, offset, limit);
		List<Object> out = new ArrayList<>();
		for (Rec m : page) {
			out.add(json(m, me));
		}
		Rec latest = null;
		int fresh = 0;
		for (Rec m : all) {
			if ("new".equals(m.s("State"))) {
				fresh++;
				if (latest == null) {
					latest = m;
				}
			}
		}
		return new Rec().with("Total", all.size()).with("Count", out.size())
				.with("newMessageCount", fresh)
				.with("LatestNewMessage", latest == null ? null : json(latest, me))
				.with("Messages", out);
	}

	/** NoticeMessage keys. */
	private Rec json(Rec m, Rec me) {
		Rec j = new Rec().with("MsgId", m.s("MsgId")).with("Datetime", m.s("Datetime"))
				.with("Text", m.s("Text")).with("Type", m.s("Type")).with("State", m.s("State"));
		Rec it = m.s("item") == null ? null : s.items.get(m.s("item"));
		if (it != null) {
			Rec brief = items.json(it, me, false);
			j.put("ItemDetail", brief);
			j.put("SellerDetail", s.userDetail(s.users.get(it.s("seller")), me));
			if (it.s("buyer") != null) {
				j.put("BuyerDetail", s.userDetail(s.users.get(it.s("buyer")), me));
				if (me.s("UserId").equals(it.s("seller")) || me.s("UserId").equals(it.s("buyer"))) {
					j.put("ShippingAddress", it.get("ShippingAddress"));
				}
			}
		}
		Rec from = m.s("from") == null ? null : s.users.get(m.s("from"));
		if (from != null) {
			j.put("FriendDetail", s.userDetail(from, me));
			j.put("ChatSpeaker", s.userBrief(from));
			Rec ch = findChat(it == null ? null : it.s("ItemId"), me.s("UserId"), from.s("UserId"));
			if (ch != null) {
				j.put("ChatId", ch.s("ChatId"));
			}
		}
		j.put("theId", m.s("item") != null ? m.s("item") : m.s("from"));
		for (String k : new String[] { "Btn1", "Btn2", "ExtBtn1", "ExtBtn2" }) {
			j.put(k, m.s(k));
		}
		// The address view has no buttons: only a notice without them shows the address.
		j.put("AddressLabel", j.get("ShippingAddress") != null && m.s("Btn1") == null);
		return j;
	}

	private Rec newState(Call c) {
		Rec me = c.user();
		int count = 0;
		String content = "";
		if (me != null) {
			for (Rec m : box(me)) {
				if ("new".equals(m.s("State"))) {
					if (count == 0) {
						content = m.s("Text");
					}
					count++;
				}
			}
		}
		return new Rec().with("newMsgCount", count).with("newMsgContent", content)
				.with("hasNewFriend", me != null && !me.list("newFriends").isEmpty());
	}

	// ---- chats ----

	private Rec findChat(String item, String a, String b) {
		for (Rec ch : s.chats.values()) {
			List<Object> mem = ch.list("members");
			if (mem.contains(a) && mem.contains(b)
					&& (item == null ? ch.s("item") == null : item.equals(ch.s("item")))) {
				return ch;
			}
		}
		return null;
	}

	private Rec chat(Call c, Rec me) {
		String chatId = c.s("ChatId");
		if (chatId != null && !chatId.isEmpty() && s.chats.containsKey(chatId)) {
			Rec ch = s.chats.get(chatId);
			if (!ch.list("members").contains(me.s("UserId"))) {
				throw new Fail("会话不存在");
			}
			return ch;
		}
		String item = c.s("ItemId");
		if (item != null && item.isEmpty()) {
			item = null;
		}
		String other = c.s("ParticipantB");
		if ((other == null || other.isEmpty()) && item != null && s.items.containsKey(item)) {
			other = s.items.get(item).s("seller");
		}
		if (other == null || !s.users.containsKey(other) || other.equals(me.s("UserId"))) {
			throw new Fail("找不到聊天对象");
		}
		Rec ch = findChat(item, me.s("UserId"), other);
		if (ch == null) {
			ch = new Rec().with("ChatId", s.newId("c")).with("item", item);
			ch.list("members").add(me.s("UserId"));
			ch.list("members").add(other);
			s.chats.put(ch.s("ChatId"), ch);
		}
		return ch;
	}

	private String otherOf(Rec ch, Rec me) {
		for (Object m : ch.list("members")) {
			if (!me.s("UserId").equals(m)) {
				return String.valueOf(m);
			}
		}
		return null;
	}

	private boolean prevented(Rec ch, Rec me) {
		Rec other = s.users.get(otherOf(ch, me));
		return other.list("prevented").contains(me.s("UserId"))
				|| me.list("prevented").contains(other.s("UserId"));
	}

	private Rec chatMsgList(Call c) {
		Rec me = c.me();
		Rec ch = chat(c, me);
		List<Rec> all = new ArrayList<>();
		for (Rec m : s.chatMsgs.values()) {
			if (ch.s("ChatId").equals(m.s("chat"))) {
				all.add(m);
			}
		}
		int end = all.size();
		// The app's Cursor is the last message it holds: it asks for the ones after it.
		int from = -1;
		String cursor = c.s("Cursor");
		if (cursor != null) {
			for (int k = 0; k < all.size(); k++) {
				if (cursor.equals(all.get(k).s("ChatMsgId"))) {
					from = k + 1;
				}
			}
		}
		int limit = c.j.i("Limit", 0) > 0 ? c.j.i("Limit", 0) : 20;
		List<Object> out = new ArrayList<>();
		for (Rec m : from < 0 ? all.subList(Math.max(0, end - limit), end)
				: all.subList(from, Math.min(end, from + limit))) {
			if (!m.list("readBy").contains(me.s("UserId"))) {
				m.list("readBy").add(me.s("UserId"));
			}
			Rec j = new Rec();
			for (String k : new String[] { "ChatMsgId", "Text", "Voice", "VoiceLength",
					"Datetime", "LocationName", "SmallImageUrl", "BigImageUrl", "Longitude",
					"Latitude", "ChatMsgCode" }) {
				j.put(k, m.get(k));
			}
			j.put("Speaker", s.userBrief(s.users.get(m.s("speaker"))));
			out.add(j);
		}
		return new Rec().with("ChatId", ch.s("ChatId")).with("Total", all.size())
				.with("isPrevented", prevented(ch, me)).with("ChatMsg", out);
	}

	private Rec newChatMsg(Call c) {
		Rec me = c.me();
		Rec ch = chat(c, me);
		if (prevented(ch, me)) {
			throw new Fail("对方已将你屏蔽");
		}
		Rec in = c.j.rec("ChatMsg");
		if (in == null) {
			in = new Rec();
		}
		Rec m = new Rec().with("ChatMsgId", s.newId("cm")).with("chat", ch.s("ChatId"))
				.with("speaker", me.s("UserId")).with("Datetime", BackendStandIn.now());
		String text = in.s("Text");
		if (text != null && !text.trim().isEmpty()) {
			m.put("Text", text);
		}
		if (c.voice != null) {
			m.put("Voice", s.putFile(c.voice, "audio/mp4").s("url"));
			m.put("VoiceLength", in.i("VoiceLength", 0));
		}
		if (c.image != null) {
			String url = s.putFile(c.image, "image/jpeg").s("url");
			m.put("SmallImageUrl", url);
			m.put("BigImageUrl", url);
		}
		if (in.containsKey("Latitude") && in.containsKey("Longitude")) {
			m.put("Latitude", in.d("Latitude", 0));
			m.put("Longitude", in.d("Longitude", 0));
			m.put("LocationName", in.s("LocationName"));
		}
		if (in.containsKey("ChatMsgCode")) {
			m.put("ChatMsgCode", in.i("ChatMsgCode", 0));
		}
		if (!m.containsKey("Text") && !m.containsKey("Voice") && !m.containsKey("SmallImageUrl")
				&& !m.containsKey("Latitude")) {
			throw new Fail("消息内容为空");
		}
		m.list("readBy").add(me.s("UserId"));
		s.chatMsgs.put(m.s("ChatMsgId"), m);
		// The other member gets a notice in the message box (counted by newState, opens the chat).
		s.notify(otherOf(ch, me), "text", m.s("Text") != null ? m.s("Text") : "[新消息]", ch.s("item"), me.s("UserId"));
		return new Rec().with("ChatId", ch.s("ChatId")).with("ChatMsgId", m.s("ChatMsgId"));
	}
}
