/*
 * Plain holder pairing an int type code with a text string.
 */
package com.qualatra.vw.view.logging;

public class LoggingBO
{
	public int type;
	public String textString;
}
