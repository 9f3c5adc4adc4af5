/*
 * Callback contract through which an Intent is handed to calculatorOnClick.
 */
package com.garsaria.dota2database.test;

import android.content.Intent;

public interface CalculatorListener {
	void calculatorOnClick(Intent intent);
}
