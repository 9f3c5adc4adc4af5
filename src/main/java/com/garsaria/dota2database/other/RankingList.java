/*
 * Parcelable holder for three ranking lists of RankingBean: income, win rate and appearance.
 * writeToParcel writes them in that fixed order and CREATOR reads them back in the same order, so
 * both sides must change together.
 */
package com.garsaria.dota2database.other;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RankingList implements Parcelable{
	/**
	 * All three stay null until their setters are called.
	 */
	private ArrayList<RankingBean> income,winRate,appearance;
	
	public RankingList() {
		
	}

	public ArrayList<RankingBean> getIncome() {
		return income;
	}

	public void setIncome(ArrayList<RankingBean> income) {
		this.income = income;
	}

	public ArrayList<RankingBean> getWinRate() {
		return winRate;
	}

	public void setWinRate(ArrayList<RankingBean> winRate) {
		this.winRate = winRate;
	}

	public ArrayList<RankingBean> getAppearance() {
		return appearance;
	}

	public void setAppearance(ArrayList<RankingBean> appearance) {
		this.appearance = appearance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList writes each element with writeValue, so RankingBean must be a type that Parcel
		// can write.
		dest.writeList(income);
		dest.writeList(winRate);
		dest.writeList(appearance);
	}
	
	public static final Parcelable.Creator<RankingList> CREATOR=new Parcelable.Creator<RankingList>() {

		@SuppressWarnings("unchecked")
		@Override
		public RankingList createFromParcel(Parcel source) {
			RankingList rankingList=new RankingList();
			// A new list is made before each read so the three fields never share one instance.
			ArrayList<RankingBean> list=new ArrayList<RankingBean>();
			// A null class loader makes readList use the default loader to rebuild the elements.
			source.readList(list, null);
			rankingList.setIncome(list);
			list=new ArrayList<RankingBean>();
			source.readList(list, null);
			rankingList.setWinRate(list);
			list=new ArrayList<RankingBean>();
			source.readList(list, null);
			rankingList.setAppearance(list);
			return rankingList;
		}

		@Override
		public RankingList[] newArray(int size) {
			return new RankingList[size];
		}		
	};
}
