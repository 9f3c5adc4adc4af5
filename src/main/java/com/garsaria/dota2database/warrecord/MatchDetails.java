/*
 * Shows the details of one match. onCreate starts GetHeroInfo with the match id. It downloads the
 * match JSON, builds one map per player from hero, item and account lookups, and splits the
 * players into two sides by player_slot. It also collects match-level numbers into an info map,
 * and all of this is held in a MatchDetailsBean. onPostExecute stores the bean in status and calls
 * setMatchInfo, which fills two grids, the text fields and the map image. The same bean is saved
 * as a Parcelable, so a rotation redraws it without a new request. isGameType, isGameMode and
 * timeString turn raw numbers into display text.
 */
package com.garsaria.dota2database.warrecord;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.SearchActionBarActivity;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.test.AppUUID;
import com.garsaria.dota2database.util.MyHttpClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item使用数组集合
 * 
 *
 */
public class MatchDetails extends SearchActionBarActivity implements
		DialogInterface.OnCancelListener {

	public static final String TAG = MatchDetails.class.getSimpleName();
	private MyGridView heroinfo_tianhui;
	private MyGridView heroinfo_yeyan;
	private GetHeroInfo ghi;
	private ProgressBar progressBar;
	private ImageView map;
	/**
	 * The viewer's side from the intent, true for TIAN as set in AllMatchDetails; it is used only
	 * when MatchMap draws the map.
	 */
	private boolean camp;
	/**
	 * Last bean shown; null until a non-empty result arrives, and it is what onSaveInstanceState
	 * stores under save.
	 */
	private MatchDetailsBean status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.war_heroinfo);
		// 获取值
		Bundle bundle = this.getIntent().getExtras();
		String match_id = bundle.getString("match_id");
		// 获取天辉及夜魇阵营
		camp = bundle.getBoolean("camp");
		// 初始化天辉及夜魇
		heroinfo_tianhui = (MyGridView) findViewById(R.id.heroinfo_tianhui);
		heroinfo_yeyan = (MyGridView) findViewById(R.id.heroinfo_yeyan);
		heroinfo_tianhui.setEnabled(false);
		heroinfo_yeyan.setEnabled(false);
		// 天辉夜魇污渍地图
		map = (ImageView) findViewById(R.id.image_map);
		// 初始化ProgressBar
		progressBar = (ProgressBar) findViewById(R.id.heroinfo_load);
		// A fresh start fetches the match, and so does a rotation before a match was shown.
		// Otherwise the bean saved under "save" is shown again without a request.
		if (savedInstanceState == null || savedInstanceState.getParcelable("save") == null) {
			ghi = new GetHeroInfo();
			ghi.execute(match_id);
		} else {
			status = savedInstanceState.getParcelable("save");
			setMatchInfo(status);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		// 保存查询结果,切换横竖屏时恢复
		outState.putParcelable("save", status);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Expects a bean shaped as doInBackground fills it: info must hold Integer values for every
	 * number read here and a Boolean radiant_win, or the casts fail. It fills both grids, writes
	 * four text fields and the winner, draws the map, then reveals heroinfo_layout with the
	 * zoom_in animation.
	 */
	private void setMatchInfo(MatchDetailsBean mdBean) {
		// 初始化数据,直接引用了Activity 处理1-5天辉
			ArrayList<HashMap<String, Object>> tianhui_array = mdBean.getRadiant();
			// Each adapter receives its own grid as well as its list.
			heroinfo_tianhui.setAdapter(new MatchDetailsAdapter(this,
					tianhui_array, heroinfo_tianhui));
			// 初始化数据,6-10夜魇
			ArrayList<HashMap<String, Object>> yeyan_array = mdBean.getDire();
			heroinfo_yeyan.setAdapter(new MatchDetailsAdapter(this,
					yeyan_array, heroinfo_yeyan));
			// 第一滴血/胜利
			HashMap<String, Object> info = mdBean.getInfo();
			// 以下为显示TextView上的数据,如比赛类型
			// 获取比赛类型
			int lobby_type = (Integer) info.get("lobby_type");
			// 设置TextView
			TextView type = (TextView) findViewById(R.id.warinfo_type);
			type.setText("比赛类型：" + isGameType(lobby_type));
			// 获取游戏模式
			int game_mode = (Integer) info.get("game_mode");
			// 设置TextView
			TextView mode = (TextView) findViewById(R.id.warinfo_mode);
			mode.setText("游戏模式：" + isGameMode(game_mode));
			// 获取第一滴血时间
			int first_blood_time = (Integer) info.get("first_blood_time");
			// 设置TextView
			TextView first = (TextView) findViewById(R.id.warinfo_first);
			// Example: a first_blood_time of 125 seconds is shown as 2:05.
			first.setText("第一滴血：" + timeString(first_blood_time));
			// 获取比赛时长
			int duration = (Integer) info.get("duration");
			TextView durationTime = (TextView) findViewById(R.id.warinfo_time);
			durationTime.setText("比赛时长：" + timeString(duration));
			// 改变胜利头衔样式
			TextView tv_win = (TextView) findViewById(R.id.warinfo_win);
			boolean radiant_win = (Boolean) info.get("radiant_win");
			if (radiant_win) {
				tv_win.setText("天辉胜利");
				tv_win.setTextColor(Color.parseColor("#1D80E7"));
			} else {
				tv_win.setText("夜魇胜利");
				tv_win.setTextColor(Color.parseColor("#B812F9"));
			}
			// 获取地图
			// 取出天辉及夜魇阵营的塔和兵营信息
			int tower_status_radiant = (Integer) info.get("tower_status_radiant");
			int barracks_status_radiant = (Integer) info
					.get("barracks_status_radiant");
			int tower_status_dire = (Integer) info.get("tower_status_dire");
			int barracks_status_dire = (Integer) info.get("barracks_status_dire");
			// The four status integers from the match JSON and the viewer's side are passed to
			// MatchMap.getMap unchanged; the returned bitmap replaces the map image.
			Bitmap bitmap = MatchMap.getMap(tower_status_radiant,
					barracks_status_radiant, tower_status_dire,
					barracks_status_dire, camp);
			map.setImageBitmap(bitmap);
			// 加载动画
			Animation anim = AnimationUtils.loadAnimation(MatchDetails.this,
					R.anim.zoom_in);
			// 布局界面
			LinearLayout layoutInfo = (LinearLayout) findViewById(R.id.heroinfo_layout);
			// The animation is attached before the layout is made visible, so it plays as the
			// layout appears.
			layoutInfo.setAnimation(anim);
			// 显示LinearLayout
			layoutInfo.setVisibility(View.VISIBLE);
	}

	/**
	 * 自定义CancelListener类
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		// 调用ghi的cancel实现类
		ghi.cancel(true);
	}

	/**
	 * 获取比赛详情数据的内部类
	 * 
	 *
	 */
	public class GetHeroInfo extends AsyncTask<String, Integer, MatchDetailsBean> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(MatchDetails.this, "正在查询中", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected MatchDetailsBean doInBackground(String... params) {
			// 从网上获取数据
			String path = "http://stats.example/database?match_id="
					+ params[0] + "&uuid=" + AppUUID.getUUID();
			Log.e(TAG, params[0]);
			// 创建集合
			MatchDetailsBean mdBean = new MatchDetailsBean();
			ArrayList<HashMap<String, Object>> list_tianhui = new ArrayList<HashMap<String, Object>>();
			ArrayList<HashMap<String, Object>> list_yeyan = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> info = new HashMap<String, Object>();
			// 获取sqlite数据库
			SQLiteDatabase sdb = DataBase.getSQLiteDatabase();
			// 声明Cursor
			Cursor cursor = null;
			try {
				// 读取到String
				String userName = MyHttpClient.getJsonString(path);

				// 判断userName
				if (!TextUtils.isEmpty(userName)) {
					// 拆开userName中主要部分
					// 拿到用户名的JSON数据
					JSONObject jsonName = new JSONObject(userName)
							.getJSONObject("username");
					// 拿到用户头像的JSON数据
					JSONObject jsonAvatar = new JSONObject(userName)
							.getJSONObject("avatar");
					// 拿到用户info的JSON数据
					JSONObject jsonInfo = new JSONObject(userName)
							.getJSONObject("info");
					// 拿到用户players的JSON数据
					JSONArray jsonArray = new JSONObject(userName)
							.getJSONArray("players");
					// 处理players的JSON数据
					for (int i = 0; i < jsonArray.length(); i++) {
						// 定义元数据集合
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();

						// 封装数据
						// 获取击杀，死亡，助攻，等级数据
						String kills = jsonObject.getString("kills");
						map.put("kills", kills);
						String deaths = jsonObject.getString("deaths");
						map.put("deaths", deaths);
						String assists = jsonObject.getString("assists");
						map.put("assists", assists);
						String level = jsonObject.getString("level");
						map.put("level", level);

						// 获取英雄id来得到图片信息
						String hero_id = jsonObject.getString("hero_id");
						Log.v("战绩详情的英雄读取", hero_id);
						if (cursor != null) {
							cursor.close();
						}
						cursor = sdb.query("heroid", new String[] { "name",
								"image" }, "id=?", new String[] { hero_id },
								null, null, null);
						// A hero missing from the local table is shown as the table's unknown hero, -1.
						if (!cursor.moveToFirst()) {
							cursor.close();
							cursor = sdb.query("heroid", new String[] { "name",
									"image" }, "id=?", new String[] { "-1" },
									null, null, null);
							cursor.moveToFirst();
						}
						// 英雄名字
						String heroname = cursor.getString(0);
						map.put("heroname", heroname);
						// 英雄图片R值
						int image = getResources().getIdentifier(
								cursor.getString(1), "drawable",
								"com.garsaria.dota2database");
						map.put("image", image);

						// 获取装备ID,再从sqlite中拿到图片信息
						String item_0 = jsonObject.getString("item_0");
						String item_1 = jsonObject.getString("item_1");
						String item_2 = jsonObject.getString("item_2");
						String item_3 = jsonObject.getString("item_3");
						String item_4 = jsonObject.getString("item_4");
						String item_5 = jsonObject.getString("item_5");
						String[] all_item = { item_0, item_1, item_2, item_3,
								item_4, item_5 };
						for (int j = 0; j < all_item.length; j++) {
							Log.i("战绩查询——装备-war_herinfo", all_item[j]);
							int item_image;
							// An empty slot (0) gets kongge, ids above 241 get default_items, and
							// all other ids are looked up in items. Example: 0 gives kongge, 250
							// gives default_items, and 63 queries items for its image name.
							if (all_item[j] == null || all_item[j].equals("0")) {
								item_image = R.drawable.kongge;
								map.put("item_" + j, item_image);
							} else if (Integer.valueOf(all_item[j]) > 241) {
								item_image = R.drawable.default_items;
								// 装备数据加键值
								map.put("item_" + j, item_image);
							} else {
								cursor.close();
								cursor = sdb.query("items",
										new String[] { "image" }, "id=?",
										new String[] { all_item[j] }, null,
										null, null);
								cursor.moveToFirst();
								String zb_image = cursor.getString(0);
								Log.v("战绩详情的装备读取", zb_image);
								item_image = getResources().getIdentifier(
										zb_image, "drawable",
										"com.garsaria.dota2database");
								// 装备数据加键值
								map.put("item_" + j, item_image);
							}

						}

						// 获取金钱,正补,反正,每分钱数
						String gold_spent = jsonObject.getString("gold_spent");
						map.put("gold_spent", gold_spent);
						String last_hits = jsonObject.getString("last_hits");
						map.put("last_hits", last_hits);
						String denies = jsonObject.getString("denies");
						map.put("denies", denies);
						String gold_per_min = jsonObject
								.getString("gold_per_min");
						map.put("gold_per_min", gold_per_min);

						// 拿到account_id来获取用户名
						String account_id = jsonObject.getString("account_id");
						// 判断是否为null,是否是匿名用户,是否是电脑
						if (account_id == null
								|| account_id.equals("4294967295")) {
							map.put("userid", "匿名");
						} else if (account_id.equals("")) {
							map.put("userid", "电脑");
						} else {
							// 以用户id提取用户名
							map.put("userid", jsonName.getString(account_id));
							// 头像
							map.put("avatar", jsonAvatar.getString(account_id));
						}

						// 获取player_slot
						int player_slot = jsonObject.getInt("player_slot");
						// Slots below 5 go to the radiant list and every other value goes to the
						// dire list. Example: slot 3 lands in list_tianhui, slot 130 in
						// list_yeyan.
						if (player_slot < 5) {
							list_tianhui.add(map);
						} else {
							list_yeyan.add(map);
						}
					}
					// 获取radiant_win,lobby_type,game_mode等比赛信息
					info.put("radiant_win", jsonInfo.getBoolean("radiant_win"));
					info.put("lobby_type", jsonInfo.getInt("lobby_type"));
					info.put("game_mode", jsonInfo.getInt("game_mode"));
					info.put("first_blood_time",
							jsonInfo.getInt("first_blood_time"));
					info.put("duration", jsonInfo.getInt("duration"));
					info.put("tower_status_radiant",
							jsonInfo.getInt("tower_status_radiant"));
					info.put("barracks_status_radiant",
							jsonInfo.getInt("barracks_status_radiant"));
					info.put("tower_status_dire",
							jsonInfo.getInt("tower_status_dire"));
					info.put("barracks_status_dire",
							jsonInfo.getInt("barracks_status_dire"));
				} else {
					// 没有数据时直接返回未填充的对象
					return mdBean;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// 关闭资源
				if (cursor != null) {
					cursor.close();
				}
				sdb.close();
			}
			mdBean.setRadiant(list_tianhui);
			mdBean.setDire(list_yeyan);
			mdBean.setInfo(info);
			// 返回集合
			return mdBean;
		}

		@Override
		protected void onPostExecute(MatchDetailsBean mdBean) {
			progressBar.setVisibility(View.GONE);
			// isEmpty on the bean decides between the failure toast and display; status is set
			// only for a shown result, so a rotation after a failure fetches again.
			if (mdBean.isEmpty()) {
				Toast.makeText(MatchDetails.this, "查询失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 进行数据处理
				// 初始Adapter
				status = mdBean;
				setMatchInfo(mdBean);
			}
		}

		@Override
		protected void onCancelled() {
			Toast.makeText(MatchDetails.this, "任务被中断，请重新查询",
					Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Maps lobby_type to a label; unlisted values such as 6 fall to 未知.
	 */
	private String isGameType(int type){
		String game;
		switch (type) {
		case -1:
			game = "无效比赛";
			break;
		case 0:
			game = "公开匹配";
			break;
		case 1:
			game = "练习赛";
			break;
		case 2:
			game = "锦标赛";
			break;
		case 3:
			game = "教程赛";
			break;
		case 4:
			game = "合作对抗电脑";
			break;
		case 5:
			game = "小组赛";
			break;

		default:
			game = "未知";
			break;
		}
		return game;
	}
	
	/**
	 * Maps game_mode to a label; 0 and anything above 13 give 未知.
	 */
	private String isGameMode(int mode){
		String modeString;
		switch (mode) {
		case 1:
			modeString = "全阵营选择";
			break;
		case 2:
			modeString = "队长模式";
			break;
		case 3:
			modeString = "随机征召";
			break;
		case 4:
			modeString = "个别征召";
			break;
		case 5:
			modeString = "全阵营随机";
			break;
		case 6:
			modeString = "INTRO/DEATH";
			break;
		case 7:
			modeString = "夜魇狂潮";
			break;
		case 8:
			modeString = "反队长模式";
			break;
		case 9:
			modeString = "贪墨大作战";
			break;
		case 10:
			modeString = "教程模式";
			break;
		case 11:
			modeString = "中路模式";
			break;
		case 12:
			modeString = "生疏模式";
			break;
		case 13:
			modeString = "新手天地";
			break;

		default:
			modeString = "未知";
			break;
		}
		return modeString;
	}
	
	/**
	 * Formats seconds as minutes:seconds, padding the seconds to two digits and leaving the
	 * minutes unpadded and not split into hours. Example: 3725 gives mm 62 and ss 5, shown as
	 * 62:05.
	 */
	private String timeString(int time){
		int mm = time / 60;
		int ss = time % 60;
		
		DecimalFormat df = new DecimalFormat("00");
		String s = df.format(ss);
		return mm + ":" + s;
	}
}
