/*
 * Serializable wrapper around one ArticleData list, kept as given and possibly null.
 */
package com.garsaria.dota2database.test;

import java.io.Serializable;
import java.util.ArrayList;

public class LuBianData implements Serializable {

	private ArrayList<ArticleData> lubianDatas;

	public ArrayList<ArticleData> getLubianDatas() {
		return lubianDatas;
	}

	public void setLubianDatas(ArrayList<ArticleData> lubianDatas) {
		this.lubianDatas = lubianDatas;
	}

}
