/*
 * Carries the parsed POI records reply: a list of NIRecordsResultPoi entries and the
 * latestFreeRnsPpositions string, both null until set.
 */
package com.qualatra.vw.business.fal.poirecords.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

import java.util.List;

public class NIPoiRecordsResponseData extends NIFalBaseResponseData
{
    private List<NIRecordsResultPoi> recordsResultPoilist;
    private String latestFreeRnsPpositions;
    
    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<NIRecordsResultPoi> getRecordsResultPoilist()
    {
        return recordsResultPoilist;
    }

    public void setRecordsResultPoilist(List<NIRecordsResultPoi> recordsResultPoilist)
    {
        this.recordsResultPoilist = recordsResultPoilist;
    }

	public String getLatestFreeRnsPpositions() {
		return latestFreeRnsPpositions;
	}

	public void setLatestFreeRnsPpositions(String latestFreeRnsPpositions) {
		this.latestFreeRnsPpositions = latestFreeRnsPpositions;
	}

   
}
