/*
 * Adds nothing to NIReqRequest; exists only as a distinct logout request type.
 */
package com.qualatra.vw.business.messagelink.logout;

import com.qualatra.vw.business.messagelink.bean.NIReqRequest;

public class NILogoutReqRequest extends NIReqRequest {

}
