/*
 * Fetches a reverse-geocoding result for a coordinate and parses it into an NILocationData.
 * requestLocationData creates a fresh mCurLocationData, builds the query URL and starts a
 * NetManager with this object as listener. onFinish hands the bytes to parseResult, which runs a
 * SAX pass through the inner RSSHandle. The handler and the parser method share mParseSign and
 * mCurElementName to route each element's text into the right field. endDocument passes the
 * finished data to delegate, so requestLocationData must run first and delegate must be an NIPoi.
 */
package com.qualatra.nimap.core;

import com.qualatra.nimap.net.NetListener;
import com.qualatra.nimap.net.NetManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class NILocationService implements NetListener{
    private NetManager netManager;
    
    //密钥信息
    String mUserId;
    String mUserKey;
	
    private String RGC_URL = "http://vapi.example/vapi/vw/rgc?";//请求url
	
    int mParseSign = 0;
    
	public Object delegate;
	
	NILocationData mCurLocationData;
	
	String mCurElementName;
	List mDataBuf;
	
	
	int MatchLevel;
	
	public void requestLocationData(WGS84 location) {
		mCurLocationData = new NILocationData();
		// The lng query value comes from location.longitude and the lat value from
		// location.latitude, each passed through NIUtils.toMsec and divided by 100000.
		double dlatitude = (double)NIUtils.toMsec(location.longitude) / 100000;
		double dlongitude = (double)NIUtils.toMsec(location.latitude) / 100000;
		
		String url = RGC_URL + "lng=" + dlatitude + "&lat=" + dlongitude;
		
		// Any SYS_LANGUAGE other than "zh" adds outlang=en_US to the query.
		if (!NIMapBase.SYS_LANGUAGE.equals("zh")) {
			url += "&outlang=en_US";
		}
		
		// Each request creates its own NetManager and replaces the field's previous reference.
		netManager = new NetManager(url);
		netManager.setListener(this);
		netManager.requestData();
	}
	
	@Override
	public void onFinish(byte[] data) {
		parseResult(data);
	}

	/**
	 * Errors and cancels do nothing, so the delegate is not called back in those cases.
	 */
	@Override
	public void onError(int exceptionType) {

	}

	@Override
	public void onCancel() {

	}
	

	/**
	 * Section markers stored in mParseSign that say which enclosing element is open, so shared
	 * tags such as name and distance go to the right field.
	 */
	int SIGN_NONE = 0;
	int SIGN_ADM = 1;
	int SIGN_ROAD = 2;
	int SIGN_LAND = 3;
	int SIGN_POI = 4;
	int SIGN_LAND_POINT = 5;
	
	public void setMatchLevel(int matchLevel) {
		MatchLevel = matchLevel;
	}
	
	public void parseResult(byte[] data) {
		// With null data nothing is parsed and endDocument never runs, so the delegate receives
		// nothing.
		if (data != null) {
			try {
				InputSource stream = new InputSource();
				InputStream inputStream = new ByteArrayInputStream(data);
				stream.setByteStream(inputStream);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				try {
					// Turning off external entities stops the parser from loading outside
					// resources named in the response; a parser that rejects these features still
					// parses with its defaults.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// parser does not support these features
				}
				RSSHandle rssHandle = new RSSHandle();
				xr.setContentHandler(rssHandle);
				xr.parse(stream);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public class RSSHandle extends DefaultHandler {
		
		public void startDocument() throws SAXException {}
		
		public void endDocument() throws SAXException {
			// A delegate of another type throws ClassCastException here, and a null delegate
			// throws NullPointerException on the call.
			NIPoi poi = (NIPoi)delegate;
			poi.onFinishLocationData(mCurLocationData);
		}
		
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
			// localName is used because the factory is namespace-aware; mCurElementName decides
			// which field characters() writes.
			mCurElementName = localName;
			if (localName.equals("adminregion")) {
				mParseSign = SIGN_ADM;
			} else if (localName.equals("road")) {
				mParseSign = SIGN_ROAD;
			} else if (localName.equals("land")) {
				mParseSign = SIGN_LAND;
			} else if (localName.equals("poi")) {
				mParseSign = SIGN_POI;
			} else if (localName.equals("point")) {
				// point only becomes SIGN_LAND_POINT inside land, so lat and lon in any other
				// section are ignored.
				if (mParseSign == SIGN_LAND) {
					mParseSign = SIGN_LAND_POINT;
				}
			}
		}
		
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			// Clearing the name first means text that follows the closing tag, such as whitespace,
			// is not stored into the last field.
			mCurElementName = "";
			parser(qName, localName, namespaceURI, qName);
		}
		
		public void characters(char[] ch, int start, int length) throws SAXException {
			String value = new String(ch, start, length);
			
			if (mCurElementName.equals("status")) {
				// Integer.valueOf throws NumberFormatException on non-numeric text, and
				// parseResult does not catch that exception.
				mCurLocationData.Status = Integer.valueOf(value);
			} else if (mCurElementName.equals("detail")) {
				mCurLocationData.MatchLevel = Integer.valueOf(value);
			} else if (mCurElementName.equals("address")) {
				mCurLocationData.Address = value;
			} else if (mCurElementName.equals("longdescription")) {
				mCurLocationData.LongDescription = value;
			} else if (mCurElementName.equals("shortdescription")) {
				mCurLocationData.ShortDescription = value;
			} else if (mCurElementName.equals("country")) {
				// Administrative fields are only taken inside adminregion, so a country or code
				// tag elsewhere is ignored.
				if (mParseSign == SIGN_ADM) {
					mCurLocationData.CountryCode = value;
				}
			} else if (mCurElementName.equals("provcode")) {
				if (mParseSign == SIGN_ADM) {
					mCurLocationData.ProvCode = value;
				}
			} else if (mCurElementName.equals("provname")) {
				if (mParseSign == SIGN_ADM) {
					mCurLocationData.ProvName = value;
				}
			} else if (mCurElementName.equals("citycode")) {
				if (mParseSign == SIGN_ADM) {
					mCurLocationData.CityCode = value;
				}
			} else if (mCurElementName.equals("cityname")) {
				if (mParseSign == SIGN_ADM) {
					mCurLocationData.CityName = value;
				}
			} else if (mCurElementName.equals("distcode")) {
				if (mParseSign == SIGN_ADM) {
					mCurLocationData.DisCode = value;
				}
			} else if (mCurElementName.equals("distname")) {
				if (mParseSign == SIGN_ADM) {
					mCurLocationData.DisName = value;
				}
			} else if (mCurElementName.equals("name")) {
				// name is shared by several sections: inside road it sets RoadName, inside land
				// LandName, inside poi PoiName, and elsewhere it is dropped.
				if (mParseSign == SIGN_ROAD) {
					mCurLocationData.RoadName = value;
				} else if (mParseSign == SIGN_LAND) {
					mCurLocationData.LandName = value;
				} else if (mParseSign == SIGN_POI) {
					mCurLocationData.PoiName = value;
				}
			} else if (mCurElementName.equals("distance")) {
				if (mParseSign == SIGN_ROAD) {
					mCurLocationData.RoadDistance = Float.parseFloat(value);
				} else if (mParseSign == SIGN_LAND) {
					mCurLocationData.LandDistance = Float.parseFloat(value);
				} else if (mParseSign == SIGN_POI) {
					mCurLocationData.PoiDistance = Float.parseFloat(value);
				}
			} else if (mCurElementName.equals("direction")) {
				if (mParseSign == SIGN_LAND) {
					mCurLocationData.LandDirection = value;
				} else if (mParseSign == SIGN_POI) {
					mCurLocationData.PoiDirection = value;
				}
			} else if (mCurElementName.equals("lat")) {
				if (mParseSign == SIGN_LAND_POINT) {
					mCurLocationData.LandLatitude = Double.parseDouble(value);
				}
			} else if (mCurElementName.equals("lon")){
				if (mParseSign == SIGN_LAND_POINT) {
					mCurLocationData.LandLongitude = Double.parseDouble(value);
				}
			}
		}
	}
	
	/**
	 * Called from endElement with the local name as elementName. Closing point goes from
	 * SIGN_LAND_POINT back to SIGN_LAND, so later land name or direction tags still count as land.
	 * Closing any of the four sections resets the marker to none.
	 */
	public void parser(String parser, String elementName, String namespaceURI, String qName) {
		
		if (elementName.equals("point")) {
			if (mParseSign == SIGN_LAND_POINT) {
				mParseSign = SIGN_LAND;
			}
		} else if (elementName.equals("adminregion")
				|| elementName.equals("road")
				|| elementName.equals("land")
				|| elementName.equals("poi")) {
			mParseSign = SIGN_NONE;
		}
	}

}
