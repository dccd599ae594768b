/*
 * Builds the URL and XML body for uploading the phone's contact list, and parses the server's
 * per-contact results. getUrl and getPostBody both read the NISyncFriendsRequest. getPostBody
 * serializes the request into a UTF-8 document whose optional text fields are URL-encoded. parse
 * reads the reply with a pull parser and tracks the current start tag and contact. Serializer
 * failures are rethrown as input-parameter errors and parse failures as protocol errors, both as
 * NIBusinessException after logging.
 */
package com.qualatra.vw.net.business.friend.syncfriends.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NIContactRequest;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NIContactResponse;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NISyncFriendsRequest;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NISyncFriendsResponse;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIBitmapUtils;
import com.qualatra.vw.net.core.util.NICommonUtils;
import com.qualatra.vw.net.core.util.NIStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 将用户手机上的好友列表上传到VW服务器上的请求相关的xml报文构造,服务器报文解析
 * 
 */
public class NISyncFriendsProtocolHandler extends NIXmlBaseProtocolHandler {

	private static final String TAG = NISyncFriendsProtocolHandler.class.getSimpleName();

	@Override
	public String getUrl(NIXmlBaseRequest request) {
		String url = null;
		NISyncFriendsRequest syncFriendsListRequest = (NISyncFriendsRequest) request;

		url = syncFriendsListRequest.getUrl();

		// Example: apptoken "t" with no method gives "…/synchronizeFriendslist/t"; with method "m"
		// it gives "…/synchronizeFriendslist/t?method=m".
		if (NIStringUtils.isEmpty(syncFriendsListRequest.getFriendMethod())) {
			url += ("/" + syncFriendsListRequest.getApptoken());
		} else {
			url += ("/" + syncFriendsListRequest.getApptoken() + "?method=" + syncFriendsListRequest.getFriendMethod());
		}

		return url;
	}

	@Override
	public String getPostBody(NIXmlBaseRequest request) throws NIBusinessException {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		NISyncFriendsRequest syncFriendsRequest = (NISyncFriendsRequest) request;

		String xml = null;

		ByteArrayOutputStream outputStream = null;
		try {
			outputStream = new ByteArrayOutputStream();
			// The document is written to an in-memory buffer in UTF-8, and the same charset is
			// used to read it back at the end.
			xmlSerializer.setOutput(outputStream, "UTF-8");

			// Writes an XML declaration with UTF-8 encoding and standalone set to yes.
			xmlSerializer.startDocument("UTF-8", true);

			xmlSerializer.startTag(null, "syncfriendslist");

			// A null vwId is replaced with an empty string, so the root element always carries the
			// attribute.
			xmlSerializer.attribute(null, "vwId", syncFriendsRequest.getVwId() == null ? "" : syncFriendsRequest.getVwId());
			if (syncFriendsRequest.getSyncFriendsList() != null) {
				for (NIContactRequest syncFriend : syncFriendsRequest.getSyncFriendsList()) {
					xmlSerializer.startTag(null, "contact");

					xmlSerializer.attribute(null, "action", syncFriend.getAction());

					// must
					xmlSerializer.startTag(null, "mobilephone");
					// The phone number is written without a null check and, unlike the names, is
					// not URL-encoded.
					xmlSerializer.text(syncFriend.getMobilephone());
					xmlSerializer.endTag(null, "mobilephone");
					// Optional fields are left out entirely when null rather than written empty.
					// Their text is URL-encoded, which matches the decoding that the fetch handler
					// applies to names it reads.
					if (syncFriend.getFirstname() != null) {
						xmlSerializer.startTag(null, "firstname");
						xmlSerializer.text(encode(syncFriend.getFirstname()));
						xmlSerializer.endTag(null, "firstname");
					}
					if (syncFriend.getLastname() != null) {
						xmlSerializer.startTag(null, "lastname");
						xmlSerializer.text(encode(syncFriend.getLastname()));
						xmlSerializer.endTag(null, "lastname");
					}
					if (syncFriend.getNickname() != null) {
						xmlSerializer.startTag(null, "nickname");
						xmlSerializer.text(encode(syncFriend.getNickname()));
						xmlSerializer.endTag(null, "nickname");
					}

					// The image element is written only when the contact has an image, and each of
					// its children is optional. Image data is converted to Base64 by
					// NIBitmapUtils.
					if (syncFriend.getImage() != null) {
						xmlSerializer.startTag(null, "image");
						if (syncFriend.getImage().getTitle() != null) {
							xmlSerializer.startTag(null, "title");
							xmlSerializer.text(encode(syncFriend.getImage().getTitle()));
							xmlSerializer.endTag(null, "title");
						}
						if (syncFriend.getImage().getFilename() != null) {
							xmlSerializer.startTag(null, "filename");
							xmlSerializer.text(encode(syncFriend.getImage().getFilename()));
							xmlSerializer.endTag(null, "filename");
						}
						if (syncFriend.getImage().getData() != null) {
							xmlSerializer.startTag(null, "data");
							xmlSerializer.text(NIBitmapUtils.imageToBase64(syncFriend.getImage().getData()));
							xmlSerializer.endTag(null, "data");
						}
						xmlSerializer.endTag(null, "image");
					}

					xmlSerializer.endTag(null, "contact");
				}
			}

			xmlSerializer.endTag(null, "syncfriendslist");

			xmlSerializer.endDocument();

			xml = outputStream.toString("UTF-8");
		} catch (IllegalArgumentException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		} catch (IllegalStateException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		} catch (IOException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		} finally {
			// A failure to close the buffer is only logged, so it does not replace the built XML
			// or an exception already being thrown.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				NILog.e(TAG, e.getMessage(), e);
			}
		}

		return xml;
	}

	@Override
	public NIXmlBaseResponse parse(String xml) throws NIBusinessException {
		NISyncFriendsResponse syncFriendsResponse = new NISyncFriendsResponse();

		StringReader sr = null;
		try {
			// Logs the full reply text at info level before parsing.
			NILog.i(TAG, "Friend Response: " + xml);

			sr = new StringReader(xml);

			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(sr);

			int eventType = xmlPullParser.getEventType();
			String tagName = "";
			List<NIContactResponse> contactsList = null;
			NIContactResponse contact = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tagName = xmlPullParser.getName();
					// Unlike the fetch parser, tag names here match case-sensitively and
					// whitespace is not stripped. That is safe here only because tagName is
					// cleared at every end tag.
					if ("syncfriendslistresponse".equals(tagName)) {
						syncFriendsResponse.setVwId(xmlPullParser.getAttributeValue(null, "vwId"));
						contactsList = new ArrayList<NIContactResponse>();
					} else if ("contact".equals(tagName)) {
						contact = new NIContactResponse();

						contact.setAction(xmlPullParser.getAttributeValue(null, "action"));
					} else if ("error".equals(tagName)) {
						// The error number is stored only when a contact has been started. Because
						// contact is not cleared at its end tag, an error that follows a closed
						// contact attaches to that last contact.
						int number = NICommonUtils.toInt(xmlPullParser.getAttributeValue(null, "number"));

						if (contact != null) {
							contact.setErrorNumber(number);
						}
					}
					break;
				case XmlPullParser.TEXT:
					if ("mobilephone".equals(tagName)) {
						contact.setMobilephone(xmlPullParser.getText());
					} else if ("isError".equals(tagName)) {
						// Boolean.parseBoolean yields true only for "true", ignoring case; any
						// other text gives false.
						contact.setError(Boolean.parseBoolean(xmlPullParser.getText()));
					} else if ("error".equals(tagName)) {
						if (contact != null) {
							contact.setErrorText(xmlPullParser.getText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Clearing the tag name means that text between an end tag and the next start
					// tag, such as indentation, is ignored.
					tagName = "";
					if ("syncfriendslistresponse".equals(xmlPullParser.getName())) {
						syncFriendsResponse.setSyncFriendsList(contactsList);
					} else if ("contact".equals(xmlPullParser.getName())) {
						// The contact is added to the list only at its end tag, so a contact
						// element outside the root element would meet a null list.
						contactsList.add(contact);
					}
					break;
				}

				xmlPullParser.next();
				eventType = xmlPullParser.getEventType();
			}
		} catch (Exception e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		} finally {
			if (sr != null) {
				sr.close();
			}
		}

		return syncFriendsResponse;
	}

	/**
	 * URL-encodes as UTF-8: spaces become "+" and non-ASCII characters become percent-escaped
	 * bytes, so "Anna Müller" becomes "Anna+M%C3%BCller". If the charset is unsupported, the error
	 * is logged and the input is returned unchanged.
	 */
	private static String encode(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			NILog.e(TAG, e.getMessage(), e);
		}
		return str;
	}
}
