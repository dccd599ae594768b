/*
 * Singleton entry point that sends notification-list and single-notification requests
 * asynchronously. Each public method stamps the request header with its function name, then passes
 * the request, the listener and a matching protocol handler to execute. execute wraps them in an
 * NIJsonAsyncTask, adds the shared NIVWTspService request interceptor and submits the task to
 * NIRequestExecutor. Results reach the caller only through the listener.
 */
package com.qualatra.vw.net.business.notification.list;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetRequest;
import com.qualatra.vw.net.business.notification.list.bean.NINotiListRequest;
import com.qualatra.vw.net.business.notification.list.protocolhandler.NINotiGetProtocolhandler;
import com.qualatra.vw.net.business.notification.list.protocolhandler.NINotiListProtocolhandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

public class NINotiListService
{
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final NINotiListService INSTANCE = new NINotiListService();

    public static NINotiListService getInstance()
    {
        return INSTANCE;
    }

    public void requestNotificationList( NINotiListRequest request, NIOnResponseListener listener )
    {
        // The function name is set on the header before the task is built, so the request already
        // carries it when submitted.
        request.getHeader().setfName( "VW.NOTIFICATION.GET_LIST" );
        execute( request, listener, new NINotiListProtocolhandler() );
    }

    public void requestNotificationById( NINotiGetRequest request, NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.NOTIFICATION.GET" );
        execute( request, listener, new NINotiGetProtocolhandler() );
    }

    /**
     * Each public method passes a new protocol handler, so handler instances are never shared
     * between requests.
     */
    private void execute( NIJsonBaseRequest request, NIOnResponseListener listener, NIJsonBaseProtocolHandler protocolHandler )
    {
        NIJsonAsyncTask task = new NIJsonAsyncTask();
        task.setRequest( request );

        task.setListener( listener );
        task.setProtocolHandler( protocolHandler );

        task.addAsyncTaskInterceptor( NIVWTspService.getInstance().getRequestInterceptor() );
        NIRequestExecutor.execute( task );

    }
}
