/*
 * Parcelable aggregate for one hero: its HeroAttr, a list of HeroSkill, a SkillOrder, a
 * GonglveList and a HoverBean. writeToParcel hands each part to its own parcelling, and CREATOR
 * reads the parts back in the same order, so each nested object is rebuilt by its own creator.
 */
package com.garsaria.dota2database.test;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsaria.dota2database.other.HoverBean;

import java.util.ArrayList;

public class HeroData implements Parcelable {

	private HeroAttr heroAttr;
	private ArrayList<HeroSkill> skillList;
	private SkillOrder ordersList;
	private GonglveList gonglveList;
	private HoverBean heroHover;

	public HeroAttr getHeroAttr() {
		return heroAttr;
	}

	public void setHeroAttr(HeroAttr heroAttr) {
		this.heroAttr = heroAttr;
	}

	public ArrayList<HeroSkill> getSkillList() {
		return skillList;
	}

	public void setSkillList(ArrayList<HeroSkill> skillList) {
		this.skillList = skillList;
	}

	public SkillOrder getOrdersList() {
		return ordersList;
	}

	public void setOrdersList(SkillOrder ordersList) {
		this.ordersList = ordersList;
	}

	public GonglveList getGonglveList() {
		return gonglveList;
	}

	public void setGonglveList(GonglveList gonglveList) {
		this.gonglveList = gonglveList;
	}

	public HoverBean getHeroHover() {
		return heroHover;
	}

	public void setHeroHover(HoverBean heroHover) {
		this.heroHover = heroHover;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the object's class before its contents, and it writes a null
		// part as a null marker. So heroAttr, ordersList, gonglveList and heroHover may be null
		// and come back null. skillList goes through writeList instead.
		dest.writeParcelable(heroAttr, flags);
		dest.writeList(skillList);
		dest.writeParcelable(ordersList, flags);
		dest.writeParcelable(gonglveList, flags);
		dest.writeParcelable(heroHover, flags);
	}

	public static final Creator<HeroData> CREATOR = new Creator<HeroData>() {

		@Override
		public HeroData createFromParcel(Parcel source) {

			HeroData data = new HeroData();

			HeroAttr heroAttr = source.readParcelable(HeroAttr.class
					.getClassLoader());
			// Unlike the other parts, the skill list is always non-null after reading, because
			// readList fills this new list.
			ArrayList<HeroSkill> heroSkills = new ArrayList<HeroSkill>();
			source.readList(heroSkills, HeroSkill.class.getClassLoader());
			SkillOrder skillOrder = source.readParcelable(SkillOrder.class
					.getClassLoader());
			GonglveList gonglveList = source.readParcelable(GonglveList.class
					.getClassLoader());
			HoverBean hoverBean = source.readParcelable(HoverBean.class
					.getClassLoader());

			data.setHeroAttr(heroAttr);
			data.setSkillList(heroSkills);
			data.setOrdersList(skillOrder);
			data.setGonglveList(gonglveList);
			data.setHeroHover(hoverBean);
			return data;
		}

		@Override
		public HeroData[] newArray(int size) {
			return new HeroData[size];
		}
	};

}
