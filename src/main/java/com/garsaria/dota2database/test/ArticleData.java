/*
 * Serializable item record: a drawable resource id, the item name, and its price kept as a string
 * rather than a number.
 */
package com.garsaria.dota2database.test;

import java.io.Serializable;

/**
 * 一件物品：图片资源、名称、价格
 */
public class ArticleData implements Serializable {

	/**
	 * Fixed so that serialized items still read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int image;
	private String name;
	private String gold;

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

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}
}
