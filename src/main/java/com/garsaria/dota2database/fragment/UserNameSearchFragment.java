/*
 * Lets the user search for accounts by name and choose how many match records to query. Pressing
 * the button saves the checkbox state to the "warinfo_username" preferences, and also the typed
 * name when the box is checked. It then starts a GetUserInfo task, which fetches the name's JSON
 * off the main thread, parses it into UserInfoParcelable items and opens UserNameItem with them.
 * The options menu opens a seek-bar dialog whose choice is kept in the "AppWarItem" preferences
 * under "item_number". The info field holds the latest task so onDestroyView can cancel it, and
 * the button stays disabled while a task runs.
 */
package com.garsaria.dota2database.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.util.MyHttpClient;
import com.garsaria.dota2database.warrecord.UserInfoParcelable;
import com.garsaria.dota2database.warrecord.UserNameItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserNameSearchFragment extends Fragment implements View.OnClickListener {

	private Button mButton;
	private ProgressBar mProgressBar;
	private CheckBox cb;
	private EditText userName;
	/**
	 * Latest search task; it is replaced on each button press and cancelled when the view is
	 * destroyed.
	 */
	private GetUserInfo info;
	/**
	 * Count chosen in the dialog, as a decimal string; it is loaded from preferences when the
	 * dialog opens and written back only when OK is pressed.
	 */
	private String item_number = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View in = inflater.inflate(R.layout.fragment_user_name_search, null);
		cb = (CheckBox) in.findViewById(R.id.wei_cb);
		SharedPreferences sPreferences = getActivity().getSharedPreferences(
				"warinfo_username", 0);
		boolean warinfo_cb = sPreferences.getBoolean("warinfo_cb", false);
		cb.setChecked(warinfo_cb);
		userName = (EditText) in.findViewById(R.id.username);
		// With state saving off, the field's text comes only from the stored name below, not from
		// the view's own saved state.
		userName.setSaveEnabled(false);
		// The stored name is restored only when the checkbox was saved as checked; if no name is
		// stored, the default "abc" is shown.
		if (warinfo_cb) {
			String setusername = sPreferences.getString("username", "abc");
			userName.setText(setusername);
		}

		mButton = (Button) in.findViewById(R.id.get_data);
		mButton.setOnClickListener(this);
		mProgressBar = (ProgressBar) in.findViewById(R.id.user_progress);

		return in;
	}

	@Override
	public void onDestroyView() {
		// A search still running would open its result from a screen that is gone.
		if (info != null && !info.isCancelled()) {
			info.cancel(true);
		}
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true); // 显示提示菜单
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.war_item, menu);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item:
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_war, null);
			final SeekBar sb_item = (SeekBar) view
					.findViewById(R.id.dialog_item_seekbar);
			String numberStr = getActivity().getSharedPreferences(
					"AppWarItem", Context.MODE_PRIVATE).getString("item_number", "16");
			Log.v("战绩查询读取", numberStr);
			// Seeding item_number with the stored value means pressing OK without moving the bar
			// stores the same count again.
			item_number = numberStr;
			int number_int = Integer.valueOf(numberStr);
			String number_str = new DecimalFormat("00")
					.format(number_int);
			// The bar runs from 0 to 24 for counts 1 to 25, so the stored count is shifted down by
			// one; the default "16" gives progress 15 and the label "16".
			number_int--;

			sb_item.setProgress(number_int);
			sb_item.setMax(24);
			final TextView tView = (TextView) view
					.findViewById(R.id.dialog_item_number);
			tView.setText(number_str);
			sb_item.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Only user drags change the count, so the setProgress call made while
					// building the dialog leaves item_number as loaded.
					if (fromUser) {
						int i = progress + 1;
						item_number = String.valueOf(i);
						String s = new DecimalFormat("00").format(i);
						Log.v("战绩查询场数设置", s);
						tView.setText(s);
					}
				}
			});
			Dialog dialog_item = new AlertDialog.Builder(getActivity())
					.setTitle("查询战绩场数")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences sPreferences = getActivity()
									.getSharedPreferences("AppWarItem", Context.MODE_PRIVATE);
							sPreferences.edit()
									.putString("item_number", item_number)
									.commit();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.drawable.war_item).setView(view).create();
			dialog_item.show();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		SharedPreferences sPreferences = getActivity().getSharedPreferences(
				"warinfo_username", 0);
		// The checkbox state is saved on every press, even when the name is empty.
		sPreferences.edit().putBoolean("warinfo_cb", cb.isChecked()).commit();

		String name = userName.getText().toString().trim();
		userName.clearFocus();

		if (TextUtils.isEmpty(name)) {
			Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
		} else if (cb.isChecked()) {
			// The name is stored only when the box is checked; when it is unchecked, the last
			// stored name stays in preferences but is not shown at the next start.
			sPreferences.edit().putString("username", name).commit();
			info = new GetUserInfo();
			info.execute(name);
		} else {
			info = new GetUserInfo();
			info.execute(name);
		}

	}

	/**
	 * doInBackground runs the network request on a worker thread; the other callbacks run on the
	 * main thread and touch the fragment's views.
	 */
	public class GetUserInfo extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String namePath = null;
			try {
				// Encodes the name so that spaces and non-ASCII characters fit in the query
				// string; for example, a space becomes "+".
				namePath = URLEncoder.encode(params[0], "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String path = "http://dota2database.example/GetAccountId?name="
					+ namePath;
			return MyHttpClient.getJsonString(path);
		}

		@Override
		protected void onPreExecute() {
			// Disabling the button keeps a second search from starting while this one runs;
			// onPostExecute or onCancelled enables it again.
			mButton.setEnabled(false);
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			mButton.setEnabled(true);
			mProgressBar.setVisibility(View.GONE);
			// A null or empty reply is treated as a server failure, while an empty JSON array
			// means that no such user exists.
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(getActivity(), "查询失败，服务器出现错误",
						Toast.LENGTH_SHORT).show();
			} else {
				ArrayList<UserInfoParcelable> list = new ArrayList<UserInfoParcelable>();
				try {
					JSONArray jsonArray = new JSONArray(result);
					if (jsonArray.length() == 0) {
						Toast.makeText(getActivity(), "用户名不存在", Toast.LENGTH_LONG)
								.show();
						return;
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each entry must have "name", "icon" and "url"; a missing key throws
						// JSONException, and the whole list is dropped.
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						UserInfoParcelable userList = new UserInfoParcelable();
						String name = jsonObject.getString("name");
						userList.setName(name);
						// The icon address has its "full" part swapped for "medium".
						String iconPath = jsonObject.getString("icon").replace(
								"full", "medium");
						userList.setImageUrl(iconPath);
						// Takes the third "/"-separated piece of the url; for "a/b/c/d" that is
						// "c".
						String steamid = jsonObject.getString("url").split("/")[2];
						userList.setSteamId(steamid);
						list.add(userList);
					}
				} catch (JSONException e) {
					// After a parse error no list is opened.
					Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
					return;
				}

				// Reached only when every entry parsed without error and there was at least one
				// entry.
				Bundle bundle = new Bundle();
				Intent intent = new Intent(getActivity(), UserNameItem.class);
				bundle.putParcelableArrayList("userlist", list);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

		@Override
		protected void onCancelled() {
			// After cancel, AsyncTask calls this instead of onPostExecute, so the button and the
			// progress bar must be reset here as well.
			mButton.setEnabled(true);
			mProgressBar.setVisibility(View.GONE);
			// The task is cancelled when the view goes, and the fragment may be detached by now,
			// so the toast takes the button's context.
			Toast.makeText(mButton.getContext(), "任务被中断，请重新查询", Toast.LENGTH_SHORT)
					.show();
		}

		public boolean wifiInfo() {
			ConnectivityManager cManager = (ConnectivityManager) getActivity()
					.getSystemService(getActivity().CONNECTIVITY_SERVICE);
			NetworkInfo wifi = cManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifi.isConnected()) {
				Log.e("wifi的状态", "连接");

				return true;
			} else {
				Log.e("wifi的状态", "未连接");

				return false;
			}

		}
	}

}
