/*
 * On a broadcast whose "downloadFile" extra holds a file path, clears UpdateVersion.isDownLoad and
 * opens that file as an APK with the package installer view.
 */
package com.garsaria.dota2database.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class MyBroadcastReceiver  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		UpdateVersion.isDownLoad = false;
		Intent install=new Intent(Intent.ACTION_VIEW);   
		String pathString = intent.getStringExtra("downloadFile");
		Log.d("下载目录",pathString);
		install.setDataAndType(Uri.fromFile(new File(pathString)), "application/vnd.android.package-archive");
		// Required because the receiver's context is not an activity, and starting an activity
		// from it needs a new task.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
	}
}
