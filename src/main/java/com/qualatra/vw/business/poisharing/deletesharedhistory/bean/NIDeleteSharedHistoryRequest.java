/*
 * Typed request wrapper that stores its payload through the base class and casts it back to
 * NIDeleteSharedHistoryRequestData on every read.
 */
package com.qualatra.vw.business.poisharing.deletesharedhistory.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIDeleteSharedHistoryRequest extends NIJsonBaseRequest
{
    @Override
    public NIDeleteSharedHistoryRequestData getData()
    {
        return (NIDeleteSharedHistoryRequestData) super.getData();
    };

    public void setData(NIDeleteSharedHistoryRequestData data)
    {
        super.setData(data);
    }
}
