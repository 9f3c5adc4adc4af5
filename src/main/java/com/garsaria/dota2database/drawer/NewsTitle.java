/*
 * Holds one news list entry filled through setters. Equality and hash both come from id alone, so
 * two entries with the same id but different titles or times count as one in sets and maps.
 */
package com.garsaria.dota2database.drawer;

/**
 * 新闻列表的一条；id 相同即为同一条新闻
 */
public class NewsTitle {

	private int id;
	private String href;
	private String time;
	private String title;
	private String hint;
	private int color;
	private String tip;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	@Override
	public boolean equals(Object o) {
		// Also false for null, since instanceof fails on null.
		return o instanceof NewsTitle && ((NewsTitle) o).id == id;
	}

	@Override
	public int hashCode() {
		// The id itself serves as the hash, which keeps hashCode consistent with equals.
		return id;
	}
}
