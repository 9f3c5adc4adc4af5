/*
 * Checks the feedback screen reached from the main drawer: it shows the device line, refuses blank
 * text with a toast, and sends trimmed text with the mail address to a local server on port 80,
 * which stores it in a file under AppHandlers.FEEDBACK. A second send after the server stops must
 * end in the failure toast.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.other.UserMessage;
import com.garsaria.standin.AppHandlers;
import com.garsaria.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackIsRefusedWhenEmptyAndOtherwiseSentWithMailAndDeviceLine() throws Exception {
		// The database must be installed before MainActivity is built.
		AppTestUtil.installDatabase();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = main.findViewById(R.id.list_chouti);
		// Clicking the row only records the started intent, so UserMessage is built from that
		// intent on the next line.
		drawer.performItemClick(null, MainActivity.FEEDBACK, MainActivity.FEEDBACK);
		Activity feedback = Robolectric.buildActivity(UserMessage.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The device line is built from the same Build fields the screen reads, so it matches on
		// any runner.
		String info = "机型：" + Build.MODEL + " Android" + Build.VERSION.RELEASE + " 软件版本：1.0";
		assertEquals(info, ((TextView) feedback.findViewById(R.id.user_info)).getText().toString());
		View send = feedback.findViewById(R.id.user_bt);
		((EditText) feedback.findViewById(R.id.user_text)).setText("   ");
		// Three spaces count as empty, so the text is trimmed before it is checked.
		send.performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.user_text)).setText(" 希望加入更多攻略 ");
		((EditText) feedback.findViewById(R.id.user_mail)).setText("player@mail.example");
		// The server must be up before the click.
		StandInServer server = new StandInServer(80).start();
		try {
			send.performClick();
			assertEquals("正在发送中", ShadowToast.getTextOfLatestToast());
			// Sending finishes off the main thread, so the test polls until the reply toast
			// appears.
			assertTrue(AppTestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("已收到")));
		} finally {
			server.stop();
		}
		// The count is for the trimmed text, so "希望加入更多攻略" gives 8.
		assertEquals("已收到 player@mail.example 的反馈（8 字），谢谢！", ShadowToast.getTextOfLatestToast());
		try (Stream<Path> box = Files.list(AppHandlers.FEEDBACK)) {
			// The file with the greatest path is taken as the newest.
			String stored = new String(Files.readAllBytes(box.max(Comparator.naturalOrder()).get()), "UTF-8");
			assertEquals("mail: player@mail.example\ninfo: " + info + "\n\n希望加入更多攻略\n", stored);
		}

		// the stand-in is down
		send.performClick();
		// After the server has stopped, the send must fail and show the failure toast.
		assertTrue(AppTestUtil.waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast())));
	}
}
