/*
 * Shows a player's recent matches as a scrolling list. onCreate starts GetWarInfo with the steamid
 * from the intent. Its background step downloads a JSON array and turns each match into a map of
 * display values, looking up hero and item drawables in the local SQLite tables, and onPostExecute
 * hands the list to PlusImageAdapter. The delivered list is kept in status so a rotation can reuse
 * it. Tapping a row opens MatchDetails with that match's id and the player's side.
 */
package com.garsaria.dota2database.warrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velnebex.sugaredlistanimations.sample.PlusImageAdapter;
import com.velnebex.sugaredlistanimations.sample.SpeedScrollListener;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.SearchActionBarActivity;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.test.AppUUID;
import com.garsaria.dota2database.util.MyHttpClient;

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
public class AllMatchDetails extends SearchActionBarActivity implements
		DialogInterface.OnCancelListener, AdapterView.OnItemClickListener {

	private static final String TAG = AllMatchDetails.class.getSimpleName();
	private ProgressBar pb;
	private ListView lView;
	private GetWarInfo gwi;
	/**
	 * Read from the intent extras and only forwarded to MatchDetails in onItemClick.
	 */
	private int position;
	/**
	 * Last list GetWarInfo delivered; it stays null until a non-empty result arrives, and it is
	 * what onSaveInstanceState writes under save.
	 */
	private ArrayList<HashMap<String, Object>> status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warinfoitem);
		// 获取bundle
		Bundle bundle = this.getIntent().getExtras();
		// 获取传过来的值
		String steamid = bundle.getString("steamid");
		position = bundle.getInt("position");
		pb = (ProgressBar) findViewById(R.id.load);
		lView = (ListView) findViewById(R.id.item_list);
		lView.setOnItemClickListener(this);
		// A fresh start fetches over the network, and so does a rotation before the list arrived.
		// Otherwise the list saved under "save" is reused and no request is made.
		if (savedInstanceState == null || savedInstanceState.getSerializable("save") == null) {
			gwi = new GetWarInfo();
			// 记得传值过来
			gwi.execute(steamid);
		} else {
			status = (ArrayList<HashMap<String, Object>>) savedInstanceState
					.getSerializable("save");
			setAdapter(status);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		// 保存查询结果,切换横竖屏时恢复
		outState.putSerializable("save", status);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Each call builds a fresh SpeedScrollListener and PlusImageAdapter; the same listener
	 * instance is registered on the ListView and handed to the adapter.
	 */
	private void setAdapter(ArrayList<HashMap<String, Object>> result) {
		SpeedScrollListener l = new SpeedScrollListener();
		lView.setOnScrollListener(l);
		PlusImageAdapter adapter = new PlusImageAdapter(this, l, result);
		lView.setAdapter(adapter);
	}

	/**
	 * 自定义CancelListener类
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		// 调用gwi的cancel实现类
		gwi.cancel(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击后跳转到用户的win详细
		HashMap<String, Object> map = (HashMap<String, Object>) parent
				.getItemAtPosition(position);
		// The position parameter is the tapped row, while this.position below is the value from
		// the intent. Only a clicked view with the list_wi id opens the details, passing on the
		// row's match_id and the camp flag set in doInBackground.
		if (view.getId() == R.id.list_wi) {
			// 创建bundle
			Bundle bundle = new Bundle();
			String match_id = (String) map.get("match_id");
			boolean camp = (Boolean) map.get("camp");
			bundle.putString("match_id", match_id);
			bundle.putBoolean("camp", camp);
			bundle.putInt("position", this.position); // 目测无用
			Intent intent = new Intent(this, MatchDetails.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 获取战绩数据的内部类
	 * 
	 */
	private class GetWarInfo extends
			AsyncTask<String, android.os.Process, ArrayList<HashMap<String, Object>>> {

		@Override
		protected void onPreExecute() {
			pb.setVisibility(View.VISIBLE);
			Toast.makeText(AllMatchDetails.this, "正在查询中", Toast.LENGTH_SHORT).show();
		}

		/**
		 * Never returns null: an empty response, or a JSONException on the first match, yields an
		 * empty list, which onPostExecute reports as a failed query. Each map is added only after
		 * all its fields are read, so matches finished before a JSONException are kept and the
		 * half-built one is dropped.
		 */
		@Override
		protected ArrayList<HashMap<String, Object>> doInBackground(
				String... params) {
			// 初始集合
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			SharedPreferences sPreferences = getSharedPreferences(
					"AppWarItem", MODE_PRIVATE);
			// 获取查询数量
			String number = sPreferences.getString("item_number", "15"); // 数量参数
			// 拼接地址
			String path = "http://stats.example/database?id="
					+ params[0] + "&number=" + number + "&uuid="
					+ AppUUID.getUUID();
			String warInfo = MyHttpClient.getJsonString(path); // 返回的Json字符串
			if (!TextUtils.isEmpty(warInfo)) { // 是否为空,不为空开始解析
				try {
					JSONArray jsonResult = new JSONArray(warInfo);
					for (int i = 0; i < jsonResult.length(); i++) {
						// 初始数组
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject jsonObject = jsonResult.getJSONObject(i);

						// 获取英雄ID来得到图片信息
						String hero_id = jsonObject.getString("hero_id");
						// 查询数据库
						SQLiteDatabase sdb = DataBase.getSQLiteDatabase();

						// 判断是否为不存在的英雄id,暂无英雄id超过110,其超过则选择不存在
						if (Integer.valueOf(hero_id) > 110) {
							hero_id = "-1";
						}

						Cursor cursor = sdb.query("heroid", new String[] {
								"name", "image" }, "id=?",
								new String[] { hero_id }, null, null, null);

						// The name and image name come from the first matching row; getIdentifier
						// turns the image name into a drawable id in this package, or 0 if none
						// matches.
						cursor.moveToFirst();
						// 英雄名字
						String item_name = cursor.getString(0);
						map.put("item_name", item_name);
						// 图片R值
						int image = getResources().getIdentifier(
								cursor.getString(1), "drawable",
								"com.garsaria.dota2database");
						map.put("image", image);

						// 判断是天辉还是夜魇
						String camp = jsonObject.getString("camp");
						// Any camp other than TIAN is stored as false.
						if (camp.equals("TIAN")) {
							map.put("camp", true);
						} else {
							map.put("camp", false);
						}

						// 击杀数,死亡,助攻,等级[总共四个参数]
						String kills = jsonObject.getString("kills");
						map.put("kills", kills);
						String deaths = jsonObject.getString("deaths");
						map.put("deaths", deaths);
						String assists = jsonObject.getString("assists");
						map.put("assists", assists);
						String level = jsonObject.getString("level");
						map.put("level", level);
						// 比赛时长
						String duration = jsonObject.getString("duration");
						map.put("duration", duration);
						// 开始比赛时间
						String start_time = jsonObject.getString("start_time");
						map.put("start_time", start_time);

						// match_id,用来跳转
						String match_id = jsonObject.getString("match_id");
						map.put("match_id", match_id);

						// radiant_win 天辉及夜魇胜利
						boolean radiant_win = jsonObject
								.getBoolean("radiant_win");
						// radiant_win为true则天辉胜利,再按阵营判断胜负
						if (radiant_win) {
							map.put("win", "天辉胜利");
							// 判断是否胜利
							if (camp.equals("TIAN")) {
								map.put("radiant_win", "胜利");
							} else {
								map.put("radiant_win", "失败");
							}
						} else {
							map.put("win", "夜魇胜利");
							// 判断是否胜利
							if (camp.equals("YE")) {
								map.put("radiant_win", "胜利");
							} else {
								map.put("radiant_win", "失败");
							}
						}

						// 装备ID
						String item_0 = jsonObject.getString("item_0");
						String item_1 = jsonObject.getString("item_1");
						String item_2 = jsonObject.getString("item_2");
						String item_3 = jsonObject.getString("item_3");
						String item_4 = jsonObject.getString("item_4");
						String item_5 = jsonObject.getString("item_5");
						// 将ID存入数组中
						String[] all_item = { item_0, item_1, item_2, item_3,
								item_4, item_5 };

						for (int j = 0; j < all_item.length; j++) {
							int item_image;
							// Id 0, or any id above 241, gets kongge without a query; the 0 test
							// comes first, so Integer.valueOf only sees other ids. Example: 0 and
							// 300 give kongge, while 63 is looked up in items.
							if (all_item[j].equals("0")
									|| Integer.valueOf(all_item[j]) > 241) {
								item_image = R.drawable.kongge;
								map.put("item_" + j, item_image);
							} else {
								// Closes the open cursor, left from the hero query or the previous
								// item, before replacing it.
								cursor.close();
								cursor = sdb.query("items",
										new String[] { "image" }, "id=?",
										new String[] { all_item[j] }, null,
										null, null);
								cursor.moveToFirst();
								item_image = getResources()
										.getIdentifier(cursor.getString(0),
												"drawable",
												"com.garsaria.dota2database");
								// 装备数据加键值
								map.put("item_" + j, item_image);
							}

						}

						// 有序背景,实现列表交叉背景颜色
						if (i % 2 != 0) {
							map.put("back", Color.parseColor("#f5f5f5"));
						} else {
							map.put("back", Color.parseColor("#ffffff"));
						}

						// The cursor and database handle are closed for each match; the next match
						// fetches a handle again from DataBase.
						cursor.close();
						sdb.close();
						// 将数据加入集合列表
						list.add(map);
					}
				} catch (JSONException e) {
					Log.e(TAG, "JSON读取错误");
					e.printStackTrace();
				}

			}
			return list;
		}

		@Override
		protected void onPostExecute(
				final ArrayList<HashMap<String, Object>> result) {
			pb.setVisibility(View.GONE);
			// An empty list only shows the failure toast; status stays as it was, so a rotation
			// before any success fetches again.
			if (result.isEmpty()) {
				Toast.makeText(AllMatchDetails.this, "查询失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 进行数据处理
				// 初始Adapter
				status = result;
				setAdapter(result);
			}
		}

		@Override
		protected void onCancelled() {
			Toast.makeText(AllMatchDetails.this, "任务被中断，请重新查询",
					Toast.LENGTH_SHORT).show();
		}

	}

}
