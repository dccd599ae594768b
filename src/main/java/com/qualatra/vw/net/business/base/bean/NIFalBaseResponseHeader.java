/*
 * Empty abstract type for the header field of NIFalBaseResponse.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class NIFalBaseResponseHeader {
}
