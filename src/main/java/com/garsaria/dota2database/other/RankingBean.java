/*
 * Parcelable row of a ranking list: rank number, hero name, image URL string and a data string,
 * all with getters and setters. writeToParcel and createFromParcel use the same order, an int then
 * three strings. A parcel needs this because it stores values by position only, so adding a field
 * means changing both methods.
 */
package com.garsaria.dota2database.other;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排行榜一行：名次(从 1 开始)、英雄名、头像 url、数据
 */
public class RankingBean implements Parcelable {

	private int number;
	private String heroName;
	private String image;
	private String data;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getHeroName() {
		return heroName;
	}

	public void setHeroName(String heroName) {
		this.heroName = heroName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the reads in createFromParcel.
		dest.writeInt(number);
		dest.writeString(heroName);
		dest.writeString(image);
		dest.writeString(data);
	}

	public static final Creator<RankingBean> CREATOR = new Creator<RankingBean>() {

		@Override
		public RankingBean createFromParcel(Parcel source) {
			RankingBean bean = new RankingBean();
			bean.number = source.readInt();
			bean.heroName = source.readString();
			bean.image = source.readString();
			bean.data = source.readString();
			return bean;
		}

		@Override
		public RankingBean[] newArray(int size) {
			// Used by Parcel for typed arrays; the slots start out null.
			return new RankingBean[size];
		}
	};
}
