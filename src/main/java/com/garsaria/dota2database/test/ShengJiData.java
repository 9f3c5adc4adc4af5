/*
 * Holds six separately named lists of ArticleData as one Serializable object, each read and
 * replaced through its own getter and setter pair. Setters keep the caller's list reference and
 * getters hand back that same list, so edits made on either side are shared; every field stays
 * null until it is set.
 */
package com.garsaria.dota2database.test;

import java.io.Serializable;
import java.util.ArrayList;

public class ShengJiData implements Serializable {
    /**
     * Fixed so that streams written by one build still deserialize after compatible changes to the
     * class; serializing also needs every ArticleData element to be serializable.
     */
    private static final long serialVersionUID = -8971590674066510919L;

    private ArrayList<ArticleData> putongDatas;
    private ArrayList<ArticleData> fuzhuDatas;
    private ArrayList<ArticleData> faqiDatas;
    private ArrayList<ArticleData> wuqiDatas;
    private ArrayList<ArticleData> fangjuDatas;
    private ArrayList<ArticleData> shengwuDatas;

    public ArrayList<ArticleData> getPutongDatas() {
        return putongDatas;
    }

    public void setPutongDatas(ArrayList<ArticleData> putongDatas) {
        this.putongDatas = putongDatas;
    }

    public ArrayList<ArticleData> getFuzhuDatas() {
        return fuzhuDatas;
    }

    public void setFuzhuDatas(ArrayList<ArticleData> fuzhuDatas) {
        this.fuzhuDatas = fuzhuDatas;
    }

    public ArrayList<ArticleData> getFaqiDatas() {
        return faqiDatas;
    }

    public void setFaqiDatas(ArrayList<ArticleData> faqiDatas) {
        this.faqiDatas = faqiDatas;
    }

    public ArrayList<ArticleData> getWuqiDatas() {
        return wuqiDatas;
    }

    public void setWuqiDatas(ArrayList<ArticleData> wuqiDatas) {
        this.wuqiDatas = wuqiDatas;
    }

    public ArrayList<ArticleData> getFangjuDatas() {
        return fangjuDatas;
    }

    public void setFangjuDatas(ArrayList<ArticleData> fangjuDatas) {
        this.fangjuDatas = fangjuDatas;
    }

    public ArrayList<ArticleData> getShengwuDatas() {
        return shengwuDatas;
    }

    public void setShengwuDatas(ArrayList<ArticleData> shengwuDatas) {
        this.shengwuDatas = shengwuDatas;
    }
}
