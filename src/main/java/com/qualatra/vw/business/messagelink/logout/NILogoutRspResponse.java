/*
 * Adds nothing to NIRspResponse; exists only as a distinct logout response type.
 */
package com.qualatra.vw.business.messagelink.logout;

import com.qualatra.vw.business.messagelink.bean.NIRspResponse;

public class NILogoutRspResponse extends NIRspResponse{

}
