/*
 * Typed response wrapper that stores its payload through the base class and casts it back to
 * NIDeleteSharedHistoryResponseData on every read.
 */
package com.qualatra.vw.business.poisharing.deletesharedhistory.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIDeleteSharedHistoryResponse extends NIJsonBaseResponse
{
    @Override
    public NIDeleteSharedHistoryResponseData getData()
    {
        return (NIDeleteSharedHistoryResponseData) super.getData();
    };

    public void setData(NIDeleteSharedHistoryResponseData data)
    {
        super.setData(data);
    }
}
