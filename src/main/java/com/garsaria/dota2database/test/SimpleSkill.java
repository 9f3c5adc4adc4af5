/*
 * Serializable entry of a skill order: a drawable resource id, a short name and a sequence number
 * held as a string.
 */
package com.garsaria.dota2database.test;

import java.io.Serializable;

/**
 * 加点顺序中的一项：技能图片、简称、序号
 */
public class SimpleSkill implements Serializable {

	/**
	 * Fixed so that serialized entries still read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int image;
	private String name;
	private String number;

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
