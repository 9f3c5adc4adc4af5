/*
 * Fetches a URL with a GET request and returns the whole response body decoded as UTF-8. It
 * returns the literal "error" when the reply is not 200 or any I/O step fails.
 */
package com.garsaria.dota2database.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class MyHttpClient {

	private final static String TAG = MyHttpClient.class
			.getSimpleName();

	public static String getJsonString(String path) {
		URL url;
		InputStream ips = null;
		HttpURLConnection huc = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The body is copied in 1024-byte chunks into an in-memory buffer, so the full
			// response is held in memory before becoming a string.
			byte[] buffer = new byte[1024];
			int len;
			url = new URL(path);
			huc = (HttpURLConnection) url.openConnection();
			huc.setRequestMethod("GET");
			huc.setRequestProperty("content-type", "application/json");
			huc.setReadTimeout(10 * 1000);
			huc.setConnectTimeout(3 * 1000);
			int responseCode = huc.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				ips = huc.getInputStream();
				while ((len = ips.read(buffer)) != -1)
					baos.write(buffer, 0, len);
				// The finally block still runs after this return, closing the streams and
				// disconnecting.
				return new String(baos.toByteArray(), "UTF-8");
			} else {
				Log.e("错误", "服务器返回码" + responseCode);
			}

		} catch (ProtocolException e) {
			Log.e(TAG, "ProtocolException");
			e.printStackTrace();
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (ips != null)
					ips.close();
			} catch (IOException e) {
				Log.e(TAG, "关闭流时出现错误");
				e.printStackTrace();
			}
			// Every answer, a non-200 one included, releases its connection.
			if (huc != null)
				huc.disconnect();
		}
		// Callers get "error" rather than null; UpdateVersion passes it to JSONObject, where it
		// fails to parse.
		return "error";
	}
}
