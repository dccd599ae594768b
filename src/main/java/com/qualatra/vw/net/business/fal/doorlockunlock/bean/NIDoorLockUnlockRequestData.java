/*
 * Serialises the door lock/unlock payload as eight properties that the SOAP library reads by
 * index, mixing the inherited account, TCU and VIN values with this class's own fields.
 * getPropertyCount, getPropertyInfo, getProperty and setProperty must agree on one index order
 * (account, courtesy flag, door type, mode, time to unlock, TCU id, TCU type, VIN), which is also
 * the element order written on the wire.
 */
package com.qualatra.vw.net.business.fal.doorlockunlock.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIDoorLockUnlockRequestData extends NIFalBaseRequestData{
    
    private String courtesyCallFlag;
    private String doorTypeParam;
    private String mode;
    /**
     * Kept as a primitive, so it is never null and is sent as 0 until set.
     */
    private int timeToUnlock;
    private String tcuType;

    public Object getProperty(int index)
    {
        switch(index)
        {
            // Index 4 boxes timeToUnlock into an Integer; indexes outside 0 to 7 fall through to
            // null.
            case 0 : return getAccountId();
            case 1 : return courtesyCallFlag;
            case 2 : return doorTypeParam;
            case 3 : return mode;
            case 4 : return timeToUnlock;
            case 5 : return getTcuid();
            case 6 : return tcuType;
            case 7 : return getVin();
            default : break;
        }

        return null;
    }

    public int getPropertyCount()
    {
        // Must match the eight cases of each switch; a smaller count drops trailing elements such
        // as vin without any error.
        return 8;
    }

    /**
     * The properties map is ignored, and an unknown index leaves propertyInfo unchanged.
     */
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo)
    {
        switch(index){
        
            case 0 :
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "AccountId", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 1 :
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "courtesyCallFlag", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 2 :
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "doorTypeParam", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 3 :
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "mode", "http://xmlns.hti.com/RDLUCmd");
                break;
            // The only integer-typed element; its type must stay in step with the Integer cast in
            // setProperty.
            case 4 :
                setPropertyInfo(propertyInfo, PropertyInfo.INTEGER_CLASS, "timeToUnlock", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 5 :
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "tcuId", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 6 :
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "tcuType", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 7 :
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "vin", "http://xmlns.hti.com/RDLUCmd");
                break;
            default : break;
        
        }
    }

    public void setProperty(int index, Object value)
    {
        switch(index)
        {
            case 0 : setAccountId((String) value);break;
            case 1 : this.courtesyCallFlag = (String) value; break;
            case 2 : this.doorTypeParam = (String) value; break;
            case 3 : this.mode = (String) value; break;
            // Unboxing throws NullPointerException on null and ClassCastException on a string,
            // unlike the string cases, which accept null.
            case 4 : this.timeToUnlock = (Integer)value; break;
            case 5 : setTcuid((String) value);break;
            case 6 : this.tcuType = (String) value; break;
            case 7 : setVin((String) value);break;
            default : break;
        }
    }

    public String getCourtesyCallFlag()
    {
        return courtesyCallFlag;
    }

    public void setCourtesyCallFlag(String courtesyCallFlag)
    {
        this.courtesyCallFlag = courtesyCallFlag;
    }

    public String getDoorTypeParam()
    {
        return doorTypeParam;
    }

    public void setDoorTypeParam(String doorTypeParam)
    {
        this.doorTypeParam = doorTypeParam;
    }

    public String getMode()
    {
        return mode;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public int getTimeToUnlock()
    {
        return timeToUnlock;
    }

    public void setTimeToUnlock(int timeToUnlock)
    {
        this.timeToUnlock = timeToUnlock;
    }

    public String getTcuType()
    {
        return tcuType;
    }

    public void setTcuType(String tcuType)
    {
        this.tcuType = tcuType;
    }

}
