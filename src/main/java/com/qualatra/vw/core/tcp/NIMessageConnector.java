/*
 * Keeps a line-based TCP client connection alive with MINA, driven from its own Android handler
 * thread. Public calls only post messages; connecting, reconnecting, sending and closing run one
 * at a time on this thread through H. CONNECT builds a connector with a UTF-8 CRLF text codec and
 * a writer-idle heartbeat, then connects to the address from the connect strategy; failures and
 * unexpected closes schedule reconnects. MINA callbacks on I/O threads feed the listener and
 * update the shared volatile session and isRuning. Set both strategies and call startConnect
 * before sending; stopConnect ends the thread for good.
 */
package com.qualatra.vw.core.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qualatra.vw.core.util.NICommonUtils;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class NIMessageConnector extends HandlerThread {
	private Context mContext;
	private static final int CONNECT_TIMEOUT_DEFAULT = 60;
	private static final int READERIDLETIME_DEFAULT = 30;
	private static final int HEARTBEATTIMES_DEFAULT = 3;

	private static final String TAG = NIMessageConnector.class.getSimpleName();
	private NIMessageConnectorListener listener;
	private NISocketConnectStrategy socketAddressStrategy;
	private NIKeepAliveStrategy keepAliveStrategy;

	/**
	 * Seconds; handleReconnect waits up to this long for a connect.
	 */
	private int connTimeout = CONNECT_TIMEOUT_DEFAULT;
	/**
	 * Seconds without any read before sessionIdle reports READER_IDLE.
	 */
	private int readTimeout = READERIDLETIME_DEFAULT;

	private NioSocketConnector connector = null;
	/**
	 * Written by a MINA I/O thread in sessionOpened and read on the handler thread, hence
	 * volatile.
	 */
	private volatile IoSession session = null;
	/**
	 * True from sessionOpened until handleDisConnect; gates sendMessage and tells sessionClosed
	 * whether to reconnect.
	 */
	private volatile boolean isRuning = false;
	private H h;

	public NIMessageConnector(Context context, String threadname, int priority) {
		super(threadname, priority);
		// The thread must be started before getLooper, which waits for the looper to exist; H is
		// bound to it so every handle method runs on this thread.
		this.start();
		mContext = context.getApplicationContext();
		h = new H(this.getLooper());
	}

	public NISocketConnectStrategy getSocketAddressStrategy() {
		return socketAddressStrategy;
	}

	public void setSocketAddressStrategy(NISocketConnectStrategy socketAddressStrategy) {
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

	public void setConnTimeout(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/** 开始连接服务器 **/
	public void startConnect(NIMessageConnectorListener listener) {
		// Both strategies must be set beforehand, since handleConnect reads the connect strategy
		// and the heartbeat reads the keep-alive strategy.
		this.listener = listener;
		Message msg = Message.obtain(h);
		msg.what = H.CONNECT;
		msg.sendToTarget();
	}

	/** 发送数据包 **/
	public void sendMessage(String message) {
		// Lines are dropped without notice until a session has opened; message must be non-null
		// because the handler calls toString on it.
		if (isRuning) {
			Message msg = Message.obtain(h);
			msg.what = H.SENDMSG;
			msg.obj = message;
			msg.sendToTarget();
		}
	}

	/** 关闭连接 **/
	public void stopConnect() {
		Log.d(TAG, "发出关闭链接消息");
		// Handled after messages already queued; it quits the looper, so this instance cannot
		// connect again.
		h.sendEmptyMessage(H.DISCONNECT);
	}

	/** 设置心跳 **/
	public void addHeartBeat() {
		// Requires the connector built in handleConnect. A request goes out whenever nothing has
		// been written for the request interval; with DEAF_SPEAKER the base filter does not wait
		// for replies, so unanswered requests are only counted by MyKeepAliveFilter.
		MyKeepAliveFilter heartBeat = new MyKeepAliveFilter(new KeepAliveMessageFactoryImpl(), IdleStatus.WRITER_IDLE,
				KeepAliveRequestTimeoutHandler.DEAF_SPEAKER);
		// Keeps the writer-idle event from reaching ClientSessionHandler.sessionIdle.
		heartBeat.setForwardEvent(false);
		heartBeat.setRequestInterval(socketAddressStrategy.getRequestInterval());// 心跳包发送频率
		connector.getFilterChain().addLast("heartbeat", heartBeat);
		connector.getSessionConfig().setKeepAlive(true);
	}

	/** 删除心跳 **/
	public void removeHeartBeat() {
		connector.getFilterChain().remove("heartbeat");
	}

	private class H extends Handler {
		public final static int CONNECT = 0;
		public final static int RECONNECT = 1;
		public final static int SENDMSG = 2;
		public final static int DISCONNECT = 3;

		public H(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (H.CONNECT == what) {
				handleConnect();
			}
			if (H.RECONNECT == what) {
				handleReconnect();
			}
			if (H.SENDMSG == what) {
				String message = msg.obj.toString();
				handleSendMessage(message);
			}
			if (H.DISCONNECT == what) {
				handleDisConnect();
			}
		}
	}

	private void handleConnect() {
		// A fresh connector for each CONNECT; RECONNECT reuses it with the same filters.
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis((long) connTimeout * 1000);// 设置connect超时时间

		// 设置编码过滤器,textline 文本形式
		TextLineCodecFactory codec = new TextLineCodecFactory(Charset.forName("UTF-8"), LineDelimiter.CRLF,
				LineDelimiter.CRLF);
		codec.setEncoderMaxLineLength(Integer.MAX_VALUE);
		codec.setDecoderMaxLineLength(Integer.MAX_VALUE);
		// Added before the heartbeat, so the heartbeat filter sees decoded strings and its String
		// requests are encoded on the way out.
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));

		// 默认设置心跳
		addHeartBeat();

		connector.getSessionConfig().setReaderIdleTime(readTimeout); // 设置ReaderIdle读超时间间隔
		connector.getSessionConfig().setReadBufferSize(10240); // 设置读取缓存区大小
		connector.setHandler(new ClientSessionHandler());

		// 连接
		handleReconnect();
	}

	// 连接服务器
	private boolean handleReconnect() {
		boolean isSuc = true;
		NISocketHostInfo socketHostInfo = socketAddressStrategy.getSocketHostInfo();
		try {
			Log.d(TAG, "开始连接服务器....");
			if (socketHostInfo == null) {
				throw new RuntimeIoException("无服务器地址");
			}
			Log.d(TAG, "远端host:" + socketHostInfo.getHost() + ",port:" + socketHostInfo.getPort());
			if (!NICommonUtils.isNetworkAvailable(mContext)) {
				throw new RuntimeIoException("网络不可用");
			}

			SocketAddress socketAddress = new InetSocketAddress(socketHostInfo.getHost(), socketHostInfo.getPort());
			ConnectFuture future = connector.connect(socketAddress);

			// Blocks the handler thread until the connect finishes or times out (60000 ms with the
			// default 60 s), so queued sends and disconnects wait behind it.
			future.awaitUninterruptibly();// 等待连接返回,否则一直阻塞
			// 设置重连
			future.addListener(new IoFutureListener<ConnectFuture>() {
				@Override
				public void operationComplete(ConnectFuture connectFuture) {
					if (connectFuture.isConnected()) {
						Log.d(TAG, "连接服务器成功,sessionid:" + connectFuture.getSession().getId() + ",心跳包频率:"
								+ socketAddressStrategy.getRequestInterval() + "秒");
					} else {
						Log.d(TAG, "连接服务器失败," + socketAddressStrategy.getRcconnectDelay() + "秒后重连...");
						h.sendEmptyMessageDelayed(H.RECONNECT, socketAddressStrategy.getRcconnectDelay() * 1000);
					}
				}
			});
		} catch (RuntimeIoException e) {
			// A missing host or no network lands here and is retried the same way; only this path
			// returns false.
			isSuc = false;
			Log.d(TAG, "连接服务器异常," + e.getMessage() + "," + socketAddressStrategy.getRcconnectDelay() + "秒后重连...");
			h.sendEmptyMessageDelayed(H.RECONNECT, socketAddressStrategy.getRcconnectDelay() * 1000);
		}
		return isSuc;
	}

	private boolean handleSendMessage(String message) {
		boolean isSuc = true;
		// write is asynchronous and delivery is reported later through messageSent; lines handled
		// while no session is connected are dropped.
		if (session != null && session.isConnected()) {
			session.write(message);
			isSuc = true;
		} else {
			isSuc = false;
		}
		return isSuc;
	}

	private void handleDisConnect() {
		// Cleared first so the sessionClosed that follows does not post a reconnect.
		isRuning = false;
		if (session != null && session.isConnected()) {
			// close(false) lets pending writes flush before the session closes.
			session.close(false).awaitUninterruptibly();
		}
		if (connector != null && !connector.isDisposed()) {
			connector.dispose();
		}
		// Quitting the looper also discards pending delayed reconnects.
		this.getLooper().quit();
		Log.d(TAG, "连接关闭");
	}

	/**
	 * Runs on MINA I/O threads, not on the handler thread; listener must already be set.
	 */
	private class ClientSessionHandler extends IoHandlerAdapter {
		
		@Override
		public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
			Log.d(TAG, "exceptionCaught>>" + "sessionid:" + session.getId() + "," + cause.getMessage());
		}

		@Override
		public void sessionCreated(IoSession session) throws Exception {
			Log.d(TAG, "sessionCreated>>");
		}

		@Override
		public void sessionOpened(IoSession s) throws Exception {
			Log.d(TAG, "sessionOpened>>");
			// session is stored before isRuning is set, so sendMessage only queues once there is a
			// session to write to.
			session = s;
			isRuning = true;
			listener.onSessionOpened();
		}

		@Override
		public void messageSent(IoSession session, Object message) throws Exception {
			String msg = message.toString().trim();
			Log.d(TAG, "messageSent>>" + msg);
			listener.onMessageSend(msg);
		}

		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			// Heartbeat requests and replies are consumed by the keep-alive filter, so the
			// listener sees only other lines.
			String msg = message.toString().trim();
			Log.d(TAG, "messageReceived>>" + msg);
			listener.onMessageReceived(msg);
		}

		@Override
		public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
			Log.d(TAG, "sessionIdle>>" + status.toString());
			// Only reader idle, after readTimeout seconds without input, reaches the listener; the
			// session is not closed here.
			if (status == IdleStatus.READER_IDLE) {
				listener.onRequestTimeout();
			}
		}

		@Override
		public void sessionClosed(IoSession session) throws Exception {
			Log.d(TAG, "sessionClosed>>" + "sessionid:" + session.getId()+",isRuning:"+isRuning);
			listener.onSessionClosed();
			// 断开连接后重连
			if (isRuning) {
				h.sendEmptyMessage(H.RECONNECT);
			}
		}
	}

	/**
	 * Adapts the keep-alive strategy to MINA's factory, passing trimmed text lines.
	 */
	private class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {
		public Object getRequest(IoSession session) {
			String request = keepAliveStrategy.getRequest(session);
			Log.d(TAG, "发送心跳请求包>>" + request);
			return request;
		}

		public Object getResponse(IoSession session, Object request) {
			// No reply is written for a heartbeat request from the server.
			return null;
		}

		public boolean isRequest(IoSession session, Object message) {
			return keepAliveStrategy.isRequest(session, message.toString().trim());
		}

		public boolean isResponse(IoSession session, Object message) {
			boolean isSuc = keepAliveStrategy.isResponse(session, message.toString().trim());

			if (isSuc)
				Log.d(TAG, "接收心跳应答包>>" + message.toString().trim());

			return isSuc;
		}
	}

	/**
	 * Counts heartbeat requests sent minus replies received, per connector, so the count carries
	 * across reconnects.
	 */
	private class MyKeepAliveFilter extends KeepAliveFilter {
		private int heartBeatTimesLimit = HEARTBEATTIMES_DEFAULT;
		private int heartBeatTimes = 0;

		public MyKeepAliveFilter(KeepAliveMessageFactory messageFactory, IdleStatus interestedIdleStatus,
				KeepAliveRequestTimeoutHandler policy) {
			super(messageFactory, interestedIdleStatus, policy);
		}

		public void messageSent(IoFilter.NextFilter nextFilter, IoSession session,
				WriteRequest writeRequest) throws Exception {
			super.messageSent(nextFilter, session, writeRequest);
			if (keepAliveStrategy.isRequest(session, writeRequest.getMessage().toString().trim())) {
				// With the limit of 3, three unanswered requests leave the count at 3, so the
				// fourth request sent closes the session, resets to 0 and then counts itself,
				// giving 1; the close leads to sessionClosed and a reconnect.
				if (heartBeatTimes == heartBeatTimesLimit) {
					Log.d(TAG, "心跳包累计"+heartBeatTimesLimit+"次没有应答，断开连接");
					session.close(true);
					heartBeatTimes = 0;
				}
				heartBeatTimes++;
			}
		}

		public void messageReceived(IoFilter.NextFilter nextFilter, IoSession session,
				Object message) throws Exception {
			super.messageReceived(nextFilter, session, message);
			if (keepAliveStrategy.isResponse(session, message.toString().trim())) {
				// Each reply cancels one pending request.
				heartBeatTimes--;
			}
		}
	}
}
