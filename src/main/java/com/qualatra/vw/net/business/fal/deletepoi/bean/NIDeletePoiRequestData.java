/*
 * Exposes a list of row ids plus four account fields as indexed properties for SOAP serialization.
 * With n row ids, indexes 0 to n−1 map to the ids in list order, and n to n+3 map to AccountId,
 * VIN, tcuid and UserId. Every property method reads n fresh from the list on each call, so the
 * list must be set before serialization and keep its size while serialization runs.
 */
package com.qualatra.vw.net.business.fal.deletepoi.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.List;
import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIDeletePoiRequestData extends NIFalBaseRequestData {

    /**
     * Null until setRowIdArrayList is called, and every property method calls size() on it, so it
     * must be set first.
     */
    private List<String> rowIdArrayList;
    @Override
    public Object getProperty(final int index) {
        int idCount = rowIdArrayList.size();
        if (index < idCount) {
            return rowIdArrayList.get(index);
        }
        else {
            // With three row ids, index 3 yields the account id and index 6 the user id. Index 7
            // or higher matches no case and falls through to null.
            switch (index - idCount) {
                case 0:
                    return getAccountId();
                case 1:
                    return getVin();
                case 2:
                    return getTcuid();
                case 3:
                    return getUserId();
            }
        }

        return null;
    }

    @Override
    public int getPropertyCount() {
        int idCount = rowIdArrayList.size();

        // The four fixed fields follow the ids, so two ids give six properties and an empty list
        // gives four.
        return idCount + 4;
    }

    @Override
    public void getPropertyInfo(final int index,
            final Map<?, ?> properties, final PropertyInfo info) {
        int idCount = rowIdArrayList.size();
        if (index < idCount){
            // Each row id gets the same element name rowId, so the ids go out as repeated elements
            // under one name.
            setPropertyInfo(info, PropertyInfo.STRING_CLASS, "rowId", "http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
        }
        else {
            switch (index - idCount) {
                case 0:
                    setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId", "http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
                    break;
                case 1:
                    setPropertyInfo(info, PropertyInfo.STRING_CLASS, "VIN", "http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
                    break;
                case 2:
                    setPropertyInfo(info, PropertyInfo.STRING_CLASS, "tcuid", "http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
                    break;
                case 3:
                    setPropertyInfo(info, PropertyInfo.STRING_CLASS, "UserId", "http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
                    break;
            }
        }
    }

    @Override
    public void setProperty(final int index, final Object value) {
        // Uses the same index layout as getProperty. Values are cast to String, so a non-String
        // value throws ClassCastException, and indexes past n+3 are ignored.
        int idCount = rowIdArrayList.size();
        if (index < idCount) {
            for (int i=0; i < idCount; i++) {
                rowIdArrayList.set(index, (String)value);
            }
        }
        else {
            switch (index - idCount) {
                case 0:
                    setAccountId((String)value);
                    break;
                case 1:
                    setVin((String)value);
                    break;
                case 2:
                    setTcuid((String)value);
                    break;
                case 3:
                    setUserId((String)value);
                    break;
            }
        }
    }

    public List<String> getRowIdArrayList() {
        return rowIdArrayList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it change what gets
     * serialized.
     */
    public void setRowIdArrayList(List<String> rowIdArrayList) {
        this.rowIdArrayList = rowIdArrayList;
    }

}
