/*
 * Runs a request as a SOAP 1.1 call. The request object itself becomes the single property of the
 * SOAP body and is sent over HTTP or HTTPS. The reply body is then parsed by the protocol handler,
 * which must be set beforehand. Request and response dumps are stored on the request after a call
 * and in most failure branches. Every failure leaves as NIBusinessException, with a code that
 * separates bad HTTP status or reply shape, SOAP faults, network errors, parse errors and anything
 * else.
 */
package com.qualatra.vw.net.business.base.task;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIStringUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.ksoap2clone.HeaderProperty;
import org.ksoap2clone.SoapFault;
import org.ksoap2clone.serialization.PropertyInfo;
import org.ksoap2clone.serialization.SoapObject;
import org.ksoap2clone.serialization.SoapSerializationEnvelope;
import org.ksoap2clone.transport.HttpTransportSE;
import org.ksoap2clone.transport.HttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class NIFalAsyncTask extends NIBaseAsyncTask {
	private static final String TAG = NIFalAsyncTask.class.getSimpleName();
	/**
	 * The status is compared as text, as extracted from the status line by getHttpStatus.
	 */
	private static final String HHTP_STATUS_OK = "200";
	
	private NIFalBaseProtocolHandler protocolHandler;

	@Override
	public NIBaseResponse execute(NIBaseRequest request1) throws NIBusinessException {
		// The cast happens before the try, so a request of another type throws ClassCastException
		// straight out of execute.
		NIFalBaseRequest request = (NIFalBaseRequest) request1;
		HttpTransportSE ht = null;
		try {
			// SOAP 1.1 envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

			SoapObject soapRequest = new SoapObject(request.getSoapNameSpace(), request.getSoapName());
			PropertyInfo pi = new PropertyInfo();

			String propertyNameSpace = request.getPropertyInfoNameSpace();
			// The namespace is set only when it is non-empty, otherwise the property stays
			// unqualified.
			if (!NIStringUtils.isEmpty(propertyNameSpace)) {
				pi.setNamespace(propertyNameSpace);
			}

			pi.setName(request.getPropertyInfoName());
			// The request object is the property value and is serialized according to its own
			// class.
			pi.setValue(request);
			pi.setType(request.getClass());

			soapRequest.addProperty(pi);

			envelope.bodyOut = soapRequest;
			// Reply properties the envelope does not know are tolerated instead of raising an
			// exception.
			envelope.avoidExceptionForUnknownProperty = true;
			envelope.dotNet = true;
			envelope.implicitTypes = true;
			envelope.setAddAdornments(false);

			String url = request.getRequestURL();
			// A timeout of zero or less is replaced by 60 000 ms and written back into the
			// request.
			if (request.getTimeout() <= 0) {
				request.setTimeout(60 * 1000);
			}
			
			// HTTPS needs host, port and path split out. When the URL has no explicit port,
			// getPort returns -1 and 443 is used.
			if(url.startsWith("https")){
				URL httpsUrl = new URL(url);
				ht = new HttpsTransportSE(httpsUrl.getHost(), 
						httpsUrl.getPort() != -1 ? httpsUrl.getPort() : 443,
						httpsUrl.getFile(), 
						request.getTimeout());
			}
			else{
				ht = new HttpTransportSE(request.getRequestURL(), request.getTimeout());
			}
			//header information
			ht.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>");
			// debug must be on for requestDump and responseDump to be filled after the call.
			ht.debug = true;
			ht.call(null, envelope);
			
			String reqStr = ht.requestDump;
			if(!NIStringUtils.isEmpty(reqStr)){
				reqStr = reqStr.trim();
			}
			request.setRequestStr(reqStr);
			request.setResponseStr(ht.responseDump);
			
			// 获得响应码
			String httpStatus = getHttpStatus(ht);
			// A non-200 status fails even if a body arrived. The dumps are already stored at this
			// point.
			if(!HHTP_STATUS_OK.equals(httpStatus)){
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "http status code of response is " + httpStatus);
			}
			
			// If the response is not a SoapObject, the cast failure falls to the generic Exception
			// branch as an inner error.
			SoapObject bodyIn = (SoapObject) envelope.getResponse();
			if (bodyIn != null) {
				return protocolHandler.parse(bodyIn);
			} 
			else {
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "the response does not comply protocal");
			}
		}
		catch (NIBusinessException e) {
			// Rethrown unchanged so the generic Exception branch below does not rewrap it as an
			// inner error.
			throw e;
		}
		catch (SoapFault e) {
			NILog.e(TAG, e.getMessage(), e);
			// The dumps are kept on the request so the failed exchange can be inspected.
			request.setRequestStr(ht.requestDump);
			request.setResponseStr(ht.responseDump);
			throw new NIBusinessException(NIBusinessConstant.SERVER_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_server_error), 
					e.getMessage());
		}
		catch (IOException e) {
			NILog.e(TAG, e.getMessage(), e);
			request.setRequestStr(ht.requestDump);
			request.setResponseStr(ht.responseDump);
			throw new NIBusinessException(NIBusinessConstant.NET_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_net_error), 
					e.getMessage());
		}
		catch (XmlPullParserException e) {
			NILog.e(TAG, e.getMessage(), e);
			request.setRequestStr(ht.requestDump);
			request.setResponseStr(ht.responseDump);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), 
					e.getMessage());
		}
		catch (Exception e) {
			// Unlike the branches above, this one stores no dumps.
			NILog.e(TAG, e.getMessage(), e);
			
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_inner_error), 
					e.getMessage());
		}
	}
	
	public NIFalBaseProtocolHandler getProtocolHandler() {
		return protocolHandler;
	}

	public void setProtocolHandler(NIFalBaseProtocolHandler protocolHandler) {
		this.protocolHandler = protocolHandler;
	}

	/**
	 * The response header with a null key is taken as the status line, and the regex keeps only
	 * its code. For example, "HTTP/1.1 200 OK" becomes "200". A reason phrase with spaces, such as
	 * "HTTP/1.1 404 Not Found", does not match, so the whole line is returned, and that is not
	 * "200" either. If no such header exists, "200" is assumed.
	 */
	private String getHttpStatus(HttpTransportSE ht) throws IOException {
		String httpStatus = HHTP_STATUS_OK;
		
		String key = null;
		List<?> list = ht.getServiceConnection().getResponseProperties();
		HeaderProperty hp = null;
		for (Iterator<?> i = list.iterator(); i.hasNext();) {
			Object obj = i.next();
			if (obj instanceof HeaderProperty) {
				hp = (HeaderProperty) obj;
				key = hp.getKey();
				if (key == null) {
					// 匹配HttpStatus中的结果码正则表达式
					httpStatus = hp.getValue().replaceAll("^\\S+\\s(\\d+)\\s\\S+$", "$1");
					break;
				}
			}
		}
		
		return httpStatus;
		
	}
	
}
