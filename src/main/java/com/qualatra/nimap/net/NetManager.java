/*
 * Performs one HTTP or HTTPS GET or POST with the Apache HttpClient and returns the whole response
 * body as bytes. Callers get it either synchronously through getByte, or on a worker thread
 * through requestData with the result delivered to a NetListener. getByte wraps linkNet in a retry
 * loop. linkNet records a failure code in exceptionType; getByte reads that code to stop early on
 * 404, and the worker passes it to onError. The worker thread reference is shared with
 * cancelRequest.
 */
package com.qualatra.nimap.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.KeyStore;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;

public class NetManager {

	/**
	 * NONET is returned only by getNetMode. The five-argument constructor maps unknown modes to
	 * HTTP, and the others keep the HTTP default.
	 */
	public static final short NONET = 0;
	public static final short HTTP = 1;
	public static final short HTTPS = 2;
	public static final String GET = "GET";
	public static final String POST = "POST";

	/**
	 * The value compared against exceptionType; a recorded 404 ends retrying at once.
	 */
	public static int EXCEPION_NOTFOUND = 404;

	// 通讯模式
	private int m_wMode = HTTP;
	// 请求链接
	public String m_sUrl = null;
	// 提交模式
	// HttpGet HttpPost
	private String m_sType = null;
	// 发射数据流
	private byte[] m_bzBuffer = null;
	// 是否超时
	private boolean m_bIsOutTime = false;
	// 是否重传
	private boolean m_bIsRetry = true;
	// 数据流大小
	private long m_dwDataSize = 0;
	// 重传时间
	private int m_wRetryTime = 1;
	// 重传时延时
	private long m_dwRetryDelay = 500;

	/**
	 * Set by requestData and cleared both by the worker when it ends and by cancelRequest.
	 */
	private Thread m_oThread = null;

	private NetListener m_oListener = null;

	/**
	 * 构造函数
	 * 
	 * @param wMode
	 *            协议类型 HTTP HTTPS
	 * @param sUrl
	 *            链接URL
	 * @param sType
	 *            提交模式 GET POST
	 * @param bIsOutTime
	 *            是否允许超时
	 * @param bIsRetry
	 *            是否允许重传
	 */
	public NetManager(int wMode, String sUrl, String sType, boolean bIsOutTime, boolean bIsRetry) {

		// Any other value, including NONET, falls back to HTTP.
		if (wMode == HTTP || wMode == HTTPS) {
			m_wMode = wMode;
		} else {
			m_wMode = HTTP;
		}
		m_sUrl = sUrl;
		m_sType = sType;
		m_bIsOutTime = bIsOutTime;
		m_bIsRetry = bIsRetry;
	}

	/**
	 * 构造函数
	 * 
	 * @param sUrl
	 *            链接URL
	 * @param sType
	 *            提交模式 GET POST
	 * @param bIsOutTime
	 *            是否允许超时
	 * @param bIsRetry
	 *            是否允许重传
	 */
	public NetManager(String sUrl, String sType, boolean bIsOutTime, boolean bIsRetry) {
		m_sUrl = sUrl;
		m_sType = sType;
		m_bIsOutTime = bIsOutTime;
		m_bIsRetry = bIsRetry;
	}

	/**
	 * 构造函数
	 * 
	 * @param sUrl
	 *            请求链接 提交模式默认为use GET method, connection timeout enabled
	 */
	public NetManager(String sUrl) {
		// The defaults are GET, a connect timeout, and failures rethrown so that getByte can
		// retry.
		this(sUrl, GET, true, true);
	}

	/**
	 * 设置重新请求次数，尝试次数
	 * 
	 * @param wTime
	 *            重试次数
	 * @param wDelay
	 *            重试间隔 时间(ms)
	 */
	public void setRetry(int wTime, int wDelay) {
		// A count of 0 is stored and makes getByte retry without limit. Negative counts and
		// non-positive delays are ignored.
		if (wTime >= 0) {
			m_wRetryTime = wTime;
		}
		if (wDelay > 0) {
			m_dwRetryDelay = wDelay;
		}
	}

	/**
	 * 设置输出流
	 * 
	 * @param bzBuf
	 *            输出数据
	 */
	public void setOutputData(byte[] bzBuf) {
		m_bzBuffer = bzBuf;
	}

	/**
	 * 获取数据
	 */
	public byte[] getByte() throws Exception {
		// m_wRetryTime is the total number of attempts, one by default, so the default makes a
		// single try. A failed try still sleeps m_dwRetryDelay before giving up.
		byte[] bzBuffer = null;
		int wReTryTime = m_wRetryTime;
		boolean bAllRetry = false;
		if (m_wRetryTime == 0) {
			bAllRetry = true;
		}
		while (bAllRetry || wReTryTime > 0) {
			try {
				bzBuffer = linkNet();
				break;
			} catch (Exception oErr) {
				// A 404 will not change on retry, so it is thrown at once.
				if (getExceptionType() == EXCEPION_NOTFOUND) {
					throw new Exception("Http Error " + EXCEPION_NOTFOUND + oErr.getMessage());
				}
				// 出现错误保持线程暂停
				try {
					// If the wait is interrupted, for example by cancelRequest, the flag is
					// restored and the last error is thrown, which ends the loop.
					Thread.sleep(m_dwRetryDelay);
				} catch (InterruptedException oSleep) {
					Thread.currentThread().interrupt();
					throw oErr;
				}

				// Once the count reaches zero the loop ends and null is returned rather than an
				// exception.
				wReTryTime--;
			}

		}
		return bzBuffer;
	}

	/**
	 * 根据链接下载数据 返回下载数据流
	 * 
	 * @return
	 */
	private byte[] linkNet() throws Exception {
		// 下载流

		byte[] bzBuffer = null;
		// A null URL returns null without sending a request or recording a code.
		if (null == m_sUrl) {
			return bzBuffer;
		}
		ByteArrayOutputStream oByteStream = null;
		OutputStreamWriter oOutWriter = null;

		InputStream oInput = null;

		HttpResponse oResponse = null;
		// 客户请求信息
		BasicHttpEntity oReqHttp = new BasicHttpEntity();
		DefaultHttpClient oHttpClient = null;
		try {
			// 停100ms
			Thread.sleep(100);
			String sLinkUrl = m_sUrl;
			String sLinkParam = null;
			// For POST, the part after the first '?' becomes the request body, and only the part
			// before it is requested.
			if (m_sType.equalsIgnoreCase(POST)) {
				int wIndex = m_sUrl.indexOf("?");
				if (wIndex != -1) {
					sLinkUrl = m_sUrl.substring(0, wIndex);
					sLinkParam = m_sUrl.substring(wIndex + 1);
				}
			}
			// A fresh client is made per attempt, and the finally block shuts its connection
			// manager down.
			oHttpClient = new DefaultHttpClient();
			if (m_bIsOutTime) {
				// Only a 3000 ms connect timeout is set here; no read timeout is configured.
				HttpConnectionParams.setConnectionTimeout(oHttpClient.getParams(), 3000);
			}

			/* 设置默认的工作模式 */
			if (sLinkParam != null || m_bzBuffer != null) {
				// title知道post格式 可以在此添加如下代码
				oReqHttp.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
			}
			// For HTTPS, an https scheme on port 443 is registered whose socket factory is built
			// from an empty, newly loaded keystore.
			if (m_wMode == HTTPS) {

				KeyStore oKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				oKeyStore.load(null, null);
				SSLSocketFactory oSsl = new SSLSocketFactory(oKeyStore, "nopassword");
				Scheme sch = new Scheme("https", oSsl, 443);
				oHttpClient.getConnectionManager().getSchemeRegistry().register(sch);
			}

			// A type other than GET or POST sends nothing and leaves oResponse null, so
			// readBtyeStream gets a null stream and null is returned.
			if (m_sType != null && m_sUrl != null) {
				if (m_sType.equalsIgnoreCase(GET)) {
					HttpGet oGet = new HttpGet(sLinkUrl);
					oResponse = oHttpClient.execute(oGet);

				} else if (m_sType.equalsIgnoreCase(POST)) {
					HttpPost oPost = new HttpPost(sLinkUrl);

					// The body is the query text followed by any bytes from setOutputData. The
					// writer is flushed first so its buffered text lands before the raw bytes.
					oByteStream = new ByteArrayOutputStream();
					// tilte待处理sLinkParam是一个asci字符串
					oOutWriter = new OutputStreamWriter(oByteStream);
					if (sLinkParam != null) {
						oOutWriter.write(sLinkParam, 0, sLinkParam.length());
						oOutWriter.flush();
					}
					if (m_bzBuffer != null) {
						oByteStream.write(m_bzBuffer);
					}

					// 建立一个ByteArrayEntity，参数是无论是二进制的，还是编码后的Unicode字符串
					ByteArrayEntity oArrayEntity = new ByteArrayEntity(oByteStream.toByteArray());
					oArrayEntity.setContentType(oReqHttp.getContentType());
					oPost.setEntity(oArrayEntity);

					oResponse = oHttpClient.execute(oPost);
				}
			}
			if (oResponse != null) {
				int wHttpState = oResponse.getStatusLine().getStatusCode();
				// The status is stored before throwing so the catch can keep a 404. When
				// m_bIsRetry is set, any other status is then replaced by EXCEPTION_USER_UNKNOWN.
				if (wHttpState != 200) {
					setExceptionType(wHttpState);
					throw new Exception("Http error." + wHttpState);
				}
				HttpEntity oEntity = oResponse.getEntity();
				if (oEntity != null) {
					// / 输出请求头的数据大小
					m_dwDataSize = oEntity.getContentLength();
					// 获取响应的内容
					oInput = oEntity.getContent();

				}
			}
			// 读取数据流
			bzBuffer = readBtyeStream(oInput, (int) m_dwDataSize);
		} catch (Exception e) {
			e.printStackTrace();
			// Restoring the flag lets the worker in requestData see the cancel.
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			// With m_bIsRetry off, the error is swallowed and null is returned, so getByte stops
			// without retrying.
			if (m_bIsRetry) {
				if (getExceptionType() != EXCEPION_NOTFOUND) {
					setExceptionType(NetException.EXCEPTION_USER_UNKNOWN);
				}
				String sMessage = "Net error." + e.getMessage();
				throw new Exception(sMessage);
			}
		} finally {
			if (oOutWriter != null) {
				try {
					oOutWriter.close();
				} catch (Exception e) {
				}

			}
			if (oByteStream != null) {
				try {
					oByteStream.close();
				} catch (Exception e) {
				}

			}
			if (oInput != null) {
				try {
					oInput.close();
				} catch (Exception e) {
				}

			}
			// Shutting down the manager releases its connections whether the request succeeded or
			// failed.
			if (oHttpClient != null) {
				oHttpClient.getConnectionManager().shutdown();
			}
		}
		return bzBuffer;
	}

	/**
	 * 获得数据流大小
	 * 
	 * @return
	 */
	public long getDataSize() {
		return m_dwDataSize;
	}

	/**
	 * Reads to end of stream. The buffer is sized to the Content-Length when it is positive and to
	 * 1024 bytes otherwise, since getContentLength gives -1 when the length is unknown. A null
	 * stream yields null.
	 */
	private byte[] readBtyeStream(InputStream oInputStream, int length) throws Exception {
		if (oInputStream != null) {
			int bufferSize = 1024;
			if (length > 0)
				bufferSize = length;
			ByteArrayOutputStream oBos = new ByteArrayOutputStream();
			byte[] bzBuf = new byte[bufferSize];
			while (true) {
				int wMid = oInputStream.read(bzBuf, 0, bufferSize);

				if (wMid == -1)
					break;
				oBos.write(bzBuf, 0, wMid);
			}
			oBos.flush();
			return oBos.toByteArray();
		}
		return null;
	}

	/**
	 * 获取通道类型
	 * 
	 * @param sStr
	 *            链接地址
	 * @return NONET HTTP HTTPS
	 */
	public static int getNetMode(String sStr) {
		// The scheme prefix is matched case-insensitively; null and other schemes give NONET.
		if (sStr != null) {
			String s = sStr.toLowerCase();
			if (s.startsWith("http://"))
				return HTTP;
			if (s.startsWith("https://"))
				return HTTPS;
		}
		return NONET;
	}

	public void setListener(NetListener oListener) {
		this.m_oListener = oListener;
	}
	/**
	 * 获得的数据会通过接口回调的形式返回
	 */
	public void requestData() {
		// Listener callbacks run on this worker thread, not on the thread that called requestData.
		this.m_oThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] bzBuf = null;
				try {
					bzBuf = getByte();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null result, including after all attempts fail, goes to onError with the last
				// recorded code, which is -1 if none was set.
				if (m_oListener != null && !Thread.currentThread().isInterrupted()) {
					if (bzBuf != null) {
						m_oListener.onFinish(bzBuf);
					} else {
						m_oListener.onError(getExceptionType());
					}
				}
				m_oThread = null;
			}
		});
		m_oThread.start();
	}
	/**
	 * 主动取消网络请求
	 */
	public void cancelRequest() {
		if (this.m_oThread != null) {
			// onCancel fires here immediately. The worker is interrupted, stops retrying and then
			// skips onFinish and onError.
			m_oThread.interrupt();
			if (m_oListener != null) {
				m_oListener.onCancel();
			}
			this.m_oThread = null;
		}
	}

	/**
	 * Stays at -1 until linkNet records a failure; it is not reset between attempts or requests.
	 */
	private int exceptionType = -1;

	public int getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(int exceptionType) {
		this.exceptionType = exceptionType;
	}
	
}
