/*
 * Pairs two AllHeroBean lists for one attribute page and makes them Parcelable. The lists are
 * written with writeList and read back in the same order, tianhui first and then yeyan.
 */
package com.garsaria.dota2database.allhero;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsaria.dota2database.other.AllHeroBean;

import java.util.ArrayList;

public class HeroListData implements Parcelable {
	
	private ArrayList<AllHeroBean> tianhui;
	private ArrayList<AllHeroBean> yeyan;

	public HeroListData() {
	
	}
	
	public ArrayList<AllHeroBean> getTianhui() {
		return tianhui;
	}

	public void setTianhui(ArrayList<AllHeroBean> tianhui) {
		this.tianhui = tianhui;
	}

	public ArrayList<AllHeroBean> getYeyan() {
		return yeyan;
	}

	public void setYeyan(ArrayList<AllHeroBean> yeyan) {
		this.yeyan = yeyan;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each element is written through Parcel's generic value writing, so the element type must
		// be one Parcel can write.
		dest.writeList(tianhui);
		dest.writeList(yeyan);
	}
	
	public static final Parcelable.Creator<HeroListData> CREATOR = new Creator<HeroListData>() {

		@Override
		public HeroListData createFromParcel(Parcel source) {
			HeroListData data = new HeroListData();
			// New lists are filled in place, so a rebuilt object has non-null lists even if null
			// was written; a null list comes back empty.
			ArrayList<AllHeroBean> tianhui = new ArrayList<AllHeroBean>();
			source.readList(tianhui, AllHeroBean.class.getClassLoader());
			data.setTianhui(tianhui);
			ArrayList<AllHeroBean> yeyan = new ArrayList<AllHeroBean>();
			source.readList(yeyan, AllHeroBean.class.getClassLoader());
			data.setYeyan(yeyan);
			return data;
		}

		@Override
		public HeroListData[] newArray(int size) {
			return new HeroListData[size];
		}
	};

}
