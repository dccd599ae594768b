/*
 * Holds process-wide lists of filter, topic and city entries behind a synchronized lazy singleton.
 * Setters store the caller's list reference rather than a copy. The filter list starts empty and
 * ignores null updates. The topic and city lists stay null until first set, and a null update
 * turns them into new empty lists.
 */
package com.qualatra.vw.bo.events;

import com.qualatra.vw.business.event.commercial.citylist.bean.NICityInfo;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterInfo;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NITopicInfo;

import java.util.ArrayList;

public class FilterManager {
	private static FilterManager itself;
	private ArrayList<NIFilterInfo> filtetList = new ArrayList<NIFilterInfo>();
	private ArrayList<NITopicInfo> topicList;
	private ArrayList<NICityInfo> cityList;
	
	/**
	 * Synchronizing the whole method makes every call take the class lock, so at most one instance
	 * is ever created.
	 */
	public static synchronized FilterManager getInstance(){
		if (itself == null) {
			itself = new FilterManager();
		}
		return itself;
	}
	private FilterManager(){}
	
	public void setFilterList(ArrayList<NIFilterInfo> inList){
		if (inList != null) {
			this.filtetList = inList;
		}
	}
	public ArrayList<NIFilterInfo> getFilterList(){
		return filtetList;
	}
	public ArrayList<NITopicInfo> getTopicList() {
		return topicList;
	}
	public void setTopicList(ArrayList<NITopicInfo> topicList) {
		if (topicList != null) {
			this.topicList = topicList;
		}else{
			this.topicList = new ArrayList<NITopicInfo>();
		}
	}
	public ArrayList<NICityInfo> getCityList() {
		return cityList;
	}
	public void setCityList(ArrayList<NICityInfo> cityList) {
		if (cityList != null) {
			this.cityList = cityList;
		}else{
			this.cityList = new ArrayList<NICityInfo>();
		}
	}
	
	
}
