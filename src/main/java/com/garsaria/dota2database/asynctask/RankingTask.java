/*
 * Fetches hero ranking JSON over HTTP on a background thread and hands the parsed RankingList to a
 * RankingDataComplete callback. doInBackground reads three arrays from one JSON object into the
 * income, win-rate and appearance lists, and any JSONException makes the result null. The callback
 * is held through a WeakReference, so each UI-thread hook first checks that it is still there.
 * onPostExecute treats a null result as failure: it shows MessageUtil's internet error and calls
 * the callback's onCancelled.
 */
package com.garsaria.dota2database.asynctask;

import android.os.AsyncTask;

import com.garsaria.dota2database.other.RankingBean;
import com.garsaria.dota2database.other.RankingDataComplete;
import com.garsaria.dota2database.other.RankingList;
import com.garsaria.dota2database.util.MessageUtil;
import com.garsaria.dota2database.util.MyHttpClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingTask extends AsyncTask<String, Integer, RankingList> {
	/**
	 * Lets the callback be collected while the request runs; get() may then return null.
	 */
	private final WeakReference<RankingDataComplete> reference;
	
	public RankingTask(RankingDataComplete complete){
		reference = new WeakReference<RankingDataComplete>(complete);
	}
	@Override
	protected RankingList doInBackground(String... params) {
		String json = MyHttpClient.getJsonString("http://herostats.example/HeroRanking");
		RankingList rankingList = new RankingList();
		try {
			// Text that is not a JSON object, or a missing key below, throws JSONException and
			// leads to the null result.
			JSONObject ranking = new JSONObject(json);
			//经济最高
			JSONArray incomeArray = ranking.getJSONArray("本周经济最高");
			rankingList.setIncome(pullJson(incomeArray));
			//胜率最高
			JSONArray winRateArray = ranking.getJSONArray("本周胜率最高");
			rankingList.setWinRate(pullJson(winRateArray));
			//出场最多
			JSONArray appearanceArray = ranking.getJSONArray("本周出场最多");
			rankingList.setAppearance(pullJson(appearanceArray));
		} catch (JSONException e) {
			e.printStackTrace();
			// Null is the failure signal that onPostExecute checks for.
			rankingList = null;
		}
		return rankingList;
	}
	/**
	 * 解析jsonArray 并用ArrayList封装
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<RankingBean> pullJson(JSONArray ja) throws JSONException {
		// Each entry's rank is its 1-based position, so the third array element gets number 3.
		// Every element needs string fields name, image and data, or getString throws.
		ArrayList<RankingBean> list = new ArrayList<RankingBean>();
		for (int i = 0; i < ja.length(); i++) {
			RankingBean rankingBean = new RankingBean();
			rankingBean.setNumber(i+1);
			JSONObject heroRanking = ja.getJSONObject(i);
			String name = heroRanking.getString("name");
			rankingBean.setHeroName(name);
			String image = heroRanking.getString("image");
			rankingBean.setImage(image);
			String data = heroRanking.getString("data");
			rankingBean.setData(data);
			list.add(rankingBean);
		}
		return list;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		RankingDataComplete complete = reference.get();
		if (complete != null) {
			complete.onPreExecute();
		}
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		RankingDataComplete complete = reference.get();
		if (complete != null) {
			complete.onCancelled();
		}
	}
	@Override
	protected void onPostExecute(RankingList result) {
		super.onPostExecute(result);
		RankingDataComplete complete = reference.get();
		if (complete != null) {
			// A failed load reaches the callback through onCancelled, the same path as a real
			// cancellation.
			if(result == null){
				MessageUtil.showInternetError();
				complete.onCancelled();
			}else{
				complete.onPostExecute(result);
			}
		}
	}
}
