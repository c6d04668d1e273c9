/*
 * Stands in for the app's backend server (the host behind AbstractHttpSender.SERVER_URL, which
 * cannot be reached here). A small working server on 127.0.0.1 and a free port, JDK only
 * (com.sun.net.httpserver), keeping everything in memory: users, sessions, SMS codes, items,
 * deals, messages, chats, posts, zones, services, funds and uploaded files. It speaks the app's
 * own protocol: every Cmd is a POST, either a form body "JSon=<url-encoded JSON>" or multipart
 * (boundary "*****") with the parts JSon, Image and Voice; each reply is
 * {"Succeeded": bool, "Description": str, "Data": {...}} plus the top-level extras some replies
 * carry (RID, NeedMoreSaving, code 503 for an unknown session, code 509 for a forced upgrade).
 * Uploaded images and voice notes are served back by GET under /files/ on the stand-in itself.
 *
 * Payment answers unpaid: the payment Url it hands out serves a page that never carries the app's
 * success marker, and only a test's own call (markOrderPaid) marks an order or a membership paid.
 * Paying from balance succeeds only when the balance covers the price.
 *
 * Start: new BackendStandIn().start() returns the URL; set it as the system property
 * "xjy.server.url" (URL_PROPERTY) so that the app posts there. stop() ends it. main() runs it for
 * a person and prints the URL. SMS codes are logged to stdout and readable by lastSmsCode(phone).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class BackendStandIn {
	/** The system property the app reads for its server URL. */
	public static final String URL_PROPERTY = "xjy.server.url";

	/** A JSON object as stored and sent. */
	static final class Rec extends LinkedHashMap<String, Object> {
		Rec() {
		}

		@SuppressWarnings("unchecked")
		Rec(Map<String, Object> m) {
			if (m != null) {
				putAll(m);
			}
		}

		Rec with(String k, Object v) {
			put(k, v);
			return this;
		}

		String s(String k) {
			Object v = get(k);
			return v == null ? null : v.toString();
		}

		double d(String k, double def) {
			Object v = get(k);
			if (v instanceof Number) {
				return ((Number) v).doubleValue();
			}
			if (v instanceof String) {
				try {
					return Double.parseDouble((String) v);
				} catch (NumberFormatException e) {
					return def;
				}
			}
			return def;
		}

		int i(String k, int def) {
			return (int) d(k, def);
		}

		boolean b(String k, boolean def) {
			Object v = get(k);
			if (v instanceof Boolean) {
				return (Boolean) v;
			}
			if (v instanceof String) {
				return "true".equalsIgnoreCase((String) v) || "1".equals(v);
			}
			if (v instanceof Number) {
				return ((Number) v).intValue() != 0;
			}
			return def;
		}

		@SuppressWarnings("unchecked")
		Rec rec(String k) {
			Object v = get(k);
			return v instanceof Map ? new Rec((Map<String, Object>) v) : null;
		}

		@SuppressWarnings("unchecked")
		List<Object> list(String k) {
			Object v = get(k);
			if (v instanceof List) {
				return (List<Object>) v;
			}
			List<Object> l = new ArrayList<>();
			put(k, l);
			return l;
		}

		@SuppressWarnings("unchecked")
		List<Object> listOrNull(String k) {
			Object v = get(k);
			return v instanceof List ? (List<Object>) v : null;
		}
	}

	/** A refused call: Succeeded false with this description (or a bare code such as 503). */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(String desc) {
			this(0, desc);
		}

		Fail(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	/** One Cmd as received. */
	final class Call {
		final Rec j;
		final byte[] image;
		final byte[] voice;
		final Rec top = new Rec();
		String desc;

		Call(Rec j, byte[] image, byte[] voice) {
			this.j = j;
			this.image = image;
			this.voice = voice;
		}

		/** The signed-in user, or null when no known SessionId came. */
		Rec user() {
			String sid = j.s("SessionId");
			String uid = sid == null ? null : sessions.get(sid);
			return uid == null ? null : users.get(uid);
		}

		/** The signed-in user; an absent or unknown session answers code 503. */
		Rec me() {
			Rec u = user();
			if (u == null) {
				throw new Fail(503, "登录已失效，请重新登录");
			}
			return u;
		}

		String s(String k) {
			return j.s(k);
		}

		String need(String k) {
			String v = j.s(k);
			if (v == null || v.trim().isEmpty()) {
				throw new Fail("缺少参数 " + k);
			}
			return v.trim();
		}
	}

	interface Cmd {
		Rec run(Call c);
	}

	// ---- stores: one map per kind of thing ----
	final Map<String, Rec> users = new LinkedHashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, Rec> items = new LinkedHashMap<>();
	final Map<String, Rec> orders = new LinkedHashMap<>();
	final Map<String, Rec> messages = new LinkedHashMap<>();
	final Map<String, Rec> chats = new LinkedHashMap<>();
	final Map<String, Rec> chatMsgs = new LinkedHashMap<>();
	final Map<String, Rec> zones = new LinkedHashMap<>();
	final Map<String, Rec> posts = new LinkedHashMap<>();
	final Map<String, Rec> replies = new LinkedHashMap<>();
	final Map<String, Rec> serviceCategories = new LinkedHashMap<>();
	final Map<String, Rec> providers = new LinkedHashMap<>();
	final Map<String, Rec> providerComments = new LinkedHashMap<>();
	final Map<String, Rec> itemCategories = new LinkedHashMap<>();
	final Map<String, Rec> topics = new LinkedHashMap<>();
	final Map<String, Rec> promotions = new LinkedHashMap<>();
	final Map<String, Rec> reports = new LinkedHashMap<>();
	final Map<String, Rec> files = new LinkedHashMap<>();
	final Map<String, Rec> releases = new LinkedHashMap<>();

	private final Map<String, Cmd> cmds = new HashMap<>();
	private final Map<String, Integer> counters = new HashMap<>();
	private final Map<String, String> lastSms = new HashMap<>();
	final Random random = new Random();
	private HttpServer server;
	String base;

	public BackendStandIn() {
		new Accounts(this);
		Items items = new Items(this);
		new Talk(this, items);
		new Community(this);
		new Services(this);
	}

	void on(String cmd, Cmd handler) {
		cmds.put(cmd, handler);
	}

	// ---- life cycle ----

	/** Starts on 127.0.0.1 and a free port; returns the URL to set as URL_PROPERTY. */
	public synchronized String start() throws IOException {
		InetAddress lo = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		server.createContext("/", this::handle);
		server.start();
		base = "http://" + lo.getHostAddress() + ":" + server.getAddress().getPort();
		return base + "/";
	}

	/** Starts the server and points the app at it through the system property. */
	public String startAndSetProperty() throws IOException {
		String url = start();
		System.setProperty(URL_PROPERTY, url);
		return url;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public String getUrl() {
		return base + "/";
	}

	public static void main(String[] args) throws Exception {
		BackendStandIn s = new BackendStandIn();
		System.out.println("backend stand-in at " + s.start()
				+ "  (run the app with -D" + URL_PROPERTY + "=<that url>)");
		Thread.currentThread().join();
	}

	// ---- what only a test may do ----

	/** The last SMS code sent to this phone number, or null. */
	public synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	/**
	 * Marks an unpaid order (an item purchase or a membership, by the order id in its payment
	 * Url) as paid, as a payment provider's notice would. Returns false for an unknown or already
	 * paid order.
	 */
	public synchronized boolean markOrderPaid(String orderId) {
		Rec o = orders.get(orderId);
		if (o == null || o.b("paid", false)) {
			return false;
		}
		Rec buyer = users.get(o.s("buyer"));
		double fund = o.d("fund", 0);
		Rec it = o.s("item") == null ? null : items.get(o.s("item"));
		if (fund > available(buyer) || (it != null && !"open".equals(it.s("State")))) {
			return false;
		}
		buyer.put("Fund", buyer.d("Fund", 0) - fund);
		settle(o);
		return true;
	}

	/** The ids of the orders a user has placed that are still unpaid. */
	public synchronized List<String> unpaidOrders(String userId) {
		List<String> l = new ArrayList<>();
		for (Rec o : orders.values()) {
			if (userId.equals(o.s("buyer")) && !o.b("paid", false)) {
				l.add(o.s("id"));
			}
		}
		return l;
	}

	/** The push client ids (apnsRegister ClientId) and the last type sent for a session's user, "type" last. */
	public synchronized List<String> pushClients(String sessionId) {
		String uid = sessions.get(sessionId);
		Rec u = uid == null ? null : users.get(uid);
		List<String> l = new ArrayList<>();
		if (u != null) {
			for (Object o : u.list("clients")) {
				l.add(String.valueOf(o));
			}
			l.add("type=" + u.s("clientType"));
		}
		return l;
	}

	/** Publishes a new app release for checkVersion; mandatory answers code 509 to older apps. */
	public synchronized void publishRelease(int versionCode, String versionName, String desc,
			byte[] apk, boolean mandatory) {
		Rec f = putFile(apk, "application/vnd.android.package-archive");
		releases.put("latest", new Rec().with("VersionCode", versionCode)
				.with("latestVersion", versionName).with("VersionDesp", desc)
				.with("MinSdkInt", 1).with("ApkUrl", f.s("url")).with("mandatory", mandatory));
	}

	/** Adds a life-service provider (there is no Cmd that creates one). */
	public synchronized String addProvider(String categoryId, String name, String desp,
			String address, double latitude, double longitude, String... phones) {
		String id = newId("p");
		Rec p = new Rec().with("providerId", id).with("category", categoryId).with("name", name)
				.with("desp", desp).with("address", address).with("latitude", latitude)
				.with("longitude", longitude);
		List<Object> ph = p.list("phones");
		for (String s : phones) {
			ph.add(s);
		}
		p.list("likers");
		providers.put(id, p);
		return id;
	}

	/** Adds a community zone (there is no Cmd that creates one). */
	public synchronized String addZone(String name, double latitude, double longitude) {
		String id = String.valueOf(zones.size() + 1);
		zones.put(id, new Rec().with("zoneId", id).with("zoneName", name)
				.with("latitude", latitude).with("longitude", longitude));
		return id;
	}

	/** Posts an item in a zone as its seller, at the item's place if it has one (there is no Cmd that does it: the server does). */
	public synchronized String addItemPost(String itemId, String zoneId) {
		Rec it = items.get(itemId);
		String id = newId("post");
		posts.put(id, new Rec().with("postId", id).with("owner", it.s("seller"))
				.with("createTime", now()).with("lastActiveTime", now()).with("zoneId", zoneId)
				.with("title", it.s("Name")).with("content", it.s("Description"))
				.with("item", itemId));
		if (it.containsKey("LocationLatitude")) {
			posts.get(id).put("latitude", it.d("LocationLatitude", 0));
			posts.get(id).put("longitude", it.d("LocationLongitude", 0));
		}
		return id;
	}

	/** Adds a topic (a tag the items are matched against) for getTopicData/items. */
	public synchronized void addTopic(String topic, String description, String imageUrl) {
		topics.put(topic, new Rec().with("topic", topic).with("desc", description)
				.with("image", imageUrl));
	}

	/** Adds a promotion banner pointing at a url (an app link or a web page). */
	public synchronized void addPromotion(String imageUrl, String url, boolean more) {
		promotions.put(newId("pr"), new Rec().with("image", imageUrl).with("url", url)
				.with("more", more));
	}

	// ---- shared helpers for the areas ----

	String newId(String prefix) {
		int n = counters.merge(prefix, 1, Integer::sum);
		return prefix + (1000 + n);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}

	void sendSms(String phone, String process) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone + "|" + process, code);
		lastSms.put(phone, code);
		System.out.println("[backend stand-in] SMS to " + phone + " (" + process + "): " + code);
	}

	void checkSms(String phone, String process, String code) {
		String k = phone + "|" + process;
		if (code == null || !code.equals(smsCodes.get(k))) {
			throw new Fail("验证码错误");
		}
		smsCodes.remove(k);
	}

	Rec putFile(byte[] bytes, String mime) {
		String id = newId("f");
		Rec f = new Rec().with("id", id).with("mime", mime).with("bytes", bytes)
				.with("url", base + "/files/" + id);
		files.put(id, f);
		return f;
	}

	String fileUrl(String id) {
		Rec f = files.get(id);
		return f == null ? null : f.s("url");
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> asMap(Object o) {
		if (!(o instanceof Map)) {
			throw new Fail("数据格式不正确");
		}
		return (Map<String, Object>) o;
	}

	double available(Rec u) {
		return u.d("Fund", 0) - u.d("Frozen", 0);
	}

	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double r = Math.PI / 180;
		double a = Math.sin((lat2 - lat1) * r / 2) * Math.sin((lat2 - lat1) * r / 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r)
				* Math.sin((lon2 - lon1) * r / 2) * Math.sin((lon2 - lon1) * r / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static boolean hasLocation(double lat, double lon) {
		return lat != -999 && lon != -999 && !(lat == 0 && lon == 0);
	}

	static String distanceText(double km) {
		return km < 1 ? Math.round(km * 1000) + "米" : String.format(Locale.US, "%.1f公里", km);
	}

	/** A page of a list: {from, limit} taken from the call, keys as the caller names them. */
	static <T> List<T> page(List<T> all, int from, int limit) {
		if (from < 0) {
			from = 0;
		}
		if (limit <= 0) {
			limit = 20;
		}
		if (from >= all.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
	}

	static <T> List<T> newest(Collection<T> c) {
		List<T> l = new ArrayList<>(c);
		java.util.Collections.reverse(l);
		return l;
	}

	boolean isVip(Rec u) {
		return u != null && u.i("memberStatus", 0) == 1
				&& u.d("memberUntil", 0) > System.currentTimeMillis();
	}

	int memberStatus(Rec u) {
		int st = u.i("memberStatus", 0);
		return st == 1 && !isVip(u) ? 2 : st;
	}

	int dealCount(Rec u) {
		int n = 0;
		for (Rec it : items.values()) {
			String st = it.s("State");
			if (("success".equals(st) || "finished".equals(st) || "waitingConfirmation".equals(st)
					|| "toBeDecided".equals(st))
					&& (u.s("UserId").equals(it.s("seller")) || u.s("UserId").equals(it.s("buyer")))) {
				n++;
			}
		}
		return n;
	}

	void putVip(Rec u, Rec out) {
		out.put("dealCount", dealCount(u));
		out.put("memberStatus", memberStatus(u));
		if (u.d("memberUntil", 0) > 0) {
			out.put("expirationTime", date((long) u.d("memberUntil", 0)));
		}
		out.put("serviceQQ", "");
	}

	/** UserBrief / VeryBriefUserInfo keys. */
	Rec userBrief(Rec u) {
		if (u == null) {
			return null;
		}
		return new Rec().with("UserId", u.s("UserId")).with("Nick", u.s("Nick"))
				.with("SmallAvatar", u.s("SmallAvatar")).with("Source", u.s("Source"))
				.with("SinaWeibo", u.s("SinaWeibo")).with("PhoneNumber", u.s("MobileNumber"))
				.with("isMember", isVip(u));
	}

	/** UserDetail keys (UserBrief and more), as seen by viewer (may be null). */
	Rec userDetail(Rec u, Rec viewer) {
		if (u == null) {
			return null;
		}
		Rec d = userBrief(u);
		d.put("BigAvatar", u.s("BigAvatar"));
		d.put("MobileNumber", u.s("MobileNumber"));
		d.put("TencentWeibo", u.s("TencentWeibo"));
		// Each bound account's page, formed from its id (QQ's account is also its Tencent Weibo).
		String[][] links = { { "WeiboAuthData", "weiboLink" }, { "QQAuthData", "qzoneLink" },
				{ "QQAuthData", "tencentWeiboLink" }, { "RenRenAuthData", "renrenLink" },
				{ "WeixinAuthData", "wechatLink" } };
		for (String[] link : links) {
			Rec account = u.rec(link[0]);
			if (account != null) {
				d.put(link[1], base + "/page/" + link[1] + "-" + account.s("OpenId"));
			}
		}
		List<Object> common = new ArrayList<>();
		if (viewer != null && viewer != u) {
			for (Object f : u.list("friends")) {
				if (viewer.list("friends").contains(f)) {
					common.add(userBrief(users.get(f)));
				}
			}
		}
		d.put("commonFriends", common);
		List<Object> contacts = new ArrayList<>();
		for (Object f : u.list("contactFriends")) {
			contacts.add(userBrief(users.get(f)));
		}
		d.put("contactsFriends", contacts);
		putVip(u, d);
		return d;
	}

	Rec findUserByPhone(String phone) {
		for (Rec u : users.values()) {
			if (phone != null && phone.equals(u.s("MobileNumber"))) {
				return u;
			}
		}
		return null;
	}

	/** A notification in a user's message box (NoticeMessage keys are built when listed). */
	Rec notify(String toUser, String type, String text, String itemId, String fromUser) {
		String id = newId("m");
		Rec m = new Rec().with("MsgId", id).with("to", toUser).with("Type", type)
				.with("Text", text).with("State", "new").with("Datetime", now())
				.with("item", itemId).with("from", fromUser);
		messages.put(id, m);
		return m;
	}

	/** Applies a paid order: the item waits for the seller's decision, or the membership runs longer. */
	void settle(Rec o) {
		o.put("paid", true);
		o.put("paidAt", now());
		Rec buyer = users.get(o.s("buyer"));
		if ("membership".equals(o.s("kind"))) {
			long from = Math.max(System.currentTimeMillis(), (long) buyer.d("memberUntil", 0));
			buyer.put("memberUntil", (double) (from + o.i("months", 0) * 30L * 24 * 3600 * 1000));
			buyer.put("memberStatus", 1);
			notify(buyer.s("UserId"), "paymentSucceeded", "会员开通成功，有效期至"
					+ date((long) buyer.d("memberUntil", 0)), null, null);
			return;
		}
		Rec it = items.get(o.s("item"));
		it.put("State", "toBeDecided");
		it.put("paidMillis", (double) System.currentTimeMillis());
		it.put("buyer", buyer.s("UserId"));
		it.put("order", o.s("id"));
		it.put("ShippingAddress", o.get("address"));
		Rec seller = users.get(it.s("seller"));
		// The price is held until the buyer confirms delivery.
		seller.put("Incoming", seller.d("Incoming", 0) + o.d("price", 0));
		notify(seller.s("UserId"), "pending", "买家已付款，请确认交易：" + it.s("Name"),
				it.s("ItemId"), buyer.s("UserId"));
		notify(buyer.s("UserId"), "paymentSucceeded", "付款成功，等待卖家确认交易：" + it.s("Name"),
				it.s("ItemId"), seller.s("UserId"));
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
				serveGet(ex, path);
				return;
			}
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String reply = answer(type == null ? "" : type, body);
			send(ex, 200, "application/json;charset=UTF-8",
					reply.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private synchronized void serveGet(HttpExchange ex, String path) throws IOException {
		if (path.startsWith("/files/")) {
			Rec f = files.get(path.substring(7));
			if (f != null) {
				byte[] b = (byte[]) f.get("bytes");
				String range = ex.getRequestHeaders().getFirst("Range");
				if (range != null && range.startsWith("bytes=")) {
					int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
					from = Math.min(from, b.length);
					byte[] rest = java.util.Arrays.copyOfRange(b, from, b.length);
					ex.getResponseHeaders().set("Content-Range",
							"bytes " + from + "-" + (b.length - 1) + "/" + b.length);
					send(ex, 206, f.s("mime"), rest);
				} else {
					send(ex, 200, f.s("mime"), b);
				}
				return;
			}
		} else if (path.startsWith("/pay/")) {
			Rec o = orders.get(path.substring(5));
			if (o != null) {
				// Never carries the app's success marker, paid or not.
				String page = "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
						+ "<p>订单 " + o.s("id") + "</p><p>金额 " + o.d("due", 0) + " 元</p><p>"
						+ (o.b("paid", false) ? "订单已付款" : "订单未付款，支付服务在此不可用")
						+ "</p></body></html>";
				send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
				return;
			}
		} else if (path.startsWith("/page/")) {
			String page = "<html><head><meta charset=\"utf-8\"></head><body><p>"
					+ path.substring(6).replace('<', ' ') + "</p></body></html>";
			send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body)
			throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Decodes one POST body, runs its Cmd and returns the reply text. */
	@SuppressWarnings("unchecked")
	synchronized String answer(String contentType, byte[] body) {
		String json = null;
		byte[] image = null;
		byte[] voice = null;
		if (contentType.startsWith("multipart/")) {
			Map<String, byte[]> parts = multipart(body);
			byte[] j = parts.get("JSon");
			json = j == null ? null : new String(j, StandardCharsets.UTF_8);
			image = parts.get("Image");
			voice = parts.get("Voice");
		} else {
			String text = new String(body, StandardCharsets.UTF_8);
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && "JSon".equals(decode(pair.substring(0, eq)))) {
					json = decode(pair.substring(eq + 1));
				}
			}
		}
		Rec reply = new Rec();
		try {
			if (json == null) {
				throw new Fail("请求中没有 JSon");
			}
			Object parsed = Json.parse(json);
			if (!(parsed instanceof Map)) {
				throw new Fail("JSon 不是对象");
			}
			Call c = new Call(new Rec((Map<String, Object>) parsed), image, voice);
			String name = c.s("Cmd");
			Cmd cmd = name == null ? null : cmds.get(name);
			if (cmd == null) {
				throw new Fail("未知的命令 " + name);
			}
			Rec data = cmd.run(c);
			reply.put("Succeeded", true);
			reply.put("Description", c.desc);
			reply.put("Data", data == null ? new Rec() : data);
			reply.putAll(c.top);
		} catch (Fail f) {
			if (f.code != 0) {
				reply.put("code", f.code);
			}
			reply.put("Succeeded", false);
			reply.put("Description", f.getMessage());
		} catch (Upgrade u) {
			reply = u.reply;
		}
		return Json.write(reply);
	}

	/** A whole reply other than the envelope (code 509). */
	static final class Upgrade extends RuntimeException {
		final Rec reply;

		Upgrade(Rec reply) {
			this.reply = reply;
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Splits a "*****" multipart body; the last part's extra CRLF is trimmed. */
	static Map<String, byte[]> multipart(byte[] body) {
		Map<String, byte[]> parts = new HashMap<>();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--*****";
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			start = all.indexOf("\r\n", start) + 2;
			int next = all.indexOf("\r\n" + delim, start);
			if (next < 0) {
				break;
			}
			String part = all.substring(start, next);
			boolean last = all.startsWith(delim + "--", next + 2);
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd >= 0) {
				String head = part.substring(0, headEnd);
				String data = part.substring(headEnd + 4);
				if (last && data.endsWith("\r\n")) {
					data = data.substring(0, data.length() - 2);
				}
				int n = head.indexOf("name=\"");
				if (n >= 0) {
					String name = head.substring(n + 6, head.indexOf('"', n + 6));
					parts.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
				}
			}
			pos = next + 2;
		}
		return parts;
	}
}
