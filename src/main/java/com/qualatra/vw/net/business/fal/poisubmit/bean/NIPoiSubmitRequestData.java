/*
 * Payload of a POI submit call, serialized as six indexed SOAP properties: route, website, account
 * ID, VIN, tcuid and operation type. Account ID, VIN and tcuid are stored through the inherited
 * accessors. The route element's name is pInfoRoute, and setting it also picks the name of each
 * POI element inside the route. So setPoiSubmitRoute must be called before setpInfoRoute.
 */
package com.qualatra.vw.net.business.fal.poisubmit.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIPoiSubmitRequestData extends NIFalBaseRequestData {

	/**
	 * Element name used for the route property at index 0; also decides the POI element name
	 * through setpInfoRoute.
	 */
	private String pInfoRoute;

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	private String webSite;

	/**
	 * Indexes 0 to 5 give the values in wire order; any other index returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return poiSubmitRoute;
		case 1:
			return webSite;
		case 2:
			return getAccountId();
		case 3:
			return getVin();
		case 4:
			return getTcuid();
		case 5:
			return operationType;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo info) {

		switch (index) {
		case 0:
			// The route's type comes from the live object and its name from pInfoRoute, so both
			// must be set before serialization.
			setPropertyInfo(info, poiSubmitRoute.getClass(), pInfoRoute,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 1:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "WebSite",
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 2:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId",
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 3:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "VIN",
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 4:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "tcuid",
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 5:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "OperationType",
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		}
	}

	/**
	 * Indexes 2 to 4 write through the inherited setters; a value of the wrong type throws
	 * ClassCastException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.poiSubmitRoute = (NIPOISubmitRoute) value;
			break;
		case 1:
			this.webSite = (String) value;
			break;
		case 2:
			setAccountId((String) value);
			break;
		case 3:
			setVin((String) value);
			break;
		case 4:
			setTcuid((String) value);
			break;
		case 5:
			this.operationType = (String) value;
			break;
		}
	}

	private NIPOISubmitRoute poiSubmitRoute;

	public NIPOISubmitRoute getPoiSubmitRoute() {
		return poiSubmitRoute;
	}

	public void setPoiSubmitRoute(NIPOISubmitRoute poiSubmitRoute) {
		this.poiSubmitRoute = poiSubmitRoute;
	}

	public String getpInfoRoute() {
		return pInfoRoute;
	}

	/**
	 * Writes into poiSubmitRoute, so it throws NullPointerException if no route was set first.
	 * Only the exact value "Route" gives "POI"; any other value, including null or "route", gives
	 * "POIV2".
	 */
	public void setpInfoRoute(String pInfoRoute) {
		this.pInfoRoute = pInfoRoute;

		// the element name of each POI depends on the route element name
		if ("Route".equals(pInfoRoute)) {
			this.poiSubmitRoute.setpInfoPoi("POI");
		} else {
			this.poiSubmitRoute.setpInfoPoi("POIV2");
		}

	}

	/**
	 * Sent as the "OperationType" element at index 5.
	 */
	private String operationType;

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

}
