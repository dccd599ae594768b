/*
 * Sends navigation backend requests and returns their results. Each asynchronous JSON call writes
 * an operation name into the request header and then hands the request to the private execute
 * helper. That helper wraps the request in an NIJsonAsyncTask with the listener, the protocol
 * handler and the TSP request interceptor, and passes it to NIRequestExecutor. Vehicle images are
 * fetched in one of two ways: asynchronously through NIDownloadTask, or blocking through the
 * shared HttpClient. Reverse address lookup runs an XML task synchronously on the caller's thread.
 * The class is a singleton whose only field is that instance.
 */
package com.qualatra.vw.net.business.common;

import android.util.Log;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnDownloadListener;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIDownloadTask;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.base.task.NIXmlAsyncTask;
import com.qualatra.vw.net.business.common.agendalist.bean.NIGetAgendaListRequest;
import com.qualatra.vw.net.business.common.agendalist.protocolhandler.NIGetAgendaListProtocolHandler;
import com.qualatra.vw.net.business.common.calculate.bean.NICalculateTripRequest;
import com.qualatra.vw.net.business.common.calculate.protocolhandler.NICalculateTripProtocolHandler;
import com.qualatra.vw.net.business.common.getcitybyip.bean.NIGetCityByIPRequest;
import com.qualatra.vw.net.business.common.getcitybyip.protocolhandler.NIGetCityByIPProtocolHandler;
import com.qualatra.vw.net.business.common.getimg.bean.NIGetImgRequest;
import com.qualatra.vw.net.business.common.getimg.protocolhandler.NIGetImgProtocolHandler;
import com.qualatra.vw.net.business.common.getprofile.bean.NIGetProfileRequest;
import com.qualatra.vw.net.business.common.getprofile.protocolhandler.NIGetProfileProtocolHandler;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressRequest;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.net.business.reverseaddress.protocolhandler.NIReverseAddressProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class NINaviCommonService
{
    /**
     * Created eagerly when the class loads; since the class has no other fields, callers share no
     * mutable state through it.
     */
    private static final NINaviCommonService INSTANCE = new NINaviCommonService();

    public static NINaviCommonService getInstance()
    {
        return INSTANCE;
    }

    /**
     * Returns at once, and the parsed result reaches the listener later from the executor. The
     * fName header holds the operation name, and it is written into the caller's request object.
     * Reusing one request object for a different call therefore overwrites it.
     */
    public void getCityById( NIGetCityByIPRequest request, NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.COMM.GET_CITY_BY_IP" );
        execute( request, listener, new NIGetCityByIPProtocolHandler() );

    }

    public void getImage( NIGetImgRequest request, NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.COMM.GET_IMG_BY_IDS" );
        execute( request, listener, new NIGetImgProtocolHandler() );
    }

    public void getProfile( NIGetProfileRequest request, NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.NOTIFICATION.GET_PROFILE" );
        execute( request, listener, new NIGetProfileProtocolHandler() );
    }

    public void getAgendalist( NIGetAgendaListRequest request, NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.COMM.GET_AGENDA_LIST" );
        execute( request, listener, new NIGetAgendaListProtocolHandler() );
    }    

    /**
     * 发送行程
     * @param request 发送行程的请求对象
     * @param listener 发送行程的响应动作
     */
    public void calculateTrip( NICalculateTripRequest request, NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.COMM.CALCULATE_TRIP");
        
        execute( request, listener, new NICalculateTripProtocolHandler() );
        
    }        
    
    /**
     * 下载车型图片
     * @param vType 车型id
     * @param listener 下载结果的监听
     */
    public void downloadVehicleImages(final String tk, final String vType, final String ter, final String res,
            NIOnDownloadListener listener)
    {
        // 创建异步任务
        NIDownloadTask task = new NIDownloadTask();
        // Builds base URL + "/getVehicleImgV2" plus a query string; each non-null, non-empty
        // parameter is appended as given, as "name=value&".
        StringBuilder sb = new StringBuilder();
        sb.append(NIBusinessConstant.getNavinofBeBaseUrl() + "/getVehicleImgV2");

        sb.append("?");
        // Example: only tk="abc" gives "...getVehicleImgV2?tk=abc&", and the deleteCharAt below
        // trims the '&'. With all four parameters null or empty, only the '?' is left and trimmed,
        // so the bare path is requested.
        if (tk != null && !"".equals(tk))
        {
            sb.append("tk=" + tk + "&");
        }
        if (vType != null && !"".equals(vType))
        {
            sb.append("vType=" + vType + "&");
        }
        if (ter != null && !"".equals(ter))
        {
            sb.append("ter=" + ter + "&");
        }
        if (res != null && !"".equals(res))
        {
            sb.append("res=" + res + "&");
        }

        // 去掉末尾多余的 "&" 或 "?"
        task.setUrl(sb.deleteCharAt(sb.length() - 1).toString());

        task.setListener(listener);

        // 执行请求
        NIRequestExecutor.execute(task); // 发送请求，并启动一个异步线程来处理得到的响应

    }
    
    /**
     * Blocking variant that builds the same URL and returns the raw body bytes, or throws
     * IOException. It holds the calling thread until the whole body has been read or the read
     * times out.
     */
    public byte[] downloadVehicleImages(final String tk, final String vType, final String ter, final String res)
										      throws IOException
{
   
    StringBuilder sb = new StringBuilder();
    sb.append(NIBusinessConstant.getNavinofBeBaseUrl() + "/getVehicleImgV2");
    
    sb.append("?");
    if (tk != null && !"".equals(tk))
    {
        sb.append("tk=" + tk + "&");
    }
    if (vType != null && !"".equals(vType))
    {
        sb.append("vType=" + vType + "&");
    }
    if (ter != null && !"".equals(ter))
    {
        sb.append("ter=" + ter + "&");
    }
    if (res != null && !"".equals(res))
    {
        sb.append("res=" + res + "&");
    }
    
    // Same trimming as the asynchronous variant: it removes the final '&', or the '?' when no
    // parameter was added.
    String url = sb.deleteCharAt(sb.length() - 1).toString();
    HttpGet httpGet = new HttpGet(url);

    // The client comes from NIHttpClientManager and is shared with other callers of that manager.
    HttpClient httpClient = NIHttpClientManager.getInstance().getNiHttpClient();

    // Sets a 60000 ms socket read timeout on the shared client's parameters, so it stays in force
    // for every later request made with that client. The cast requires those parameters to be a
    // BasicHttpParams, otherwise it throws ClassCastException.
    HttpConnectionParams.setSoTimeout((BasicHttpParams) httpClient.getParams(), 60000);

    Log.d("NIDownloadTask", "download url : " + url);

    // A status outside 2xx is thrown as an IOException; otherwise the body comes back as image
    // bytes.
    HttpResponse response = httpClient.execute(httpGet);
    int status = response.getStatusLine().getStatusCode();
    if (status < 200 || status >= 300)
    {
        if (response.getEntity() != null)
        {
            // Consuming the body on an error status releases the connection, so the shared client
            // does not keep it held after the exception.
            response.getEntity().consumeContent();
        }
        throw new IOException("HTTP status " + status);
    }
    
    // Reads the whole body into memory. A 2xx response with no entity makes EntityUtils throw
    // IllegalArgumentException.
    return EntityUtils.toByteArray(response.getEntity());
}

    /**
     * 逆地址解析
     * 
     * @param lng
     * @param lat
     * @return NIReverseAddressResponse
     * @throws NIBusinessException
     */
    public NIReverseAddressResponse syncReverseAddress(String lng, String lat) throws NIBusinessException
    {

        // The request uses a fixed output language and a fixed endpoint URL; lng is stored through
        // setLon.
        NIReverseAddressRequest request = new NIReverseAddressRequest();
        request.setLat(lat);
        request.setLon(lng);
        request.setOutlang("zh_CN");
        request.setUrl("http://rgc.example/vapi/vw/rgc");

        // Unlike the JSON calls, no listener is set and no interceptor is added. execute(request)
        // is called directly instead of going through NIRequestExecutor, so the response is
        // returned on the calling thread.
        NIXmlAsyncTask task = new NIXmlAsyncTask();
        task.setRequest(request);

        task.setProtocolHandler(new NIReverseAddressProtocolHandler());



        // The cast relies on NIReverseAddressProtocolHandler producing an
        // NIReverseAddressResponse.
        NIReverseAddressResponse response = (NIReverseAddressResponse) task.execute(request);
        // These dumps log the strings the task left on the request, or "null" when absent. They
        // run only if execute returned, so an NIBusinessException skips both.
        NILog.d("NINaviCommonService", "RequestDump" + (request.getRequestStr() == null ? "null" : request.getRequestStr()) + "\n");
        NILog.d("NINaviCommonService", "ResponseDump" + (request.getResponseStr() == null ? "null" : request.getResponseStr()) + "\n");
        return response;
    }

    /**
     * 执行异步任务
     * 
     * @param request
     * @param listener
     * @param protocolHandler
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener listener,
            NIJsonBaseProtocolHandler protocolHandler)
    {
        // 创建异步任务
        NIJsonAsyncTask task = new NIJsonAsyncTask();
        // 设置请求数据
        task.setRequest(request);
        // 设置监听事件
        task.setListener(listener);
        // 协议处理器
        task.setProtocolHandler(protocolHandler);
        // 设置拦截器
        task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        // 执行任务
        NIRequestExecutor.execute(task);
    }
}
