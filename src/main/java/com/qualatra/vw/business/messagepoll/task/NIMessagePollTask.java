/*
 * Sends one message-poll call as an HTTP GET and returns the parsed reply. execute copies the
 * request header's fields into short query parameters and adds the data JSON built by the protocol
 * handler as "p". It URL-encodes them as UTF-8 onto the request URL and runs the GET through the
 * client from NIHttpClientManager. The body text goes to the same handler's parse. URI, protocol
 * and I/O failures are mapped to NIBusinessException codes 500 or 501.
 */
package com.qualatra.vw.business.messagepoll.task;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.messagepoll.bean.NIMessagePollRequest;
import com.qualatra.vw.business.messagepoll.bean.NIMessagePollResponse;
import com.qualatra.vw.business.messagepoll.protocolhandler.NIMessagePollProtocolHandler;
import com.qualatra.vw.core.net.NIHttpClientManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * MessagePoll请求：以GET方式发送请求参数，并解析返回的事件列表。
 *
 */
public class NIMessagePollTask
{

    /**
     * Each task instance uses one handler, both to build the "p" parameter and to parse the reply.
     */
    private NIMessagePollProtocolHandler protocolHandler = new NIMessagePollProtocolHandler();

    public NIMessagePollResponse execute(NIMessagePollRequest request)
            throws NIBusinessException
    {
        List<NameValuePair> qparams = new ArrayList<NameValuePair>();
        qparams.add(new BasicNameValuePair("ic", String.valueOf(request
                .getHeader().isKeyCompressed())));
        qparams.add(new BasicNameValuePair("tt", String.valueOf(request
                .getHeader().getTimeout())));
        qparams.add(new BasicNameValuePair("s", String.valueOf(request
                .getHeader().getSeq())));
        qparams.add(new BasicNameValuePair("d", request.getHeader().getDir()));
        qparams.add(new BasicNameValuePair("v", request.getHeader()
                .getVersion()));
        qparams.add(new BasicNameValuePair("fn", request.getHeader()
                .getfName()));
        qparams.add(new BasicNameValuePair("fv", request.getHeader()
                .getfVersion()));

        String tokenid = request.getHeader().getTokenId();
        // The token is sent only when it is non-null and not blank, so otherwise the tk key is
        // left out entirely.
        if (null != tokenid && !"".equals(tokenid.trim()))
        {
            qparams.add(new BasicNameValuePair("tk", tokenid));
        }
        qparams.add(new BasicNameValuePair("ts", String.valueOf(request
                .getHeader().getTime())));

        // build may throw NIBusinessException here, before any network work, because it runs while
        // the query is being assembled.
        qparams.add(new BasicNameValuePair("p", protocolHandler.build(request
                .getData())));

        StringBuilder buffer = new StringBuilder();
        buffer.append(request.getUrl());
        buffer.append("?");
        // Every parameter, including the JSON in p, is percent-encoded here, so a
        // URISyntaxException below can come only from a malformed base URL.
        buffer.append(URLEncodedUtils.format(qparams, "UTF-8"));

        try
        {
            URI uri = new URI(buffer.toString());
            HttpGet httpGet = new HttpGet(uri);
            HttpClient httpClient = NIHttpClientManager.getHttpClient();

            // BasicResponseHandler returns the body as a string for 2xx statuses and throws
            // HttpResponseException, a ClientProtocolException, for status 300 or above.
            ResponseHandler<String> responseHandler = new BasicResponseHandler();

            String res = httpClient.execute(httpGet, responseHandler);

            return protocolHandler.parse(res);
        }
        catch (URISyntaxException e)
        {
            throw new NIBusinessException(
                    500,
                    NIMessageResourceUtil.getMessage(R.string.error_inner_error),
                    e.getMessage());
        }
        catch (ClientProtocolException e)
        {
            throw new NIBusinessException(
                    500,
                    NIMessageResourceUtil.getMessage(R.string.error_server_error),
                    e.getMessage());
        }
        catch (IOException e)
        {
            // ClientProtocolException extends IOException, so it must be caught above this clause
            // to get code 500 instead of 501.
            throw new NIBusinessException(
                    501,
                    NIMessageResourceUtil.getMessage(R.string.error_net_error),
                    e.getMessage());
        }
    }

}
