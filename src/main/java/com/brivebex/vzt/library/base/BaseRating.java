/*
 * Gson-mapped rating record for a charging station and pile that stores ratings as strings and
 * converts them to numbers on read. getKey lets KeyListHelper index records by pile id, falling
 * back to station id.
 */
package com.brivebex.vzt.library.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseRating implements KeyListHelper.KeyAble<String> {
    private String avegrageRate;//平均分数
    private String totalComNum;  //评论次数
    /**
     * Read from JSON key pole_rate. getPileRating parses it with Integer.parseInt, so it must hold
     * a whole number.
     */
    @SerializedName("pole_rate")
    private String pileRate;//当前充电桩评分

    @SerializedName("CP_id")
    private String cpId;//充电桩id
    private String maid;//充电站id

    public String getAvegrageRate() {
        return avegrageRate;
    }

    public void setAvegrageRate(String avegrageRate) {
        this.avegrageRate = avegrageRate;
    }

    public String getTotalComNum() {
        return totalComNum;
    }

    public void setTotalComNum(String totalComNum) {
        this.totalComNum = totalComNum;
    }

    public String getPileRate() {
        return pileRate;
    }

    public void setPileRate(String pileRate) {
        this.pileRate = pileRate;
    }

    //使用这个方法获得转化好的评分
    public int getStationRating() {

        // Null or empty gives 0. Otherwise the float is truncated toward zero, so "4.7" gives 4
        // here while getAverageRating returns 4.7.
        if (TextUtils.isEmpty(avegrageRate)) {
            return 0;
        } else {
            return (int) Float.parseFloat(avegrageRate);
        }
    }
    public float getAverageRating() {

        if (TextUtils.isEmpty(avegrageRate)) {
            return 0;
        } else {
            return Float.parseFloat(avegrageRate);
        }
    }

    public int getPileRating() {
        if (TextUtils.isEmpty(pileRate)) {
            return 0;
        } else {
            return Integer.parseInt(pileRate);
        }
    }

    public String getMaId() {
        return maid;
    }


    @Override
    public String getKey() {
        // Only a null cpId falls back to maid; an empty cpId is returned as is.
        String obj = cpId;
        if (obj == null) {
            obj = maid;
        }
        return obj;
    }

    public String getMaid() {
        return maid;
    }

    public void setMaid(String maid) {
        this.maid = maid;
    }
}
