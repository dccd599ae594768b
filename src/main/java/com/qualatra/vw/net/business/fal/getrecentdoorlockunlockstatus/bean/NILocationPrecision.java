/*
 * Holds a location precision as a distance in metres together with a precisionTrueness string.
 */
package com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean;

/**
 * 位置精度
 * 
 */
public class NILocationPrecision
{

    
    /**
     * PrecisionInMeters
     */
    private double precisionInMeters;
    /**
     * PrecisionTrueness
     */
    private String precisionTrueness;
    
    /**
     * 获取PrecisionInMeters
     * @return PrecisionInMeters
     */
    public double getPrecisionInMeters()
    {
        // precisionInMeters is a primitive double, so it reads 0.0 when never set and an unset
        // value cannot be told apart from a real zero.
        return precisionInMeters;
    }
    
    /**
     * 设置precisionInMeters
     * @param precisionInMeters precisionInMeters
     */
    public void setPrecisionInMeters(double precisionInMeters)
    {
        this.precisionInMeters = precisionInMeters;
    }
    
    /**
     * 获取precisionTrueness
     * @return precisionTrueness
     */
    public String getPrecisionTrueness()
    {
        // Returns null until setPrecisionTrueness is called, unlike the metre value, which
        // defaults to 0.0.
        return precisionTrueness;
    }
    
    /**
     * 设置precisionTrueness
     * @param precisionTrueness precisionTrueness
     */
    public void setPrecisionTrueness(String precisionTrueness)
    {
        this.precisionTrueness = precisionTrueness;
    }
    

}
