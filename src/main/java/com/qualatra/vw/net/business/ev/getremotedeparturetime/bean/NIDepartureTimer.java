/*
 * Describes one departure timer and maps it to seven indexed properties for the ksoap2clone
 * serializer. It holds status flags, an ID, a type, a linked profile ID, and a single or a cyclic
 * timer payload. The two status enums and the type enum are sent as their wire strings via
 * toString and rebuilt with their create methods, which match case-insensitively and return null
 * for unknown text. Both nested timer slots are always part of the property list, whatever
 * timerType says, and nothing here requires that only one is set. getProperty, getPropertyInfo and
 * setProperty must keep the same index order.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import com.qualatra.vw.net.core.common.NILog;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * NI implementation for departure timer of remote departure time
 */
public class NIDepartureTimer implements KvmSerializable, Cloneable {

	/**
	 * Log tag used when clone catches CloneNotSupportedException.
	 */
	private static final String TAG = NIDepartureTimer.class.getSimpleName();

	private static final String PROPERTY_NAME_TIMER_TYPE = "timerType";

	private static final String PROPERTY_NAME_PROFILE_ID = "profileID";

	private static final String PROPERTY_NAME_CYCLIC_TIMER = "cyclicTimer";

	private static final String PROPERTY_NAME_SINGLE_TIMER = "singleTimer";

	private static final String PROPERTY_NAME_TIMER_ID = "timerID";

	private static final String PROPERTY_NAME_TIMER_PROGRAMMED_STATUS = "timerProgrammedStatus";

	private static final String PROPERTY_NAME_TIMER_EXPIRED_STATUS = "timerExpiredStatus";

	
	/**
	 * TimerProgrammedStatus
	 * 
	 */
	public static enum TimerProgrammedStatus {
		/**
		 * 已编程
		 */
		PROGRAMMED("programmed"),
		/**
		 * 需要编程
		 */
		NOT_PROGRAMMED("not_programmed");

		/**
		 * The wire text, lowercase with an underscore. This differs from the capitalised style of
		 * TimerExpiredStatus and TimerType.
		 */
		private String value;

		private TimerProgrammedStatus(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}

		/**
		 * create
		 * 
		 * @param timerProgrammedStatus
		 *            timerProgrammedStatus
		 * @return TimerProgrammedStatus
		 */
		public static final TimerProgrammedStatus create(String timerProgrammedStatus) {
			// Case-insensitive, so "PROGRAMMED" and "Programmed" both give PROGRAMMED. Null or
			// other text falls through.
			if (PROGRAMMED.value.equalsIgnoreCase(timerProgrammedStatus)) {
				return PROGRAMMED;
			} else if (NOT_PROGRAMMED.value.equalsIgnoreCase(timerProgrammedStatus)) {
				return NOT_PROGRAMMED;
			}

			// Unknown text yields null rather than an exception.
			return null;
		}

	}
	
	/**
	 * TimerExpiredStatus
	 * 
	 */
	public static enum TimerExpiredStatus {
		/**
		 * 过期
		 */
		EXPIRED("Expired"),

		/**
		 * 没有过期
		 */
		NOT_EXPIRED("NotExpired");

		/**
		 * The wire text, "Expired" or "NotExpired", which toString returns.
		 */
		private String value;

		private TimerExpiredStatus(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}

		/**
		 * create
		 * 
		 * @param timerExpiredStatus
		 *            timerExpiredStatus
		 * @return TimerExpiredStatus
		 */
		public static final TimerExpiredStatus create(String timerExpiredStatus) {
			// Example: "expired" and "EXPIRED" both give EXPIRED, while "Not_Expired" matches
			// nothing and gives null.
			if (EXPIRED.value.equalsIgnoreCase(timerExpiredStatus)) {
				return EXPIRED;
			} else if (NOT_EXPIRED.value.equalsIgnoreCase(timerExpiredStatus)) {
				return NOT_EXPIRED;
			}

			return null;
		}

	}
	
	/**
	 * TimerType
	 * 
	 */
	public static enum TimerType {
		/**
		 * single
		 */
		SINGLE("Single"),

		/**
		 * cyclic
		 */
		CYCLIC("Cyclic");

		/**
		 * The wire text, "Single" or "Cyclic", which toString returns.
		 */
		private String value;

		private TimerType(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}

		/**
		 * create
		 * 
		 * @param timerType
		 *            timerType
		 * @return TimerType
		 */
		public static final TimerType create(String timerType) {
			// Case-insensitive, so "CYCLIC" gives CYCLIC. A null argument makes both comparisons
			// false.
			if (SINGLE.value.equalsIgnoreCase(timerType)) {
				return SINGLE;
			} else if (CYCLIC.value.equalsIgnoreCase(timerType)) {
				return CYCLIC;
			}

			// Unknown text yields null, so a timer read from an unexpected type string has a null
			// timerType.
			return null;
		}

	}
	
	private TimerExpiredStatus timerExpiredStatus;
	
	private TimerProgrammedStatus timerProgrammedStatus;
	
	/**
	 * timerID and profileID are primitives, so a timer with nothing set reports 0 for both. This
	 * differs from the -1 marker in NIDepartureProfile.
	 */
	private int timerID;
	
	private TimerType timerType;
	
	private NISingleTimer singleTimer;
	
	private int profileID;
	
	private NICyclicTimer cyclicTimer;

	@Override
	public int getPropertyCount() {
		// Fixed at 7, so both timer slots and both IDs are always serialized, even when a slot is
		// null or an ID is 0.
		return 7;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// The enum is sent as its wire string, and a null enum stays null.
			return timerExpiredStatus != null ? timerExpiredStatus.toString() : null;
		case 1:
			return timerProgrammedStatus != null ? timerProgrammedStatus.toString() : null;
		case 2:
			// The int is boxed to Integer, matching the INTEGER_CLASS type declared for index 2.
			return timerID;
		case 3:
			return timerType != null ? timerType.toString() : null;
			
		case 4:
			// Null when no single timer has been set.
			return singleTimer;
			
		case 5:
			return profileID;
			
		case 6:
			return cyclicTimer;

		default:
			break;
		}

		return null;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = PROPERTY_NAME_TIMER_EXPIRED_STATUS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = PROPERTY_NAME_TIMER_PROGRAMMED_STATUS;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = PROPERTY_NAME_TIMER_ID;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = PROPERTY_NAME_TIMER_TYPE;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;

		case 4:
			// The nested timers declare their bean class as their type, so they are handled as
			// complex objects.
			info.type = NISingleTimer.class;
			info.name = PROPERTY_NAME_SINGLE_TIMER;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
			
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = PROPERTY_NAME_PROFILE_ID;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
			
		case 6:
			info.type = NICyclicTimer.class;
			info.name = PROPERTY_NAME_CYCLIC_TIMER;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;

		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// The received text is parsed with create, so an unknown status is stored as null.
			this.timerExpiredStatus = TimerExpiredStatus.create((String) value);
			break;
		case 1:
			this.timerProgrammedStatus = TimerProgrammedStatus.create((String) value);
			break;
		case 2:
			// Unboxing cast: a null or non-Integer value throws here.
			this.timerID = (Integer) value;
			break;
		case 3:
			this.timerType = TimerType.create((String) value);
			break;

		case 4:
			this.singleTimer = (NISingleTimer) value;
			break;

		case 5:
			this.profileID = (Integer) value;
			break;
			
		case 6:
			this.cyclicTimer = (NICyclicTimer) value;
			break;
			
		default:
			break;
		}
	}

	@Override
	public Object clone() {
		NIDepartureTimer dt = null;
		try {
			dt = (NIDepartureTimer) super.clone();
			// The enum fields are copied as they are, and any of them may be null.
			dt.setTimerExpiredStatus(this.getTimerExpiredStatus());
			dt.setTimerProgrammedStatus(this.getTimerProgrammedStatus());
			dt.setTimerType(this.getTimerType());
			// Nested timers are cloned only when set, so an empty slot stays null in the copy.
			if(this.getSingleTimer()!=null) {
			    dt.setSingleTimer((NISingleTimer) this.getSingleTimer().clone());
			}
			if(this.getCyclicTimer()!=null) {
                // NICyclicTimer.clone is a shallow copy, which is enough for its String fields.
                dt.setCyclicTimer((NICyclicTimer) this.getCyclicTimer().clone());
			}
		} catch (CloneNotSupportedException e) {
			// After logging, the method returns null if super.clone threw, or the partly copied
			// object if a nested clone threw.
			NILog.w(TAG, e);
		}

		return dt;
	}

	
	public TimerExpiredStatus getTimerExpiredStatus() {
		return timerExpiredStatus;
	}

	public void setTimerExpiredStatus(TimerExpiredStatus timerExpiredStatus) {
		this.timerExpiredStatus = timerExpiredStatus;
	}

	public TimerProgrammedStatus getTimerProgrammedStatus() {
		return timerProgrammedStatus;
	}

	public void setTimerProgrammedStatus(TimerProgrammedStatus timerProgrammedStatus) {
		this.timerProgrammedStatus = timerProgrammedStatus;
	}

	public int getTimerID() {
		return timerID;
	}

	public void setTimerID(int timerID) {
	    this.timerID = timerID;
	}

	public TimerType getTimerType() {
		return timerType;
	}

	public void setTimerType(TimerType timerType) {
		this.timerType = timerType;
	}

	public NISingleTimer getSingleTimer() {
		return singleTimer;
	}

	public void setSingleTimer(NISingleTimer singleTimer) {
		this.singleTimer = singleTimer;
	}


	public int getProfileID() {
		return profileID;
	}


	public void setProfileID(int profileID) {
		this.profileID = profileID;
	}

	public NICyclicTimer getCyclicTimer() {
		return cyclicTimer;
	}

	public void setCyclicTimer(NICyclicTimer cyclicTimer) {
		this.cyclicTimer = cyclicTimer;
	}
	
	
}
