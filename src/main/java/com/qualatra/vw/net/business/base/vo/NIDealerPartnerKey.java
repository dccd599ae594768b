/*
 * Holds a dealer's partner key, made of brand, country and partner number, filled from the
 * "partnerKey" object of parsed OpenUI data. fillOpenUIPData copies each of the three keys only
 * when present, reading brand and country with getBstr and partnerNumber with getString.
 */
package com.qualatra.vw.net.business.base.vo;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;

import org.json.JSONException;

public class NIDealerPartnerKey
{
    /**
     * 品牌
     */
    private String brand;

    /**
     * 国家
     */
    private String country;

    /**
     * 合作伙伴编号
     */
    private String partnerNumber;

    public String getBrand()
    {
        return brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getPartnerNumber()
    {
        return partnerNumber;
    }

    public void setPartnerNumber(String partnerNumber)
    {
        this.partnerNumber = partnerNumber;
    }

    /**
     * 填充经销商的partnerKey信息
     * 
     * @param openUIPData
     *            从openui获得的数据
     * @throws JSONException
     *             JSON异常
     */
    public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException
    {
        // Absent keys keep their current values. A JSONException from an accessor ends the fill
        // midway, leaving the fields assigned before it set.
        if (openUIPData.has("brand"))
        {
            this.brand = openUIPData.getBstr("brand");
        }

        if (openUIPData.has("country"))
        {
            this.country = openUIPData.getBstr("country");
        }

        if (openUIPData.has("partnerNumber"))
        {
            this.partnerNumber = openUIPData.getString("partnerNumber");
        }
    }
}
