/*
 * Empty abstract marker; only subclasses can be stored as a JsonBaseRequest's data.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class JsonBaseRequestData {
}
