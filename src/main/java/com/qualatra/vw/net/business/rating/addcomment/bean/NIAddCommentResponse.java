/*
 * Typed response wrapper for adding a comment: getData casts the base class's data to
 * NIAddCommentResponseData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.rating.addcomment.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIAddCommentResponse extends NIJsonBaseResponse
{
    
    @Override
    public NIAddCommentResponseData getData()
    {
        return (NIAddCommentResponseData) super.getData();
    }

    public void setData(NIAddCommentResponseData data)
    {
        this.data = data;
    }
}
