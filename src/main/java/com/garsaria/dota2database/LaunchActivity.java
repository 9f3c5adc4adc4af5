/*
 * Shows a full-screen launch screen, then compares the installed version code with the one stored
 * in the "launch" preferences. When the stored code is equal or higher it goes straight to
 * MainActivity. Otherwise a DataBaseTask runs DataBaseInfo.onDataBase off the main thread while
 * the launch image is shown, and opens MainActivity once that returns, whether or not it
 * succeeded.
 */
package com.garsaria.dota2database;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garsaria.dota2database.database.DataBaseInfo;

public class LaunchActivity extends Activity {

	private int versionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,//设置全屏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_launch);

		final SharedPreferences sPreferences = getSharedPreferences("launch",
				MODE_PRIVATE);
		versionCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// With nothing stored the default -1 is used, so a first install (code 1 > -1) runs setup.
		// If the package lookup failed, versionCode stays 0 and is compared the same way.
		if (versionCode <= sPreferences.getInt("oldVersionCode", -1)) {
			onMain();
		} else {
			// The new code is stored only once setup has succeeded, so a run that fails or does not
			// finish is set up again on the next launch.
			new DataBaseTask().execute();
		}
	}

	/**
	 * Only the setup path calls this, so the image stays hidden when the app goes straight to
	 * MainActivity.
	 */
	private void setLaunchImage() {
		ImageView imageView = (ImageView) findViewById(R.id.launch_layout_image);
		imageView.setVisibility(View.VISIBLE);

	}

	private void onMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	class DataBaseTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			return new DataBaseInfo(LaunchActivity.this).onDataBase();
		}

		@Override
		protected void onPreExecute() {
			setLaunchImage();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A false result leaves the stored code unchanged.
			if (result) {
				getSharedPreferences("launch", MODE_PRIVATE).edit()
						.putInt("oldVersionCode", versionCode).commit();
			}
			onMain();
		}
	}
}
