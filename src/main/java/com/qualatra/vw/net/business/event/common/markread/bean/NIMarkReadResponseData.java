/*
 * Response payload for marking events read; it adds nothing to its base class.
 */
package com.qualatra.vw.net.business.event.common.markread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIMarkReadResponseData extends NIJsonBaseResponseData
{
    
}
