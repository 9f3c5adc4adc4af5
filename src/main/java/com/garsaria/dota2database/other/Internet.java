/*
 * Settings screen with three check boxes and a version-check button, all handled by one onClick.
 * Switch states live in the "AppBrightness" shared preferences. onResume reloads them into the
 * fields and boxes, and each click flips a field and commits it back. The full-screen box is
 * disabled below KitKat; when toggled, it also hides or shows the system UI and resets the top
 * padding of the content view. The UpdateVersion helper is made on first use and cancelled in
 * onDestroy.
 */
package com.garsaria.dota2database.other;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.MyTheme;
import com.garsaria.dota2database.system.SystemInfo;
import com.garsaria.dota2database.system.SystemUI;
import com.garsaria.dota2database.util.UpdateVersion;

/**
 * 网络设置
 *
 */
public class Internet extends ParentActionBarActivity implements View.OnClickListener{
	// 保存各个开关的状态
	private boolean wifiImage = true, openImage = false, openImage_enabled = false;
	/**
	 * The boxes are looked up in onCreate, and onResume dereferences them, so that order must
	 * hold.
	 */
	private CheckBox checkbox_wifi, checkbox_image,checkbox_quanpin;
	private UpdateVersion updata;
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so the views inflated afterwards use it.
		MyTheme.setTheme(this);//设置主题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internet_activity);
		getSupportActionBar().setTitle("设置");
		
		checkbox_wifi=(CheckBox)findViewById(R.id.checkbox_wifi);
		checkbox_image=(CheckBox)findViewById(R.id.checkbox_image);
		checkbox_quanpin=(CheckBox)findViewById(R.id.checkbox_quanpin);
		
		checkbox_wifi.setOnClickListener(this);
		checkbox_image.setOnClickListener(this);
		checkbox_quanpin.setOnClickListener(this);
		
		// Below KitKat (API 19) the full-screen box can't be clicked, though onResume still sets
		// its checked state from the stored value.
		if (SystemInfo.getSystemVersion()<Build.VERSION_CODES.KITKAT) {
			checkbox_quanpin.setEnabled(false);
		}
		
		Button checkedVer=(Button)findViewById(R.id.checkedver);
		checkedVer.setOnClickListener(this);
	}

	/**
	 * 恢复时获取下各个开关的状态
	 */
	protected void onResume() {
		// Mode 0 is Context.MODE_PRIVATE. Reading here rather than in onCreate means a value
		// changed elsewhere while this screen was paused is shown on return.
		SharedPreferences sPreferences = getSharedPreferences(
				"AppBrightness", 0);
		wifiImage = sPreferences.getBoolean("wifiImage", true);
		openImage = sPreferences.getBoolean("openImage", false);
		openImage_enabled = sPreferences
				.getBoolean("openImage_enabled", false);
		// 给各个开关立状态
		checkbox_wifi.setChecked(wifiImage);
		// The image box is clickable only while openImage_enabled is true; with nothing stored,
		// the defaults are wifi checked, image unchecked and image disabled.
		checkbox_image.setEnabled(openImage_enabled);
		checkbox_image.setChecked(openImage);
		checkbox_quanpin.setChecked(sPreferences.getBoolean("quanpin", false));
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sPreferences = getSharedPreferences(
				"AppBrightness", 0);
		switch (v.getId()) {
		case R.id.checkbox_wifi:
			// 存储WIFI下是否显示图片的状态，默认是打开状态
			wifiImage = !wifiImage;
			// 如果关闭NOWIFI下显示图片的开关
			openImage_enabled = !openImage_enabled ? true : false;
			// commit writes synchronously, and each key is committed in its own edit.
			sPreferences.edit().putBoolean("wifiImage", wifiImage).commit();
			checkbox_image.setEnabled(openImage_enabled);
			sPreferences.edit().putBoolean("openImage_enabled",
					openImage_enabled).commit();
			break;
		case R.id.checkbox_image:
			// 存储NOWIFI下是否显示图片的状态，默认是打开状态
			openImage = !openImage ? true : false;
			sPreferences.edit().putBoolean("openImage", openImage).commit();
			break;
		case R.id.checkbox_quanpin:
			// The stored value is read before being flipped, so quanpin holds the old state: false
			// means full screen was just turned on.
			boolean quanpin=sPreferences.getBoolean("quanpin", false);
			sPreferences.edit().putBoolean("quanpin", !quanpin? true:false).commit();
			
			if (!quanpin) {
				SystemUI.hideSystemUI(getWindow().getDecorView());//全屏
				View rootview=getWindow().getDecorView();
				ViewGroup vGroup=(ViewGroup)rootview.findViewById(android.R.id.content);
				vGroup.removeView(text);
				
				// Zero top padding lets the first child reach the top edge once the bars are
				// hidden.
				vGroup.getChildAt(0).setPadding(0, 0, 0, 0);//整个布局顶到最上面
			}else {
				SystemUI.showSystemUI(getWindow().getDecorView());//取消全屏
				getSupportActionBar().show();

				View rootview=getWindow().getDecorView();
				ViewGroup vGroup=(ViewGroup)rootview.findViewById(android.R.id.content);
				vGroup.addView(text);
				// The top padding becomes the action bar height plus the status bar height, both
				// measured by SystemUI, so the content starts below the restored bars.
				vGroup.getChildAt(0).setPadding(0, SystemUI.getActionBarHeight(this)+SystemUI.getStatusBarHeight(this), 0, 0);//留出actionbar和状态栏的高度
			}
			break;
			
		case R.id.checkedver:
			// The helper is built on the first check and reused afterwards, so onDestroy only has
			// one instance to cancel.
			if (updata==null) {
				updata=new UpdateVersion(this);
			}
			updata.chacked();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (updata!=null) {
			updata.cancel();
		}
		
		super.onDestroy();
	}
	
}
