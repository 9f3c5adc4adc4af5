/*
 * Robolectric test of the about screen, run with the database installed. Picking the INFO row in
 * MainActivity's drawer list starts Info, whose version text must read 1.0. Its feedback button
 * must start UserMessage, and its rating button must start a VIEW intent for the app's store page.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.other.Info;
import com.garsaria.dota2database.other.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutShowsVersionAndOpensFeedbackAndStorePage() throws Exception {
		// MainActivity needs the bundled database in place before it starts.
		AppTestUtil.installDatabase();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ListView) main.findViewById(R.id.list_chouti)).performItemClick(null, MainActivity.INFO, MainActivity.INFO);
		// Info is built from the intent MainActivity started, as the system would launch it.
		Info info = Robolectric.buildActivity(Info.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("1.0", ((TextView) info.findViewById(R.id.info_version)).getText().toString());

		info.findViewById(R.id.info_button).performClick();
		assertEquals(UserMessage.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		info.findViewById(R.id.info_pingjia).performClick();
		// getNextStartedActivity consumes each started intent, so the checks follow the click
		// order.
		Intent rate = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.garsaria.dota2database&hl=zh_CN",
				rate.getDataString());
	}
}
