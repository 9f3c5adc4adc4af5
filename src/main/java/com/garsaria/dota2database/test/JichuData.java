/*
 * Serializable holder for four ArticleData lists, with plain getters and setters. Serializing it
 * succeeds only when every element in those lists is itself serializable.
 */
package com.garsaria.dota2database.test;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基础攻略数据
 * 
 */
public class JichuData implements Serializable {
	/**
	 * Lists are kept by reference and may be null; the setters neither copy nor check them.
	 */
	private ArrayList<ArticleData> xiaohaoDatas;
	private ArrayList<ArticleData> shuxingDatas;
	private ArrayList<ArticleData> junbeiDatas;
	private ArrayList<ArticleData> aoshuDatas;

	public ArrayList<ArticleData> getXiaohaoDatas() {
		return xiaohaoDatas;
	}

	public void setXiaohaoDatas(ArrayList<ArticleData> xiaohaoDatas) {
		this.xiaohaoDatas = xiaohaoDatas;
	}

	public ArrayList<ArticleData> getShuxingDatas() {
		return shuxingDatas;
	}

	public void setShuxingDatas(ArrayList<ArticleData> shuxingDatas) {
		this.shuxingDatas = shuxingDatas;
	}

	public ArrayList<ArticleData> getJunbeiDatas() {
		return junbeiDatas;
	}

	public void setJunbeiDatas(ArrayList<ArticleData> junbeiDatas) {
		this.junbeiDatas = junbeiDatas;
	}

	public ArrayList<ArticleData> getAoshuDatas() {
		return aoshuDatas;
	}

	public void setAoshuDatas(ArrayList<ArticleData> aoshuDatas) {
		this.aoshuDatas = aoshuDatas;
	}
}
