/*
 * Holder that NetBaseListener fills for each reply and hands to onCallback: a success carries the
 * NIBaseResponse with RESULT_CODE_OK, a failure the NIBusinessException with RESULT_CODE_FAILED,
 * and the other field stays null.
 */
package com.qualatra.vw.activity.base;

import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;

public class NetBaseResponse 
{
	/**访问成功*/
	public final static int RESULT_CODE_OK=0;  
	/**访问失败*/
	public final static int RESULT_CODE_FAILED=1;
    
	/**结果代码，访问成功 RESULT_CODE_OK=0;访问失败 RESULT_CODE_FAILED=1*/
	private int resuleCode;
	/**访问结果信息*/
	private NIBaseResponse response;
	/**异常信息*/
	private NIBusinessException exception;

	public NetBaseResponse()
	{
		
	}
	
	/**
	 * On a fresh object this is 0, which equals RESULT_CODE_OK, until setResuleCode runs.
	 */
	public int getResuleCode()
	{
		return resuleCode;
	}
	
	public void setResuleCode(int resuleCode)
	{
		this.resuleCode = resuleCode;
	}
	
	public NIBaseResponse getResponse()
	{
		return response;
	}
	
	public void setResponse(NIBaseResponse response)
	{
		this.response = response;
	}
	
	public NIBusinessException getException()
	{
		return exception;
	}
	
	public void setException(NIBusinessException exception)
	{
		this.exception = exception;
	}
	
	
	
}
