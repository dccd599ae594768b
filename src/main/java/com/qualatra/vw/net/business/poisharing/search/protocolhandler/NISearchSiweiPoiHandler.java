/*
 * Builds the query URL for a keyword POI search and turns the XML reply into a
 * NISearchChargingPoiResponse. getUrl joins the request's base URL and six parameters into one
 * string. parse walks the reply with a pull parser one event at a time. Start tags create fresh
 * holder objects, and text events copy values into the holder chosen by the open tag and the
 * tracked container. End tags attach finished holders to the current poi, each poi to the list,
 * and the list to the response. Any failure during parsing ends in a single protocol-error
 * NIBusinessException.
 */
package com.qualatra.vw.net.business.poisharing.search.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.search.bean.AdminregionModel;
import com.qualatra.vw.net.business.poisharing.search.bean.DGeoModel;
import com.qualatra.vw.net.business.poisharing.search.bean.GeoModel;
import com.qualatra.vw.net.business.poisharing.search.bean.KindModel;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchChargingPoiRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchChargingPoiResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchChargingPoiResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NISearchSiweiPoiHandler extends NIXmlBaseProtocolHandler {
	private final static String TAG = NISearchSiweiPoiHandler.class
			.getSimpleName();

	/**
	 * The request must be a NISearchChargingPoiRequest, or the cast throws ClassCastException.
	 * Values are appended as they are, in a fixed order: for example base U, keyword k, start 0
	 * and pagecap 10 give U?cs_sp=…&keyword=k&area=…&start=0&pagecap=10&radius=….
	 */
	@Override
	public String getUrl(NIXmlBaseRequest request) {

		String url = "";

		NISearchChargingPoiRequest search = (NISearchChargingPoiRequest) request;

		url = url + search.getUrl() + "?";

		url = url + "cs_sp=" + search.getCs_sp() + "&" + "keyword="
				+ search.getKeyword() + "&" + "area=" + search.getArea() + "&"
				+ "start=" + search.getStart() + "&" + "pagecap="
				+ search.getPagecap() + "&" + "radius=" + search.getRadius();

		return url;

	}

	/**
	 * Every holder below is a local variable, so each call parses its reply from scratch into a
	 * new response object.
	 */
	@Override
	public NIXmlBaseResponse parse(String response) throws NIBusinessException {

		NISearchChargingPoiResponse subResponse = new NISearchChargingPoiResponse();

		StringReader sr = null;
		try {

			sr = new StringReader(response);
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(sr);

			// These hold the element being filled. The kind, geo, adminregion and dgeo holders are
			// set to null once attached to poi, and poi is replaced at the next poi start tag
			// after its end tag has added it to the list.
			NISearchChargingPoiResponseData poi = null;
			GeoModel nigeo = null;
			DGeoModel nidgeo = null;
			KindModel nikind = null;
			AdminregionModel niAdminregion = null;
			List<NISearchChargingPoiResponseData> pois = null;
			// Records the container opened most recently (result, pois, poi, kind, geo,
			// adminregion, dgeo). Closing kind or adminregion sets it back to poi. It decides where shared child names go:
			// "name" under poi, kind or adminregion, "code" under kind or adminregion, and "value"
			// under geo or dgeo.
			String currentTaget = null;
			int type = xmlPullParser.getEventType();
			// Set on start tags and cleared after end tags. A TEXT event is therefore dispatched by
			// the name of the tag just opened before it.
			String name = null;
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					name = xmlPullParser.getName();
					if ("result".equals(name)) {
						// The list exists only from the result start tag on, and parse calls
						// setPois only when result closes, so a reply with no result element
						// returns a response whose pois were never set.
						pois = new ArrayList<NISearchChargingPoiResponseData>();
						currentTaget = "result";
					} else if ("pois".equals(name)) {
						currentTaget = "pois";
					} else if ("poi".equals(name)) {
						poi = new NISearchChargingPoiResponseData();
						currentTaget = "poi";
					} else if ("kind".equals(name)) {
						currentTaget = "kind";
						nikind = new KindModel();
					} else if ("geo".equals(name)) {
						currentTaget = "geo";
						nigeo = new GeoModel();
					} else if ("adminregion".equals(name)) {
						niAdminregion = new AdminregionModel();
						currentTaget = "adminregion";
					} else if ("dgeo".equals(name)) {
						currentTaget = "dgeo";
						nidgeo = new DGeoModel();
					}

					break;
				case XmlPullParser.END_TAG:
					name = xmlPullParser.getName();
					if ("result".equals(name)) {
						subResponse.setPois(pois);
					} else if ("poi".equals(name)) {
						pois.add(poi);
					} else if ("kind".equals(name)) {
						// Each child holder is attached to the poi that is open at the child's end
						// tag, so a kind, geo, adminregion or dgeo must close inside its poi.
						poi.setKind(nikind);
						nikind = null;
						currentTaget = "poi";
					} else if ("geo".equals(name)) {
						poi.setGeo(nigeo);
						nigeo = null;
					} else if ("adminregion".equals(name)) {
						poi.setAdminregion(niAdminregion);
						niAdminregion = null;
						currentTaget = "poi";
					} else if ("dgeo".equals(name)) {
						poi.setDgeo(nidgeo);
						nidgeo = null;
					}
					// Clearing name makes text that follows an end tag, such as whitespace between
					// elements, match no branch in the TEXT case.
					name = null;

					break;
				case XmlPullParser.TEXT:
					// Numeric fields are parsed strictly: text 42 becomes 42, while surrounding
					// spaces or any text that is not a plain decimal number throw
					// NumberFormatException, which the catch turns into the protocol error.
					if ("status".equals(name)) {
						subResponse.setStatus(Integer.parseInt(xmlPullParser
								.getText()));
					} else if ("total".equals(name)) {
						subResponse.setTotal(Integer.parseInt(xmlPullParser
								.getText()));
					} else if ("time".equals(name)) {
						subResponse.setTime(Long.parseLong(xmlPullParser
								.getText()));
					} else if ("id".equals(name)) {
						poi.setId(xmlPullParser.getText());
					} else if ("name".equals(name)) {
						if ("poi".equals(currentTaget)) {
							poi.setName(xmlPullParser.getText());
						} else if ("kind".equals(currentTaget)) {
							nikind.setName(xmlPullParser.getText());
						} else if ("adminregion".equals(currentTaget)) {
							niAdminregion.setName(xmlPullParser.getText());
						}
					} else if ("py".equals(name)) {
						poi.setPy(xmlPullParser.getText());
					} else if ("code".equals(name)) {
						if ("kind".equals(currentTaget)) {
							nikind.setCode(xmlPullParser.getText());
						} else if ("adminregion".equals(currentTaget)) {
							niAdminregion.setCode(xmlPullParser.getText());
						}
					} else if ("pname".equals(name)) {
						nikind.setPname(xmlPullParser.getText());
					} else if ("sname".equals(name)) {
						nikind.setSname(xmlPullParser.getText());
					} else if ("type".equals(name)) {
						nigeo.setType(Integer.parseInt(xmlPullParser.getText()));
					} else if ("value".equals(name)) {

						if ("geo".equals(currentTaget)) {
							nigeo.setValuel(xmlPullParser.getText());
						} else if ("dgeo".equals(currentTaget)) {
							nidgeo.setValue(xmlPullParser.getText());
						}

					} else if ("proadcode".equals(name)) {
						niAdminregion.setProadcode(xmlPullParser.getText());
					} else if ("proadname".equals(name)) {
						niAdminregion.setProadname(xmlPullParser.getText());
					} else if ("citycode".equals(name)) {
						niAdminregion.setCitycode(xmlPullParser.getText());
					} else if ("cityname".equals(name)) {
						niAdminregion.setCityname(xmlPullParser.getText());
					} else if ("rpst".equals(name)) {
						poi.setRpst(xmlPullParser.getText());
					} else if ("foodname".equals(name)) {
						poi.setFoodname(xmlPullParser.getText());
					} else if ("charging_sp".equals(name)) {
						poi.setCharging_sp(xmlPullParser.getText());
					} else if ("address".equals(name)) {
						poi.setAddress(xmlPullParser.getText());
					}
					break;
				}
				// next() moves one event ahead and getEventType reads it again, so the loop ends
				// once END_DOCUMENT is reached.
				xmlPullParser.next();
				type = xmlPullParser.getEventType();
			}
			return subResponse;

		} catch (Exception e) {

			// Any exception from reading, parsing or filling the beans lands here. It is logged
			// with its stack trace and replaced by a NIBusinessException carrying
			// RETURN_PROTOCOL_ERROR, and e itself is not passed on to it.
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					"\u5e94\u7b54\u4e0d\u7b26\u5408\u534f\u8bae\u683c\u5f0f");
		} finally {
			// The reader is closed on success and on failure alike; sr is still null only if
			// creating the reader failed.
			if (sr != null) {
				sr.close();
			}
		}

	}

}
