/*
 * Turns a SOAP response body for a geofence-records query into an NIGetGeofenceRecordsResponse.
 * parse first lets the base class read the header and response parts, then walks each child of the
 * optional Data element and copies every field it finds into one NIGetGeofenceRecordsResponseData
 * as a string. Nested center elements become NICenter objects. The recipient entries under
 * alertPreference are split into an e-mail list and an SMS list, each entry built by one of the
 * two private helpers. A field that is absent is simply left unset on its record.
 */
package com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.manage.geofence.NIGeofenceEmailOrSms;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NICenter;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponse;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponseData;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetGeofenceRecordsProtocolhandler extends NIFalBaseProtocolHandler
{
    /**
     * Element names looked up on each record. They must match the element names in the response
     * exactly, casing included: every read is guarded by hasProperty, so a mismatched name makes
     * the field silently stay unset.
     */
    public static final String ALIASNAME_NAME = "AliasName";
    public static final String ARMSTATUS_NAME = "ArmStatus";
    public static final String GEOFENCETYPE_NAME = "GeofenceType";
    public static final String BOUNDARYTYPE_NAME = "BoundaryType";
    public static final String GEOFENCENOTIFICATIONPREFERENCE_NAME = "GeofenceNotificationPreference";
    public static final String REARMTYPE_NAME = "RearmType";    
    
    /**
     * Names for the center elements. Latitude and longitude are read inside each of the rectangle,
     * circle and ellipse center elements.
     */
    public static final String RECTANGLECENTER_NAME = "rectangleCenter";
    public static final String LATITUDE_NAME = "latitude";
    public static final String LONGITUDE_NAME = "longitude";
    
    public static final String RECTANGLEWIDTH_NAME = "rectangleWidth";
    public static final String ROTATIONANGLE_NAME = "rotationAngle";
    public static final String RECTANGLEHEIGHT_NAME = "rectangleHeight";
    
    public static final String CIRCLECENTER_NAME = "CircleCenter";
    public static final String RADIUS_NAME = "Radius";
    
    public static final String ELLIPSECENTER_NAME = "ellipseCenter";    
    public static final String FIRSTELLIPSERADIUS_NAME = "firstEllipseRadius";
    public static final String SECONDELLIPSERADIUS_NAME = "secondEllipseRadius";    
    
    public static final String DBROWID_NAME = "dbRowId";
    public static final String ENABLED_NAME = "enabled";
    public static final String DELETED_NAME = "deleted";
    /**
     * alertPreference is a nested element. The names after it are read either from that element or
     * from its per-recipient children.
     */
    public static final String ALERTPREFERENCE_NAME = "alertPreference";  
    public static final String ALERTBYEMAIL_NAME = "alertByEmail";
    public static final String ALERTBYSMS_NAME = "alertBySms";
    public static final String EMAILORSMSTN_NAME = "emailOrSmsTn";
    /**
     * The lowercase aliasName inside a recipient entry, which is a different element from the
     * record-level AliasName above.
     */
    public static final String EMAILORSMS_ALIASNAME_NAME = "aliasName";
    public static final String ENABLE_NAME = "enable";
	
	
	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException
	{
		// The response is created before the header is parsed so the base-class helpers can fill
		// it. It is returned even when Data is absent.
		NIGetGeofenceRecordsResponse falResponse = new NIGetGeofenceRecordsResponse();
		
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);
		
		// Without a Data element, setListData is never called, so no record list is assigned at
		// all.
		if (bodyIn.hasProperty("Data"))
        {
            SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");
            int subCount = dataSoap.getPropertyCount();
                        
            List<NIGetGeofenceRecordsResponseData> listData = new ArrayList<NIGetGeofenceRecordsResponseData>();
            // Each child of Data is cast to SoapObject and yields exactly one record, even if none
            // of the fields below are present. A child that is not a SoapObject fails the cast
            // with ClassCastException.
            for (int i=0; i<subCount; i++)
            {
                
            	SoapObject recordsSoapObject = (SoapObject) dataSoap
                        .getProperty(i);
            	
            	
            	NIGetGeofenceRecordsResponseData data = new NIGetGeofenceRecordsResponseData();
            	
            	if(recordsSoapObject.hasProperty(ALIASNAME_NAME)){
            		data.setAliasName(getProperty(recordsSoapObject, ALIASNAME_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(ARMSTATUS_NAME)){
            		data.setArmStatus(getProperty(recordsSoapObject, ARMSTATUS_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(GEOFENCETYPE_NAME)){
            		data.setGeofenceType(getProperty(recordsSoapObject, GEOFENCETYPE_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(BOUNDARYTYPE_NAME)){
            		data.setBoundaryType(getProperty(recordsSoapObject, BOUNDARYTYPE_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(GEOFENCENOTIFICATIONPREFERENCE_NAME)){
            		data.setGeofenceNotificationPreference(getProperty(recordsSoapObject, GEOFENCENOTIFICATIONPREFERENCE_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(REARMTYPE_NAME)){
            		data.setRearmType(getProperty(recordsSoapObject, REARMTYPE_NAME).toString());
            	}
            	
            	
            	// When the nested element holds a latitude, both coordinates are copied into a new
            	// NICenter. Otherwise setRectangleCenter receives null, so a center element with
            	// no latitude clears the field rather than leaving it untouched.
            	if(recordsSoapObject.hasProperty(RECTANGLECENTER_NAME)){
            		NICenter rectangleCenter = null;
            		SoapObject rectangleSoapObject = (SoapObject) getProperty(recordsSoapObject, RECTANGLECENTER_NAME);
            		if(rectangleSoapObject.hasProperty(LATITUDE_NAME)){
            			rectangleCenter = new NICenter();
            			rectangleCenter.setLatitude(getProperty(rectangleSoapObject, LATITUDE_NAME).toString());
            			rectangleCenter.setLongitude(getProperty(rectangleSoapObject, LONGITUDE_NAME).toString());
            		}
            		
            		data.setRectangleCenter(rectangleCenter);
            	}
            	
            	if(recordsSoapObject.hasProperty(RECTANGLEWIDTH_NAME)){
            		data.setRectangleWidth(getProperty(recordsSoapObject, RECTANGLEWIDTH_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(ROTATIONANGLE_NAME)){
            		data.setRotationAngle(getProperty(recordsSoapObject, ROTATIONANGLE_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(RECTANGLEHEIGHT_NAME)){
            		data.setRectangleHeight(getProperty(recordsSoapObject, RECTANGLEHEIGHT_NAME).toString());
            	}
            	
            	
            	// Follows the same pattern as the rectangle center, but this element name is
            	// capitalised as CircleCenter.
            	if(recordsSoapObject.hasProperty(CIRCLECENTER_NAME)){
            		NICenter circleCenter = null;
            		SoapObject circleSoapObject = (SoapObject) getProperty(recordsSoapObject, CIRCLECENTER_NAME);
            		if(circleSoapObject.hasProperty(LATITUDE_NAME)){
            			circleCenter = new NICenter();
            			circleCenter.setLatitude(getProperty(circleSoapObject, LATITUDE_NAME).toString());
            			circleCenter.setLongitude(getProperty(circleSoapObject, LONGITUDE_NAME).toString());
            		}
            		
            		data.setCircleCenter(circleCenter);
            	}
            	
            	if(recordsSoapObject.hasProperty(RADIUS_NAME)){
            		data.setRadius(getProperty(recordsSoapObject, RADIUS_NAME).toString());
            	}
            	
            	// Follows the same latitude-gated pattern again: the ellipse center is null unless
            	// its element carries a latitude.
            	if(recordsSoapObject.hasProperty(ELLIPSECENTER_NAME)){
            		NICenter ellipseCenter = null;
            		SoapObject ellipseSoapObject = (SoapObject) getProperty(recordsSoapObject, ELLIPSECENTER_NAME);
            		if(ellipseSoapObject.hasProperty(LATITUDE_NAME)){
            			ellipseCenter = new NICenter();
            			ellipseCenter.setLatitude(getProperty(ellipseSoapObject, LATITUDE_NAME).toString());
            			ellipseCenter.setLongitude(getProperty(ellipseSoapObject, LONGITUDE_NAME).toString());
            		}
            		
            		data.setEllipseCenter(ellipseCenter);
            	}
            	
            	if(recordsSoapObject.hasProperty(FIRSTELLIPSERADIUS_NAME)){
            		data.setFirstEllipseRadius(getProperty(recordsSoapObject, FIRSTELLIPSERADIUS_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(SECONDELLIPSERADIUS_NAME)){
            		data.setSecondEllipseRadius(getProperty(recordsSoapObject, SECONDELLIPSERADIUS_NAME).toString());
            	}            	
            	
            	if(recordsSoapObject.hasProperty(DBROWID_NAME)){
            		data.setDbRowId(getProperty(recordsSoapObject, DBROWID_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(ENABLED_NAME)){
            		data.setEnabled(getProperty(recordsSoapObject, ENABLED_NAME).toString());
            	}
            	
            	if(recordsSoapObject.hasProperty(DELETED_NAME)){
            		data.setDeleted(getProperty(recordsSoapObject, DELETED_NAME).toString());
            	}
            	
            	
            	// Both lists are created fresh for each record and assigned even when empty. A
            	// record with alertPreference therefore always gets two lists, and a record
            	// without it gets neither set.
            	if(recordsSoapObject.hasProperty(ALERTPREFERENCE_NAME)){
            		SoapObject subSoapObject = (SoapObject) getProperty(recordsSoapObject, ALERTPREFERENCE_NAME);
            		List<NIGeofenceEmailOrSms> geofenceEmailsList = new ArrayList<NIGeofenceEmailOrSms>();
            		List<NIGeofenceEmailOrSms> geofenceSmsList = new ArrayList<NIGeofenceEmailOrSms>();
            		
            		// The two alert flags are read as direct values of alertPreference. The loop
            		// below visits them too, but skips them unless they are nested objects.
            		if(subSoapObject.hasProperty(ALERTBYEMAIL_NAME)){
            			data.setAlertByEmail(getProperty(subSoapObject, ALERTBYEMAIL_NAME).toString());
            		}
            		
            		if(subSoapObject.hasProperty(ALERTBYSMS_NAME)){
            			data.setAlertBySms(getProperty(subSoapObject, ALERTBYSMS_NAME).toString());
            		}
            		
            		
            		// Entries whose target contains "@" are e-mail addresses, the rest are SMS numbers
		            int count = subSoapObject.getPropertyCount();
		            for (int j=0; j<count; j++) {
		            	Object object = subSoapObject.getProperty(j);
		            	// Only nested objects that carry emailOrSmsTn are classified; every other
		            	// child of alertPreference is ignored.
		            	if (object instanceof SoapObject)
		                {
		            		SoapObject soapObject = (SoapObject) object;
		            		if(soapObject.hasProperty(EMAILORSMSTN_NAME)){
		            			String emailOrSmsTn = getProperty(soapObject, EMAILORSMSTN_NAME).toString();
		            			// For example, a target of "name@host" goes to the e-mail list,
		            			// while "5551234" goes to the SMS list. Any value without "@" is
		            			// treated as SMS.
		            			if(emailOrSmsTn != null && emailOrSmsTn.contains("@")){
		            				geofenceEmailsList.add(parseGeofenceEmailsSoap(soapObject));
		            			}else{
		            				geofenceSmsList.add(parseGeofenceSmsSoap(soapObject));
		            			}
		            		}
		            	}
		            }
		            
		            data.setGeofenceEmailsList(geofenceEmailsList);
		            data.setGeofenceSmsTnsList(geofenceSmsList);
		            
            	}
            	
         	
            	listData.add(data);
            	
            }
            
            falResponse.setListData(listData);
        }
       		
		return falResponse;
	}



	/**
	 * Copies aliasName, emailOrSmsTn and enable, each only if present. It is called only for
	 * entries whose target contains "@".
	 */
	private NIGeofenceEmailOrSms parseGeofenceEmailsSoap(SoapObject soapObject)
	{
		NIGeofenceEmailOrSms geofenceEmails = new NIGeofenceEmailOrSms();

        if (soapObject.hasProperty(EMAILORSMS_ALIASNAME_NAME))
        {
        	geofenceEmails.setAliasName(getProperty(soapObject, EMAILORSMS_ALIASNAME_NAME).toString());
        }

        if (soapObject.hasProperty(EMAILORSMSTN_NAME))
        {
        	geofenceEmails.setEmailOrSmsTn(getProperty(soapObject, EMAILORSMSTN_NAME).toString());
        }

        if (soapObject.hasProperty(ENABLE_NAME))
        {
        	geofenceEmails.setEnable(getProperty(soapObject, ENABLE_NAME).toString());
        }           
        
		return geofenceEmails;
	}



	/**
	 * Reads the same three fields as parseGeofenceEmailsSoap. The two helpers differ only in which
	 * list the caller puts the result into.
	 */
	private NIGeofenceEmailOrSms parseGeofenceSmsSoap(SoapObject soapObject)
	{
		NIGeofenceEmailOrSms geofenceSms = new NIGeofenceEmailOrSms();

        if (soapObject.hasProperty(EMAILORSMS_ALIASNAME_NAME))
        {
        	geofenceSms.setAliasName(getProperty(soapObject, EMAILORSMS_ALIASNAME_NAME).toString());
        }

        if (soapObject.hasProperty(EMAILORSMSTN_NAME))
        {
        	geofenceSms.setEmailOrSmsTn(getProperty(soapObject, EMAILORSMSTN_NAME).toString());
        }

        if (soapObject.hasProperty(ENABLE_NAME))
        {
        	geofenceSms.setEnable(getProperty(soapObject, ENABLE_NAME).toString());
        }  
		
		return geofenceSms;
	}
}
