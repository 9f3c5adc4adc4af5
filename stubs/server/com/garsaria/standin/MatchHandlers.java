/*
 * Serves three handlers behind four routes, and the two GetAccountId hosts share the name search.
 * Each request rereads data/accounts.json and data/matches.json. Match players are stored as
 * positional arrays, which players() turns into named objects using "player_fields". The
 * latest-match list is sorted by start_time, newest first, and stops after "number" rows, so with
 * no "number" it is empty. Match details turn each 64-bit steamid into the 32-bit id by
 * subtracting STEAM_BASE, with "bot" becoming "" and unknown accounts ANONYMOUS. Avatars are solid
 * PNGs coloured from the low byte of the name's hash.
 */
package com.garsaria.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's match records (part of the stand-in server, not the backend's code): account search
 * by name, a player's latest matches, one match's details and the avatars, all computed from
 * data/accounts.json and data/matches.json.
 */
public class MatchHandlers {

	/** steamid (64 bit) = account_id (32 bit) + this */
	private static final BigInteger STEAM_BASE = new BigInteger("76561197960265728");
	private static final String ANONYMOUS = "4294967295";

	public static void register(StandInServer server) {
		server.route("dota2database.example/GetAccountId", MatchHandlers::accounts);
		server.route("api.example/GetAccountId", MatchHandlers::accounts);
		server.route("stats.example/database", MatchHandlers::database);
		server.route("stats.example/avatar", MatchHandlers::avatar);
	}

	private static JSONObject account(String steamid) throws IOException, JSONException {
		JSONArray accounts = new JSONArray(StandInServer.data("accounts.json"));
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("steamid").equals(steamid)) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	private static String avatarUrl(String steamid, String size) {
		return "http://stats.example/avatar?id=" + steamid + "&size=" + size;
	}

	/** GetAccountId?name=part: the accounts whose name holds the part */
	private static void accounts(HttpExchange exchange) throws IOException {
		String part = StandInServer.query(exchange).getOrDefault("name", "").toLowerCase();
		JSONArray found = new JSONArray();
		try {
			JSONArray accounts = new JSONArray(StandInServer.data("accounts.json"));
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject account = accounts.getJSONObject(i);
				String name = account.getString("name");
				if (!part.isEmpty() && name.toLowerCase().contains(part)) {
					String steamid = account.getString("steamid");
					found.put(new JSONObject().put("name", name).put("icon", avatarUrl(steamid, "full"))
							.put("url", "/id/" + steamid + "/"));
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		StandInServer.send(exchange, 200, "application/json; charset=utf-8", found.toString());
	}

	/** database?id=steamid&number=n: latest matches; database?match_id=id: one match */
	private static void database(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInServer.query(exchange);
		try {
			JSONObject data = new JSONObject(StandInServer.data("matches.json"));
			JSONArray fields = data.getJSONArray("player_fields");
			List<JSONObject> matches = new ArrayList<>();
			for (int i = 0; i < data.getJSONArray("matches").length(); i++) {
				matches.add(data.getJSONArray("matches").getJSONObject(i));
			}
			String matchId = query.get("match_id");
			if (matchId != null) {
				for (JSONObject match : matches) {
					if (match.getString("match_id").equals(matchId)) {
						StandInServer.send(exchange, 200, "application/json; charset=utf-8", details(match, fields).toString());
						return;
					}
				}
				StandInServer.send(exchange, 404, "text/plain", "no such match");
				return;
			}
			String steamid = query.get("id");
			int number = Integer.parseInt(query.getOrDefault("number", "0"));
			matches.sort(Comparator.comparingLong((JSONObject m) -> m.optLong("start_time")).reversed());
			JSONArray latest = new JSONArray();
			for (JSONObject match : matches) {
				JSONArray players = players(match, fields);
				for (int i = 0; i < players.length() && latest.length() < number; i++) {
					JSONObject player = players.getJSONObject(i);
					if (player.getString("account").equals(steamid)) {
						JSONObject row = new JSONObject().put("camp", player.getInt("player_slot") < 128 ? "TIAN" : "YE");
						for (String key : new String[] {"hero_id", "kills", "deaths", "assists", "level"}) {
							row.put(key, player.get(key));
						}
						for (String key : new String[] {"duration", "start_time", "match_id", "radiant_win"}) {
							row.put(key, match.get(key));
						}
						items(player, row);
						latest.put(row);
					}
				}
			}
			StandInServer.send(exchange, 200, "application/json; charset=utf-8", latest.toString());
		} catch (JSONException | NumberFormatException e) {
			StandInServer.send(exchange, 400, "text/plain", e.getMessage());
		}
	}

	/** The players of a match as objects, named by "player_fields" */
	private static JSONArray players(JSONObject match, JSONArray fields) throws JSONException {
		JSONArray rows = match.getJSONArray("players");
		JSONArray players = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject player = new JSONObject();
			for (int j = 0; j < fields.length(); j++) {
				player.put(fields.getString(j), rows.getJSONArray(i).get(j));
			}
			players.put(player);
		}
		return players;
	}

	private static void items(JSONObject player, JSONObject row) throws JSONException {
		JSONArray items = player.getJSONArray("items");
		for (int i = 0; i < 6; i++) {
			row.put("item_" + i, items.getInt(i));
		}
	}

	private static JSONObject details(JSONObject match, JSONArray fields) throws IOException, JSONException {
		JSONObject username = new JSONObject();
		JSONObject avatar = new JSONObject();
		JSONObject info = new JSONObject();
		for (String key : new String[] {"radiant_win", "lobby_type", "game_mode", "first_blood_time", "duration",
				"tower_status_radiant", "barracks_status_radiant", "tower_status_dire", "barracks_status_dire"}) {
			info.put(key, match.get(key));
		}
		JSONArray players = players(match, fields);
		JSONArray out = new JSONArray();
		for (int i = 0; i < players.length(); i++) {
			JSONObject player = players.getJSONObject(i);
			String steamid = player.getString("account");
			JSONObject account = account(steamid);
			// 匿名玩家 4294967295，电脑 ""；其余按 32 位 account_id 给出名字和头像
			String accountId = steamid.equals("bot") ? "" : account == null ? ANONYMOUS
					: new BigInteger(steamid).subtract(STEAM_BASE).toString();
			if (account != null) {
				username.put(accountId, account.getString("name"));
				avatar.put(accountId, avatarUrl(steamid, "medium"));
			}
			JSONObject row = new JSONObject().put("account_id", accountId);
			for (String key : new String[] {"kills", "deaths", "assists", "level", "hero_id", "gold_spent",
					"last_hits", "denies", "gold_per_min", "player_slot"}) {
				row.put(key, player.get(key));
			}
			items(player, row);
			out.put(row);
		}
		return new JSONObject().put("username", username).put("avatar", avatar).put("info", info).put("players", out);
	}

	/** avatar?id=steamid&size=full|medium: a square PNG in a colour taken from the account's name */
	private static void avatar(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInServer.query(exchange);
		JSONObject account;
		try {
			account = account(query.get("id"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (account == null) {
			StandInServer.send(exchange, 404, "text/plain", "no such account");
			return;
		}
		int size = "full".equals(query.get("size")) ? 184 : "medium".equals(query.get("size")) ? 64 : 32;
		int rgb = Color.HSBtoRGB((account.optString("name").hashCode() & 0xff) / 255f, 0.6f, 0.85f);
		StandInServer.send(exchange, 200, "image/png", StandInServer.png(size, size, rgb));
	}
}
