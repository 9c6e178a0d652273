package net.qualeren.jointops.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in of the game's sign-in, billing and reward service (the portal servers the add-on talks to:
 * m.portal.example, www.portal.example, m.gameportal.example, www.gameportal.example, sdk.example,
 * m.gamecenter.example). It is another program, not part of this project.
 *
 * One small HTTP server on 127.0.0.1; the add-on's HTTP client uses it as its proxy, so each request
 * arrives with the absolute URI and is routed by host + path. Users, coins, rewards, missions,
 * products, orders, messages and task logs live in memory; every answer is computed from them.
 * Billing answers unpaid unless {@link #setPaid} was called for the order.
 */
public class PortalServer {

	/** A portal account. Tests and the example host may change the fields. */
	public static class User {
		public String account, password, uid, nick, phone = "", email = "", avatarUrl = "";
		public boolean phoneBound;
		public int coins, pending;
		final Set<String> completed = new HashSet<>();
		final List<JSONObject> messages = new ArrayList<>(), orders = new ArrayList<>(), taskLog = new ArrayList<>();
	}

	static final String COOKIE = "PSESSID";
	static final int PAGE = 10;

	private HttpServer server;
	private final List<User> users = new ArrayList<>();
	private final Map<String, User> sessions = new HashMap<>();
	private final Map<String, List<JSONObject>> missions = new HashMap<>(), products = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Set<String> deviceCompleted = new HashSet<>();
	private final Map<String, Boolean> payOrders = new LinkedHashMap<>();
	private final Random random = new Random();
	private String rule;
	private int nextUid = 10001;
	private int requests;

	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return port();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** How many requests have come in so far. */
	public synchronized int requests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

	// ---- what a test or the example host puts in ----

	public synchronized User addUser(String account, String password, String uid, String nick, String phone) {
		User u = new User();
		u.account = account;
		u.password = password;
		u.uid = uid != null ? uid : String.valueOf(nextUid++);
		u.nick = nick;
		if (phone != null && !phone.isEmpty()) {
			u.phone = phone;
			u.phoneBound = true;
		}
		users.add(u);
		return u;
	}

	public synchronized void addMission(String appId, String id, String title, String type, String condition,
			String awards, String desc, String awardName) {
		list(missions, appId).add(obj("id", id, "title", title, "type", type, "condition", condition,
				"awards", awards, "desc", desc, "awardName", awardName));
	}

	/** A product of the app's store, given as key, value, ... (keys named as MerchandiseInfo's fields). */
	public synchronized void addProduct(String appId, String... keyValues) {
		list(products, appId).add(obj((Object[]) keyValues));
	}

	public synchronized void addMessage(User user, String title, String from) {
		user.messages.add(0, obj("title", title, "from", from, "date", now()));
	}

	/** An exchange record of the user, given as key, value, ... (keys named as ExchangeRecord's getters). */
	public synchronized void addOrder(User user, String... keyValues) {
		user.orders.add(0, obj((Object[]) keyValues));
	}

	/** A row of the user's task log, given as key, value, ... (keys named as MissionInfo's task-log getters). */
	public synchronized void addTaskLog(User user, String... keyValues) {
		user.taskLog.add(0, obj((Object[]) keyValues));
	}

	public synchronized void setRule(String text) {
		rule = text;
	}

	public synchronized void setPaid(String orderId) {
		payOrders.put(orderId, true);
	}

	/** The verification code last sent to a mobile number (what the user would read in the SMS). */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/**
	 * Sends a verification code to a mobile number, as the SMS service does for the add-on's binding request
	 * (whose path is hidden, so that request never reaches this stand-in). Returns the code.
	 */
	public synchronized String sendSmsCode(String mobile) {
		smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
		return smsCodes.get(mobile);
	}

	public synchronized User user(String accountOrUid) {
		for (User u : users) {
			if (accountOrUid != null && (accountOrUid.equals(u.account) || accountOrUid.equals(u.uid)
					|| accountOrUid.equals(u.phone) || accountOrUid.equals(u.email))) {
				return u;
			}
		}
		return null;
	}

	// ---- the HTTP side ----

	private void handle(HttpExchange ex) throws IOException {
		String answer;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").split(":")[0];
			Map<String, String> p = new HashMap<>();
			form(uri.getRawQuery(), p);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			synchronized (this) {
				requests++;
				answer = route(ex, host, uri.getPath(), p, sessions.get(cookie(ex)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = null;
		}
		byte[] body = (answer != null ? answer : "not found").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", answer != null && answer.startsWith("<")
				? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(answer != null ? 200 : 404, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Answers one request, or null (404) for paths this service does not have. */
	private String route(HttpExchange ex, String host, String path, Map<String, String> p, User session)
			throws JSONException {
		String key = host + path;
		if (path.endsWith(".html")) {
			// the "<thing>_action-<verb>_<key>-<value>.html" style: route by thing and verb, read the rest
			String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
			String[] parts = name.split("_");
			key = host + path.substring(0, path.lastIndexOf('/') + 1) + parts[0] + "_" + parts[1];
			for (int i = 2; i < parts.length; i++) {
				int dash = parts[i].indexOf('-');
				if (dash > 0) {
					p.put(parts[i].substring(0, dash), parts[i].substring(dash + 1));
				}
			}
		}
		switch (key) {
		case "m.gameportal.example/login.php":
			return login(ex, p);
		case "www.gameportal.example/mobile/apps/home_action-numdata": {
			User u = user(p.get("bid"));
			return u == null ? answer(-1, "no such user", null)
					: answer(0, "ok", obj("avatarUrl", u.avatarUrl, "coinBalance", "" + u.coins,
							"rewardCount", "" + u.pending));
		}
		case "m.portal.example/games/apps/help_action-rule":
			return rule == null ? answer(-1, "no rule", null) : obj("code", 0, "rule", rule).toString();
		case "m.portal.example/games/apps/product_action-sdk":
			return answer(0, "ok", page(products.get(p.get("appId")), p.get("page")));
		case "m.portal.example/play/apps/user.php":
			return checkBind(p, session);
		case "m.portal.example/mobile/apps/apps.php":
			return register(p);
		case "www.portal.example/bus/urs/usercheck.php": {
			String account = new JSONObject(p.get("metadata")).optString("email");
			// free: the caller reads the key "" (its hidden name) and needs it present
			return user(account) != null ? answer(6002, "该账号已被注册", null) : obj("code", 0, "", "").toString();
		}
		case "m.portal.example/app/www/apps/ums.php": {
			String mobile = p.get("mobile");
			if (user(mobile) != null) {
				return answer(-1, "该手机号已注册", null);
			}
			smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
			return answer(0, "ok", null);
		}
		case "www.portal.example/apps/codeAuth.php": {
			JSONObject data = new JSONObject(p.get("data"));
			String sent = smsCodes.get(data.optString("mobile"));
			return sent != null && sent.equals(data.optString("fill_code")) ? answer(0, "ok", null)
					: answer(-1, "验证码不正确", null);
		}
		case "www.portal.example/app/www/apps/updateUserInfo.php": {
			String mobile = p.get("mobile");
			String sent = smsCodes.get(mobile);
			if (session == null) {
				return answer(27, "请先登录", null);
			} else if (sent == null || !sent.equals(p.get("auth_code"))) {
				return answer(-1, "验证码不正确", null);
			}
			session.phone = mobile;
			session.phoneBound = true;
			return answer(0, "ok", null);
		}
		case "sdk.example/union/api/auto_register": {
			String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
			User u = addUser(null, password, null, null, null);
			u.account = u.uid;
			u.nick = "游客" + u.uid;
			return obj("code", 0, "bid", u.uid, "password", password).toString();
		}
		case "m.gamecenter.example/mobile/apps/pay.php":
			return pay(p);
		case "m.portal.example/games/apps/mission_action-list": {
			JSONArray all = new JSONArray();
			for (JSONObject m : list(missions, p.get("appId"))) {
				boolean done = session != null && session.completed.contains(p.get("appId") + "/" + m.optString("id"));
				all.put(new JSONObject(m.toString()).put("completed", done ? "1" : "0"));
			}
			return answer(0, "ok", all);
		}
		case "m.portal.example/games/apps/mission_action-complete":
			return complete(p, session);
		case "m.portal.example/games/apps/product_action-info":
			return productInfo(p.get("id"), session);
		}
		if (key.startsWith("m.portal.example/games/apps/") && session == null) {
			return answer(27, "请先登录", null);
		}
		switch (key) {
		case "m.portal.example/games/apps/point_action-pending":
			return answer(0, "ok", "" + session.pending);
		case "m.portal.example/games/apps/point_action-balance":
			return answer(0, "ok", "" + session.coins);
		case "m.portal.example/games/apps/point_action-receive": {
			int amount = session.pending;
			session.coins += amount;
			session.pending = 0;
			for (JSONObject row : session.taskLog) {
				row.put("collectStatus", "1");
			}
			return answer(0, amount > 0 ? "ok" : "当前无奖励可领", amount);
		}
		case "m.portal.example/games/apps/message_action-list":
			return answer(0, "ok", page(session.messages, p.get("page")));
		case "m.portal.example/games/apps/order_action-list":
			return answer(0, "ok", page(session.orders, p.get("page")));
		case "m.portal.example/games/apps/task_action-log":
			return answer(0, "ok", page(session.taskLog, p.get("page")));
		default:
			return null;
		}
	}

	private String login(HttpExchange ex, Map<String, String> p) throws JSONException {
		User u = user(p.get("user"));
		if (u == null || !md5(u.password).equalsIgnoreCase(p.get("password"))) {
			return answer(25, "用户名或密码不正确", null);
		}
		String token = Long.toHexString(random.nextLong());
		sessions.put(token, u);
		// Domain=.example: the session reaches every portal host, as the add-on's later calls need it
		ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Domain=.example; Path=/");
		return obj("code", 0, "msg", "ok", "user", obj("uid", u.uid, "userId", u.uid, "unionUid", "",
				"nickName", u.nick, "phoneBound", u.phoneBound)).toString();
	}

	/**
	 * checkBind: 0 when the account (the one named by mobile, email or bid, else the session's) has a phone
	 * bound, else -1. For mobile and email the caller reads the account's id from data under the key "".
	 */
	private String checkBind(Map<String, String> p, User session) throws JSONException {
		String named = p.getOrDefault("mobile", p.getOrDefault("email", p.get("bid")));
		User u = named != null ? user(named) : session;
		if (named == null && session == null) {
			return answer(27, "请先登录", null);
		} else if (u == null || !u.phoneBound) {
			return answer(-1, "not bound", null);
		}
		return answer(0, "ok", p.containsKey("bid") || named == null ? null : obj("", u.uid));
	}

	private String register(Map<String, String> p) throws JSONException {
		String account = p.get("account");
		if ("index".equals(p.get("func"))) {
			// checks the code sent to the account; the caller reads a refusal under the key "" (its hidden name)
			String sent = smsCodes.get(account);
			return sent != null && sent.equals(p.get("authCode")) ? answer(0, "ok", null)
					: obj("code", 1, "msg", "验证码不正确", "", "1").toString();
		}
		if (account == null || account.isEmpty() || user(account) != null) {
			return answer(1, "该账号已被注册", null);
		}
		User u = addUser(account, p.get("password"), null, p.get("nickname"), account.matches("1\\d{10}") ? account : null);
		if (account.contains("@")) {
			u.email = account;
		}
		return answer(0, "ok", obj("uid", u.uid));
	}

	/**
	 * Completes a mission: 0 done (for a logged-in user its award waits to be collected), 25203 done before.
	 * Play-time, sign-up and launch missions (types 1, 2, 6) count per device without a log-in; the others
	 * need the session (27).
	 */
	private String complete(Map<String, String> p, User session) throws JSONException {
		String appId = p.get("appId");
		JSONObject mission = find(list(missions, appId), p.get("id"));
		if (mission == null) {
			for (List<JSONObject> other : missions.values()) {
				if (find(other, p.get("id")) != null) {
					return answer(25202, "任务不属于该游戏", null);
				}
			}
			return answer(25200, "任务不存在", null);
		}
		String done = appId + "/" + mission.optString("id");
		if (session == null) {
			if (!List.of("1", "2", "6").contains(mission.optString("type"))) {
				return answer(27, "请先登录", null);
			}
			return deviceCompleted.add(p.get("deviceId") + "/" + done) ? answer(0, "任务完成", null)
					: answer(25203, "已完成过该任务", null);
		} else if (!session.completed.add(done)) {
			return answer(25203, "已完成过该任务", null);
		}
		session.pending += Integer.parseInt(mission.optString("awards", "0"));
		JSONObject row = new JSONObject(mission.toString());
		row.put("completed", "1").put("message", mission.optString("title")).put("time", now())
				.put("detailPrefix", "+" + mission.optString("awards")).put("detailSuffix", mission.optString("awardName"))
				.put("collectStatus", "0");
		session.taskLog.add(0, row);
		return answer(0, "任务完成", null);
	}

	/** A product of any app, with a tip on whether the user can pay for it with coins. */
	private String productInfo(String id, User session) throws JSONException {
		for (List<JSONObject> all : products.values()) {
			JSONObject product = find(all, id);
			if (product != null) {
				int price = Integer.parseInt(product.optString("price", "0"));
				String tip = session == null ? "登录后才能兑换"
						: session.coins >= price ? "你有" + session.coins + "金币，可以兑换" : "金币不足，还差" + (price - session.coins);
				return answer(0, "ok", obj("product", product, "payStatus", obj("tip", tip)));
			}
		}
		return answer(25300, "商品不存在", null);
	}

	/** The pay page shown in the add-on's WebView; the order stays unpaid unless setPaid was called. */
	private String pay(Map<String, String> p) {
		String order = p.getOrDefault("thirdOrderId", p.get("orderId"));
		if ("pay".equals(p.get("action"))) {
			if (order == null || order.isEmpty()) {
				order = "P" + (payOrders.size() + 1);
			}
			payOrders.putIfAbsent(order, false);
		}
		boolean paid = Boolean.TRUE.equals(payOrders.get(order));
		return "<html><body><p>" + p.get("productName") + "</p><p>order " + order + ": "
				+ (paid ? "paid" : "unpaid") + "</p></body></html>";
	}

	// ---- small helpers ----

	static String answer(int code, String msg, Object data) throws JSONException {
		JSONObject o = obj("code", code, "msg", msg);
		if (data != null) {
			o.put("data", data);
		}
		return o.toString();
	}

	static JSONObject find(List<JSONObject> all, String id) {
		for (JSONObject o : all) {
			if (o.optString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	static JSONArray page(List<JSONObject> all, String pageNumber) {
		JSONArray a = new JSONArray();
		int page = Integer.parseInt(pageNumber);
		for (int i = (page - 1) * PAGE; all != null && page > 0 && i < Math.min(all.size(), page * PAGE); i++) {
			a.put(all.get(i));
		}
		return a;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) {
				o.put((String) kv[i], kv[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static <T> List<T> list(Map<String, List<T>> map, String key) {
		return map.computeIfAbsent(key, k -> new ArrayList<>());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** The add-on sends the MD5 of the password (32 lowercase hex digits); the portal compares with it. */
	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String cookie(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && COOKIE.equals(kv[0])) {
					return kv[1];
				}
			}
		}
		return null;
	}

	static void form(String encoded, Map<String, String> into) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty()) {
				into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
	}
}
