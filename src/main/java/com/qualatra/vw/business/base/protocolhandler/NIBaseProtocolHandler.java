package com.qualatra.vw.business.base.protocolhandler;

import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;

/**
 * Business component protocol handler super-interface,Support for Fal
 * 
 * FCB The use of protocol handler, inherited from this interface
 * 
 */
public interface NIBaseProtocolHandler
{
	/**Protocol resolution, returned as an NIBaseResponse*/
	public NIBaseResponse parse() throws NIBusinessException;
}
