/*
 * Builds the query URL for a keyword search around a point and turns the XML reply into an
 * NINavinfoSearchResponse. getUrl casts the request, defaults its charset, URL-encodes the keyword
 * and a "point(lon lat)" area, and then appends each optional parameter only when it is set. parse
 * walks the XML with a pull parser: start tags create beans and record context, text events fill
 * fields according to the current tag, and end tags attach finished beans to their parent. Any
 * exception raised while parsing is rethrown as an NIBusinessException with code 503.
 */
package com.qualatra.vw.business.poisearch.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.poisearch.bean.NIAdminregion;
import com.qualatra.vw.business.poisearch.bean.NINavinfoSearchRequest;
import com.qualatra.vw.business.poisearch.bean.NINavinfoSearchResponse;
import com.qualatra.vw.business.poisearch.bean.NIRpinfo;
import com.qualatra.vw.business.poisearch.bean.NISearchPoi;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NIPoiSearchFalProtocolHandler extends NIXmlBaseProtocolHandler {

	@Override
	public String getUrl(NIXmlBaseRequest request)
			throws NIBusinessException {
		// The cast means callers must pass an NINavinfoSearchRequest; any other NIXmlBaseRequest
		// raises ClassCastException here.
		NINavinfoSearchRequest navinfoSearchRequest = (NINavinfoSearchRequest) request;
		// The default is written back into the request, so the same charset drives the encoding
		// below and is sent as the code parameter.
		if (navinfoSearchRequest.getCode() == null) {
			navinfoSearchRequest.setCode("UTF-8");
		}
		StringBuilder buffer = new StringBuilder();
		// Every parameter, including the first, is appended after this "?", so the base URL is
		// used exactly as the request holds it.
		buffer.append(navinfoSearchRequest.getUrl() + "?");
		// 必填参数
		try {
			// 关键字
			buffer.append("keyword=");
			buffer.append(URLEncoder.encode(
					navinfoSearchRequest.getKeyword(),
					navinfoSearchRequest.getCode()));
			// 范围
			buffer.append("&area=");
			// Example: lon 116.3 and lat 39.9 become "point(116.3 39.9)", which URLEncoder turns
			// into "point%28116.3+39.9%29".
			buffer.append(URLEncoder.encode("point(" + navinfoSearchRequest.getLon() + " "
					+ navinfoSearchRequest.getLat() + ")", navinfoSearchRequest.getCode()));
		} catch (UnsupportedEncodingException e) {
		}
		// 非必填参数
		if (navinfoSearchRequest.getCity() != null) {// 城市码
			// Unlike keyword and area, the optional values below are appended as they are, without
			// URL encoding.
			buffer.append("&city=");
			buffer.append(navinfoSearchRequest.getCity());
		}
		if (navinfoSearchRequest.getSource() != null) {// 数据来源
			buffer.append("&source=");
			buffer.append(navinfoSearchRequest.getSource());
		}
		if (navinfoSearchRequest.getSorttype() != null) {// 排序类型
			buffer.append("&sorttype=");
			buffer.append(navinfoSearchRequest.getSorttype());
		}
		// This is the one parameter outside the try block that is always sent, because the charset
		// was defaulted above.
		buffer.append("&code=");// 编码
		buffer.append(navinfoSearchRequest.getCode());
		if (navinfoSearchRequest.getRadius() != null) {
			buffer.append("&radius=");
			buffer.append(navinfoSearchRequest.getRadius());
		}
		if (navinfoSearchRequest.getUserId() != null) {
			buffer.append("&userid=");
			buffer.append(navinfoSearchRequest.getUserId());
		}
		// -1 marks start and pagecap as unset; any other value, including 0, is sent.
		if (navinfoSearchRequest.getStart() != -1) {
			buffer.append("&start=");
			buffer.append(navinfoSearchRequest.getStart());
		}
		if (navinfoSearchRequest.getPagecap() != -1) {
			buffer.append("&pagecap=");
			buffer.append(navinfoSearchRequest.getPagecap());
		}
		return buffer.toString();
	}

	@Override
	public NINavinfoSearchResponse parse(String xml) throws NIBusinessException {
		// Fields whose tags are missing from the XML keep whatever the bean holds after
		// construction.
		NINavinfoSearchResponse response = new NINavinfoSearchResponse();
		StringReader sr = null;
		try {
			sr = new StringReader(xml);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int event = parser.getEventType();
			// Text events are matched against the most recent start tag name; an end tag clears it.
			String tagName = "";
			List<NISearchPoi> listPoi = null;
			NISearchPoi poi = null;
			NIAdminregion adminregion = null;
			NIRpinfo rpinfo = null;
			// Records whether the last context start tag was poi, kind or adminregion, so shared
			// child tags such as name and code go to the right bean. It is reset only by the next
			// such start tag, never by an end tag.
			String poiName = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:// 开始标签
					tagName = parser.getName();
					if ("pois".equals(tagName)) {
						listPoi = new ArrayList<NISearchPoi>();
					} else if ("poi".equals(tagName)) {
						poi = new NISearchPoi();
						// With <poi><name>A</name><kind><name>B</name></kind>, A becomes the poi
						// name, and B becomes the kind name because kind's start tag set poiName.
						poiName = "poi";
					} else if ("adminregion".equals(tagName)) {
						adminregion = new NIAdminregion();
						poiName = "adminregion";
					} else if ("rpinfo".equals(tagName)) {
						rpinfo = new NIRpinfo();
					} else if ("kind".equals(tagName)) {
						poiName = "kind";
						// This break leaves the switch early, with the same effect as the break
						// after the if chain.
						break;

					}
					break;
				case XmlPullParser.END_TAG:// 结束标签
					// Clearing the tag name means whitespace text between elements is not mistaken
					// for the content of the tag that just closed.
					tagName = "";
					if ("pois".equals(parser
							.getName())) {
						// The list reaches the response only when </pois> is seen.
						response.setPois(listPoi);
					} else if ("poi".equals(parser
							.getName())) {
						// Each poi is added on its closing tag, so it goes into the list that the
						// latest <pois> start tag created.
						listPoi.add(poi);
					} else if ("adminregion"
							.equals(parser.getName())) {
						// The admin region and the route info are attached to the current poi when
						// their own closing tags are read.
						poi.setAdminregion(adminregion);
					} else if ("rpinfo".equals(parser
							.getName())) {
						poi.setRpinfo(rpinfo);
					}
					break;
				case XmlPullParser.TEXT:// 文本
					if ("status".equals(tagName)) {
						// Numeric tags are parsed directly; text that is not a number throws, and
						// the catch below turns that into a 503 business exception.
						response.setStatus(Integer.parseInt(parser.getText()));
					} else if ("time".equals(tagName)) {
						response.setTime(Long.parseLong(parser.getText()));
					} else if ("total".equals(tagName)) {
						response.setTotal(Integer.parseInt(parser.getText()));
					} else if ("error".equals(tagName)) {
						response.setError(Long.parseLong(parser.getText()));
					} else if ("id"
							.equals(tagName)) {
						poi.setId(parser.getText());
					} else if ("name"
							.equals(tagName)) {
						if ("poi".equals(poiName)) {
							poi.setName(parser.getText());
						} else if ("kind"
								.equals(poiName)) {
							poi.setKindName(parser.getText());
						} else if ("adminregion"
								.equals(poiName)) {
							adminregion.setName(parser.getText());
						}
					} else if ("py".equals(tagName)) {
						poi.setPy(parser.getText());
					} else if ("alias"
							.equals(tagName)) {
						poi.setAlias(parser.getText());
					} else if ("address"
							.equals(tagName)) {
						poi.setAddress(parser.getText());
					} else if ("postcode"
							.equals(tagName)) {
						poi.setPostcode(parser.getText());
					} else if ("distance"
							.equals(tagName)) {
						poi.setDistance(parser.getText());
					} else if ("telphone"
							.equals(tagName)) {
						poi.setTelphone(parser.getText());
					} else if ("chaincode".equals(tagName)) {
						poi.setChaincode(parser.getText());
					} else if ("code".equals(tagName)) {
						if ("kind".equals(poiName)) {
							poi.setKindCode(parser.getText());
						} else if ("adminregion"
								.equals(poiName)) {
							adminregion.setCode(parser.getText());
						}
					} else if ("type".equals(tagName)) {
						// type and value hold the poi's geometry.
						poi.setGeoType(parser.getText());
					} else if ("value".equals(tagName)) {
						poi.setGeoValue(parser.getText());
					} else if ("proadcode".equals(tagName)) {
						// These admin region fields go to the adminregion created by the latest
						// adminregion start tag.
						adminregion.setProadcode(parser.getText());
					} else if ("proadname".equals(tagName)) {
						adminregion.setProadname(parser.getText());
					} else if ("citycode".equals(tagName)) {
						adminregion.setCitycode(parser.getText());
					} else if ("cityname".equals(tagName)) {
						adminregion.setCityname(parser.getText());
					} else if ("rpst".equals(tagName)) {
						poi.setRpst(parser.getText());
					} else if ("foodtype"
							.equals(tagName)) {
						poi.setFoodtype(parser.getText());
					} else if ("summary"
							.equals(tagName)) {
						// The route info tags from here on fill the rpinfo created by the latest
						// rpinfo start tag.
						rpinfo.setSummary(parser.getText());
					} else if ("desc"
							.equals(tagName)) {
						rpinfo.setDesc(parser.getText());
					} else if ("service"
							.equals(tagName)) {
						rpinfo.setService(parser.getText());
					} else if ("srd"
							.equals(tagName)) {
						rpinfo.setSrd(parser.getText());
					} else if ("place"
							.equals(tagName)) {
						rpinfo.setPlace(parser.getText());
					} else if ("fax"
							.equals(tagName)) {
						rpinfo.setFax(parser.getText());
					} else if ("bkf"
							.equals(tagName)) {
						rpinfo.setBkf(parser.getText());
					} else if ("net"
							.equals(tagName)) {
						rpinfo.setNet(parser.getText());
					} else if ("rcl"
							.equals(tagName)) {
						rpinfo.setRcl(parser.getText());
					} else if ("price"
							.equals(tagName)) {
						rpinfo.setPrice(parser.getText());
					} else if ("cookstyle"
							.equals(tagName)) {
						rpinfo.setCookstyle(parser.getText());
					} else if ("park"
							.equals(tagName)) {
						rpinfo.setPark(parser.getText());
					} else if ("card"
							.equals(tagName)) {
						rpinfo.setCard(parser.getText());
					} else if ("orilinfo"
							.equals(tagName)) {
						rpinfo.setOrilinfo(parser.getText());
					} else if ("orilavail"
							.equals(tagName)) {
						rpinfo.setOrilavail(parser.getText());
					} else if ("gasprice"
							.equals(tagName)) {
						rpinfo.setGasprice(parser.getText());
					} else if ("grade"
							.equals(tagName)) {
						rpinfo.setGrade(parser.getText());
					} else if ("audio"
							.equals(tagName)) {
						rpinfo.setAudio(parser.getText());
					}
					break;
				default:
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// Parser, number format and null reference errors all end up here; the localized
			// message is the user-facing text, and the original message is passed as the third
			// argument.
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		} finally {
			// sr stays null only if creating the reader failed, so the check keeps close from
			// being called on null.
			if (sr != null) {
				sr.close();
			}
		}
		return response;
	}

}
