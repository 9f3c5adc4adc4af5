/*
 * Carries a SimpleSkill list and a text between Android components as a Parcelable. writeToParcel
 * writes the list and then the string, and CREATOR reads them back in that same order, so both
 * sides must change together.
 */
package com.garsaria.dota2database.test;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SkillOrder implements Parcelable {
    private ArrayList<SimpleSkill> bestOrder;
    private String bestText;

    public ArrayList<SimpleSkill> getBestOrder() {
        return bestOrder;
    }

    public void setBestOrder(ArrayList<SimpleSkill> bestOrder) {
        this.bestOrder = bestOrder;
    }

    public String getBestText() {
        return bestText;
    }

    public void setBestText(String bestText) {
        this.bestText = bestText;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(bestOrder);
        dest.writeString(bestText);
    }
    @SuppressWarnings("unchecked")
    public static final Creator<SkillOrder> CREATOR = new Creator<SkillOrder>() {

        @Override
        public SkillOrder createFromParcel(Parcel source) {
            SkillOrder data = new SkillOrder();
            ArrayList<SimpleSkill> bestOrder = new ArrayList<SimpleSkill>();
            // SimpleSkill's class loader lets the parcel rebuild each element; the list filled
            // here is always new, so a rebuilt object never has a null list.
            source.readList(bestOrder, SimpleSkill.class.getClassLoader());
            data.setBestOrder(bestOrder);
            data.setBestText(source.readString());
            return data;
        }

        @Override
        public SkillOrder[] newArray(int size) {
            return new SkillOrder[size];
        }
    };
}
