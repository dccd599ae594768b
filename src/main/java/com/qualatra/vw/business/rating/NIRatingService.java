/*
 * Single entry point for the rating, comment and report calls. Each public method stamps the
 * request header with its function name, then passes the request, the caller's listener and a new
 * protocol handler to execute. execute wraps them in an NIJsonAsyncTask, attaches the request
 * interceptor from NIVWTspService and gives the task to NIRequestExecutor. The methods return
 * nothing, so results reach the caller only through the listener.
 */
package com.qualatra.vw.business.rating;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.rating.addcomment.bean.NIAddCommentRequest;
import com.qualatra.vw.business.rating.addcomment.protocolhandler.NIAddCommentProtocolHandler;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateRequest;
import com.qualatra.vw.business.rating.addrate.protocolhandler.NIAddRateProtocolHandler;
import com.qualatra.vw.business.rating.addreport.bean.NIAddReportRequest;
import com.qualatra.vw.business.rating.addreport.protocolhandler.NIAddReportProtocolHandler;
import com.qualatra.vw.business.rating.daletecomment.bean.NIDeleteCommentRequest;
import com.qualatra.vw.business.rating.daletecomment.protocolhandler.NIDeleteCommentProtocolHandler;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentListRequest;
import com.qualatra.vw.business.rating.getcommentlist.protocolhandler.NICommentListProtocolHandler;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateRequest;
import com.qualatra.vw.business.rating.getrate.protocolhandler.NIGetRateProtocolHandler;
import com.qualatra.vw.business.rating.updatecomment.bean.NIUpdateCommentRequest;
import com.qualatra.vw.business.rating.updatecomment.protocolhandler.NIUpdateCommentProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

public class NIRatingService {

    /**
     * Created eagerly when the class loads. The class holds no other fields, so this one instance
     * serves every caller.
     */
    private static final NIRatingService instance = new NIRatingService();

    public static NIRatingService getInstance() {
        return instance;
    }

    public void addRate(NIAddRateRequest request, NIOnResponseListener listener) {
        // setfName changes the caller's own request object. The name is set before execute so the
        // task carries it. Every other method follows this pattern with its own function name and
        // handler.
        request.getHeader().setfName("VW.RTC.RATE.ADD");
        // A new handler is built for each call, so no handler instance is shared between requests.
        execute(request, listener, new NIAddRateProtocolHandler());
    }

    public void getRate(NIGetRateRequest request, NIOnResponseListener listener) {
        request.getHeader().setfName("VW.RTC.RATE.GET");
        execute(request, listener, new NIGetRateProtocolHandler());
    }

    public void addComment(NIAddCommentRequest request, NIOnResponseListener listener) {
        request.getHeader().setfName("VW.RTC.COMMENT.ADD");
        execute(request, listener, new NIAddCommentProtocolHandler());
    }

    public void updateComment(NIUpdateCommentRequest request, NIOnResponseListener listener) {
        request.getHeader().setfName("VW.RTC.COMMENT.UPDATE");
        execute(request, listener, new NIUpdateCommentProtocolHandler());
    }

    public void deleteComment(NIDeleteCommentRequest request, NIOnResponseListener listener) {
        request.getHeader().setfName("VW.RTC.COMMENT.DELETE");
        execute(request, listener, new NIDeleteCommentProtocolHandler());
    }

    public void getCommentList(NICommentListRequest request, NIOnResponseListener listener) {
        request.getHeader().setfName("VW.RTC.COMMENT.GET_LIST");
        execute(request, listener, new NICommentListProtocolHandler());
    }

    public void addReport(NIAddReportRequest request, NIOnResponseListener listener) {
        request.getHeader().setfName("VW.RTC.REPORT.ADD");
        execute(request, listener, new NIAddReportProtocolHandler());
    }

    /**
     * Used by every public method. The interceptor is fetched from NIVWTspService on each call
     * rather than cached here.
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener listener,
            NIJsonBaseProtocolHandler protocolHandler){
        NIJsonAsyncTask task = new NIJsonAsyncTask();
        task.setRequest(request);
        task.setListener(listener);
        task.setProtocolHandler(protocolHandler);
        task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());
        // The hand-off comes last, so the task already has its request, listener, handler and
        // interceptor when NIRequestExecutor receives it.
        NIRequestExecutor.execute(task);
    }
    
    
    
}
