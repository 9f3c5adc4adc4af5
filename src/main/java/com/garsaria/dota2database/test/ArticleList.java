/*
 * Serializable holder grouping four guide-data objects, one of each type. They are reached through
 * plain getters and setters that neither check nor copy anything, so any of them may be null.
 */
package com.garsaria.dota2database.test;

import java.io.Serializable;

/**
 * 攻略数据
 * 
 */
public class ArticleList  implements Serializable {

	/**
	 * Fixed stream id. Changing it makes ArticleList objects serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2778998652933885925L;

	private JichuData jichuData;

	private ShengJiData shengJiData;

	private ShengMiData shengMiData;

	private LuBianData luBianData;

	public JichuData getJichuData() {
		return jichuData;
	}

	public void setJichuData(JichuData jichuData) {
		this.jichuData = jichuData;
	}

	public ShengJiData getShengJiData() {
		return shengJiData;
	}

	public void setShengJiData(ShengJiData shengJiData) {
		this.shengJiData = shengJiData;
	}

	public ShengMiData getShengMiData() {
		return shengMiData;
	}

	public void setShengMiData(ShengMiData shengMiData) {
		this.shengMiData = shengMiData;
	}

	public LuBianData getLuBianData() {
		return luBianData;
	}

	public void setLuBianData(LuBianData luBianData) {
		this.luBianData = luBianData;
	}

}
