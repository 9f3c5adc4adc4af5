/*
 * About screen: it shows the installed version name and routes three buttons through one onClick.
 * The feedback button opens UserMessage, the rating button opens the app's store page in a viewer,
 * and the update button runs a version check. The UpdateVersion helper is created on the first
 * check, reused for later presses, and cancelled in onDestroy.
 */
package com.garsaria.dota2database.other;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.util.UpdateVersion;

public class Info extends ParentActionBarActivity implements View.OnClickListener{
	private UpdateVersion updataVersion;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		getSupportActionBar().setTitle("关于");
		
		TextView info_TextView=(TextView)findViewById(R.id.info_version);
		Button iButton=(Button)findViewById(R.id.info_button);
		Button pingjia=(Button)findViewById(R.id.info_pingjia);
		Button updata=(Button)findViewById(R.id.info_updata);
		
		iButton.setOnClickListener(this);
		pingjia.setOnClickListener(this);
		updata.setOnClickListener(this);
		
		PackageManager pManager=getPackageManager();
		try {
			// If the lookup throws, the exception is logged and the version text keeps whatever
			// the layout set.
			PackageInfo pInfo=pManager.getPackageInfo(this.getPackageName(), 0);//为0时获取版本名
			info_TextView.setText(pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("包名", "包名不存在");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_button:
			Intent intent=new Intent(this, UserMessage.class);
			startActivity(intent);
			break;

		case R.id.info_pingjia:
			String url_googleplay="https://play.google.com/store/apps/details?id=com.garsaria.dota2database&hl=zh_CN";
			// ACTION_VIEW lets the system choose an app that handles the link; if none exists,
			// startActivity throws ActivityNotFoundException.
			Intent googleplay=new Intent(Intent.ACTION_VIEW);
			googleplay.setData(Uri.parse(url_googleplay));
			startActivity(googleplay);
			break;
			
		case R.id.info_updata:
			// Creating it only once means repeated taps call chacked on the same instance, which
			// is also the one onDestroy cancels.
			if (updataVersion==null) {
				updataVersion=new UpdateVersion(this);
			}
			updataVersion.chacked();
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// updataVersion is null unless the check button was pressed.
		if (updataVersion!=null) {
			updataVersion.cancel();
		}
		super.onDestroy();
	}

}
