/*
 * Callback pair: one call before work starts, one delivering an NILocationData result.
 */
package com.qualatra.vw.bo.navigate;

import com.qualatra.nimap.core.NILocationData;

public interface CommonGeoCodingListener {

	public void onPreExcute();

	public void onFinish( NILocationData geoCodingResult);
	
}
