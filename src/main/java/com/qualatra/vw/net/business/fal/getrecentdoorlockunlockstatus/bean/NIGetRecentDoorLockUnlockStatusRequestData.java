/*
 * Exposes the four request values of the door lock status call (account id, tcuId, vin and user
 * id) to the SOAP serializer through index-based access. The same index picks the value in
 * getProperty, the element name and namespace in getPropertyInfo, and the setter in setProperty.
 * getPropertyCount bounds the indexes, so all four methods must be changed together when a field
 * is added or reordered. The values themselves live in inherited fields reached through inherited
 * accessors.
 */
package com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * APP锁的状态请求的服务数据类
 */
public class NIGetRecentDoorLockUnlockStatusRequestData extends NIFalBaseRequestData
{

    /**
     * 按索引获取属性值
     * 
     * @return 属性值
     */
    @Override
    public Object getProperty(int index)
    {

        // An index outside 0 to 3 matches no case and returns null.
        Object object = null;

        switch (index)
        {
            case 0:
                object = getAccountID();
                break;

            case 1:
                object = getTcuid();
                break;

            case 2:
                object = getVin();
                break;

            case 3:
                object = getUserId();
                break;

        }
        return object;

    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled in the three switches, which is four.
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo)
    {
        // Each value is described as a string element in the same namespace. The element names
        // AccountId and UserId are capitalised while tcuId and vin are not, and they are sent
        // exactly as written. An index outside 0 to 3 leaves propertyInfo untouched.
        switch (index)
        {

            case 0:

                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "AccountId",
                    "http://xmlns.hti.com/RDLUCmd");

                break;

            case 1:

                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "tcuId",
                    "http://xmlns.hti.com/RDLUCmd");

                break;

            case 2:

                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "vin",
                    "http://xmlns.hti.com/RDLUCmd");

                break;

            case 3:

                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "UserId",
                    "http://xmlns.hti.com/RDLUCmd");

                break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Each value is cast to String, so a value of another type raises ClassCastException; an
        // index outside 0 to 3 is ignored.
        switch (index) 
        {
            case 0:
                setAccountID((String)value);
                break;
            case 1:
                setTcuid((String)value);
                break;
            case 2:
                setVin((String)value);
                break;
            case 3:
                setUserId((String)value);
                break;
        }
    }
    
    /**
     * getAccountID and setAccountID only forward to the inherited getAccountId and setAccountId,
     * so both spellings read and write one value.
     */
    public String getAccountID()
    {
        return getAccountId();
    }

    /**
     * 设置accountID
     * 
     * @param accountID accountID
     */
    public void setAccountID(String accountID)
    {
        setAccountId(accountID);
    }
}
