/*
 * Stand-in for the app's own account, points, statistics and update server, which can't be had
 * here. JDK only, state in memory: registered users (phone, md5 password, points from 0),
 * statistics counts, and files served from a folder. The newest version is read from
 * FOLDER/version.properties (code, name, file).
 *
 * Start: java stubs/appserver/AppServer.java [PORT] [FOLDER]
 * The app reaches it through the server setting (PrefUtil URL_IP_USE), e.g. http://127.0.0.1:8080.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AppServer implements HttpHandler {
	public static final String ROOT = "/csliyu_en_yinbiao_new02";

	private final File folder;
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, Integer> points = new HashMap<>();
	private final Map<String, Integer> tongji = new HashMap<>();
	private HttpServer server;

	public AppServer(File folder) {
		this.folder = folder;
	}

	/** Starts on loopback; port 0 picks a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Adds points to a user: the payment side, which only a test's own call may use. */
	public synchronized void addPoints(String phone, int count) {
		points.put(phone, points.get(phone) + count);
	}

	public synchronized int getTongjiCount(String name) {
		return tongji.getOrDefault(name, 0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(ROOT)) {
			path = path.substring(ROOT.length());
		}
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String json;
		switch (path) {
		case "/register":
			json = register(query.get("phone"), query.get("password"));
			break;
		case "/login":
			json = login(query.get("phone"), query.get("password"));
			break;
		case "/points":
			json = queryPoints(query.get("username"), query.get("password"));
			break;
		case "/tongji":
			json = tongji(query.get("name"), query.get("count"));
			break;
		case "/version":
			json = version();
			break;
		default:
			sendFile(exchange, path);
			return;
		}
		send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	private synchronized String register(String phone, String password) {
		if (isEmpty(phone) || isEmpty(password)) {
			return result(1, "手机号和密码不能为空");
		}
		if (passwords.containsKey(phone)) {
			return result(1, "该手机号已注册");
		}
		passwords.put(phone, password);
		points.put(phone, 0);
		return result(0, "注册成功");
	}

	private synchronized String login(String phone, String password) {
		String refused = checkUser(phone, password);
		if (refused != null) {
			return refused;
		}
		return "{\"code\":0,\"msg\":\"登录成功\",\"username\":" + quote(phone) + ",\"phone\":" + quote(phone)
				+ ",\"points\":" + points.get(phone) + "}";
	}

	private synchronized String queryPoints(String username, String password) {
		String refused = checkUser(username, password);
		if (refused != null) {
			return refused;
		}
		return "{\"code\":0,\"msg\":\"\",\"countPoints\":" + points.get(username) + "}";
	}

	private String checkUser(String phone, String password) {
		if (phone == null || !passwords.containsKey(phone)) {
			return result(1, "用户不存在");
		}
		if (!passwords.get(phone).equals(password)) {
			return result(1, "密码错误");
		}
		return null;
	}

	private synchronized String tongji(String name, String count) {
		try {
			tongji.merge(name, Integer.parseInt(count), Integer::sum);
			return result(0, "");
		} catch (RuntimeException e) {
			return result(1, "参数错误");
		}
	}

	private String version() throws IOException {
		File file = new File(folder, "version.properties");
		if (!file.isFile()) {
			return result(1, "暂无版本信息");
		}
		Properties version = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			version.load(in);
		}
		return "{\"code\":0,\"msg\":\"\",\"versionCode\":" + Integer.parseInt(version.getProperty("code").trim())
				+ ",\"versionName\":" + quote(version.getProperty("name")) + ",\"file\":" + quote(version.getProperty("file")) + "}";
	}

	private void sendFile(HttpExchange exchange, String path) throws IOException {
		File file = new File(folder, path).getCanonicalFile();
		if (!file.toPath().startsWith(folder.getCanonicalFile().toPath()) || !file.isFile()) {
			send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				query.put(URLDecoder.decode(pair.substring(0, index), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static String result(int code, String msg) {
		return "{\"code\":" + code + ",\"msg\":" + quote(msg) + "}";
	}

	private static String quote(String value) {
		if (value == null) {
			return "null";
		}
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "stubs/files");
		folder.mkdirs();
		new AppServer(folder).start(port);
		System.out.println("app server stand-in on http://127.0.0.1:" + port + " serving " + folder.getAbsolutePath());
	}
}
