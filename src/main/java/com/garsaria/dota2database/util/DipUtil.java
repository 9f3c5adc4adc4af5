/*
 * Converts between dp and pixels using the app's screen density.
 */
package com.garsaria.dota2database.util;

import com.garsaria.dota2database.myview.MyApplication;

/**
 * 
 * @Description dp像素单位转换
 */
public class DipUtil {
    /**
     * 
     * @param dp
     * @return 将dp转换为pix像素
     */
    public static int dpChangePix(float dp) {
        float scale = MyApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 11 dp at density 1.5 gives
        // 16.5 + 0.5 = 17 pixels.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 
     * @param pix
     * @return 将pix像素转换为dp
     */
    public static int pixChangeDp(float pix) {
        float scale = MyApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (pix / scale + 0.5f);
    }
}
