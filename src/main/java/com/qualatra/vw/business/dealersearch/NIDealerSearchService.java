/*
 * Singleton entry point for the two dealer lookups. search and searchById each stamp a function
 * name into the caller's request header, then pass the request to execute with a new protocol
 * handler for that call. execute wraps request, listener and handler in an NIJsonAsyncTask, adds
 * the request interceptor held by NIVWTspService and hands the task to NIRequestExecutor. The
 * header name must be set before execute runs, because the task carries this same request object.
 */
package com.qualatra.vw.business.dealersearch;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.dealersearch.search.bean.NIDealerSearchRequest;
import com.qualatra.vw.business.dealersearch.search.protocolhandler.NIDealerSearchProtocolHandler;
import com.qualatra.vw.business.dealersearch.searchbyid.bean.NIDealerSearchByIdRequest;
import com.qualatra.vw.business.dealersearch.searchbyid.protocolhandler.NIDealerSearchByIdProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

/**
 *  Dealer search service
 */
public class NIDealerSearchService
{
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static final NIDealerSearchService instance = new NIDealerSearchService();

    public static NIDealerSearchService getInstance()
    {
        return instance;
    }

    /**
     * Dealer search
     *
     * @param request
     *          request parameter
     * @param listener
     *          response callback
     */
    public void search(
            NIDealerSearchRequest request,
            NIOnResponseListener listener)
    {
        // This changes the caller's request in place, and the request must already have a header
        // or this call throws NullPointerException.
        request.getHeader().setfName(
                "VW.DEALER.SEARCH");
        // A new handler is made for every call, so no handler state is shared between requests.
        execute(request, listener, new NIDealerSearchProtocolHandler());
    }

    /**
     * search the dealer from dealer id
     *
     * @param request
     *          request parameter
     * @param listener
     *          response callback
     */
    public void searchById(
            NIDealerSearchByIdRequest request,
            NIOnResponseListener listener)
    {
        // Same pattern as search, with the function name for fetching one dealer.
        request.getHeader().setfName(
                "VW.DEALER.GET");
        execute(request, listener, new NIDealerSearchByIdProtocolHandler());
    }

    /*
     * execute the task
     */
    private void execute(final NIJsonBaseRequest request,
                         final NIOnResponseListener listener,
                         final NIJsonBaseProtocolHandler protocolHandler)
    {
        // All three setters and the interceptor are applied before the task reaches the executor.
        final NIJsonAsyncTask task = new NIJsonAsyncTask();
        task.setRequest(request);
        task.setListener(listener);
        task.setProtocolHandler(protocolHandler);
        // The interceptor is read from NIVWTspService on every call, not cached here.
        task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        NIRequestExecutor.execute(task);
    }
}
