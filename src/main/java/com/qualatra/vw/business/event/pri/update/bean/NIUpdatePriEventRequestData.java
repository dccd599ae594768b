/*
 * Holds the inputs for updating an event: the user id, the event itself and the users to include.
 * The update handler serializes all three and needs event and joinUsers to be non-null.
 */
package com.qualatra.vw.business.event.pri.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;

import java.util.List;

public class NIUpdatePriEventRequestData extends NIJsonBaseRequestData{
	
	private String userId;
	private NINaviEvent event;
	/**
	 * Each entry contributes its friend id, plus its name when it has one, to the request's
	 * joinUsers array.
	 */
	private List<NIForwardFriend> joinUsers;
	
	public String getUserId(){
		return this.userId;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	public NINaviEvent getEvent(){
		return this.event;
	}
	
	public void setEvent(NINaviEvent event){
		this.event = event;
	}
	
	public List<NIForwardFriend> getJoinUsers(){
		return this.joinUsers;
	}
	
	public void setJoinUsers(List<NIForwardFriend> joinUsers){
		this.joinUsers = joinUsers;
	}
}
