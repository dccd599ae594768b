/*
 * Builds geocoding requests and passes them to the shared TSP service singleton: requestLngLat
 * runs an address search, requestAddress a reverse lookup of a coordinate pair. Replies go to the
 * caller's listener; on empty input no request is made and the listener is not called here. The
 * constructor ignores its context, so instances keep no state.
 */
package de.tellero.carnet.oldapp.bo.poi;

import android.content.Context;

import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NISearchAddressRequest;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressRequest;

import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

/**
 * request geoinfo.
 * 
 * 
 */
@SuppressWarnings("unused")
public class RequestGeoinfoManager {
	
	public RequestGeoinfoManager(Context inActivity) {
		super();
	
	}
	
/**
	 * request lng lat.
	 * 
	 * @param address
	 * @param lngLatCallback
	 */
	public void requestLngLat(final String address, final NetBaseListener lngLatCallback) {
		
		if (!OldCommonUtils.isEmpty(address)) {
			NISearchAddressRequest tempRequest = new NISearchAddressRequest();
			tempRequest.setAddr(address);
			tempRequest.setCode("gbk");
			NIVWTspService.getInstance().searchAddress(tempRequest, lngLatCallback);
		}
	}

	/**
	 * requestAddress
	 * @param lng
	 * @param lat
	 * @param addressCallBack
	 */
	public void requestAddress(final String lng, final String lat, final NetBaseListener addressCallBack) {
		if (!OldCommonUtils.isEmpty(lng) && !OldCommonUtils.isEmpty(lat)) {
			NIReverseAddressRequest request = new NIReverseAddressRequest();
			request.setLat(lat);
			// Callers pass longitude first, so lng fills the lon field and lat the lat field.
			request.setLon(lng);
			// The output language is fixed here and does not follow the device locale.
			request.setOutlang("zh_CN");
			NIVWTspService.getInstance().reverseAddress(request, addressCallBack);
		}
	}
}
