/*
 * Shows a list of users handed over by the launching intent and opens AllMatchDetails for the one
 * tapped. The intent must carry a parcelable ArrayList under "userlist". Each click sends that
 * user's Steam id and list position as the extras "steamid" and "position".
 */
package com.garsaria.dota2database.warrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.SearchActionBarActivity;

import java.util.ArrayList;

public class UserNameItem extends SearchActionBarActivity implements
		AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warinternet);

		ArrayList<UserInfoParcelable> list = getIntent().getExtras()
				.getParcelableArrayList("userlist");

		ListView get_list = (ListView) this.findViewById(R.id.get_list);

		// Passing the ListView lets the adapter find icons by tag when their downloads finish.
		UserNameItemAdapter wAdapter = new UserNameItemAdapter(this, list,get_list);

		get_list.setAdapter(wAdapter);
		get_list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// getItemAtPosition returns the adapter's getItem, which is the UserInfoParcelable at that
		// index.
		UserInfoParcelable userList = (UserInfoParcelable) parent.getItemAtPosition(position);
		String steamid = userList.getSteamId();

		Bundle bundle = new Bundle();
		bundle.putString("steamid", steamid);
		bundle.putInt("position", position);
		Intent intent = new Intent(this, AllMatchDetails.class);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}
}
