/*
 * Logout request payload that adds no fields to the base request data.
 */
package com.qualatra.vw.net.business.sso.logout.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NISsoLogoutRequestData extends NIJsonBaseRequestData {

}
