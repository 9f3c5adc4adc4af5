/*
 * Returns the action bar background drawable from the given resources.
 */
package com.garsaria.dota2database.myview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.garsaria.dota2database.R;

public class MyDrawable {
	
	public Drawable getDrawable(Resources getR){
		return getR.getDrawable(R.drawable.actionbarcolor);
	}

}
