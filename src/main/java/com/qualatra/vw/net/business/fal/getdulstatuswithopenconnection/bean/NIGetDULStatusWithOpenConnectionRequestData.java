/*
 * Holds the payload for the open-connection status query as seven indexed properties. The
 * transaction id, operation code and OEM are stored here, and the account, TCU, VIN and user
 * values live in the base class. The serializer walks indexes 0 to getPropertyCount minus one,
 * pairing getPropertyInfo's element name with getProperty's value. For example, index 5 names the
 * element vin and returns the base class's VIN, while index 2 yields OEM with the oem field. All
 * three switches must keep this index order.
 */
package com.qualatra.vw.net.business.fal.getdulstatuswithopenconnection.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetDULStatusWithOpenConnectionRequestData extends NIFalBaseRequestData
{

    private String rdluEventTransactionId;

    private String serviceOperationCode;

    private String oem;

    /**
     * The empty body still runs the base class's no-argument constructor implicitly.
     */
    public NIGetDULStatusWithOpenConnectionRequestData()
    {
    }

    /**
     * An index with no case leaves ret at null.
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
        // This count must equal the number of cases in each switch, or indexes would map to null
        // values and unfilled metadata.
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
                // AccountId and tcuId are declared with the integer type, although the setters
                // below receive them as strings.
                setPropertyInfo(propertyInfo, PropertyInfo.INTEGER_CLASS, "AccountId", "http://xmlns.hti.com/RDLUCmd");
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
     * The value is cast to String at every index, so passing a non-String throws
     * ClassCastException; an unknown index is silently ignored.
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

    /**
     * Forwards to the base class's getAccountId, so the upper-case and mixed-case accessors share
     * one value.
     */
    public String getAccountID()
    {
        return this.getAccountId();
    }

    public void setAccountID(String accountID)
    {
        this.setAccountId(accountID);
    }

    public String getRdluEventTransactionId()
    {
        return rdluEventTransactionId;
    }

    public void setRdluEventTransactionId(String rdluEventTransactionId)
    {
        this.rdluEventTransactionId = rdluEventTransactionId;
    }

    public String getServiceOperationCode()
    {
        return serviceOperationCode;
    }

    public void setServiceOperationCode(String serviceOperationCode)
    {
        this.serviceOperationCode = serviceOperationCode;
    }

    public String getOem()
    {
        return oem;
    }

    public void setOem(String oem)
    {
        this.oem = oem;
    }
}
