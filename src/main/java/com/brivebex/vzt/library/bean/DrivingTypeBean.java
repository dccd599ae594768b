/*
 * Plain holder for one kind of driving data: a type label, an image id kept as an int, a unit
 * string, a maximum value and an array of texts, with no logic between them.
 */
package com.brivebex.vzt.library.bean;

public class DrivingTypeBean {

    private String mType;

    private int mImgId;

    private String mUnit;

    private int mMaxValue;

    private String[] mTexts;

    public String[] getTexts() {
        // Returns the stored array itself, so changes made through it show up in this bean.
        return mTexts;
    }

    public void setTexts(String[] texts) {
        mTexts = texts;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public int getImgId() {
        return mImgId;
    }

    public void setImgId(int imgId) {
        mImgId = imgId;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }
}
