/*
 * Shows one entry of the "other" table. The name from the intent extras becomes the title, and the
 * row's "text" column is split on ':' into tokens laid out top to bottom. A "map" or "image"
 * token, in any case, takes the next token as a drawable name and adds a full-width ImageView;
 * "map" images are stretched with FIT_XY. Any other token becomes a text view. For example,
 * "Intro:image:pic1:Tail" gives text "Intro", the drawable pic1, then text "Tail".
 */
package com.garsaria.dota2database.other;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.database.DataBase;

public class OtherText extends ParentActionBarActivity {
	private LinearLayout linearLayout;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.othertext);
		
		//获取表头名字
		String name=getIntent().getExtras().getString("name");
		getSupportActionBar().setTitle(name);
		
		linearLayout=(LinearLayout)findViewById(R.id.other_ly);
		setAddView(name);
	}

	// 动态添加TextView和ImageView
	@SuppressLint("DefaultLocale")
	public void setAddView(String name) {
		SQLiteDatabase sdb=DataBase.getSQLiteDatabase();
		
		// The name is bound as a query argument, and only the first matching row is used.
		Cursor cursor=sdb.query("other", null, "name=?", new String[]{name}, null, null, null);
		cursor.moveToNext();
		// All columns were selected, so the "text" column is found by name rather than by a fixed
		// index.
		String[] str = cursor.getString(cursor.getColumnIndex("text")).split(":");

		for (int i = 0; i < str.length; i++) {

			if (str[i].equalsIgnoreCase("map")) {
				// ++i consumes the resource-name token, so the loop continues after it;
				// getIdentifier returns 0 when no drawable has that name.
				int image = getResources().getIdentifier(str[++i], "drawable",
						"com.garsaria.dota2database");

				ImageView ImageView = new ImageView(this);
				ImageView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				// FIT_XY stretches the image to its full-width bounds without keeping aspect
				// ratio; "image" tokens keep the default scaling.
				ImageView.setScaleType(ScaleType.FIT_XY);
				ImageView.setImageResource(image);
				linearLayout.addView(ImageView);
			} else if (str[i].equalsIgnoreCase("image")) {
				int image = getResources().getIdentifier(str[++i], "drawable",
						"com.garsaria.dota2database");

				ImageView ImageView = new ImageView(this);
				ImageView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				ImageView.setImageResource(image);
				linearLayout.addView(ImageView);
			} else {
				TextView TextView = new TextView(this);
				TextView.setText(str[i]);
				// setTextSize with a single argument uses scaled pixels.
				TextView.setTextSize(16);
				TextView.setGravity(Gravity.CENTER_VERTICAL);

				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView.setLayoutParams(lParams);
				// The margins go on the params object the view already holds, so they still apply
				// when it is added; the values are in pixels.
				lParams.setMargins(20, 20, 20, 20);

				linearLayout.addView(TextView);
			}
		}
		
		cursor.close();
		sdb.close();
	}
}
