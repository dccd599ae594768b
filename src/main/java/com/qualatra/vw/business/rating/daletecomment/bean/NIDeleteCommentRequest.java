/*
 * Typed delete-comment request: getData casts the base request's data to
 * NIDeleteCommentRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.business.rating.daletecomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIDeleteCommentRequest extends NIJsonBaseRequest
{
    @Override
    public NIDeleteCommentRequestData getData()
    {
        return (NIDeleteCommentRequestData) super.getData();
    }
    
    
    public void setData(NIDeleteCommentRequestData data)
    {
        super.setData(data);
    }
}
