/*
 * Empty class; it declares no fields, methods or constructors.
 */
package com.qualatra.vw.bo.http;

public class HttpBaseData {

}
