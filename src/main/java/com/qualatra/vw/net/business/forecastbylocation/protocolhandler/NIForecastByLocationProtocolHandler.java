/*
 * Builds the signed request URL for a forecast by location and parses the XML reply into an
 * NIForecastByLocationResponse. getUrl joins language, lng, lat and userid in that order and signs
 * them the same way the address search does. parse reads only the text of weather elements nested
 * inside currentWeather.
 */
package com.qualatra.vw.net.business.forecastbylocation.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.forecastbylocation.bean.NICurrentWeather;
import com.qualatra.vw.net.business.forecastbylocation.bean.NIForecastByLocationRequest;
import com.qualatra.vw.net.business.forecastbylocation.bean.NIForecastByLocationResponse;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NICodecUtils;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class NIForecastByLocationProtocolHandler extends
		NIXmlBaseProtocolHandler {
	
	private static final String TAG = NIForecastByLocationProtocolHandler.class
			.getSimpleName();

	@Override
	public String getUrl(NIXmlBaseRequest request) {
		NIForecastByLocationRequest req = (NIForecastByLocationRequest) request;

		// A missing language defaults to zh_CN and is stored back on the request.
		if (req.getLanguage() == null) {
			req.setLanguage("zh_CN");
		}

		StringBuilder sb = new StringBuilder();
		sb.append("language=");
		sb.append(req.getLanguage());

		// The longitude is sent under the parameter name lng; both coordinates are appended as is,
		// with no URL encoding.
		sb.append("&lng=");
		sb.append(req.getLon());

		sb.append("&lat=");
		sb.append(req.getLat());
		
		sb.append("&userid=");
		sb.append(req.getUserid());

		// The key is computed over this exact string, so the parameter order above is part of the
		// signature.
		String securityParam = sb.toString();

		String privateKey = NICodecUtils.convertString(NICodecUtils
				.encryptBySha1(securityParam, NICodecUtils
						.decodeByBase64("bmF2aW5mb0F1S1ZvbGtzd2FnZW5oYmV4")));

		// The buffer is reused: base URL, '?', signed parameters, then "&key=" and the converted
		// digest; for base U and lon 1, lat 2 this gives "U?language=zh_CN&lng=1&lat=2&userid=..."
		// followed by the key.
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
		NIForecastByLocationResponse retObj = new NIForecastByLocationResponse();
		XmlPullParser parser = null;
		StringReader reader = null;

		String tagName = null;
		String nameParent = null;
		// Created when currentWeather opens and handed to the response when it closes; nameParent
		// is cleared at that point, so weather elements outside it are ignored.
		NICurrentWeather currentWeather = null;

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
					if ("currentWeather".equals(tagName)) {
						currentWeather = new NICurrentWeather();
						nameParent = "currentWeather";
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if ("currentWeather".equals(tagName)) {
						retObj.setCurrentWeather(currentWeather);
						nameParent = null;
					}
					// Clearing the name here stops whitespace between elements from being read as
					// weather text.
					tagName = null;
					break;
				case XmlPullParser.TEXT:
					if ("weather".equals(tagName)) {
						if ("currentWeather".equals(nameParent)) {
							currentWeather.setWeather(parser.getText());
						}
					}
					break;
				default:
					break;
				}

				parser.next();
				parserEvent = parser.getEventType();
			}
		} catch (Exception e) {
			NILog.e(TAG, e.getMessage(), e);
			// Any failure while parsing is logged and reported as RETURN_PROTOCOL_ERROR.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "respone format error");
		} finally {
			if (reader != null) {
				reader.close();
			}
		}

		// Without a currentWeather element in the reply, getCurrentWeather on the returned object
		// is null.
		return retObj;
	}

}
