/*
 * Typed request wrapper for adding a comment: getData casts the base class's data to
 * NIAddCommentRequestData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.rating.addcomment.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIAddCommentRequest extends NIJsonBaseRequest
{

    @Override
    public NIAddCommentRequestData getData()
    {
        return (NIAddCommentRequestData) super.getData();
    }

    public void setData(NIAddCommentRequestData data)
    {
        this.data = data;
    }
}
