package com.garsaria.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.DoubleFunction;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

/**
 * Stand-in for the weekly hero rankings (RankingTask: GET herostats.example/HeroRanking). It computes
 * the three lists from this week's matches in data/ranking_matches.json ("heroes": hero id to name;
 * "matches": each side's heroes with their gold per minute) and serves each hero's picture, one solid
 * colour, at the image URL the lists give (.../<heroId>_hphover.png).
 */
public class RankingHandlers {

	static final String HOST = "herostats.example";

	public static void register(StandInServer server) throws IOException {
		JSONObject heroes;
		String ranking;
		try {
			JSONObject data = new JSONObject(StandInServer.data("ranking_matches.json"));
			heroes = data.getJSONObject("heroes");
			ranking = ranking(heroes, data.getJSONArray("matches")).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server.route(HOST + "/HeroRanking",
				exchange -> StandInServer.send(exchange, 200, "application/json; charset=utf-8", ranking));
		List<String> ids = new ArrayList<>();
		heroes.keys().forEachRemaining(ids::add);
		for (int i = 0; i < ids.size(); i++) {
			byte[] picture = StandInServer.png(64, 36, Color.HSBtoRGB((float) i / ids.size(), 0.6f, 0.85f));
			server.route(HOST + "/images/" + ids.get(i) + "_hphover.png",
					exchange -> StandInServer.send(exchange, 200, "image/png", picture));
		}
	}

	/** Each hero's games, wins and summed gold per minute; the lists by average gold, win rate, games. */
	private static JSONObject ranking(JSONObject heroes, JSONArray matches) throws JSONException {
		Map<String, int[]> stats = new LinkedHashMap<>();
		heroes.keys().forEachRemaining(id -> stats.put(id, new int[3]));
		for (int m = 0; m < matches.length(); m++) {
			for (String side : new String[] { "win", "lose" }) {
				JSONObject players = matches.getJSONObject(m).getJSONObject(side);
				for (Iterator<String> it = players.keys(); it.hasNext();) {
					String id = it.next();
					int[] s = stats.get(id);
					s[0]++;
					s[1] += side.equals("win") ? 1 : 0;
					s[2] += players.getInt(id);
				}
			}
		}
		JSONObject ranking = new JSONObject();
		ranking.put("本周经济最高", list(heroes, stats, s -> (double) s[2] / s[0], v -> String.valueOf(Math.round(v))));
		ranking.put("本周胜率最高", list(heroes, stats, s -> 100.0 * s[1] / s[0], v -> String.format(Locale.ROOT, "%.1f%%", v)));
		ranking.put("本周出场最多", list(heroes, stats, s -> s[0], v -> String.valueOf((int) v)));
		return ranking;
	}

	/** The ten heroes with the highest value, ties in the order of "heroes". */
	private static JSONArray list(JSONObject heroes, Map<String, int[]> stats, ToDoubleFunction<int[]> value,
			DoubleFunction<String> shown) throws JSONException {
		List<String> ids = stats.keySet().stream().filter(id -> stats.get(id)[0] > 0)
				.sorted(Comparator.comparingDouble((String id) -> -value.applyAsDouble(stats.get(id))))
				.limit(10).collect(Collectors.toList());
		JSONArray list = new JSONArray();
		for (String id : ids) {
			list.put(new JSONObject().put("name", heroes.getString(id))
					.put("image", "http://" + HOST + "/images/" + id + "_hphover.png")
					.put("data", shown.apply(value.applyAsDouble(stats.get(id)))));
		}
		return list;
	}
}
