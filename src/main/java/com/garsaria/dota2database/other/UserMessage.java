/*
 * Feedback screen: the user enters text and an optional contact mail, and the device model,
 * Android release and app version are shown and also sent. onClick requires non-empty trimmed text
 * and then starts SendMessageTask. The task posts the fields as a UTF-8 form on a background
 * thread and toasts either the server's response body or a failure message.
 */
package com.garsaria.dota2database.other;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.SearchActionBarActivity;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 反馈
 * 
 */
public class UserMessage extends SearchActionBarActivity implements View.OnClickListener {
	private static final String TAG=UserMessage.class.getSimpleName();
	private EditText tvText, tvMail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gettext);
		
		getSupportActionBar().setTitle("反馈");

		tvText = (EditText) findViewById(R.id.user_text);
		tvMail = (EditText) findViewById(R.id.user_mail);
		Button button = (Button) findViewById(R.id.user_bt);
		button.setOnClickListener(this);

		TextView userInfo = (TextView) findViewById(R.id.user_info);
		userInfo.setText(getInfo());
	}

	/**
	 * Builds one line from three labelled parts; for model M, release 9 and version 1.0 it yields
	 * the model label with M, then " Android9", then the version label with 1.0.
	 */
	private String getInfo()// 获取一些配置信息
	{
		PackageManager pManager = getPackageManager();
		PackageInfo pInfo = null;
		try {
			pInfo = pManager.getPackageInfo(this.getPackageName(), 0);// 为0时获取版本名
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "包名不存在");
			e.printStackTrace();
		}
		String phoneModel = "机型：" + Build.MODEL;
		String systemVersion = " Android" + Build.VERSION.RELEASE;
		String softVersion = " 软件版本：" + pInfo.versionName;

		return phoneModel + systemVersion + softVersion;
	}

	@Override
	public void onClick(View v) {
		// Both inputs are trimmed, and only the text is required, so an empty mail is still sent
		// as an empty value.
		String text = tvText.getText().toString().trim();
		String mail = tvMail.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(UserMessage.this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Arguments go in as mail then text, matching how doInBackground reads params[0] and
			// params[1].
			new SendMessageTask().execute(mail, text);
		}
	}

	class SendMessageTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			HttpPost httpRequest = new HttpPost(
					"http://app.example/UserFeedback");// 新建一个http请求并指定url
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("mail", params[0]));
			list.add(new BasicNameValuePair("text", params[1]));
			// getInfo is called again on the background thread, so the sent info is read at send
			// time.
			list.add(new BasicNameValuePair("info", getInfo()));

			DefaultHttpClient client = new DefaultHttpClient();
			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
				HttpResponse httpResponse = client
						.execute(httpRequest);
				// Only HTTP 200 counts as success, and its body is shown to the user as is; any
				// other status or any exception yields the same failure text.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return EntityUtils.toString(httpResponse.getEntity());
				} else {
					return "发送失败";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "发送失败";
			} finally {
				// Each send has its own client; its connections are released with it.
				client.getConnectionManager().shutdown();
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground starts, so the user sees this toast
			// before the request goes out.
			Toast.makeText(UserMessage.this, "正在发送中", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread with whatever doInBackground returned, so every outcome ends
			// in one toast.
			Toast.makeText(UserMessage.this, result, Toast.LENGTH_SHORT).show();
		}
	}
}
