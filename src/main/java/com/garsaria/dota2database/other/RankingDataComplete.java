/*
 * Callback contract for loading rankings: one call before the work starts, one with the finished
 * RankingList, and one if the work is cancelled.
 */
package com.garsaria.dota2database.other;

public interface RankingDataComplete {
	public void onPreExecute();
	
	public void onPostExecute(RankingList rankingList);
	
	public void onCancelled();
}
