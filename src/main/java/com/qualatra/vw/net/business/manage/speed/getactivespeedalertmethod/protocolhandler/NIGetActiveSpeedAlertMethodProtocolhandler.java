/*
 * Turns a GetActiveSpeedAlertMethod SOAP reply body into a response object. parse first runs the
 * base-class header and response steps. Only if a speedAlert element exists does it copy each
 * optional child into a new data object. Scalars are stored as text, the two schedule times become
 * Date values, and nested entries under alertPreference are split into an e-mail list and an SMS
 * list. The constants name the elements that are looked up.
 */
package com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.manage.speed.NISpeedEmailOrSms;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponse;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponseData;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NISchedule;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetActiveSpeedAlertMethodProtocolhandler  extends NIFalBaseProtocolHandler
{

	/**
	 * Element names read from the reply; every lookup is guarded by hasProperty, so any of these
	 * elements may be absent.
	 */
	public final static String NAME_NAME = "name";

	public final static String ENABLED_NAME = "enabled";

	public final static String REQUESTTYPE_NAME = "requestType";

	public final static String STATUSINDICATOR_NAME = "statusIndicator";

	public final static String SPEEDID_NAME = "speedId";

	public final static String POPUPFLAG_NAME = "popupFlag";

	public final static String DELETED_NAME = "deleted";

	public final static String MAXIMUMSPEED_NAME = "maximumSpeed";

	public final static String ALERTPREFERENCE_NAME = "alertPreference";

	public final static String ALERTBYEMAIL_NAME = "alertByEmail";

	public final static String ALERTBYSMS_NAME = "alertBySms";

	public final static String EMAILS_NAME = "emails";

	public final static String SMSTNS_NAME = "smsTns";

	public final static String SCHEDULE_NAME = "schedule";

	public final static String SCHEDULETYPE_NAME = "ScheduleType";

	public final static String SCHEDULEDSTARTTIME_NAME = "scheduledStartTime";

	public final static String SCHEDULEDENDTIME_NAME = "scheduledEndTime";

	public final static String EMAILORSMSTN_NAME = "emailOrSmsTn";

	public final static String ENABLE_NAME = "enable";

	public final static String ALIASNAME_NAME = "aliasName";

	 
	@Override
 	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
	{
		NIGetActiveSpeedAlertMethodResponse falResponse = new NIGetActiveSpeedAlertMethodResponse();
		// Both base-class steps receive the same response object, so what they set stays on the
		// returned value even when speedAlert is missing.
		this.parseHeader(bodyIn, falResponse);
		this.parseResponse(bodyIn, falResponse);
		// Without a speedAlert element, no data object is created and falResponse is returned with
		// only what the two base steps set.
		if(bodyIn.hasProperty("speedAlert"))
		{
			SoapObject dataSoap = (SoapObject) bodyIn.getProperty("speedAlert");
			NIGetActiveSpeedAlertMethodResponseData data = new NIGetActiveSpeedAlertMethodResponseData();
			// Each field is copied only if its element is present, and always as the text from
			// toString, so values such as maximumSpeed or enabled reach the data object as
			// strings.
			if(dataSoap.hasProperty(NAME_NAME))
			{
				data.setName(getProperty(dataSoap, NAME_NAME).toString());
			}
			if(dataSoap.hasProperty(ENABLED_NAME))
			{
				data.setEnabled(getProperty(dataSoap, ENABLED_NAME).toString());
			}
			if(dataSoap.hasProperty(REQUESTTYPE_NAME))
			{
				data.setRequestType(getProperty(dataSoap, REQUESTTYPE_NAME).toString());
			}
			if(dataSoap.hasProperty(STATUSINDICATOR_NAME))
			{
				data.setStatusIndicator(getProperty(dataSoap, STATUSINDICATOR_NAME).toString());
			}
			if(dataSoap.hasProperty(SPEEDID_NAME))
			{
				data.setSpeedId(getProperty(dataSoap, SPEEDID_NAME).toString());
			}
			if(dataSoap.hasProperty(POPUPFLAG_NAME))
			{
				data.setPopupFlag(getProperty(dataSoap, POPUPFLAG_NAME).toString());
			}
			if(dataSoap.hasProperty(DELETED_NAME))
			{
				data.setDeleted(getProperty(dataSoap, DELETED_NAME).toString());
			}
			if(dataSoap.hasProperty(MAXIMUMSPEED_NAME))
			{
				data.setMaximumSpeed(getProperty(dataSoap, MAXIMUMSPEED_NAME).toString());
			}
			// The cast expects schedule to be a nested element. If that element lacks
			// ScheduleType, schedule stays null and the data object is explicitly given a null
			// schedule.
			if(dataSoap.hasProperty(SCHEDULE_NAME))
			{
				NISchedule schedule = null;
				SoapObject scheduleSoapObject = (SoapObject) getProperty(dataSoap, SCHEDULE_NAME);
				if(scheduleSoapObject.hasProperty(SCHEDULETYPE_NAME))
				{
					schedule = new NISchedule();					
					schedule.setScheduleType(getProperty(scheduleSoapObject, SCHEDULETYPE_NAME).toString());
				}
				data.setSchedule(schedule);
			}
			// An unparsable start time is logged as a warning and stored as null, so a malformed
			// time does not abort the whole parse.
			if(dataSoap.hasProperty(SCHEDULEDSTARTTIME_NAME))
			{
				Date time = null;
				try
				{
					time = NITimeUtils.getTimeFromOtherTimezone(dataSoap
							.getPropertyAsString(SCHEDULEDSTARTTIME_NAME));
				}
				catch (ParseException e)
				{
					NILog.w("", e);
				}
				data.setScheduledStartTime(time);
			}
			// The end time follows the same rule: a ParseException leaves it null.
			if(dataSoap.hasProperty(SCHEDULEDENDTIME_NAME))
			{
				Date time = null;
				try
				{
					time = NITimeUtils.getTimeFromOtherTimezone(dataSoap
							.getPropertyAsString(SCHEDULEDENDTIME_NAME));
				}
				catch (ParseException e)
				{
					NILog.w("", e);
				}
				data.setScheduledEndTime(time);
			}
			// Both lists are created even if no child qualifies, so a present alertPreference
			// yields empty lists rather than unset ones.
			if(dataSoap.hasProperty(ALERTPREFERENCE_NAME))
			{
				SoapObject subSoapObject = (SoapObject) getProperty(dataSoap, ALERTPREFERENCE_NAME);
				List<NISpeedEmailOrSms> speedAlertEmailsList = new ArrayList<NISpeedEmailOrSms>();
				List<NISpeedEmailOrSms> speedAlertSmsList = new ArrayList<NISpeedEmailOrSms>();
				
				if(subSoapObject.hasProperty(ALERTBYEMAIL_NAME))
				{
					data.setAlertByEmail(getProperty(subSoapObject, ALERTBYEMAIL_NAME).toString());
				}
				if(subSoapObject.hasProperty(ALERTBYSMS_NAME))
				{
					data.setAlertBySms(getProperty(subSoapObject, ALERTBYSMS_NAME).toString());
				}
				
				// Entries whose address contains '@' are e-mails, all others SMS numbers
				int count = subSoapObject.getPropertyCount();
				// Every child of alertPreference is scanned by index. Scalar children such as the
				// alertByEmail flag fail the instanceof test, and nested children without
				// emailOrSmsTn are dropped. For example, the children alertByEmail, one entry
				// whose emailOrSmsTn contains '@' and one holding only digits give one e-mail
				// entry and one SMS entry.
				for(int i = 0;i<count;i++)
				{
					Object object = subSoapObject.getProperty(i);
					if(object instanceof SoapObject)
					{
						SoapObject soapObject = (SoapObject) object;
						if(soapObject.hasProperty(EMAILORSMSTN_NAME))
						{
							String emailOrSmsTn = getProperty(soapObject, EMAILORSMSTN_NAME).toString();
							// A null value would take the SMS branch.
							if(emailOrSmsTn != null && emailOrSmsTn.contains("@"))
							{
								speedAlertEmailsList.add(parseSpeedAlertEmailsSoap(soapObject));
							}
							else
							{
								speedAlertSmsList.add(parseSpeedAlertSmsTnsSoap(soapObject));
							}
						}
					}
				}
				data.setSpeedAlertEmailsList(speedAlertEmailsList);
				data.setSpeedAlertSmsTnsList(speedAlertSmsList);
			}

			// Data is attached only here, after every optional field has been read.
			falResponse.setData(data);
		}
		return falResponse;
	}
	
	/**
	 * Copies the alias, address and enable flag as text when present. It is called only after
	 * emailOrSmsTn was found, so that field is always set.
	 */
	private NISpeedEmailOrSms parseSpeedAlertEmailsSoap(SoapObject soapObject)
	{
		NISpeedEmailOrSms speedAlertEmails = new NISpeedEmailOrSms();
		if(soapObject.hasProperty(ALIASNAME_NAME))
		{
			speedAlertEmails.setAliasName(getProperty(soapObject, ALIASNAME_NAME).toString());
		}
		if(soapObject.hasProperty(EMAILORSMSTN_NAME))
		{
			speedAlertEmails.setEmailOrSmsTn(getProperty(soapObject, EMAILORSMSTN_NAME).toString());
		}
		if(soapObject.hasProperty(ENABLE_NAME))
		{
			speedAlertEmails.setEnable(getProperty(soapObject, ENABLE_NAME).toString());
		}			
		return speedAlertEmails;
	}
	
	/**
	 * Builds an SMS entry from the same three optional fields; it differs from the e-mail parser
	 * only in which list receives its result.
	 */
	private NISpeedEmailOrSms parseSpeedAlertSmsTnsSoap(SoapObject soapObject)
	{
		NISpeedEmailOrSms speedAlertSms = new NISpeedEmailOrSms();
		if(soapObject.hasProperty(ALIASNAME_NAME))
		{
			speedAlertSms.setAliasName(getProperty(soapObject, ALIASNAME_NAME).toString());
		}
		if(soapObject.hasProperty(EMAILORSMSTN_NAME))
		{
			speedAlertSms.setEmailOrSmsTn(getProperty(soapObject, EMAILORSMSTN_NAME).toString());
		}
		if(soapObject.hasProperty(ENABLE_NAME))
		{
			speedAlertSms.setEnable(getProperty(soapObject, ENABLE_NAME).toString());
		}	
		return speedAlertSms;
	}
	
}
