package com.garsaria.standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/** Stand-in's app services: files from data/files (the version note, the new package) and the feedback box. */
public class AppHandlers {

	/** Where feedback is kept, one file per message (under target/, out of the sources). */
	public static final Path FEEDBACK = Paths.get("target/feedback");

	public static void register(StandInServer server) {
		server.route("app-server.example/FileUpload", exchange -> {
			String name = StandInServer.query(exchange).get("filename");
			Path file = name == null ? null : StandInServer.DATA.resolve("files").resolve(Paths.get(name).getFileName());
			if (file == null || !Files.isRegularFile(file)) {
				StandInServer.send(exchange, 404, "text/plain", "no such file");
			} else {
				String type = name.endsWith(".json") ? "application/json; charset=UTF-8" : "application/vnd.android.package-archive";
				StandInServer.send(exchange, 200, type, Files.readAllBytes(file));
			}
		});
		// form fields mail, text, info; stores the message and thanks the sender
		server.route("app.example/UserFeedback", exchange -> {
			Map<String, String> form = StandInServer.fields(new String(StandInServer.body(exchange), StandardCharsets.UTF_8));
			String text = form.getOrDefault("text", "");
			if (text.isEmpty()) {
				StandInServer.send(exchange, 400, "text/plain; charset=UTF-8", "没有反馈内容");
				return;
			}
			Files.createDirectories(FEEDBACK);
			String mail = form.getOrDefault("mail", "");
			Files.write(FEEDBACK.resolve(System.currentTimeMillis() + "-" + System.nanoTime() + ".txt"),
					("mail: " + mail + "\ninfo: " + form.get("info") + "\n\n" + text + "\n").getBytes(StandardCharsets.UTF_8));
			StandInServer.send(exchange, 200, "text/plain; charset=UTF-8",
					"已收到" + (mail.isEmpty() ? "" : " " + mail + " 的") + "反馈（" + text.length() + " 字），谢谢！");
		});
	}
}
