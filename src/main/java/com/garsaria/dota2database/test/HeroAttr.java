/*
 * Parcelable record of one hero's attributes: an int heroImage, twelve strings (names, type,
 * stats, attr and story), and an int color. Every field has a plain getter and setter.
 * writeToParcel and CREATOR.createFromParcel move the fields through a Parcel in one shared
 * positional order, which is the type's only format.
 */
package com.garsaria.dota2database.test;

import android.os.Parcel;
import android.os.Parcelable;

public class HeroAttr implements Parcelable {

	/**
	 * Plain int with no range check. It is parcelled first, ahead of the twelve strings.
	 */
	private int heroImage;
	private String heroName;
	private String smallName;
	private String simpleName;
	private String type;
	/**
	 * Stat values are kept and parcelled as text; nothing here parses or validates them.
	 */
	private String strength;
	private String agility;
	private String intelligence;
	private String attack;
	private String move;
	private String armor;
	private String attr;
	private String story;
	private int color;

	public int getHeroImage() {
		return heroImage;
	}

	public void setHeroImage(int heroImage) {
		this.heroImage = heroImage;
	}

	public String getHeroName() {
		return heroName;
	}

	public void setHeroName(String heroName) {
		this.heroName = heroName;
	}

	public String getSmallName() {
		return smallName;
	}

	public void setSmallName(String smallName) {
		this.smallName = smallName;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStrength() {
		return strength;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	public String getAgility() {
		return agility;
	}

	public void setAgility(String agility) {
		this.agility = agility;
	}

	public String getIntelligence() {
		return intelligence;
	}

	public void setIntelligence(String intelligence) {
		this.intelligence = intelligence;
	}

	public String getAttack() {
		return attack;
	}

	public void setAttack(String attack) {
		this.attack = attack;
	}

	public String getMove() {
		return move;
	}

	public void setMove(String move) {
		this.move = move;
	}

	public String getArmor() {
		return armor;
	}

	public void setArmor(String armor) {
		this.armor = armor;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout: int heroImage, then heroName through story as twelve strings, then int color. A
		// new field must be written and read at the same position in both methods; otherwise every
		// later field is read shifted.
		dest.writeInt(heroImage);
		dest.writeString(heroName);
		dest.writeString(smallName);
		dest.writeString(simpleName);
		dest.writeString(type);
		dest.writeString(strength);
		dest.writeString(agility);
		dest.writeString(intelligence);
		dest.writeString(attack);
		dest.writeString(move);
		dest.writeString(armor);
		dest.writeString(attr);
		dest.writeString(story);
		dest.writeInt(color);
	}

	public static final Creator<HeroAttr> CREATOR = new Creator<HeroAttr>() {

		// A Parcel carries no field names, so each read depends only on its position. Null strings
		// round-trip as null through writeString and readString.
		@Override
		public HeroAttr createFromParcel(Parcel source) {

			HeroAttr data = new HeroAttr();

			data.setHeroImage(source.readInt());
			data.setHeroName(source.readString());
			data.setSmallName(source.readString());
			data.setSimpleName(source.readString());
			data.setType(source.readString());
			data.setStrength(source.readString());
			data.setAgility(source.readString());
			data.setIntelligence(source.readString());
			data.setAttack(source.readString());
			data.setMove(source.readString());
			data.setArmor(source.readString());
			data.setAttr(source.readString());
			data.setStory(source.readString());
			data.setColor(source.readInt());
			return data;
		}

		// Lets Parcel build typed arrays when a HeroAttr array is unparcelled.
		@Override
		public HeroAttr[] newArray(int size) {
			return new HeroAttr[size];
		}
	};

}
