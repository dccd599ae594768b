/*
 * Dispatches dealer lookups: search and searchById each stamp a function name on the request
 * header and pick a matching protocol handler. Both then go through execute, which wires the
 * request, listener, handler and the TSP request interceptor into an NIJsonAsyncTask and hands
 * that task to NIRequestExecutor.
 */
package com.qualatra.vw.net.business.dealersearch;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.dealersearch.search.bean.NIDealerSearchRequest;
import com.qualatra.vw.net.business.dealersearch.search.protocolhandler.NIDealerSearchProtocolHandler;
import com.qualatra.vw.net.business.dealersearch.searchbyid.bean.NIDealerSearchByIdRequest;
import com.qualatra.vw.net.business.dealersearch.searchbyid.protocolhandler.NIDealerSearchByIdProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

public class NIDealerSearchService
{
    /**
     * Created eagerly when the class loads; since the class keeps no fields, this one instance can
     * be shared by every caller of getInstance.
     */
    private static final NIDealerSearchService INSTANCE = new NIDealerSearchService();

    public static NIDealerSearchService getInstance()
    {
        return INSTANCE;
    }

    public void search(NIDealerSearchRequest request, NIOnResponseListener listener)
    {
        // The function name has to be set before execute because the task takes the request as it
        // stands; the request must already carry a header.
        request.getHeader().setfName("VW.DEALER.SEARCH");

        execute(request, listener, new NIDealerSearchProtocolHandler());
    }


    public void searchById(NIDealerSearchByIdRequest request, NIOnResponseListener listener)
    {
    	  request.getHeader().setfName("VW.DEALER.GET");
        execute(request, listener, new NIDealerSearchByIdProtocolHandler());
    }

    /**
     * A fresh protocol handler comes in with every call, so no handler object is shared between
     * two requests.
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener listener,
            NIJsonBaseProtocolHandler protocolHandler)
    {

        NIJsonAsyncTask task = new NIJsonAsyncTask();
        task.setRequest(request);
        task.setListener(listener);
        task.setProtocolHandler(protocolHandler);
        task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        NIRequestExecutor.execute(task);
    }
}
