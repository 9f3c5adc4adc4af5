/*
 * Checks a server for a newer app version and, if one exists, offers to download it. chacked
 * starts a CheckedUpdate task that fetches a JSON version file through MyHttpClient. Its
 * onPostExecute compares the file's "version" with the installed versionCode and shows either a
 * download dialog or a toast. Choosing download starts DownloadNewVerService on older systems or
 * queues the file with DownloadManager, and sets the static isDownLoad flag, which blocks new
 * checks until MyBroadcastReceiver clears it.
 */
package com.garsaria.dota2database.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garsaria.dota2database.system.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于更新软件的方法类。
 * 检查软件版本，下载软件。
 *
 */
public class UpdateVersion {
	
	public final static String TAG = UpdateVersion.class.getSimpleName();
	private Context context;
	private CheckedUpdate checkedUpdate;
	/**
	 * Static, so it holds across UpdateVersion instances and can be reset by MyBroadcastReceiver.
	 */
	public static boolean isDownLoad = false;//用于判断是否正在下载中
	
	public UpdateVersion(Context context){
		this.context = context;
	}
	
	/**
	 * 检查软件是否是最新版本，若是则提示已经是最新版本
	 * 不是则弹出对话框提示更新
	 * 若正在与网络连接，则提示稍等
	 * 
	 * @return 若要弹出的对话框失去焦点，则返回true
	 */
	public boolean chacked(){
		
		// Stays true when only a toast is shown; only starting a fresh check returns false.
		boolean hasLostFocus = true;
		// A task that is pending or running blocks a new check, so at most one CheckedUpdate per
		// instance is in flight.
		if(checkedUpdate != null && checkedUpdate.getStatus() != AsyncTask.Status.FINISHED){//如果对象不空，并且任务还没有结束
			Toast.makeText(context, "正在联网检查中，请稍等", Toast.LENGTH_SHORT).show();
		}else if(isDownLoad) {
			Toast.makeText(context, "文件正在下载中", Toast.LENGTH_SHORT).show();
		}else{
			// A new task object is made each time, since an AsyncTask can be executed only once.
			checkedUpdate = new CheckedUpdate();
			checkedUpdate.execute("http://app-server.example/FileUpload?filename=version.json");
			Toast.makeText(context, "正在联网检查中", Toast.LENGTH_SHORT).show();//网络操作时提示
			hasLostFocus = false;
		}
		return hasLostFocus;
	}
	
	/**
	 * 设置提示对话框
	 * 
	 * @param message 对话框要显示的信息
	 * @param URL 下载地址
	 */
	private void setDialog(String message, final String URL){
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(message);
		dialog.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
				// Below Honeycomb the URL goes to DownloadNewVerService in a Bundle under "URL";
				// newer systems hand the download to the system DownloadManager instead.
				if(SystemInfo.getSystemVersion() < Build.VERSION_CODES.HONEYCOMB){
					Intent downloadIntent = new Intent(context, DownloadNewVerService.class);
					Bundle bundle = new Bundle();
					bundle.putString("URL", URL);
					downloadIntent.putExtras(bundle);
					context.startService(downloadIntent);
					isDownLoad = true;
				}else {
					String serviceString = Context.DOWNLOAD_SERVICE;
					DownloadManager dManager = (DownloadManager) context.getSystemService(serviceString);
					Uri uri = Uri.parse(URL);
					DownloadManager.Request request = new DownloadManager.Request(uri);
					//设置下载路径和文件名
					request.setDestinationInExternalPublicDir("Download", "DOTA2资料库.apk");
					request.setDescription("DOTA2资料库新版本下载");
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					request.setMimeType("application/vnd.android.package-archive");
					//在可以在触发媒体扫描
					request.allowScanningByMediaScanner();
					//设置可以在下载管理页面显示
					request.setVisibleInDownloadsUi(true);
					long refernece = dManager.enqueue(request);
					//把当前下载的ID保存起来
					SharedPreferences sPreferences = context.getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
					sPreferences.edit().putLong("refernece", refernece).commit();
					
					// Both branches set the flag, so after either choice chacked refuses to check
					// again until the flag is cleared.
					isDownLoad = true;
				}
				
			}
		});
		
		// Cancel only closes the dialog and leaves isDownLoad unchanged.
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		dialog.show();
	}
	
	/**
	 * 当前正在执行的任务未结束时，停止任务
	 */
	public void cancel(){
		
		// A cancelled AsyncTask does not run onPostExecute, so no dialog or toast follows a
		// cancel.
		if(checkedUpdate != null && checkedUpdate.getStatus() != AsyncTask.Status.FINISHED){
			checkedUpdate.cancel(true);//停止任务
		}
	}
	
	class CheckedUpdate extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			
			Log.e(TAG, "网络读取开始");
			return MyHttpClient.getJsonString(params[0]);
		}
		
		@Override
		protected void onPreExecute() {
			Toast.makeText(context, "正在联网检查中，请稍等", Toast.LENGTH_SHORT).show();//网络操作时提示
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			// An empty body skips all handling, and no toast is shown.
			if(!TextUtils.isEmpty(result)){
				try {
					JSONObject jsonObject = new JSONObject(result);
					int version = jsonObject.getInt("version");
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					// Example: a server version of 12 against an installed versionCode of 11 opens
					// the dialog, while 11 or lower shows the up-to-date toast.
					if(version > packageInfo.versionCode){
						String message = jsonObject.getString("message");
						// The keys "message" and "dowload" must match the server file exactly; a
						// missing key throws JSONException and shows the network error toast.
						String dowload = jsonObject.getString("dowload");
						setDialog(message,dowload);
					}else{
						Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_LONG).show();
					}
				} catch (PackageManager.NameNotFoundException e) {
					Log.e(TAG, "读取不到软件版本");
					e.printStackTrace();
				} catch (JSONException e) {
					// The client's "error" text and any reply that is not the version file end here.
					e.printStackTrace();
					MessageUtil.showInternetError();
				}
				super.onPostExecute(result);
			} 
		}

	}// 网络操作
}
