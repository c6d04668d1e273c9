/*
 * Part of the backend stand-in (see BackendStandIn): community zones, posts, replies, likes and
 * reports.
 */
package standin;

import standin.BackendStandIn.Call;
import standin.BackendStandIn.Fail;
import standin.BackendStandIn.Rec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Community {
	private final BackendStandIn s;

	Community(BackendStandIn s) {
		this.s = s;
		s.addZone("王府井", 39.914, 116.411);
		s.addZone("中关村", 39.983, 116.316);
		s.addZone("望京", 39.996, 116.470);
		s.addZone("国贸", 39.909, 116.460);
		s.on("zoneData", this::zoneData);
		s.on("zoneInfo", this::zoneInfo);
		s.on("postList", this::postList);
		s.on("postDetail", c -> detail(post(c), c.user()));
		s.on("addPost", c -> {
			Rec me = c.me();
			Rec p = new Rec().with("postId", s.newId("post")).with("owner", me.s("UserId"))
					.with("createTime", BackendStandIn.now());
			fill(p, c);
			p.put("lastActiveTime", p.s("createTime"));
			s.posts.put(p.s("postId"), p);
			return new Rec().with("postId", p.s("postId"));
		});
		s.on("editPost", c -> {
			Rec p = ownPost(c);
			fill(p, c);
			p.put("lastEditTime", BackendStandIn.now());
			return null;
		});
		s.on("deletePost", c -> {
			ownPost(c).put("deleted", true);
			return null;
		});
		s.on("reply", this::reply);
		s.on("replyList", this::replyList);
		s.on("myReplyList", this::myReplyList);
		s.on("likePost", c -> {
			Rec me = c.me();
			Rec p = post(c);
			Rec likes = p.rec("likes") == null ? new Rec() : p.rec("likes");
			likes.remove(me.s("UserId"));
			if (c.j.b("liked", true)) {
				likes.put(me.s("UserId"), BackendStandIn.now());
			}
			p.put("likes", likes);
			return null;
		});
		s.on("likerList", c -> {
			Rec p = post(c);
			List<Object> all = new ArrayList<>();
			Rec likes = p.rec("likes") == null ? new Rec() : p.rec("likes");
			for (String uid : BackendStandIn.newest(likes.keySet())) {
				all.add(new Rec().with("user", s.userBrief(s.users.get(uid)))
						.with("time", likes.s(uid)));
			}
			int from = c.j.i("from", 0);
			return new Rec().with("total", all.size()).with("from", from)
					.with("likeList", BackendStandIn.page(all, from, c.j.i("limit", 20)));
		});
		s.on("sharePost", c -> {
			c.me();
			Rec p = post(c);
			p.put("shares", p.i("shares", 0) + 1);
			return null;
		});
		s.on("reportPost", c -> {
			Rec me = c.me();
			Rec p = post(c);
			s.reports.put(s.newId("r"), new Rec().with("kind", "post").with("by", me.s("UserId"))
					.with("post", p.s("postId")).with("time", BackendStandIn.now()));
			return null;
		});
	}

	private Rec post(Call c) {
		Rec p = s.posts.get(c.need("postId"));
		if (p == null || p.b("deleted", false)) {
			throw new Fail("帖子不存在或已删除");
		}
		return p;
	}

	private Rec ownPost(Call c) {
		Rec me = c.me();
		Rec p = post(c);
		if (!me.s("UserId").equals(p.s("owner"))) {
			throw new Fail("这不是你的帖子");
		}
		return p;
	}

	private void fill(Rec p, Call c) {
		double lat = c.j.d("latitude", -999);
		double lon = c.j.d("longitude", -999);
		// A post written outside a zone (a free item) goes to the zone nearest its place.
		Rec zone = c.s("zoneId") == null ? nearestZone(lat, lon) : s.zones.get(c.s("zoneId"));
		if (zone == null) {
			throw new Fail("小区不存在");
		}
		String content = c.s("content");
		if ((content == null || content.trim().isEmpty())
				&& (c.s("title") == null || c.s("title").trim().isEmpty())) {
			throw new Fail("标题和内容不能都为空");
		}
		p.put("zoneId", zone.s("zoneId"));
		p.put("title", c.s("title"));
		p.put("content", content);
		p.put("free", c.j.b("isFreeItemPost", false));
		p.put("images", images(c));
		if (BackendStandIn.hasLocation(lat, lon)) {
			p.put("latitude", lat);
			p.put("longitude", lon);
		}
	}

	private List<Object> images(Call c) {
		List<Object> out = new ArrayList<>();
		List<Object> ids = c.j.listOrNull("images");
		if (ids != null) {
			for (Object id : ids) {
				if (s.files.containsKey(String.valueOf(id))) {
					out.add(String.valueOf(id));
				}
			}
		}
		return out;
	}

	private List<Rec> repliesOf(Rec p) {
		List<Rec> l = new ArrayList<>();
		for (Rec r : s.replies.values()) {
			if (p.s("postId").equals(r.s("postId"))) {
				l.add(r);
			}
		}
		return l;
	}

	private int postCount(String zoneId) {
		int n = 0;
		for (Rec p : s.posts.values()) {
			if (zoneId.equals(p.s("zoneId")) && !p.b("deleted", false)) {
				n++;
			}
		}
		return n;
	}

	/** Post (PostItemData) keys. */
	private Rec json(Rec p, Rec me, double lat, double lon) {
		Rec zone = s.zones.get(p.s("zoneId"));
		Rec likes = p.rec("likes") == null ? new Rec() : p.rec("likes");
		List<Rec> rs = repliesOf(p);
		Rec j = new Rec().with("postId", p.s("postId")).with("title", p.s("title"))
				.with("owner", s.userBrief(s.users.get(p.s("owner"))))
				.with("content", p.s("content")).with("zoneName", zone.s("zoneName"))
				.with("zoneId", zone.s("zoneId"))
				.with("liked", me != null && likes.containsKey(me.s("UserId")))
				.with("likeNum", likes.size()).with("replyNum", rs.size())
				.with("lastEditTime", p.s("lastEditTime")).with("createTime", p.s("createTime"))
				.with("lastActiveTime", p.s("lastActiveTime"))
				.with("zonePostCount", postCount(zone.s("zoneId")));
		List<Object> urls = new ArrayList<>();
		for (Object id : p.list("images")) {
			urls.add(s.fileUrl(String.valueOf(id)));
		}
		j.put("images", urls);
		if (me != null && me.s("UserId").equals(p.s("owner"))) {
			j.put("newReplyNum", Math.max(0, rs.size() - p.i("seenReplies", 0)));
		}
		if (BackendStandIn.hasLocation(lat, lon)) {
			j.put("distance", BackendStandIn.distanceText(BackendStandIn.distanceKm(lat, lon,
					p.d("latitude", zone.d("latitude", 0)), p.d("longitude", zone.d("longitude", 0)))));
		}
		return j;
	}

	private Rec detail(Rec p, Rec me) {
		Rec j = json(p, me, -999, -999);
		List<Object> imgs = new ArrayList<>();
		for (Object id : p.list("images")) {
			String url = s.fileUrl(String.valueOf(id));
			imgs.add(new Rec().with("ImageId", id).with("Small", url).with("Large", url));
		}
		j.put("images", imgs);
		List<Object> likers = new ArrayList<>();
		Rec likes = p.rec("likes") == null ? new Rec() : p.rec("likes");
		for (String uid : likes.keySet()) {
			likers.add(s.userBrief(s.users.get(uid)));
		}
		j.put("likers", likers);
		Rec it = p.s("item") == null ? null : s.items.get(p.s("item"));
		if (it != null) {
			j.put("item", new Rec().with("ItemId", it.s("ItemId")).with("Name", it.s("Name"))
					.with("Price", (int) it.d("Price", 0)).with("Description", it.s("Description"))
					.with("ForSale", it.b("ForSale", true)));
		}
		j.put("url", s.base + "/page/post-" + p.s("postId"));
		j.put("canReply", true);
		j.put("isTopPost", isTop(p));
		if (me != null && me.s("UserId").equals(p.s("owner"))) {
			p.put("seenReplies", repliesOf(p).size());
		}
		return j;
	}

	/** The most liked post of its zone is its top post. */
	private boolean isTop(Rec p) {
		List<Rec> top = topPosts(p.s("zoneId"));
		return !top.isEmpty() && top.get(0) == p;
	}

	private List<Rec> topPosts(String zoneId) {
		List<Rec> l = new ArrayList<>();
		for (Rec p : s.posts.values()) {
			Rec likes = p.rec("likes");
			if (zoneId.equals(p.s("zoneId")) && !p.b("deleted", false) && likes != null
					&& !likes.isEmpty()) {
				l.add(p);
			}
		}
		l.sort(Comparator.comparingInt(p -> -p.rec("likes").size()));
		return l.subList(0, Math.min(3, l.size()));
	}

	private double zoneDistance(Rec z, double lat, double lon) {
		return BackendStandIn.hasLocation(lat, lon)
				? BackendStandIn.distanceKm(lat, lon, z.d("latitude", 0), z.d("longitude", 0)) : 0;
	}

	private Rec nearestZone(double lat, double lon) {
		Rec best = null;
		for (Rec z : s.zones.values()) {
			if (best == null || zoneDistance(z, lat, lon) < zoneDistance(best, lat, lon)) {
				best = z;
			}
		}
		return best;
	}

	private Rec zoneData(Call c) {
		double lat = c.j.d("latitude", -999);
		double lon = c.j.d("longitude", -999);
		List<Rec> zs = new ArrayList<>(s.zones.values());
		if ("active".equals(c.s("filter"))) {
			zs.sort(Comparator.comparing((Rec z) -> latest(z) == null ? ""
					: latest(z).s("lastActiveTime")).reversed());
		} else {
			zs.sort(Comparator.comparingDouble(z -> zoneDistance(z, lat, lon)));
		}
		List<Object> out = new ArrayList<>();
		for (Rec z : zs) {
			Rec p = latest(z);
			out.add(new Rec().with("zoneId", z.s("zoneId")).with("zoneName", z.s("zoneName"))
					.with("latestPostTitle", p == null ? "" : p.s("title") != null ? p.s("title")
							: p.s("content"))
					.with("distance", BackendStandIn.hasLocation(lat, lon)
							? BackendStandIn.distanceText(zoneDistance(z, lat, lon)) : ""));
		}
		return new Rec().with("nearbyZones", out).with("zoneTotal", out.size());
	}

	private Rec latest(Rec z) {
		Rec best = null;
		for (Rec p : s.posts.values()) {
			if (z.s("zoneId").equals(p.s("zoneId")) && !p.b("deleted", false)
					&& (best == null || p.s("lastActiveTime").compareTo(best.s("lastActiveTime")) >= 0)) {
				best = p;
			}
		}
		return best;
	}

	private Rec zoneInfo(Call c) {
		Rec z = s.zones.get(c.need("zoneId"));
		if (z == null) {
			throw new Fail("小区不存在");
		}
		Set<String> people = new LinkedHashSet<>();
		for (Rec p : s.posts.values()) {
			if (z.s("zoneId").equals(p.s("zoneId")) && !p.b("deleted", false)) {
				people.add(p.s("owner"));
				for (Rec r : repliesOf(p)) {
					people.add(r.s("owner"));
				}
			}
		}
		List<Object> top = new ArrayList<>();
		for (Rec p : topPosts(z.s("zoneId"))) {
			top.add(new Rec().with("title", p.s("title") != null ? p.s("title") : p.s("content"))
					.with("url", "erhuo://post/" + p.s("postId")));
		}
		return new Rec().with("zoneId", z.s("zoneId")).with("zoneName", z.s("zoneName"))
				.with("userCount", people.size()).with("postCount", postCount(z.s("zoneId")))
				.with("iconUrl", "").with("longitude", z.d("longitude", 0))
				.with("latitude", z.d("latitude", 0)).with("topPostList", top);
	}

	private Rec postList(Call c) {
		Rec me = c.user();
		String filter = c.s("filter");
		double lat = c.j.d("latitude", -999);
		double lon = c.j.d("longitude", -999);
		List<Rec> l = new ArrayList<>();
		for (Rec p : BackendStandIn.newest(s.posts.values())) {
			if (p.b("deleted", false)) {
				continue;
			}
			boolean keep;
			if (filter == null || "nearby".equals(filter) || "active".equals(filter)) {
				keep = true;
			} else if ("zone".equals(filter)) {
				keep = p.s("zoneId").equals(c.s("zoneId"));
			} else if ("mine".equals(filter)) {
				keep = me != null && me.s("UserId").equals(p.s("owner"));
			} else if ("byUser".equals(filter)) {
				keep = p.s("owner").equals(c.s("QueryUserId"));
			} else if ("liked".equals(filter)) {
				keep = me != null && p.rec("likes") != null
						&& p.rec("likes").containsKey(me.s("UserId"));
			} else if ("free".equals(filter)) {
				keep = p.b("free", false);
			} else {
				keep = (p.s("content") + " " + p.s("title")).contains(filter);
			}
			if (keep && c.s("zoneId") != null && !"zone".equals(filter)) {
				keep = p.s("zoneId").equals(c.s("zoneId"));
			}
			if (keep) {
				l.add(p);
			}
		}
		if ("nearby".equals(filter) && BackendStandIn.hasLocation(lat, lon)) {
			l.sort(Comparator.comparingDouble(p -> BackendStandIn.distanceKm(lat, lon,
					p.d("latitude", s.zones.get(p.s("zoneId")).d("latitude", 0)),
					p.d("longitude", s.zones.get(p.s("zoneId")).d("longitude", 0)))));
		} else if ("active".equals(filter)) {
			l.sort(Comparator.comparing((Rec p) -> p.s("lastActiveTime")).reversed());
		}
		int from = c.j.i("from", 0);
		List<Object> out = new ArrayList<>();
		for (Rec p : BackendStandIn.page(l, from, c.j.i("limit", 10))) {
			out.add(json(p, me, lat, lon));
		}
		Rec d = new Rec().with("total", l.size()).with("from", from).with("postList", out)
				.with("zoneTotal", s.zones.size());
		if ("nearby".equals(filter)) {
			d.put("nearbyPostList", out);
		}
		Rec z = nearestZone(lat, lon);
		if (z != null) {
			d.put("myZoneId", Integer.parseInt(z.s("zoneId")));
			d.put("myZoneName", z.s("zoneName"));
		}
		return d;
	}

	// ---- replies ----

	private Rec reply(Call c) {
		Rec me = c.me();
		Rec quoted = c.s("replyId") == null ? null : s.replies.get(c.s("replyId"));
		String postId = c.s("postId") != null ? c.s("postId") : quoted == null ? null
				: quoted.s("postId");
		Rec p = postId == null ? null : s.posts.get(postId);
		if (p == null || p.b("deleted", false)) {
			throw new Fail("帖子不存在或已删除");
		}
		String content = c.s("content");
		if (content == null || content.trim().isEmpty()) {
			throw new Fail("内容不能为空");
		}
		Rec r = new Rec().with("replyId", s.newId("re")).with("postId", p.s("postId"))
				.with("owner", me.s("UserId")).with("time", BackendStandIn.now())
				.with("floorNum", repliesOf(p).size() + 1).with("content", content)
				.with("images", images(c));
		if (quoted != null) {
			r.put("quoteId", quoted.s("replyId"));
			r.put("quote", s.users.get(quoted.s("owner")).s("Nick") + "：" + quoted.s("content"));
		}
		s.replies.put(r.s("replyId"), r);
		p.put("lastActiveTime", r.s("time"));
		return null;
	}

	/** PostReply keys. */
	private Rec json(Rec r) {
		Rec p = s.posts.get(r.s("postId"));
		Rec z = s.zones.get(p.s("zoneId"));
		List<Object> imgs = new ArrayList<>();
		for (Object id : r.list("images")) {
			String url = s.fileUrl(String.valueOf(id));
			imgs.add(new Rec().with("Small", url).with("Large", url));
		}
		return new Rec().with("replyId", r.s("replyId")).with("postId", r.s("postId"))
				.with("owner", s.userBrief(s.users.get(r.s("owner")))).with("time", r.s("time"))
				.with("floorNum", r.i("floorNum", 0)).with("content", r.s("content"))
				.with("quote", r.s("quote")).with("zoneName", z.s("zoneName"))
				.with("zoneId", z.s("zoneId")).with("isTopPost", isTop(p))
				.with("isDeleted", p.b("deleted", false)).with("images", imgs);
	}

	private Rec replyList(Call c) {
		Rec p = post(c);
		String replyId = c.s("replyId");
		List<Object> all = new ArrayList<>();
		for (Rec r : repliesOf(p)) {
			if (replyId == null || !s.replies.containsKey(replyId)
					|| replyId.equals(r.s("replyId")) || replyId.equals(r.s("quoteId"))) {
				all.add(json(r));
			}
		}
		int from = c.j.i("from", 0);
		return new Rec().with("total", all.size()).with("from", from)
				.with("replyList", BackendStandIn.page(all, from, c.j.i("limit", 20)));
	}

	private Rec myReplyList(Call c) {
		Rec me = c.me();
		List<Object> all = new ArrayList<>();
		for (Rec r : BackendStandIn.newest(s.replies.values())) {
			if (!me.s("UserId").equals(r.s("owner"))) {
				continue;
			}
			List<Object> answers = new ArrayList<>();
			for (Rec a : s.replies.values()) {
				if (r.s("replyId").equals(a.s("quoteId"))) {
					answers.add(json(a));
				}
			}
			all.add(new Rec().with("myReply", json(r)).with("replyList", answers)
					.with("total", answers.size()));
		}
		int from = c.j.i("from", 0);
		return new Rec().with("total", all.size()).with("from", from)
				.with("complexReplyList", BackendStandIn.page(all, from, c.j.i("limit", 20)));
	}
}
