/*
 * Builds the fetch URL and turns the server's XML reply into a NIGetFriendListResponse. parse
 * walks the pull-parser events once and keeps the latest start tag name along with the contact and
 * image under construction. Text events go into that contact or image according to the tag name.
 * End tags attach each finished image to its contact, add each contact to the list, and store the
 * list on the response. Any exception during parsing is logged and rethrown as a protocol-error
 * NIBusinessException.
 */
package com.qualatra.vw.net.business.friend.getfriendslist.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIContact;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIGetFriendListRequest;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIGetFriendListResponse;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NIImage;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIBitmapUtils;

import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NIGetFriendListProtocolHandler extends NIXmlBaseProtocolHandler {

	private final static String TAG = NIGetFriendListProtocolHandler.class.getSimpleName();

	@Override
	public String getUrl(NIXmlBaseRequest request) {
		NIGetFriendListRequest getFriendListRequest = (NIGetFriendListRequest) request;

		String url = getFriendListRequest.getUrl();

		// Example: "…/getFriendslist" with apptoken "a" and vwId "v" becomes
		// "…/getFriendslist/a/v"; both values are appended as they are.
		url += ("/" + getFriendListRequest.getApptoken() + "/" + getFriendListRequest.getVwId());

		return url;
	}

	@Override
	public NIXmlBaseResponse parse(String xml) throws NIBusinessException {
		NIGetFriendListResponse syncFriendsResponse = new NIGetFriendListResponse();

		StringReader sr = null;
		try {
			// Whitespace between tags is removed because tagName is never cleared at end tags.
			// Without this step, indentation after </firstname> would arrive as text and overwrite
			// the first name.
			xml = xml.replaceAll(">\\s+<", "><");
			sr = new StringReader(xml);

			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(sr);

			int eventType = xmlPullParser.getEventType();
			String tagName = "";
			// These hold the list, contact and image under construction across loop iterations.
			// Text for a contact or image field that arrives before its start tag meets null and
			// ends in the protocol-error exception.
			List<NIContact> contactsList = null;
			NIContact contact = null;
			NIImage image = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tagName = xmlPullParser.getName();
					// Tag names are matched ignoring case. The list is created only at this root
					// element, so a contact that closes before it would fail on the null list.
					if ("searchfriendslist".equalsIgnoreCase(tagName)) {
						contactsList = new ArrayList<NIContact>();

						String vwId = xmlPullParser.getAttributeValue(null, "vwId");
						syncFriendsResponse.setVwId(vwId);

						// isError is optional; when it is absent the response's error flag keeps
						// its default from NIXmlBaseResponse.
						String isError = xmlPullParser.getAttributeValue(null, "isError");
						if (isError != null) {
							syncFriendsResponse.setError(Boolean.parseBoolean(isError));
						}
					} else if ("contact".equalsIgnoreCase(tagName)) {
						contact = new NIContact();
					} else if ("image".equalsIgnoreCase(tagName)) {
						image = new NIImage();
					} else if ("error".equalsIgnoreCase(tagName)) {
						String number = xmlPullParser.getAttributeValue(null, "number");
						// Integer.parseInt throws on a missing or non-numeric number attribute,
						// and the catch below turns that into the protocol-error exception.
						syncFriendsResponse.setErrorNumber(Integer.parseInt(number));
					}
					break;
				case XmlPullParser.TEXT:
					String text = xmlPullParser.getText();
					if ("mobilephone".equalsIgnoreCase(tagName)) {
						contact.setMobilephone(text);
					} else if ("firstname".equalsIgnoreCase(tagName)) {
						// Names, image title and filename are URL-decoded; phone, screen name,
						// email and contact id are stored as received.
						contact.setFirstname(decode(text));
					} else if ("lastname".equalsIgnoreCase(tagName)) {
						contact.setLastname(decode(text));
					} else if ("realname".equalsIgnoreCase(tagName)) {
						contact.setRealname(decode(text));
					} else if ("screenname".equalsIgnoreCase(tagName)) {
						contact.setScreenName(text);
					} else if ("email".equalsIgnoreCase(tagName)) {
						contact.setEmail(text);
					} else if ("vw_id_contact".equalsIgnoreCase(tagName)) {
						// Both spellings of the contact-id tag fill the same field.
						contact.setVwContactId(text);
					} else if ("vwIdContact".equalsIgnoreCase(tagName)) {
						contact.setVwContactId(text);
					} else if ("title".equalsIgnoreCase(tagName)) {
						image.setTitle(decode(text));
					} else if ("filename".equalsIgnoreCase(tagName)) {
						image.setFilename(decode(text));
					} else if ("data".equalsIgnoreCase(tagName)) {
						// The Base64 text is converted to image data by NIBitmapUtils.
						image.setData(NIBitmapUtils.base64ToImage(text));
					} else if ("error".equalsIgnoreCase(tagName)) {
						// The error element's text becomes the response's error text; its number
						// was read from the start tag.
						syncFriendsResponse.setErrorText(decode(text));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("searchfriendslist".equalsIgnoreCase(xmlPullParser.getName())) {
						// The list is attached to the response only when the root element closes.
						syncFriendsResponse.setFriendsList(contactsList);
					} else if ("contact".equalsIgnoreCase(xmlPullParser.getName())) {
						contactsList.add(contact);
					} else if ("image".equalsIgnoreCase(xmlPullParser.getName())) {
						contact.setImage(image);
					}
					break;
				}

				xmlPullParser.next();
				eventType = xmlPullParser.getEventType();
			}
		} catch (Exception e) {
			NILog.e(TAG, e.getMessage(), e);
			// The message shown comes from a string resource, and the parser's own message is
			// passed along as detail.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		} finally {
			if (sr != null) {
				sr.close();
			}
		}

		return syncFriendsResponse;
	}

	/**
	 * URL-decodes as UTF-8, so "Anna%20M" or "Anna+M" becomes "Anna M". If decoding throws, for
	 * example on a malformed percent sequence, the error is logged and the input is returned
	 * unchanged.
	 */
	private static String decode(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (Exception e) {
			NILog.e(TAG, e.getMessage(), e);
		}
		return str;
	}
}
