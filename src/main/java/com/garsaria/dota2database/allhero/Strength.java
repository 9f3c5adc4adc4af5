/*
 * Shows one attribute page as two grids, each backed by an AllHeroAdapter over one list of the
 * HeroListData passed in its arguments. Clicking a hero bundles its image resource, name and id.
 * In calculator mode, set from the host activity's extras, an intent for CalculatorActivity goes
 * back through the host's CalculatorListener; otherwise HeroActivity starts. Selecting an item
 * enlarges its image through the adapter.
 */
package com.garsaria.dota2database.allhero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.allhero.hero.HeroActivity;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.other.AllHeroBean;
import com.garsaria.dota2database.test.CalculatorActivity;
import com.garsaria.dota2database.test.CalculatorListener;

import java.util.ArrayList;

public class Strength extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	private final static String TAG = Strength.class.getSimpleName();
	/**
	 * Stays false unless the host was started with a true "calculator" extra.
	 */
	private boolean calculator;
	
	private CalculatorListener calculatorListener;

	/** key of data for this fragment to be get */
	public static final String DATA = "data";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View in = inflater.inflate(R.layout.strength, container, false);
		// Dota2Hero's pager adapter sets this argument for each of its pages.
		HeroListData data = getArguments().getParcelable(DATA);
		ArrayList<AllHeroBean> tianhui = data.getTianhui();
		ArrayList<AllHeroBean> yeyan = data.getYeyan();
		Log.d(TAG, "tianhui: " + tianhui);
		Log.d(TAG, "yeyan: " + yeyan);
		
		
		MyGridView mg_tianhui = (MyGridView) in.findViewById(R.id.gv_tianhui);
		mg_tianhui.setOnItemClickListener(this);
		mg_tianhui.setOnItemSelectedListener(this);

		MyGridView mg_yeyan = (MyGridView) in.findViewById(R.id.gv_yeyan);
		mg_yeyan.setOnItemClickListener(this);
		mg_yeyan.setOnItemSelectedListener(this);

		mg_tianhui.setAdapter(new AllHeroAdapter(getActivity(), tianhui));
		mg_yeyan.setAdapter(new AllHeroAdapter(getActivity(), yeyan));

		return in;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle bundle = activity.getIntent().getExtras();
		// The host is cast to CalculatorListener only when it has extras. Without extras the
		// listener stays null, but calculator also stays false, so setOnClick is never reached.
		if (bundle != null) {
			calculator = bundle.getBoolean("calculator", false);
			calculatorListener = (CalculatorListener) activity;
		}
	}

	/**
	 * 将intent返回给activity
	 * @param intent 当需要计算时将数据返回给activity需要intent
	 */
	private void setOnClick(Intent intent){
		calculatorListener.calculatorOnClick(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through the adapter's getItem, which returns the bean at that
		// position.
		AllHeroBean bean = (AllHeroBean) parent.getItemAtPosition(position);
		String intentName = bean.getHeroId();
		int heroimage = bean.getImageRes();
		String heroname = bean.getHeroName();
		Bundle bundle=new Bundle();
		bundle.putInt("heroimage", heroimage);
		bundle.putString("heroname", heroname);
		bundle.putString("name", intentName);
		// In calculator mode the intent is not started here; the host decides what to do with it.
		if (calculator) {
			Intent intent = new Intent(getActivity(), CalculatorActivity.class);
			intent.putExtras(bundle);
			setOnClick(intent);
		} else {
			Intent intent = new Intent(getActivity(), HeroActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Log.v("点击", "selected");
		// 放大被选中的英雄图片
		AllHeroAdapter adapter = (AllHeroAdapter) parent.getAdapter();
		adapter.notifyDataSetChanged(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Log.v("点击", "onselected");
	}

}
