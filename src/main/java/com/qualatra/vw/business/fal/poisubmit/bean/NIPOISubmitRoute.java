/*
 * Exposes a list of NIPOI entries to ksoap2 as a KvmSerializable, with one property per list item.
 * Every item is sent as an element whose name is pInfoPoi ("POI" or "POIV2"), in the POI-submit
 * header namespace.
 */
package com.qualatra.vw.business.fal.poisubmit.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;

import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class NIPOISubmitRoute implements KvmSerializable {
    private List<NIPOI>poiList;
    private String pInfoPoi;//"POI" or "POIV2"
    
    @Override
    public Object getProperty(int index)
    {
       // poiList must be set before serialization. A null list throws NullPointerException, and an
       // index past the end throws IndexOutOfBoundsException.
       return poiList.get(index);
    }

    @Override
    public int getPropertyCount()
    {
        return poiList.size();
    }

    /**
     * The same type, name and namespace apply to every index, so all entries share one element
     * name.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo)
    {
        propertyInfo.type = NIPOI.class;
        propertyInfo.name = pInfoPoi;
        propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_HEADER_SOAP_NAMESPACE;

    }

    @Override
    public void setProperty(int index, Object value)
    {
        // List.add inserts at index and shifts later entries right, so this grows the list instead
        // of replacing an entry.
        poiList.add(index, (NIPOI) value);

    }

    

    public List<NIPOI> getPoiList()
    {
        return poiList;
    }

    public void setPoiList(List<NIPOI> poiList)
    {
        this.poiList = poiList;
    }

    public String getpInfoPoi()
    {
        return pInfoPoi;
    }

    public void setpInfoPoi(String pInfoPoi)
    {
        this.pInfoPoi = pInfoPoi;
    }
    
    
}
