package com.qualatra.nimap.core;

import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

/**
 * A point of interest on the map's POI layer: where it is, what its info bar shows, and how it
 * answers touches. Subclasses draw the POI itself; this class draws its back area (for example
 * the accuracy circle) and its info bar.
 */
public class NIPoi {
	public String id;
	public String pubId;
	public String title;
	public String describe;
	/** Icon shown in the info bar. */
	public NIImage icon;
	public WGS84 wgs84Pos = new WGS84();
	/** Offset from the screen centre, set by the layer before each draw. */
	public MapOffset screenOffset = new MapOffset();
	/** Extra shift of the image while it is moved. */
	public MapOffset moveOffset = new MapOffset();
	/** Where the POI was last drawn; touches inside it hit the POI. */
	public CGRect clickRect = new CGRect();
	public NIPoiInfoBar infoBar;
	public NIPoiExArea backArea;
	public NIPOILayer poiLayer;
	public float angle;

	public boolean isShow = true;
	public boolean isEnable = true;
	public boolean isEnableOfInfoBar = true;
	public boolean isShowInfoBar;
	public boolean isShowInfoButton = true;
	public boolean isAutoGetLocation;
	public boolean isAnimationEnd = true;
	/** Whether a long press (event 3) may drag the POI to another place. */
	public boolean isMove;

	private NILocationData locationData;

	public NIPoi(String id) {
		this.id = id;
	}

	public void setImage(NIImage image) {
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	/** The address found for the POI's place, or null until the reverse-geocoding service answered. */
	public NILocationData getLocationData() {
		return locationData;
	}

	public void draw(Canvas canvas, Point geoPoint, CGRect bound) {
		if (backArea != null) {
			backArea.draw(canvas, geoPoint, bound);
		}
	}

	public void draw(GL10 gl, Point geoPoint, CGRect bound) {
		if (backArea != null) {
			backArea.draw(gl, geoPoint, bound);
		}
	}

	public void drawInfoBar(Canvas canvas, Point geoPoint, CGRect bound) {
		if (isShowInfoBar && infoBar != null) {
			infoBar.draw(canvas, geoPoint, bound);
		}
	}

	public void drawInfoBar(GL10 gl, Point geoPoint, CGRect bound) {
		if (isEnableOfInfoBar && isShowInfoBar && infoBar != null) {
			infoBar.draw(gl, geoPoint, bound);
		}
	}

	public boolean isOpenInfoBar() {
		return isShowInfoBar;
	}

	public void openInfoBar() {
		isShowInfoBar = isEnableOfInfoBar;
	}

	public void closeInfoBar() {
		isShowInfoBar = false;
	}

	/**
	 * Event 0 is a tap: an open info bar gets it first; a tap on the POI toggles its info bar and
	 * tells the layer's delegate. Any event inside the POI is taken, except a long press (3, which
	 * starts a move) on a POI that may not move.
	 */
	public boolean touchEvent(int event, Point point) {
		if (event == 3 && !isMove) {
			return false;
		}
		if (isShowInfoBar && infoBar != null && infoBar.touchEvent(event, point)) {
			return true;
		}
		if (!NIUtils.rectContainsPoint(clickRect, point)) {
			return false;
		}
		if (event == 0) {
			if (isShowInfoBar) {
				closeInfoBar();
			} else {
				openInfoBar();
			}
			if (poiLayer != null && poiLayer.delegate != null) {
				poiLayer.delegate.onClickPoi(this);
			}
		}
		return true;
	}

	public void beginMove() {
		closeInfoBar();
	}

	public void endMove() {
		moveOffset = new MapOffset();
	}

	public void startAddAnimation() {
		isAnimationEnd = true;
	}

	/** Asks the reverse-geocoding service for the address at the POI; it answers in onFinishLocationData. */
	public void getLocationAddress() {
		NILocationService service = new NILocationService();
		service.delegate = this;
		service.requestLocationData(wgs84Pos);
	}

	public void onFinishLocationData(NILocationData data) {
		if (data != null) {
			locationData = data;
			describe = data.getLocationAddress();
			if (poiLayer != null && poiLayer.mMapView != null) {
				poiLayer.mMapView.refresh();
			}
		}
	}

	public void clear() {
		if (infoBar != null) {
			infoBar.clear();
		}
	}
}
