/*
 * Builds the request URL for an address search and turns the XML reply into a
 * NISearchAddressResponse. getUrl builds a query from the request fields, computes a key over that
 * exact query with NICodecUtils, and appends the key after it. parse walks the reply with a pull
 * parser. It nests NIAddressComponent objects inside NIResultObj objects and collects those into
 * the list set on the response. getUrl must run with the request's own fields, and parse needs
 * only the reply text.
 */
package com.qualatra.vw.business.fal.searchaddress.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.fal.searchaddress.bean.NIAddressComponent;
import com.qualatra.vw.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.business.fal.searchaddress.bean.NISearchAddressRequest;
import com.qualatra.vw.business.fal.searchaddress.bean.NISearchAddressResponse;
import com.qualatra.vw.core.util.NICodecUtils;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NISearchAddressProtocolHandler extends NIXmlBaseProtocolHandler
{

    @Override
    public String getUrl(NIXmlBaseRequest request) throws NIBusinessException
    {
        // The cast assumes the caller passes a NISearchAddressRequest; any other request type
        // throws ClassCastException here.
        NISearchAddressRequest searchAddressRequest = (NISearchAddressRequest) request;
        // A missing charset defaults to UTF-8 and is written back into the request, so the same
        // value drives URLEncoder and is also sent as the code parameter.
        if (searchAddressRequest.getCode() == null)
        {
            searchAddressRequest.setCode("UTF-8");
        }

        // One builder first holds the query alone and is later cleared and reused for the full
        // URL.
        StringBuilder buffer = new StringBuilder();
        try
        {
            buffer.append("addr=");
            // addr and name are percent-encoded with the chosen charset; citycode and userid are
            // appended exactly as given.
            buffer.append(URLEncoder.encode(searchAddressRequest.getAddr(), searchAddressRequest.getCode()).replaceAll("%20", "+"));

            // citycode and name are optional, and a null value drops the whole parameter. code and
            // userid are always sent, and a null userid appends the text "null".
            if (searchAddressRequest.getCitycode() != null)
            {
                buffer.append("&citycode=");
                buffer.append(searchAddressRequest.getCitycode());
            }

            if (searchAddressRequest.getName() != null)
            {
                buffer.append("&name=");
                buffer.append(URLEncoder.encode(searchAddressRequest.getName(), searchAddressRequest.getCode()).replaceAll("%20", "+"));
            }

            buffer.append("&code=");
            buffer.append(searchAddressRequest.getCode());
            buffer.append("&userid=");
            buffer.append(searchAddressRequest.getUserid());
        }
        catch (UnsupportedEncodingException ex)
        {
        }

        // The key is computed over the query exactly as built above, so parameter order, charset
        // and the optional parameters all change it. Example: addr "a b", no citycode or name,
        // code null and userid "u1" give the query "addr=a+b&code=UTF-8&userid=u1". That query
        // goes to encryptBySha1 together with the Base64-decoded constant, and convertString makes
        // the result a string.
        String geocode = buffer.toString();
        String key = NICodecUtils.convertString(NICodecUtils.encryptBySha1(geocode,
            NICodecUtils.decodeByBase64("bmF2aW5mb0F1S1ZvbGtzd2FnZW5oYmV4")));

        // The final URL is the request URL, a question mark, the query and the key last, e.g.
        // "<url>?addr=a+b&code=UTF-8&userid=u1&key=<key>".
        buffer.delete(0, buffer.length());
        buffer.append(searchAddressRequest.getUrl());
        buffer.append("?");
        buffer.append(geocode);
        buffer.append("&key=");
        buffer.append(key);

        return buffer.toString();
    }

    /**
     * Streams the reply with a pull parser; tag holds the name of the last start tag and is cleared
     * at each end tag, and text is routed by that name.
     */
    @Override
    public NIXmlBaseResponse parse(String xml) throws NIBusinessException
    {
        // The response is filled field by field as elements are met; fields whose elements never
        // appear keep their defaults.
        NISearchAddressResponse searchAddressResponse = new NISearchAddressResponse();
        StringReader sr = null;

        try
        {
            try
            {
                sr = new StringReader(xml);

                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(sr);

                int eventCode = parser.getEventType();
                String tag = null;
                String parentTag = null;

                // obj and addressComponent are the objects under construction. Their lists are
                // created lazily when the first item starts, so a reply with no obj elements
                // leaves objList null.
                List<NIResultObj> objList = null;
                NIResultObj obj = null;
                List<NIAddressComponent> addressComponentList = null;
                NIAddressComponent addressComponent = null;
                while (eventCode != XmlPullParser.END_DOCUMENT)
                {
                    switch (eventCode)
                    {
                        case XmlPullParser.START_TAG:
                            tag = parser.getName();
                            // Starting obj or addresscomponent records it in parentTag, which
                            // later decides where name text goes. parentTag is not reset at end
                            // tags, so it names the most recently opened of the two.
                            if ("obj".equals(tag))
                            {
                                parentTag = "obj";
                                if (objList == null)
                                {
                                    objList = new ArrayList<NIResultObj>();
                                }

                                obj = new NIResultObj();
                            }
                            else if ("addresscomponent".equals(tag))
                            {
                                parentTag = "addresscomponent";
                                if (addressComponentList == null)
                                {
                                    addressComponentList = new ArrayList<NIAddressComponent>();
                                }

                                addressComponent = new NIAddressComponent();
                            }
                            break;
                        case XmlPullParser.TEXT:
                            // status, total, inputacc and matchacc are read as ints; non-numeric
                            // text throws NumberFormatException, which the catch below turns into
                            // a protocol error.
                            if ("status".equals(tag))
                            {
                                searchAddressResponse.setStatus(Integer.parseInt(parser.getText()));
                            }
                            else if ("total".equals(tag))
                            {
                                searchAddressResponse.setTotal(Integer.parseInt(parser.getText()));
                            }
                            else if ("inputacc".equals(tag))
                            {
                                searchAddressResponse.setInputacc(Integer.parseInt(parser.getText()));
                            }
                            else if ("matchacc".equals(tag))
                            {
                                obj.setMatchacc(Integer.parseInt(parser.getText()));
                            }
                            else if ("confidence".equals(tag))
                            {
                                obj.setConfidence(parser.getText());
                            }
                            else if ("code".equals(tag))
                            {
                                addressComponent.setCode(parser.getText());
                            }
                            else if ("name".equals(tag))
                            {
                                // name occurs both directly in obj and inside addresscomponent, so
                                // parentTag chooses which object receives it.
                                if ("obj".equals(parentTag))
                                {
                                    obj.setName(parser.getText());
                                }
                                else if ("addresscomponent".equals(parentTag))
                                {
                                    addressComponent.setName(parser.getText());
                                }
                            }
                            else if ("type".equals(tag))
                            {
                                addressComponent.setType(parser.getText());
                            }
                            else if ("lon".equals(tag))
                            {
                                obj.setPointLon(parser.getText());
                            }
                            else if ("lat".equals(tag))
                            {
                                obj.setPointLat(parser.getText());
                            }
                            else if ("address".equals(tag))
                            {
                                obj.setAddress(parser.getText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            tag = parser.getName();
                            if ("addresscomponent".equals(tag))
                            {
                                addressComponentList.add(addressComponent);
                            }
                            else if ("obj".equals(tag))
                            {
                                // Closing obj hands it the component list and clears the variable,
                                // so the next obj starts a new list; an obj without components
                                // gets null.
                                obj.setAddressComponentList(addressComponentList);
                                addressComponentList = null;
                                objList.add(obj);
                            }
                            else if ("result".equals(tag))
                            {
                                // Closing result publishes the collected objects; if result never
                                // closes, the response gets no list.
                                searchAddressResponse.setObjList(objList);
                                objList = null;
                            }
                            // Clearing tag keeps text that follows an end tag, such as whitespace
                            // between elements, from being routed to the last field.
                            tag = null;
                            break;
                        default:
                            break;
                    }

                    eventCode = parser.next();
                }
            }
            catch (Exception e)
            {
                // Every exception raised while parsing becomes an NIBusinessException with
                // RETURN_PROTOCOL_ERROR and a fixed message. This covers malformed XML, bad
                // numbers and fields met before their enclosing object.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "应答不符合协议格式");
            }
        }
        finally
        {
            // The reader is closed in finally, whether parsing finished or threw.
            if (sr != null)
            {
                sr.close();
            }
        }

        return searchAddressResponse;
    }

}
