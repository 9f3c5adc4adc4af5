/*
 * Parcelable guide entry: a title, a drawable id, an int type and a hero name. writeToParcel and
 * CREATOR must keep the same field order (string, int, int, string), since parcels carry no field
 * names. Type and hero name have no getters here.
 */
package com.garsaria.dota2database.other;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一篇攻略：标题、英雄头像、英雄类型(weizhi)、英雄名
 */
public class HoverBean implements Parcelable {

	private String title;
	private int imageRes;
	private int type;
	private String heroName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageRes() {
		return imageRes;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setHeroName(String heroName) {
		this.heroName = heroName;
	}

	@Override
	public int describeContents() {
		// No file descriptors are among the fields, so 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(imageRes);
		dest.writeInt(type);
		dest.writeString(heroName);
	}

	public static final Creator<HoverBean> CREATOR = new Creator<HoverBean>() {

		@Override
		public HoverBean createFromParcel(Parcel source) {
			// Fields are assigned directly, because the creator sits inside the class.
			HoverBean bean = new HoverBean();
			bean.title = source.readString();
			bean.imageRes = source.readInt();
			bean.type = source.readInt();
			bean.heroName = source.readString();
			return bean;
		}

		@Override
		public HoverBean[] newArray(int size) {
			return new HoverBean[size];
		}
	};
}
