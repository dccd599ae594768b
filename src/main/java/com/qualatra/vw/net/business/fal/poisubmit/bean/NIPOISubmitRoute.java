/*
 * Serializes a list of NIPOI objects as repeated child elements, one property per list entry. The
 * element name comes from pInfoPoi, which NIPoiSubmitRequestData.setpInfoRoute sets to "POI" or
 * "POIV2". poiList must be set before serialization, because the count and values read it
 * directly.
 */
package com.qualatra.vw.net.business.fal.poisubmit.bean;

import java.util.Hashtable;
import java.util.List;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NIPOISubmitRoute implements KvmSerializable {

	private List<NIPOI> poiList;

	private String pInfoPoi;

	@Override
	public Object getProperty(int index) {

		// Index equals list position; an index outside the list throws IndexOutOfBoundsException.
		return poiList.get(index);
	}

	@Override
	public int getPropertyCount() {

		return poiList.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		propertyInfo.type = NIPOI.class;
		propertyInfo.name = pInfoPoi;
		propertyInfo.namespace = "http://xmlns.vendor.example/Gateway/Core/Route/V1";

	}

	@Override
	public void setProperty(int index, Object value) {
		// Inserts at the index, shifting later entries, rather than replacing the entry already
		// there.
		poiList.add(index, (NIPOI) value);

	}

	public List<NIPOI> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<NIPOI> poiList) {
		this.poiList = poiList;
	}

	public String getpInfoPoi() {
		return pInfoPoi;
	}

	public void setpInfoPoi(String pInfoPoi) {
		this.pInfoPoi = pInfoPoi;
	}

}
