/*
 * Sends an XML request over HTTP and turns the reply into a response object through the protocol
 * handler. The handler supplies the URL and an optional body: with no body the request goes out as
 * GET, otherwise as an application/xml POST. The HTTP client is picked by looking at the URL, and
 * the reply text is read through a BasicResponseHandler. That text is stored on the request and
 * passed to the handler's parse. The protocol handler must be set before execute, and failures are
 * rethrown as NIBusinessException.
 */
package com.qualatra.vw.net.business.base.task;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class NIXmlAsyncTask extends NIBaseAsyncTask
{

    private static final String TAG = NIXmlAsyncTask.class.getSimpleName();

    private NIXmlBaseProtocolHandler protocolHandler;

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

        NIXmlBaseRequest xmlRequest = (NIXmlBaseRequest) baseRequest;

        // Both values come from the handler, and a null body is what selects GET below.
        String reqUrl = this.protocolHandler.getUrl(xmlRequest);
        String postBody = this.protocolHandler.getPostBody(xmlRequest);

        try
        {

            String res;
            // An empty but non-null body still goes out as POST.
            if (postBody == null)
            {
                // 发送Get请求
                reqUrl = reqUrl.replace(" ", "%20");
                baseRequest.setRequestStr(reqUrl);
                res = sendGetReq(reqUrl);
            }
            else
            {
                // 发送Post请求
                String reqStr = reqUrl + "#" + postBody;
                reqStr = reqStr.replace(" ", "%20");
                baseRequest.setRequestStr(reqStr);
                res = sendPostReq(reqUrl, postBody);
            }

            // xmlRequest is the same object as baseRequest, only cast.
            xmlRequest.setResponseStr(res);

            // The parsed result is returned as is, and exceptions from parse pass to the caller.
            return this.protocolHandler.parse(res);

        }
        catch (URISyntaxException e)
        {
            // Raised only on the GET path, where the URL is parsed with new URI.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_inner_error), e.getMessage());
        }
        catch (ClientProtocolException e)
        {
            // BasicResponseHandler throws HttpResponseException, a ClientProtocolException, for
            // status 300 or above, so such replies end here as INNER_ERROR. This clause has to
            // stay before the IOException clause.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INNER_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_error), e.getMessage());
        }
        catch (IOException e)
        {
            // Remaining I/O failures, including timeouts, map to NET_ERROR.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.NET_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_net_error), e.getMessage());
        }
    }

    /**
     * No timeout is set on this path, so the connection timeout is whatever the chosen client's
     * params already hold, which may be the 60000 written by an earlier POST.
     */
    private String sendGetReq(String reqUrl) throws URISyntaxException, IOException
    {
        URI uri = new URI(reqUrl);

        HttpGet httpGet = new HttpGet(uri);

        DefaultHttpClient httpClient;
        if (isFcbRequest(reqUrl))
        {
            httpClient = NIHttpClientManager.getInstance().getFcbHttpClient();
        }
        else
        {
            httpClient = NIHttpClientManager.getInstance().getNiHttpClient();
        }

        // Returns the body as a string for status codes below 300 and throws for any other status.
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        return httpClient.execute(httpGet, responseHandler);
    }

    /**
     * Sends the body as UTF-8 with Content-Type application/xml and adds no Authorization or
     * Cookie header.
     */
    private String sendPostReq(String reqUrl, String postBody) throws IOException
    {
        StringEntity reqEntity = new StringEntity(postBody, "UTF-8");

        HttpPost httpPost = new HttpPost(reqUrl);

        httpPost.addHeader("Content-Type", "application/xml");

        httpPost.setEntity(reqEntity);

        DefaultHttpClient httpClient;
        if (isFcbRequest(reqUrl))
        {
            httpClient = NIHttpClientManager.getInstance().getFcbHttpClient();
        }
        else
        {
            httpClient = NIHttpClientManager.getInstance().getNiHttpClient();
        }

        // The 60000 ms connection timeout is stored in the client's params, so it remains on that
        // client for later requests, including GETs that set none.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 60000);
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        return httpClient.execute(httpPost, responseHandler);
    }

    /**
     * A URL containing "mobilesso" anywhere, query included, selects the client from
     * getFcbHttpClient, and any other URL uses getNiHttpClient.
     */
    private boolean isFcbRequest(String reqUrl)
    {
        return reqUrl.contains("mobilesso");
    }

    public NIXmlBaseProtocolHandler getProtocolHandler()
    {
        return protocolHandler;
    }

    public void setProtocolHandler(NIXmlBaseProtocolHandler protocolHandler)
    {
        this.protocolHandler = protocolHandler;
    }

}
