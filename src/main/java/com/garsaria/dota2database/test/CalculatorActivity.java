/*
 * Screen that shows a CalculatorFragment inside the generic relativelayout layout, under its own
 * action-bar title.
 */
package com.garsaria.dota2database.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.fragment.CalculatorFragment;

public class CalculatorActivity extends ParentActionBarActivity {

	public static final String TAG = CalculatorActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relativelayout);
		getSupportActionBar().setTitle("装备模拟器");
		// The fragment goes into the R.id.relativelauout container, which must exist in
		// R.layout.relativelayout. commit schedules the transaction rather than running it at
		// once.
		FragmentTransaction fTransaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment calFragment = new CalculatorFragment();
		fTransaction.add(R.id.relativelauout, calFragment).commit();
	}
}
