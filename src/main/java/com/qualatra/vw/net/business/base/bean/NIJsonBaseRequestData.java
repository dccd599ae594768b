/*
 * Empty abstract type for the data held by NIJsonBaseRequest.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class NIJsonBaseRequestData {
}
