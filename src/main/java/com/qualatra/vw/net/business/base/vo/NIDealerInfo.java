/*
 * Holds a dealer's master data and fills it from parsed OpenUI data. The data covers names,
 * contact lists, location, opening hours and partner key. fillOpenUIPData reads each key only when
 * present, except geoPosition. It delegates nested objects to NIDealerAddress, NIDealerPhone,
 * NIDealerWebsite, NIDealerDepartment and NIDealerPartnerKey, each filling itself from its own
 * sub-object. List keys hold arrays whose elements wrap each item under a singular key. Fields the
 * data lacks keep their previous values, which for a new object are null, or 0 for the
 * coordinates.
 */
package com.qualatra.vw.net.business.base.vo;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 经销商信息
 * 
 */
public class NIDealerInfo
{
    /**
     * Id of the dealer - master data key
     */
    private String dealerId;

    /**
     * Legal name of the dealer
     */
    private String legalName;

    /**
     * Trading name of the dealer
     */
    private String tradingName;

    /**
     * Date of foundation of the dealer
     */
    private Date foundationDate;

    /**
     * e-mail address of the dealer
     */
    private String email;

    /**
     * Denotes a region, a state inside a country etc.
     */
    private String region;

    /**
     * Denotes a sub region, a city etc.
     */
    private String area;

    /**
     * Longitude
     */
    private float geoLocationLongitude;

    /**
     * Latitude
     */
    private float geoLocationLatitude;

    /**
     * Type of the geoposition
     */
    private String geoLocationType;

    /**
     * timezone
     */
    private String timeZone;

    /**
     * List of all addresses of the contractor
     */
    private List<NIDealerAddress> addresses;

    /**
     * List of all phone numbers of the contractor
     */
    private List<NIDealerPhone> phones;

    /**
     * List of all websites of the contractor
     */
    private List<NIDealerWebsite> websites;

    /**
     * Hours of operation
     */
    private List<NIDealerDepartment> hoursOfOperation;

    /**
     * 经销商的partnerKey
     */
    private NIDealerPartnerKey partnerKey;

    /**
     * 开始处理后预约要求的时间
     */
    private Date openingTime;

    /**
     * 预约邮箱
     */
    private String appointEmail;

    public String getDealerId()
    {
        return dealerId;
    }

    public void setDealerId(String dealerId)
    {
        this.dealerId = dealerId;
    }

    public String getLegalName()
    {
        return legalName;
    }

    public void setLegalName(String legalName)
    {
        this.legalName = legalName;
    }

    public String getTradingName()
    {
        return tradingName;
    }

    public void setTradingName(String tradingName)
    {
        this.tradingName = tradingName;
    }

    public Date getFoundationDate()
    {
        return foundationDate;
    }

    public void setFoundationDate(Date foundationDate)
    {
        this.foundationDate = foundationDate;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getRegion()
    {
        return region;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public String getArea()
    {
        return area;
    }

    public void setArea(String area)
    {
        this.area = area;
    }

    /**
     * A primitive float, so it reads 0 rather than null when nothing has been filled.
     */
    public float getGeoLocationLongitude()
    {
        return geoLocationLongitude;
    }

    public void setGeoLocationLongitude(float geoLocationLongitude)
    {
        this.geoLocationLongitude = geoLocationLongitude;
    }

    public float getGeoLocationLatitude()
    {
        return geoLocationLatitude;
    }

    public void setGeoLocationLatitude(float geoLocationLatitude)
    {
        this.geoLocationLatitude = geoLocationLatitude;
    }

    public String getGeoLocationType()
    {
        return geoLocationType;
    }

    public void setGeoLocationType(String geoLocationType)
    {
        this.geoLocationType = geoLocationType;
    }

    public String getTimeZone()
    {
        return timeZone;
    }

    public void setTimeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }

    /**
     * Returns the object's own list, so changes made through it change this dealer; it is null
     * until a fill or setter supplies one.
     */
    public List<NIDealerAddress> getAddresses()
    {
        return addresses;
    }

    /**
     * Stores the given list reference itself, and later changes by the caller show up here.
     */
    public void setAddresses(List<NIDealerAddress> addresses)
    {
        this.addresses = addresses;
    }

    public List<NIDealerPhone> getPhones()
    {
        return phones;
    }

    public void setPhones(List<NIDealerPhone> phones)
    {
        this.phones = phones;
    }

    public List<NIDealerWebsite> getWebsites()
    {
        return websites;
    }

    public void setWebsites(List<NIDealerWebsite> websites)
    {
        this.websites = websites;
    }

    public List<NIDealerDepartment> getHoursOfOperation()
    {
        return hoursOfOperation;
    }

    public void setHoursOfOperation(List<NIDealerDepartment> hoursOfOperation)
    {
        this.hoursOfOperation = hoursOfOperation;
    }

    /**
     * Null when the data held no partnerKey object and no setter was called.
     */
    public NIDealerPartnerKey getPartnerKey()
    {
        return partnerKey;
    }

    public void setPartnerKey(NIDealerPartnerKey partnerKey)
    {
        this.partnerKey = partnerKey;
    }

    public Date getOpeningTime()
    {
        return openingTime;
    }

    public void setOpeningTime(Date openingTime)
    {
        this.openingTime = openingTime;
    }

    public String getAppointEmail()
    {
        return appointEmail;
    }

    public void setAppointEmail(String appointEmail)
    {
        this.appointEmail = appointEmail;
    }

    /**
     * 填充经销商信息
     * 
     * @param openUIPData
     *            从openui获得的数据
     * @throws JSONException
     *             JSON异常
     */
    public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException
    {
        // Strings come through two accessors: getString for dealerId, email, timeZone and
        // appointEmail, and getBstr for legalName, tradingName, region and area. A JSONException
        // from any accessor stops the fill, leaving fields assigned before it set and the rest
        // unchanged.
        if (openUIPData.has("dealerId"))
        {
            this.dealerId = openUIPData.getString("dealerId");
        }

        if (openUIPData.has("legalName"))
        {
            this.legalName = openUIPData.getBstr("legalName");
        }

        if (openUIPData.has("tradingName"))
        {
            this.tradingName = openUIPData.getBstr("tradingName");
        }

        if (openUIPData.has("foundationDate"))
        {
            // getTime turns the value into a Date; openingTime below is read the same way.
            this.foundationDate = openUIPData.getTime("foundationDate");
        }

        if (openUIPData.has("email"))
        {
            this.email = openUIPData.getString("email");
        }

        if (openUIPData.has("region"))
        {
            this.region = openUIPData.getBstr("region");
        }

        if (openUIPData.has("area"))
        {
            this.area = openUIPData.getBstr("area");
        }

        // Unlike the other keys, geoPosition is read without a has check, so longitude and
        // latitude are assigned from it on every call. geoLocationType is set only when the nested
        // object contains it, and that object is fetched again with getObject for each of those
        // two steps rather than reusing geoPositionData.
        NIOpenUIPData geoPositionData = openUIPData.getObject("geoPosition");
        this.geoLocationLongitude = geoPositionData.getFloat("geoLocationLongitude");
        this.geoLocationLatitude = geoPositionData.getFloat("geoLocationLatitude");
        if (openUIPData.getObject("geoPosition").has("geoLocationType"))
        {
            this.geoLocationType = openUIPData.getObject("geoPosition").getString("geoLocationType");
        }

        if (openUIPData.has("timeZone"))
        {
            this.timeZone = openUIPData.getString("timeZone");
        }

        // A present key replaces the address list with a new one. Elements are wrappers of the
        // form {"address":{...}}, and those without the key are skipped, so an array of three
        // where one lacks "address" gives two addresses.
        if (openUIPData.has("addresses"))
        {
            this.addresses = new ArrayList<NIDealerAddress>();

            List<NIOpenUIPData> addressList = openUIPData.getList("addresses");

            for (NIOpenUIPData addressData : addressList)
            {
                if (addressData.has("address"))
                {
                    NIDealerAddress address = new NIDealerAddress();
                    address.fillOpenUIPData(addressData.getObject("address"));

                    this.addresses.add(address);
                }
            }

        }

        // Same wrapped-array pattern as addresses, with each element holding its entry under
        // "phone".
        if (openUIPData.has("phones"))
        {
            this.phones = new ArrayList<NIDealerPhone>();

            List<NIOpenUIPData> phoneList = openUIPData.getList("phones");

            for (NIOpenUIPData phoneData : phoneList)
            {
                if (phoneData.has("phone"))
                {
                    NIDealerPhone phone = new NIDealerPhone();
                    phone.fillOpenUIPData(phoneData.getObject("phone"));

                    this.phones.add(phone);
                }
            }

        }

        // Same pattern again, with each element holding its entry under "website".
        if (openUIPData.has("websites"))
        {
            this.websites = new ArrayList<NIDealerWebsite>();

            List<NIOpenUIPData> websiteList = openUIPData.getList("websites");

            for (NIOpenUIPData websiteData : websiteList)
            {
                if (websiteData.has("website"))
                {
                    NIDealerWebsite website = new NIDealerWebsite();
                    website.fillOpenUIPData(websiteData.getObject("website"));

                    this.websites.add(website);
                }
            }

        }

        // Each element holds a "department" object, and every department then fills its own
        // business hours from a further wrapped array, so opening hours come from two nested
        // levels.
        if (openUIPData.has("hoursOfOperation"))
        {
            this.hoursOfOperation = new ArrayList<NIDealerDepartment>();

            List<NIOpenUIPData> hoursOfOperationList = openUIPData.getList("hoursOfOperation");

            for (NIOpenUIPData departmentData : hoursOfOperationList)
            {
                if (departmentData.has("department"))
                {
                    NIDealerDepartment department = new NIDealerDepartment();
                    department.fillOpenUIPData(departmentData.getObject("department"));

                    this.hoursOfOperation.add(department);
                }
            }

        }

        // A fresh partner key object replaces any earlier one whenever the key is present.
        if (openUIPData.has("partnerKey"))
        {
            this.partnerKey = new NIDealerPartnerKey();

            partnerKey.fillOpenUIPData(openUIPData.getObject("partnerKey"));
        }

        // openingTime is converted by getTime like foundationDate.
        if (openUIPData.has("openingTime"))
        {
            this.openingTime = openUIPData.getTime("openingTime");
        }

        if (openUIPData.has("appointEmail"))
        {
            this.appointEmail = openUIPData.getString("appointEmail");
        }
    }
}
