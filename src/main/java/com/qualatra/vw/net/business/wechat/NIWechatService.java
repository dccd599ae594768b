/*
 * Sends the three account-link requests (binding status, unbind and QR code) through one shared
 * instance. Each public request method pairs its request with a new protocol handler of the
 * matching kind. It then passes both, with the listener, to execute, which wraps them in an async
 * JSON task, adds the TSP service's request interceptor, and submits the task to the request
 * executor. The bind and qrCode fields are plain shared values reachable by any caller through
 * getInstance. The request methods here neither read nor write them.
 */
package com.qualatra.vw.net.business.wechat;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.wechat.bindingStatus.bean.NIBindingRequest;
import com.qualatra.vw.net.business.wechat.bindingStatus.protocolhandler.NIBindingProtocolHandler;
import com.qualatra.vw.net.business.wechat.qrcode.bean.NIQrCodeRequest;
import com.qualatra.vw.net.business.wechat.qrcode.protocolhandler.NIQrCodeProtocolHandler;
import com.qualatra.vw.net.business.wechat.unbind.bean.NIUnbindRequest;
import com.qualatra.vw.net.business.wechat.unbind.protocolhandler.NIUnbindProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

public class NIWechatService {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final NIWechatService INSTANCE = new NIWechatService();
    
    /**
     * Set only by outside callers through setBind. Nothing in the request flow updates it from a
     * reply.
     */
    private String bind;
    private String qrCode;
    
    public static NIWechatService getInstance() {
        return INSTANCE;
    }
    
    
    public void getBindingStatus(NIBindingRequest request, NIOnResponseListener listener) {
    	NIBindingProtocolHandler protocolHandler = new NIBindingProtocolHandler();
    	this.execute(request, listener, protocolHandler);
    }
    
    public void unBind(NIUnbindRequest request, NIOnResponseListener listener) {
    	NIUnbindProtocolHandler protocolHandler = new NIUnbindProtocolHandler();
    	this.execute(request, listener, protocolHandler);
    }
    
    public void getQrCode(NIQrCodeRequest request, NIOnResponseListener listener) {
    	NIQrCodeProtocolHandler protocolHandler = new NIQrCodeProtocolHandler();
    	this.execute(request, listener, protocolHandler);
    }
    
    /**
     * Each call builds its own task and handler, so separate requests share no task state.
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener listener, NIJsonBaseProtocolHandler protocolHandler) {
    	NIJsonAsyncTask task = new NIJsonAsyncTask();
    	task.setRequest(request);
    	task.setListener(listener);
    	task.setProtocolHandler(protocolHandler);
    	// The interceptor is fetched from the TSP service on every call rather than cached here.
    	task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

    	// The method returns once the task is handed over. The outcome reaches the listener, not
    	// the caller.
    	NIRequestExecutor.execute(task);
    }


	public String getBind() {
		return bind;
	}


	public void setBind(String bind) {
		this.bind = bind;
	}


	public String getQrCode() {
		return qrCode;
	}


	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	
}
