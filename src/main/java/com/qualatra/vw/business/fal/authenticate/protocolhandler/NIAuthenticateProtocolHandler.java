/*
 * Turns a SOAP authentication reply into an NIAuthenticateResponse. The inherited parseResponse
 * and parseHeader fill the common parts first, and then the optional data element is read field by
 * field. Each of email, phone and ClientUserId is copied only when it is present and not empty, so
 * absent or blank fields keep whatever default the data bean holds.
 */
package com.qualatra.vw.business.fal.authenticate.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.business.fal.authenticate.bean.NIAuthenticateResponseData;

import org.ksoap2.serialization.SoapObject;

public class NIAuthenticateProtocolHandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        
        NIAuthenticateResponse falResponse = new NIAuthenticateResponse();
        parseResponse(bodyIn, falResponse);
        parseHeader(bodyIn, falResponse);
        
        // parse Data
        if (bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_1))
        {
            // The cast assumes the data property is a nested SoapObject; a primitive value there
            // would throw ClassCastException.
            SoapObject dataSoap = (SoapObject)bodyIn.getProperty(NIFALCommonInfo.DATA_NAME_1);
            NIAuthenticateResponseData data = new NIAuthenticateResponseData();
            
            if (dataSoap.hasProperty("email"))
            {
                String email = dataSoap.getProperty("email").toString();
                if (!isEmpty(email))
                {
                    data.setEmail(email);
                }
            }
            
            if (dataSoap.hasProperty("phone"))
            {
                String phone = dataSoap.getProperty("phone").toString();
                if (!isEmpty(phone))
                {
                    data.setPhone(phone);
                }
            }
            
            if (dataSoap.hasProperty("ClientUserId"))
            {
                String clientUserId = dataSoap.getProperty("ClientUserId").toString();
                if (!isEmpty(clientUserId))
                {
                    data.setClientUserId(clientUserId);
                }
            }            
            
            // Data is attached only when the data element exists; otherwise this method sets no
            // data on the response.
            falResponse.setData(data); 
        }       
        
        return falResponse;
    }

    /**
     * Returns true for null, for "" and for "anyType{}", the text ksoap2 yields for an empty
     * element, so such values are treated as absent instead of being stored literally.
     */
    public static boolean isEmpty(String str)
    {
        if (str == null || str.equals("") || str.equals("anyType{}"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }    
}
