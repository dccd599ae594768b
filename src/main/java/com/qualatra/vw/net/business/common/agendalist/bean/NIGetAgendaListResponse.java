/*
 * Typed response for the agenda list call. getData casts the base data to
 * NIGetAgendaListResponseData and throws ClassCastException if another type was stored.
 */
package com.qualatra.vw.net.business.common.agendalist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetAgendaListResponse extends NIJsonBaseResponse
{
    @Override
    public NIGetAgendaListResponseData getData()
    {
        return (NIGetAgendaListResponseData) super.getData();
    }

    public void setData( NIGetAgendaListResponseData data )
    {
        this.data = data;
    }
}
