/*
 * Turns a WGS84 position into a reverse-geocoding request URL, lets NetManager fetch the response,
 * and parses the returned XML with SAX into a list of NILocationData records that goes to the
 * registered listener. Parse state lives in outer fields shared with the inner handler: the record
 * being filled, the current element name and mParseSign, which marks whether parsing is inside an
 * admin region, road, land, land point or POI block. startElement sets that mark, characters
 * routes text by element name and mark, and endElement resets it through parser(). Each request
 * replaces mCurLocationData and netManager, so these fields describe the most recent request.
 */
package com.qualatra.nimap.service;

import com.qualatra.nimap.core.NILocationData;
import com.qualatra.nimap.core.NIUtils;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.nimap.net.NetListener;
import com.qualatra.nimap.net.NetManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class NIRGCLocation extends NILocationService implements NetListener{
	
	/**
	 * Only the value 1 changes a request, because requestLocationData compares the language
	 * against the literal 1.
	 */
	public static final int LANGUAGE_ZH = 0;
	public static final int LANGUAGE_EN = 1;
	
	String mUserId;
	String mUserKey;
	
	/**
	 * Ends with '?', so query parameters are appended directly.
	 */
	private String RGC_URL = "http://vapi.navigation.example/vapi/vw/rgc?";
	
	private NetManager netManager;
	private INILonactionListener mListener;
	List<NILocationData> list;
	NILocationData mCurLocationData;
	String mCurElementName;
	int MatchLevel;
	
	/**
	 * Block markers for mParseSign; SIGN_LAND_POINT only arises for a point nested in a land
	 * block.
	 */
	int SIGN_NONE = 0;
	int SIGN_ADM = 1;
	int SIGN_ROAD = 2;
	int SIGN_LAND = 3;
	int SIGN_POI = 4;
	int SIGN_LAND_POINT = 5;
	int mParseSign ;
	
	public void requestLocationData(WGS84 pos) {
		// A null listener keeps whichever listener was set before, and language 0 leaves the
		// server's default output language.
		requestLocationData(pos, null, 0);
	}
	
	public void requestLocationData(WGS84 pos, INILonactionListener listener) {
		requestLocationData(pos, listener,0);
	}
	
	public void requestLocationData(WGS84 pos, INILonactionListener listener, int language) {
		if(listener != null) {
			mListener = listener;
		}
		// Each request starts a fresh record; parsed fields are written into the current record,
		// and a new record starts after each result element.
		mCurLocationData = new NILocationData();
		// The position goes through NIUtils.toMsec and is divided by 100000.0; Double's string
		// form goes into the URL, which uses exponent notation for magnitudes below 0.001.
		double Lon = NIUtils.toMsec(pos.longitude)/100000.0;
		double Lat = NIUtils.toMsec(pos.latitude)/100000.0;
		String url = RGC_URL + "lng=" + Lon + "&lat=" + Lat;
		if(language == 1) {
			url = url + "&outlang=en_US";
		} 
		System.out.println( url);
		// A new NetManager per request; the response returns through this object's onFinish.
		netManager = new NetManager(url);
		netManager.setListener(this);
		netManager.requestData();
	}
	
	public void setListener(INILonactionListener listener) {
		mListener = listener;
	}
	
	@Override
	public void onFinish(byte[] content) {
		// parseResult ignores null content, and in that case the listener is not called.
		parseResult(content);
	}

	/**
	 * Network errors and cancellations are not passed on to the listener.
	 */
	@Override
	public void onError(int type) {
		
	}

	@Override
	public void onCancel() {
		
	}
	
	public void setMatchLevel(int level) {
		MatchLevel = level;
	}
	
	/**
	 * SAX callbacks that build the result list from the outer object's fields; parseResult creates
	 * one handler per parse.
	 */
	public class RSSHandle extends DefaultHandler {
		@Override
		public void startDocument() throws SAXException {
			// Each document starts a new list, so each listener call carries only that response's
			// records.
			list = new ArrayList<NILocationData>();
		}
		
		@Override
		public void endDocument() throws SAXException {
			// Called once per document with every record whose result element closed; a record
			// still being filled at the end is left out.
			if(mListener != null) {
				mListener.onFinish(list);
			}
		}
		
		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			// characters() decides where text goes from the most recently started element name,
			// which is cleared when an element closes.
			mCurElementName = localName;
			// A point changes the mark only inside land; elsewhere it is just recorded as the
			// current element.
			if(localName.equals("adminregion")) {
				mParseSign = SIGN_ADM;
			} else if(localName.equals("road")) {
				mParseSign = SIGN_ROAD;
			} else if(localName.equals("land")) {
				mParseSign = SIGN_LAND;
			} else if(localName.equals("poi")) {
				mParseSign = SIGN_POI;
			} else if(localName.equals("point")) {
				if(mParseSign == SIGN_LAND) {
					mParseSign = SIGN_LAND_POINT;
				}
			}
		
		}
		
		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			// Closing result files the current record and starts a blank one, so a response with
			// two result elements yields a list of two.
			if(localName.equals("result")) {
				list.add(mCurLocationData);
				mCurLocationData = new NILocationData();
			}
			// Clearing the name keeps whitespace text between elements from overwriting the field
			// just read.
			mCurElementName = "";
			// Undoes what startElement set: leaving point returns to SIGN_LAND, and leaving a
			// block returns to SIGN_NONE.
			parser(qName, localName, namespaceURI, qName);
		}
		
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			String s = new String(ch, start, length);
			if(mCurElementName.equals("status")) {
				mCurLocationData.Status = Integer.valueOf(s);
			} else if(mCurElementName.equals("detail")) {
				mCurLocationData.MatchLevel = Integer.valueOf(s);
			}else if(mCurElementName.equals("address")) {
				mCurLocationData.Address = s;
			}else if(mCurElementName.equals("longdescription")) {
				mCurLocationData.LongDescription = s;
			}else if(mCurElementName.equals("shortdescription")) {
				mCurLocationData.ShortDescription = s;
			}else if(mCurElementName.equals("country")) {
				// Admin fields are taken only inside adminregion, so same-named elements in other
				// blocks are ignored.
				if(mParseSign == SIGN_ADM)
				mCurLocationData.CountryCode = s;
			}else if(mCurElementName.equals("provcode")) {
				if(mParseSign == SIGN_ADM)
				mCurLocationData.ProvCode = s;
			}else if(mCurElementName.equals("provname")) {
				if(mParseSign == SIGN_ADM)
				mCurLocationData.ProvName = s;
			}else if(mCurElementName.equals("citycode")) {
				if(mParseSign == SIGN_ADM)
				mCurLocationData.CityCode = s;
			}else if(mCurElementName.equals("cityname")) {
				if(mParseSign == SIGN_ADM)
				mCurLocationData.CityName = s;
			}else if(mCurElementName.equals("distcode")) {
				if(mParseSign == SIGN_ADM)
				mCurLocationData.DisCode = s;
			}else if(mCurElementName.equals("distname")) {
				if(mParseSign == SIGN_ADM)
				mCurLocationData.DisName = s;
			}else if(mCurElementName.equals("name")) {
				if(mParseSign == SIGN_ROAD) {
					mCurLocationData.RoadName = s;
				} else if(mParseSign == SIGN_LAND) {
					mCurLocationData.LandName = s;
				} else if(mParseSign ==SIGN_POI) {
					mCurLocationData.PoiName = s;
				}
			}else if(mCurElementName.equals("distance")) {
				if(mParseSign == SIGN_ROAD) {
					// Non-numeric distance text becomes 0 rather than throwing.
					mCurLocationData.RoadDistance = toFloat(s);
				} else if(mParseSign == SIGN_LAND) {
					mCurLocationData.LandDistance = toFloat(s);
				} else if(mParseSign ==SIGN_POI) {
					mCurLocationData.PoiDistance = toFloat(s);
				}
			}else if(mCurElementName.equals("direction")) {
				if(mParseSign == SIGN_LAND) {
					mCurLocationData.LandDirection = s;
				} else if(mParseSign ==SIGN_POI) {
					mCurLocationData.PoiDirection = s;
				}
			} else if(mCurElementName.equals("lat")) {
				// Coordinates are kept only for a point inside land; lat and lon in any other
				// block are dropped.
				if(mParseSign == SIGN_LAND_POINT) {
					mCurLocationData.LandLatitude = toDouble(s);
				}
			} else if(mCurElementName.equals("lon")) {
				if(mParseSign == SIGN_LAND_POINT) {
					mCurLocationData.LandLongitude = toDouble(s);
				}
			}
			
			
		}
		
	
	}
	
	public void parseResult(byte[] content) {
		if(content != null) {
		       try {
			        InputSource xmlInputSource = new InputSource();
			        xmlInputSource.setByteStream(new ByteArrayInputStream(content));
			        SAXParserFactory factory = SAXParserFactory.newInstance();
			        // The handler compares localName, which SAX fills only when the parser is
			        // namespace-aware.
			        factory.setNamespaceAware(true);
			        SAXParser parser = factory.newSAXParser();
			        XMLReader reader = parser.getXMLReader();
			        // external entities resolve to empty content
			        reader.setEntityResolver(new EntityResolver() {
			        	@Override
			        	public InputSource resolveEntity(String publicId, String systemId) {
			        		return new InputSource(new StringReader(""));
			        	}
			        });
			        RSSHandle handler = new RSSHandle();
			        reader.setContentHandler(handler);
			        reader.parse(xmlInputSource);
		       } catch (ParserConfigurationException e) {
		        e.printStackTrace();
		       } catch (SAXException e) {
		        e.printStackTrace();
		       } catch (IOException e) {
		        e.printStackTrace();
		       }
		}
	}
	
	/**
	 * Called from endElement to restore mParseSign when a block or land point closes; only
	 * localName is read.
	 */
	public void parser(String name, String localName, String namespaceURI, String qName) {
		if(localName.equals("point")) {
			if(mParseSign == SIGN_LAND_POINT) {
				mParseSign = SIGN_LAND;
			}
		} else if(localName.equals("adminregion")||
				  localName.equals("road") ||
				  localName.equals("land") ||
				  localName.equals("poi")) {
			mParseSign = SIGN_NONE;
		}
	}
	
}
