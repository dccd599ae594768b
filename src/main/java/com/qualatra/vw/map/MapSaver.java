package com.qualatra.vw.map;

import android.content.Context;

import com.qualatra.nimap.core.WGS84;

import java.util.ArrayList;

/**
 * Keeps what one screen showed on the shared map (its POIs, centre and zoom) while another
 * screen uses the map, and puts it back. The car's own POIs (CDP, LPP) are rebuilt by the map
 * manager itself, so they are not kept here.
 */
public class MapSaver {
	private static final String CDP_ID = "CDPID";
	private static final String LPP_ID = "LPPID";

	public ArrayList<PoiInfo> poilist = new ArrayList<PoiInfo>();
	private WGS84 center;
	private int zoom = -1;

	public void saveMapStatus(SdkMapManager mapManager) {
		poilist = new ArrayList<PoiInfo>();
		ArrayList<PoiInfo> shown = mapManager.getPoiInfoList();
		if (shown != null) {
			for (PoiInfo info : shown) {
				if (!CDP_ID.equals(info.poiId) && !LPP_ID.equals(info.poiId)) {
					poilist.add(info);
				}
			}
		}
		center = mapManager.getMapCenter();
		zoom = mapManager.getZoom();
	}

	public void resumeMapStatus(SdkMapManager mapManager) {
		mapManager.clearPois();
		if (!poilist.isEmpty()) {
			mapManager.addPois(new ArrayList<PoiInfo>(poilist));
		}
		resumeView(mapManager);
	}

	/** Puts back the centre and zoom with only the car's own POIs on the map. */
	public void resumeMapStatusOnlyWithCdpLpp(Context context, SdkMapManager mapManager) {
		mapManager.clearPois();
		resumeView(mapManager);
	}

	private void resumeView(SdkMapManager mapManager) {
		if (zoom >= 0) {
			mapManager.setZoom(zoom);
		}
		if (center != null) {
			mapManager.moveTo(center);
		}
	}
}
