/*
 * Builds a reverse-geocoding GET URL from a longitude and latitude and parses the XML reply into
 * an NIReverseAddressResponse. parse walks pull-parser events one at a time. A start tag records
 * the current tag name and, for adminregion, road, land and poi, creates a new bean. Text events
 * fill top-level fields or the bean that is open. An end tag attaches the finished bean to the
 * response. Any failure while parsing becomes an NIBusinessException with RETURN_PROTOCOL_ERROR.
 */
package com.qualatra.vw.net.business.reverseaddress.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.reverseaddress.bean.NIAdminregion;
import com.qualatra.vw.net.business.reverseaddress.bean.NILand;
import com.qualatra.vw.net.business.reverseaddress.bean.NIPoi;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressRequest;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.net.business.reverseaddress.bean.NIRoad;
import com.qualatra.vw.net.core.common.NILog;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class NIReverseAddressProtocolHandler extends NIXmlBaseProtocolHandler {

	private static final String TAG = NIReverseAddressProtocolHandler.class.getSimpleName();

	@Override
	public String getUrl(NIXmlBaseRequest request) {
		NIReverseAddressRequest reverseAddressRequest = (NIReverseAddressRequest) request;

		// A missing output language is written back into the request as en_US, so the caller's
		// request object changes.
		if (null == reverseAddressRequest.getOutlang()) {
			reverseAddressRequest.setOutlang("en_US");
		}
		// With longitude 121.4 and latitude 31.2 this yields base +
		// "?lng=121.4&lat=31.2&outlang=en_US".
		String url = reverseAddressRequest.getUrl() + "?lng=" + reverseAddressRequest.getLon() + "&lat="
				+ reverseAddressRequest.getLat() + "&outlang=" + reverseAddressRequest.getOutlang();

		return url;
	}

	@Override
	public NIXmlBaseResponse parse(String string) throws NIBusinessException {

		NIReverseAddressResponse response = new NIReverseAddressResponse();

		StringReader reader = null;

		try {
			reader = new StringReader(string);

			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);
			// name of the current tag
			String name = null;
			// last opened road, land or poi element, owner of name/distance/direction
			String parent = null;
			int eventType = xmlPullParser.getEventType();
			NIAdminregion adminregion = null;
			NIRoad road = null;
			NILand land = null;
			NIPoi poi = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// name is cleared on end tags, so text events are matched against the tag
					// still open.
					name = xmlPullParser.getName();
					if ("adminregion".equals(name)) {
						adminregion = new NIAdminregion();
					} else if ("road".equals(name)) {
						road = new NIRoad();
						parent = "road";
					} else if ("land".equals(name)) {
						land = new NILand();
						parent = "land";
					} else if ("poi".equals(name)) {
						poi = new NIPoi();
						parent = "poi";
					}
					break;
				case XmlPullParser.TEXT:
					// Integer.parseInt throws on non-numeric status text, and the catch below
					// turns that into a protocol error.
					if ("status".equals(name)) {
						response.setStatus(Integer.parseInt(xmlPullParser.getText()));
					} else if ("detail".equals(name)) {
						response.setDetail(xmlPullParser.getText());
					} else if ("address".equals(name)) {
						response.setAddress(xmlPullParser.getText());
					} else if ("longdescription".equals(name)) {
						response.setLongdescription(xmlPullParser.getText());
					} else if ("shortdescription".equals(name)) {
						response.setShortdescription(xmlPullParser.getText());
					} else if ("provcode".equals(name)) {
						// These region fields expect an adminregion start tag to have created the
						// bean first; otherwise the resulting exception is reported as a protocol
						// error.
						adminregion.setProvcode(xmlPullParser.getText());
					} else if ("provname".equals(name)) {
						adminregion.setProvname(xmlPullParser.getText());
					} else if ("citycode".equals(name)) {
						adminregion.setCitycode(xmlPullParser.getText());
					} else if ("cityname".equals(name)) {
						adminregion.setCityname(xmlPullParser.getText());
					} else if ("distcode".equals(name)) {
						adminregion.setDistcode(xmlPullParser.getText());
					} else if ("distname".equals(name)) {
						adminregion.setDistname(xmlPullParser.getText());
					} else if ("name".equals(name)) {
						// parent is not reset by end tags, so a name after </road> but before the
						// next road, land or poi start tag still goes to the road bean.
						if ("road".equals(parent)) {
							road.setName(xmlPullParser.getText());
						} else if ("land".equals(parent)) {
							land.setName(xmlPullParser.getText());
						} else if ("poi".equals(parent)) {
							poi.setName(xmlPullParser.getText());
						}
					} else if ("distance".equals(name)) {
						if ("road".equals(parent)) {
							road.setDistance(xmlPullParser.getText());
						} else if ("land".equals(parent)) {
							land.setDistance(xmlPullParser.getText());
						} else if ("poi".equals(parent)) {
							poi.setDistance(xmlPullParser.getText());
						}
					} else if ("lon".equals(name)) {
						// Coordinates are stored only on the land bean, whatever element encloses
						// them.
						land.setLon( xmlPullParser.getText());
					} else if ("lat".equals(name)) {
						land.setLat( xmlPullParser.getText());
					} else if ("direction".equals(name)) {
						// Roads take no direction, so direction text under a road parent is
						// dropped.
						if ("land".equals(parent)) {
							land.setDirection(xmlPullParser.getText());
						} else if ("poi".equals(parent)) {
							poi.setDirection(xmlPullParser.getText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = xmlPullParser.getName();
					// Beans reach the response only when their element closes, so an element
					// without a closing tag is never attached.
					if ("adminregion".equals(name)) {
						response.setAdminregion(adminregion);
					} else if ("road".equals(name)) {
						response.setRoad(road);
					} else if ("land".equals(name)) {
						response.setLand(land);
					} else if ("poi".equals(name)) {
						response.setPoi(poi);
					}
					name = null;
					break;
				default:
					break;
				}
				// The loop advances with next and then reads the event type again, ending at
				// END_DOCUMENT.
				xmlPullParser.next();
				eventType = xmlPullParser.getEventType();
			}

			reader.close();
		} catch (Exception e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		} finally {
			// Closing again in finally covers the exception path, and a second close on a
			// StringReader has no effect.
			if (null != reader) {
				reader.close();
			}
		}

		return response;
	}
}
