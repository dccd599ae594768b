/*
 * Holds parallel lists of image resource IDs for ten car models and formats a remaining-time
 * value. The lists share one order, so the same index picks the same model in the icon, login
 * picture and login text lists. Some entries in the English text list reuse the Chinese-list
 * resource. The lists come from Arrays.asList, so they are fixed-size: elements can be replaced
 * but not added or removed.
 */
package com.brivebex.vzt.library.util;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.TimeBean;

import java.util.Arrays;
import java.util.List;

public class CarUtil {
    public static List<Integer> zhModules = Arrays.asList(
            R.drawable.cn_icon_tu_rui, R.drawable.cn_icon_ti_guan, R.drawable.cn_icon_xia_lang,
            R.drawable.cn_icon_shang_ku, R.drawable.cn_icon_jia_ke_chong, R.drawable.cn_icon_golf_r,
            R.drawable.cn_icon_golf_gte, R.drawable.cn_icon_e_golf, R.drawable.cn_icon_volkswagen_variantget,
            R.drawable.cn_icon_wei_lan);
    public static List<Integer> enModules = Arrays.asList(
            R.drawable.cn_icon_tu_rui_en, R.drawable.cn_icon_ti_guan_en, R.drawable.cn_icon_xia_lang_en,
            R.drawable.cn_icon_shang_ku_en, R.drawable.cn_icon_jia_ke_chong_en, R.drawable.cn_icon_golf_r_en,
            R.drawable.cn_icon_golf_gte_en, R.drawable.cn_icon_e_golf_en, R.drawable.cn_icon_volkswagen_variantget_en,
            R.drawable.cn_icon_wei_lan_en);

    public static List<Integer> mCarLoginIcon = Arrays.asList(R.mipmap.login_picture_turui,
            R.mipmap.login_picture_tiguan, R.mipmap.login_picture_xialang, R.mipmap.login_picture_shangku,
            R.mipmap.login_picture_jiakechong, R.mipmap.login_picture_golf_r, R.mipmap.login_picture_golf_gte,
            R.mipmap.login_picture_e_golf, R.mipmap.login_picture_volkswagen_variantget, R.mipmap.login_picture_weilan);

    public static List<Integer> mCarLoginText = Arrays.asList(R.mipmap.login_text_turui, R.mipmap.login_text_tiguan,
            R.mipmap.login_text_xialang, R.mipmap.login_text_shangku, R.mipmap.login_text_jiakechong,
            R.mipmap.login_text_golf_r, R.mipmap.login_text_golf_gte, R.mipmap.login_text_e_golf,
            R.mipmap.login_text_volkswagen_variantget, R.mipmap.login_text_weilanlvxing);

    public static List<Integer> mCarLoginTextEn = Arrays.asList(R.mipmap.login_text_turui_en, R.mipmap.login_text_tiguan,
            R.mipmap.login_text_xialang_en, R.mipmap.login_text_shangku_en, R.mipmap.login_text_jiakechong_en,
            R.mipmap.login_text_golf_r, R.mipmap.login_text_golf_gte, R.mipmap.login_text_e_golf,
            R.mipmap.login_text_volkswagen_variantget_en, R.mipmap.login_text_weilanlvxing_en);


    /**
     * Parses whole minutes, so non-numeric text throws NumberFormatException. Below 60 the minutes
     * are returned unchanged with unit "min", negative values included. From 60 up, 125 gives
     * "2:05" and 600 gives "10:00", both with unit "h".
     */
    public static TimeBean getRemainingTime(String remainingTime){
        TimeBean bean = new TimeBean();
        int remainTimeMin = Integer.parseInt(remainingTime);
        if (remainTimeMin < 60) {
            bean.setTime(String.valueOf(remainTimeMin));
            bean.setSpeac("min");
        } else {
            int Hours = remainTimeMin / 60;
            int Min = remainTimeMin % 60;
            String strMin = String.valueOf(Min);
            // Pads single-digit minutes so 2 hours 5 minutes reads "2:05", not "2:5".
            if(Min >= 0 && Min < 10){
                strMin = "0" + strMin;
            }
            bean.setTime(String.valueOf(Hours) + ":" + strMin);
            bean.setSpeac("h");
        }
        return bean;
    }
}
