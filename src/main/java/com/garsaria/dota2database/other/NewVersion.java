/*
 * Hosts NewVersionFragment inside the linear-layout container and hands the launching intent's
 * extras to it as the fragment's arguments. setAlpha implements ActionBarAlpha by changing the
 * transparency of the action bar background.
 */
package com.garsaria.dota2database.other;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.fragment.NewVersionFragment;
import com.garsaria.dota2database.test.ActionBarAlpha;

/**
 * 更新日志
 *
 */
public class NewVersion extends ParentActionBarActivity implements ActionBarAlpha{

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_linearlayout);
		
		FragmentManager fManager=getSupportFragmentManager();
		FragmentTransaction fTransaction=fManager.beginTransaction();
		Fragment newVersion=new NewVersionFragment();
		getIntent().getExtras().getString("name");
		// getExtras() is dereferenced directly, so this activity must be started with extras in
		// the intent.
		newVersion.setArguments(getIntent().getExtras());
		fTransaction.add(R.id.activity_linearlayout, newVersion);
		fTransaction.commit();
		
		
		
	}

	@Override
	public void setAlpha(int value) {
		// mutate() gives this drawable its own state, so changing its alpha does not change other
		// drawables loaded from the same resource.
		Drawable actionbarDrawable=this.getResources().getDrawable(R.drawable.actionbarcolor).mutate();
		getSupportActionBar().setBackgroundDrawable(actionbarDrawable);
		// Drawable.setAlpha takes 0 (fully transparent) to 255 (opaque); the drawable is already
		// attached, so the change shows on the bar.
		actionbarDrawable.setAlpha(value);

	}

}
