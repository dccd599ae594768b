package com.qualatra.vw.business.base.protocolhandler;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;

/**
 * XML type of protocol processing basis
 * 
 */
public abstract class NIXmlBaseProtocolHandler
{
	/**Spliced​​by request object URL, the abstract class of the port function , required to be rewritten in the subclass*/
	public abstract String getUrl(NIXmlBaseRequest request) throws NIBusinessException;
	
	/**Request parsing body method, interface package FAL required to achieve the method*/
	public String getPostBody(NIXmlBaseRequest request) throws NIBusinessException
	{
		// The default supplies no post body. Subclasses that need one override this method.
		return null;
	};
	
	/**Protocol resolution, returned as an NIXmlBaseResponse*/
	public abstract NIXmlBaseResponse parse(String xml) throws NIBusinessException;
}
