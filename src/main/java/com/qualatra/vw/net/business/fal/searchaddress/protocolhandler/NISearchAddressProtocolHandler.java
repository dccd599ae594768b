/*
 * Builds the signed request URL for an address search and turns the XML reply into an
 * NISearchAddressResponse. getUrl joins the query parameters in a fixed order. It passes that
 * string to NICodecUtils.encryptBySha1 with a key decoded from a fixed Base64 string, and appends
 * the result as the key parameter. parse walks the reply with a pull parser, creating an
 * NIResultObj for each obj element and an NIAddressComponent for each addresscomponent element.
 * The two methods share no state; each call works only on its own locals.
 */
package com.qualatra.vw.net.business.fal.searchaddress.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NIAddressComponent;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NISearchAddressRequest;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NISearchAddressResponse;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NICodecUtils;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NISearchAddressProtocolHandler extends NIXmlBaseProtocolHandler {
	private static final String TAG = NISearchAddressProtocolHandler.class
			.getSimpleName();

	@Override
	public String getUrl(NIXmlBaseRequest request) {
		NISearchAddressRequest req = (NISearchAddressRequest) request;

		// A missing charset defaults to UTF-8 and is written back into the request, so the
		// encoding of addr and the code parameter below both use it.
		if (req.getCode() == null) {
			req.setCode("UTF-8");
		}

		StringBuilder sb = new StringBuilder();
		try {
			sb.append("addr=");
			// Only addr is URL-encoded, with the request's charset.
			sb.append(URLEncoder.encode(req.getAddr(), req.getCode())
					.replaceAll("%20", "+"));

			// citycode and name are optional: each is left out when null and otherwise appended
			// exactly as given.
			if (req.getCitycode() != null) {
				sb.append("&citycode=");
				sb.append(req.getCitycode());
			}

			if (req.getName() != null) {
				sb.append("&name=");
				sb.append(req.getName());
			}

			sb.append("&code=");
			sb.append(req.getCode());

			sb.append("&userid=");
			sb.append(req.getUserid());
		} catch (UnsupportedEncodingException e) {
			NILog.e(TAG, e.getMessage(), e);
		}

		// The key is computed over this exact string, so changing the order or format of the
		// appends above changes the key that is sent.
		String securityParam = sb.toString();

		String privateKey = NICodecUtils.convertString(NICodecUtils
				.encryptBySha1(securityParam, NICodecUtils
						.decodeByBase64("bmF2aW5mb0F1S1ZvbGtzd2FnZW5oYmV4")));

		// The buffer is reused for the final URL: base URL, '?', the signed parameters, then the
		// key; for base U and parameters "addr=a&code=UTF-8&userid=u" this gives
		// "U?addr=a&code=UTF-8&userid=u&key=" followed by the converted digest.
		sb.delete(0, sb.length());
		sb.append(req.getUrl());
		sb.append("?");
		sb.append(securityParam);
		sb.append("&key=");
		sb.append(privateKey);

		return sb.toString();
	}

	@Override
	public NIXmlBaseResponse parse(String response)
			throws NIBusinessException {
		// tagName keeps the last start tag name until its end tag, and TEXT events are routed by it.
		NISearchAddressResponse retObj = new NISearchAddressResponse();
		XmlPullParser parser = null;
		StringReader reader = null;

		String tagName = null;

		// Created on the first obj, handed to the response at the closing result tag and then
		// reset, so a later result element starts a fresh list.
		List<NIResultObj> objList = null;
		NIResultObj obj = null;

		// Created on the first addresscomponent and attached to the current obj at its closing
		// tag, then reset; each obj gets only the components seen since the previous obj closed,
		// and an obj with none gets null.
		List<NIAddressComponent> addressComponentList = null;
		NIAddressComponent addressComponent = null;

		String nameParent = null;

		try {
			reader = new StringReader(response);

			parser = Xml.newPullParser();
			parser.setInput(reader);
			int parserEvent = parser.getEventType();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if ("obj".equals(tagName)) {
						nameParent = "obj";
						if (objList == null) {
							objList = new ArrayList<NIResultObj>();
						}

						obj = new NIResultObj();
					} else if ("addresscomponent".equals(tagName)) {
						nameParent = "addresscomponent";
						if (addressComponentList == null) {
							addressComponentList = new ArrayList<NIAddressComponent>();
						}

						addressComponent = new NIAddressComponent();
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if ("addresscomponent".equals(tagName)) {
						addressComponentList.add(addressComponent);
					} else if ("obj".equals(tagName)) {
						obj.setAddressComponentList(addressComponentList);
						addressComponentList = null;

						objList.add(obj);
					} else if ("result".equals(tagName)) {
						retObj.setObjList(objList);
						objList = null;
					}
					// Clearing the name here keeps whitespace text between elements from being
					// routed to the field that just closed.
					tagName = null;
					break;
				case XmlPullParser.TEXT:
					if ("status".equals(tagName)) {
						// A non-numeric value throws NumberFormatException, which the catch below
						// turns into a protocol error.
						retObj.setStatus(Integer.parseInt(parser.getText()));
					} else if ("total".equals(tagName)) {
						retObj.setTotal(Integer.parseInt(parser.getText()));
					} else if ("inputacc".equals(tagName)) {
						retObj.setInputacc(Integer.parseInt(parser.getText()));
					} else if ("matchacc".equals(tagName)) {
						obj.setMatchacc(Integer.parseInt(parser.getText()));
					} else if ("confidence".equals(tagName)) {
						obj.setConfidence(parser.getText());
					} else if ("code".equals(tagName)) {
						addressComponent.setCode(parser.getText());
					} else if ("name".equals(tagName)) {
						// "name" belongs to whichever element was opened last
						if ("obj".equals(nameParent)) {
							obj.setName(parser.getText());
						} else if ("addresscomponent".equals(nameParent)) {
							addressComponent.setName(parser.getText());
						}
					} else if ("type".equals(tagName)) {
						addressComponent.setType(parser.getText());
					} else if ("lon".equals(tagName)) {
						obj.setPointLon(parser.getText());
					} else if ("lat".equals(tagName)) {
						obj.setPointLat(parser.getText());
					} else if ("address".equals(tagName)) {
						obj.setAddress(parser.getText());
					}
					break;
				default:
					break;
				}

				// Advance first and then read the event type, so the loop condition sees the new
				// event.
				parser.next();
				parserEvent = parser.getEventType();
			}
		} catch (Exception e) {
			NILog.e(TAG, e.getMessage(), e);
			// Any failure while reading, whether malformed XML, a bad number or a missing parent
			// object, is logged and reported as RETURN_PROTOCOL_ERROR.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "应答不符合协议格式");
		} finally {
			// The reader is closed on both the normal and the failing path.
			if (reader != null) {
				reader.close();
			}
		}
		
		// Fields whose elements never appear in the reply keep the response's initial values.
		return retObj;
	}

}
