/*
 * Declares an empty public class with only the implicit default constructor.
 */
package com.qualatra.vw.business.base.vo;

public class NIDevice {
}
