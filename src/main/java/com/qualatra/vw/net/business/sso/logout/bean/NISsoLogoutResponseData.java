/*
 * Logout response data that adds no fields to the base response data.
 */
package com.qualatra.vw.net.business.sso.logout.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NISsoLogoutResponseData extends NIJsonBaseResponseData {
    
}
