/*
 * Builds display strings for addresses and dealer details, choosing a Chinese or a Western layout
 * by checking whether CommonUtil.getLanguage() equals "zh-CN". Location and search-result
 * addresses are joined from their administrative parts, largest first in Chinese and smallest
 * first otherwise. The methods share no state and can be called in any order. The class also picks
 * the app title by login state and tests text for Chinese characters.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.userManages.AppUserManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressUtils {

    /**
     * Returns an empty string when the location is null. Example, non-Chinese, streetNum "12",
     * street "S", district "D", city "C", province "P" gives "12 S, D, C, P"; if province and city
     * match it gives "12 S, D, P". In Chinese the same parts join with no separators, largest
     * first.
     */
    public static String getFormattedAddress(AMapLocation mAMapLocation) {
        String formattedAddress = "";
        if (mAMapLocation != null) {

            String province = mAMapLocation.getProvince();
            String city = mAMapLocation.getCity();
            String district = mAMapLocation.getDistrict();
            String street = mAMapLocation.getStreet();
            String streetNum = mAMapLocation.getStreetNum();

            // When province and city match, the name is written once instead of twice in both
            // layouts.
            boolean isProvinceEqualsCity = mAMapLocation.getProvince().equals(mAMapLocation.getCity());

            if ("zh-CN".equals(CommonUtil.getLanguage())) {
                formattedAddress = (isProvinceEqualsCity ? province : province + city) + district + street + streetNum;
            } else {
                formattedAddress = streetNum + " " + street + ", " + district + ", " + (isProvinceEqualsCity ? province : city + ", " + province);
            }
        }

        return formattedAddress;
    }

    /**
     * Reads the field directly, so the model must be non-null; any language other than exactly
     * "zh-CN" gets the English name.
     */
    public static String getDealerName(DealresModel mDealresModel) {
        if ("zh-CN".equals(CommonUtil.getLanguage())) {
            return mDealresModel.dealer_full_name_in_chinese;
        } else {
            return mDealresModel.dealer_full_name_in_english;
        }
    }

    /**
     * Same language rule as getDealerName; the model must be non-null.
     */
    public static String getDealerAddress(DealresModel mDealresModel) {
        if ("zh-CN".equals(CommonUtil.getLanguage())) {
            return mDealresModel.address_chinese;
        } else {
            return mDealresModel.address_english;
        }
    }

    /**
     * Chooses the title by login state from the AppUserManager singleton, not by language.
     */
    public static String getMainTitle(Context mContext) {
        if (AppUserManager.getInstance().isLogin()) {
            return CommonUtil.getResourcesString(mContext, R.string.vzt_str_app_title_vw);
        } else {
            return CommonUtil.getResourcesString(mContext, R.string.vzt_str_app_title_En);
        }
    }

    /**
     * Joins the POI's administrative names, in Chinese with no separators, otherwise by commas (as
     * getFormattedAddress). Province is dropped when it equals the city. The snippet is dropped
     * when it equals the area name, so nothing prints twice. Chinese runs province to snippet;
     * otherwise the order is reversed. Example, non-Chinese, all distinct: snippet "S", area "A",
     * city "C", province "P" gives "S, A, C, P".
     */
    public static String searchPoiPoiItemToAddress(PoiItem poiItem) {
        StringBuilder addressBuilder = new StringBuilder();
        if ("zh-CN".equals(CommonUtil.getLanguage())) {
            if (poiItem.getProvinceName().equals(poiItem.getCityName())) {
                if (poiItem.getAdName().equals(poiItem.getSnippet())) {
                    addressBuilder.append(poiItem.getCityName()).append(poiItem.getAdName());
                } else {
                    addressBuilder.append(poiItem.getCityName()).append(poiItem.getAdName()).append(poiItem.getSnippet());
                }
            } else {
                if (poiItem.getAdName().equals(poiItem.getSnippet())) {
                    addressBuilder.append(poiItem.getProvinceName()).append(poiItem.getCityName()).append(poiItem.getAdName());
                } else {
                    addressBuilder.append(poiItem.getProvinceName()).append(poiItem.getCityName()).append(poiItem.getAdName()).append(poiItem.getSnippet());
                }
            }
        } else {
            if (poiItem.getProvinceName().equals(poiItem.getCityName())) {
                if (poiItem.getAdName().equals(poiItem.getSnippet())) {
                    // Example, province and city both "C", area and snippet both "A": the result
                    // is "A, C".
                    addressBuilder.append(poiItem.getAdName()).append(", ").append(poiItem.getCityName());
                } else {
                    addressBuilder.append(poiItem.getSnippet()).append(", ").append(poiItem.getAdName()).append(", ").append(poiItem.getCityName());
                }
            } else {
                if (poiItem.getAdName().equals(poiItem.getSnippet())) {
                    addressBuilder.append(poiItem.getAdName()).append(", ").append(poiItem.getCityName()).append(", ").append(poiItem.getProvinceName());
                } else {
                    addressBuilder.append(poiItem.getSnippet()).append(", ")
                            .append(poiItem.getAdName()).append(", ")
                            .append(poiItem.getCityName()).append(", ")
                            .append(poiItem.getProvinceName());
                }
            }
        }
        return addressBuilder.toString();
    }

    /**
     * find() succeeds on the first matching character anywhere in the string, so "abc中" returns
     * true; the whole string need not match.
     */
    public static boolean isContainChinese(String str) {
        String regEx = "[\\u4e00-\\u9fa5]"; //构造表示中文的正则表达式
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
