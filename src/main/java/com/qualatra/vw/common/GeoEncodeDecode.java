/*
 * Requests a route between two points from a routing web service and decodes the returned polyline
 * into coordinate text. getDirections builds a signed URL through getUrlString, which signs the
 * query with encodeKey, then sends it with NetManager. The listener parses the XML reply, reads
 * the status, and when it is "0" follows route, polyline and points to the encoded string and
 * passes it to decodePoints. The decoded result is only printed; getDirections returns nothing,
 * and the listener's error and cancel methods do nothing.
 */
package com.qualatra.vw.common;

import android.util.Base64;

import com.qualatra.common.net.NetListener;
import com.qualatra.common.net.NetManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GeoEncodeDecode {
	
	private static final String BASE_URL = "http://vapi.fundrive.com.cn/route?";
	/**
	 * Fixed query suffix appended after the waypoints; it is part of the signed text, so changing
	 * it changes the key.
	 */
	private static String USER_ID = "&mode=0&output=xml&userid=testuser";
	private static String KEY = "YOUR_SIGNING_KEY";
	
	public static void getDirections(String baseLng, String baseLat, String tarLng, String tarLat) {
	    String decodeString = new String();
	    // Any coordinate that CommonUtils.isEmpty rejects ends the call before a request is made.
	    if (CommonUtils.isEmpty(baseLng) || CommonUtils.isEmpty(baseLat) || CommonUtils.isEmpty(tarLng) || CommonUtils.isEmpty(tarLat)) {
            return;
        }
	    String urlString = getUrlString(baseLng, baseLat, tarLng, tarLat);
		CommonUtils.println("====urlString====" + urlString);
		NetManager netManager = new NetManager(urlString);
		
		NetListener netListener = new NetListener() {
            
            @Override
            public void onFinish(byte[] ozData) {

                InputStream inStream = new ByteArrayInputStream(ozData);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // Forbids DOCTYPE declarations so the parser will not process document type
                    // definitions from the reply; a parser lacking the feature carries on without
                    // it.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // the parser does not support this feature
                }
                DocumentBuilder builder;
                Document dom;
                try {
                    builder = factory.newDocumentBuilder();
                    dom = builder.parse(inStream);
                    Element root = dom.getDocumentElement();
                    NodeList statusitems = root.getElementsByTagName("status");
                    if(statusitems == null || statusitems.getLength() == 0){
                        CommonUtils.println("======fail to direction: no status");
                    }
                    else{
                        // The status text is the first child node of the first status element; any
                        // value other than "0" is printed as an error.
                        String statusString = ((Element)(statusitems.item(0))).getChildNodes().item(0).getNodeValue();
                        if(statusString.equals("0")){
                            // Only the first route, polyline and points elements are read, and the
                            // code relies on each being present whenever the status is "0".
                            NodeList routeitems = root.getElementsByTagName("route");
                            Element routeElement=(Element)routeitems.item(0);
                            NodeList polylineItems = routeElement.getElementsByTagName("polyline");
                            Element polylineElement=(Element)polylineItems.item(0);
                            NodeList pointsNodeList = polylineElement.getElementsByTagName("points");
                            Element points = (Element)pointsNodeList.item(0);
                            String xmlString = points.getChildNodes().item(0).getNodeValue();
                            String decodeString = decodePoints(xmlString);
                            CommonUtils.println("======decodeString:" + decodeString);
                        }
                        else{
                            CommonUtils.println("======fail to direction: error " + statusString);
                        }
                    }

                } catch (SAXException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch(ParserConfigurationException e){
                    e.printStackTrace();
                }
            
            }
            
            @Override
            public void onError(int exceptionType) {}
            @Override
            public void onCancel() {}
        
        };
		netManager.setListener(netListener);
        netManager.requestData();
		
		
	}
	
	public static String getUrlString(String baseLng, String baseLat, String tarLng, String tarLat) {
		StringBuffer urlBuffer = new StringBuffer();
		
		// Waypoints are "lng,lat;lng,lat", start then target, URL-encoded as UTF-8 so ',' and ';'
		// become %2C and %3B before signing.
		String waypoints = baseLng + "," + baseLat + ";";
		waypoints = waypoints + tarLng + "," + tarLat;
		try {
			waypoints = URLEncoder.encode(waypoints, "UTF-8");
			String queryStr = "waypoints=" + waypoints + USER_ID;
			urlBuffer.append(BASE_URL).append(queryStr);
			// The signature covers queryStr only, not the base URL, and is appended as the last
			// parameter.
			String key = encodeKey(queryStr, KEY.getBytes());
			urlBuffer.append("&key=").append(key);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Strips the newline Android's Base64 adds because URL_SAFE is used without NO_WRAP, so
		// the key does not break the URL.
		return urlBuffer.toString().replace("\n","").replace("\n\r","") ;
	}
	
	public static String encodeKey(String data, byte[] keyData) {
    	
		String signResult = null;
		SecretKeySpec signingKey = new SecretKeySpec(keyData, "HmacSHA1");
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			// compute the HMAC of the data
			byte[] rawHmac = mac.doFinal(data.getBytes());
			// then Base64 encode result
			signResult = Base64.encodeToString(rawHmac, Base64.URL_SAFE);
			signResult = signResult.replaceAll("\\+", "-");
			signResult = signResult.replaceAll("\\/", "_");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return signResult;
	}
	
	/**
	 * Decodes the encoded polyline format into "lng,lat;lng,lat" text; each point contributes a
	 * longitude then a latitude, in that order.
	 */
	public static String decodePoints(String points) {
	    int index = 0, len = points.length();
	    long lat = 0, lng = 0;
	    List<String> xy = new ArrayList<String>();
	    while (index < len) {
	      int b, shift = 0, result = 0;
	      do {
	        // Each character minus 63 carries 5 data bits plus the continuation flag 0x20, low
	        // chunks first. Example: 'A' (65) gives b = 2, no continuation, result 2, even, so the
	        // delta is 2 >> 1 = 1; '@' (64) gives result 1, odd, so the delta is ~0 = -1.
	        b = points.charAt(index++) - 63;
	        result |= (b & 0x1f) << shift;
	        shift += 5;
	      } while (b >= 0x20);
	      // The low bit selects the sign, and the value is a delta added to the running total, so
	      // each point is relative to the one before it.
	      lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

	      shift = result = 0;
	      do {
	        b = points.charAt(index++) - 63;
	        result |= (b & 0x1f) << shift;
	        shift += 5;
	      } while (b >= 0x20);
	      lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
	      xy.add("" + lng);
	      xy.add("" + lat);
	    }
        StringBuilder sb = new StringBuilder();
        float lon = 0;
        float lat1 = 0;
	    // Values are read in pairs and scaled by 1e-5, so a running total of 11639123 becomes
	    // about 116.39123, limited by float precision.
	    for (int i = 0; i < xy.size(); i = i+2) {
              lon = new Float(xy.get(i));
              lon = Math.round(lon);
              lon = (float) (lon * 1e-5);
              lat1 = new Float(xy.get(i+1));
              lat1 = Math.round(lat1);
              lat1 = (float) (lat1 * 1e-5);
              sb.append(lon + "," + lat1 + ";");
	    }
	    // Removes the final ';' so points are separated rather than terminated; an empty input
	    // gives an empty string.
	    return sb.toString().replaceAll(";$", "");
	}

}
