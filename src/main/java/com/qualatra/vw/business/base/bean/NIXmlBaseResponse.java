/*
 * Declares an empty abstract subtype of NIBaseResponse for other response classes to extend.
 */
package com.qualatra.vw.business.base.bean;

public abstract class NIXmlBaseResponse extends NIBaseResponse {
}
