/*
 * Runs a line-based TCP client on its own handler thread using MINA. Public calls post messages to
 * a handler bound to this thread's looper, so connect, reconnect, send and disconnect run one at a
 * time on that thread. Connecting builds a connector with a UTF-8 CRLF text-line codec and a
 * heartbeat filter, then dials the address given by the socket strategy. Failed attempts and
 * unrequested closes schedule reconnects, while a NO_RECONNECT attribute set on the session during
 * disconnect suppresses them. Both strategies must be set before startConnect, because
 * handleConnect reads them.
 */
package com.qualatra.vw.net.core.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NICommonUtils;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.filterchain.IoFilterChain;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * MINA TCP 长连接服务
 */
public class NISYMessageConnector extends HandlerThread {

	private static final String TAG = NISYMessageConnector.class.getSimpleName();
	/**
	 * Marker attribute that handleDisConnect puts on the session; sessionClosed removes it and
	 * skips the reconnect only if it was present.
	 */
	private static final AttributeKey NO_RECONNECT = new AttributeKey(NISYMessageConnector.class, "NO_RECONNECT");

	/**
	 * Seconds; handleConnect multiplies by 1000, so 60 becomes a 60000 ms connect timeout.
	 */
	private static final int CONNECT_TIMEOUT_DEFAULT  = 60;

	/**
	 * Seconds without reading before READER_IDLE fires, which ClientSessionHandler reports as
	 * onRequestTimeout.
	 */
	private static final int READERIDLETIME_DEFAULT = 20;

	private Context mContext;
	private NISocketConnectStrategy socketAddressStrategy;
	private NIKeepAliveStrategy keepAliveStrategy;
	
	private int connTimeout = CONNECT_TIMEOUT_DEFAULT;
	private int readTimeout = READERIDLETIME_DEFAULT;

	private NioSocketConnector connector = null;
	/**
	 * Volatile because it is written in the session handler callback and read by the handler
	 * thread in handleSendMessage.
	 */
	private volatile IoSession session = null;

	private NIMessageConnectorListener listener;

	private MessageHandler handler;

	/**
	 * 心跳请求过滤器
	 */
	private class CustomKeepAliveFilter extends IoFilterAdapter {

	    private KeepAliveMessageFactory   messageFactory;

	    // The time between requests
	    private int                       requestInterval;

	    // Number of unanswered requests before the session is closed
	    private int                       timeOutLimit;

	    // Whether idle events are forwarded to the next filter
	    private boolean                   forwardEvent;

	    // Count how many time we didn't have a response
	    private int                       times;

	    /**
	     * times starts at 0 and forwardEvent stays false, since nothing assigns it.
	     */
	    public CustomKeepAliveFilter(KeepAliveMessageFactory messageFactory, int requestInterval,int timeOutLimit) {
	        this.messageFactory = messageFactory;
	        this.requestInterval = requestInterval;
	        this.timeOutLimit=timeOutLimit;
	    }

	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    public void onPostAdd(IoFilterChain parent, String name, NextFilter nextFilter) {
	        // Setting the writer idle time makes the session raise WRITER_IDLE every
	        // requestInterval seconds without writes, which is what triggers each ping.
	        active(parent.getSession());
	    }

	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    public void onPostRemove(IoFilterChain parent, String name, NextFilter nextFilter) {
	    	// A writer idle time of zero stops WRITER_IDLE events, so no more pings are sent.
	    	session.getConfig().setWriterIdleTime(0);
	    }

	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
	        // Heartbeat replies are consumed here and reset the unanswered counter; every other
	        // message continues to ClientSessionHandler.
	        if (messageFactory.isResponse(session, message)) {
	        	Log.d(TAG, "received heartbeat message>>" + message.toString().trim());
	            // Clean the counter here
	            times = 0;
	        } else {
	            // We only forward the message if it's not a response
	            super.messageReceived(nextFilter, session, message);
	        }
	    }

	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    public void messageSent(NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
	        Object message = writeRequest.getMessage();
	        // Each heartbeat sent counts as one unanswered request; pings are not forwarded, so
	        // the listener's onMessageSend never sees them.
	        if (messageFactory.isRequest(session, message)) {
	        	Log.d(TAG, "send heartbeat message>>" + message.toString());
	        	times++;
	        } else {
	            super.messageSent(nextFilter, session, writeRequest);
	        }
	    }

	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    public void sessionIdle(NextFilter nextFilter, IoSession session, IdleStatus status) throws Exception {

	        if (IdleStatus.WRITER_IDLE == status) {

	            // With a limit of 3 and no replies, three idle ticks send pings and raise times to
	            // 3, and the fourth tick closes the session instead of pinging; sessionClosed then
	            // reconnects.
	            if (times == timeOutLimit) {
	            	// 无响应次数达到了所定的次数
	                times = 0;
	                session.close(true);
	                return;
	            }else {
	            	// 继续发送请求信息
	                Object pingMessage = messageFactory.getRequest(session);
	                if (pingMessage != null) {
	                    // Written from this filter's place in the chain, so the codec added before
	                    // it still encodes the ping as a CRLF line.
	                    nextFilter.filterWrite(session, new DefaultWriteRequest(pingMessage));
	                }
	            }
	        }

	        // Because forwardEvent stays false, only READER_IDLE reaches ClientSessionHandler and
	        // WRITER_IDLE stays inside this filter.
	        if (forwardEvent || IdleStatus.READER_IDLE == status) {
	            // Call next filter
	            super.sessionIdle(nextFilter, session, status);
	        }
	    }

	    /**
	     * sets interval and enable idle mode of the session.
	     * 
	     * @param session
	     */
	    private void active(IoSession session) {
	        session.getConfig().setWriterIdleTime(requestInterval);
	    }

	}

	/**
	 * 
	 * 创建实现了心跳消息中接收到分析后作响应处理的消息工厂
	 * 
	 */
	private class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

		@Override
		public Object getRequest(IoSession session) {
			return keepAliveStrategy.getRequest(session);
		}

		@Override
		public Object getResponse(IoSession session, Object request) {
			// CustomKeepAliveFilter never calls this, so the client sends no replies to
			// heartbeats.
			return null;
		}

		@Override
		public boolean isRequest(IoSession session, Object message) {
			// Messages are compared as trimmed strings, so line endings or padding don't affect
			// the match.
			return keepAliveStrategy.isRequest(session,message.toString().trim());
		}

		@Override
		public boolean isResponse(IoSession session, Object message) {
			return keepAliveStrategy.isResponse(session, message.toString().trim());
		}
	}
	
	/**
	 * 消息处理
	 * 
	 */
	private static final class MessageHandler extends Handler {

		public static final int CONNECT = 0;
		public static final int RECONNECT = 1;
		public static final int SENDMSG = 2;
		public static final int DISCONNECT = 3;
		/**
		 * Held weakly so queued messages don't keep the connector reachable; if it has been
		 * collected, handleMessage drops the message.
		 */
		private WeakReference<NISYMessageConnector> weakReference;

		public MessageHandler(Looper looper,NISYMessageConnector messageConnector) {
			super(looper);
			weakReference = new WeakReference<NISYMessageConnector>(messageConnector);

		}

		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			final NISYMessageConnector messageConnector = weakReference.get();
			if(messageConnector==null){
				return;
			}

			switch (what) {
			case CONNECT:
				messageConnector.handleConnect();
				break;
			case RECONNECT:
				messageConnector.handleReconnect();
				break;
			case SENDMSG:
				String inputMessage = msg.obj.toString();
				messageConnector.handleSendMessage(inputMessage);
				break;
			case DISCONNECT:
				messageConnector.handleDisConnect();
				break;
			}

		}
	}
	
	public NISYMessageConnector(Context context, String threadName,
			int threadPriority) {
		super(threadName, threadPriority);
		// The thread must be started first, because getLooper returns null for a thread that
		// hasn't started and otherwise waits until the looper is ready.
		start();
		// The application context is kept, so no shorter-lived context is held by this
		// long-running thread.
		this.mContext = context.getApplicationContext();
		handler = new MessageHandler(getLooper(), this);
	}

	public void startConnect(NIMessageConnectorListener listener) {
		this.listener = listener;
		handler.sendEmptyMessage(MessageHandler.CONNECT);
	}
	
	/**
	 * Activity is checked on the caller's thread, so this can return true even though
	 * handleSendMessage later drops the message when no connected session exists yet.
	 */
	public boolean sendMessage(String message) {
		if (isActive()) {
			Message msg = Message.obtain(handler);
			msg.what = MessageHandler.SENDMSG;
			msg.obj = message;
			msg.sendToTarget();
			return true;
		}else{
			Log.d(TAG, "connect is not active,so could not send message!");
			return false;
		}
		
	}

	public void stopConnect() {
		// Once handleDisConnect has quit the looper, the thread ends and further stop calls post
		// nothing.
		if(handler.getLooper().getThread().isAlive()){
			handler.sendEmptyMessage(MessageHandler.DISCONNECT);
		}
	}

	/**
	 * 配置心跳请求(Keep Alive)时间
	 */
	private void addHeartBeat() {
		// The interval is in seconds, as setWriterIdleTime expects, and the timeout count is the
		// number of unanswered pings allowed before closing.
		CustomKeepAliveFilter heartBeat = new CustomKeepAliveFilter(new KeepAliveMessageFactoryImpl(),keepAliveStrategy.getKeepAliveRequestInterval(),keepAliveStrategy.getKeepAliveTimeoutTimes());
		// Added after the codec, so the heartbeat filter sees decoded strings rather than bytes.
		connector.getFilterChain().addLast("heartbeat", heartBeat);
		// This also turns on TCP-level SO_KEEPALIVE, separate from the application heartbeat.
		connector.getSessionConfig().setKeepAlive(true);
	}
	
	private void removeHeartBeat(){
		connector.getFilterChain().remove("heartbeat");
	}
	
	private boolean isActive(){
		if(connector!=null && connector.isActive()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Builds a fresh connector with the filter order codec then heartbeat; reconnects reuse it and
	 * don't rebuild the chain.
	 */
	private void handleConnect(){
		
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(connTimeout * 1000L);

		// set whole message line encoder and decoder
		TextLineCodecFactory codec = new TextLineCodecFactory(Charset.forName("UTF-8"), LineDelimiter.CRLF, LineDelimiter.CRLF);
		// Integer.MAX_VALUE effectively lifts the codec's line-length limit in both directions.
		codec.setEncoderMaxLineLength(Integer.MAX_VALUE);
		codec.setDecoderMaxLineLength(Integer.MAX_VALUE);
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));

		addHeartBeat();

		connector.getSessionConfig().setReadBufferSize(10240);
		connector.getSessionConfig().setReaderIdleTime(readTimeout);

		connector.setHandler(new ClientSessionHandler());

		// Makes the first connection attempt right away; later attempts come through RECONNECT
		// messages.
		handleReconnect();
		
	}
	
	/**
	 * Runs on the handler thread; each retry is delayed by getRcconnectDelay seconds times 1000,
	 * for example 5 becomes 5000 ms.
	 */
	private boolean handleReconnect(){
		
        final NISocketHostInfo socketHostInfo = socketAddressStrategy.getSocketHostInfo();
        
        try {
        	Log.d(TAG, "start to connect server....");
        	
        	// A missing address and an unavailable network are both thrown here so that they take
        	// the same logged, delayed-retry path as connect errors.
        	if (socketHostInfo == null){
        		throw new RuntimeIoException("can't find address of server");
        	}
        	Log.d(TAG, "socket host:" + socketHostInfo.getHost() + ",port:" + socketHostInfo.getPort());
        	
        	if (!NICommonUtils.isNetworkAvailable(mContext)) { 
        		throw new RuntimeIoException("network is unavailable");
        	}
        	
        	SocketAddress socketAddress = new InetSocketAddress(socketHostInfo.getHost(), socketHostInfo.getPort());
        	
        	ConnectFuture future = connector.connect(socketAddress);
        	
        	// Blocks the handler thread until the attempt finishes or connTimeout passes; the
        	// listener added afterwards is therefore called at once with the result.
        	future.awaitUninterruptibly();
        	
        	future.addListener(new IoFutureListener<ConnectFuture>() {

        		@Override
        		public void operationComplete(ConnectFuture connectFuture) {
        			if (connectFuture.isConnected()) {
        				Log.d(TAG, "connect to server successed! sessionid:" + connectFuture.getSession().getId() + ",heartbeat Interval:" + keepAliveStrategy.getKeepAliveRequestInterval() + " sec");
        			} else {
        				Log.d(TAG, "connect to server failed! it will reconnect after " + socketAddressStrategy.getRcconnectDelay() + " sec...");
        				handler.sendEmptyMessageDelayed(MessageHandler.RECONNECT,socketAddressStrategy.getRcconnectDelay()*1000);
        			}
        		}
        	});

        	// True means an attempt was made, not that it succeeded; a failed connect is retried
        	// from the listener.
        	return true;
		} catch (RuntimeIoException e) {
			NILog.e(TAG, e.getMessage(),e);
			Log.d(TAG, "connect to server exception," + e.getMessage()+ ",it will reconnect after " + socketAddressStrategy.getRcconnectDelay() + " sec...");
			handler.sendEmptyMessageDelayed(MessageHandler.RECONNECT,socketAddressStrategy.getRcconnectDelay()*1000);
		}
        
        return false;
		
	}
	
	/**
	 * Returns false without a connected session; the write itself completes asynchronously and is
	 * reported through messageSent.
	 */
	private boolean handleSendMessage(String message){
		
		if(session == null || !session.isConnected()){
			return false;
		}
		
		session.write(message);
        
        return true;
		
	}
	
	private void handleDisConnect(){
		
		if(session != null && session.isConnected()){
			// The marker is set before closing, so sessionClosed sees it and doesn't schedule a
			// reconnect.
			session.setAttribute(NO_RECONNECT);
        	// close(false) lets queued writes flush before the close, and awaiting keeps dispose
        	// from running on an open session.
        	session.close(false).awaitUninterruptibly(); // 彻底关闭链接
		}
		
		if(connector!=null && !connector.isDisposed()){
			removeHeartBeat();
			connector.dispose(); // 释放NioSocketConnector
		}
		
		// Quitting ends the thread, so any queued RECONNECT or SENDMSG messages are dropped.
		getLooper().quit(); // 释放当前HandlerThread
		
		Log.d(TAG, "message connector quited!");
		
	}

	/**
	 * 客户端消息处理
	 */
	private class ClientSessionHandler extends IoHandlerAdapter {

		@Override
		public void exceptionCaught(IoSession session, Throwable throwable) {
			Log.d(TAG, "exceptionCaught>>sessionid:" + session.getId() + "," + throwable.getMessage());
		}

		@Override
		public void sessionCreated(IoSession session) {
			Log.d(TAG, "sessionCreated>>sessionid:" + session.getId());
			
		}

		@Override
		public void sessionOpened(IoSession session) {
			Log.d(TAG, "sessionOpened>>sessionid:" + session.getId());
			
			// The opened session is stored for handleSendMessage, and the listener is told that
			// sending is possible.
			NISYMessageConnector.this.session = session;
			NISYMessageConnector.this.listener.onSessionOpened();
		}

		@Override
		public void messageSent(IoSession session, Object message) {
			
			String out = message.toString().trim();
			Log.d(TAG, "messageSent>>"+out);
			
			NISYMessageConnector.this.listener.onMessageSend(out);
		}

		@Override
		public void messageReceived(IoSession session, Object message) {
			
			String inMsg = message.toString().trim();	
			Log.d(TAG, "messageReceived>>sessionId:"+session.getId() + ",msg:"+inMsg);
			
			NISYMessageConnector.this.listener.onMessageReceived(inMsg);
			
		}

		@Override
		public void sessionIdle(IoSession session, IdleStatus status) {
			
			Log.d(TAG, "sessionIdle>>" + status.toString());
			
			if(status == IdleStatus.READER_IDLE){
				// Fires after readTimeout seconds with nothing read, including heartbeat replies,
				// which the filter consumes.
				NISYMessageConnector.this.listener.onRequestTimeout(); //回调申请超时通知上次申请已经超时（应用层的发送消息无响应）
			}
			
		}

		@Override
		public void sessionClosed(IoSession session) {
			
			Log.d(TAG, "sessionClosed>>sessionid:"  + session.getId());
			
			NISYMessageConnector.this.listener.onSessionClosed(); 
			
			// removeAttribute returns the old value, so null means the close wasn't requested, for
			// example a heartbeat timeout or server close, and reconnecting starts without delay.
			if (session.removeAttribute(NO_RECONNECT) == null) {
				handler.sendEmptyMessage(MessageHandler.RECONNECT);
			}

		}

	}

	public NISocketConnectStrategy getSocketAddressStrategy() {
		return socketAddressStrategy;
	}

	/**
	 * Must be set before startConnect, since handleReconnect reads it without a null check.
	 */
	public void setSocketAddressStrategy(
			NISocketConnectStrategy socketAddressStrategy) {
		this.socketAddressStrategy = socketAddressStrategy;
	}

	public NIKeepAliveStrategy getKeepAliveStrategy() {
		return keepAliveStrategy;
	}

	public void setKeepAliveStrategy(NIKeepAliveStrategy keepAliveStrategy) {
		this.keepAliveStrategy = keepAliveStrategy;
	}

	public int getConnTimeout() {
		return connTimeout;
	}

	/**
	 * Seconds; handleConnect reads it, so a change applies only to a connector built later.
	 */
	public void setConnTimeout(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * Seconds; like connTimeout, it is applied only when handleConnect builds the connector.
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	
}
