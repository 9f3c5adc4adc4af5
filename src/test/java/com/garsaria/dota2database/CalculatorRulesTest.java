/*
 * Checks the calculator's non-additive item rules on CalculatorActivity, with sven at level 1.
 * setUp installs the database and answers the hero picker with sven's extras; tests then fill
 * slots by answering the item picker with a name only. Values are read from the panel's text
 * views, so each expected string includes the shown sign, decimals or percent sign. Across these
 * checks the base health regeneration is 0.03 per strength point, 22 × 0.03 = 0.66.
 */
package com.garsaria.dota2database;

import static com.garsaria.dota2database.CalculatorTest.startPicker;
import static com.garsaria.dota2database.CalculatorTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garsaria.dota2database.allhero.Dota2Hero;
import com.garsaria.dota2database.article.ArticleActivity;
import com.garsaria.dota2database.test.CalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calculator's rules for items that do not simply add up; sven at level 1 throughout. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

	/**
	 * Index 0 is padding so slots are numbered 1 to 6, as on screen.
	 */
	private static final int[] SLOTS = {0, R.id.cal_1, R.id.cal_2, R.id.cal_3, R.id.cal_4, R.id.cal_5, R.id.cal_6};
	private CalculatorActivity cal;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
		cal = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
		// the hero as Dota2Hero's grids hand it back
		Intent request = startPicker(cal, R.id.cal_heroimage, Dota2Hero.class);
		// Only the extras the hero grids return; no Dota2Hero activity is started.
		Intent hero = new Intent().putExtra("heroimage", R.drawable.sven).putExtra("heroname", "流浪剑客")
				.putExtra("name", "sven");
		shadowOf(cal).receiveResult(request, Activity.RESULT_OK, hero);
	}

	/** Puts an item in a slot as ArticleActivity's grids hand it back. */
	private void put(int slot, String name) {
		Intent request = startPicker(cal, SLOTS[slot], ArticleActivity.class);
		// A name is all the item result carries, so the calculator looks the item up itself.
		shadowOf(cal).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("name", name));
	}

	private String movement() {
		return text(cal, R.id.cal_addy);
	}

	@Test
	public void bootsAndTheYashaFamilyEachCountTheirBestInAnySlotOrder() {
		put(1, "速度之靴");
		put(2, "相位鞋");
		// Two boots give 60, not their sum: only the best boots count, whatever the slot order.
		assertEquals("+60", movement());
		put(1, "相位鞋");
		put(2, "速度之靴");
		assertEquals("+60", movement());
		put(1, "夜叉");
		put(2, "散夜对剑");
		// The Yasha family likewise counts only its best, 12.
		assertEquals("+12", movement());
		put(2, "速度之靴");
		assertEquals("+55", movement());
		put(1, "速度之靴");
		put(2, "夜叉");
		assertEquals("+55", movement());
		put(3, "相位鞋");
		put(4, "散夜对剑");
		// Best boots plus best of the Yasha family: 60 + 12 = 72.
		assertEquals("+72", movement());
	}

	@Test
	public void anAuraKindCountsOnceForItsFirstItemAndOtherKindsAdd() {
		put(1, "恢复头巾");
		put(2, "恢复头巾");
		// 0.66 from strength plus one +2 aura; the second headdress of the same kind adds nothing.
		assertEquals("2.66", text(cal, R.id.cal_sheng1));
		put(2, "洞察烟斗"); // +8 regen of its own; the aura of its kind stays the first item's +2
		// 0.66 + 2 + 8 = 10.66.
		assertEquals("10.66", text(cal, R.id.cal_sheng1));
		put(3, "弗拉迪米尔的祭品");
		// A different aura kind adds its own +2: 10.66 + 2 = 12.66.
		assertEquals("12.66", text(cal, R.id.cal_sheng1));
		assertEquals("1.44", text(cal, R.id.cal_mofa1));
		put(4, "圣殿指环");
		put(5, "强袭胸甲");
		put(6, "圣殿指环");
		// 10 of its own and the auras 5 + 2 + 5; attack 6 + 6 and 15% of 65
		assertEquals("+22", text(cal, R.id.cal_addh));
		// 6 + 6 + 9.75 = 21.75 is shown as +21, with the fraction dropped.
		assertEquals("+21", text(cal, R.id.cal_addg));
	}

	@Test
	public void spellResistanceTakesTheHighestItemOnly() {
		assertEquals("25 %", text(cal, R.id.cal_mokang1));
		put(1, "挑战头巾");
		// Base 25 %; the later checks show that only the stronger item decides, whatever its slot.
		assertEquals("44 %", text(cal, R.id.cal_mokang1));
		put(2, "洞察烟斗");
		assertEquals("48 %", text(cal, R.id.cal_mokang1));
		put(1, "洞察烟斗");
		put(2, "挑战头巾");
		assertEquals("48 %", text(cal, R.id.cal_mokang1));
		CalculatorTest.slotMenu(cal, R.id.cal_1, 1);
		// Removing the pipe from slot 1 leaves the headdress alone, back at 44 %.
		assertEquals("44 %", text(cal, R.id.cal_mokang1));
	}

	@Test
	public void manaRegenerationItemsMultiplyAndTheHeartAddsTwoPercentOfHp() {
		assertEquals("0.64", text(cal, R.id.cal_mofa1));
		put(1, "贤者面罩");
		// 0.64 × 1.5 = 0.96, so the mask multiplies the base regeneration.
		assertEquals("0.96", text(cal, R.id.cal_mofa1));
		put(3, "回复戒指");
		// 0.66 from strength plus the ring's +2.
		assertEquals("2.66", text(cal, R.id.cal_sheng1));
		put(4, "恐鳌之心"); // 0.03 * 62 strength + 2 + 2% of 1628 HP
		assertEquals("HP:1628/1628", text(cal, R.id.cal_shengming));
		// 1.86 + 2 + 32 = 35.86, since 2 % of 1628 is 32.56 and counts as 32.
		assertEquals("35.86", text(cal, R.id.cal_sheng1));
	}
}
