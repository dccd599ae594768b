/*
 * Empty base type for the data part held by NIJsonBaseResponse.
 */
package com.qualatra.vw.business.base.bean;

public abstract class NIJsonBaseResponseData
{

}
