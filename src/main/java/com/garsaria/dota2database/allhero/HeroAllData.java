/*
 * Holds the strength, agility and wit list groups so they can travel through a Bundle as one
 * Parcelable. writeToParcel and CREATOR must keep the same field order: strength, then agility,
 * then wit. Any field left unset goes through the parcel as null and comes back null.
 */
package com.garsaria.dota2database.allhero;

import android.os.Parcel;
import android.os.Parcelable;

public class HeroAllData implements Parcelable {

	private HeroListData strengthData;
	private HeroListData agilityData;
	private HeroListData witData;

	public HeroAllData() {
		
	}

	public HeroListData getStrengthData() {
		return strengthData;
	}

	public void setStrengthData(HeroListData strengthData) {
		this.strengthData = strengthData;
	}

	public HeroListData getAgilityData() {
		return agilityData;
	}

	public void setAgilityData(HeroListData agilityData) {
		this.agilityData = agilityData;
	}

	public HeroListData getWitData() {
		return witData;
	}

	public void setWitData(HeroListData witData) {
		this.witData = witData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable accepts null and records it, so an empty group round-trips as null.
		dest.writeParcelable(strengthData, flags);
		dest.writeParcelable(agilityData, flags);
		dest.writeParcelable(witData, flags);
	}
	
	public static final Parcelable.Creator<HeroAllData> CREATOR = new Creator<HeroAllData>() {

		@Override
		public HeroAllData createFromParcel(Parcel source) {
			HeroAllData data = new HeroAllData();
			// HeroListData's class loader is passed so readParcelable can find its CREATOR.
			data.setStrengthData((HeroListData) source.readParcelable(HeroListData.class.getClassLoader()));
			data.setAgilityData((HeroListData) source.readParcelable(HeroListData.class.getClassLoader()));
			data.setWitData((HeroListData) source.readParcelable(HeroListData.class.getClassLoader()));
			return data;
		}

		@Override
		public HeroAllData[] newArray(int size) {
			return new HeroAllData[size];
		}
	};

}
