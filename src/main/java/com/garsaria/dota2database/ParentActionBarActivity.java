/*
 * Serves as the base activity: it turns on the action bar's up button, makes the status and
 * navigation bars translucent, and builds a 50-pixel-high TextView with a drawable background as a
 * placeholder strip. On each resume it applies the brightness from SystemInfo, then either pads
 * the content below the bars or goes full screen. The options menu opens a brightness dialog or
 * starts one of three other activities. The dialog and the full-screen logic share the
 * "AppBrightness" preferences file, and dialog changes are stored only when its positive button is
 * pressed.
 */
package com.garsaria.dota2database;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garsaria.dota2database.drawer.NewsActivity;
import com.garsaria.dota2database.other.Internet;
import com.garsaria.dota2database.system.SystemInfo;
import com.garsaria.dota2database.system.SystemUI;
import com.garsaria.dota2database.test.CalculatorActivity;

public class ParentActionBarActivity extends ActionBarActivity {//所有子页面的父类
/**
 * Created only when onCreate's version check passes. ifAndroidVersion uses a stricter check, so
 * the view always exists when it is added to or removed from the content frame.
 */
protected TextView text;
 /**
  * Bar value on a 0–100 scale. The positive button stores it under "brig".
  */
 private int brightness=0;
 /**
  * The check box flips this flag and seekbar_open together, so from the defaults (true, false)
  * they stay opposite: checked follows system brightness, unchecked enables the bar.
  */
 private boolean checkbox_open=true;//记录当前复选框是否开启
 private boolean seekbar_open=false;//记录当前进度条开启状态
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ActionBar actionBar=getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		// The translucent flags let content draw under the system bars, which is why
		// ifAndroidVersion pads the content by the bar heights.
		if(SystemInfo.getSystemVersion()>Build.VERSION_CODES.GINGERBREAD){
			Window window=getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			text=new TextView(this);
			LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
			text.setLayoutParams(lParams);
			text.setBackgroundResource(R.drawable.aa);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainactivity, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_liangdu://如果按的是亮度调节就弹出AlertDialog
			// The same "AppBrightness" file also holds the "quanpin" full-screen flag.
			final SharedPreferences sPreferences=getSharedPreferences("AppBrightness", MODE_PRIVATE);//获得SharedPreferences
			seekbar_open=sPreferences.getBoolean("seekbar_open",false);//第一次默认是关着的，进度条不可用
			checkbox_open=sPreferences.getBoolean("checkbox_open", true);//第一次默认是勾选的
			View liangdu_view=LayoutInflater.from(this).inflate(R.layout.activity_liangdu, null);//把调节的布局文件变成View
			final SeekBar  seekBar =(SeekBar) liangdu_view.findViewById(R.id.liangdu_sb);//找控件
			// SystemInfo.getBrightness is on the same 0–100 scale that onProgressChanged divides
			// by 100.
			seekBar.setProgress(SystemInfo.getBrightness(this));//设置当前进度
			brightness=seekBar.getProgress();//确定时保存进度条显示的值
			seekBar.setEnabled(seekbar_open);//设置进度条是否可用
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					if(fromUser==true){//如果是拖动的的话
					 WindowManager.LayoutParams wLayoutParams=  getWindow().getAttributes();//得到之前的亮度信息
					 // Zero is raised to 1 so the window is never set to 0.0. For example,
					 // progress 0 becomes 1 and brightness 0.01, while progress 55 gives 0.55.
					 if(progress>=0&&progress<1){//如果进度条的值<1的话
						 progress=1;
					 }
					 wLayoutParams.screenBrightness=(float) (progress/100.0);//设置亮度为进度
					getWindow().setAttributes(wLayoutParams);
					// The last dragged value replaces the one the bar opened with. It is saved
					// only when the positive button is pressed.
					brightness=progress;
					}
				}
			});
			CheckBox cBox=(CheckBox) liangdu_view.findViewById(R.id.liangdu_cb);//找控件
			cBox.setChecked(checkbox_open);//设置之前的状态
			cBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Flipping both keeps the opposite pairing, so the bar is enabled exactly when
					// the box is unchecked.
					seekbar_open=!seekbar_open;//取反
					checkbox_open=!checkbox_open;//取反
					seekBar.setEnabled(seekbar_open);
					if(checkbox_open){//复选框勾选中
						WindowManager.LayoutParams wLayoutParams=  getWindow().getAttributes();//得到之前的亮度信息
						 // The system value is divided by 255 to reach the window's 0.0–1.0 range;
						 // for example, 128 gives about 0.50.
						 wLayoutParams.screenBrightness=(float) (SystemInfo.getSystemBrightness(ParentActionBarActivity.this)/255.0);//设置亮度为系统亮度（系统设置为0-255）
						getWindow().setAttributes(wLayoutParams);//把亮度设置给系统亮度
					}else{//复选框没勾选
						WindowManager.LayoutParams wLayoutParams=  getWindow().getAttributes();//得到之前的亮度信息
						 wLayoutParams.screenBrightness=(float) (SystemInfo.getBrightness(ParentActionBarActivity.this)/100.0);//设置亮度为调节到的亮度
						getWindow().setAttributes(wLayoutParams);//把亮度设置给调节到的亮度
					}
				}
			});
			// Cancel stores nothing, but a brightness already applied by dragging stays on the
			// window until something sets it again, such as the next onResume.
			Dialog dialog=new AlertDialog.Builder(this)
			.setTitle("亮度调节")//设置主标题
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置确定键和对应的事件
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// brightness is the value the bar shows: the stored one unless the user
					// dragged it. Each edit is committed synchronously.
					sPreferences.edit().putInt("brig", brightness).commit();//存储最后调节的值
					sPreferences.edit().putBoolean("seekbar_open", seekbar_open).commit();//存储最后进度条开关的信息
					sPreferences.edit().putBoolean("checkbox_open", checkbox_open).commit();//存储最后是否复选框勾选
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消键和对应的事件

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setIcon(R.drawable.liangdu)//设置icon
			.setView(liangdu_view)//设置调节的布局文件
			.create();
			dialog.show();
			break;
			// The remaining menu items each start one activity; any other item goes to the
			// superclass.
			case R.id.menu_cal://按下的是计算器的菜单
				Intent intent=new Intent(this,CalculatorActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_shezhi:
				Intent intent2=new Intent(this,Internet.class);
				startActivity(intent2);
				break;
			case R.id.menu_guanyu:
				Intent intent3=new Intent(this,NewsActivity.class);
				startActivity(intent3);
				break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onResume() {
	    Log.v("系统栏高度", getSupportActionBar().getHeight()+"");
		// The stored 0–100 value is scaled to the window's 0.0–1.0 range, and the layout mode is
		// applied, both before super.onResume runs.
		WindowManager.LayoutParams wLayoutParams=  getWindow().getAttributes();//得到之前的亮度信息
		float bring=(float) (SystemInfo.getBrightness(this)/100.0);//得到亮度
		Log.v("系统亮度", bring+"");
			wLayoutParams.screenBrightness=bring;//设置亮度
			getWindow().setAttributes(wLayoutParams);
		 ifAndroidVersion();//判断版本展示沉浸模式
		super.onResume();
	}
	@SuppressLint("NewApi")
	public void ifAndroidVersion() {//判断Android版本是不是大于等于4.4，若大于等于4.4则进行沉浸化处理
		// Runs only on versions newer than JELLY_BEAN_MR2, where the immersive flags below exist.
		if(SystemInfo.getSystemVersion()>Build.VERSION_CODES.JELLY_BEAN_MR2){
			SharedPreferences sPreferences=getSharedPreferences("AppBrightness", MODE_PRIVATE);//获得SharedPreferences
			// The "quanpin" flag lives in the same preferences file as the brightness settings and
			// defaults to false, i.e. not full screen.
			boolean Fullscreen=sPreferences.getBoolean("quanpin", false);//得到Sharedpreferences存储的是不是全屏
			final ActionBar actionBar=getSupportActionBar();//得到actionbar
			final View view=getWindow().getDecorView();//得到view
			final ViewGroup vGroup=(ViewGroup) view.findViewById(android.R.id.content);
			Log.v("沉浸模式", Fullscreen+"");
			// Only an exact match with this combined flag value counts as the hidden state; any
			// extra or missing flag sends control to the else branch.
			int h=View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			Log.v("h", h+"");
			Log.v("模式", view.getSystemUiVisibility()+"");
			if(Fullscreen==false){
				if(view.getSystemUiVisibility()==h){//系统UI处于隐藏状态
					actionBar.show();//显示actionbar
					SystemUI.showSystemUI(view);
					Rect frame=new Rect();
					view.getWindowVisibleDisplayFrame(frame);
					vGroup.addView(text);
					// The padding equals the action bar height plus the status bar height, pushing
					// the first content child below both bars. Because text is appended last,
					// child 0 stays the activity's own layout.
					vGroup.getChildAt(0).setPadding(0, SystemUI.getActionBarHeight(this)+SystemUI.getStatusBarHeight(this), 0, 0);
				
				}else {//重新添加状态栏占位并设置padding
					// The view is removed first because a view that already has a parent cannot be
					// added again. This also keeps a single copy of the strip at the end.
					vGroup.removeView(text);
					vGroup.addView(text);
					vGroup.getChildAt(0).setPadding(0, SystemUI.getActionBarHeight(this)+SystemUI.getStatusBarHeight(this), 0, 0);
				}
			}else{//全屏显示
				// Full-screen mode hides both bars, removes the strip and zeroes the padding, so
				// the content fills the screen.
				actionBar.hide();//隐藏actionbar
				SystemUI.hideSystemUI(view);
				vGroup.removeView(text);
				vGroup.getChildAt(0).setPadding(0, 0, 0, 0);//移除padding
				
			}
		}
	}
}
