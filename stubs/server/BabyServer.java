/*
 * Stand-in for the app's own server (the mall.*.example hosts that the app calls), which can't
 * be had here. It serves only what the app calls, keeps its users and head photos in memory, and
 * runs on the JDK's com.sun.net.httpserver. The app reaches it unchanged through the JVM's proxy
 * settings, http.proxyHost=127.0.0.1 and http.proxyPort=its port: requests are routed by path.
 *
 * By itself: java -cp target/classes server.BabyServer PORT [LATEST_VERSION [APK_FILE]]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BabyServer {
	static class Account {
		int id;
		String username, password, email, birthday, phone;
		byte[] photo;
	}

	private final Map<String, Account> users = new LinkedHashMap<String, Account>();
	private final HttpServer server;
	private final int version;
	private final File apk;

	public BabyServer(int port, int version, File apk) throws IOException {
		this.version = version;
		this.apk = apk;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		BabyServer server = new BabyServer(Integer.parseInt(args[0]),
				args.length > 1 ? Integer.parseInt(args[1]) : 1, args.length > 2 ? new File(args[2]) : null);
		System.out.println("listening on 127.0.0.1:" + server.getPort());
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] reply = null;
		if (path.endsWith("/register.post.php")) {
			reply = text(register(multipart(type, body)));
		} else if (path.endsWith("/modify.post.php")) {
			reply = text(modify(multipart(type, body)));
		} else if (path.endsWith("/login.post.php")) {
			reply = text(login(form(new String(body, StandardCharsets.UTF_8)), host));
		} else if (path.endsWith("/app_check_version.php")) {
			reply = text("{\"version\":" + version + ",\"downloadUrl\":"
					+ quote(host + "/android_app/update.apk") + "}");
		} else if (path.equals("/android_app/update.apk") && apk != null && apk.isFile()) {
			reply = Files.readAllBytes(apk.toPath());
		} else if (path.startsWith("/photos/")) {
			for (Account account : users.values()) {
				if (path.equals("/photos/" + account.id) && account.photo != null) {
					reply = account.photo;
				}
			}
		}
		exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
		if (reply != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	// 0 注册成功，4 用户名已被占用，5 邮箱已被注册
	private String register(Map<String, byte[]> fields) {
		String username = field(fields, "username");
		if (users.containsKey(username)) {
			return "4";
		}
		for (Account account : users.values()) {
			if (account.email.equals(field(fields, "email"))) {
				return "5";
			}
		}
		Account account = new Account();
		account.id = users.size() + 1;
		account.username = username;
		users.put(username, account);
		update(account, fields);
		return "0";
	}

	// 0 修改成功，2 用户名不存在
	private String modify(Map<String, byte[]> fields) {
		Account account = users.get(field(fields, "username"));
		if (account == null) {
			return "2";
		}
		update(account, fields);
		return "0";
	}

	private void update(Account account, Map<String, byte[]> fields) {
		account.password = field(fields, "password");
		account.email = field(fields, "email");
		account.birthday = field(fields, "baby_birthday");
		account.phone = field(fields, "phone");
		if (fields.containsKey("photo")) {
			account.photo = fields.get("photo");
		}
	}

	// 2 用户名不存在，3 密码错误，否则用户的JSON
	private String login(Map<String, String> fields, String host) {
		Account account = users.get(fields.get("username"));
		if (account == null) {
			return "2";
		}
		if (!account.password.equals(fields.get("password"))) {
			return "3";
		}
		return "{\"user_id\":" + account.id + ",\"nickname\":" + quote(account.username)
				+ ",\"email\":" + quote(account.email) + ",\"baby_birthday\":" + quote(account.birthday)
				+ ",\"profile_path\":" + quote(account.photo == null ? "" : host + "/photos/" + account.id)
				+ ",\"phone\":" + quote(account.phone) + "}";
	}

	private static String field(Map<String, byte[]> fields, String name) {
		byte[] value = fields.get(name);
		return value == null ? "" : new String(value, StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	// multipart/form-data: each part's name and its bytes
	private static Map<String, byte[]> multipart(String type, byte[] body) {
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		Pattern name = Pattern.compile("name=\"([^\"]*)\"");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int start = part.indexOf("\r\n\r\n");
			Matcher matcher = name.matcher(start < 0 ? "" : part.substring(0, start));
			if (matcher.find()) {
				fields.put(matcher.group(1), part.substring(start + 4, part.length() - 2)
						.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		return fields;
	}

	private static byte[] text(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
