/*
 * Singleton entry point that sends every driver challenge operation as an asynchronous JSON
 * request. Each public method writes its own fixed function name into the request header, picks
 * the protocol handler for that operation, and passes both to execute. execute wraps request,
 * listener and handler in a new NIJsonAsyncTask, adds the interceptor taken from the shared
 * service, and submits it to NIRequestExecutor. No method returns a result; outcomes reach the
 * caller only through the listener. Callers must pass a request whose header already exists, since
 * getHeader() is used without a check.
 */
package com.qualatra.vw.net.business.drivercha;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.drivercha.aboutme.bean.NIAboutDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.aboutme.protocolhandler.NIAboutDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.add.bean.NIAddDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.add.protocolhandler.NIAddDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.delete.bean.NIDeleteDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.delete.protocolhandler.NIDeleteDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.forward.bean.NIForwardDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.forward.protocolhandler.NIForwardDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.fromme.bean.NIFromDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.fromme.protocolhandler.NIFromDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.get.bean.NIGetDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.get.protocolhandler.NIGetDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.handle.bean.NIHandleDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.handle.protocolhandler.NIHandleDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.removemem.bean.NIRemoveMemDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.removemem.protocolhandler.NIRemoveMemDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.tome.bean.NIToDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.tome.protocolhandler.NIToDriverChaProtocolHandler;
import com.qualatra.vw.net.business.drivercha.update.bean.NIUpdateDriverChaRequest;
import com.qualatra.vw.net.business.drivercha.update.protocolhandler.NIUpdateDriverChaProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

public class NIDriverChallengeService
{
    /**
     * Built when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final NIDriverChallengeService INSTANCE = new NIDriverChallengeService();

    public static NIDriverChallengeService getInstance()
    {
        return INSTANCE;
    }

    /**
     * 布置Add
     * 
     * @param request
     * @param listener
     */
    public void add(NIAddDriverChaRequest request, NIOnResponseListener listener)
    {
        // The function name goes into the header before execute because the task carries this same
        // request object; the name and the handler are the only parts that differ between the
        // operations.
        request.getHeader().setfName("VW.DVC.ADD");
        // A new handler per call means concurrent requests never share a handler instance.
        execute(request, listener, new NIAddDriverChaProtocolHandler());
    }

    /**
     * 布置Update
     * 
     * @param request
     * @param listener
     */
    public void update(NIUpdateDriverChaRequest request, NIOnResponseListener listener)
    {
        // Same pattern as add, with the update function name and the update handler.
        request.getHeader().setfName("VW.DVC.UPDATE");
        execute(request, listener, new NIUpdateDriverChaProtocolHandler());
    }

    /**
     * 布置Get
     * 
     * @param request
     * @param listener
     */
    public void get(NIGetDriverChaRequest request, NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.DVC.GET");
        execute(request, listener, new NIGetDriverChaProtocolHandler());
    }

    /**
     * 布置Delete
     * 
     * @param request
     * @param listener
     */
    public void delete(NIDeleteDriverChaRequest request, NIOnResponseListener listener)
    {
        // Same path as add; only the delete name and handler change.
        request.getHeader().setfName("VW.DVC.DELETE");
        execute(request, listener, new NIDeleteDriverChaProtocolHandler());
    }

    /**
     * 布置Handle
     * 
     * @param request
     * @param listener
     */
    public void handle(NIHandleDriverChaRequest request, NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.DVC.HANDLE");
        execute(request, listener, new NIHandleDriverChaProtocolHandler());
    }

    /**
     * 布置Forward
     * 
     * @param request
     * @param listener
     */
    public void forward(NIForwardDriverChaRequest request, NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.DVC.FORWARD");
        execute(request, listener, new NIForwardDriverChaProtocolHandler());
    }

    /**
     * 布置RemoveMember
     * 
     * @param request
     * @param listener
     */
    public void removeMember(NIRemoveMemDriverChaRequest request, NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.DVC.REMOVE_MEMBER");
        execute(request, listener, new NIRemoveMemDriverChaProtocolHandler());
    }

    /**
     * 布置fromMeList
     * 
     * @param request
     * @param listener
     */
    public void frmoMeList(NIFromDriverChaRequest request, NIOnResponseListener listener)
    {
        // The three list methods differ only in the header name and in the handler that builds and
        // parses the list.
        request.getHeader().setfName("VW.DVC.GET_LIST.FROM_ME");
        execute(request, listener, new NIFromDriverChaProtocolHandler());
    }

    /**
     * 布置To Me List
     * 
     * @param request
     * @param listener
     */
    public void toMeList(NIToDriverChaRequest request, NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.DVC.GET_LIST.TO_ME");
        execute(request, listener, new NIToDriverChaProtocolHandler());
    }

    /**
     * 布置About List
     * 
     * @param request
     * @param listener
     */
    public void aboutMeList(NIAboutDriverChaRequest request, NIOnResponseListener listener)
    {
        // This pairing uses the handler that sends userId plus optional expire, page and size, and
        // reads dvcList and total back.
        request.getHeader().setfName("VW.DVC.GET_LIST.ABOUT_ME");
        execute(request, listener, new NIAboutDriverChaProtocolHandler());
    }

    /**
     * 执行任务
     * 
     * @param request
     * @param listener
     * @param protocolHandler
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener listener,
            NIJsonBaseProtocolHandler protocolHandler)
    {
        // A new task per request, so one call's request, listener and handler never mix with
        // another's.
        NIJsonAsyncTask asyncTask = new NIJsonAsyncTask();
        asyncTask.setRequest(request);
        asyncTask.setListener(listener);
        asyncTask.setProtocolHandler(protocolHandler);

        // The interceptor is looked up on every call, so the task gets whatever the shared service
        // holds at submit time; it is added after the request, listener and handler are set.
        asyncTask.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        // Submission is the last step, so the task is fully set up before the executor sees it;
        // results reach the caller only through the listener.
        NIRequestExecutor.execute(asyncTask);
    }
}
