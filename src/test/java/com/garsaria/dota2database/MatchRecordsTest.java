/*
 * Robolectric tests of the match-records flow against a server started on port 80 before each test
 * and stopped after it. A name typed into the search screen leads to a list of accounts
 * (UserNameItem), an account leads to its latest matches (AllMatchDetails), and a match leads to
 * both teams and a tower map (MatchDetails). Each screen is built from the intent the previous one
 * recorded in its shadow, so the tests follow the path a user takes. Other tests cover refused
 * names, avatars cached on disk, a search abandoned mid-flight, the match-count dialog, the
 * remembered name and refetching after recreation. Native graphics mode gives bitmaps real pixels
 * that can be compared.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garsaria.dota2database.util.DipUtil;
import com.garsaria.dota2database.util.ImageDownload;
import com.garsaria.dota2database.warrecord.AllMatchDetails;
import com.garsaria.dota2database.warrecord.MatchDetails;
import com.garsaria.dota2database.warrecord.UserNameItem;
import com.garsaria.dota2database.warrecord.UserNameSearch;
import com.garsaria.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Match records (drawer entry 战绩查询) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchRecordsTest {

	private StandInServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
		// Every test begins with the server answering, including the test that stops it part-way
		// through.
		server = new StandInServer(80).start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** MainActivity with the drawer's match-records entry picked (as MainActivityTest picks). */
	private void openWarRecord() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Picking this drawer entry puts the search form into main, so every search helper below
		// depends on it.
		Drawer.pick(main, MainActivity.WARRECORD);
	}

	/** Types the name, presses 查询 and returns the activity it starts (null when none within the wait). */
	private Intent search(String name) throws Exception {
		((EditText) main.findViewById(R.id.username)).setText(name);
		main.findViewById(R.id.get_data).performClick();
		// The wait ends on either outcome, a started screen or a toast. Its result is not
		// asserted, so a search that yields neither returns null after the wait instead of failing
		// here.
		AppTestUtil.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
				|| ShadowToast.getLatestToast() != null);
		// getNextStartedActivity also removes the intent, so a later call sees only activities
		// started after this one.
		return shadowOf(main).getNextStartedActivity();
	}

	private static Bitmap bitmap(ImageView view) {
		// This assumes the image holds a BitmapDrawable; any other drawable throws
		// ClassCastException here.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int image(View row, int id) {
		// Returns the resource id Robolectric records for the drawable, so an image can be
		// compared with R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void press(SeekBar bar, int key, int times) {
		for (int i = 0; i < times; i++) {
			// Key events are sent one at a time because each press moves the bar by one step.
			bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
	}

	private static View row(AbsListView list, int position) {
		// Running 100 ms of main-looper time lets the list lay out its rows before a child is
		// read. getChildAt counts from the first row laid out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list.getChildAt(position);
	}

	/** 夜行者's latest matches: search, pick the first account. */
	private AllMatchDetails matches() throws Exception {
		// search returns the intent that starts UserNameItem, and that activity is built from it
		// directly.
		UserNameItem item = Robolectric.buildActivity(UserNameItem.class, search("夜行者")).setup().get();
		ListView accounts = (ListView) item.findViewById(R.id.get_list);
		accounts.performItemClick(row(accounts, 0), 0, 0);
		AllMatchDetails matches = Robolectric
				.buildActivity(AllMatchDetails.class, shadowOf(item).getNextStartedActivity()).setup().get();
		ListView list = (ListView) matches.findViewById(R.id.item_list);
		// The method returns only after the list has an adapter, so callers can read its count at
		// once.
		assertTrue(AppTestUtil.waitFor(() -> list.getAdapter() != null));
		return matches;
	}

	@Test
	public void emptyNameIsRefused() throws Exception {
		openWarRecord();
		// A name made only of spaces is refused like an empty one: no screen opens and a toast
		// asks for a name.
		assertNull(search("  "));
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownNameSaysTheUserDoesNotExist() throws Exception {
		openWarRecord();
		assertNull(search("无此人"));
		assertEquals("用户名不存在", ShadowToast.getTextOfLatestToast());
		// After a failed search the button must be enabled again so the user can retry.
		assertTrue(main.findViewById(R.id.get_data).isEnabled());
	}

	@Test
	public void namePartListsAccountsWithAvatarsKeptOnDisk() throws Exception {
		openWarRecord();
		Intent found = search("夜行者");
		assertEquals(UserNameItem.class.getName(), found.getComponent().getClassName());
		ListView list = (ListView) Robolectric.buildActivity(UserNameItem.class, found).setup().get()
				.findViewById(R.id.get_list);
		// 夜行者 matches two accounts; the second row is read for its name and its SteamID line.
		assertEquals(2, list.getAdapter().getCount());
		View second = row(list, 1);
		assertEquals("夜行者二号", text(second, R.id.get_name));
		assertEquals("SteamID:76561198000000102", text(second, R.id.get_id));
		// each account's downloaded "medium" avatar (64 px; "full" would be 184, the placeholder 32)
		ImageView[] icons = {(ImageView) row(list, 0).findViewById(R.id.get_icon),
				(ImageView) second.findViewById(R.id.get_icon)};
		// Both icons must reach width 64 before their pixels are compared.
		assertTrue(AppTestUtil.waitFor(() -> bitmap(icons[0]).getWidth() == 64 && bitmap(icons[1]).getWidth() == 64));
		int[] colours = {bitmap(icons[0]).getPixel(10, 10), bitmap(icons[1]).getPixel(10, 10)};
		// Different pixels show that each row got its own account's avatar and not one shared
		// image.
		assertTrue(colours[0] != colours[1]);

		// with the server gone, a new list takes the avatars from the disk cache at once
		server.stop();
		list = (ListView) Robolectric.buildActivity(UserNameItem.class, found).setup().get()
				.findViewById(R.id.get_list);
		for (int i = 0; i < 2; i++) {
			// Each row's pixel at (10, 10) must match the downloaded avatar, even though there is
			// no server left to fetch from.
			assertEquals(colours[i], bitmap((ImageView) row(list, i).findViewById(R.id.get_icon)).getPixel(10, 10));
		}
	}

	@Test
	public void searchStillRunningWhenTheScreenIsLeftOpensNothing() throws Exception {
		openWarRecord();
		List<Runnable> requests = new ArrayList<>();
		// Collecting the task runnables instead of running them holds the search request until
		// after the screen is left.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		((EditText) main.findViewById(R.id.username)).setText("夜行者");
		main.findViewById(R.id.get_data).performClick();
		// The screen is left before the held request runs, which is the case under test.
		Drawer.pick(main, MainActivity.MAIN);
		// Passing null restores the default executor before the held requests are run.
		ShadowPausedAsyncTask.overrideExecutor(null);
		requests.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		// The finished search must start nothing, because its screen is no longer shown.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void eachAvatarDownloadAnswersItsOwnCaller() throws Exception {
		ImageDownload download = new ImageDownload(RuntimeEnvironment.getApplication());
		String[] got = new String[2];
		for (int i = 0; i < 2; i++) {
			int caller = i;
			// With i = 0 the id ends in 101, and with i = 1 it ends in 102. The key each callback
			// receives therefore shows which request answered it.
			download.loadBitmap("http://stats.example/avatar?id=7656119800000010" + (i + 1) + "&size=medium",
					(key, bitmap) -> got[caller] = key);
		}
		// The downloads may answer in either order; each lambda writes only its own slot of got.
		assertTrue(AppTestUtil.waitFor(() -> got[0] != null && got[1] != null));
		assertTrue(got[0].contains("101") && got[1].contains("102"));
	}

	@Test
	public void rememberedNameIsRestored() throws Exception {
		openWarRecord();
		((CheckBox) main.findViewById(R.id.wei_cb)).setChecked(true);
		search("RiverKing");
		// With the box checked, the searched name is saved under "username" in the
		// "warinfo_username" preferences.
		assertEquals("RiverKing", main.getSharedPreferences("warinfo_username", 0).getString("username", null));

		// A fresh MainActivity must restore both the checked box and the saved name.
		openWarRecord();
		assertTrue(((CheckBox) main.findViewById(R.id.wei_cb)).isChecked());
		assertEquals("RiverKing", ((EditText) main.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void menuDialogSetsTheMatchCount() throws Exception {
		openWarRecord();
		main.findViewById(R.id.menu_item).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.dialog_item_seekbar);
		TextView number = (TextView) dialog.findViewById(R.id.dialog_item_number);
		// The dialog opens at 16. Thirty presses to the right stop at 25 and thirty to the left
		// stop at 01, the two ends the bar reaches, and the label is shown with two digits.
		assertEquals("16", number.getText().toString());
		press(bar, KeyEvent.KEYCODE_DPAD_RIGHT, 30);
		assertEquals("25", number.getText().toString());
		press(bar, KeyEvent.KEYCODE_DPAD_LEFT, 30);
		assertEquals("01", number.getText().toString());
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming saves the count as the string "1", without the leading zero the dialog shows.
		assertEquals("1", main.getSharedPreferences("AppWarItem", 0).getString("item_number", null));

		// AllMatchDetails asks for one match: the latest
		ListView list = (ListView) matches().findViewById(R.id.item_list);
		assertEquals(1, list.getAdapter().getCount());
		// With a count of one, the only row is the latest match, 1500000003.
		assertTrue(text(row(list, 0), R.id.item_time).endsWith("比赛ID：1500000003"));
	}

	@Test
	public void accountOpensItsLatestMatches() throws Exception {
		openWarRecord();
		ListView list = (ListView) matches().findViewById(R.id.item_list);
		// With no count saved in this test, the first account lists its three matches.
		assertEquals(3, list.getAdapter().getCount());
		View latest = row(list, 0);
		assertEquals("幻影刺客", text(latest, R.id.item_name));
		assertEquals("15杀/2死/11助攻", text(latest, R.id.item_kills));
		assertEquals("夜魇", text(latest, R.id.item_zhen));
		assertEquals("胜利", text(latest, R.id.item_win));
		assertEquals(R.drawable.phase_boots, image(latest, R.id.item0));
		assertEquals(R.drawable.demon_edge, image(latest, R.id.item5));
		View second = row(list, 1);
		assertEquals("失败", text(second, R.id.item_win));
		assertEquals(R.drawable.kongge, image(second, R.id.item5));
		assertEquals("天辉", text(row(list, 2), R.id.item_zhen));
	}

	@Test
	public void matchOpensBothTeamsTextsAndMap() throws Exception {
		openWarRecord();
		AllMatchDetails matches = matches();
		ListView list = (ListView) matches.findViewById(R.id.item_list);
		// Row 2 is the third match in the list, the one whose side is 天辉.
		list.performItemClick(row(list, 2), 2, 2);
		MatchDetails details = Robolectric
				.buildActivity(MatchDetails.class, shadowOf(matches).getNextStartedActivity()).setup().get();
		View info = details.findViewById(R.id.heroinfo_layout);
		// The test waits until the info layout is visible before it reads any of its texts.
		assertTrue(AppTestUtil.waitFor(() -> info.getVisibility() == View.VISIBLE));
		assertEquals("天辉胜利", text(info, R.id.warinfo_win));
		assertEquals("比赛类型：公开匹配", text(info, R.id.warinfo_type));
		assertEquals("游戏模式：全阵营选择", text(info, R.id.warinfo_mode));
		assertEquals("第一滴血：1:35", text(info, R.id.warinfo_first));
		assertEquals("比赛时长：35:25", text(info, R.id.warinfo_time));

		AbsListView radiant = (AbsListView) info.findViewById(R.id.heroinfo_tianhui);
		AbsListView dire = (AbsListView) info.findViewById(R.id.heroinfo_yeyan);
		assertEquals(5, radiant.getAdapter().getCount());
		assertEquals(5, dire.getAdapter().getCount());
		View first = row(radiant, 0);
		assertEquals("流浪剑客", text(first, R.id.name_heros));
		assertEquals("夜行者", text(first, R.id.warlist_name));
		assertEquals("12/3/7", text(first, R.id.kda_warlist));
		// Row 2 of radiant and row 0 of dire show fixed labels in place of a player name.
		assertEquals("匿名", text(row(radiant, 2), R.id.warlist_name));
		assertEquals("电脑", text(row(dire, 0), R.id.warlist_name));
		assertEquals("未知英雄", text(row(dire, 2), R.id.name_heros)); // hero 99 is not in the local table
		assertTrue(AppTestUtil.waitFor(() -> bitmap((ImageView) first.findViewById(R.id.image_user)).getWidth() == 64));

		// the player's side (天辉) in green: all radiant towers stand, of the dire only tower 4 (bit 4)
		Bitmap map = bitmap((ImageView) info.findViewById(R.id.image_map));
		// Positions are given in dp and converted with DipUtil.dpChangePix, so the same points are
		// checked at any density. A standing radiant tower must be green, dire tower 4 red, and
		// another dire position not red.
		assertEquals(Color.GREEN, map.getPixel(DipUtil.dpChangePix(38), DipUtil.dpChangePix(115)));
		assertEquals(Color.RED, map.getPixel(DipUtil.dpChangePix(224), DipUtil.dpChangePix(44)));
		assertTrue(Color.RED != map.getPixel(DipUtil.dpChangePix(65), DipUtil.dpChangePix(40)));
	}

	@Test
	public void userNameSearchActivityRunsTheSameSearch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// getActivityInfo finds the activity only if the manifest declares it; otherwise
		// NameNotFoundException fails the test.
		assertEquals(UserNameSearch.class.getName(),
				app.getPackageManager().getActivityInfo(new ComponentName(app, UserNameSearch.class), 0).name);
		UserNameSearch search = Robolectric.buildActivity(UserNameSearch.class).setup().get();
		((EditText) search.findViewById(R.id.username)).setText("king");
		search.findViewById(R.id.get_data).performClick();
		assertTrue(AppTestUtil.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null));
		ListView list = (ListView) Robolectric
				.buildActivity(UserNameItem.class, shadowOf(search).getNextStartedActivity()).setup().get()
				.findViewById(R.id.get_list);
		// The lower-case part "king" must yield exactly one account, RiverKing.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("RiverKing", text(row(list, 0), R.id.get_name));
	}

	@Test
	public void recreationBeforeTheResultsArrivedFetchesThemAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent account = new Intent(app, AllMatchDetails.class).putExtra("steamid", "76561198000000101");
		// setup(new Bundle()) builds the screen as if restored from a state saved before any
		// results arrived. It must still fetch the account's three matches.
		ListView list = (ListView) Robolectric.buildActivity(AllMatchDetails.class, account).setup(new Bundle()).get()
				.findViewById(R.id.item_list);
		assertTrue(AppTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		// The same check for the match screen, which is given the match id directly.
		Intent match = new Intent(app, MatchDetails.class).putExtra("match_id", "1500000001");
		View info = Robolectric.buildActivity(MatchDetails.class, match).setup(new Bundle()).get()
				.findViewById(R.id.heroinfo_layout);
		assertTrue(AppTestUtil.waitFor(() -> info.getVisibility() == View.VISIBLE));
	}
}
