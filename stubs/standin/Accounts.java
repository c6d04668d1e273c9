/*
 * Part of the backend stand-in (see BackendStandIn): users and sessions, SMS codes, phone and
 * third-party sign-in (openAuth, dymAuth), passwords, phone binding, profiles and addresses,
 * avatars and uploads, other users, friends and contacts, funds and membership.
 */
package standin;

import standin.BackendStandIn.Call;
import standin.BackendStandIn.Fail;
import standin.BackendStandIn.Rec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts {
	private static final String[] PROFILE_KEYS = { "Nick", "Email", "QQNumber", "MobileNumber",
			"SinaWeibo", "TencentWeibo", "Province", "City", "AlipayId", "AlipayName", "TenpayId",
			"TenpayName", "Gender", "UnionPayNumber", "UnionPayName" };
	private final BackendStandIn s;

	Accounts(BackendStandIn s) {
		this.s = s;
		s.on("smsCode", this::smsCode);
		s.on("validatePhoneNumber", c -> {
			// Succeeds for a registered number (the app's InputMobile*Callback read it so).
			String phone = phone(c.need("PhoneNumber"));
			if (s.findUserByPhone(phone) == null) {
				throw new Fail("该手机号尚未注册");
			}
			return null;
		});
		s.on("registerCellPhone", this::register);
		s.on("openAuth", this::openAuth);
		s.on("dymAuth", c -> {
			c.j.put("Source", "dym");
			return openAuth(c);
		});
		s.on("resetPassword", this::resetPassword);
		s.on("changePassword", c -> {
			Rec me = c.me();
			if (me.s("Password") != null && !me.s("Password").equals(c.s("OldPassword"))) {
				throw new Fail("原密码错误");
			}
			me.put("Password", password(c.s("Password")));
			return null;
		});
		s.on("changeCellPhone", c -> {
			Rec me = c.me();
			String phone = phone(c.need("PhoneNumber"));
			Rec other = s.findUserByPhone(phone);
			if (other != null && other != me) {
				throw new Fail("该手机号已被其他账号绑定");
			}
			s.checkSms(phone, "changePhoneNumber", c.s("VerificationCode"));
			me.put("MobileNumber", phone);
			return null;
		});
		s.on("logout", c -> {
			Rec me = c.me();
			if ("all".equals(c.s("Source"))) {
				s.sessions.values().removeIf(me.s("UserId")::equals);
			} else {
				s.sessions.remove(c.s("SessionId"));
			}
			if (c.s("ClientId") != null) {
				me.list("clients").remove(c.s("ClientId"));
			}
			return null;
		});
		s.on("getProfile", c -> profile(c.me()));
		s.on("setProfile", this::setProfile);
		s.on("changeAvatar", c -> {
			Rec me = c.me();
			if (c.image == null) {
				throw new Fail("没有收到图片");
			}
			String url = s.putFile(c.image, "image/jpeg").s("url");
			me.put("SmallAvatar", url);
			me.put("BigAvatar", url);
			return null;
		});
		s.on("uploadImage", this::upload);
		s.on("uploadCommunityImage", this::upload);
		s.on("autoFeed", c -> {
			c.me().put("autoFeed", c.j.b("auto", false));
			return null;
		});
		s.on("apnsRegister", c -> {
			Rec me = c.me();
			List<Object> l = me.list("clients");
			if (c.s("ClientId") != null && !l.contains(c.s("ClientId"))) {
				l.add(c.s("ClientId"));
			}
			me.put("clientType", c.s("type"));
			return null;
		});
		s.on("updateLocation", c -> {
			Rec me = c.me();
			me.put("latitude", c.j.d("LocationLatitude", 0));
			me.put("longitude", c.j.d("LocationLongitude", 0));
			return null;
		});
		s.on("uploadContacts", this::uploadContacts);
		s.on("userInfo", this::userInfo);
		s.on("preventUser", c -> {
			Rec me = c.me();
			String uid = other(c.need("uid")).s("UserId");
			me.list("prevented").remove(uid);
			if (c.j.b("prevent", false)) {
				me.list("prevented").add(uid);
			}
			return null;
		});
		s.on("reportUser", c -> {
			Rec me = c.me();
			Rec u = other(c.need("uid"));
			s.reports.put(s.newId("r"), new Rec().with("kind", "user").with("by", me.s("UserId"))
					.with("user", u.s("UserId")).with("reason", c.s("reason"))
					.with("time", BackendStandIn.now()));
			return null;
		});
		s.on("shareProfile", c -> {
			Rec u = other(c.need("Uid"));
			u.put("shares", u.i("shares", 0) + 1);
			return null;
		});
		s.on("getFriends", this::getFriends);
		s.on("getFriendsInfo", this::getFriendsInfo);
		s.on("inviteRenrenFriends", this::invite);
		s.on("inviteWeiboFriends", this::invite);
		s.on("getFundDetail", this::fundDetail);
		s.on("withdrawFund", this::withdraw);
		s.on("buyMembership", this::buyMembership);
	}

	private static String phone(String p) {
		p = p.trim();
		if (!p.matches("1\\d{10}")) {
			throw new Fail("手机号格式不正确");
		}
		return p;
	}

	private static String password(String p) {
		if (p == null || p.length() < 6) {
			throw new Fail("密码至少6位");
		}
		return p;
	}

	private Rec smsCode(Call c) {
		String process = c.need("Process");
		String phone = phone(c.need("PhoneNumber"));
		Rec owner = s.findUserByPhone(phone);
		switch (process) {
		case "registration":
		case "changePhoneNumber":
			if (owner != null) {
				throw new Fail("该手机号已注册");
			}
			break;
		case "resetPassword":
			if (owner == null) {
				throw new Fail("该手机号尚未注册");
			}
			break;
		case "withdrawFund":
			break;
		default:
			throw new Fail("未知的验证类型");
		}
		s.sendSms(phone, process);
		return null;
	}

	private Rec newUser(String nick) {
		String id = s.newId("u");
		Rec u = new Rec().with("UserId", id).with("Nick", nick).with("SmallAvatar", "")
				.with("BigAvatar", "").with("created", BackendStandIn.now());
		s.users.put(id, u);
		return u;
	}

	private Rec register(Call c) {
		String phone = phone(c.need("PhoneNumber"));
		String pw = password(c.s("Password"));
		if (s.findUserByPhone(phone) != null) {
			throw new Fail("该手机号已注册");
		}
		s.checkSms(phone, "registration", c.s("VerificationCode"));
		Rec u = c.user();
		if (u == null || u.s("MobileNumber") != null) {
			String nick = c.s("Nick");
			u = newUser(nick != null && !nick.trim().isEmpty() ? nick.trim()
					: "用户" + phone.substring(7));
		} else if (c.s("Nick") != null && !c.s("Nick").trim().isEmpty()) {
			u.put("Nick", c.s("Nick").trim());
		}
		u.put("MobileNumber", phone);
		u.put("Password", pw);
		u.put("Source", "cellPhone");
		linkContacts(u);
		return login(u);
	}

	private static String authKey(String source) {
		switch (source) {
		case "weibo": return "WeiboAuthData";
		case "tencent":
		case "qq": return "QQAuthData";
		case "renren": return "RenRenAuthData";
		case "weixin": return "WeixinAuthData";
		case "dym": return "DYMAuthData";
		default: return null;
		}
	}

	private Rec openAuth(Call c) {
		String source = c.need("Source");
		String token = c.need("Token");
		// Weixin sends only its auth code; the server turns it into the account.
		String account = "weixin".equals(source) && c.s("UserId") == null ? token : c.need("UserId");
		if ("cellPhone".equals(source)) {
			Rec u = s.findUserByPhone(account.trim());
			if (u == null) {
				throw new Fail("该手机号尚未注册");
			}
			if (!token.equals(u.s("Password"))) {
				throw new Fail("密码错误");
			}
			return login(u);
		}
		String key = authKey(source);
		if (key == null) {
			throw new Fail("不支持的登录方式");
		}
		Rec owner = null;
		for (Rec u : s.users.values()) {
			Rec a = u.rec(key);
			if (a != null && account.equals(a.s("OpenId"))) {
				owner = u;
			}
		}
		Rec me = c.user();
		if (me != null) {
			// Binding another account to the signed-in user.
			if (owner != null && owner != me) {
				throw new Fail("该账号已绑定其他用户");
			}
			owner = me;
		}
		if (owner == null) {
			owner = newUser(source + "用户" + (account.length() > 4
					? account.substring(account.length() - 4) : account));
			owner.put("Source", source);
		}
		owner.put(key, new Rec().with("OpenId", account).with("AccessToken", token)
				.with("ExpirationData", BackendStandIn.date(System.currentTimeMillis()
						+ 90L * 24 * 3600 * 1000)));
		if ("weibo".equals(source)) {
			owner.put("SinaWeibo", account);
		}
		return login(owner);
	}

	/** A new session for the user; the UserInfo reply. */
	private Rec login(Rec u) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		s.sessions.put(sid, u.s("UserId"));
		Rec d = new Rec().with("SessionId", sid).with("UserId", u.s("UserId"))
				.with("SmallAvatar", u.s("SmallAvatar")).with("Nick", u.s("Nick"))
				.with("BindMobile", u.s("MobileNumber"));
		for (String k : new String[] { "QQAuthData", "WeiboAuthData", "RenRenAuthData",
				"DYMAuthData", "WeixinAuthData" }) {
			d.put(k, u.get(k));
		}
		s.putVip(u, d);
		return d;
	}

	private Rec resetPassword(Call c) {
		String phone = phone(c.need("PhoneNumber"));
		Rec u = s.findUserByPhone(phone);
		if (u == null) {
			throw new Fail("该手机号尚未注册");
		}
		String pw = password(c.s("Password"));
		s.checkSms(phone, "resetPassword", c.s("VerificationCode"));
		u.put("Password", pw);
		return login(u);
	}

	private Rec profile(Rec u) {
		Rec d = new Rec();
		for (String k : PROFILE_KEYS) {
			d.put(k, u.get(k));
		}
		d.put("Nick", u.s("Nick"));
		d.put("BigAvatar", u.s("BigAvatar"));
		d.put("SmallAvatar", u.s("SmallAvatar"));
		d.put("verified", u.s("MobileNumber") != null);
		d.put("AlipayVerified", u.s("AlipayId") != null);
		d.put("TenpayVerified", u.s("TenpayId") != null);
		d.put("UnionPayVerified", u.s("UnionPayNumber") != null);
		d.put("ShippingAddresses", u.list("ShippingAddresses"));
		d.put("DefaultShippingAddress", u.s("DefaultShippingAddress"));
		d.put("autoFeed", u.b("autoFeed", false));
		if (d.get("Gender") == null) {
			d.put("Gender", "");
		}
		s.putVip(u, d);
		return d;
	}

	private Rec setProfile(Call c) {
		Rec me = c.me();
		for (String k : PROFILE_KEYS) {
			if (c.j.containsKey(k) && !"MobileNumber".equals(k)) {
				me.put(k, c.j.get(k));
			}
		}
		if (c.j.containsKey("Nick") && (c.s("Nick") == null || c.s("Nick").trim().isEmpty())) {
			throw new Fail("昵称不能为空");
		}
		List<Object> in = c.j.listOrNull("ShippingAddresses");
		if (in != null) {
			List<Object> out = new ArrayList<>();
			for (Object o : in) {
				Rec a = new Rec(s.asMap(o));
				if (a.s("Name") == null || a.s("PhoneNumber") == null || a.s("Province") == null
						|| a.s("City") == null) {
					throw new Fail("收货地址不完整");
				}
				if (a.s("AddressId") == null || a.s("AddressId").trim().isEmpty()) {
					a.put("AddressId", s.newId("a"));
				}
				out.add(a);
			}
			me.put("ShippingAddresses", out);
			int k = c.j.i("DefaultShippingAddress", -1);
			me.put("DefaultShippingAddress", k >= 0 && k < out.size()
					? ((Rec) out.get(k)).s("AddressId") : null);
		}
		return null;
	}

	private Rec upload(Call c) {
		c.me();
		if (c.image == null) {
			throw new Fail("没有收到图片");
		}
		return new Rec().with("ImageId", s.putFile(c.image, "image/jpeg").s("id"));
	}

	/** Users whose phone is in my contacts, and I in theirs, become contact friends. */
	private Rec uploadContacts(Call c) {
		Rec me = c.me();
		List<Object> phones = me.list("contacts");
		List<Object> groups = c.j.listOrNull("Contacts");
		if (groups != null) {
			for (Object g : groups) {
				List<Object> nums = new Rec(s.asMap(g)).listOrNull("phoneNumbers");
				if (nums != null) {
					for (Object n : nums) {
						String p = String.valueOf(n).replaceAll("[^0-9]", "");
						if (p.length() > 11) {
							p = p.substring(p.length() - 11);
						}
						if (!phones.contains(p)) {
							phones.add(p);
						}
					}
				}
			}
		}
		linkContacts(me);
		return null;
	}

	private void linkContacts(Rec me) {
		for (Rec u : s.users.values()) {
			if (u == me) {
				continue;
			}
			boolean known = (u.s("MobileNumber") != null
					&& me.list("contacts").contains(u.s("MobileNumber")))
					|| (me.s("MobileNumber") != null
							&& u.list("contacts").contains(me.s("MobileNumber")));
			if (known) {
				befriend(me, u);
				if (!me.list("contactFriends").contains(u.s("UserId"))) {
					me.list("contactFriends").add(u.s("UserId"));
				}
				if (!u.list("contactFriends").contains(me.s("UserId"))) {
					u.list("contactFriends").add(me.s("UserId"));
				}
			}
		}
	}

	void befriend(Rec a, Rec b) {
		if (!a.list("friends").contains(b.s("UserId"))) {
			a.list("friends").add(b.s("UserId"));
			a.list("newFriends").add(b.s("UserId"));
		}
		if (!b.list("friends").contains(a.s("UserId"))) {
			b.list("friends").add(a.s("UserId"));
			b.list("newFriends").add(a.s("UserId"));
		}
	}

	/** A user by id, or by a third-party account id. */
	private Rec other(String id) {
		Rec u = s.users.get(id);
		if (u == null) {
			for (Rec v : s.users.values()) {
				for (String k : new String[] { "WeiboAuthData", "QQAuthData", "RenRenAuthData",
						"WeixinAuthData", "DYMAuthData" }) {
					Rec a = v.rec(k);
					if (a != null && id.equals(a.s("OpenId"))) {
						u = v;
					}
				}
			}
		}
		if (u == null) {
			throw new Fail("用户不存在");
		}
		return u;
	}

	private String relation(Rec me, Rec u) {
		if (me == null || me == u) {
			return "";
		}
		if (me.list("contactFriends").contains(u.s("UserId"))) {
			return "通讯录好友";
		}
		if (me.list("friends").contains(u.s("UserId"))) {
			return "好友";
		}
		int common = 0;
		for (Object f : u.list("friends")) {
			if (me.list("friends").contains(f)) {
				common++;
			}
		}
		return common > 0 ? common + "个共同好友" : "";
	}

	private Rec userInfo(Call c) {
		Rec me = c.user();
		Rec u = other(c.need("UserId"));
		Rec d = s.userDetail(u, me);
		d.put("isPrevented", me != null && me.list("prevented").contains(u.s("UserId")));
		d.put("relationDesp", relation(me, u));
		d.put("profileUrl", s.base + "/page/user-" + u.s("UserId"));
		int recommends = 0;
		for (Rec it : s.items.values()) {
			if (it.list("likers").contains(u.s("UserId"))) {
				recommends++;
			}
		}
		int postCount = 0;
		for (Rec p : s.posts.values()) {
			if (u.s("UserId").equals(p.s("owner")) && !p.b("deleted", false)) {
				postCount++;
			}
		}
		d.put("recommendCount", recommends);
		d.put("postCount", postCount);
		// The profile's 交易 tab lists the user's open items: its count is theirs.
		d.put("dealCount", openItems(u).size());
		return d;
	}

	/** The user's items on offer, as the profile's 交易 tab and the friends list show them. */
	private List<Rec> openItems(Rec u) {
		List<Rec> open = new ArrayList<>();
		for (Rec it : s.items.values()) {
			if (u.s("UserId").equals(it.s("seller")) && "open".equals(it.s("State"))
					&& !it.b("deleted", false)) {
				open.add(it);
			}
		}
		return open;
	}

	private Rec getFriends(Call c) {
		Rec me = c.me();
		List<Object> weibo = new ArrayList<>();
		List<Object> contacts = new ArrayList<>();
		for (Rec u : s.users.values()) {
			Rec a = u.rec("WeiboAuthData");
			if (a != null && u != me) {
				weibo.add(a.s("OpenId"));
			}
			if (u != me && u.s("MobileNumber") != null
					&& me.list("contacts").contains(u.s("MobileNumber"))) {
				contacts.add(u.s("MobileNumber"));
			}
		}
		return new Rec().with("weiboFriends", weibo).with("contactsFriends", contacts);
	}

	private Rec getFriendsInfo(Call c) {
		Rec me = c.me();
		List<Object> out = new ArrayList<>();
		for (Object f : me.list("friends")) {
			Rec u = s.users.get(f);
			List<Object> urls = new ArrayList<>();
			// One entry per open item: its first picture, or the app's "buy_no_image" marker.
			for (Rec it : openItems(u)) {
				urls.add(it.list("images").isEmpty() ? "buy_no_image"
						: s.fileUrl(String.valueOf(it.list("images").get(0))));
			}
			out.add(new Rec().with("UserId", u.s("UserId")).with("Nick", u.s("Nick"))
					.with("BigAvatar", u.s("BigAvatar")).with("isMember", s.isVip(u))
					.with("isNew", me.list("newFriends").contains(f))
					.with("relationDesp", relation(me, u)).with("dealCount", urls.size())
					.with("items", urls));
		}
		me.list("newFriends").clear();
		return new Rec().with("friends", out);
	}

	private Rec invite(Call c) {
		Rec me = c.me();
		List<Object> f = c.j.listOrNull("Friends");
		if (f == null || f.isEmpty()) {
			throw new Fail("请选择好友");
		}
		me.put("invited", me.i("invited", 0) + f.size());
		return null;
	}

	// ---- funds and membership ----

	private Rec fundDetail(Call c) {
		Rec me = c.me();
		double fund = me.d("Fund", 0);
		double frozen = me.d("Frozen", 0) + me.d("Incoming", 0);
		double saving = me.d("Saving", 0);
		double savingFrozen = me.d("SavingFrozen", 0);
		return new Rec().with("Amount", fund + me.d("Incoming", 0)).with("Frozen", frozen)
				.with("Available", s.available(me)).with("Transfering", me.d("Transfering", 0))
				.with("Insurance", new Rec().with("Amount", saving).with("Frozen", savingFrozen)
						.with("Available", saving - savingFrozen));
	}

	private Rec withdraw(Call c) {
		Rec me = c.me();
		double amount = c.j.d("Amount", 0);
		// The app leaves PhoneNumber out when it is the bound number.
		String phone = c.s("PhoneNumber") != null ? c.s("PhoneNumber") : me.s("MobileNumber");
		if (!phone.equals(me.s("MobileNumber"))) {
			throw new Fail("请使用绑定的手机号");
		}
		s.checkSms(phone, "withdrawFund", c.s("VerificationCode"));
		if (amount <= 0) {
			throw new Fail("金额不正确");
		}
		if (amount > s.available(me)) {
			throw new Fail("余额不足");
		}
		if (me.s("AlipayId") == null && me.s("TenpayId") == null
				&& me.s("UnionPayNumber") == null) {
			throw new Fail("请先填写收款账号");
		}
		me.put("Fund", me.d("Fund", 0) - amount);
		me.put("Transfering", me.d("Transfering", 0) + amount);
		return new Rec().with("Amount", amount);
	}

	private Rec buyMembership(Call c) {
		Rec me = c.me();
		double amount = c.j.d("Amount", 0);
		int months = amount == 30 ? 3 : amount == 50 ? 6 : amount == 90 ? 12 : 0;
		if (months == 0) {
			throw new Fail("会员价格不正确");
		}
		double fund = c.j.d("xjyFund", 0);
		if (fund > s.available(me)) {
			throw new Fail("余额不足");
		}
		Rec o = new Rec().with("id", s.newId("o")).with("kind", "membership")
				.with("buyer", me.s("UserId")).with("price", amount).with("months", months)
				.with("provider", c.s("paymentProvider")).with("created", BackendStandIn.now());
		s.orders.put(o.s("id"), o);
		if (fund >= amount) {
			me.put("Fund", me.d("Fund", 0) - amount);
			o.put("fund", amount);
			o.put("due", 0.0);
			s.settle(o);
		} else {
			if (c.s("paymentProvider") == null) {
				s.orders.remove(o.s("id"));
				throw new Fail("请选择支付方式");
			}
			o.put("fund", fund);
			o.put("due", amount - fund);
			o.put("paid", false);
		}
		return new Rec().with("Url", s.base + "/pay/" + o.s("id")).with("ItemId", o.s("id"));
	}
}
