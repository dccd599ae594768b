/*
 * Response payload for removing an inbox event; it adds nothing to its base class.
 */
package com.qualatra.vw.net.business.event.common.removeinbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIRemoveInboxEventResponseData extends NIJsonBaseResponseData
{
    
}
