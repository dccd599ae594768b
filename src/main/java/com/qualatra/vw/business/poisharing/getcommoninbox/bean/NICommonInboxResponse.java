/*
 * Typed response wrapper for the common inbox: getData casts the base data to
 * NICommonInboxResponseData, and setData takes that type.
 */
package com.qualatra.vw.business.poisharing.getcommoninbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NICommonInboxResponse extends NIJsonBaseResponse
{

    @Override
	public NICommonInboxResponseData getData()
    {
        return (NICommonInboxResponseData) super.getData();
    }

	public void setData(NICommonInboxResponseData data)
    {
        super.setData(data);
    }

}
