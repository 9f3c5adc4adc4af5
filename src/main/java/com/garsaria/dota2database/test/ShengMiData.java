/*
 * Wraps a single ArticleData list in a Serializable object; the setter stores the given reference
 * and the getter returns it unchanged.
 */
package com.garsaria.dota2database.test;

import java.io.Serializable;
import java.util.ArrayList;

public class ShengMiData implements Serializable {

    private ArrayList<ArticleData> shenmiDatas;

    public ArrayList<ArticleData> getShenmiDatas() {
        return shenmiDatas;
    }

    public void setShenmiDatas(ArrayList<ArticleData> shenmiDatas) {
        this.shenmiDatas = shenmiDatas;
    }
}
