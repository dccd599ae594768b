/*
 * Typed comment-list request: getData casts the base request's data to NICommentListRequestData,
 * which NICommentListProtocolHandler.build reads.
 */
package com.qualatra.vw.business.rating.getcommentlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NICommentListRequest extends NIJsonBaseRequest
{
    @Override
    public NICommentListRequestData getData()
    {
        return (NICommentListRequestData) super.getData();
    }
    
    
    public void setData(NICommentListRequestData data)
    {
        super.setData(data);
    }
    
}
