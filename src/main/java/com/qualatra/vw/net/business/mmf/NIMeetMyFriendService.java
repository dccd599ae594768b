/*
 * Sends the meet-my-friend and ban-list JSON requests. Each public method stamps the request
 * header with its function name, then passes the request, the caller's listener and a matching
 * protocol handler to execute. execute wraps them in an async task and hands it to the shared
 * request executor. The service keeps no state of its own, so one eagerly built instance serves
 * all callers. A request must already carry a header, because each method writes straight into
 * getHeader().
 */
package com.qualatra.vw.net.business.mmf;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIAboutListRequest;
import com.qualatra.vw.net.business.mmf.aboutlist.protocolhandler.NIAboutListProtocolHandler;
import com.qualatra.vw.net.business.mmf.addban.bean.NIAddBanRequest;
import com.qualatra.vw.net.business.mmf.addban.protocolhandler.NIAddBanProtocolHandler;
import com.qualatra.vw.net.business.mmf.banlist.bean.NIBanListRequest;
import com.qualatra.vw.net.business.mmf.banlist.protocolhandler.NIBanListProtocolHandler;
import com.qualatra.vw.net.business.mmf.clean.bean.NIClearMMFRequest;
import com.qualatra.vw.net.business.mmf.clean.protocolhandler.NIClearMMFProtocolHandler;
import com.qualatra.vw.net.business.mmf.createmmf.bean.NICreateMMFRequest;
import com.qualatra.vw.net.business.mmf.createmmf.protocolhandler.NICreateMMFProtocolHandler;
import com.qualatra.vw.net.business.mmf.createmmh.bean.NICreateMMHRequest;
import com.qualatra.vw.net.business.mmf.createmmh.protocolhandler.NICreateMMHProtocolHandler;
import com.qualatra.vw.net.business.mmf.deleteban.bean.NIDeleteBanRequest;
import com.qualatra.vw.net.business.mmf.deleteban.protocolhandler.NIDeleteBanProtocolHandler;
import com.qualatra.vw.net.business.mmf.deletemmf.bean.NIDeleteMMFRequest;
import com.qualatra.vw.net.business.mmf.deletemmf.protocolhandler.NIDeleteMMFProtocolHandler;
import com.qualatra.vw.net.business.mmf.fromlist.bean.NIFromListRequest;
import com.qualatra.vw.net.business.mmf.fromlist.protocolhandler.NIFromListProtocolHandler;
import com.qualatra.vw.net.business.mmf.getdetail.bean.NIGetDetailRequest;
import com.qualatra.vw.net.business.mmf.getdetail.protocolhandler.NIGetDetailProtocolHandler;
import com.qualatra.vw.net.business.mmf.inboxread.bean.NIInboxReadRequst;
import com.qualatra.vw.net.business.mmf.inboxread.protocolhandler.NIInboxReadProtocoHandler;
import com.qualatra.vw.net.business.mmf.reqmmh.bean.NIMMHRequest;
import com.qualatra.vw.net.business.mmf.reqmmh.protocolhandler.NIMMHProtocoHandler;
import com.qualatra.vw.net.business.mmf.resmmf.bean.NIResponseMMFRequest;
import com.qualatra.vw.net.business.mmf.resmmf.protocolhandler.NIResponseMMFProtocolHandler;
import com.qualatra.vw.net.business.mmf.resmmh.bean.NIResponseMMHRequest;
import com.qualatra.vw.net.business.mmf.resmmh.protocolhandler.NIResponseMMHProtocolHandler;
import com.qualatra.vw.net.business.mmf.tolist.bean.NIToListRequest;
import com.qualatra.vw.net.business.mmf.tolist.protocolhandler.NIToListProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

public class NIMeetMyFriendService
{
    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final NIMeetMyFriendService INSTANCE = new NIMeetMyFriendService();

    public static NIMeetMyFriendService getInstance()
    {
        return INSTANCE;
    }

    public void requestMMH( NICreateMMHRequest request, final NIOnResponseListener listener )
    {
        // The function name tells the server which operation to run, and it overwrites any name
        // the caller set.
        request.getHeader().setfName( "VW.MMF.REQUEST_MMH" );
        execute( request, listener, new NICreateMMHProtocolHandler() );
    }

    /**
     * Uses the same function name as the other overload; only the protocol handler that reads the
     * reply differs. The overload is picked by the request's static type.
     */
    public void requestMMH( NIMMHRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.REQUEST_MMH" );
        execute( request, listener, new NIMMHProtocoHandler() );
    }

    public void requestMMF( NICreateMMFRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.REQUEST_MMF" );
        execute( request, listener, new NICreateMMFProtocolHandler() );
    }

    public void responseMMH( NIResponseMMHRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.RESPONSE_MMH" );
        execute( request, listener, new NIResponseMMHProtocolHandler() );
    }

    public void responseMMF( NIResponseMMFRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.RESPONSE_MMF" );
        execute( request, listener, new NIResponseMMFProtocolHandler() );
    }

    public void getMMFById( NIGetDetailRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.GET" );
        execute( request, listener, new NIGetDetailProtocolHandler() );
    }

    public void getFromMeList( NIFromListRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.GET_LIST.FROM_ME" );
        execute( request, listener, new NIFromListProtocolHandler() );
    }

    public void getToMeList( NIToListRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.GET_LIST.TO_ME" );
        execute( request, listener, new NIToListProtocolHandler() );
    }

    public void getAboutMeList( NIAboutListRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.GET_LIST.ABOUT_ME" );
        execute( request, listener, new NIAboutListProtocolHandler() );
    }

    public void deleteMMF( NIDeleteMMFRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.DELETE" );
        execute( request, listener, new NIDeleteMMFProtocolHandler() );
    }

    /**
     * Ban operations use the VW.BAN prefix instead of VW.MMF but take the same path through
     * execute.
     */
    public void addBan( NIAddBanRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.BAN.ADD" );
        execute( request, listener, new NIAddBanProtocolHandler() );
    }

    public void getBanList( NIBanListRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.BAN.GET_LIST" );
        execute( request, listener, new NIBanListProtocolHandler() );
    }

    public void deleteBan( NIDeleteBanRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.BAN.DELETE" );
        execute( request, listener, new NIDeleteBanProtocolHandler() );
    }

    public void readMmfInbox( NIInboxReadRequst request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.INBOX.MARK_READ" );
        execute( request, listener, new NIInboxReadProtocoHandler() );
    }

    public void clearMMFByUserId( NIClearMMFRequest request, final NIOnResponseListener listener )
    {
        request.getHeader().setfName( "VW.MMF.CLEAN" );
        execute( request, listener, new NIClearMMFProtocolHandler() );
    }

    /**
     * A new task and handler are made for every call, so no parsing state is shared between
     * requests. The handler turns the reply into the response the listener receives.
     */
    private void execute( NIJsonBaseRequest request, final NIOnResponseListener listener, NIJsonBaseProtocolHandler protocolHandler )
    {
        NIJsonAsyncTask task = new NIJsonAsyncTask();
        task.setRequest( request );
        task.setListener( listener );
        task.setProtocolHandler( protocolHandler );
        // The interceptor is fetched from NIVWTspService on every call, so all these requests pass
        // through the same hook and a change there applies to later requests.
        task.addAsyncTaskInterceptor( NIVWTspService.getInstance().getRequestInterceptor() );
        // The outcome reaches the caller only through the listener set on the task, because
        // nothing is returned here.
        NIRequestExecutor.execute( task );
    }
}
