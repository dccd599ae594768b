/*
 * Sends rating, comment and report requests asynchronously through one shared instance. Each
 * public method sets a function name on the request header, picks the matching protocol handler
 * and passes both, with the caller's listener, to execute. execute wraps them in an
 * NIJsonAsyncTask, adds the TSP service's request interceptor and hands the task to
 * NIRequestExecutor. The methods return nothing, so outcomes reach the caller through the
 * listener.
 */
package com.qualatra.vw.net.business.rating;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.rating.addcomment.bean.NIAddCommentRequest;
import com.qualatra.vw.net.business.rating.addcomment.protocolhandler.NIAddCommentProtocolHandler;
import com.qualatra.vw.net.business.rating.addrate.bean.NIAddRateRequest;
import com.qualatra.vw.net.business.rating.addrate.protocolhandler.NIAddRateProtocolHandler;
import com.qualatra.vw.net.business.rating.addreport.bean.NIAddReportRequest;
import com.qualatra.vw.net.business.rating.addreport.protocolhandler.NIAddReportProtocolHandler;
import com.qualatra.vw.net.business.rating.daletecomment.bean.NIDeleteCommentRequest;
import com.qualatra.vw.net.business.rating.daletecomment.protocolhandler.NIDeleteCommentProtocolHandler;
import com.qualatra.vw.net.business.rating.getcommentlist.bean.NICommentListRequest;
import com.qualatra.vw.net.business.rating.getcommentlist.protocolhandler.NICommentListProtocolHandler;
import com.qualatra.vw.net.business.rating.getrate.bean.NIGetRateRequest;
import com.qualatra.vw.net.business.rating.getrate.protocolhandler.NIGetRateProtocolHandler;
import com.qualatra.vw.net.business.rating.updatecomment.bean.NIUpdateCommentRequest;
import com.qualatra.vw.net.business.rating.updatecomment.protocolhandler.NIUpdateCommentProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

/**
 * 评论服务类。
 */
public class NIRatingService
{
  /**
   * Created eagerly when the class loads; the class has no instance fields, so the shared object
   * holds no state between calls.
   */
  private static final NIRatingService INSTANCE = new NIRatingService();

  /**
   * 获取当前类的实例对象。
   * 
   * @return 返回当前类的实例对象。
   */
  public static NIRatingService getInstance()
  {
    return NIRatingService.INSTANCE;
  }

  /**
   * 添加评分。
   * 
   * @param request 添加评分的请求数据。
   * @param listener 监听请求响应的接口。
   */
  public void addRate(NIAddRateRequest request, NIOnResponseListener listener)
  {
    // The request must already have a header. Apart from the handler, this function name is the
    // only thing that differs between the public methods, and it overwrites any name set on a
    // reused request.
    request.getHeader().setfName("VW.RTC.RATE.ADD");
    // A new handler object is made for every call, so two tasks never share a handler.
    this.execute(request, listener, new NIAddRateProtocolHandler());
  }

  /**
   * 获取评分。
   * 
   * @param request 获取评分的请求数据。
   * @param listener 监听请求响应的接口。
   */
  public void getRate(NIGetRateRequest request, NIOnResponseListener listener)
  {
    request.getHeader().setfName("VW.RTC.RATE.GET");
    // Same pattern: set the function name first, then submit with a fresh handler of the matching
    // type.
    this.execute(request, listener, new NIGetRateProtocolHandler());
  }

  /**
   * 添加评论。
   * 
   * @param request 添加评论的请求数据。
   * @param listener 监听请求响应的接口。
   */
  public void addComment(NIAddCommentRequest request, NIOnResponseListener listener)
  {
    request.getHeader().setfName("VW.RTC.COMMENT.ADD");
    this.execute(request, listener, new NIAddCommentProtocolHandler());
  }

  /**
   * 更新评论
   * 
   * @param request 更新评论的请求数据。
   * @param listener 监听请求响应的接口。
   */
  public void updateComment(NIUpdateCommentRequest request, NIOnResponseListener listener)
  {
    request.getHeader().setfName("VW.RTC.COMMENT.UPDATE");
    this.execute(request, listener, new NIUpdateCommentProtocolHandler());
  }

  /**
   * 删除评论。
   * 
   * @param request 删除评论的请求数据。
   * @param listener 监听请求响应的接口。
   */
  public void deleteComment(NIDeleteCommentRequest request, NIOnResponseListener listener)
  {
    request.getHeader().setfName("VW.RTC.COMMENT.DELETE");
    // Deleting goes through the same asynchronous path as the other methods; it does not wait for
    // the result.
    this.execute(request, listener, new NIDeleteCommentProtocolHandler());
  }

  /**
   * 获取评论列表。
   * 
   * @param request 获取评论列表的请求数据。
   * @param listener 监听请求响应的接口。
   */
  public void getCommentList(NICommentListRequest request, NIOnResponseListener listener)
  {
    request.getHeader().setfName("VW.RTC.COMMENT.GET_LIST");
    this.execute(request, listener, new NICommentListProtocolHandler());
  }

  /**
   * 添加举报。
   * 
   * @param request 添加举报的请求数据。
   * @param listener 监听请求响应的接口。
   */
  public void addReport(NIAddReportRequest request, NIOnResponseListener listener)
  {
    request.getHeader().setfName("VW.RTC.REPORT.ADD");
    // Reports use their own function name and handler but the same execute path.
    this.execute(request, listener, new NIAddReportProtocolHandler());
  }

  /**
   * 异步请求的执行方法。
   */
  private void execute(NIJsonBaseRequest request,
                       NIOnResponseListener listener,
                       NIJsonBaseProtocolHandler protocolHandler)
  {
    // A new task is made per call, so each request, listener and handler is bound to its own task.
    NIJsonAsyncTask jsonAsyncTask = new NIJsonAsyncTask();

    jsonAsyncTask.setRequest(request);
    jsonAsyncTask.setListener(listener);
    jsonAsyncTask.setProtocolHandler(protocolHandler);
    // The interceptor is fetched from the NIVWTspService singleton on every call, so the task gets
    // whatever interceptor that service holds at that moment.
    jsonAsyncTask.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

    // The task is handed to the executor only after the request, listener, handler and interceptor
    // are all set.
    NIRequestExecutor.execute(jsonAsyncTask);
  }
}
