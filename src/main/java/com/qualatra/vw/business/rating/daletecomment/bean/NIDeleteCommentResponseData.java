/*
 * Empty payload that NIDeleteCommentProtocolHandler attaches whenever the server sends a body.
 */
package com.qualatra.vw.business.rating.daletecomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIDeleteCommentResponseData extends NIJsonBaseResponseData
{
	public NIDeleteCommentResponseData(){}
	
}
