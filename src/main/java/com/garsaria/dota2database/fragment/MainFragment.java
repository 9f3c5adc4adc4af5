/*
 * Home screen with two tiles: the all-heroes tile opens Dota2Hero and the goods tile opens
 * ArticleActivity, with this fragment as the click listener for both.
 */
package com.garsaria.dota2database.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.allhero.Dota2Hero;
import com.garsaria.dota2database.article.ArticleActivity;

/**
 * 说明：游戏的展示界面<br>
 */

public class MainFragment extends Fragment implements View.OnClickListener
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View in = inflater.inflate(R.layout.fragment_main, null);
		LinearLayout allheroButton=(LinearLayout)in.findViewById(R.id.allhero);
		LinearLayout goodsButton=(LinearLayout)in.findViewById(R.id.goods);
		allheroButton.setOnClickListener(this);
		goodsButton.setOnClickListener(this);
		return in;
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches on view id; only the two tiles registered in onCreateView reach this method,
		// and any other id does nothing.
		switch (v.getId())
		{
		case R.id.allhero:
			Intent intent=new Intent(getActivity(),Dota2Hero.class);
			startActivity(intent);
			break;
		case R.id.goods:
			Intent intent2=new Intent(getActivity(),ArticleActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
		
	}

}
