/*
 * Lets the user type an account name, optionally remembers it, and looks it up in the background,
 * then opens UserNameItem with the matches. A click saves the checkbox state and, if the box is
 * checked, the name, then starts GetUserInfo. GetUserInfo URL-encodes the name, fetches JSON
 * through MyHttpClient and turns each array entry into a UserInfoParcelable. A spinner dialog
 * covers the request, and cancelling it cancels the task through onCancel. A menu item opens a
 * seek-bar dialog that stores a match count from 1 to 25 in a separate preferences file.
 */
package com.garsaria.dota2database.warrecord;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.SearchActionBarActivity;
import com.garsaria.dota2database.util.MyHttpClient;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as both the button's click listener and the progress dialog's cancel listener.
 */
public class UserNameSearch extends SearchActionBarActivity implements
		OnClickListener, OnCancelListener {

	private EditText userName;
	private CheckBox cb;
	/**
	 * ERROR and EXCEPTION are the message codes that MyHandler switches on.
	 */
	private final static int ERROR = 2;
	private final static int EXCEPTION = 3;
	/**
	 * Holds the task started most recently, so onCancel cancels that one.
	 */
	private GetUserInfo info;
	private PdLog pl;
	/**
	 * Holds the count chosen in the menu dialog as a decimal string until the confirm button saves
	 * it.
	 */
	private String item_number = null;

	MyHandler handler = new MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiwangcheng);
		cb = (CheckBox) findViewById(R.id.wei_cb);
		// The checkbox state and the saved name share one preferences file, and the name is
		// restored only when the box was left checked.
		SharedPreferences sPreferences = getSharedPreferences("warinfo_username",
				Context.MODE_PRIVATE);
		boolean warinfo_cb = sPreferences.getBoolean("warinfo_cb", false);
		cb.setChecked(warinfo_cb);
		userName = (EditText) findViewById(R.id.username);
		if (warinfo_cb) {
			String setusername = sPreferences.getString("username", "abc");
			userName.setText(setusername);
		}
		findViewById(R.id.get_data).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sPreferences = getSharedPreferences("warinfo_username",
				Context.MODE_PRIVATE);
		// The checkbox state is saved on every click, even when the name is empty and no search
		// runs.
		sPreferences.edit().putBoolean("warinfo_cb", cb.isChecked()).commit();
		String nameString = userName.getText().toString().trim();
		userName.clearFocus();
		// Because the text is trimmed first, input made only of spaces counts as empty.
		if (TextUtils.isEmpty(nameString)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else {
			// Both branches start the same search, and a checked box only adds the saving of the
			// name.
			if (cb.isChecked()) {
				sPreferences.edit().putString("username", nameString).commit();
				info = new GetUserInfo();
				info.execute(nameString);
			} else {
				info = new GetUserInfo();
				info.execute(nameString);
			}
		}
	}
	
	/**
	 * Only doInBackground runs off the UI thread, and its result is the raw JSON text.
	 */
	public class GetUserInfo extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			// 显示进度条
			pl = new PdLog("正在查询");
			pl.on();
		}

		@Override
		protected String doInBackground(String... params) {
			String namePath = null;
			try {
				// Every Java platform must support UTF-8, so the catch is not expected to run.
				namePath = URLEncoder.encode(params[0], "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String path = "http://api.example/GetAccountId?name="
					+ namePath;
			return MyHttpClient.getJsonString(path);
		}

		@Override
		protected void onPostExecute(String result) {
			pl.off();
			// A null or empty reply is taken to mean that no user matched.
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(UserNameSearch.this, "用户不存在",
						Toast.LENGTH_SHORT).show();
			} else {
				ArrayList<UserInfoParcelable> list = new ArrayList<UserInfoParcelable>();
				try {
					// Each array element needs the string keys name, icon and url, and any missing
					// key throws and discards the whole list.
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						UserInfoParcelable userList = new UserInfoParcelable();
						String name = jsonObject.getString("name");
						userList.setName(name);
						// replace swaps every occurrence of "full" in the icon path for "medium".
						String iconPath = jsonObject.getString("icon").replace(
								"full", "medium");
						userList.setImageUrl(iconPath);
						// Keeps the third piece of the split: "/a/b" splits into "", "a" and "b",
						// giving "b".
						String steamid = jsonObject.getString("url").split("/")[2];
						userList.setSteamId(steamid);
						list.add(userList);
					}
				} catch (JSONException e) {
					Toast.makeText(UserNameSearch.this, "查询失败", Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
					return;
				}
				// Only a reply that parsed whole reaches this point and opens the list.
				Bundle bundle = new Bundle();
				Intent intent = new Intent(UserNameSearch.this, UserNameItem.class);
				// The list is stored as parcelables under the key "userlist" for the next screen
				// to read.
				bundle.putParcelableArrayList("userlist", list);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

		@Override
		protected void onCancelled() {
			Toast.makeText(UserNameSearch.this, "任务被中断，请重新查询", Toast.LENGTH_SHORT)
					.show();
		}

		/**
		 * Returns true only when the Wi-Fi network reports itself connected, and logs the state
		 * either way.
		 */
		public boolean wifiInfo() {
			boolean mark = true;
			ConnectivityManager cManager = (ConnectivityManager) UserNameSearch.this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = cManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifi.isConnected()) {
				Log.e("wifi的状态", "连接");
			} else {
				Log.e("wifi的状态", "未连接");
				mark = false;
			}
			return mark;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// With true, the background thread is interrupted if it is running.
		info.cancel(true);
	}

	/**
	 * The weak reference does not keep the activity alive while messages wait in the queue, and
	 * get() returns null once the activity has been collected.
	 */
	static class MyHandler extends Handler {
		WeakReference<UserNameSearch> wActivity;

		MyHandler(UserNameSearch activity) {
			this.wActivity = new WeakReference<UserNameSearch>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UserNameSearch activity = wActivity.get();
			switch (msg.what) {
			case ERROR:
				Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_SHORT).show();
				break;
			case EXCEPTION:
				Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	/**
	 * Touching outside the dialog does not close it, but the back key still cancels it, and that
	 * reaches onCancel.
	 */
	public class PdLog {
		ProgressDialog pd = new ProgressDialog(UserNameSearch.this);

		public PdLog(String st) {
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCanceledOnTouchOutside(false);
			pd.setOnCancelListener(UserNameSearch.this);
			pd.setIndeterminate(false);
			pd.setMessage(st);
		}

		public void on() {
			pd.show();
		}

		public void off() {
			// Unlike dismiss, cancel also calls the cancel listener set in the constructor.
			pd.cancel();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item:
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_war, null);
			SeekBar sb_item = (SeekBar) view.findViewById(R.id.dialog_item_seekbar);
			final TextView tView = (TextView) view.findViewById(R.id.dialog_item_number);
			SharedPreferences sPreferences = getSharedPreferences("AppWarItem",
					Context.MODE_PRIVATE);
			String numberStr = sPreferences.getString("item_number", "16");
			Log.v("战绩查询读取", numberStr);
			// Start from the stored value so confirming without moving the bar keeps it
			item_number = numberStr;
			// With the default "16", the bar starts at progress 15 and the label shows "16".
			int number_int = Integer.valueOf(numberStr);
			String number_str = new DecimalFormat("00").format(number_int);
			number_int -= 1;
			sb_item.setProgress(number_int);
			// A maximum of 24 together with the +1 offset gives counts from 1 to 25.
			sb_item.setMax(24);
			tView.setText(number_str);
			sb_item.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The check limits updates to user drags.
					if (fromUser) {
						int i = progress + 1;
						// For example, progress 4 gives "5", shown as "05".
						item_number = String.valueOf(i);
						String str = new DecimalFormat("00").format(i);
						Log.v("战绩查询场数设置", str);
						tView.setText(str);
					}
				}
			});
			Dialog dialog_item = new AlertDialog.Builder(this)
					.setTitle("查询战绩场数")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences sPreferences = getSharedPreferences("AppWarItem",
									Context.MODE_PRIVATE);
							// Only the confirm button saves the value, and the cancel button
							// leaves the stored count unchanged.
							sPreferences.edit().putString("item_number",item_number).commit();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setIcon(R.drawable.war_item)
					.setView(view)
					.create();
			dialog_item.show();
			break;
		}
		// Every item, including the one handled above, ends by returning the superclass result.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.war_item, menu);
		// Returning true makes the inflated menu show.
		return true;
	}
}
