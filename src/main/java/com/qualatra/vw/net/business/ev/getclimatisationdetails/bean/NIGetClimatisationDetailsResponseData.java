/*
 * Holds a parsed climatisation reply: the current state, trigger source, window heating states,
 * temperatures, follow-up times, a duration and report timestamps. Temperatures appear both as
 * plain strings and as NITemperature or NITargetTemperature objects. Four nested enums map wire
 * labels to constants through static create methods, each comparing against toString, so a label
 * change alters both printing and parsing. The class only stores what a caller sets; it validates
 * nothing and derives no field from another.
 */
package com.qualatra.vw.net.business.ev.getclimatisationdetails.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

import java.util.Date;

public class NIGetClimatisationDetailsResponseData extends NIFalBaseResponseData
{

	/**
	 * Each constant carries a lowercase label, and toString returns that label rather than the
	 * constant name, so OFF prints as off.
	 */
	public enum ClimatsationState
	{
		INVALID("invalid"),
		OFF("off"),
		COOLING("cooling"),
		HEATING("heating"),
		ERROR("error"),
		VENTILATION("ventilation");

		private String	climatsationState;

		ClimatsationState( String climatsationState )
		{
			this.climatsationState = climatsationState;
		}

		public String toString()
		{
			return this.climatsationState;
		}

		/**
		 * Compares the input against each label in declaration order with equalsIgnoreCase, so
		 * "Heating" gives HEATING. An unmatched string, or null (equalsIgnoreCase returns false
		 * for it), returns null, so callers must handle a null state.
		 */
		public static ClimatsationState create( String state )
		{
			ClimatsationState climatsationState = null;

			if (INVALID.toString().equalsIgnoreCase(state))
			{
				climatsationState = INVALID;
			}
			else if (OFF.toString().equalsIgnoreCase(state))
			{
				climatsationState = OFF;
			}
			else if (COOLING.toString().equalsIgnoreCase(state))
			{
				climatsationState = COOLING;
			}
			else if (HEATING.toString().equalsIgnoreCase(state))
			{
				climatsationState = HEATING;
			}
			else if (ERROR.toString().equalsIgnoreCase(state))
			{
				climatsationState = ERROR;
			}
			else if (VENTILATION.toString().equalsIgnoreCase(state))
			{
				climatsationState = VENTILATION;
			}

			return climatsationState;
		}
	}

	public enum TriggerSource
	{
		/**
		 * The label is "unknown" although the constant is UNKNOW, so create("unknown") returns
		 * UNKNOW, while valueOf("UNKNOWN") would throw.
		 */
		UNKNOW("unknown"),
		VEHICLE("vehicle"),
		REMOTE("remote"),
		DEPARTURETIMER("departureTimer");

		private String	triggerSource;

		TriggerSource( String triggerSource )
		{
			this.triggerSource = triggerSource;
		}

		public String toString()
		{
			return this.triggerSource;
		}

		/**
		 * Matches the same way as ClimatsationState.create. The match is case-insensitive, so
		 * "DEPARTURETIMER" gives DEPARTURETIMER, and any unmatched value or null returns null.
		 */
		public static TriggerSource create( String state )
		{
			TriggerSource triggerSource = null;

			if (UNKNOW.toString().equalsIgnoreCase(state))
			{
				triggerSource = UNKNOW;
			}
			else if (VEHICLE.toString().equalsIgnoreCase(state))
			{
				triggerSource = VEHICLE;
			}
			else if (REMOTE.toString().equalsIgnoreCase(state))
			{
				triggerSource = REMOTE;
			}
			else if (DEPARTURETIMER.toString().equalsIgnoreCase(state))
			{
				triggerSource = DEPARTURETIMER;
			}

			return triggerSource;
		}
	}

	public enum FrontWindowHeatingState
	{
		ON("on"),
		OFF("off");

		private String	windowHeatingState;

		FrontWindowHeatingState( String windowHeatingState )
		{
			this.windowHeatingState = windowHeatingState;
		}

		public String toString()
		{
			return windowHeatingState;
		}

		/**
		 * Defaults to ON rather than null. Only a case-insensitive "off" yields OFF, so null,
		 * "unknown" or any unexpected text reads as ON.
		 */
		public static FrontWindowHeatingState create( String state )
		{
			FrontWindowHeatingState frontWindowHeatingState = ON;
			if (OFF.toString().equalsIgnoreCase(state))
			{
				frontWindowHeatingState = OFF;
			}
			return frontWindowHeatingState;
		}
	}

	public enum RearWindowHeatingState
	{
		ON("on"),
		OFF("off");

		private String	rearHeatingState;

		RearWindowHeatingState( String windowHeatingState )
		{
			this.rearHeatingState = windowHeatingState;
		}

		public String toString()
		{
			return this.rearHeatingState;
		}

		/**
		 * Follows the same rule as the front window: anything other than "off" in any case, null
		 * included, becomes ON.
		 */
		public static RearWindowHeatingState create( String state )
		{
			RearWindowHeatingState triggerSource = ON;

			if (OFF.toString().equalsIgnoreCase(state))
			{
				triggerSource = OFF;
			}

			return triggerSource;
		}
	}

	/**
	 * A raw string, set independently of the structured outTemp field; nothing keeps the two
	 * consistent.
	 */
	private String		 outdoorTemp;

	private String		 cabinTemp;

	private ClimatsationState	climatisationState;

	/**
	 * Follow-up times and the duration are kept as unparsed strings, and no unit or format is
	 * checked here.
	 */
	private String		 climatisationFollowupTime;
	
	private String       climatisationFollowupTimeBattery;
	
	/**
	 * A primitive, so it reads false until a caller sets it.
	 */
	private boolean      climatisationWithoutHVPower;
	
	private FrontWindowHeatingState		frontWindowHeatingState;
	
	private RearWindowHeatingState      rearWindowHeatingState;
	
	private TriggerSource	            triggerSource;
	
	/**
	 * Timestamps are held by reference. Getters return the stored Date object itself, so mutating
	 * it changes this response.
	 */
	private Date	            		climatisationTemperatureReportTimestamp;
	
	private Date	            		climatisationStateReportTimestamp;
	
	/**
	 * Uses NITargetTemperature, whose elements sit in the climatisation namespace. inCabinTemp and
	 * outTemp use NITemperature, whose namespace differs.
	 */
	private NITargetTemperature         targetTemperature;

	private NITemperature         		inCabinTemp;
	
	private NITemperature         		outTemp;
	
	private String                      climatisationDuration;
    
    private Date     climatisationSettingsReportTimestamp;
    private Date     windowHeatingStateReportTimestamp;
    
	public String getCabinTemp()
	{
		return cabinTemp;
	}

	public void setCabinTemp( String cabinTemp )
	{
		this.cabinTemp = cabinTemp;
	}

	public String getOutdoorTemp()
	{
		return outdoorTemp;
	}

	public void setOutdoorTemp( String outdoorTemp )
	{
		this.outdoorTemp = outdoorTemp;
	}

	public ClimatsationState getClimatisationState()
	{
		return climatisationState;
	}

	public void setClimatisationState( ClimatsationState climatisationState )
	{
		this.climatisationState = climatisationState;
	}

	public TriggerSource getTriggerSource()
	{
		return triggerSource;
	}

	public void setTriggerSource( TriggerSource triggerSource )
	{
		this.triggerSource = triggerSource;
	}

	public FrontWindowHeatingState getFrontWindowHeatingState()
	{
		return frontWindowHeatingState;
	}

	public void setFrontWindowHeatingState( FrontWindowHeatingState frontWindowHeatingState )
	{
		this.frontWindowHeatingState = frontWindowHeatingState;
	}

	public RearWindowHeatingState getRearWindowHeatingState()
	{
		return rearWindowHeatingState;
	}

	public void setRearWindowHeatingState( RearWindowHeatingState rearWindowHeatingState )
	{
		this.rearWindowHeatingState = rearWindowHeatingState;
	}

	public Date getClimatisationStateReportTimestamp()
	{
		return climatisationStateReportTimestamp;
	}

	public void setClimatisationStateReportTimestamp( Date climatisationStateReportTimestamp )
	{
		this.climatisationStateReportTimestamp = climatisationStateReportTimestamp;
	}

	public Date getClimatisationTemperatureReportTimestamp()
	{
		return climatisationTemperatureReportTimestamp;
	}

	public void setClimatisationTemperatureReportTimestamp( Date climatisationTemperatureReportTimestamp )
	{
		this.climatisationTemperatureReportTimestamp = climatisationTemperatureReportTimestamp;
	}

	public String getClimatisationFollowupTime()
	{
		return climatisationFollowupTime;
	}

	public void setClimatisationFollowupTime( String climatisationFollowupTime )
	{
		this.climatisationFollowupTime = climatisationFollowupTime;
	}

	public String getClimatisationFollowupTimeBattery()
	{
		return climatisationFollowupTimeBattery;
	}

	public void setClimatisationFollowupTimeBattery( String climatisationFollowupTimeBattery )
	{
		this.climatisationFollowupTimeBattery = climatisationFollowupTimeBattery;
	}

	public boolean isClimatisationWithoutHVPower()
	{
		return climatisationWithoutHVPower;
	}

	public void setClimatisationWithoutHVPower( boolean climatisationWithoutHVPower )
	{
		this.climatisationWithoutHVPower = climatisationWithoutHVPower;
	}

	public NITargetTemperature getTargetTemperature()
	{
		return targetTemperature;
	}

	public void setTargetTemperature( NITargetTemperature targetTemperature )
	{
		this.targetTemperature = targetTemperature;
	}

	public NITemperature getInCabinTemp()
	{
		return inCabinTemp;
	}

	public void setInCabinTemp( NITemperature inCabinTemp )
	{
		this.inCabinTemp = inCabinTemp;
	}

	public NITemperature getOutTemp()
	{
		return outTemp;
	}

	public void setOutTemp( NITemperature outTemp )
	{
		this.outTemp = outTemp;
	}

	public String getClimatisationDuration()
	{
		return climatisationDuration;
	}

	public void setClimatisationDuration( String climatisationDuration )
	{
		this.climatisationDuration = climatisationDuration;
	}

	public Date getClimatisationSettingsReportTimestamp()
	{
		return climatisationSettingsReportTimestamp;
	}

	public void setClimatisationSettingsReportTimestamp( Date climatisationSettingsReportTimestamp )
	{
		this.climatisationSettingsReportTimestamp = climatisationSettingsReportTimestamp;
	}

	/**
	 * Like the other timestamp getters, it returns the stored Date itself, or null if none was
	 * set.
	 */
	public Date getWindowHeatingStateReportTimestamp()
	{
		return windowHeatingStateReportTimestamp;
	}

	public void setWindowHeatingStateReportTimestamp( Date windowHeatingStateReportTimestamp )
	{
		this.windowHeatingStateReportTimestamp = windowHeatingStateReportTimestamp;
	}

}
