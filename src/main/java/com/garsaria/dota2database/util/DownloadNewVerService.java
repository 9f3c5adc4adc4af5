/*
 * Downloads a new app package in the background while showing progress in a notification.
 * onHandleIntent runs on the IntentService worker thread: it makes the Download folder, posts
 * notification 0, then calls downloadFile. A Runnable on the main-thread Handler redraws the
 * progress bar each second from the fileLength and downloadLength fields that the download writes.
 * Afterwards the Runnable is removed and the notification is cancelled; then either
 * UpdateVersion.isDownLoad is reset or a broadcast carries the saved file path.
 */
package com.garsaria.dota2database.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.other.Internet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 
 * @Description 下载APP最新版本的后台服务
 */
public class DownloadNewVerService extends IntentService {
    private static final String TAG = DownloadNewVerService.class
            .getSimpleName();

    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews rViews;
    private int fileLength;
    private int downloadLength;
    /**
     * Created with the service instance, which Android builds on the main thread, so posted runs
     * happen there rather than on the download thread.
     */
    private Handler handler = new Handler();
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            // fileLength is -1 when the server gives no length; the bar then stays at 0.
            rViews.setProgressBar(R.id.downloadFile_pb, 100, fileLength > 0 ? (int) (downloadLength
                    * 100L / fileLength) : 0, false);
            notification.contentView = rViews;
            notificationManager.notify(0, notification);
            // Reposts itself, so updates go on until removeCallbacks stops them.
            handler.postDelayed(run, 1000);
        }
    };

    public DownloadNewVerService() {
        super("com.garsaria.download");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent must carry extras holding a URL string; without extras getExtras returns null
        // and this line throws.
        String URL = intent.getExtras().getString("URL");
        String preFilePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Download";
        File file = new File(preFilePath);
        if (!file.exists()) {
            // mkdir makes only this last folder, not any missing parents.
            file.mkdir();
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.ic_launcher,
                "Dota2资料库版本更新下载", System.currentTimeMillis());
        Intent intentNotifi = new Intent(this, Internet.class);
        // Tapping the notification opens the Internet activity.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                intentNotifi, 0);
        notification.contentIntent = pIntent;
        rViews = new RemoteViews(getPackageName(), R.layout.download_layout);
        rViews.setProgressBar(R.id.downloadFile_pb, 100, 0, false);
        notification.contentView = rViews;
        notificationManager.notify(0, notification);

        boolean downloaded = downloadFile(URL, file);

        // Removing the Runnable before cancelling keeps a later tick from showing notification 0
        // again.
        handler.removeCallbacks(run);

        notificationManager.cancel(0);
        // Only a whole download is offered for install; after a failure 下载 can be pressed again.
        if (!downloaded) {
            UpdateVersion.isDownLoad = false;
            return;
        }

        Intent sendIntent = new Intent("com.garsaria.downloadComplete");
        // The path is built the same way downloadFile names its file, so the receiver gets the
        // saved package.
        sendIntent.putExtra("downloadFile",
                file.getPath() + "/Dota2database.apk");
        sendBroadcast(sendIntent);
    }

    /**
     * 把path指向的安装包下载到parentFile目录下
     * @param path
     * @param parentFile
     * @return true only when the whole package was saved
     */
    private boolean downloadFile(String path, File parentFile) {
        boolean downloaded = false;

        URL url;
        HttpURLConnection httpURLConnection;
        FileOutputStream fos = null;
        InputStream ips = null;
        File file = new File(parentFile, "Dota2database.apk");
        try {
            // The output file is opened first, so a missing folder fails before any network work;
            // an existing file of this name is overwritten.
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e1) {
            Log.e(TAG, "找不到保存下载文件的目录");
            e1.printStackTrace();
            return false;
        }
        try {
            url = new URL(path);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(3000);
            fileLength = httpURLConnection.getContentLength();
            // For a 4xx or 5xx status getInputStream throws an IOException, which is caught below
            // and leaves the result false.
            ips = httpURLConnection.getInputStream();
            int replyCode = httpURLConnection.getResponseCode();
            if (replyCode == HttpURLConnection.HTTP_OK) {
                // Progress updates start only once the reply is 200.
                handler.post(run);
                byte[] bb = new byte[8192];
                int len;
                while ((len = ips.read(bb)) != -1) {
                    fos.write(bb, 0, len);
                    downloadLength += len;
                }
                // Set only after read returns -1, so a stream that breaks partway still reports
                // failure.
                downloaded = true;
            } else {
                Log.e(TAG, "服务器返回码" + replyCode);
            }

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path; an IOException while closing is only printed.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (ips != null) {
                    ips.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return downloaded;
    }
}
