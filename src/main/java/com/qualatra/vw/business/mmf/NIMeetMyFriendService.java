/*
 * Starts server calls for the MMF, MMH, ban and inbox operations through one shared instance. Each
 * public method writes a fixed function name into the request header's fName. It then passes the
 * request, the caller's listener and a new operation-specific protocol handler to execute. execute
 * wraps them in an NIJsonAsyncTask, attaches the request interceptor from NIVWTspService and hands
 * the task to NIRequestExecutor. Results reach the caller through the listener, since every method
 * returns void.
 */
package com.qualatra.vw.business.mmf;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIAboutListRequest;
import com.qualatra.vw.business.mmf.aboutlist.protocolhandler.NIAboutListProtocolHandler;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanRequest;
import com.qualatra.vw.business.mmf.addban.protocolhandler.NIAddBanProtocolHandler;
import com.qualatra.vw.business.mmf.banlist.bean.NIBanListRequest;
import com.qualatra.vw.business.mmf.banlist.protocolhandler.NIBanListProtocolHandler;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequest;
import com.qualatra.vw.business.mmf.createmmf.protocolhandler.NICreateMMFProtocolHandler;
import com.qualatra.vw.business.mmf.createmmh.bean.NICreateMMHRequest;
import com.qualatra.vw.business.mmf.createmmh.protocolhandler.NICreateMMHProtocolHandler;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanRequest;
import com.qualatra.vw.business.mmf.deleteban.protocolhandler.NIDeleteBanProtocolHandler;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFRequest;
import com.qualatra.vw.business.mmf.deletemmf.protocolhandler.NIDeleteMMFProtocolHandler;
import com.qualatra.vw.business.mmf.fromlist.bean.NIFromListRequest;
import com.qualatra.vw.business.mmf.fromlist.protocolhandler.NIFromListProtocolHandler;
import com.qualatra.vw.business.mmf.getdetail.bean.NIGetDetailRequest;
import com.qualatra.vw.business.mmf.getdetail.protocolhandler.NIGetDetailProtocolHandler;
import com.qualatra.vw.business.mmf.inboxread.bean.NIInboxReadRequst;
import com.qualatra.vw.business.mmf.inboxread.protocolhandler.NIInboxReadProtocoHandler;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFRequest;
import com.qualatra.vw.business.mmf.resmmf.protocolhandler.NIResponseMMFProtocolHandler;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHRequest;
import com.qualatra.vw.business.mmf.resmmh.protocolhandler.NIResponseMMHProtocolHandler;
import com.qualatra.vw.business.mmf.tolist.bean.NIToListRequest;
import com.qualatra.vw.business.mmf.tolist.protocolhandler.NIToListProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

public class NIMeetMyFriendService
{

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final NIMeetMyFriendService instance = new NIMeetMyFriendService();

    public static NIMeetMyFriendService getInstance()
    {
        return instance;
    }

    public void requestMMH(NICreateMMHRequest request,
            NIOnResponseListener listener)
    {
        // setfName overwrites any value the caller put there, so the function name always follows
        // the method called, whatever the request held before.
        request.getHeader().setfName("VW.MMF.REQUEST_MMH");
        // Each call gets its own handler instance rather than a shared one.
        execute(request, listener, new NICreateMMHProtocolHandler());
    }

    public void requestMMF(NICreateMMFRequest request,
            NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.MMF.REQUEST_MMF");
        execute(request, listener, new NICreateMMFProtocolHandler());
    }

    public void responseMMH(NIResponseMMHRequest request,
            NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.MMF.RESPONSE_MMH");
        execute(request, listener, new NIResponseMMHProtocolHandler());
    }

    public void responseMMF(NIResponseMMFRequest request,
            NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.MMF.RESPONSE_MMF");
        execute(request, listener, new NIResponseMMFProtocolHandler());
    }

    public void getMMFById(NIGetDetailRequest request,
            NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.MMF.GET");
        execute(request, listener, new NIGetDetailProtocolHandler());
    }

    public void getFromMeList(NIFromListRequest request,
            NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.MMF.GET_LIST.FROM_ME");
        execute(request, listener, new NIFromListProtocolHandler());
    }

    public void getToMeList(NIToListRequest request, NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.MMF.GET_LIST.TO_ME");
        execute(request, listener, new NIToListProtocolHandler());
    }

    public void getAboutMeList(NIAboutListRequest request,
            NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.MMF.GET_LIST.ABOUT_ME");
        execute(request, listener, new NIAboutListProtocolHandler());
    }

    public void deleteMMF(NIDeleteMMFRequest request,
            NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.MMF.DELETE");
        execute(request, listener, new NIDeleteMMFProtocolHandler());
    }

    public void addBan(NIAddBanRequest request,NIOnResponseListener listener)
    {
        // Ban operations use the VW.BAN prefix rather than VW.MMF but run through the same execute
        // path.
        request.getHeader().setfName("VW.BAN.ADD");
        execute(request, listener, new NIAddBanProtocolHandler());
    }
    
    public void getBanList(NIBanListRequest request,NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.BAN.GET_LIST");
        execute(request, listener, new NIBanListProtocolHandler());
    }
    
    public void deleteBan(NIDeleteBanRequest request,NIOnResponseListener listener)
    {
        request.getHeader().setfName("VW.BAN.DELETE");
        execute(request, listener, new NIDeleteBanProtocolHandler());
    }
    
    public void readMmfInbox(NIInboxReadRequst request,NIOnResponseListener listener)
    {
        // As in every method, the name is set before execute so the header is complete when the
        // task is created.
        request.getHeader().setfName("VW.MMF.INBOX.MARK_READ");
        execute(request, listener, new NIInboxReadProtocoHandler());
    }
    
    /**
     * The request object is handed to the task as it is, so changing it after the call may change
     * what is sent if the task has not yet run.
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener listener,
            NIJsonBaseProtocolHandler protocolHandler)
    {
        NIJsonAsyncTask task = new NIJsonAsyncTask();
        task.setRequest(request);
        task.setListener(listener);
        task.setProtocolHandler(protocolHandler);
        // The interceptor is fetched from the NIVWTspService singleton on each call, so whichever
        // interceptor it holds at that moment applies to this task.
        task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());
        // Scheduling and the choice of thread are left to NIRequestExecutor; the outcome goes to
        // the listener set above rather than being returned.
        NIRequestExecutor.execute(task);
    }

}
