/*
 * Parcelable search result for one user, holding a name, an image URL and a steamId, all as
 * strings. writeToParcel writes them as name, image URL, steamId, and CREATOR reads them back in
 * that same order. A parcel requires this because it stores values by position only.
 */
package com.garsaria.dota2database.warrecord;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索到的一个用户：名字、头像 url、steamId
 */
public class UserInfoParcelable implements Parcelable {

	private String name;
	private String imageUrl;
	private String steamId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSteamId() {
		return steamId;
	}

	public void setSteamId(String steamId) {
		this.steamId = steamId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any new field must be written and read at the same position in both methods.
		dest.writeString(name);
		dest.writeString(imageUrl);
		dest.writeString(steamId);
	}

	public static final Creator<UserInfoParcelable> CREATOR = new Creator<UserInfoParcelable>() {

		@Override
		public UserInfoParcelable createFromParcel(Parcel source) {
			UserInfoParcelable user = new UserInfoParcelable();
			user.name = source.readString();
			user.imageUrl = source.readString();
			user.steamId = source.readString();
			return user;
		}

		@Override
		public UserInfoParcelable[] newArray(int size) {
			// The array slots start null; Parcel fills them.
			return new UserInfoParcelable[size];
		}
	};
}
