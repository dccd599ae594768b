/*
 * Supplies a ready-made response in place of a network call.
 */
package com.qualatra.vw.business.base.listener;

import com.qualatra.vw.business.base.bean.NIBaseResponse;

public interface NIDemoResponseListener
{
    public NIBaseResponse getResponse();
}
