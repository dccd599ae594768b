/*
 * Concrete class with no fields or methods, so its instances carry no data.
 */
package com.qualatra.vw.net.business.base.bean;

public class JsonBaseRequestHeader {
}
