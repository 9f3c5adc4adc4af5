/*
 * Serializable holder for one hero grid cell: a drawable resource id, the display name and a hero
 * id kept as a string.
 */
package com.garsaria.dota2database.other;

import java.io.Serializable;

/**
 * 英雄列表中的一格：头像资源、名字、heroId
 */
public class AllHeroBean implements Serializable {

	/**
	 * Fixed so that serialized instances still read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int imageRes;
	private String heroName;
	private String heroId;

	public int getImageRes() {
		return imageRes;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public String getHeroName() {
		return heroName;
	}

	public void setHeroName(String heroName) {
		this.heroName = heroName;
	}

	public String getHeroId() {
		return heroId;
	}

	public void setHeroId(String heroId) {
		this.heroId = heroId;
	}
}
