/*
 * Stand-in for the app's servers (https://api|service|server|push.example:8443 and
 * http://app-server.example:8081); not the real service. A small in-memory server on the JDK's own
 * HTTP(S) classes, seeded from stubs/server/seed.json, answering the app's calls from its state and
 * what the app sends. It listens on the address in the system property standin.ip (default
 * 127.0.0.1); the host names reach it through a hosts file (jdk.net.hosts.file, see pom.xml).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

	private static final char[] PASS = "standin".toCharArray();
	private static final long CODE_LIFE_MS = 5 * 60 * 1000;
	private static final Gson GSON = new Gson();
	private static StandInServer instance;

	private final File dir;
	private JsonObject db;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private byte[] apk;
	private volatile boolean offline;

	private StandInServer(File dir) {
		this.dir = dir;
	}

	public static void main(String[] args) {
		startOnce();
		System.out.println("[standin] listening on " + System.getProperty("standin.ip", "127.0.0.1") + ":8443 (https), :8081 (http)");
	}

	/** Starts the server once per JVM (tests load this class in several class loaders; the system one holds it). */
	public static void startOnce() {
		call("startOnce");
	}

	/** Reloads the seed data and forgets the codes sent, so each test starts from the same state. */
	public static void reset() {
		call("reset");
	}

	/** The last code user!sendverifycode made for the phone (also written to the log). */
	public static String lastCode(String phone) {
		return (String) call("lastCode", phone);
	}

	/** While "true", the HTTPS server closes each connection unanswered, as an unreachable server fails a call. */
	public static void offline(String on) {
		call("offline", on);
	}

	private static Object call(String what, String... args) {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (StandInServer.class.getClassLoader() != system) {
			try {
				Class<?> c = system.loadClass(StandInServer.class.getName());
				return c.getMethod(what, args.length == 0 ? new Class<?>[0] : new Class<?>[] { String.class })
						.invoke(null, (Object[]) args);
			} catch (ClassNotFoundException e) {
				// not on the system class path: this copy is the only one
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		synchronized (StandInServer.class) {
			if (instance == null) {
				StandInServer s = new StandInServer(new File(System.getProperty("standin.dir", "stubs/server")));
				try {
					s.start(System.getProperty("standin.ip", "127.0.0.1"));
				} catch (Exception e) {
					throw new IllegalStateException("stand-in server did not start", e);
				}
				instance = s;
			}
			if (what.equals("reset")) {
				instance.load();
			} else if (what.equals("offline")) {
				instance.offline = Boolean.parseBoolean(args[0]);
			} else if (what.equals("lastCode")) {
				synchronized (instance) {
					return instance.lastCodes.get(args[0]);
				}
			}
			return null;
		}
	}

	private void start(String ip) throws Exception {
		load();
		File ap = new File(dir, "../../target/resources.ap_");
		apk = ap.isFile() ? Files.readAllBytes(ap.toPath()) : makeApk();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir, "standin.p12"))) {
			ks.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Robolectric puts Conscrypt first among the JVM's security providers, and the JDK's TLS
		// classes this server uses then fail to set up their EC groups: they are set up here with
		// Conscrypt set aside.
		Provider[] providers = Security.getProviders();
		for (Provider p : providers) {
			if (p.getName().equals("Conscrypt")) {
				Security.removeProvider(p.getName());
			}
		}
		try {
			ssl.createSSLEngine();
		} finally {
			for (int i = 0; i < providers.length; i++) {
				if (providers[i].getName().equals("Conscrypt")) {
					Security.insertProviderAt(providers[i], i + 1);
				}
			}
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 8443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::api);
		HttpServer http = HttpServer.create(new InetSocketAddress(ip, 8081), 0);
		http.createContext("/", this::files);
		for (HttpServer s : new HttpServer[] { https, http }) {
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin");
				t.setDaemon(true);
				return t;
			}));
			s.start();
		}
	}

	private synchronized void load() {
		try {
			db = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		codes.clear();
		lastCodes.clear();
	}

	/** An unsigned zip standing for the update package when the build's resources.ap_ is not there. */
	private byte[] makeApk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("README"));
			zip.write("stand-in update package".getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	// ---- HTTP plumbing

	private static final class Reply {
		final int status;
		final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private static Reply ok(Object body) {
		return new Reply(200, body instanceof JsonElement ? GSON.toJson((JsonElement) body) : String.valueOf(body));
	}

	private static Reply fail(int status, String msg) {
		return new Reply(status, msg);
	}

	private void api(HttpExchange ex) throws IOException {
		if (offline) {
			ex.close();
			return;
		}
		String path = ex.getRequestURI().getPath();
		Reply r;
		if (!path.startsWith("/csystem/user/") || !path.endsWith(".action")) {
			r = fail(404, "not found");
		} else {
			String action = path.substring("/csystem/user/".length(), path.length() - ".action".length());
			Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			String token = cookie == null ? null : cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1");
			synchronized (this) {
				try {
					r = answer(action, f, sessions.get(token), ex);
				} catch (RuntimeException e) {
					e.printStackTrace();
					r = fail(500, "参数错误");
				}
			}
			System.out.println("[standin] " + action + " " + f + " -> " + r.status + " " + r.body);
		}
		String type = r.body.startsWith("{") || r.body.startsWith("[") ? "application/json" : "text/plain";
		send(ex, r.status, r.body.getBytes(StandardCharsets.UTF_8), type + ";charset=UTF-8");
	}

	private void files(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/download/" + str(db.getAsJsonObject("version"), "apk"))) {
			send(ex, 200, apk, "application/vnd.android.package-archive");
		} else if (path.equals("/help/help-ios/帮助.html")) {
			send(ex, 200, Files.readAllBytes(new File(dir, "help.html").toPath()), "text/html;charset=UTF-8");
		} else {
			send(ex, 404, "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int i = pair.indexOf('=');
				f.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return f;
	}

	// ---- state helpers

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement e : db.getAsJsonArray(list)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject user(String phone) {
		return find("users", "phone", phone);
	}

	private JsonObject car(String vin) {
		return find("cars", "vin", vin);
	}

	private static List<String> usersOf(JsonObject car) {
		List<String> l = new ArrayList<String>();
		for (JsonElement e : car.getAsJsonArray("users")) {
			l.add(e.getAsString());
		}
		return l;
	}

	private static boolean uses(JsonObject car, String phone) {
		return car != null && usersOf(car).contains(phone);
	}

	private JsonArray carsOf(String phone) {
		JsonArray a = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("cars")) {
			JsonObject car = e.getAsJsonObject();
			if (uses(car, phone)) {
				JsonObject c = new JsonObject();
				for (String k : new String[] { "vin", "plate_nbr", "brandName", "modelName" }) {
					c.addProperty(k, str(car, k));
				}
				a.add(c);
			}
		}
		return a;
	}

	private static void log(JsonObject car, String phone, String kind, String code) {
		if (!car.has("log")) {
			car.add("log", new JsonArray());
		}
		JsonObject l = new JsonObject();
		l.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		l.addProperty("phone", phone);
		l.addProperty("kind", kind);
		l.addProperty("code", code);
		car.getAsJsonArray("log").add(l);
		System.out.println("[standin] car " + str(car, "vin") + " " + kind + " " + code + " by " + phone);
	}

	private boolean codeOk(String phone, String type, String code) {
		String[] c = codes.get(phone + "|" + type);
		if (c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) {
			return false;
		}
		codes.remove(phone + "|" + type);
		return true;
	}

	private static String num(double v) {
		return BigDecimal.valueOf(v).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** Sums the trips into the statistics the app shows; "{}" when there are none. */
	private static Reply stats(List<JsonObject> trips) {
		if (trips.isEmpty()) {
			return ok("{}");
		}
		double km = 0, h = 0, oil = 0, idle = 0, speed = 0, rpm = 0, rpmTime = 0;
		for (JsonObject t : trips) {
			km += t.get("total_mileage").getAsDouble();
			h += t.get("drive_time").getAsDouble();
			oil += t.get("oil_mass").getAsDouble();
			idle += t.get("idle_time").getAsDouble();
			speed = Math.max(speed, t.get("up_speed").getAsDouble());
			rpm = Math.max(rpm, t.get("up_rpm").getAsDouble());
			rpmTime += t.get("avg_rpm").getAsDouble() * t.get("drive_time").getAsDouble();
		}
		JsonObject s = new JsonObject();
		s.addProperty("total_mileage", num(km));
		s.addProperty("drive_time", num(h));
		s.addProperty("up_speed", num(speed));
		s.addProperty("avg_speed", num(h > 0 ? km / h : 0));
		s.addProperty("oil_mass", num(oil));
		s.addProperty("avg_oil_mass", num(km > 0 ? oil * 100 / km : 0));
		s.addProperty("idle_time", num(idle));
		s.addProperty("up_rpm", num(rpm));
		s.addProperty("avg_rpm", num(h > 0 ? rpmTime / h : 0));
		s.addProperty("drive_cnt", String.valueOf(trips.size()));
		s.addProperty("mark", str(trips.get(trips.size() - 1), "mark"));
		return ok(s);
	}

	private List<JsonObject> orders(String phone, int status) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray("work_orders")) {
			JsonObject w = e.getAsJsonObject();
			if (w.get("phone").getAsString().equals(phone) && w.get("status").getAsInt() == status) {
				l.add(w);
			}
		}
		l.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
		return l;
	}

	private static JsonObject content(JsonObject inner) {
		JsonObject o = new JsonObject();
		o.add("content", inner);
		return o;
	}

	private static boolean couponFits(JsonObject c, JsonObject order) {
		return c.get("agentId").isJsonNull() || str(c, "agentId").equals(str(order, "agentId"));
	}

	private static final String[] STATUS = { "", "待支付", "", "", "", "已支付", "已取消" };

	// ---- the endpoints (paths /csystem/user/<action>!<method>.action)

	private Reply answer(String action, Map<String, String> f, String sessionUser, HttpExchange ex) {
		String phone = f.get("userId");
		JsonObject u = user(phone);
		JsonObject car = car(f.get("vin"));
		switch (action) {
		case "user!login": {
			if (u == null) {
				return fail(417, "用户不存在");
			}
			if (!str(u, "password").equals(f.get("password"))) {
				return fail(409, "密码错误");
			}
			String token = UUID.randomUUID().toString();
			sessions.put(token, phone);
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
			return ok(carsOf(phone));
		}
		case "user!registeruser": {
			if (blank(phone) || blank(f.get("password"))) {
				return fail(500, "参数错误");
			}
			if (u != null) {
				return fail(417, "该用户已注册");
			}
			JsonObject n = new JsonObject();
			n.addProperty("phone", phone);
			n.addProperty("password", f.get("password"));
			n.add("ctrl_password", JsonNull.INSTANCE);
			n.addProperty("is_sec_code", "1");
			n.addProperty("user_name", "");
			n.addProperty("user_sex", "1");
			n.addProperty("driver_licence", "");
			n.addProperty("address", "");
			db.getAsJsonArray("users").add(n);
			return ok("true");
		}
		case "user!sendverifycode": {
			String to = f.get("user_nbr");
			String type = f.get("type");
			if (blank(to) || !("resetpwd".equals(type) || "resetctrlpwd".equals(type))) {
				return fail(500, "参数错误");
			}
			if (user(to) == null) {
				return fail(417, "用户不存在");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(to + "|" + type, new String[] { code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS) });
			lastCodes.put(to, code);
			System.out.println("[standin] SMS to " + to + " (" + type + "): verification code " + code);
			return ok("true");
		}
		case "user!resetpwd": {
			String to = f.get("user_nbr");
			JsonObject target = user(to);
			if (blank(f.get("newPassword")) || blank(f.get("verifycode")) || blank(to)) {
				return fail(500, "参数错误");
			}
			if (f.containsKey("vin") && !uses(car, to)) {
				return fail(417, "车架号错误");
			}
			if (target == null || !codeOk(to, "resetpwd", f.get("verifycode"))) {
				return fail(415, "验证码过期或者验证码、手机号码不对");
			}
			target.addProperty("password", f.get("newPassword"));
			return ok("true");
		}
		case "user!resetctrlpwd": {
			String to = f.get("user_nbr");
			JsonObject target = user(to);
			for (String k : new String[] { "newPassword", "vin", "verifycode", "user_nbr", "password" }) {
				if (blank(f.get(k))) {
					return fail(500, "参数错误");
				}
			}
			if (target == null || !str(target, "password").equals(f.get("password"))) {
				return fail(424, "登录密码错误");
			}
			if (!uses(car, to)) {
				return fail(417, "车架号错误");
			}
			if (!codeOk(to, "resetctrlpwd", f.get("verifycode"))) {
				return fail(415, "验证码错误");
			}
			target.addProperty("ctrl_password", f.get("newPassword"));
			return ok("true");
		}
		case "user!finduser": {
			if (u == null) {
				return fail(417, "用户不存在");
			}
			JsonObject o = new JsonObject();
			o.addProperty("userId", phone);
			for (String k : new String[] { "user_name", "user_sex", "driver_licence", "address", "is_sec_code" }) {
				o.addProperty(k, String.valueOf(str(u, k) == null ? "" : str(u, k)));
			}
			return ok(o);
		}
		case "user!saveuser": {
			if (u == null) {
				return fail(417, "用户不存在");
			}
			for (String k : new String[] { "user_name", "user_sex", "driver_licence", "address" }) {
				if (f.containsKey(k)) {
					u.addProperty(k, f.get(k));
				}
			}
			return ok("true");
		}
		case "user!saveaccount": {
			String flag = f.get("is_sec_code");
			if (!"1".equals(flag) && !"0".equals(flag)) {
				return fail(500, "参数错误");
			}
			if (u == null) {
				return fail(417, "用户不存在");
			}
			if (!str(u, "password").equals(f.get("password"))
					|| "0".equals(flag) && !f.getOrDefault("ctrl_sec_code", "").equals(str(u, "ctrl_password"))) {
				return fail(409, "密码错误");
			}
			u.addProperty("is_sec_code", flag);
			return ok("true");
		}
		case "user!savepassword": {
			if (blank(f.get("password")) || blank(f.get("newPassword"))) {
				return fail(500, "参数错误");
			}
			if (u == null) {
				return fail(417, "用户不存在");
			}
			if (!str(u, "password").equals(f.get("password"))) {
				return fail(409, "原密码错误");
			}
			u.addProperty("password", f.get("newPassword"));
			return ok("true");
		}
		case "user!savectrlpassword": {
			if (blank(f.get("password")) || blank(f.get("oldCtrlPassword")) || blank(f.get("newPassword"))) {
				return fail(500, "参数错误");
			}
			if (u == null) {
				return fail(417, "用户不存在");
			}
			if (!str(u, "password").equals(f.get("password"))
					|| !f.get("oldCtrlPassword").equals(str(u, "ctrl_password"))) {
				return fail(409, "密码错误");
			}
			u.addProperty("ctrl_password", f.get("newPassword"));
			return ok("true");
		}
		case "user!verifyctrl": {
			if (blank(phone) || blank(f.get("password"))) {
				return fail(500, "参数错误");
			}
			if (u == null) {
				return fail(417, "用户不存在");
			}
			if (!f.get("password").equals(str(u, "ctrl_password"))) {
				return fail(409, "控制密码错误");
			}
			return ok("true");
		}
		case "user!needctrlpassword":
			if (blank(phone)) {
				return fail(500, "参数错误");
			}
			return u == null ? fail(417, "用户不存在") : ok(str(u, "is_sec_code"));
		case "user!removecaruser": {
			if (sessionUser == null) {
				return fail(417, "未登录");
			}
			if (!uses(car, sessionUser)) {
				return fail(417, "车辆不存在");
			}
			car.getAsJsonArray("users").remove(new JsonPrimitive(sessionUser));
			return ok("true");
		}
		case "carinfo!findcars":
			return user(f.get("userNbr")) == null ? fail(417, "用户不存在") : ok(carsOf(f.get("userNbr")));
		case "carinfo!findcarinfo": {
			if (car == null) {
				return fail(417, "车辆不存在");
			}
			JsonObject o = new JsonObject();
			for (String k : new String[] { "engine_id", "reg_date", "plate_nbr" }) {
				o.addProperty(k, str(car, k));
			}
			return ok(o);
		}
		case "carinfo!savecarinfo": {
			if (car == null) {
				return fail(417, "车辆不存在");
			}
			for (String k : new String[] { "plate_nbr", "engine_id", "reg_date" }) {
				if (f.containsKey(k)) {
					car.addProperty(k, f.get(k));
				}
			}
			return ok("true");
		}
		case "carinfo!authusers": {
			if (car == null) {
				return fail(417, "车辆不存在");
			}
			JsonArray a = new JsonArray();
			List<String> users = usersOf(car);
			for (String p : users.subList(1, users.size())) {
				JsonObject o = new JsonObject();
				o.addProperty("userId", p);
				o.addProperty("user_name", user(p) == null ? "" : str(user(p), "user_name"));
				a.add(o);
			}
			JsonObject o = new JsonObject();
			o.add("usersInfo", a);
			return ok(o);
		}
		case "carinfo!addusertocar": {
			String p = f.get("userNbr");
			if (car == null || user(p) == null) {
				return fail(417, car == null ? "车辆不存在" : "用户不存在");
			}
			if (!uses(car, p)) {
				car.getAsJsonArray("users").add(p);
			}
			return ok("true");
		}
		case "carinfo!deletecaruser": {
			String p = f.get("userNbr");
			List<String> users = car == null ? new ArrayList<String>() : usersOf(car);
			if (users.indexOf(p) < 1) {
				return fail(417, "授权用户不存在");
			}
			car.getAsJsonArray("users").remove(users.indexOf(p));
			return ok("true");
		}
		case "carinfo!restartdevice":
			if (car == null || !car.get("online").getAsBoolean()) {
				return fail(417, "设备不在线");
			}
			log(car, phone, "restart", "");
			return ok("true");
		case "dservice!savebluecode":
			if (car == null || f.get("ble_code") == null) {
				return fail(417, "车辆不存在");
			}
			car.addProperty("ble_code", f.get("ble_code"));
			return ok("true");
		case "dservice!state":
			if (car == null) {
				return fail(500, "车辆不存在");
			}
			return car.get("online").getAsBoolean() ? ok("online") : fail(417, "offline");
		case "dservice!setParamToService":
			return ok(command(f.getOrDefault("result", ""), phone));
		case "count!lastdrivedata":
		case "count!list": {
			if (car == null) {
				return fail(417, "车辆不存在");
			}
			String day = "date".equals(f.get("type")) ? f.get("selectedDate")
					: "month".equals(f.get("type")) ? f.get("selectedMonth") : null;
			List<JsonObject> trips = new ArrayList<JsonObject>();
			for (JsonElement e : car.getAsJsonArray("trips")) {
				trips.add(e.getAsJsonObject());
			}
			trips.sort((a, b) -> str(a, "start").compareTo(str(b, "start")));
			if (action.equals("count!lastdrivedata")) {
				return stats(trips.isEmpty() ? trips : trips.subList(trips.size() - 1, trips.size()));
			}
			if (blank(day)) {
				return fail(500, "参数错误");
			}
			trips.removeIf(t -> !str(t, "start").replace("-", "").startsWith(day));
			return stats(trips);
		}
		case "gps!findnewestgps": {
			JsonArray gps = car == null ? new JsonArray() : car.getAsJsonArray("gps");
			return ok(gps.isEmpty() ? "" : gps.get(gps.size() - 1));
		}
		case "gps!findrecentlygps":
			return ok(car == null ? new JsonArray() : car.getAsJsonArray("gps"));
		case "work!getWorkList":
		case "work!getHisWorkList": {
			if (sessionUser == null) {
				return fail(417, "未登录");
			}
			boolean pending = action.equals("work!getWorkList");
			List<JsonObject> l = orders(sessionUser, pending ? 1 : 5);
			if (!pending) {
				int size = Integer.parseInt(f.getOrDefault("pageSize", "20"));
				int from = Math.min(l.size(), (Integer.parseInt(f.getOrDefault("pageNo", "1")) - 1) * size);
				l = l.subList(from, Math.min(l.size(), from + size));
			}
			JsonArray a = new JsonArray();
			for (JsonObject w : l) {
				JsonObject o = new JsonObject();
				o.addProperty("workSeq", str(w, "workSeq"));
				o.addProperty("plateNbr", str(car(str(w, "vin")), "plate_nbr"));
				o.addProperty("agentName", str(find("agents", "agentId", str(w, "agentId")), "agentName"));
				o.addProperty("createTime", str(w, "createTime"));
				o.addProperty("couponPayFee", w.get("couponPayFee").getAsInt());
				a.add(o);
			}
			JsonObject inner = new JsonObject();
			inner.add("workList", a);
			return ok(content(inner));
		}
		case "work!getWorkItem": {
			JsonObject w = find("work_orders", "workSeq", f.get("workSeq"));
			JsonObject o = new JsonObject();
			if (sessionUser == null || w == null || !sessionUser.equals(str(w, "phone"))) {
				o.addProperty("msg", "工单不存在");
				return ok(o);
			}
			int status = w.get("status").getAsInt();
			JsonArray payList = w.getAsJsonArray("payList");
			if (status == 1) {
				payList = new JsonArray();
				for (JsonElement e : db.getAsJsonArray("coupons")) {
					JsonObject c = e.getAsJsonObject();
					if (str(c, "phone").equals(sessionUser) && couponFits(c, w) && c.get("balance").getAsInt() > 0) {
						JsonObject p = new JsonObject();
						p.addProperty("couponCode", str(c, "couponCode"));
						p.addProperty("couponType", str(c, "couponType"));
						p.addProperty("canPayFee", Math.min(c.get("balance").getAsInt(), w.get("totalFee").getAsInt()));
						p.addProperty("payFee", 0);
						payList.add(p);
					}
				}
			}
			JsonObject params = new JsonObject();
			params.addProperty("serviceContent", str(w, "serviceContent"));
			params.addProperty("totalFee", w.get("totalFee").getAsInt());
			params.addProperty("couponPayFee", w.get("couponPayFee").getAsInt());
			params.add("payList", payList);
			JsonObject info = new JsonObject();
			info.addProperty("agentName", str(find("agents", "agentId", str(w, "agentId")), "agentName"));
			info.addProperty("createTime", str(w, "createTime"));
			info.addProperty("creator", str(w, "creator"));
			info.addProperty("status", status);
			info.addProperty("statusName", STATUS[status]);
			info.add("returnParams", params);
			o.addProperty("msg", "ok");
			o.add("workInfo", info);
			return ok(o);
		}
		case "work!submit": {
			JsonObject w = find("work_orders", "workSeq", f.get("workSeq"));
			if (sessionUser == null || w == null || !sessionUser.equals(str(w, "phone")) || w.get("status").getAsInt() != 1) {
				return fail(417, "工单不存在或已处理");
			}
			if ("6".equals(f.get("optype"))) {
				w.addProperty("status", 6);
				return ok("true");
			}
			if (!"5".equals(f.get("optype"))) {
				return fail(500, "参数错误");
			}
			int fee = Integer.parseInt(f.getOrDefault("couponPayFee", "0"));
			JsonArray pays = blank(f.get("payList")) ? new JsonArray() : JsonParser.parseString(f.get("payList")).getAsJsonArray();
			int sum = 0;
			for (JsonElement e : pays) {
				JsonObject p = e.getAsJsonObject();
				JsonObject c = find("coupons", "couponCode", str(p, "couponCode"));
				int pay = p.get("payFee").getAsInt();
				if (c == null || !sessionUser.equals(str(c, "phone")) || !couponFits(c, w) || pay < 0
						|| pay > c.get("balance").getAsInt()) {
					return fail(500, "优惠券不可用");
				}
				sum += pay;
			}
			if (sum != fee || fee > w.get("totalFee").getAsInt()) {
				return fail(500, "优惠金额错误");
			}
			for (JsonElement e : pays) {
				JsonObject p = e.getAsJsonObject();
				JsonObject c = find("coupons", "couponCode", str(p, "couponCode"));
				c.addProperty("balance", c.get("balance").getAsInt() - p.get("payFee").getAsInt());
			}
			w.addProperty("status", 5);
			w.addProperty("couponPayFee", fee);
			w.add("payList", pays);
			return ok("true");
		}
		case "work!walletInfo": {
			if (sessionUser == null) {
				return fail(417, "未登录");
			}
			int platform = 0;
			Map<String, Integer> perAgent = new LinkedHashMap<String, Integer>();
			for (JsonElement e : db.getAsJsonArray("coupons")) {
				JsonObject c = e.getAsJsonObject();
				if (str(c, "phone").equals(sessionUser)) {
					if (c.get("agentId").isJsonNull()) {
						platform += c.get("balance").getAsInt();
					} else {
						perAgent.merge(str(c, "agentId"), c.get("balance").getAsInt(), Integer::sum);
					}
				}
			}
			JsonArray a = new JsonArray();
			for (Map.Entry<String, Integer> e : perAgent.entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("fee", e.getValue());
				o.addProperty("agentName", str(find("agents", "agentId", e.getKey()), "agentName"));
				o.addProperty("agentId", e.getKey());
				a.add(o);
			}
			JsonObject inner = new JsonObject();
			inner.addProperty("lyCouponFee", platform);
			inner.add("agentCouponList", a);
			return ok(content(inner));
		}
		case "suggest!save": {
			if (blank(f.get("suggestion"))) {
				return fail(500, "参数错误");
			}
			if (!db.has("suggestions")) {
				db.add("suggestions", new JsonArray());
			}
			db.getAsJsonArray("suggestions").add(GSON.toJsonTree(f));
			return ok("true");
		}
		case "fault!list": {
			if (car == null) {
				return fail(417, "车辆不存在");
			}
			JsonObject o = new JsonObject();
			for (String k : new String[] { "201", "202" }) {
				List<JsonObject> l = new ArrayList<JsonObject>();
				for (JsonElement e : car.getAsJsonObject("faults").getAsJsonArray(k)) {
					l.add(e.getAsJsonObject());
				}
				l.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
				o.add(k, GSON.toJsonTree(l));
			}
			return ok(o);
		}
		case "maintain!list":
			return car == null ? fail(417, "车辆不存在") : ok(car.getAsJsonObject("maintain"));
		case "systemversion!verfiysysversion": {
			JsonObject v = db.getAsJsonObject("version");
			if (!str(v, "system_code").equals(f.get("system_code")) || blank(f.get("sys_version"))) {
				return fail(500, "参数错误");
			}
			JsonObject o = new JsonObject();
			o.addProperty("is_last", compareVersions(f.get("sys_version"), str(v, "sys_version")) >= 0 ? "1" : "0");
			o.addProperty("sys_version", str(v, "sys_version"));
			o.addProperty("version_url", "http://app-server.example:8081/download/" + str(v, "apk"));
			return ok(o);
		}
		case "baidupush!logyychannel": {
			if (blank(f.get("channelId")) || blank(phone)) {
				return fail(500, "参数错误");
			}
			if (!db.has("channels")) {
				db.add("channels", new JsonObject());
			}
			db.getAsJsonObject("channels").add(phone, GSON.toJsonTree(f));
			return ok("true");
		}
		default:
			return fail(404, "unknown action " + action);
		}
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt(i < x.length ? x[i].replaceAll("\\D", "0") : "0")
					- Integer.parseInt(i < y.length ? y[i].replaceAll("\\D", "0") : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/**
	 * dservice!setParamToService: result is "type&vin=VIN&..." as util.RequestUtils writes it. rct
	 * runs a remote command, rps sets comfort switches (code=value), rqp reads state codes (500 =
	 * 501..509). Replies are key=value tokens joined by '&'.
	 */
	private String command(String result, String phone) {
		String[] t = result.split("&");
		String vin = null;
		List<String> args = new ArrayList<String>();
		for (int i = 1; i < t.length; i++) {
			if (t[i].startsWith("vin=")) {
				vin = t[i].substring(4);
			} else if (!t[i].isEmpty()) {
				args.add(t[i]);
			}
		}
		JsonObject car = car(vin);
		if (!uses(car, phone)) {
			return "ret=0&msg=no_car";
		}
		JsonObject state = car.getAsJsonObject("state");
		boolean online = car.get("online").getAsBoolean();
		switch (t[0]) {
		case "rqp": {
			StringBuilder sb = new StringBuilder("ret=1");
			for (String code : args) {
				List<String> asked = new ArrayList<String>();
				if (code.equals("500")) {
					for (int c = 501; c <= 509; c++) {
						asked.add(String.valueOf(c));
					}
				} else {
					asked.add(code);
				}
				for (String c : asked) {
					if (state.has(c)) {
						sb.append('&').append(c).append('=').append(str(state, c));
					}
				}
			}
			return sb.toString();
		}
		case "rct": {
			if (!online || args.size() != 1) {
				return "ret=0&msg=" + (online ? "bad_command" : "offline");
			}
			String code = args.get(0);
			String[][] effects = { { "1", "2", "2" }, { "2", "2", "1" }, { "3", "4567", "1" }, { "4", "4567", "0" },
					{ "7", "10", "1" }, { "8", "10", "0" }, { "9", "", "" }, { "10", "", "" } };
			for (String[] e : effects) {
				if (e[0].equals(code)) {
					if (e[1].equals("4567")) {
						for (String w : new String[] { "4", "5", "6", "7" }) {
							state.addProperty(w, e[2]);
						}
					} else if (!e[1].isEmpty()) {
						state.addProperty(e[1], e[2]);
					}
					log(car, phone, "rct", code);
					return "ret=1";
				}
			}
			return "ret=0&msg=bad_command";
		}
		case "rps": {
			if (!online || args.isEmpty()) {
				return "ret=0&msg=" + (online ? "bad_param" : "offline");
			}
			for (String a : args) {
				String[] kv = a.split("=", 2);
				int code = kv[0].matches("\\d+") ? Integer.parseInt(kv[0]) : 0;
				if (code < 501 || code > 509 || kv.length < 2 || !kv[1].matches("[01]")) {
					return "ret=0&msg=bad_param";
				}
			}
			for (String a : args) {
				String[] kv = a.split("=", 2);
				state.addProperty(kv[0], kv[1]);
				log(car, phone, "rps", a);
			}
			return "ret=1";
		}
		default:
			return "ret=0&msg=bad_type";
		}
	}
}
