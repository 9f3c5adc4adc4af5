/*
 * Exercises the update check and download against a local StandInServer. When the installed
 * version equals the served one, a toast says it is the latest. An older version gets a dialog
 * whose download button enqueues the package with DownloadManager, or, when SDK_INT is below 11,
 * starts DownloadNewVerService. That service's saved file must match the served package and be
 * offered for install, and a failed download must offer nothing. setUp clears the static
 * UpdateVersion.isDownLoad flag and reads version.json from the server's data, so the assertions
 * compare against what is served.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.garsaria.dota2database.other.Info;
import com.garsaria.dota2database.other.Internet;
import com.garsaria.dota2database.util.DownloadNewVerService;
import com.garsaria.dota2database.util.UpdateVersion;
import com.garsaria.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	private MainActivity main;
	private JSONObject served;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
		// isDownLoad is static and outlives activities; while it is true, a press of the check
		// button answers that a file is downloading instead of checking.
		UpdateVersion.isDownLoad = false;
		server = new StandInServer(80).start();
		// Reading the served JSON lets the assertions use its version, message and dowload fields
		// directly.
		served = new JSONObject(new String(Files.readAllBytes(StandInServer.DATA.resolve("files/version.json")), "UTF-8"));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Picks a drawer entry and builds the activity it starts. */
	private Activity open(int position, Class<? extends Activity> type) {
		ListView drawer = main.findViewById(R.id.list_chouti);
		drawer.performItemClick(null, position, position);
		return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Waits for the newer version's dialog. */
	private AlertDialog offer() throws Exception {
		assertTrue(AppTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(served.getString("message"), shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void updateCheckSaysLatestOrOffersTheNewerVersion() throws Exception {
		// installed as the server's version: Info's button says it is the latest
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = served.getInt("version");
		Activity info = open(MainActivity.INFO, Info.class);
		info.findViewById(R.id.info_updata).performClick();
		assertTrue(AppTestUtil.waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// an older install: a second press while checking is asked to wait, then 下载 enqueues the package
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		Activity internet = open(MainActivity.CONFIG, Internet.class);
		internet.findViewById(R.id.checkedver).performClick();
		assertEquals("正在联网检查中", ShadowToast.getTextOfLatestToast());
		// The check runs asynchronously, so this second press arrives while the first is still
		// running and only gets the wait message.
		internet.findViewById(R.id.checkedver).performClick();
		assertEquals("正在联网检查中，请稍等", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = offer();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The enqueue id is read from the downloadcomplete preferences under the key refernece and
		// looked up in the DownloadManager shadow to see which URI was requested.
		long id = app.getSharedPreferences("downloadcomplete", 0).getLong("refernece", -1);
		DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id);
		assertEquals(Uri.parse(served.getString("dowload")), shadowOf(request).getUri());
		// After the download is enqueued, a further press is refused with the downloading message,
		// because isDownLoad is now set.
		internet.findViewById(R.id.checkedver).performClick();
		assertEquals("文件正在下载中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oldSystemsDownloadWithTheServiceAndAskToInstall() throws Exception {
		Activity internet = open(MainActivity.CONFIG, Internet.class);
		internet.findViewById(R.id.checkedver).performClick();
		AlertDialog dialog = offer();
		// below API 11 the 下载 button starts DownloadNewVerService instead of DownloadManager
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// SDK_INT is restored right after the click, so only the click handler sees level 10.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(served.getString("dowload"), start.getStringExtra("URL"));

		// Robolectric records startService intents without running them, so the IntentService is
		// built and started by hand from the captured intent.
		Robolectric.buildIntentService(DownloadNewVerService.class, start).create().startCommand(0, 1);
		// The install activity being started is the sign that the download has finished.
		assertTrue(AppTestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		File saved = new File(Environment.getExternalStorageDirectory(), "Download/Dota2database.apk");
		// The saved file must equal update-2.apk byte for byte.
		assertArrayEquals(Files.readAllBytes(StandInServer.DATA.resolve("files/update-2.apk")), Files.readAllBytes(saved.toPath()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(saved), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertFalse(UpdateVersion.isDownLoad); // set by 下载, cleared by the receiver
	}

	@Test
	public void aFailedDownloadIsNotOfferedForInstall() throws Exception {
		UpdateVersion.isDownLoad = true; // as 下载 leaves it
		Intent start = new Intent(app, DownloadNewVerService.class)
				.putExtra("URL", "http://app-server.example/FileUpload?filename=update-3.apk");
		Robolectric.buildIntentService(DownloadNewVerService.class, start).create().startCommand(0, 1);
		// The flag is cleared when the service ends even on failure, so waiting on it bounds the
		// test before checking that no install activity was started.
		assertTrue(AppTestUtil.waitFor(() -> !UpdateVersion.isDownLoad));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
