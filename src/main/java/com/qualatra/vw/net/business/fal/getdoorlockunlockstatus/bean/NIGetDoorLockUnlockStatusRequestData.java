/*
 * Holds the payload for the door lock/unlock status query as a serializable object. Its three
 * string fields, plus the account, TCU, VIN and user values kept by the base class, are exposed as
 * seven indexed properties. A serializer reads getPropertyCount, then for each index 0–6 takes the
 * element name, type and namespace from getPropertyInfo and the value from getProperty, and
 * setProperty writes the same indexes back. The three switches must keep one shared index order,
 * since the index alone links a value to its element name.
 */
package com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetDoorLockUnlockStatusRequestData extends NIFalBaseRequestData
{

    private String rdluEventTransactionId;

    private String serviceOperationCode;

    private String oem;

    public String getServiceOperationCode()
    {
        return serviceOperationCode;
    }

    public void setServiceOperationCode(String serviceOperationCode)
    {
        this.serviceOperationCode = serviceOperationCode;
    }

    public NIGetDoorLockUnlockStatusRequestData()
    {
        super();
    }

    /**
     * Any index outside 0–6 matches no case and returns null.
     */
    @Override
    public Object getProperty(int index)
    {
        Object ret = null;

        switch (index)
        {
            case 0:
                ret = rdluEventTransactionId;
                break;
            case 1:
                ret = serviceOperationCode;
                break;
            case 2:
                ret = oem;
                break;
            case 3:
                // Index 3 goes through the getAccountID wrapper, which reads the base class's
                // account id.
                ret = this.getAccountID();
                break;
            case 4:
                ret = this.getTcuid();
                break;
            case 5:
                ret = this.getVin();
                break;
            case 6:
                ret = this.getUserId();
                break;
        }

        return ret;
    }

    @Override
    public int getPropertyCount()
    {
        // This count must match the cases in the three switches; extra indexes would yield null
        // values and an untouched PropertyInfo.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo)
    {
        switch (index)
        {
            case 0:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "RDLUEventTransactionId",
                        "http://xmlns.hti.com/RDLUCmd");
                break;
            case 1:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "serviceOperationCode",
                        "http://xmlns.hti.com/RDLUCmd");
                break;
            case 2:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "OEM", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 3:
                // Index 3 sets the PropertyInfo fields directly instead of calling
                // setPropertyInfo, giving AccountId the integer type and the RDLUCmd namespace.
                // The sibling data class uses setPropertyInfo for the same index.
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "AccountId";
                propertyInfo.namespace = "http://xmlns.hti.com/RDLUCmd";
                break;
            case 4:
                setPropertyInfo(propertyInfo, PropertyInfo.INTEGER_CLASS, "tcuId", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 5:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "vin", "http://xmlns.hti.com/RDLUCmd");
                break;
            case 6:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "UserId", "http://xmlns.hti.com/RDLUCmd");
                break;
        }
    }

    /**
     * Every value is cast to String, so a non-String value throws ClassCastException; indexes
     * outside 0–6 are ignored.
     */
    @Override
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                rdluEventTransactionId = (String) value;
                break;
            case 1:
                serviceOperationCode = (String) value;
                break;
            case 2:
                oem = (String) value;
                break;
            case 3:
                this.setAccountID((String) value);
                break;
            case 4:
                this.setTcuid((String) value);
                break;
            case 5:
                this.setVin((String) value);
                break;
            case 6:
                this.setUserId((String) value);
                break;
        }
    }

    public String getRdluEventTransactionId()
    {
        return rdluEventTransactionId;
    }

    public void setRdluEventTransactionId(String rdluEventTransactionId)
    {
        this.rdluEventTransactionId = rdluEventTransactionId;
    }

    public String getOem()
    {
        return oem;
    }

    public void setOem(String oem)
    {
        this.oem = oem;
    }

    /**
     * The upper-case ID pair forwards to the base class's getAccountId and setAccountId, so both
     * spellings read and write one value.
     */
    public String getAccountID()
    {
        return this.getAccountId();
    }

    public void setAccountID(String accountID)
    {
        this.setAccountId(accountID);
    }
}
