/*
 * Typed request for the agenda list call. getData casts the base data to
 * NIGetAgendaListRequestData and throws ClassCastException if another type was stored.
 */
package com.qualatra.vw.net.business.common.agendalist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetAgendaListRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetAgendaListRequestData getData()
    {
        return (NIGetAgendaListRequestData) super.getData();
    }

    public void setData( NIGetAgendaListRequestData data )
    {
        this.data = data;
    }
}
