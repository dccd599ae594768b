/*
 * Builds a honk-and-flash status response from a SOAP body. The inherited parseHeader and
 * parseResponse fill the common sections first. Only then is the optional data element read. A
 * data object is attached only when the body has the DATA_NAME_2 child, and its two fields are
 * copied only when that child has a status property.
 */
package com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.bean.NIGetHonkFlashStatusWithOpenConnectionResponse;
import com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.bean.NIGetHonkFlashStatusWithOpenConnectionResponseData;

import org.ksoap2.serialization.SoapObject;

/**
 * 查寻喇叭闪光灯打开的状态 NIGetHonkFlashStatusWithOpenConnectionProtocolHandler.java
 * 
 * @ClassName: NIGetHonkFlashStatusWithOpenConnectionProtocolHandler
 * 
 */
public class NIGetHonkFlashStatusWithOpenConnectionProtocolHandler extends NIFalBaseProtocolHandler {
    /**
	 * 解析远程的soapObject
	 * 
	 * @methodsName: parse
	 * @param bodyIn
	 * @return NIFalBaseResponse
	 * @throws NIBusinessException
	 */
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
        NIGetHonkFlashStatusWithOpenConnectionResponse falResponse = new NIGetHonkFlashStatusWithOpenConnectionResponse();
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);
        /* <Data> */
        SoapObject dataSoap = null;
        // When the body has no data child, setData is never called, so callers must handle a
        // response with no data object.
        if (bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2)) {
            NIGetHonkFlashStatusWithOpenConnectionResponseData data = new NIGetHonkFlashStatusWithOpenConnectionResponseData();
            dataSoap = (SoapObject) bodyIn.getProperty(NIFALCommonInfo.DATA_NAME_2);
            // statusDescription is read only inside this check, so the code expects it to be
            // present whenever status is. Without status, an empty data object is still attached.
            if (dataSoap.hasProperty("status")) {
                data.setStatus(getProperty(dataSoap, "status")
                        .toString());
                data.setStatusDescription(getProperty(dataSoap,
                        "statusDescription").toString());
            }

            falResponse.setData(data);
        }
        /* </Data> */
        return falResponse;
    }
}
