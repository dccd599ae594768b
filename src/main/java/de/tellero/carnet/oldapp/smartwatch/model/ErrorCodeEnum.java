/*
 * Defines error codes with fixed integer values that are not contiguous. A static map, filled once
 * when the class initializes, gives the reverse lookup from code to constant.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An enumeration defining the possible error codes.
 */
public enum ErrorCodeEnum {
	
	ErrorConnectionNotAvailable(0),
	ErrorAuthenticationRequired(1),
	ErrorOperationTimeout(3),
	ErrorLoadVehicleStatus(4),
	ErrorLoadMapForLPP(8),
	ErrorAppVersionIncopmpatible(200),
	ErrorVehicleNotSelected(210),
	ErrorSessionExpired(220); 
	
	
	private final int value;
	private static Map<Integer,ErrorCodeEnum> map = new HashMap<Integer,ErrorCodeEnum>(); 
		static{ 
		 for (ErrorCodeEnum ece: ErrorCodeEnum.values()) { 
		map.put(ece.value, ece); 
		} 
	}
		 /**
		  * Returns null for an unlisted code: valueOf(2) yields null. It overloads, not replaces,
		  * the String-based valueOf.
		  */
		 public static ErrorCodeEnum valueOf(int value ) { 
		return map.get(value); 
	}
		 private ErrorCodeEnum(int value) { 
		this.value = value; 
	}
		 public int getErrorCode() { 
		return value; 
	}
}
