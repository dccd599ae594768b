/*
 * Holds one shared, mutable static string that starts as null.
 */
package com.qualatra.common.database;

public class Constants {
	
		public static String RECORD_INPUT_HISTORY = null;

}
