/*
 * Typed wrapper for the climatisation details reply. getData narrows the inherited data to
 * NIGetClimatisationDetailsResponseData, which setData stores.
 */
package com.qualatra.vw.net.business.ev.getclimatisationdetails.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetClimatisationDetailsResponse extends NIFalBaseResponse
{

	@Override
	public NIGetClimatisationDetailsResponseData getData()
	{
		return (NIGetClimatisationDetailsResponseData) super.getData();
	}

	public void setData( NIGetClimatisationDetailsResponseData data )
	{
		this.data = data;
	}

}
