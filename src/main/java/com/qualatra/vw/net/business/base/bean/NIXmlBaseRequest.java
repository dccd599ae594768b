/*
 * Marks XML requests as an NIHttpRequest subtype, adding nothing.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class NIXmlBaseRequest extends NIHttpRequest {
}
