/*
 * Declares an empty abstract subtype of NIHttpRequest for other request classes to extend.
 */
package com.qualatra.vw.business.base.bean;

public abstract class NIXmlBaseRequest extends NIHttpRequest{

}
