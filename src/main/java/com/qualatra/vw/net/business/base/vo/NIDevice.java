/*
 * Device value type that declares no fields or methods of its own.
 */
package com.qualatra.vw.net.business.base.vo;

public class NIDevice {
}
