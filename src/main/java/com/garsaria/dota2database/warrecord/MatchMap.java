/*
 * Draws the state of both sides' towers and barracks onto a copy of a bundled map picture and
 * returns it. getMap walks each bit mask one bit at a time and hands the masked value to a
 * per-side helper. Each helper maps that single bit to a fixed position given in dp and converted
 * to pixels by dpChangePix. Towers are circles of radius 5 dp and barracks are squares of about 7
 * dp. The resources field is read from the application context when the class loads, so
 * MyApplication must be ready before first use.
 */
package com.garsaria.dota2database.warrecord;

import static com.garsaria.dota2database.util.DipUtil.dpChangePix;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.MyApplication;

public class MatchMap {
	/**
	 * Loaded once in the static initializer and shared by every call.
	 */
	private static Resources resources = MyApplication.getAppContext()
			.getResources();

	// 在地图上绘制双方塔和兵营的状态
	public static Bitmap getMap(int towerRadiant, int barracksRadiant,
			int towerDire, int barracksDire, boolean win) {
		System.out.println("towerRadiant: " + towerRadiant + "barracksRadiant: "
				+ barracksRadiant + "towerDire: " + towerDire
				+ "barracksDire: " + barracksDire);
		// 获得绘图图片
		Bitmap bitmap = BitmapFactory.decodeResource(resources,
				R.drawable.map_shenfu).copy(Config.ARGB_8888, true);
		Paint radiantPaint = new Paint();
		Paint dierPaint = new Paint();
		// 判断哪一方赢
		if (win) {
			radiantPaint.setColor(Color.GREEN);
			dierPaint.setColor(Color.RED);
		} else {
			radiantPaint.setColor(Color.RED);
			dierPaint.setColor(Color.GREEN);
		}

		// Canvas needs a mutable bitmap, which is why the decoded picture was copied as ARGB_8888
		// with mutable true; drawing on the decoded one directly would throw.
		Canvas canvas = new Canvas(bitmap);

		// i takes 1, 2, 4 up to 2048, twelve steps. The mask & i is either 0 or i, so each helper
		// sees one bit at a time. For example, a towerRadiant of 5 draws circles at (38,115) and
		// (32,215) dp, while a zero value or a bit with no case draws nothing.
		for (int i = 1; i <= 2048; i <<= 1) {
			// radiant方塔
			towerRadiant(towerRadiant & i, canvas, radiantPaint);
			// Dire方塔
			towerDire(towerDire & i, canvas, dierPaint);
		}
		// Same walk over bits 1 to 64 for the two barracks masks.
		for (int i = 1; i <= 64; i <<= 1) {
			// radiant兵营
			barracksRadiant(barracksRadiant & i, canvas, radiantPaint);
			// Dire兵营
			barracksDire(barracksDire & i, canvas, dierPaint);
		}

		// These two 8 dp squares are drawn on every call whatever the masks, one in each side's
		// colour.
		canvas.drawRect(dpChangePix(38), dpChangePix(252), dpChangePix(46),
				dpChangePix(260), radiantPaint);
		canvas.drawRect(dpChangePix(263), dpChangePix(53), dpChangePix(271),
				dpChangePix(61), dierPaint);

		return bitmap;
	}

	/**
	 * Each case is one bit of the Dire tower mask; the key is a masked value, never a combination
	 * of bits.
	 */
	private static void towerDire(int key, Canvas canvas, Paint paint) {
		switch (key) {
		case 1:
			canvas.drawCircle(dpChangePix(65), dpChangePix(40),
					dpChangePix(5), paint);
			break;
		case 2:
			canvas.drawCircle(dpChangePix(156), dpChangePix(40),
					dpChangePix(5), paint);
			break;
		case 4:
			canvas.drawCircle(dpChangePix(224), dpChangePix(44),
					dpChangePix(5), paint);
			break;
		case 8:
			canvas.drawCircle(dpChangePix(173), dpChangePix(150),
					dpChangePix(5), paint);
			break;
		case 16:
			canvas.drawCircle(dpChangePix(200), dpChangePix(110),
					dpChangePix(5), paint);
			break;
		case 32:
			canvas.drawCircle(dpChangePix(232), dpChangePix(85),
					dpChangePix(5), paint);
			break;
		case 64:
			canvas.drawCircle(dpChangePix(270), dpChangePix(190),
					dpChangePix(5), paint);
			break;
		case 128:
			canvas.drawCircle(dpChangePix(278), dpChangePix(155),
					dpChangePix(5), paint);
			break;
		case 256:
			canvas.drawCircle(dpChangePix(276), dpChangePix(102),
					dpChangePix(5), paint);
			break;
		case 512:
			canvas.drawCircle(dpChangePix(255), dpChangePix(60),
					dpChangePix(5), paint);
			break;
		case 1024:
			canvas.drawCircle(dpChangePix(263), dpChangePix(68),
					dpChangePix(5), paint);
			break;
		default:
			break;
		}
	}

	/**
	 * Bits 1 to 32 each place one Dire barracks square; consecutive bits land as pairs of nearby
	 * squares.
	 */
	private static void barracksDire(int key, Canvas canvas, Paint paint) {
		switch (key) {
		case 1:// 兵营1
			canvas.drawRect(dpChangePix(231), dpChangePix(44), dpChangePix(238),
					dpChangePix(51), paint);
			break;
		case 2:// 兵营2
			canvas.drawRect(dpChangePix(231), dpChangePix(35), dpChangePix(238),
					dpChangePix(42), paint);
			break;
		case 4:// 兵营3
			canvas.drawRect(dpChangePix(238), dpChangePix(82), dpChangePix(245),
					dpChangePix(89), paint);
			break;
		case 8:// 兵营4
			canvas.drawRect(dpChangePix(232), dpChangePix(73), dpChangePix(239),
					dpChangePix(80), paint);
			break;
		case 16:// 兵营5
			canvas.drawRect(dpChangePix(277), dpChangePix(90), dpChangePix(284),
					dpChangePix(96), paint);
			break;
		case 32:// 兵营6
			canvas.drawRect(dpChangePix(268), dpChangePix(90), dpChangePix(275),
					dpChangePix(96), paint);
			break;
		default:
			break;
		}
	}

	/**
	 * Same bit-to-position scheme as towerDire, using the Radiant positions.
	 */
	private static void towerRadiant(int key, Canvas canvas, Paint paint) {
		switch (key) {
		case 1:
			canvas.drawCircle(dpChangePix(38), dpChangePix(115),
					dpChangePix(5), paint);
			break;
		case 2:
			canvas.drawCircle(dpChangePix(38), dpChangePix(165),
					dpChangePix(5), paint);
			break;
		case 4:
			canvas.drawCircle(dpChangePix(32), dpChangePix(215),
					dpChangePix(5), paint);
			break;
		case 8:
			canvas.drawCircle(dpChangePix(133), dpChangePix(178),
					dpChangePix(5), paint);
			break;
		case 16:
			canvas.drawCircle(dpChangePix(88), dpChangePix(206), dpChangePix(5),
					paint);
			break;
		case 32:
			canvas.drawCircle(dpChangePix(68), dpChangePix(230), dpChangePix(5),
					paint);
			break;
		case 64:
			canvas.drawCircle(dpChangePix(237), dpChangePix(267), dpChangePix(5),
					paint);
			break;
		case 128:
			canvas.drawCircle(dpChangePix(142), dpChangePix(267), dpChangePix(5),
					paint);
			break;
		case 256:
			canvas.drawCircle(dpChangePix(81), dpChangePix(265), dpChangePix(5),
					paint);
			break;
		case 512:
			canvas.drawCircle(dpChangePix(44), dpChangePix(245), dpChangePix(5),
					paint);
			break;
		case 1024:
			canvas.drawCircle(dpChangePix(52), dpChangePix(253), dpChangePix(5),
					paint);
			break;
		default:
			break;
		}
	}

	/**
	 * Radiant counterpart of barracksDire, with the same bit layout.
	 */
	private static void barracksRadiant(int key, Canvas canvas, Paint paint) {
		switch (key) {
		case 1:// 兵营1
			canvas.drawRect(dpChangePix(33), dpChangePix(222), dpChangePix(40),
					dpChangePix(229), paint);
			break;
		case 2:// 兵营2
			canvas.drawRect(dpChangePix(24), dpChangePix(222), dpChangePix(31),
					dpChangePix(229), paint);
			break;
		case 4:// 兵营3
			canvas.drawRect(dpChangePix(61), dpChangePix(237), dpChangePix(68),
					dpChangePix(244), paint);
			break;
		case 8:// 兵营4
			canvas.drawRect(dpChangePix(53), dpChangePix(227), dpChangePix(60),
					dpChangePix(234), paint);
			break;
		case 16:// 兵营5
			canvas.drawRect(dpChangePix(66), dpChangePix(266), dpChangePix(73),
					dpChangePix(273), paint);
			break;
		case 32:// 兵营6
			canvas.drawRect(dpChangePix(66), dpChangePix(257), dpChangePix(73),
					dpChangePix(264), paint);
			break;
		default:
			break;
		}
	}
}
