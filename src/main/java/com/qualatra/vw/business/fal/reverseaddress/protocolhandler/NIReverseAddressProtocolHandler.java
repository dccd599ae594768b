/*
 * Builds the signed query URL for a reverse address lookup and turns the XML reply into an
 * NIReverseAddressResponse. getUrl joins the request's coordinates and options into a query
 * string, derives an SHA-1 based key over it and prefixes the request URL. parse walks the reply
 * with a pull parser, collecting obj entries, each with its own addresscomponent entries, into the
 * response.
 */
package com.qualatra.vw.business.fal.reverseaddress.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.fal.reverseaddress.bean.NIReverseAddressRequest;
import com.qualatra.vw.business.fal.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.business.fal.searchaddress.bean.NIAddressComponent;
import com.qualatra.vw.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.core.util.NICodecUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NIReverseAddressProtocolHandler extends
		NIXmlBaseProtocolHandler {

	@Override
	public String getUrl(NIXmlBaseRequest request) throws NIBusinessException {
		NIReverseAddressRequest reverseAddressRequest = (NIReverseAddressRequest) request;
		StringBuilder buffer = new StringBuilder();
		buffer.append("lng=");
		buffer.append(reverseAddressRequest.getLon());
		buffer.append("&lat=");
		buffer.append(reverseAddressRequest.getLat());
		// Optional detail and output parameters are left out when null, so they also drop out of
		// the string the key is computed over.
		if (reverseAddressRequest.getDetail() != null) {
			buffer.append("&detail=");
			buffer.append(reverseAddressRequest.getDetail());
		}
		if (reverseAddressRequest.getOutput() != null) {
			buffer.append("&output=");
			buffer.append(reverseAddressRequest.getOutput());
		}
		buffer.append("&userid=");
		buffer.append(reverseAddressRequest.getUserid());
		// build key
		String rgc = buffer.toString();
		// The key covers exactly the query built so far, before the base URL and the key itself;
		// e.g. lon 116.3, lat 39.9, detail null, output xml, userid u1 gives
		// lng=116.3&lat=39.9&output=xml&userid=u1. Any change to parameter order or spelling
		// changes the key.
		String key = NICodecUtils.convertString(NICodecUtils.encryptBySha1(
				rgc,
				NICodecUtils
						.decodeByBase64("bmF2aW5mb0F1S1ZvbGtzd2FnZW5oYmV4")));

		// The builder is reused: cleared, then filled with the URL, a question mark, the same
		// query and the key as the last parameter.
		buffer.delete(0, buffer.length());
		buffer.append(reverseAddressRequest.getUrl());
		buffer.append("?");
		buffer.append(rgc);
		buffer.append("&key=");
		buffer.append(key);

		return buffer.toString();
	}

	@Override
	public NIXmlBaseResponse parse(String strResult) throws NIBusinessException {
		NIReverseAddressResponse response = new NIReverseAddressResponse();
		StringReader stringReader = null;
		try {
			stringReader = new StringReader(strResult);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringReader);

			int eventType = parser.getEventType();
			// Holds the tag whose text comes next; TEXT events are routed to fields by it.
			String name = null;

			List<NIResultObj> objList = null;
			NIResultObj resultObj = null;

			List<NIAddressComponent> addressComponentList = null;
			NIAddressComponent addressComponent = null;

			// Records whether an obj or an addresscomponent start tag was seen last, so a name
			// element goes to the result or to the component.
			String nameParent = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// objList is created at the first obj only; each obj start makes a fresh
					// NIResultObj that the following fields fill.
					if ("obj".equals(name)) {
						nameParent = name;
						if (objList == null) {
							objList = new ArrayList<NIResultObj>();
						}
						resultObj = new NIResultObj();
					} else if ("addresscomponent".equals(name)) {
						nameParent = name;
						if (addressComponentList == null) {
							addressComponentList = new ArrayList<NIAddressComponent>();
						}
						addressComponent = new NIAddressComponent();
					}

					break;
				case XmlPullParser.TEXT:
					if ("status".equals(name)) {
						// Numeric fields go through Integer.parseInt, so non-numeric or padded
						// text throws NumberFormatException, which the catch below turns into a
						// protocol error.
						response.setStatus(Integer.parseInt(parser.getText()));
					} else if ("total".equals(name)) {
						response.setTotal(Integer.parseInt(parser.getText()));
					} else if ("inputacc".equals(name)) {
						response.setInputacc(Integer.parseInt(parser.getText()));
					} else if ("matchacc".equals(name)) {
						resultObj.setMatchacc(Integer.parseInt(parser
								.getText()));
					} else if ("confidence".equals(name)) {
						resultObj.setConfidence(parser.getText());
					} else if ("code".equals(name)) {
						addressComponent.setCode(parser.getText());
					} else if ("name".equals(name)) {
						if ("obj".equals(nameParent))
							resultObj.setName(parser.getText());
						else if ("addresscomponent".equals(nameParent)) {
							addressComponent.setName(parser.getText());
						}
					} else if ("type".equals(name)) {
						addressComponent.setType(parser.getText());
					} else if ("lon".equals(name)) {
						resultObj.setPointLon(parser.getText());
					} else if ("lat".equals(name)) {
						resultObj.setPointLat(parser.getText());
					}

					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();

					if ("addresscomponent".equals(name)) {
						// A component joins the current list only at its end tag.
						addressComponentList.add(addressComponent);
					} else if ("obj".equals(name)) {
						// The component list is handed to the finished obj and reset, so the next
						// obj starts its own; an obj without components gets null.
						resultObj.setAddressComponentList(addressComponentList);
						addressComponentList = null;
						objList.add(resultObj);
					} else if ("Result".equals(name)) {
						// On the Result end tag the collected objects go to the response; if no
						// obj appeared it receives null.
						response.setObjList(objList);
						objList = null;
					}
					// Text after a closing tag belongs to no field.
					name = null;

					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Every failure while parsing, from malformed XML to number parsing, leaves as
			// NIBusinessException with RETURN_PROTOCOL_ERROR.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					"\u5e94\u7b54\u4e0d\u7b26\u5408\u534f\u8bae\u683c\u5f0f");

		} finally {
			// The reader is closed whether parsing finished or threw.
			if (stringReader != null) {
				stringReader.close();
			}
		}
		return response;
	}

}
