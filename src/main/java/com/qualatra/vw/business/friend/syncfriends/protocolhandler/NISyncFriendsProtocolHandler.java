/*
 * Turns a friend sync request into an HTTP call and turns the server's reply back into a response
 * object. getUrl appends the app token to the request's base URL, getPostBody serializes the
 * contact list as a UTF-8 XML document, and parse walks the returned XML with a pull parser. Name
 * fields and the image title and filename are URL-encoded before they are written, while image
 * data is sent as Base64. Serializer and parser failures are rethrown as NIBusinessException with
 * an input-error or protocol-error code.
 */
package com.qualatra.vw.business.friend.syncfriends.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.friend.syncfriends.bean.NIContactRequest;
import com.qualatra.vw.business.friend.syncfriends.bean.NIContactResponse;
import com.qualatra.vw.business.friend.syncfriends.bean.NISyncFriendsRequest;
import com.qualatra.vw.business.friend.syncfriends.bean.NISyncFriendsResponse;
import com.qualatra.vw.core.util.NIBitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class NISyncFriendsProtocolHandler extends NIXmlBaseProtocolHandler {
    /*
     * (non-Javadoc)
     * @see com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler#getUrl(com.qualatra.vw.business.base.bean.NIXmlBaseRequest)
     */
    @Override
    public String getUrl(NIXmlBaseRequest request) throws NIBusinessException {
    	NISyncFriendsRequest mRequest =  (NISyncFriendsRequest) request;
        String url = mRequest.getUrl();
        // The token is added as a path segment without escaping, so a base URL ending in /sync
        // with token abc becomes .../sync/abc.
        url = url + "/" + mRequest.getApptoken();
        return url;
    }

    /*
     * (non-Javadoc)
     * @see com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler#getPostBody(com.qualatra.vw.business.base.bean.NIXmlBaseRequest)
     */
    @Override
    public String getPostBody(NIXmlBaseRequest request) throws NIBusinessException {
    	NISyncFriendsRequest mRequest =  (NISyncFriendsRequest) request;
    	XmlSerializer serializer = Xml.newSerializer(); 
    	ByteArrayOutputStream baos = null;
    	String body = null;
    	try {
  			baos = new ByteArrayOutputStream();
  			// The output stream and the XML declaration both use UTF-8, so the bytes decoded at
  			// the end match the declared encoding; true marks the document as standalone.
  			serializer.setOutput(baos, "UTF-8");
  			serializer.startDocument("UTF-8", true);
  			serializer.startTag(null, "syncfriendslist");
  			serializer.attribute(null, "vwId", mRequest.getVwId());

  			List<NIContactRequest> mContactRequestList = mRequest.getSyncFriendsList();
			// A null list still produces a syncfriendslist root element that carries only the vwId
			// attribute.
			if(null != mContactRequestList) {
				for(NIContactRequest item : mContactRequestList) {
					serializer.startTag(null, "contact");
					serializer.attribute(null, "action", item.getAction());
					
					serializer.startTag(null, "mobilephone");
					// The mobile phone element is written for every contact and is not
					// URL-encoded, unlike the name fields.
					serializer.text(item.getMobilephone());
					serializer.endTag(null, "mobilephone");
	
					if(null != item.getFirstname()) {
						serializer.startTag(null, "firstname");
						// Names are URL-encoded, so a first name of Ann Lee is sent as Ann+Lee and
						// any non-ASCII letters become percent-escaped UTF-8 bytes.
						serializer.text(encode(item.getFirstname()));
						serializer.endTag(null, "firstname");
					}
					if(null != item.getLastname()) {
						serializer.startTag(null, "lastname");
						serializer.text(encode(item.getLastname()));
						serializer.endTag(null, "lastname");
					}
					if(null != item.getNickname()) {
						serializer.startTag(null, "nickname");
						serializer.text(encode(item.getNickname()));
						serializer.endTag(null, "nickname");
					}
					// The image element is written whenever an image object exists, even if its
					// title, filename and data are all null, which yields an empty image element.
					if(null != item.getImage()) {
						serializer.startTag(null, "image");
						
						if(null != item.getImage().getTitle()) {
							serializer.startTag(null, "title");
							serializer.text(encode(item.getImage().getTitle()));
							serializer.endTag(null, "title");
						}
						
						if(null != item.getImage().getFilename()) {
							serializer.startTag(null, "filename");
							serializer.text(encode(item.getImage().getFilename()));
							serializer.endTag(null, "filename");
						}
						if(null != item.getImage().getData()) {
							serializer.startTag(null, "data");
							// The image data is converted to a Base64 string by NIBitmapUtils so
							// that it can be carried as XML text.
							String imageStr = NIBitmapUtils.imageToBase64(item.getImage().getData());
							serializer.text(imageStr);
							serializer.endTag(null, "data");
						}
						serializer.endTag(null, "image");
					}
					serializer.endTag(null, "contact");
				}
			}
			
  			serializer.endTag(null, "syncfriendslist");
  			serializer.endDocument();
  			// The stream is decoded only after endDocument, which closes any open tags and flushes
  			// the serializer's output.
  			body = baos.toString("UTF-8");
 		} catch (IllegalArgumentException e) {
  	  			// All three failure kinds map to the same INPUT_PARAM_ERROR code, and the
  	  			// underlying exception message is kept as the detail.
  	  			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
  	  									NIMessageResourceUtil.getMessage(R.string.error_param_error),
  	  									e.getMessage()); 
  		} catch (IllegalStateException e) {
  			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
  											NIMessageResourceUtil.getMessage(R.string.error_param_error),
  											e.getMessage()); 
  		} catch (IOException e) {
  			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
  											NIMessageResourceUtil.getMessage(R.string.error_param_error),
  											e.getMessage()); 
  		} finally {
  			if(null != baos) {
	  			try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
  			}
 		}
		return body;
    }

    /*
     * (non-Javadoc)
     * @see com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler#parse(java.lang.String)
     */
    @Override
    public NIXmlBaseResponse parse(String result) throws NIBusinessException {
    	// The response is created before parsing starts, so a reply with no
    	// syncfriendslistresponse root returns an object whose vwId and list are both null.
    	NISyncFriendsResponse mResponse = new NISyncFriendsResponse();
    	StringReader sr  = null;
    	try {
			sr = new StringReader(result);
	        XmlPullParser parser = Xml.newPullParser();
	        parser.setInput(sr);

            int event = parser.getEventType();
            // Holds the name of the most recent start tag, cleared at each end tag, which decides
            // where each TEXT event is stored.
            String tag = null;// 节点的name，即标签名

            // The list is created at the root start tag and attached to the response at the root
            // end tag; each contact is added to it at that contact's end tag.
            List<NIContactResponse> mContactResponseList = null;
            NIContactResponse mContactResponse = null;
            
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if ("syncfriendslistresponse".equals(tag)) {
                            mResponse.setVwId(parser.getAttributeValue(null, "vwId"));
                            mContactResponseList = new ArrayList<NIContactResponse>();
                        }
                        else if("contact".equals(tag)) {
                        	mContactResponse = new NIContactResponse();
                        	mContactResponse.setAction(parser.getAttributeValue(null, "action"));
                        }
                        else if("error".equals(tag)) {
                        	// The error number comes from an attribute on the start tag, while the
                        	// error text arrives in the following TEXT event; a missing or
                        	// non-numeric attribute makes parseInt throw, which is reported as a
                        	// protocol error.
                        	mContactResponse.setErrorNumber(Integer.parseInt(parser.getAttributeValue(null, "number")));
                        }
                    	break;
                    case XmlPullParser.TEXT:
                    	// Text is matched against the last open tag. Whitespace between elements
                    	// arrives either after an end tag, when tag is null, or under a tag such
                    	// as contact that has no text case, so it is ignored.
                    	if("mobilephone".equals(tag)) {
                    		mContactResponse.setMobilephone(parser.getText());
                    	}
                    	else if("isError".equals(tag)) {
                    		mContactResponse.setError(Boolean.parseBoolean(parser.getText()));
                    	}
                    	else if("error".equals(tag)) {
                    		mContactResponse.setErrorText(parser.getText());
                    	}
                    	break;
                    case XmlPullParser.END_TAG:
                    	if ("syncfriendslistresponse".equals(parser.getName())) {
                    		mResponse.setSyncFriendsList(mContactResponseList);
                    	}
                    	else if("contact".equals(parser.getName())) {
                    		mContactResponseList.add(mContactResponse);
                    	}
                    	// Clearing the tag here stops text that follows a closing element from
                    	// being stored under that element's name.
                    	tag = null;
                    	break;
                    default:
                    	break;
                }
                parser.next();
                event = parser.getEventType();
            }
        } catch (Exception e) {
            // Every exception, from malformed XML to a number that fails to parse, is reported as
            // RETURN_PROTOCOL_ERROR with the server-response error message.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        } finally {
        	if(null != sr) {
        		sr.close();
        	}
        }
        return mResponse;
    }
    
    /**
     * Applies form-style URL encoding with UTF-8, which turns spaces into plus signs. UTF-8 is a
     * charset every Java runtime must support, so the catch is not expected to run; if it did, the
     * original string would be returned unchanged.
     */
    private static String encode(String str){ 
	    	try{ 
		    	str = URLEncoder.encode(str, "UTF-8"); 
		    } 
		    catch (UnsupportedEncodingException e){ 
		    } 
		    return str; 
	}
}
