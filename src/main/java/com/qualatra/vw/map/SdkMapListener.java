package com.qualatra.vw.map;

/**
 * Told when the user taps a POI on the map or the info bar above it, or drags a POI to another place.
 */
public interface SdkMapListener {
	void onClickInfoBar(PoiInfo poiInfo);

	void onClickPoi(PoiInfo poiInfo);

	void onChangePosition(PoiInfo poiInfo);
}
