/*
 * Checks the game rules pages, reached from the main drawer and from the GameData activity. Both
 * lists must show the same three rule names in order. Clicking one starts OtherText, which is
 * built from the recorded intent, and its layout is flattened into a string. Paragraphs and
 * pictures are checked in page order, along with each picture's scale type.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.other.GameData;
import com.garsaria.dota2database.other.OtherText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
	}

	/** Checks the rule names the list shows, clicks the one named and opens OtherText from the intent. */
	private OtherText open(Activity from, ListView list, String rule) {
		// Each row is inflated fresh through getView, so every name is read, including rows not on
		// screen.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.list_game_text)).getText().toString());
		}
		// Both entry points must list the same rules in this order.
		assertEquals(Arrays.asList("地图", "肉山", "神符"), names);
		// The assertion above makes sure the rule is in the list, so indexOf never returns -1
		// here.
		int position = names.indexOf(rule);
		// The row view is null, so only the position and id reach the click listener.
		list.performItemClick(null, position, position);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Robolectric only records the intent, so the page is built from it by hand.
		return Robolectric.buildActivity(OtherText.class, intent).setup().get();
	}

	/** Describes what the page shows, in order: texts as they are, pictures as [drawable name]. */
	private String shown(OtherText page) {
		LinearLayout layout = (LinearLayout) page.findViewById(R.id.other_ly);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ImageView) {
				ImageView image = (ImageView) child;
				// The drawable records the resource id it was loaded from, and the entry name
				// turns that id into a name like rule_roshan.
				int res = shadowOf(image.getDrawable()).getCreatedFromResId();
				text.append('[').append(page.getResources().getResourceEntryName(res)).append(' ')
						.append(image.getScaleType()).append(']');
			} else {
				// Any child that is not an ImageView is cast to TextView, so a different view type
				// would fail with a ClassCastException.
				text.append(((TextView) child).getText()).append('|');
			}
		}
		return text.toString();
	}

	@Test
	public void ruleFromDrawerShowsItsParagraphsAndPictures() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The drawer must slide open and closed as a user would before the rules list exists.
		Drawer.pick(main, MainActivity.RULE);
		OtherText page = open(main, (ListView) main.findViewById(R.id.fragment_layout_list), "肉山");
		assertEquals("肉山", page.getSupportActionBar().getTitle());
		// Roshan's picture keeps its proportions (FIT_CENTER), while the map picture below is
		// stretched (FIT_XY).
		assertEquals("肉山是地图上最强大的中立生物。|[rule_roshan FIT_CENTER]击杀肉山后会掉落不朽之守护。|", shown(page));
	}

	@Test
	public void gameDataActivityListsRulesAndMapTokenStretchesItsPicture() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameData.class);
		// Returns null unless GameData is declared in the manifest, so this checks the declaration
		// itself.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		GameData data = Robolectric.buildActivity(GameData.class, intent).setup().get();
		OtherText page = open(data, (ListView) data.findViewById(R.id.game_list), "地图");
		assertEquals("Dota2的地图分为天辉和夜魇两方，中间由河道分隔。|[rule_map FIT_XY]双方各有上中下三条兵线。|", shown(page));
	}
}
