/*
 * Returns one of five fixed ARGB colors chosen at random, using one Random that is created on the
 * first call and then reused.
 */
package com.garsaria.dota2database.util;

import java.util.Random;

/**
 * 根据资讯返回随机颜色，生成一次，获取多次
 */
public class ColorUtil {
    private static int colors[] = {0xFFFF4342, 0xFF34B4E5, 0xFFA966CD, 0xFF98CB00, 0xFFFFBB34};
    private static Random mRandom = null;

    public static int randomNewsColor(){
        if (mRandom == null){
            mRandom = new Random();
        }
        return colors[mRandom.nextInt(colors.length)];
    }
}
