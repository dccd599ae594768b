/*
 * Types the generic JSON request as an add-comment request, so callers set and read
 * NIAddCommentRequestData without casting.
 */
package com.qualatra.vw.business.rating.addcomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAddCommentRequest extends NIJsonBaseRequest{
    @Override
    public NIAddCommentRequestData getData() {
        return (NIAddCommentRequestData)super.getData();
    }

    public void setData(NIAddCommentRequestData data) {
        super.setData(data);
    }
}
