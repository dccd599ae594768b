/*
 * Performs one HTTP or HTTPS GET or POST with Apache HttpClient and returns the response body as
 * bytes, retrying failed attempts after a delay. The caller sets the address, method, mode and
 * retry options through the constructors and setters before the request runs. getByte runs linkNet
 * in a retry loop and returns the body, or null if every attempt failed. requestData runs getByte
 * on a new thread and reports to the NetListener, and cancelRequest interrupts that thread. The
 * exceptionType and dataSize fields are written during a request and read afterwards.
 */
package com.qualatra.common.net;

import com.qualatra.common.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 网络数据请求类
 * 
 * 1.该类可以进行网络请求,支持https与http；
 * 2.数据请求可采用同步与异步两种方式，同步使用getByte()方法，异步则需设置监听，调用requestData();
 */
public class NetManager {
	/** 网络请求的回调接口 */
	private NetListener netListener = null;

	// 日志标签
	public final static String TAG = "NetManager";

	/** 普通http请求标志 */
	public static final short HTTP = 1;

	/** https请求标志 */
	public static final short HTTPS = 2;

	/** 无网络 */
	public static final short NONET = 0;

	public static final String HTTP_PRE = "http://";

	public static final String HTTPS_PRE = "https://";
	public static final String GET = "GET";
	public static final String POST = "POST";

	/** 请求方式，get|post */
	private String type;

	/** 请求的连接地址 */
	private String url;

	/** 请求的网络类型，http|https */
	private int mode = HTTP;

	/** 连接失败时是否重试 */
	private boolean retryOnFailure = true;

	/** 尝试次数，0表示无限重试，大于0表示最多尝试次数，默认6 */
	private int retryTime = 6;

	/** 重试延时时间 */
	private long retryDelay = 1000;

	/** 是否设置连接超时 */
	private boolean outTimeEnabled;

	/** 连接超时时间 */
	private int connectTimeout;

	/** 产生的错误编号 */
	private int exceptionType = -1;

	/** 输出的缓冲区数据 */
	private byte[] outputBuffer;

	/** 线程 */
	private Thread thread;

	/**
	 * Content length of the last 200 response, as reported by the entity; it can be -1 when the
	 * length is unknown.
	 */
	private long dataSize;

	/**
	 * <pre>
	 * 构造函数
	 * </pre>
	 * 
	 * @param mode
	 *            请求的网络类型，NetManager.HTTP | NetManager.HTTPS
	 * @param url
	 *            请求的连接地址
	 * @param type
	 *            请求方式，GET | POST
	 * @param outTime
	 *            是否设置连接超时
	 * @param retryOnFailure
	 *            当连接失败时是否自动重试连接
	 */
	public NetManager(int mode, String url, String type, boolean outTime,
			boolean retryOnFailure) {
		// Any value other than HTTP or HTTPS falls back to plain HTTP.
		if (mode == HTTP || mode == HTTPS) {
			this.mode = mode;
		} else {
			this.mode = HTTP;
		}
		this.url = url;
		this.type = type;
		this.outTimeEnabled = outTime;
		this.retryOnFailure = retryOnFailure;
	}

	/**
	 * <pre>
	 * 构造函数，使用http网络类型
	 * </pre>
	 * 
	 * @param url
	 * @param retryOnFailure
	 */
	public NetManager(String url, String type, boolean outTime,
			boolean retryOnFailure) {
		// mode is left at its field default of HTTP.
		this.url = url;
		this.type = type;
		this.outTimeEnabled = outTime;
		this.retryOnFailure = retryOnFailure;
	}

	public NetManager(String url) {
		this(url, HttpGet.METHOD_NAME, true, true);
	}

	/**
	 * <pre>
	 * 设置重试参数
	 * </pre>
	 * 
	 * @param retryTime
	 *            尝试次数，0表示无限重试，大于0表示最多尝试次数，小于0时忽略
	 * @param retryDelay
	 *            重试延时时间，小于等于0时忽略
	 */
	public void setRetry(int retryTime, int retryDelay) {
		// A retryTime of 0 means retry forever in getByte, and negative values are ignored.
		if (retryTime >= 0) {
			this.retryTime = retryTime;
		}
		if (retryDelay > 0) {
			this.retryDelay = retryDelay;
		}
	}

	public void setOutputData(byte[] buffer) {
		outputBuffer = buffer;
	}

	/**
	 * 获得网络请求的数据，如果是非重试请求则返回当次请求的数据或null， 如果是重试请求，则返回一次成功的请求数据或null
	 * 
	 * @return 返回二进制数据或null
	 */
	public byte[] getByte() {
		// The default retryTime of 6 allows at most six attempts, with retryDelay milliseconds
		// between them. linkNet only throws when retryOnFailure is true. Otherwise the first
		// attempt ends the loop, and a failed attempt returns null.
		byte[] bzBuffer = null;
		int retry = retryTime;
		boolean isRetryForever = false;
		if (retryTime == 0) {
			isRetryForever = true;
		}
		for (; isRetryForever || retry > 0; retry--) {
			try {
				bzBuffer = linkNet();
			} catch (Exception e) {
				LogUtils.e(TAG, e);

				// Stops retrying once the thread is interrupted, so cancelRequest can end a
				// forever-retry loop.
				if (Thread.currentThread().isInterrupted()) {
					break;
				}
				try {
					// 线程暂停指定的时间
					Thread.sleep(retryDelay);
				} catch (Exception e1) {
					LogUtils.e(TAG, e1);
					if (e1 instanceof InterruptedException) {
						// Restores the interrupt flag that sleep cleared, so requestData sees it
						// and skips the callbacks.
						Thread.currentThread().interrupt();
						break;
					}
				}
				continue;
			}
			break;
		}
		return bzBuffer;
	}

	/**
	 * 真正的进行网络连接操作
	 * 
	 * @return 返回请求的数据，格式为二进制
	 * @throws Exception
	 */
	private byte[] linkNet() throws Exception {
		byte[] bzBuffer = null;

		if (url == null) {
			return bzBuffer;
		}

		InputStream is = null;
		HttpResponse response = null;
		BasicHttpEntity reqEntity = new BasicHttpEntity();
		ByteArrayOutputStream baos = null;
		OutputStreamWriter writer = null;
		DefaultHttpClient httpClient = null;
		try {
			// The short sleep throws InterruptedException if the thread is already interrupted,
			// which ends a cancelled request before it connects.
			Thread.sleep(100);

			// 如果是POST，从地址中拆分出请求参数
			String strEnt = null;
			int pos = 0;
			String link = url;
			if (type.equalsIgnoreCase(POST) && (pos = url.indexOf("?")) != -1) {
				link = url.substring(0, pos);
				strEnt = url.substring(pos + 1);
			}
			
			// HTTPS gets an explicit registry mapping http to port 80 and https to port 443 with
			// the default SSL socket factory. Each attempt builds its own client, which the
			// finally block shuts down.
			if (mode == HTTPS) {
				// https连接
				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				registry.register(new Scheme("https", sf, 443));

				ClientConnectionManager ccm = new ThreadSafeClientConnManager(
						params, registry);

				httpClient = new DefaultHttpClient(ccm, params);
			} else {
				httpClient = new DefaultHttpClient();
			}
			if (outTimeEnabled) {
				HttpParams params = httpClient.getParams();
				// Uses connectTimeout as set by setConnectTimeout, which is 0 unless changed.
				HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
			}

			// reqEntity is used only to carry this Content-Type header, which is copied onto the
			// real POST entity.
			if (strEnt != null || outputBuffer != null) {
				reqEntity.setContentType(new BasicHeader("Content-Type",
						"application/x-www-form-urlencoded"));
			}

			if (type != null && url != null) {

				if (type.equalsIgnoreCase(GET)) {
					HttpGet get = new HttpGet(link);
					response = httpClient.execute(get);
				} else if (type.equalsIgnoreCase(POST)) {
					HttpPost post = new HttpPost(link);

					baos = new ByteArrayOutputStream();
					writer = new OutputStreamWriter(baos);

					// The query string is encoded with the platform default charset, and any
					// outputBuffer bytes are appended after it.
					if (strEnt != null) {
						writer.write(strEnt, 0, strEnt.length());
						writer.flush();
					}

					if (outputBuffer != null) {
						baos.write(outputBuffer);
					}

					ByteArrayEntity entity =  new ByteArrayEntity(baos.toByteArray());
					entity.setContentType(reqEntity.getContentType());
					post.setEntity(entity);
					
					response = httpClient.execute(post);
				}
			}
			if (response != null) {
				int statusCode = response.getStatusLine().getStatusCode();
				// Any status other than 200 is a failure. When retryOnFailure is true, the catch
				// below replaces the status code with EXCEPTION_USER_UNKNOWN.
				if (statusCode != HttpStatus.SC_OK) {
					setExceptionType(statusCode);
					throw new Exception("Http error.");
				}
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					dataSize = entity.getContentLength();
					is = entity.getContent();
				}
			}
			// When there was no response or no entity, is stays null and an empty array is
			// returned. The length is cast to int, and values of zero or less make the reader use
			// a 1024-byte buffer.
			bzBuffer = readBtyeStream(is, (int) dataSize);
		} catch (Exception e) {
			LogUtils.e(TAG, e);
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			// With retryOnFailure false, the exception is swallowed and bzBuffer stays null.
			if (retryOnFailure) {
				setExceptionType(NetException.EXCEPTION_USER_UNKNOWN);
				throw new Exception("Net error." + e.getMessage());// 抛出异常
			}
		} finally {
			try {
				if (writer != null) {
					writer.close();
					writer = null;
				}

				if (baos != null) {
					baos.close();
					baos = null;
				}

				if (is != null) {
					is.close();
					is = null;
				}

				if (httpClient != null) {
					// Shutting down the connection manager releases the per-attempt client's
					// connections.
					httpClient.getConnectionManager().shutdown();
					httpClient = null;
				}
			} catch (Exception e) {
				LogUtils.e(TAG, e);
			}
		}

		return bzBuffer;
	}

	/**
	 * Builds a client with 10-second connect and read timeouts, HTTP/1.1 and UTF-8 content
	 * charset. If construction throws, it falls back to a default client.
	 */
	public static DefaultHttpClient getNewHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			LogUtils.e(TAG, e);
			return new DefaultHttpClient();
		}
	}

	public long getDataSize() {
		return dataSize;
	}

	/**
	 * <pre>
	 * 读取字节流方法
	 * </pre>
	 * 
	 * @param inputStream
	 *            字节输入流
	 * @param len
	 *            读取缓冲区大小，小于等于0时使用1024
	 * @return
	 * @throws Exception
	 */
	private byte[] readBtyeStream(InputStream inputStream, int len)
			throws Exception {
		if (inputStream == null) {
			return new byte[0];
		}
		// len only sizes the read buffer. Reading continues until end of stream, so a wrong
		// content length does not truncate the data.
		int safeLen = 1024;// 默认缓冲区大小
		if (len > 0) {
			safeLen = len;
		}
		byte btyeAry[] = null;
		int readCount = 0;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte buffer[] = new byte[safeLen];
		do {
			readCount = inputStream.read(buffer, 0, buffer.length);
			if (readCount == -1) {
				bos.flush();
				break;
			}

			bos.write(buffer, 0, readCount);
		} while (true);

		btyeAry = bos.toByteArray();

		return btyeAry;
	}

	/**
	 * <pre>
	 * 根据连接地址的前缀获得网络模式
	 * </pre>
	 * 
	 * @param url
	 *            连接地址
	 * @return 返回类型有 HTTP HTTPS NONET
	 */
	public static int getNetMode(String url) {
		String strUrl = url;
		if (strUrl != null) {
			strUrl = strUrl.toLowerCase();
			if (strUrl.startsWith(NetManager.HTTP_PRE)) {
				return HTTP;
			} else if (strUrl.startsWith(NetManager.HTTPS_PRE)) {
				return HTTPS;
			}
		}
		return NONET;
	}

	public void setListener(NetListener listener) {
		this.netListener = listener;
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
		// Each call starts a new thread. When getByte returns null, onError receives the
		// exceptionType recorded by the failed attempt, or -1 if none was set.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] bzBuf = getByte();

				// A cancelled request gets onCancel from cancelRequest and no other callback.
				if (Thread.currentThread().isInterrupted()) {
					return;
				}

				if (netListener != null) {
					if (bzBuf != null) {
						netListener.onFinish(bzBuf);
					} else {
						netListener.onError(getExceptionType());
					}
				}

				thread = null;
			}

		});
		thread.start();
	}

	/**
	 * 取消请求数据
	 */
	public void cancelRequest() {
		// onCancel runs on the caller's thread, not on the request thread.
		if (thread != null) {
			thread.interrupt();// 线程中断
			if (netListener != null) {
				netListener.onCancel();
			}
			thread = null;
		}
	}

	/** 获得请求的错误编号 */
	public int getExceptionType() {
		return exceptionType;
	}

	/** 设置请求的错误编号 */
	public void setExceptionType(int type) {
		exceptionType = type;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public int getRetryTime() {
		return retryTime;
	}

	/**
	 * Unlike setRetry, this stores the value without checking it. A negative value makes getByte
	 * make no attempt at all and return null.
	 */
	public void setRetryTime(int retryTime) {
		this.retryTime = retryTime;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}
}
