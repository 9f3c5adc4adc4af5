/*
 * Parcelable record of one hero skill: an int skillImage, skillName, an int beidong, and eight
 * more strings from kuaijiejian through video. Getters and setters do no checks. writeToParcel and
 * CREATOR.createFromParcel copy the fields through a Parcel in one fixed positional order.
 */
package com.garsaria.dota2database.test;

import android.os.Parcel;
import android.os.Parcelable;

public class HeroSkill implements Parcelable {

	private int skillImage;
	private String skillName;
	/**
	 * Held as an int, not a boolean, and parcelled with writeInt/readInt.
	 */
	private int beidong;
	private String kuaijiejian;
	/**
	 * Mana, cooldown and damage are held as text; nothing here parses or validates them.
	 */
	private String mana;
	private String cooldown;
	private String skillText;
	private String skillInfo;
	private String damage;
	private String xiao;
	private String video;

	public int getSkillImage() {
		return skillImage;
	}

	public void setSkillImage(int skillImage) {
		this.skillImage = skillImage;
	}

	public String getSkillName() {
		return skillName;
	}

	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}

	public int getBeidong() {
		return beidong;
	}

	public void setBeidong(int beidong) {
		this.beidong = beidong;
	}

	public String getKuaijiejian() {
		return kuaijiejian;
	}

	public void setKuaijiejian(String kuaijiejian) {
		this.kuaijiejian = kuaijiejian;
	}

	public String getMana() {
		return mana;
	}

	public void setMana(String mana) {
		this.mana = mana;
	}

	public String getCooldown() {
		return cooldown;
	}

	public void setCooldown(String cooldown) {
		this.cooldown = cooldown;
	}

	public String getSkillText() {
		return skillText;
	}

	public void setSkillText(String skillText) {
		this.skillText = skillText;
	}

	public String getSkillInfo() {
		return skillInfo;
	}

	public void setSkillInfo(String skillInfo) {
		this.skillInfo = skillInfo;
	}

	public String getDamage() {
		return damage;
	}

	public void setDamage(String damage) {
		this.damage = damage;
	}

	public String getXiao() {
		return xiao;
	}

	public void setXiao(String xiao) {
		this.xiao = xiao;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	/**
	 * Returns 0 because the object holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout: int skillImage, string skillName, int beidong, then the strings kuaijiejian,
		// mana, cooldown, skillText, skillInfo, damage, xiao and video. Reordering these, or
		// swapping a writeInt with a writeString, makes createFromParcel misread every later
		// field.
		dest.writeInt(skillImage);
		dest.writeString(skillName);
		dest.writeInt(beidong);
		dest.writeString(kuaijiejian);
		dest.writeString(mana);
		dest.writeString(cooldown);
		dest.writeString(skillText);
		dest.writeString(skillInfo);
		dest.writeString(damage);
		dest.writeString(xiao);
		dest.writeString(video);
	}

	public static final Creator<HeroSkill> CREATOR = new Creator<HeroSkill>() {

		@Override
		public HeroSkill createFromParcel(Parcel source) {

			HeroSkill data = new HeroSkill();

			// Reads mirror the writes one for one. A field added to the class but not to both
			// sequences keeps its default value after a round trip.
			data.setSkillImage(source.readInt());
			data.setSkillName(source.readString());
			data.setBeidong(source.readInt());
			data.setKuaijiejian(source.readString());
			data.setMana(source.readString());
			data.setCooldown(source.readString());
			data.setSkillText(source.readString());
			data.setSkillInfo(source.readString());
			data.setDamage(source.readString());
			data.setXiao(source.readString());
			data.setVideo(source.readString());

			return data;
		}

		// Used by Parcel to allocate HeroSkill arrays.
		@Override
		public HeroSkill[] newArray(int size) {
			return new HeroSkill[size];
		}
	};

}
