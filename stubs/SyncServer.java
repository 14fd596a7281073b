/*
 * Stand-in for the MBS sync server (not part of the program): a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the plain REST routes used by it.mbs.http.MBSHttpService.
 * It keeps in memory what it is sent, gives ids, and answers with the stored records.
 *
 *   java stubs/SyncServer.java [port]          (default port 8089; base address http://127.0.0.1:<port>/api)
 *
 *   GET    /api/ping                  200 when up (the program's connection check)
 *   POST   /api/multireaders          registers a reader: {id, serial, connectionKey}
 *   POST   /api/<records>             stores the JSON object under a new id, answers it (201)
 *   PUT    /api/<records>/<id>        stores (or replaces) the object under that id, answers it
 *   DELETE /api/<records>/<id>        removes it (204)
 *   GET    /api/<records>[/<id>]      the stored objects (a JSON array) or one of them
 * <records> is any name, e.g. analyses, clientes, recapitos, operatores, campiones, campionamentos,
 * classes, bacteria, notifications. The bodies are the program's flat DTOs; only their "id" is touched.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class SyncServer {

	private static final Pattern ID_FIELD = Pattern.compile("\"id\"\\s*:\\s*(null|-?\\d+)\\s*,?");
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Map<String, TreeMap<Long, String>> records = new TreeMap<>();
	private long nextId = 1;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		SyncServer store = new SyncServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/", store::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		System.out.println("Sync server stand-in on http://127.0.0.1:" + port + "/api");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String[] path = ex.getRequestURI().getPath().substring("/api/".length()).split("/");
			String name = path[0];
			Long id = path.length > 1 ? Long.valueOf(path[1]) : null;
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			System.out.println(method + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
			if (name.equals("ping") && method.equals("GET")) {
				answer(ex, 200, "{\"status\":\"up\"}");
			} else if (name.equals("multireaders") && method.equals("POST") && id == null) {
				answer(ex, 201, register());
			} else if (method.equals("POST") && id == null && body.startsWith("{")) {
				answer(ex, 201, store(name, null, body));
			} else if (method.equals("PUT") && id != null && body.startsWith("{")) {
				answer(ex, 200, store(name, id, body));
			} else if (method.equals("DELETE") && id != null) {
				answer(ex, remove(name, id) ? 204 : 404, null);
			} else if (method.equals("GET")) {
				String found = id == null ? list(name) : get(name, id);
				answer(ex, found == null ? 404 : 200, found);
			} else {
				answer(ex, 400, null);
			}
		} catch (RuntimeException e) {
			answer(ex, 400, null);
		}
	}

	/** A new reader: its id, a serial (never holding "_", the program splits on it) and a random connection key. */
	private synchronized String register() {
		long id = nextId++;
		String key = Long.toString(Math.abs(RANDOM.nextLong()), 36).toUpperCase();
		String json = "{\"id\":" + id + ",\"serial\":\"MR" + String.format("%06d", id) + "\",\"connectionKey\":\"" + key + "\"}";
		records.computeIfAbsent("multireaders", k -> new TreeMap<>()).put(id, json);
		return json;
	}

	private synchronized String store(String name, Long id, String body) {
		if (id == null) {
			id = nextId++;
		} else {
			nextId = Math.max(nextId, id + 1);
		}
		String json = "{\"id\":" + id + "," + ID_FIELD.matcher(body.substring(1)).replaceFirst("");
		json = json.replace(",}", "}");
		records.computeIfAbsent(name, k -> new TreeMap<>()).put(id, json);
		return json;
	}

	private synchronized boolean remove(String name, long id) {
		TreeMap<Long, String> table = records.get(name);
		return table != null && table.remove(id) != null;
	}

	private synchronized String get(String name, long id) {
		TreeMap<Long, String> table = records.get(name);
		return table == null ? null : table.get(id);
	}

	private synchronized String list(String name) {
		TreeMap<Long, String> table = records.get(name);
		return table == null ? "[]" : "[" + String.join(",", table.values()) + "]";
	}

	private static void answer(HttpExchange ex, int code, String json) throws IOException {
		byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
		ex.close();
	}
}
