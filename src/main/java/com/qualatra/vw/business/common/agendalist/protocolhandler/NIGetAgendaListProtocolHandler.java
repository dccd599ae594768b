/*
 * Converts an agenda-list call to and from its JSON wire form. build turns the request data into a
 * body holding userId and the optional paging fields. parseBody turns the server reply into a
 * typed list of agenda items, dispatching each entry on its outer type code to either an event
 * agenda or a meet-me-here agenda. Both kinds then get the shared id, type and time as
 * NIAgendaInfo. JSON errors become NIBusinessException, with an input-parameter code when building
 * and a protocol code when parsing.
 */
package com.qualatra.vw.business.common.agendalist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.common.agendalist.bean.NIAgendaInfo;
import com.qualatra.vw.business.common.agendalist.bean.NIEventAgenda;
import com.qualatra.vw.business.common.agendalist.bean.NIGetAgendaListRequestData;
import com.qualatra.vw.business.common.agendalist.bean.NIGetAgendaListResponse;
import com.qualatra.vw.business.common.agendalist.bean.NIGetAgendaListResponseData;
import com.qualatra.vw.business.common.agendalist.bean.NIMmfAgenda;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 
 * 获取议程列表协议处理器
 */
public class NIGetAgendaListProtocolHandler extends NIJsonBaseProtocolHandler 
{
	/**
	 * Outer type codes compared against each reply entry's type; any other value makes parseBody
	 * drop that entry.
	 */
	public static final String AGENDA_TYPE_EVENT = "1";	//EVENT类型
	public static final String AGENDA_TYPE_MMF = "2";		//Meet me here类型
	
	/**
	 * Casts the request data to NIGetAgendaListRequestData, so a request carrying any other data
	 * type fails with ClassCastException rather than NIBusinessException.
	 */
	@Override
	public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException 
	{
		NIGetAgendaListRequestData requestData = (NIGetAgendaListRequestData) baseRequest.getData();
		try 
		{
			NIOpenUIPData output = new NIOpenUIPData();
			output.setString("userId", requestData.getUserId());
			// A page or size of -1 means not set and its key is left out of the body, so page 2
			// with size -1 produces only userId and page.
			if(requestData.getPage() != -1)
			{
				output.setInt("page", requestData.getPage());
			}
			if(requestData.getSize() != -1)
			{
				output.setInt("size", requestData.getSize());
			}
			return output.toString();
		} 
		catch (JSONException e) 
		{
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	/**
	 * When responseBody is null no data is attached, so the caller gets a response whose data was
	 * never set rather than an error.
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData responseBody) throws NIBusinessException 
	{
		NIGetAgendaListResponse baseResponse = new NIGetAgendaListResponse();
		try 
		{
			if (responseBody != null) 
			{
				NIGetAgendaListResponseData responseData = new NIGetAgendaListResponseData();
				List<NIAgendaInfo> agendaInfoList = new ArrayList<NIAgendaInfo>();
				// Entries are processed in server order, and the items that are kept stay in that
				// order.
				List<NIOpenUIPData> agendaInfoArray = responseBody.getList("agendaList");
				for (NIOpenUIPData agendaInfoData : agendaInfoArray) 
				{
					String type = agendaInfoData.getString("type");
					NIOpenUIPData agendaData = agendaInfoData.getObject("agendaData");
					
					NIAgendaInfo agendaInfo = null;
					// Example: entries typed "1", "3", "2" yield two items, an event agenda then a
					// meet-me-here agenda; the "3" entry is skipped.
					if(AGENDA_TYPE_EVENT.equals(type))
					{///type为1表示event, 此时agendaData应该为eventAgenda
						NIEventAgenda eventInfo = new NIEventAgenda();
						NINaviEvent event = new NINaviEvent();
						// The event object is read without a has check. joinUsers may be absent,
						// and then the join user list is left unset.
						event.fillOpenUIPData(agendaData.getObject("event"));
						eventInfo.setEvent(event);
						if(agendaData.has("joinUsers"))
						{
							List<NIOpenUIPData> joinUsersData = agendaData.getList("joinUsers");
							List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
							for(NIOpenUIPData joinUserData : joinUsersData)
							{
								NIJoinUser joinUserInfo = new NIJoinUser();
								// memberUserId and state are read unconditionally; the name and
								// handle time are read only when present.
								joinUserInfo.setMemberUserId(joinUserData.getString("memberUserId"));
								if(joinUserData.has("memberUserName"))
								{
									joinUserInfo.setMemberUserName(joinUserData.getBstr("memberUserName"));
								}
								joinUserInfo.setState(joinUserData.getString("state"));
								if(joinUserData.has("handleTime"))
								{
									joinUserInfo.setHandleTime(joinUserData.getTime("handleTime"));
								}
								joinUsers.add(joinUserInfo);
							}
							eventInfo.setJoinUsers(joinUsers);
						}
						// 将eventInfo赋给agendaInfo
						agendaInfo = eventInfo;
					}
					else if(AGENDA_TYPE_MMF.equals(type))
					{///type为2表示meet me here, 此时agendaData应该为mmfAgenda
						NIMmfAgenda mmfInfo = new NIMmfAgenda();
						// MMFId, type, requestUserId, receiveUserId and createTime are read
						// without has checks; every other meet-me-here field is optional.
						mmfInfo.setMmfId(agendaData.getString("MMFId"));
						// This is the inner type field of the meet-me-here data, kept separate
						// from the outer agenda type set later through setAgendaType.
						mmfInfo.setType(agendaData.getString("type"));
						mmfInfo.setRequestUserId(agendaData.getString("requestUserId"));
						if(agendaData.has("requestUserName"))
						{
							mmfInfo.setRequestUserName(agendaData.getBstr("requestUserName"));
						}
						mmfInfo.setReceiveUserId(agendaData.getString("receiveUserId"));
						if(agendaData.has("receiveUserName"))
						{
							mmfInfo.setReceiveUserName(agendaData.getBstr("receiveUserName"));
						}
						mmfInfo.setCreateTime(agendaData.getTime("createTime"));
						if(agendaData.has("lifeTime"))
						{
							mmfInfo.setLifeTime(agendaData.getLong("lifeTime"));
						}
						if(agendaData.has("responseState"))
						{
							mmfInfo.setResponseState(agendaData.getString("responseState"));
						}
						if(agendaData.has("poi"))
						{
							NINaviPoi poi = new NINaviPoi();
							poi.fillOpenUIPData(agendaData.getObject("poi"));
							mmfInfo.setPoi(poi);
						}
						if(agendaData.has("requestDesc"))
						{
							mmfInfo.setRequestDesc(agendaData.getBstr("requestDesc"));
						}
						if(agendaData.has("responseDesc"))
						{
							mmfInfo.setResponseDesc(agendaData.getBstr("responseDesc"));
						}
						// 将mmfInfo赋给agendaInfo
						agendaInfo = mmfInfo;
					}
					else
					{//type既不是EVENT, 也不是Meet me here, 则跳出此次循环
						continue;
					}
					// Shared fields come from the outer entry, not from agendaData, and are set
					// after the branch so both kinds get them. agendaInfo cannot be null here
					// because the unmatched case continues.
					if(agendaInfoData.has("id"))
					{
						agendaInfo.setId(agendaInfoData.getString("id"));
					}
					agendaInfo.setAgendaType(type);
					if(agendaInfoData.has("time"))
					{
						Date agendaTime = agendaInfoData.getTime("time");
						agendaInfo.setAgendaTime(agendaTime);
					}
					
					agendaInfoList.add(agendaInfo);
				}
				responseData.setAgendaList(agendaInfoList);
				// total keeps its default when the reply omits it, so it need not match the list
				// size.
				if(responseBody.has("total"))
				{
					responseData.setTotal(responseBody.getInt("total"));
				}
				baseResponse.setData(responseData);
			}
		} 
		catch (JSONException e) 
		{
			// Any JSON failure while parsing discards the partly built list and reports a server
			// response error.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
		return baseResponse;
	}

}
