package com.qualatra.vw.net.business.rating.daletecomment.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 删除评论返回
 */
public class NIDeleteCommentResponseData extends NIJsonBaseResponseData {

}
