/*
 * Builds the reverse-geocoding GET URL and parses the XML reply into an NIReverseAddressResponse
 * with a single pull-parser pass. Start tags create the adminregion, road, land and poi objects.
 * Text events fill fields according to the latest tag name. End tags attach the finished objects
 * to the response. Any parse or conversion failure becomes a protocol error.
 */
package com.qualatra.vw.business.reverseaddress.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.reverseaddress.bean.NIAdminregion;
import com.qualatra.vw.business.reverseaddress.bean.NILand;
import com.qualatra.vw.business.reverseaddress.bean.NIPoi;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressRequest;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.business.reverseaddress.bean.NIRoad;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class NIReverseAddressProtocolHandler extends NIXmlBaseProtocolHandler {

	@Override
	public String getUrl(NIXmlBaseRequest request) throws NIBusinessException {
		// The request must be an NIReverseAddressRequest. A missing outlang is written back into
		// the request itself, so it stays "en_US" after this call.
		NIReverseAddressRequest reverseAddressRequest = (NIReverseAddressRequest)request;
		if(reverseAddressRequest.getOutlang() == null) {
			reverseAddressRequest.setOutlang("en_US");
		}
		// Longitude, latitude and language are concatenated into the query as given, for example
		// url?lng=116.3&lat=39.9&outlang=en_US.
		return reverseAddressRequest.getUrl()+"?lng="+reverseAddressRequest.getLon()+"&lat="+reverseAddressRequest.getLat()+"&outlang="+reverseAddressRequest.getOutlang();
	}

	@Override
	public NIXmlBaseResponse parse(String respStr) throws NIBusinessException {
		NIReverseAddressResponse response = new NIReverseAddressResponse();
		StringReader sr = null;
		try {
			sr = new StringReader(respStr);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int event = parser.getEventType();
			// Holds the name of the latest start tag and is cleared at each end tag; each TEXT
			// event is routed by this name.
			String nodeName = null;
			NIAdminregion adminregion = null;
			NILand land = null;
			NIRoad road = null;
			NIPoi poi = null;
			// Records which of road, land or poi was opened most recently, so shared child tags
			// such as name and distance know their owner. It is never reset at end tags, so the
			// last-opened block keeps receiving those children.
			String tempParent = null;
			while (event != XmlPullParser.END_DOCUMENT) {  
			    switch (event) {
			        case XmlPullParser.START_TAG:   
			            nodeName = parser.getName();  
			            // adminregion does not set tempParent, because its children have unique
			            // tag names.
			            if ("adminregion".equals(nodeName)) {
			            	adminregion = new NIAdminregion();
			            }
			            else if ("road".equals(nodeName)) {
			            	road = new NIRoad();
			            	tempParent = nodeName;
			            }
			            else if ("land".equals(nodeName)) {
			            	land = new NILand();
			            	tempParent = nodeName;
			            }
			            else if ("poi".equals(nodeName)) {
			            	poi = new NIPoi();
			            	tempParent = nodeName;
			            }
			            
			            break;  
			        case XmlPullParser.TEXT:  
			            if ("status".equals(nodeName)) {
			            	// A non-numeric status throws NumberFormatException, which the catch
			            	// below reports as a protocol error.
			            	response.setStatus(Integer.parseInt(parser.getText()));
			            }
			            else if ("detail".equals(nodeName)) {
			            	response.setDetail(parser.getText());
			            }
			            else if ("address".equals(nodeName)) {
			            	response.setAddress(parser.getText());
			            }
			            else if ("longdescription".equals(nodeName)) {
			            	response.setLongdescription(parser.getText());
			            }
			            else if ("shortdescription".equals(nodeName)) {
			            	response.setShortdescription(parser.getText());
			            }
			            else if ("provcode".equals(nodeName)) {
			            	// Admin-region fields assume an adminregion start tag came first;
			            	// otherwise adminregion is null and the resulting exception becomes a
			            	// protocol error.
			            	adminregion.setProvcode(parser.getText());
			            }
			            else if ("provname".equals(nodeName)) {
			            	adminregion.setProvname(parser.getText());
			            }
			            else if ("citycode".equals(nodeName)) {
			            	adminregion.setCitycode(parser.getText());
			            }
			            else if ("cityname".equals(nodeName)) {
			            	adminregion.setCityname(parser.getText());
			            }
			            else if ("distcode".equals(nodeName)) {
			            	adminregion.setDistcode(parser.getText());
			            }
			            else if ("distname".equals(nodeName)) {
			            	adminregion.setDistname(parser.getText());
			            }
			            else if ("name".equals(nodeName)) {
			            	if ("road".equals(tempParent)) {
			            		road.setName(parser.getText());
			            	}
			            	else if ("land".equals(tempParent)) {
			            		land.setName(parser.getText());
			            	}
			            	else if ("poi".equals(tempParent)) {
			            		poi.setName(parser.getText());
			            	}
			            }
			            else if ("distance".equals(nodeName)) {
			            	if ("road".equals(tempParent)) {
			            		road.setDistance(parser.getText());
			            	}
			            	else if ("land".equals(tempParent)) {
			            		land.setDistance(parser.getText());
			            	}
			            	else if ("poi".equals(tempParent)) {
			            		poi.setDistance(parser.getText());
			            	}
			            }
			            else if ("lon".equals(nodeName)) {
			            	// lon and lat are always written to land, whatever tempParent holds.
			            	land.setLon(parser.getText());
			            }
			            else if ("lat".equals(nodeName)) {
			            	land.setLat(parser.getText());
			            }
			            else if ("direction".equals(nodeName)) {
			            	if ("land".equals(tempParent)) {
			            		land.setDirection(parser.getText());
			            	}
			            	else if ("poi".equals(tempParent)) {
			            		poi.setDirection(parser.getText());
			            	}
			            }
			            
			            break;  
			        case XmlPullParser.END_TAG:   
			            // The closing tag's name decides which finished object is attached; a
			            // missing closing tag leaves that object off the response.
			            nodeName = parser.getName();  
			            if ("adminregion".equals(nodeName)) {
			            	response.setAdminregion(adminregion);
			            }
			            else if ("road".equals(nodeName)) {
			            	response.setRoad(road);
			            }
			            else if ("land".equals(nodeName)) {
			            	response.setLand(land);
			            }
			            else if ("poi".equals(nodeName)) {
			            	response.setPoi(poi);
			            }
			            // Clearing the name stops whitespace text between tags from being routed
			            // to the previous field. For example, the newline after </status> would
			            // otherwise reach Integer.parseInt and fail.
			            nodeName = null;
			           
			            break;
			    }  
			    
			    event = parser.next();
			} 
		} catch (Exception e) {
			// Every exception, including ones from the setters above, is mapped to a single
			// server-response error code.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		} finally {
			// The reader is closed on both success and failure paths.
			if(sr != null) {
				sr.close();
			}
		}
		
		return response;
	}

}
