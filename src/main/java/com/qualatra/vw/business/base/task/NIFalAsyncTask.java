/*
 * Sends a request as a SOAP 1.1 call through ksoap2 and turns the reply into a response with the
 * protocol handler. execute wraps the whole request bean as one property of an operation whose
 * namespace and name come from the request. It picks an HTTPS or HTTP transport by the URL prefix,
 * stores the raw request and response dumps on the request, and maps each kind of failure to a
 * business exception code. protocolHandler must be set before the task runs.
 */
package com.qualatra.vw.business.base.task;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIBaseRequest;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;

import com.qualatra.vw.core.util.NIStringUtils;

import java.io.IOException;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class NIFalAsyncTask extends NIBaseAsyncTask {
	private NIFalBaseProtocolHandler protocolHandler;

	@Override
	public NIBaseResponse execute(NIBaseRequest request) throws NIBusinessException {
		NIFalBaseRequest falRequest = (NIFalBaseRequest) request;
		HttpTransportSE ht = null;
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			SoapObject soapRequest = new SoapObject(falRequest.getSoapNameSpace(), falRequest.getSoapName());

			PropertyInfo pi = new PropertyInfo();

			// FAL属性信息的名称空间
			String propertyNameSpace = falRequest.getPropertyInfoNameSpace();
			if (!NIStringUtils.isEmpty(propertyNameSpace)) {
				pi.setNamespace(propertyNameSpace);
			}

			pi.setName(falRequest.getPropertyInfoName());
			// The request bean itself is the single property value, typed by its runtime class.
			pi.setValue(falRequest);
			pi.setType(falRequest.getClass());

			soapRequest.addProperty(pi);

			envelope.bodyOut = soapRequest;

			// These settings let the reply's unknown elements be skipped instead of failing the
			// parse, and leave type and adornment attributes out of the written body.
			envelope.avoidExceptionForUnknownProperty = true;

			envelope.dotNet = false;

			envelope.implicitTypes = true;

			envelope.setAddAdornments(false);

			String url = falRequest.getRequestURL();

			// A zero or negative timeout is replaced by 60000 and written back onto the request,
			// so the caller can see the value that was used.
			if (falRequest.getTimeout() <= 0) {
				falRequest.setTimeout(60000);
			}

			if (url.startsWith("https")) {
				URL httpsUrl = new URL(url);
				// A URL with no explicit port gives getPort -1, which becomes 443, and getFile
				// keeps the path together with any query string.
				ht = new HttpsTransportSE(httpsUrl.getHost(), httpsUrl.getPort() != -1 ? httpsUrl.getPort() : 443, httpsUrl.getFile(),
						falRequest.getTimeout());
			} else {
				ht = new HttpTransportSE(falRequest.getRequestURL(), falRequest.getTimeout());
			}

			ht.setXmlVersionTag(NIFALCommonInfo.XmlVersionTag);

			// debug must be on for ksoap2 to fill requestDump and responseDump, which are read
			// right after the call.
			ht.debug = true;
			
			System.out.println("###### 3331");
			ht.call(null, envelope);

			falRequest.setRequestStr(ht.requestDump);
			falRequest.setResponseStr(ht.responseDump);

			SoapObject resultSoapObject = (SoapObject) envelope.getResponse();

			// A reply without a result object becomes a protocol error, so the handler never
			// parses null.
			if (resultSoapObject == null) {
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "应答不符合协议格式");
			}

			// 将返回结果进行解析
			return protocolHandler.parse(resultSoapObject);
		} catch (SoapFault e) {
			// Dumps are stored in the failure branches as well, so the exchange can still be
			// inspected after an error.
			falRequest.setRequestStr(ht.requestDump);
			falRequest.setResponseStr(ht.responseDump);
			throw new NIBusinessException(NIBusinessConstant.SERVER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_error), e.getMessage());
		} catch (IOException e) {
			falRequest.setRequestStr(ht.requestDump);
			falRequest.setResponseStr(ht.responseDump);
			throw new NIBusinessException(NIBusinessConstant.NET_ERROR, NIMessageResourceUtil.getMessage(R.string.error_net_error), e.getMessage());
		} catch (XmlPullParserException e) {
			falRequest.setRequestStr(ht.requestDump);
			falRequest.setResponseStr(ht.responseDump);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		} catch (NIBusinessException e) {
			throw e;
		} catch (Exception e){
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_inner_error), e.getMessage());
		}
	}

	public NIFalBaseProtocolHandler getProtocolHandler() {
		return protocolHandler;
	}

	public void setProtocolHandler(NIFalBaseProtocolHandler protocolHandler) {
		this.protocolHandler = protocolHandler;
	}
}
