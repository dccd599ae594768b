/*
 * Builds the friend-list URL from path segments and parses the XML reply into an
 * NIGetFriendListResponse. parse streams the reply with a pull parser and collects NIContact
 * objects, each with an optional NIImage. The contact list is set on the response when
 * searchfriendslist closes. The error element and the isError attribute fill the error fields.
 * Name, image and error text goes through decode before it is stored.
 */
package com.qualatra.vw.business.friend.getfriendslist.protocolhandler;

import android.graphics.Bitmap;
import android.util.Xml;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.friend.getfriendslist.bean.NIContact;
import com.qualatra.vw.business.friend.getfriendslist.bean.NIGetFriendListRequest;
import com.qualatra.vw.business.friend.getfriendslist.bean.NIGetFriendListResponse;
import com.qualatra.vw.business.friend.syncfriends.bean.NIImage;
import com.qualatra.vw.core.util.NIBitmapUtils;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * @Description 获取好友列表协议
 */
public class NIGetFriendListProtocolHandler extends NIXmlBaseProtocolHandler
{

    @Override
    public String getUrl(NIXmlBaseRequest request) throws NIBusinessException
    {
        NIGetFriendListRequest getFriendListRequest = (NIGetFriendListRequest) request;

        String url = getFriendListRequest.getUrl();
        // String.valueOf turns a null URL into "null" instead of throwing. apptoken and vwId are
        // appended without encoding, so a null value appends "null".
        StringBuilder buffer = new StringBuilder(String.valueOf(url));
        buffer.append("/");
        buffer.append(getFriendListRequest.getApptoken());
        buffer.append("/");
        buffer.append(getFriendListRequest.getVwId());

        return buffer.toString();
    }

    @Override
    public NIXmlBaseResponse parse(String xml) throws NIBusinessException
    {
        NIGetFriendListResponse syncFriendsResponse = new NIGetFriendListResponse();

        StringReader sr = null;
        try
        {
            // tag is not reset at end tags, so whitespace between elements would reach the TEXT
            // case and overwrite the last field read. Collapsing it removes those events, e.g.
            // "</realname>\n  <email>" becomes "</realname><email>".
            String tmp = xml.replaceAll(">\\s+<", "><");

            sr = new StringReader(tmp);

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(sr);

            int eventCode = parser.getEventType();

            // tag holds the name of the last start tag; all tag names here are compared
            // case-insensitively.
            String tag = "";
            List<NIContact> contactList = null;
            NIContact contact = null;
            NIImage image = null;

            while (eventCode != XmlPullParser.END_DOCUMENT)
            {
                switch (eventCode)
                {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();

                        if ("searchfriendslist".equalsIgnoreCase(tag))
                        {
                            // Each searchfriendslist start creates a new list, replacing any list
                            // from an earlier such element.
                            contactList = new ArrayList<NIContact>();

                            String vwId = parser.getAttributeValue(null, "vwId");
                            syncFriendsResponse.setVwId(vwId);

                            String isError = parser.getAttributeValue(null, "isError");
                            // isError is applied only when the attribute is present;
                            // Boolean.parseBoolean yields true only for "true" in any letter case.
                            if (isError != null)
                            {
                                syncFriendsResponse.setError(Boolean.parseBoolean(isError));
                            }
                        }
                        else if ("contact".equalsIgnoreCase(tag))
                        {
                            contact = new NIContact();
                        }
                        else if ("image".equalsIgnoreCase(tag))
                        {
                            image = new NIImage();
                        }
                        else if ("error".equalsIgnoreCase(tag))
                        {
                            // A missing or non-numeric number attribute makes parseInt throw,
                            // which ends up as a protocol error.
                            String number = parser.getAttributeValue(null, "number");
                            syncFriendsResponse.setErrorNumber(Integer.parseInt(number));
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        if ("searchfriendslist".equalsIgnoreCase(parser.getName()))
                        {
                            syncFriendsResponse.setFriendsList(contactList);
                        }
                        else if ("contact".equalsIgnoreCase(parser.getName()))
                        {
                            // A contact joins the list when it closes, and an image is attached to
                            // whichever contact is open when the image closes.
                            contactList.add(contact);
                        }
                        else if ("image".equalsIgnoreCase(parser.getName()))
                        {
                            contact.setImage(image);
                        }
                        break;

                    case XmlPullParser.TEXT:
                        String text = parser.getText();

                        // firstname, lastname, realname, title, filename and error text are
                        // URL-decoded; phone, screen name, email and contact ids are stored as
                        // received. Both contact-id spellings fill the same field.
                        if ("mobilephone".equalsIgnoreCase(tag))
                        {
                            contact.setMobilephone(text);
                        }
                        else if ("firstname".equalsIgnoreCase(tag))
                        {
                            contact.setFirstname(decode(text));
                        }
                        else if ("lastname".equalsIgnoreCase(tag))
                        {
                            contact.setLastname(decode(text));
                        }
                        else if ("realname".equalsIgnoreCase(tag))
                        {
                            contact.setRealname(decode(text));
                        }
                        else if ("screenname".equalsIgnoreCase(tag))
                        {
                            contact.setScreenName(text);
                        }
                        else if ("email".equalsIgnoreCase(tag))
                        {
                            contact.setEmail(text);
                        }
                        else if ("vw_id_contact".equalsIgnoreCase(tag))
                        {
                            contact.setVwContactId(text);
                        }
                        else if ("vwIdContact".equalsIgnoreCase(tag))
                        {
                            contact.setVwContactId(text);
                        }
                        else if ("title".equalsIgnoreCase(tag))
                        {
                            image.setTitle(decode(text));
                        }
                        else if ("filename".equalsIgnoreCase(tag))
                        {
                            image.setFilename(decode(text));
                        }
                        else if ("data".equalsIgnoreCase(tag))
                        {
                            // data carries the picture as Base64 text, which NIBitmapUtils turns
                            // into a Bitmap.
                            Bitmap bitmap = NIBitmapUtils.base64ToImage(text);
                            image.setData(bitmap);
                        }
                        else if ("error".equalsIgnoreCase(tag))
                        {
                            syncFriendsResponse.setErrorText(decode(text));
                        }
                        break;

                    default:
                        break;
                }

                eventCode = parser.next();
            }
        }
        catch (Exception ex)
        {
            // Every failure is rethrown as a protocol error carrying a resource message and the
            // original exception's message, from malformed XML to bad numbers or fields met
            // outside a contact or image.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                ex.getMessage());
        }
        finally
        {
            // The reader is closed in finally, whether parsing finished or threw.
            if (sr != null)
            {
                sr.close();
            }
        }

        return syncFriendsResponse;
    }

    /**
     * URLDecoder with UTF-8 turns "+" and "%20" into spaces, so "Ann+Lee" and "Ann%20Lee" both
     * give "Ann Lee". If UTF-8 is reported unsupported, the text comes back unchanged. A malformed
     * escape such as a lone "%" throws IllegalArgumentException, which parse turns into a protocol
     * error.
     */
    private static String decode(String text)
    {
        try
        {
            text = URLDecoder.decode(text, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return text;
    }
}
