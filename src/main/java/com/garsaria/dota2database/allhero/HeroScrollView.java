/*
 * A ScrollView subclass with no added behavior. Its three constructors pass straight through, so
 * it can be inflated from XML or created in code.
 */
package com.garsaria.dota2database.allhero;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HeroScrollView extends ScrollView {

	public HeroScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HeroScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeroScrollView(Context context) {
		super(context);
	}

}
