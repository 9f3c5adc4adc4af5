/*
 * Parcelable bundle of five lists: HoverBean entries in hover, and ArticleData entries in chumen,
 * qianqi, zhongqi and houqi. writeToParcel writes the lists in a fixed order, and CREATOR reads
 * them back in that same order into new ArrayLists. The two sequences must therefore stay in step
 * whenever a list is added or moved.
 */
package com.garsaria.dota2database.test;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsaria.dota2database.other.HoverBean;

import java.util.ArrayList;

public class GonglveList  implements Parcelable {
	
	private ArrayList<HoverBean> hover;
	
	private ArrayList<ArticleData> chumen;

	private ArrayList<ArticleData> qianqi;

	private ArrayList<ArticleData> zhongqi;

	private ArrayList<ArticleData> houqi;

	public ArrayList<ArticleData> getChumen() {
		return chumen;
	}

	public void setChumen(ArrayList<ArticleData> chumen) {
		this.chumen = chumen;
	}

	public ArrayList<ArticleData> getQianqi() {
		return qianqi;
	}

	public void setQianqi(ArrayList<ArticleData> qianqi) {
		this.qianqi = qianqi;
	}

	public ArrayList<ArticleData> getZhongqi() {
		return zhongqi;
	}

	public void setZhongqi(ArrayList<ArticleData> zhongqi) {
		this.zhongqi = zhongqi;
	}

	public ArrayList<ArticleData> getHouqi() {
		return houqi;
	}

	public void setHouqi(ArrayList<ArticleData> houqi) {
		this.houqi = houqi;
	}

	public ArrayList<HoverBean> getHover() {
		return hover;
	}

	public void setHover(ArrayList<HoverBean> hover) {
		this.hover = hover;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: hover, chumen, qianqi, zhongqi, houqi. writeList stores
		// each element through Parcel.writeValue, so the elements must be types a Parcel can
		// write.
		dest.writeList(hover);
		dest.writeList(chumen);
		dest.writeList(qianqi);
		dest.writeList(zhongqi);
		dest.writeList(houqi);
	}
	
	public static final Creator<GonglveList> CREATOR = new Creator<GonglveList>() {

		@Override
		public GonglveList createFromParcel(Parcel source) {
			
			GonglveList data = new GonglveList();

			// Lists are created first because readList appends into an existing list. As a result,
			// every field is a non-null ArrayList after unparcelling.
			ArrayList<HoverBean> hover = new ArrayList<HoverBean>();
			ArrayList<ArticleData> chumen = new ArrayList<ArticleData>();
			ArrayList<ArticleData> qianqi = new ArrayList<ArticleData>();
			ArrayList<ArticleData> zhongqi = new ArrayList<ArticleData>();
			ArrayList<ArticleData> houqi = new ArrayList<ArticleData>();

			// Each read is given its element class's loader, so app classes can be instantiated
			// while reading.
			source.readList(hover, HoverBean.class.getClassLoader());
			source.readList(chumen, ArticleData.class.getClassLoader());
			source.readList(qianqi, ArticleData.class.getClassLoader());
			source.readList(zhongqi, ArticleData.class.getClassLoader());
			source.readList(houqi, ArticleData.class.getClassLoader());

			data.setHover(hover);
			data.setChumen(chumen);
			data.setQianqi(qianqi);
			data.setZhongqi(zhongqi);
			data.setHouqi(houqi);
			return data;
		}

		@Override
		public GonglveList[] newArray(int size) {
			return new GonglveList[size];
		}
	};

}
