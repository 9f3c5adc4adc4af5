/*
 * Parcelable holder for one match: two lists of per-player maps (radiant and dire) plus a map of
 * match-wide info. writeToParcel writes the three in a fixed order, and CREATOR reads them back in
 * that same order into fresh containers, so both sides must change together.
 */
package com.garsaria.dota2database.warrecord;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchDetailsBean implements Parcelable {
	/**
	 * Starts empty rather than null, so a new bean reports isEmpty true.
	 */
	private ArrayList<HashMap<String, Object>> radiant = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dire = new ArrayList<HashMap<String, Object>>();
	private HashMap<String, Object> info = new HashMap<String, Object>();

	public MatchDetailsBean() {

	}

	/**
	 * Returns the live list, not a copy; edits through it change the bean.
	 */
	public ArrayList<HashMap<String, Object>> getRadiant() {
		return radiant;
	}

	public void setRadiant(ArrayList<HashMap<String, Object>> radiant) {
		this.radiant = radiant;
	}

	public ArrayList<HashMap<String, Object>> getDire() {
		return dire;
	}

	public void setDire(ArrayList<HashMap<String, Object>> dire) {
		this.dire = dire;
	}

	public HashMap<String, Object> getInfo() {
		return info;
	}

	public void setInfo(HashMap<String, Object> info) {
		this.info = info;
	}

	/**
	 * True only when all three containers exist and are all empty; if any was set to null, the
	 * result is false.
	 */
	public boolean isEmpty() {
		if (radiant != null && dire != null && info != null) {
			if (radiant.isEmpty() && dire.isEmpty() && info.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every map value must be a type Parcel can write, or writing throws at run time.
		dest.writeList(radiant);
		dest.writeList(dire);
		dest.writeMap(info);
	}

	public static final Parcelable.Creator<MatchDetailsBean> CREATOR = new Parcelable.Creator<MatchDetailsBean>() {

		@Override
		public MatchDetailsBean createFromParcel(Parcel source) {
			MatchDetailsBean mBean = new MatchDetailsBean();
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			// The read order (radiant, dire, info) must mirror writeToParcel or the data lands in
			// the wrong fields.
			source.readList(list, null);
			mBean.setRadiant(list);

			ArrayList<HashMap<String, Object>> direList = new ArrayList<HashMap<String, Object>>();
			source.readList(direList, null);
			mBean.setDire(direList);
			HashMap<String, Object> map = new HashMap<String, Object>();
			source.readMap(map, null);
			mBean.setInfo(map);
			return mBean;
		}

		@Override
		public MatchDetailsBean[] newArray(int size) {
			return new MatchDetailsBean[size];
		}
	};

}
