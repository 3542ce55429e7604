/*
 * Stand-in for the quiz server that ExamGroup's link names, which can't be had here. A small HTTP
 * server on loopback that answers the app's two requests from the data in stubs/quiz.txt. While it
 * runs, the JVM's HTTP proxy setting points the app's address at it.
 */
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QuizServer implements AutoCloseable {

	private final List<String[]> subjects = new ArrayList<>();
	private final Map<String, List<String[]>> questions = new HashMap<>();
	private final Map<String, Integer> served = new HashMap<>();
	private final HttpServer server;

	private QuizServer(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			if (f[0].equals("subject")) {
				subjects.add(f);
			} else if (f[0].equals("question")) {
				questions.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/msstp/get_subject_data_by_group.php", e -> answer(e, subjectData(id(e))));
		server.createContext("/msstp/get_question.php", e -> answer(e, question(id(e))));
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	/** Starts the server on stubs/quiz.txt and points HTTP at it. */
	public static QuizServer start() throws IOException {
		return new QuizServer(Path.of("stubs", "quiz.txt"));
	}

	@Override
	public void close() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private String subjectData(String group) {
		List<String> rows = new ArrayList<>();
		for (String[] s : subjects) {
			if (s[1].equals(group)) {
				rows.add("{\"Menu_Item_Id\":" + s[2] + ",\"Menu_Item_Name\":" + quote(s[3]) + "}");
			}
		}
		return "{\"subject_data\":[" + String.join(",", rows) + "]}";
	}

	/** The subject's questions in turn, one a request, starting again after the last. */
	private synchronized String question(String subject) {
		List<String[]> list = questions.getOrDefault(subject, List.of());
		List<String> text = new ArrayList<>(), options = new ArrayList<>(), correct = new ArrayList<>();
		if (!list.isEmpty()) {
			int next = served.merge(subject, 1, Integer::sum) - 1;
			String[] q = list.get(next % list.size());
			correct.add("{\"Correct_Option\":" + quote(q[2]) + "}");
			text.add("{\"Question_Content\":" + quote(q[3]) + "}");
			for (int i = 4; i < q.length; i++) {
				options.add("{\"Option\":" + quote(q[i]) + "}");
			}
		}
		return "{\"Question_Content\":[" + String.join(",", text) + "],\"Option\":[" + String.join(",", options)
				+ "],\"Correct_Option\":[" + String.join(",", correct) + "]}";
	}

	/** The form field Subject_Id of a POST body. */
	private static String id(HttpExchange e) throws IOException {
		String body = new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("Subject_Id")) {
				return URLDecoder.decode(kv[1], StandardCharsets.UTF_8).trim();
			}
		}
		return "";
	}

	private static void answer(HttpExchange e, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		e.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
