/*
 * Returns a new array of four color resource ids, refresh_1 through refresh_4 in that order, on
 * each call.
 */
package cn.seldevex.commonlib.util;

import cn.seldevex.commonlib.R;

/**
 * 颜色工具类
 */
public class ColorUtils {



    /**
     * 刷新颜色
     */
    public static int[] refreshColors(){
        return new int[]{R.color.refresh_1, R.color.refresh_2, R.color.refresh_3, R.color.refresh_4};
    }

}
