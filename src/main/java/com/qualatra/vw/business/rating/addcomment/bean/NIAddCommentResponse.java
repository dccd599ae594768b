/*
 * Types the generic JSON response as an add-comment reply, so callers read
 * NIAddCommentResponseData without casting.
 */
package com.qualatra.vw.business.rating.addcomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAddCommentResponse extends NIJsonBaseResponse{
    @Override
    public NIAddCommentResponseData getData() {
        return (NIAddCommentResponseData)super.getData();
    }

    public void setData(NIAddCommentResponseData data) {
        super.setData(data);
    }
}
