package com.garsaria.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in's news: the list pages and the articles, from data/news.json. */
public class NewsHandlers {

	public static void register(StandInServer server) {
		// news older than "first", newest first, at most "size"
		server.route("news-api.example/NewsList", json(exchange -> {
			Map<String, String> query = StandInServer.query(exchange);
			String first = query.get("first");
			int size = Integer.parseInt(query.get("size"));
			List<JSONObject> older = new ArrayList<>();
			for (JSONObject news : news()) {
				if (news.getString("time").compareTo(first) < 0) {
					news.remove("content");
					older.add(news);
				}
			}
			older.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
			JSONArray page = new JSONArray();
			for (JSONObject news : older.subList(0, Math.min(size, older.size()))) {
				page.put(news);
			}
			StandInServer.send(exchange, 200, "application/json; charset=UTF-8", page.toString());
		}));
		// the article as a one-element array; an empty array for an unknown id
		server.route("api.example/News", json(exchange -> {
			String id = StandInServer.query(exchange).get("id");
			JSONArray answer = new JSONArray();
			for (JSONObject news : news()) {
				if (String.valueOf(news.getInt("id")).equals(id)) {
					news.put("content", "<h2>" + news.getString("title") + "</h2><p>" + news.getString("time")
							+ "</p>" + news.getString("content"));
					answer.put(news);
				}
			}
			StandInServer.send(exchange, 200, "application/json; charset=UTF-8", answer.toString());
		}));
	}

	interface JsonHandler {
		void handle(HttpExchange exchange) throws IOException, JSONException;
	}

	/** org.json's exceptions are checked here (Android's org.json): they end the exchange like an I/O error. */
	static HttpHandler json(JsonHandler handler) {
		return exchange -> {
			try {
				handler.handle(exchange);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		};
	}

	private static List<JSONObject> news() throws IOException, JSONException {
		JSONArray all = new JSONArray(StandInServer.data("news.json"));
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < all.length(); i++) {
			list.add(all.getJSONObject(i));
		}
		return list;
	}
}
