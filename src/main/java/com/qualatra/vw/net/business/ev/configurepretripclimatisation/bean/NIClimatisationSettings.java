/*
 * A SOAP bean for pre-trip climatisation settings: three string time values, three on/off flags
 * and a nested target temperature. The serialization layer reads it by position through
 * getPropertyCount, getPropertyInfo and getProperty, and fills it through setProperty, all using
 * indexes 0 to 6. All four methods must keep the same index-to-field order, or values would go out
 * under the wrong element or be stored in the wrong field. Flags travel as strings and are turned
 * into booleans with NICommonUtils.toBoolean when set by index.
 */
package com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean;

import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.core.util.NICommonUtils;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * It is nested as index 4 of the configure request data, where it is declared as an object-typed
 * property.
 */
public class NIClimatisationSettings implements KvmSerializable {
	private String climatisationDuration;
	private String climatisationFollowupTime;
	private String climatisationFollowupTimeBattery;
	private boolean climatisationWithoutHVPower;
	private boolean windowHeatingFront;
	private boolean windowHeatingRear;
	/**
	 * Serialized as a nested object at index 6, so its own type must also be serializable by the
	 * envelope.
	 */
	private NITargetTemperature targetTemperature; 
	
	@Override
	public Object getProperty(int index) {
		// Index order here must match getPropertyInfo and setProperty; an index outside 0 to 6
		// falls through and returns null.
		switch(index){
			case 0:
				return this.climatisationDuration;
			case 1:
				return this.climatisationFollowupTime;
			case 2:
				return this.climatisationFollowupTimeBattery;
			case 3:
				// The primitive flags at indexes 3 to 5 are returned autoboxed as Boolean.
				return this.climatisationWithoutHVPower;
			case 4:
				return this.windowHeatingFront;
			case 5:
				return this.windowHeatingRear;
			case 6:
				return this.targetTemperature;
		}
		return null;

	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo propertyInfo) {
		// Every index uses the same namespace, and the element name equals the field name, so
		// renaming a field does not change the wire name unless this string is edited too. An
		// unknown index leaves propertyInfo untouched.
		switch(index){
			case 0:
				propertyInfo.name = "climatisationDuration";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 1:
				propertyInfo.name = "climatisationFollowupTime";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 2:
				propertyInfo.name = "climatisationFollowupTimeBattery";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 3:
				propertyInfo.name = "climatisationWithoutHVPower";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
				// The flags at indexes 3 to 5 are declared as string-typed, and setProperty reads
				// them back from String values.
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 4:
				propertyInfo.name = "windowHeatingFront";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 5:
				propertyInfo.name = "windowHeatingRear";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 6:
				propertyInfo.name = "targetTemperature";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
				// OBJECT_CLASS marks the nested temperature as a complex element rather than
				// simple text.
				propertyInfo.type = PropertyInfo.OBJECT_CLASS;
				break;
			default:
				break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexed cases, 0 through 6; a larger count would make the
		// serializer ask for indexes that return null.
		return 7;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each cast expects the type the serializer delivers; a value of another type at that
		// index throws ClassCastException.
		switch(index){
			case 0:
				this.climatisationDuration = (String) value;
				break;
			case 1:
				this.climatisationFollowupTime = (String) value;
				break;
			case 2:
				this.climatisationFollowupTimeBattery = (String) value;
				break;
			case 3:
				// Incoming flag values arrive as text, so they are cast to String and converted
				// rather than cast to Boolean.
				this.climatisationWithoutHVPower = NICommonUtils.toBoolean((String) value);
				break;
			case 4:
				this.windowHeatingFront = NICommonUtils.toBoolean((String) value);
				break;
			case 5:
				this.windowHeatingRear = NICommonUtils.toBoolean((String) value);
				break;
			case 6:
				this.targetTemperature = (NITargetTemperature) value;
				break;
			default:
				// Unknown indexes are ignored, so extra elements in a response do not change this
				// object.
				break;	
		}

	}

	public String getClimatisationDuration() {
		return climatisationDuration;
	}

	public void setClimatisationDuration(String climatisationDuration) {
		this.climatisationDuration = climatisationDuration;
	}

	public String getClimatisationFollowupTime() {
		return climatisationFollowupTime;
	}

	public void setClimatisationFollowupTime(String climatisationFollowupTime) {
		this.climatisationFollowupTime = climatisationFollowupTime;
	}

	public String getClimatisationFollowupTimeBattery() {
		return climatisationFollowupTimeBattery;
	}

	public void setClimatisationFollowupTimeBattery(
			String climatisationFollowupTimeBattery) {
		this.climatisationFollowupTimeBattery = climatisationFollowupTimeBattery;
	}

	public boolean isClimatisationWithoutHVPower() {
		return climatisationWithoutHVPower;
	}

	public void setClimatisationWithoutHVPower(boolean climatisationWithoutHVPower) {
		this.climatisationWithoutHVPower = climatisationWithoutHVPower;
	}

	public boolean isWindowHeatingFront() {
		return windowHeatingFront;
	}

	public void setWindowHeatingFront(boolean windowHeatingFront) {
		this.windowHeatingFront = windowHeatingFront;
	}

	public boolean isWindowHeatingRear() {
		return windowHeatingRear;
	}

	public void setWindowHeatingRear(boolean windowHeatingRear) {
		this.windowHeatingRear = windowHeatingRear;
	}

	public NITargetTemperature getTargetTemperature() {
		return targetTemperature;
	}

	public void setTargetTemperature(NITargetTemperature targetTemperature) {
		this.targetTemperature = targetTemperature;
	}
}
