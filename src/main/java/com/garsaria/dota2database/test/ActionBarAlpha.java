/*
 * Callback contract through which an int alpha value is handed to setAlpha.
 */
package com.garsaria.dota2database.test;

public interface ActionBarAlpha {
	void setAlpha(int alpha);
}
