/*
 * Builds the signed query URL for a reverse-geocoding lookup and parses its XML reply into an
 * NIReverseAddressResponse. getUrl assembles a parameter string, derives a SHA-1 key over exactly
 * that string, and appends both to the request's base URL. parse walks the reply once with a pull
 * parser, collecting obj results and their addresscomponent children into lists that are handed to
 * the response when Result closes. All working state is local, so calls share nothing.
 */
package com.qualatra.vw.net.business.fal.reverseaddress.protocolhandler;

import android.util.Xml;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.reverseaddress.bean.NIReverseAddressRequest;
import com.qualatra.vw.net.business.fal.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NIAddressComponent;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NICodecUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 *<pre>
 * 逆地址解析 协议处理
 *
 *</pre>
 */
public class NIReverseAddressProtocolHandler extends NIXmlBaseProtocolHandler
{
    private static final String TAG = NIReverseAddressProtocolHandler.class.getSimpleName();

    @Override
    public String getUrl(NIXmlBaseRequest request)
    {
        NIReverseAddressRequest reverseAddressRequest = (NIReverseAddressRequest) request;

        // One builder is reused: first for the parameter string that gets signed, then, after
        // clearing, for the full URL.
        StringBuilder buffer = new StringBuilder();

        // 组装参数

        buffer.append("lng=");
        // Parameters are appended in a fixed order: lng, lat, optional detail and output, then
        // userid. The key is computed over this exact text, so reordering or adding parameters
        // changes it.
        buffer.append(reverseAddressRequest.getLon());
        buffer.append("&lat=");
        buffer.append(reverseAddressRequest.getLat());

        // detail and output are sent only when non-null; for example lon 116.3, lat 39.9, no
        // detail, output xml and userid u1 give lng=116.3&lat=39.9&output=xml&userid=u1.
        if (reverseAddressRequest.getDetail() != null)
        {
            buffer.append("&detail=");
            buffer.append(reverseAddressRequest.getDetail());
        }

        if (reverseAddressRequest.getOutput() != null)
        {
            buffer.append("&output=");
            buffer.append(reverseAddressRequest.getOutput());
        }

        buffer.append("&userid=");
        buffer.append(reverseAddressRequest.getUserid());

        String rgc = buffer.toString();
        // The parameter string and a Base64-decoded constant go to NICodecUtils.encryptBySha1, and
        // convertString turns that result into the text sent as key.
        String key = NICodecUtils.convertString(NICodecUtils.encryptBySha1(rgc,
                NICodecUtils.decodeByBase64("bmF2aW5mb0F1S1ZvbGtzd2FnZW5oYmV4")));

        // rgc is already a separate String, so clearing the builder here leaves it intact.
        buffer.delete(0, buffer.length());

        // 组装URL
        buffer.append(reverseAddressRequest.getUrl());
        // The result is the request's base URL, a question mark, the signed parameters and then
        // the key, e.g. base?lng=116.3&lat=39.9&output=xml&userid=u1&key=...
        buffer.append("?");
        buffer.append(rgc);
        buffer.append("&key=");
        buffer.append(key);

        return buffer.toString();
    }

    /**
     * Reads the XML in a single pass. name holds the most recent start tag until an end tag, and nameParent holds
     * whichever of obj or addresscomponent opened last, so a name element goes to that one. Any
     * exception, such as non-numeric status, total, inputacc or matchacc text, becomes
     * NIBusinessException 503.
     */
    @Override
    public NIXmlBaseResponse parse(String content) throws NIBusinessException
    {
        // 解析报文

        NIReverseAddressResponse resp = new NIReverseAddressResponse();

        // Declared outside the try so that finally can close it on both the return path and the
        // throw path.
        StringReader sr = null;

        try
        {
            sr = new StringReader(content);

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(sr);

            int type = parser.getEventType();

            String name = null;
            String nameParent = null;

            // Lists start null and are created on the first matching start tag, so a reply with no
            // obj elements leaves objList null and setObjList receives null.
            List<NIResultObj> objList = null;
            NIResultObj obj = null;

            List<NIAddressComponent> addressComponentList = null;
            NIAddressComponent addressComponent = null;

            // The update step advances the parser and rereads the event type. The loop stops at
            // END_DOCUMENT, and resp is returned even if no Result element was seen.
            for (; type != XmlPullParser.END_DOCUMENT; parser.next(), type = parser.getEventType())
            {
                switch (type)
                {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    if ("obj".equals(name))
                    {
                        nameParent = "obj";

                        if (objList == null)
                        {
                            objList = new ArrayList<NIResultObj>();
                        }

                        obj = new NIResultObj();
                    }
                    else if ("addresscomponent".equals(name))
                    {
                        nameParent = "addresscomponent";

                        if (addressComponentList == null)
                        {
                            addressComponentList = new ArrayList<NIAddressComponent>();
                        }

                        // A fresh component for each addresscomponent start tag; it is added to
                        // the current list when its end tag arrives.
                        addressComponent = new NIAddressComponent();

                    }

                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();

                    if ("addresscomponent".equals(name))
                    {
                        //只添加到列表就可以了，不清空内容
                        addressComponentList.add(addressComponent);
                    }
                    else if ("obj".equals(name))
                    {
                        // The obj takes the components gathered since the previous obj closed, or
                        // null if there were none. The reset makes the next obj start its own
                        // list.
                        obj.setAddressComponentList(addressComponentList);
                        addressComponentList = null;

                        objList.add(obj);
                    }
                    else if ("Result".equals(name))
                    {
                        // objList is handed over whole and then reset, so any later Result element
                        // would pass a new list to setObjList.
                        resp.setObjList(objList);
                        objList = null;
                    }
                    // Clearing name keeps whitespace after a closing tag from being routed to the
                    // element that just closed.
                    name = null;
                    break;
                case XmlPullParser.TEXT:

                    // Text is routed by the name of the last start tag, which is cleared at any
                    // end tag.
                    if ("status".equals(name))
                    {
                        // status, total and inputacc belong to the response as a whole; the
                        // remaining fields go to the current obj or address component.
                        resp.setStatus(Integer.parseInt(parser.getText()));
                    }
                    else if ("total".equals(name))
                    {
                        resp.setTotal(Integer.parseInt(parser.getText()));
                    }
                    else if ("inputacc".equals(name))
                    {
                        resp.setInputacc(Integer.parseInt(parser.getText()));
                    }
                    else if ("matchacc".equals(name))
                    {
                        // matchacc, confidence, lon and lat need an obj. Before the first obj
                        // start tag, obj is null, and the resulting NullPointerException becomes
                        // the protocol error below.
                        obj.setMatchacc(Integer.parseInt(parser.getText()));
                    }
                    else if ("confidence".equals(name))
                    {
                        obj.setConfidence(parser.getText());
                    }
                    else if ("code".equals(name))
                    {
                        addressComponent.setCode(parser.getText());
                    }
                    else if ("name".equals(name))
                    {
                        if ("obj".equals(nameParent))
                        {
                            obj.setName(parser.getText());
                        }
                        else if ("addresscomponent".equals(nameParent))
                        {
                            addressComponent.setName(parser.getText());
                        }
                    }
                    else if ("type".equals(name))
                    {
                        addressComponent.setType(parser.getText());
                    }
                    else if ("lon".equals(name))
                    {
                        obj.setPointLon(parser.getText());
                    }
                    else if ("lat".equals(name))
                    {
                        obj.setPointLat(parser.getText());
                    }

                    break;
                default:
                    break;
                }
            }

            return resp;
        }
        catch (Exception e)
        {
            // The cause is only logged; the thrown NIBusinessException carries the
            // RETURN_PROTOCOL_ERROR code and a fixed message, not the original exception.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "应答不符合协议格式");
        }
        finally
        {
            if (sr != null)
            {
                sr.close();
            }
        }

    }

}
