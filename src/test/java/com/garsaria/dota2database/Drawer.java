package com.garsaria.dota2database;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import java.time.Duration;

/** Picks a drawer entry as a user does: open the drawer, click the row, let it close. */
public final class Drawer {

	private Drawer() {
	}

	public static void pick(MainActivity activity, int position) {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.dlayout_chouti);
		drawer.openDrawer(Gravity.LEFT);
		frames(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		((ListView) activity.findViewById(R.id.list_chouti)).performItemClick(null, position, position);
		frames(drawer);
	}

	/** The host draws no frames, so the drawer's slide is stepped as drawing would step it. */
	private static void frames(DrawerLayout drawer) {
		for (int i = 0; i < 60; i++) {
			drawer.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
}
