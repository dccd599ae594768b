/*
 * Empty abstract marker type for the data held by JsonBaseResponse.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class JsonBaseResponseData {
}
