/*
 * Sends one JSON request over HTTP and turns the reply into a response object through the protocol
 * handler. execute builds the request text with the handler and sends it either as a GET query
 * string or as a POST body. It adds the Content-Type and Authorization headers from the request
 * header and attaches the stored session cookie. After the call it keeps any JSESSIONID from the
 * reply, records the sent and received strings on the request, and hands the body to the handler's
 * parse. setProtocolHandler must be called before execute, and failures are rethrown as
 * NIBusinessException with an error code.
 */
package com.qualatra.vw.net.business.base.task;

import android.util.Log;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIHttpRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class NIJsonTokenAsyncTask extends NIBaseAsyncTask
{

    private static final String TAG = NIJsonTokenAsyncTask.class.getSimpleName();

    /**
     * Set through setProtocolHandler; execute calls its build and parse without a null check.
     */
    private NIJsonBaseProtocolHandler protocolHandler;

    /**
     * Static, so a session cookie taken from one reply is sent by every instance of this task on
     * later requests in the same process. It holds only the "JSESSIONID=value" pair without cookie
     * attributes, stays null until a reply sets it, and is never cleared here.
     */
    private static String jsessionid = null;

    /**
     * 接口请求
     * 
     * @param baseRequest
     *            请求消息体对象
     * @return NIBaseResponse 返回消息体对象
     * @throws NIBusinessException
     *             业务异常
     */
    @Override
    public NIBaseResponse execute(NIBaseRequest baseRequest) throws NIBusinessException
    {

        // The cast throws ClassCastException if a request of another subtype is passed in.
        NIJsonBaseRequest jsonRequest = (NIJsonBaseRequest) baseRequest;

        List<NameValuePair> qparams = new ArrayList<NameValuePair>();
        // The same handler output serves as the query string for GET and as the entity body for
        // POST.
        String requestStr = this.protocolHandler.build(jsonRequest);
        if (requestStr != null)
        {
            qparams.add(new BasicNameValuePair("p", requestStr));
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(jsonRequest.getUrl());

        try
        {
            HttpUriRequest request = null;
            // 0 = GET
            if (jsonRequest.getMethod() == NIHttpRequest.METHOD_GET)
            {
                buffer.append("?");
                buffer.append(requestStr);
            }

            // The URI constructor parses the string as given and throws URISyntaxException on
            // illegal characters such as a raw space, which ends up as INNER_ERROR below.
            URI uri = new URI(buffer.toString());

            // The recorded request string is the URL-decoded form, so percent escapes appear as
            // plain characters. An UnsupportedEncodingException here is an IOException and maps to
            // NET_ERROR.
            baseRequest.setRequestStr(URLDecoder.decode(uri.toString(), "UTF-8"));

            if (jsonRequest.getMethod() == NIHttpRequest.METHOD_GET)
            {
                HttpGet httpGet = new HttpGet(uri);
                // Content-Type is taken from the request header in both branches.
                httpGet.setHeader("Content-Type", jsonRequest.getHeader().getContent_Type());

                String token = jsonRequest.getHeader().getAuthorization();
                // The header is added only when the token is non-null and not blank after
                // trimming; the untrimmed value is what gets sent.
                if (token != null && !"".equals(token.trim()))
                {
                        httpGet.setHeader("Authorization", token);
                }

                request = httpGet;
            }
            else
            {
                // Every method value other than METHOD_GET takes this branch, so the request goes
                // out as POST with the handler output as a UTF-8 body.
                HttpPost heetPost = new HttpPost(uri);

                heetPost.setEntity(new StringEntity(requestStr, "UTF-8"));

                heetPost.setHeader("Content-Type", jsonRequest.getHeader()
                        .getContent_Type());

                String token = jsonRequest.getHeader().getAuthorization();
                if (token != null && !"".equals(token.trim()))
                {
                        heetPost.setHeader("Authorization", token);
                }
                
                request = heetPost;
            }

            // The saved pair becomes the whole Cookie header, replacing any Cookie header set
            // earlier on this request.
            if (jsessionid != null)
            {
                ((HttpRequestBase) request).setHeader("Cookie", jsessionid);
                Log.d("NIJsonAsyncTask", "the jsessionid will be sended to server");
            }

            HttpClient httpClient = NIHttpClientManager.getInstance().getNiHttpClient();
            // The timeout is written into the client's own params, so it stays on that client
            // object for later requests that use it without setting one.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), baseRequest.getTimeout());
            // No response handler checks the status here, so replies of any HTTP status reach the
            // cookie and body handling below.
            HttpResponse httpResponse = httpClient.execute(request);

            // 保存服务器返回的会话Cookie
            Header header = httpResponse.getLastHeader("Set-Cookie");
            // Only the last Set-Cookie header is examined. If it contains JSESSIONID, the pair up
            // to the next semicolon or the end is kept, so "JSESSIONID=ab12; Path=/app" stores
            // "JSESSIONID=ab12". A header without JSESSIONID leaves the stored value as it was.
            if (header != null)
            {
                String headerValue = header.getValue();
                int start = headerValue.indexOf("JSESSIONID=");
                if (start >= 0)
                {
                    int end = headerValue.indexOf(";", start);
                    jsessionid = headerValue.substring(start, end < 0 ? headerValue.length() : end);
                    Log.d("NIJsonAsyncTask", "the jsessionid from server received");
                }
            }
            
            // The body is read as UTF-8.
            String content = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

            baseRequest.setResponseStr(content);

            // The parsed result is returned as is, and exceptions thrown by parse pass straight to
            // the caller.
            return this.protocolHandler.parse(content);

        }
        catch (URISyntaxException e)
        {
            // Malformed URLs are logged and reported as INNER_ERROR with the inner-error message,
            // keeping the original message as detail.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_inner_error), e.getMessage());
        }
        catch (ClientProtocolException e)
        {
            // ClientProtocolException is a subclass of IOException, so this clause has to stay
            // before the IOException clause to map protocol failures to INNER_ERROR with the
            // server-error message.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_error), e.getMessage());
        }
        catch (IOException e)
        {
            // Any other I/O failure, including connection timeouts and encoding errors, becomes
            // NET_ERROR.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.NET_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_net_error), e.getMessage());
        }
    }

    public NIJsonBaseProtocolHandler getProtocolHandler()
    {
        return protocolHandler;
    }

    public void setProtocolHandler(NIJsonBaseProtocolHandler protocolHandler)
    {
        this.protocolHandler = protocolHandler;
    }

}
