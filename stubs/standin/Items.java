/*
 * Part of the backend stand-in (see BackendStandIn): items, lists by Filter, deals and orders,
 * refunds, complaints, insurance, categories, topics and promotions.
 */
package standin;

import standin.BackendStandIn.Call;
import standin.BackendStandIn.Fail;
import standin.BackendStandIn.Rec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Items {
	private static final long DAY = 24L * 3600 * 1000;
	private final BackendStandIn s;

	Items(BackendStandIn s) {
		this.s = s;
		s.on("addItem", this::addItem);
		s.on("modifyItem", this::modifyItem);
		s.on("itemDetail", this::itemDetail);
		s.on("omit", c -> {
			Rec it = item(c);
			Rec me = c.user();
			if (me != null && !it.list("omitters").contains(me.s("UserId"))) {
				it.list("omitters").add(me.s("UserId"));
			}
			return null;
		});
		s.on("closeItem", this::closeItem);
		s.on("reopenItem", this::reopenItem);
		s.on("deleteItem", c -> {
			Rec it = mine(c);
			if (it.s("buyer") != null && !"success".equals(it.s("State"))
					&& !"finished".equals(it.s("State"))) {
				throw new Fail("交易进行中，不能删除");
			}
			it.put("deleted", true);
			return null;
		});
		s.on("duplicateItem", this::duplicateItem);
		s.on("likeItem", this::likeItem);
		s.on("worthPrice", this::worthPrice);
		s.on("bargain", this::bargain);
		s.on("dealPriceOffer", this::dealPriceOffer);
		s.on("dealItem", this::dealItem);
		s.on("niceDeal", c -> {
			Rec me = c.me();
			Rec it = item(c);
			if (!me.s("UserId").equals(it.s("buyer"))) {
				throw new Fail("只有买家可以评价");
			}
			Rec seller = s.users.get(it.s("seller"));
			seller.put("praise", seller.i("praise", 0) + 1);
			s.notify(seller.s("UserId"), "text", me.s("Nick") + " 赞了你的交易：" + it.s("Name"),
					it.s("ItemId"), me.s("UserId"));
			return null;
		});
		s.on("items", this::items);
		s.on("buyItem", this::buyItem);
		s.on("confirmDelivery", this::confirmDelivery);
		s.on("applyRefund", this::applyRefund);
		s.on("agreeOrRefuseRefund", this::agreeOrRefuseRefund);
		s.on("complain", this::complain);
		s.on("itemSuccess", this::itemSuccess);
		s.on("TBDItems", this::tbdItems);
		s.on("requireInsurance", this::requireInsurance);
		s.on("setInsurance", this::setInsurance);
		s.on("estimateRisk", this::estimateRisk);
		s.on("requireRenrenPromotion", this::promote);
		s.on("requireWeiboPromotion", this::promote);
		s.on("getCatInfo", this::catInfo);
		s.on("getTopicData", this::topicData);
		s.on("shareTopic", c -> {
			Rec t = s.topics.get(c.need("topic"));
			if (t == null) {
				throw new Fail("专题不存在");
			}
			t.put("shares", t.i("shares", 0) + 1);
			return null;
		});
		s.on("PromotionList", c -> {
			List<Object> main = new ArrayList<>();
			List<Object> more = new ArrayList<>();
			for (Rec p : s.promotions.values()) {
				(p.b("more", false) ? more : main).add(new Rec().with("image", p.s("image"))
						.with("url", p.s("url")));
			}
			return new Rec().with("Promotions", main).with("morePromotions", more);
		});
		String[][] cats = { { "数码", "手机", "电脑", "相机", "耳机" },
				{ "服饰", "衣服", "鞋", "包", "帽" }, { "家居", "家具", "厨房", "灯", "床" },
				{ "图书", "书", "教材", "杂志" }, { "母婴", "童车", "玩具", "奶粉" },
				{ "运动", "自行车", "球", "健身" } };
		for (String[] cat : cats) {
			Rec r = new Rec().with("CatName", cat[0]).with("CatIcon", "");
			List<Object> tags = r.list("Tags");
			for (int i = 1; i < cat.length; i++) {
				tags.add(cat[i]);
			}
			s.itemCategories.put(cat[0], r);
		}
	}

	// ---- items ----

	Rec item(Call c) {
		Rec it = s.items.get(c.need("ItemId"));
		if (it == null || it.b("deleted", false)) {
			throw new Fail("物品不存在");
		}
		refreshState(it);
		return it;
	}

	private Rec mine(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		if (!me.s("UserId").equals(it.s("seller"))) {
			throw new Fail("这不是你的物品");
		}
		return it;
	}

	/** An open item past its valid days becomes outdated. */
	private void refreshState(Rec it) {
		if ("open".equals(it.s("State"))
				&& it.d("created", 0) + it.i("ValidDays", 0) * DAY < System.currentTimeMillis()
				&& it.i("ValidDays", 0) > 0) {
			it.put("State", "outdated");
		}
	}

	private void readItemFields(Rec it, Rec in, Call c) {
		for (String k : new String[] { "Name", "Description", "Condition", "NeedShipping",
				"CanSwap", "ValidDays", "ForSale", "VoiceNoteLength", "LocationLatitude",
				"LocationLongitude", "PurchaseItemId", "PurchaseUserId", "Insurance" }) {
			if (in.containsKey(k)) {
				it.put(k, in.get(k));
			}
		}
		if (in.containsKey("Price")) {
			it.put("Price", in.d("Price", -1));
		}
		if (it.s("Name") == null || it.s("Name").trim().isEmpty()) {
			throw new Fail("请填写物品名称");
		}
		if (it.b("ForSale", true) && it.d("Price", -1) < 0) {
			throw new Fail("请填写价格");
		}
		List<Object> ids = c.j.listOrNull("Images");
		if (c.j.b("DeletePicture", false)) {
			it.put("images", new ArrayList<>());
		}
		if (ids != null) {
			List<Object> imgs = it.list("images");
			imgs.clear(); // Images is the item's whole picture list (the editor sends kept and new ids)
			for (Object id : ids) {
				if (s.files.containsKey(String.valueOf(id)) && !imgs.contains(String.valueOf(id))) {
					imgs.add(String.valueOf(id));
				}
			}
		}
		if (c.image != null) {
			it.list("images").add(s.putFile(c.image, "image/jpeg").s("id"));
		}
		if (c.voice != null) {
			it.put("voice", s.putFile(c.voice, "audio/mp4").s("id"));
		}
	}

	private Rec addItem(Call c) {
		Rec me = c.me();
		Rec in = c.j.rec("Item");
		if (in == null) {
			throw new Fail("缺少物品信息");
		}
		if (!s.isVip(me) && s.dealCount(me) >= 30) {
			throw new Fail("非会员交易次数已满，请开通会员");
		}
		Rec it = new Rec();
		String id = s.newId("i");
		it.put("ItemId", id);
		it.put("seller", me.s("UserId"));
		it.put("State", "open");
		it.put("ForSale", true);
		it.put("created", (double) System.currentTimeMillis());
		it.put("Date", BackendStandIn.now());
		it.put("City", me.s("City"));
		readItemFields(it, in, c);
		s.items.put(id, it);
		return new Rec().with("id", id);
	}

	private Rec modifyItem(Call c) {
		Rec in = c.j.rec("Item");
		if (in == null) {
			throw new Fail("缺少物品信息");
		}
		c.j.put("ItemId", in.s("ItemId"));
		Rec it = mine(c);
		if (!"open".equals(it.s("State")) && !"outdated".equals(it.s("State"))
				&& !"closed".equals(it.s("State"))) {
			throw new Fail("交易进行中，不能修改");
		}
		readItemFields(it, in, c);
		if (in.containsKey("ValidDays")) {
			it.put("created", (double) System.currentTimeMillis());
			if ("outdated".equals(it.s("State"))) {
				it.put("State", "open");
			}
		}
		return null;
	}

	private Rec itemDetail(Call c) {
		Rec it = item(c);
		Rec viewer = c.user();
		it.put("views", it.i("views", 0) + 1);
		c.top.put("RID", c.j.s("RID") != null ? c.j.s("RID") : it.s("ItemId"));
		return new Rec().with("Item", json(it, viewer, true));
	}

	private Rec closeItem(Call c) {
		Rec it = mine(c);
		if (!"open".equals(it.s("State")) && !"outdated".equals(it.s("State"))) {
			throw new Fail("交易进行中，不能关闭");
		}
		it.put("State", "closed");
		if (c.j.b("Delete", false)) {
			it.put("deleted", true);
		}
		return null;
	}

	private Rec reopenItem(Call c) {
		Rec it = mine(c);
		if (!"closed".equals(it.s("State")) && !"outdated".equals(it.s("State"))) {
			throw new Fail("物品不能重新发布");
		}
		it.put("State", "open");
		it.put("created", (double) System.currentTimeMillis());
		return null;
	}

	private Rec duplicateItem(Call c) {
		Rec me = c.me();
		Rec src = item(c);
		if (!s.isVip(me) && s.dealCount(me) >= 30) {
			throw new Fail("你已经到了发布交易的上限");
		}
		Rec it = new Rec(src);
		String id = s.newId("i");
		for (String k : new String[] { "buyer", "order", "ShippingAddress", "likers", "worth",
				"notWorth", "offers", "deleted", "views", "Insurance", "frozen", "refund" }) {
			it.remove(k);
		}
		it.put("images", new ArrayList<>(src.list("images")));
		it.put("ItemId", id);
		it.put("seller", me.s("UserId"));
		it.put("State", "open");
		it.put("IsDuplicate", true);
		it.put("duplicateOf", src.s("ItemId"));
		it.put("created", (double) System.currentTimeMillis());
		it.put("Date", BackendStandIn.now());
		double lat = c.j.d("latitude", -999);
		double lon = c.j.d("longitude", -999);
		if (BackendStandIn.hasLocation(lat, lon)) {
			it.put("LocationLatitude", lat);
			it.put("LocationLongitude", lon);
		}
		s.items.put(id, it);
		return new Rec().with("id", id);
	}

	private Rec likeItem(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		List<Object> likers = it.list("likers");
		if (!likers.contains(me.s("UserId"))) {
			likers.add(me.s("UserId"));
			if (!me.s("UserId").equals(it.s("seller"))) {
				s.notify(it.s("seller"), "text", me.s("Nick") + " 推荐了你的物品：" + it.s("Name"),
						it.s("ItemId"), me.s("UserId"));
			}
		}
		c.top.put("RID", c.j.s("RID") != null ? c.j.s("RID") : it.s("ItemId"));
		return null;
	}

	private Rec worthPrice(Call c) {
		Rec it = item(c);
		Rec me = c.user();
		String who = me == null ? s.newId("anon") : me.s("UserId");
		it.list("worth").remove(who);
		it.list("notWorth").remove(who);
		it.list(c.j.b("Worth", false) ? "worth" : "notWorth").add(who);
		return null;
	}

	private Rec bargain(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		if (me.s("UserId").equals(it.s("seller"))) {
			throw new Fail("不能给自己的物品出价");
		}
		if (!"open".equals(it.s("State"))) {
			throw new Fail("物品已不在出售中");
		}
		double price = c.j.d("NewPrice", -1);
		if (price < 0) {
			throw new Fail("请填写价格");
		}
		Rec m = s.notify(it.s("seller"), "bargain",
				me.s("Nick") + " 出价 " + price + " 元：" + it.s("Name"), it.s("ItemId"),
				me.s("UserId"));
		m.put("price", price);
		m.put("Btn1", "ContactBuyer");
		it.list("bargainers").remove(me.s("UserId"));
		it.list("bargainers").add(me.s("UserId"));
		return null;
	}

	private Rec dealPriceOffer(Call c) {
		Rec me = c.me();
		Rec m = s.messages.get(c.need("MsgId"));
		if (m == null || !me.s("UserId").equals(m.s("to")) || !"bargain".equals(m.s("Type"))) {
			throw new Fail("消息不存在");
		}
		if (!"new".equals(m.s("State")) && !"read".equals(m.s("State"))) {
			throw new Fail("已处理过该出价");
		}
		Rec it = s.items.get(m.s("item"));
		boolean agree = c.j.b("DidAgree", false);
		m.put("State", agree ? "accepted" : "rejected");
		String text = c.s("Message") != null && !c.s("Message").isEmpty() ? "：" + c.s("Message") : "";
		if (agree) {
			Rec offers = it.rec("offers") == null ? new Rec() : it.rec("offers");
			offers.put(m.s("from"), m.d("price", 0));
			it.put("offers", offers);
			s.notify(m.s("from"), "priceOfferAccepted", "卖家接受了你的出价 " + m.d("price", 0)
					+ " 元" + text, it.s("ItemId"), me.s("UserId")).with("Btn1", "Buy");
		} else {
			s.notify(m.s("from"), "priceOfferRejected", "卖家拒绝了你的出价" + text,
					it.s("ItemId"), me.s("UserId"));
		}
		return null;
	}

	/** The seller agrees to a deal the buyer has paid (toBeDecided), or rejects it and the money goes back. */
	private Rec dealItem(Call c) {
		Rec it = mine(c);
		if (!"toBeDecided".equals(it.s("State"))) {
			throw new Fail("没有待确认的交易");
		}
		boolean agree = c.j.b("DidAgree", false);
		Rec m = c.s("MsgId") == null ? null : s.messages.get(c.s("MsgId"));
		if (m != null) {
			m.put("State", agree ? "accepted" : "rejected");
		}
		String text = c.s("Message") == null ? "" : "：" + c.s("Message");
		if (agree) {
			it.put("State", "waitingConfirmation");
			s.notify(it.s("buyer"), "dealWasMade", "卖家已同意交易，等待卖家发货：" + it.s("Name") + text,
					it.s("ItemId"), it.s("seller")).with("Btn1", "ConfirmDelivery")
					.with("Btn2", "MissDelivery");
		} else {
			double amount = s.orders.get(it.s("order")).d("price", 0);
			Rec seller = s.users.get(it.s("seller"));
			Rec buyer = s.users.get(it.s("buyer"));
			seller.put("Incoming", seller.d("Incoming", 0) - amount);
			buyer.put("Fund", buyer.d("Fund", 0) + amount);
			it.put("State", "rejected");
			s.notify(buyer.s("UserId"), "rejectedBySeller", "卖家拒绝了交易，" + amount
					+ " 元已退回你的账户：" + it.s("Name") + text, it.s("ItemId"), seller.s("UserId"));
		}
		return null;
	}

	// ---- lists ----

	private Rec items(Call c) {
		String filter = c.need("Filter");
		Rec me = c.user();
		String uid = me == null ? null : me.s("UserId");
		String query = c.s("QueryUserId");
		double lat = c.j.d("LocationLatitude", -999);
		double lon = c.j.d("LocationLongitude", -999);
		List<Rec> list = new ArrayList<>();
		boolean wrapped = "friends".equals(filter);
		for (Rec it : s.items.values()) {
			if (it.b("deleted", false)) {
				continue;
			}
			refreshState(it);
			boolean open = "open".equals(it.s("State"));
			boolean keep;
			switch (filter) {
			case "mine":
				keep = it.s("seller").equals(uid);
				break;
			case "savingCovered":
				keep = it.s("seller").equals(uid) && it.s("Insurance") != null
						&& !"None".equals(it.s("Insurance"));
				break;
			case "savingFrozen":
				keep = it.s("seller").equals(uid) && it.b("frozen", false);
				break;
			case "fundFrozen":
				keep = it.s("seller").equals(uid) && "waitingConfirmation".equals(it.s("State"));
				break;
			case "bought":
				keep = uid != null && (uid.equals(it.s("buyer")) || open && ordered(it, uid));
				break;
			case "related":
				keep = uid != null && !uid.equals(it.s("seller"))
						&& (it.list("likers").contains(uid) || it.list("bargainers").contains(uid)
								|| asked(it, uid));
				break;
			case "byUser":
				keep = open && it.s("seller").equals(query);
				break;
			case "recommend":
				keep = open && it.list("likers").contains(query);
				break;
			case "friends":
				keep = open && me != null && me.list("friends").contains(it.s("seller"));
				break;
			default:
				keep = open;
			}
			if (keep && c.j.containsKey("ForSale") && !"mine".equals(filter)
					&& c.j.b("ForSale", true) != it.b("ForSale", true)) {
				keep = false;
			}
			if (keep && uid != null && it.list("omitters").contains(uid)) {
				keep = false;
			}
			if (keep && !matchesWords(it, c)) {
				keep = false;
			}
			if (keep) {
				list.add(it);
			}
		}
		// Newest added first where two items share a time (the sorts below are stable).
		Collections.reverse(list);
		// Distance is the list's sort code: 5 sorts by time, lower codes by distance.
		boolean byDistance = "nearby".equals(filter) || c.j.b("StableDistance", false)
				|| (c.j.containsKey("Distance") && c.j.i("Distance", 5) < 5);
		if (byDistance && BackendStandIn.hasLocation(lat, lon)) {
			list.sort(Comparator.comparingDouble(it -> distance(it, lat, lon)));
		} else if ("hot".equals(filter) || "hotOverview".equals(filter)) {
			list.sort(Comparator.comparingInt((Rec it) -> -it.list("likers").size())
					.thenComparingDouble(it -> -it.d("created", 0)));
		} else {
			list.sort(Comparator.comparingDouble(it -> -it.d("created", 0)));
		}
		int from = c.j.i("From", 0);
		List<Object> out = new ArrayList<>();
		for (Rec it : BackendStandIn.page(list, from, c.j.i("Limit", 20))) {
			Rec j = json(it, me, false);
			if (BackendStandIn.hasLocation(lat, lon) && it.containsKey("LocationLatitude")) {
				j.put("Distance", BackendStandIn.distanceText(distance(it, lat, lon)));
			}
			if ("related".equals(filter)) {
				j.put("joinType", it.list("likers").contains(uid) ? "liked"
						: it.list("bargainers").contains(uid) ? "bargained" : "asked");
			}
			out.add(wrapped ? new Rec().with("item", j) : j);
		}
		Rec data = new Rec().with("Total", list.size()).with("From", from).with("Filter", filter)
				.with("Items", out).with("LocalEnough", true);
		String special = c.s("Special");
		if (special != null && !special.isEmpty() && from + out.size() >= list.size()) {
			// At a topic's last page: another topic that has open items, with its first two.
			for (String other : s.topics.keySet()) {
				List<Object> more = new ArrayList<>();
				for (Rec it : s.items.values()) {
					if (!other.equals(special) && more.size() < 2 && !it.b("deleted", false)
							&& "open".equals(it.s("State"))
							&& (it.s("Name") + " " + it.s("Description")).contains(other)) {
						more.add(json(it, me, false));
					}
				}
				if (!more.isEmpty()) {
					data.put("MoreSuggestion", new Rec().with("Special", other).with("Items", more));
					break;
				}
			}
		}
		return data;
	}

	/** An order placed and not yet paid lists the open item among the buyer's deals. */
	private boolean ordered(Rec it, String uid) {
		for (Rec o : s.orders.values()) {
			if (uid.equals(o.s("buyer")) && it.s("ItemId").equals(o.s("item"))) {
				return true;
			}
		}
		return false;
	}

	private boolean asked(Rec it, String uid) {
		for (Rec ch : s.chats.values()) {
			if (it.s("ItemId").equals(ch.s("item")) && ch.list("members").contains(uid)) {
				return true;
			}
		}
		return false;
	}

	/** Tags, Category and Special (a topic) match words in the item's name and description. */
	private boolean matchesWords(Rec it, Call c) {
		List<String> words = new ArrayList<>();
		List<Object> tags = c.j.listOrNull("Tags");
		if (tags != null) {
			for (Object t : tags) {
				words.add(String.valueOf(t));
			}
		}
		String cat = c.s("Category");
		if (cat != null && !cat.isEmpty()) {
			words.add(cat);
			Rec r = s.itemCategories.get(cat);
			if (r != null && (tags == null || tags.isEmpty())) {
				for (Object t : r.list("Tags")) {
					words.add(String.valueOf(t));
				}
			} else if (tags != null && !tags.isEmpty()) {
				words.remove(cat);
			}
		}
		String special = c.s("Special");
		if (special != null && !special.isEmpty()) {
			words.add(special);
		}
		if (words.isEmpty()) {
			return true;
		}
		String text = it.s("Name") + " " + (it.s("Description") == null ? "" : it.s("Description"));
		for (String w : words) {
			if (!w.isEmpty() && text.contains(w)) {
				return true;
			}
		}
		return false;
	}

	static double distance(Rec it, double lat, double lon) {
		if (!it.containsKey("LocationLatitude")) {
			return Double.MAX_VALUE / 4;
		}
		return BackendStandIn.distanceKm(lat, lon, it.d("LocationLatitude", 0),
				it.d("LocationLongitude", 0));
	}

	/** An item's JSON, brief or detail, as the viewer (may be null) sees it. */
	Rec json(Rec it, Rec viewer, boolean detail) {
		String vid = viewer == null ? null : viewer.s("UserId");
		Rec j = new Rec();
		j.put("ItemId", it.s("ItemId"));
		j.put("Name", it.s("Name"));
		j.put("Price", price(it, vid));
		j.put("Liked", vid != null && it.list("likers").contains(vid));
		j.put("LikeNumber", it.list("likers").size());
		j.put("VoiceNoteLength", it.i("VoiceNoteLength", 0));
		j.put("ForSale", it.b("ForSale", true));
		j.put("CanSwap", it.b("CanSwap", false));
		j.put("State", it.s("State"));
		j.put("Status", it.s("State"));
		j.put("City", it.s("City"));
		j.put("ItemURL", s.base + "/page/item-" + it.s("ItemId"));
		// A wanted item's poster (ForSale false) is its Buyer.
		j.put(it.b("ForSale", true) ? "Seller" : "Buyer", s.userDetail(s.users.get(it.s("seller")), viewer));
		if (it.s("buyer") != null) {
			j.put("Buyer", s.userDetail(s.users.get(it.s("buyer")), viewer));
		}
		List<Object> refs = new ArrayList<>();
		Rec recommender = null;
		for (Object l : it.list("likers")) {
			Rec u = s.users.get(l);
			refs.add(s.userBrief(u));
			if (viewer != null && viewer.list("friends").contains(l)) {
				recommender = u;
			}
		}
		j.put("References", refs);
		if (recommender != null) {
			j.put("Recommender", s.userBrief(recommender));
		}
		String ins = it.s("Insurance");
		j.put("Insurance", ins == null ? "None" : ins);
		j.put("InsuranceFund", "Saving".equals(ins) ? it.d("Price", 0) : 0);
		if (it.s("fundRelease") != null) {
			j.put("ReleaseDate", it.s("fundRelease"));
		}
		j.put("IsDuplicate", it.b("IsDuplicate", false));
		List<Object> imgs = new ArrayList<>();
		for (Object id : it.list("images")) {
			String url = s.fileUrl(String.valueOf(id));
			imgs.add(new Rec().with("ImageId", id).with("Full", url).with("Large", url)
					.with("Medium", url).with("Small", url));
		}
		j.put("Images", imgs);
		if (it.s("voice") != null) {
			j.put("VoiceNoteURL", s.fileUrl(it.s("voice")));
		}
		j.put("worthPrice", it.list("worth").size());
		j.put("notWorthPrice", it.list("notWorth").size());
		j.put("evaluation", vid == null ? "no" : it.list("worth").contains(vid) ? "worth"
				: it.list("notWorth").contains(vid) ? "notWorth" : "no");
		j.put("dealType", vid == null ? null : vid.equals(it.s("seller")) ? "own"
				: viewer.list("friends").contains(it.s("seller")) ? "friendPublish"
				: recommender != null ? "friendRecommend"
				: it.containsKey("LocationLatitude") && viewer.containsKey("latitude")
						? "nearbyDistance" : null);
		Rec zone = zoneOf(it);
		if (zone != null) {
			j.put("zoneData", new Rec().with("zoneId", zone.s("zoneId"))
					.with("zoneName", zone.s("zoneName")));
		}
		if (!detail) {
			return j;
		}
		j.put("Description", it.s("Description"));
		if (it.containsKey("Condition")) {
			j.put("Condition", it.i("Condition", 0));
		}
		j.put("NeedShipping", it.b("NeedShipping", false));
		j.put("Date", it.s("Date"));
		j.put("ValidDays", it.i("ValidDays", 0));
		// Seconds left for the seller to decide on a paid deal (one day from the payment).
		j.put("dueTime", "toBeDecided".equals(it.s("State")) ? Math.max(0, (int) ((it.d("paidMillis", 0)
				+ DAY - System.currentTimeMillis()) / 1000)) : 0);
		if (it.containsKey("LocationLatitude")) {
			j.put("LocationLatitude", it.d("LocationLatitude", 0));
			j.put("LocationLongitude", it.d("LocationLongitude", 0));
			j.put("mapThumb", s.base + "/map/" + it.d("LocationLatitude", 0) + ","
					+ it.d("LocationLongitude", 0));
		}
		Rec seller = s.users.get(it.s("seller"));
		j.put("Location", seller.s("City") != null ? seller.s("City") : "");
		j.put("PurchaseItemId", it.s("PurchaseItemId"));
		j.put("PurchaseUserId", it.s("PurchaseUserId"));
		j.put("IsFrozen", it.b("frozen", false));
		if (vid != null && (vid.equals(it.s("seller")) || vid.equals(it.s("buyer")))) {
			j.put("ShippingAddress", it.get("ShippingAddress"));
		}
		return j;
	}

	/** The community zone within 3 km of the item's place, if any. */
	private Rec zoneOf(Rec it) {
		if (!it.containsKey("LocationLatitude")) {
			return null;
		}
		Rec best = null;
		double bestKm = 3;
		for (Rec z : s.zones.values()) {
			double km = distance(it, z.d("latitude", 0), z.d("longitude", 0));
			if (km <= bestKm) {
				best = z;
				bestKm = km;
			}
		}
		return best;
	}

	double price(Rec it, String buyer) {
		Rec offers = it.rec("offers");
		if (buyer != null && offers != null && offers.containsKey(buyer)) {
			return offers.d(buyer, 0);
		}
		return it.d("Price", 0);
	}

	// ---- deals ----

	private Rec buyItem(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		if (me.s("UserId").equals(it.s("seller"))) {
			throw new Fail("不能购买自己的物品");
		}
		if (!"open".equals(it.s("State")) || !it.b("ForSale", true)) {
			throw new Fail("物品已不在出售中");
		}
		Rec address = c.j.rec("address");
		if (address == null && c.j.containsKey("addressIndex")) {
			List<Object> as = me.list("ShippingAddresses");
			int k = c.j.i("addressIndex", -1);
			if (k >= 0 && k < as.size()) {
				address = new Rec(s.asMap(as.get(k)));
			}
		}
		if (address == null && it.b("NeedShipping", false)) {
			throw new Fail("请填写收货地址");
		}
		double price = price(it, me.s("UserId"));
		double fund = c.j.d("xjyFund", 0);
		Rec o = new Rec().with("id", s.newId("o")).with("kind", "item")
				.with("item", it.s("ItemId")).with("buyer", me.s("UserId"))
				.with("price", price).with("address", address)
				.with("provider", c.s("paymentProvider")).with("created", BackendStandIn.now());
		if (fund >= price) {
			if (s.available(me) < price) {
				throw new Fail("余额不足");
			}
			me.put("Fund", me.d("Fund", 0) - price);
			o.put("fund", price);
			o.put("due", 0.0);
			s.orders.put(o.s("id"), o);
			s.settle(o);
		} else {
			if (fund > s.available(me)) {
				throw new Fail("余额不足");
			}
			if (c.s("paymentProvider") == null) {
				throw new Fail("请选择支付方式");
			}
			o.put("fund", fund);
			o.put("due", price - fund);
			o.put("paid", false);
			s.orders.put(o.s("id"), o);
		}
		return new Rec().with("Url", s.base + "/pay/" + o.s("id"));
	}

	private Rec buyerDeal(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		if (!me.s("UserId").equals(it.s("buyer"))) {
			throw new Fail("你不是这件物品的买家");
		}
		return it;
	}

	private Rec confirmDelivery(Call c) {
		Rec it = buyerDeal(c);
		String st = it.s("State");
		if (!"waitingConfirmation".equals(st) && !"refuseRefund".equals(st)
				&& !"expiredRefund".equals(st)) {
			throw new Fail("当前状态不能确认收货");
		}
		Rec seller = s.users.get(it.s("seller"));
		double amount = s.orders.get(it.s("order")).d("price", 0);
		seller.put("Incoming", seller.d("Incoming", 0) - amount);
		seller.put("Fund", seller.d("Fund", 0) + amount);
		it.put("State", "success");
		it.put("fundRelease", BackendStandIn.now());
		markHandled(c);
		s.notify(seller.s("UserId"), "fundTransferd", "买家已确认收货，货款 " + amount
				+ " 元已转入你的账户：" + it.s("Name"), it.s("ItemId"), it.s("buyer"))
				.with("ExtBtn1", "GoFundAccount");
		return null;
	}

	private void markHandled(Call c) {
		Rec m = c.s("MsgId") == null ? null : s.messages.get(c.s("MsgId"));
		if (m != null) {
			m.put("State", "accepted");
		}
	}

	private Rec applyRefund(Call c) {
		Rec it = buyerDeal(c);
		if (!"waitingConfirmation".equals(it.s("State"))) {
			throw new Fail("当前状态不能申请退款");
		}
		it.put("State", "appliedForRefund");
		it.put("refund", new Rec().with("reason", c.s("applyRefundReason"))
				.with("desc", c.s("applyRefundDesc")));
		s.notify(it.s("seller"), "extended", "买家申请退款：" + c.s("applyRefundReason") + "（"
				+ it.s("Name") + "）", it.s("ItemId"), it.s("buyer")).with("Btn1", "AgreeRefund")
				.with("Btn2", "RefuseRefund");
		return null;
	}

	private Rec agreeOrRefuseRefund(Call c) {
		Rec it = mine(c);
		if (!"appliedForRefund".equals(it.s("State"))) {
			throw new Fail("没有待处理的退款申请");
		}
		Rec buyer = s.users.get(it.s("buyer"));
		Rec seller = s.users.get(it.s("seller"));
		if (c.j.b("agreeRefund", false)) {
			double amount = s.orders.get(it.s("order")).d("price", 0);
			seller.put("Incoming", seller.d("Incoming", 0) - amount);
			buyer.put("Fund", buyer.d("Fund", 0) + amount);
			it.put("State", "agreeRefund");
			s.notify(buyer.s("UserId"), "fundReturned", "卖家同意退款，" + amount
					+ " 元已退回你的账户：" + it.s("Name"), it.s("ItemId"), seller.s("UserId"))
					.with("ExtBtn1", "GoFundAccount");
		} else {
			it.put("State", "refuseRefund");
			s.notify(buyer.s("UserId"), "extended", "卖家拒绝退款：" + c.s("refuseRefundReson")
					+ (c.s("refuseRefundDesc") == null ? "" : "，" + c.s("refuseRefundDesc")),
					it.s("ItemId"), seller.s("UserId")).with("Btn1", "ConfirmDelivery");
		}
		return null;
	}

	private Rec complain(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		boolean party = me.s("UserId").equals(it.s("buyer")) || me.s("UserId").equals(it.s("seller"));
		if (!party && c.s("Type") != null) {
			throw new Fail("你不是这笔交易的买家或卖家");
		}
		String id = s.newId("r");
		s.reports.put(id, new Rec().with("kind", "complain").with("by", me.s("UserId"))
				.with("item", it.s("ItemId")).with("type", c.s("Type"))
				.with("reason", c.s("Reason")).with("time", BackendStandIn.now()));
		if (!party) {
			return null; // a viewer's report of the listing (no Type): kept for review only
		}
		if (it.s("buyer") != null && !"success".equals(it.s("State"))) {
			it.put("State", "complained");
		}
		markHandled(c);
		String other = me.s("UserId").equals(it.s("buyer")) ? it.s("seller") : it.s("buyer");
		if (other != null) {
			s.notify(other, "conflicted", "对方对交易提出了投诉：" + it.s("Name"), it.s("ItemId"),
					me.s("UserId"));
		}
		return null;
	}

	/** A deal done outside the app's payment is reported finished. */
	private Rec itemSuccess(Call c) {
		Rec it = item(c);
		Rec me = c.user();
		if (me != null && !me.s("UserId").equals(it.s("seller"))
				&& !me.s("UserId").equals(it.s("buyer"))) {
			throw new Fail("你不是这笔交易的买家或卖家");
		}
		String st = it.s("State");
		if ("success".equals(st) || "finished".equals(st)) {
			return null;
		}
		if (it.s("order") != null) {
			throw new Fail("请确认收货以完成交易");
		}
		it.put("State", "finished");
		return null;
	}

	/** My items whose buyer has paid wait for my decision (agree or reject the deal). */
	private Rec tbdItems(Call c) {
		Rec me = c.me();
		List<Rec> l = new ArrayList<>();
		for (Rec it : s.items.values()) {
			refreshState(it);
			if (!it.b("deleted", false) && me.s("UserId").equals(it.s("seller"))
					&& "toBeDecided".equals(it.s("State"))) {
				l.add(it);
			}
		}
		Rec d = new Rec().with("Count", l.size());
		if (!l.isEmpty()) {
			d.put("ItemDetail", json(l.get(0), me, true));
		}
		return d;
	}

	// ---- insurance ----

	private Rec requireInsurance(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		if (me.s("UserId").equals(it.s("seller"))) {
			throw new Fail("不能为自己的物品申请");
		}
		s.notify(it.s("seller"), "extended", me.s("Nick") + " 希望你为物品加入担保：" + it.s("Name"),
				it.s("ItemId"), me.s("UserId")).with("Btn1", "SetInsurance")
				.with("ExtBtn1", "GoInsuranceHelp");
		return null;
	}

	private Rec setInsurance(Call c) {
		Rec me = c.me();
		Rec it = mine(c);
		String type = c.need("Insurance");
		if (!"open".equals(it.s("State"))) {
			throw new Fail("物品已不在出售中");
		}
		double need = 0;
		if ("Saving".equals(type)) {
			double price = it.d("Price", 0);
			double free = me.d("Saving", 0) - me.d("SavingFrozen", 0);
			if ("Saving".equals(it.s("Insurance"))) {
				free += price;
			}
			need = Math.max(0, price - free);
			if (need == 0 && !"Saving".equals(it.s("Insurance"))) {
				me.put("SavingFrozen", me.d("SavingFrozen", 0) + price);
				it.put("frozen", true);
			}
		} else if ("Saving".equals(it.s("Insurance"))) {
			me.put("SavingFrozen", me.d("SavingFrozen", 0) - it.d("Price", 0));
			it.put("frozen", false);
		}
		if (need == 0) {
			it.put("Insurance", type);
			it.put("insuranceForBuyer", c.s("ForBuyer"));
		}
		c.top.put("NeedMoreSaving", (int) Math.ceil(need));
		return null;
	}

	private Rec estimateRisk(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		Rec seller = s.users.get(it.s("seller"));
		int deals = s.dealCount(seller);
		int common = 0;
		for (Object f : seller.list("friends")) {
			if (me.list("friends").contains(f)) {
				common++;
			}
		}
		// "Risk" is read by the app as a credit score: the higher, the safer (60 or more buys
		// without a warning).
		int risk = 40 + 10 * Math.min(deals, 3) + 5 * Math.min(common, 4)
				+ (seller.s("MobileNumber") != null ? 10 : 0)
				+ ("Saving".equals(it.s("Insurance")) ? 20 : 0);
		risk = Math.max(0, Math.min(100, risk));
		double lat = c.j.d("LocationLatitude", -999);
		double lon = c.j.d("LocationLongitude", -999);
		String far = BackendStandIn.hasLocation(lat, lon) && it.containsKey("LocationLatitude")
				? "，距你" + BackendStandIn.distanceText(distance(it, lat, lon)) : "";
		return new Rec().with("Risk", risk).with("FriendNum", common)
				.with("Brief", risk > 70 ? "风险较低" : risk > 40 ? "风险中等" : "风险较高")
				.with("Detail", "卖家成交" + deals + "次，共同好友" + common + "人"
						+ (seller.s("MobileNumber") != null ? "，已绑定手机" : "，未绑定手机") + far);
	}

	private Rec promote(Call c) {
		Rec me = c.me();
		Rec it = item(c);
		List<Object> friends = c.j.listOrNull("Friends");
		it.put("promoted", it.i("promoted", 0) + (friends == null ? 0 : friends.size()));
		me.put("invited", me.i("invited", 0) + (friends == null ? 0 : friends.size()));
		return null;
	}

	// ---- catalogue ----

	private Rec catInfo(Call c) {
		List<Object> cats = new ArrayList<>();
		for (Rec r : s.itemCategories.values()) {
			cats.add(r);
		}
		return new Rec().with("UpdateTime", c.s("UpdateTime")).with("Categories", cats);
	}

	private Rec topicData(Call c) {
		String topic = c.need("topic");
		Rec t = s.topics.get(topic);
		if (t == null) {
			throw new Fail("专题不存在");
		}
		int n = 0;
		for (Rec it : s.items.values()) {
			if (!it.b("deleted", false) && "open".equals(it.s("State"))
					&& (it.s("Name") + " " + it.s("Description")).contains(topic)) {
				n++;
			}
		}
		String url = s.base + "/page/topic-" + topic;
		return new Rec().with("topImageUrl", t.s("image")).with("topDescription", t.s("desc"))
				.with("bottomDescription", "共" + n + "件相关物品")
				.with("forShare", new Rec().with("title", topic).with("content", t.s("desc"))
						.with("imageUrl", t.s("image")).with("topicUrl", url)
						.with("smsContent", topic + " " + url));
	}
}
