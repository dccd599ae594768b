/*
 * Empty logout request data that adds nothing to its base type.
 */
package com.qualatra.vw.business.sso.logout.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NISsoLogoutRequestData extends NIJsonBaseRequestData {

}
