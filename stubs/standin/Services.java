/*
 * Part of the backend stand-in (see BackendStandIn): life services (categories, providers,
 * comments, likes, reports) and checkVersion.
 */
package standin;

import standin.BackendStandIn.Call;
import standin.BackendStandIn.Fail;
import standin.BackendStandIn.Rec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Services {
	private final BackendStandIn s;

	Services(BackendStandIn s) {
		this.s = s;
		String[][] cats = { { "changyong", "常用" }, { "kuaidi", "快递" }, { "jiazheng", "家政" },
				{ "xiyi", "洗衣" }, { "zuche", "租车" }, { "qinzi", "亲子" }, { "jiaoyu", "教育" },
				{ "yiliao", "医疗" }, { "yundong", "运动" }, { "weixiu", "维修" },
				{ "chongwu", "宠物" }, { "fangwu", "房屋" } };
		for (int k = 0; k < cats.length; k++) {
			String id = String.valueOf(k + 1);
			s.serviceCategories.put(id, new Rec().with("id", id).with("name", cats[k][1])
					.with("icon", cats[k][0]));
		}
		s.addProvider("2", "社区快递站", "代收代寄", "中关村大街1号", 39.984, 116.317, "01062000001");
		s.addProvider("3", "邻里家政", "保洁、保姆", "望京街2号", 39.995, 116.471, "01064000002");
		s.on("getServiceCategory", c -> {
			List<Object> l = new ArrayList<>(s.serviceCategories.values());
			return new Rec().with("category", l);
		});
		s.on("getProviderList", this::providerList);
		s.on("getProviderDetail", this::providerDetail);
		s.on("providerCommentList", this::commentList);
		s.on("commentService", c -> {
			Rec me = c.me();
			Rec p = provider(c);
			String content = c.s("content");
			if (content == null || content.trim().isEmpty()) {
				throw new Fail("内容不能为空");
			}
			Rec quoted = c.s("commentId") == null ? null : s.providerComments.get(c.s("commentId"));
			int floor = 1;
			for (Rec r : s.providerComments.values()) {
				if (p.s("providerId").equals(r.s("providerId"))) {
					floor++;
				}
			}
			Rec r = new Rec().with("commentId", s.newId("pc")).with("providerId", p.s("providerId"))
					.with("owner", me.s("UserId")).with("time", BackendStandIn.now())
					.with("floorNum", floor).with("content", content);
			if (quoted != null) {
				r.put("quote", s.users.get(quoted.s("owner")).s("Nick") + "：" + quoted.s("content"));
			}
			s.providerComments.put(r.s("commentId"), r);
			return null;
		});
		s.on("likeService", c -> {
			Rec me = c.me();
			Rec p = provider(c);
			p.list("likers").remove(me.s("UserId"));
			if (c.j.b("liked", true)) {
				p.list("likers").add(me.s("UserId"));
			}
			return null;
		});
		s.on("reportService", c -> {
			Rec me = c.me();
			Rec p = provider(c);
			s.reports.put(s.newId("r"), new Rec().with("kind", "service").with("by", me.s("UserId"))
					.with("provider", p.s("providerId")).with("reason", c.s("reason"))
					.with("time", BackendStandIn.now()));
			return null;
		});
		s.on("checkVersion", this::checkVersion);
	}

	private Rec provider(Call c) {
		Rec p = s.providers.get(c.need("providerId"));
		if (p == null) {
			throw new Fail("服务不存在");
		}
		return p;
	}

	private static double dist(Rec p, double lat, double lon) {
		return BackendStandIn.hasLocation(lat, lon) ? BackendStandIn.distanceKm(lat, lon,
				p.d("latitude", 0), p.d("longitude", 0)) : 0;
	}

	private Rec providerList(Call c) {
		String cat = c.s("id");
		double lat = c.j.d("latitude", -999);
		double lon = c.j.d("longitude", -999);
		List<Rec> l = new ArrayList<>();
		for (Rec p : s.providers.values()) {
			if (cat == null || cat.equals(p.s("category")) || "1".equals(cat)
					&& !p.list("likers").isEmpty()) {
				l.add(p);
			}
		}
		l.sort(Comparator.comparingDouble(p -> dist(p, lat, lon)));
		int from = c.j.i("from", 0);
		List<Object> out = new ArrayList<>();
		for (Rec p : BackendStandIn.page(l, from, c.j.i("limit", 20))) {
			out.add(new Rec().with("providerId", p.s("providerId")).with("name", p.s("name"))
					.with("phone", p.list("phones").isEmpty() ? null : p.list("phones").get(0))
					.with("distance", BackendStandIn.hasLocation(lat, lon)
							? BackendStandIn.distanceText(dist(p, lat, lon)) : null));
		}
		return new Rec().with("total", l.size()).with("from", from).with("provider", out);
	}

	private int commentCount(Rec p) {
		int n = 0;
		for (Rec r : s.providerComments.values()) {
			if (p.s("providerId").equals(r.s("providerId"))) {
				n++;
			}
		}
		return n;
	}

	/** Keys for the app's service detail: the provider as stored plus counts. */
	private Rec providerDetail(Call c) {
		Rec me = c.user();
		Rec p = provider(c);
		double lat = c.j.d("latitude", -999);
		double lon = c.j.d("longitude", -999);
		List<Object> likers = new ArrayList<>();
		for (Object uid : p.list("likers")) {
			likers.add(s.userBrief(s.users.get(uid)));
		}
		return new Rec().with("providerId", p.s("providerId")).with("name", p.s("name"))
				.with("desp", p.s("desp")).with("address", p.s("address"))
				.with("latitude", p.d("latitude", 0)).with("longitude", p.d("longitude", 0))
				.with("likeNum", likers.size()).with("replyNum", commentCount(p))
				.with("phones", new ArrayList<>(p.list("phones")))
				.with("liked", me != null && p.list("likers").contains(me.s("UserId")))
				.with("likers", likers)
				.with("distance", BackendStandIn.hasLocation(lat, lon)
						? BackendStandIn.distanceText(dist(p, lat, lon)) : null);
	}

	private Rec commentList(Call c) {
		Rec p = provider(c);
		List<Object> all = new ArrayList<>();
		for (Rec r : s.providerComments.values()) {
			if (p.s("providerId").equals(r.s("providerId"))) {
				all.add(new Rec().with("commentId", r.s("commentId"))
						.with("providerId", r.s("providerId"))
						.with("owner", s.userBrief(s.users.get(r.s("owner"))))
						.with("time", r.s("time")).with("floorNum", r.i("floorNum", 0))
						.with("content", r.s("content")).with("quote", r.s("quote")));
			}
		}
		int from = c.j.i("from", 0);
		return new Rec().with("total", all.size()).with("from", from)
				.with("commentList", BackendStandIn.page(all, from, c.j.i("limit", 20)));
	}

	private Rec checkVersion(Call c) {
		String current = c.s("currentVersion");
		Rec r = s.releases.get("latest");
		if (r == null) {
			// No release published: the app's own version is the latest.
			return new Rec().with("latestVersion", current == null ? "" : current)
					.with("VersionCode", 0).with("MinSdkInt", 1).with("ApkUrl", "")
					.with("VersionDesp", "");
		}
		if (r.b("mandatory", false) && older(current, r.s("latestVersion"))) {
			throw new BackendStandIn.Upgrade(new Rec().with("code", 509)
					.with("description", r.s("VersionDesp")).with("VersionCode", r.i("VersionCode", 0))
					.with("MinSdkInt", 1).with("ApkUrl", r.s("ApkUrl")));
		}
		Rec d = new Rec(r);
		d.remove("mandatory");
		return d;
	}

	/** Whether dotted version a is older than b. */
	static boolean older(String a, String b) {
		if (a == null) {
			return true;
		}
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int p = k < x.length ? num(x[k]) : 0;
			int q = k < y.length ? num(y[k]) : 0;
			if (p != q) {
				return p < q;
			}
		}
		return false;
	}

	private static int num(String t) {
		try {
			return Integer.parseInt(t.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
