/*
 * Builds the agenda-list request body and turns the server's reply into a typed list of agenda
 * entries. build copies the user ID and the optional paging values from NIGetAgendaListRequestData
 * into an NIOpenUIPData and returns its string form. parseBody walks the "agendaList" array and
 * picks event or MMF parsing by each entry's "type". It then fills the id, type and time fields
 * shared by both kinds on the chosen NIAgendaInfo and collects the entries, plus an optional
 * total. A JSONException is logged in both methods and rethrown as an NIBusinessException: an
 * input-parameter error in build, a server-response error in parseBody.
 */
package com.qualatra.vw.net.business.common.agendalist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.common.agendalist.bean.NIAgendaInfo;
import com.qualatra.vw.net.business.common.agendalist.bean.NIEventAgenda;
import com.qualatra.vw.net.business.common.agendalist.bean.NIGetAgendaListRequestData;
import com.qualatra.vw.net.business.common.agendalist.bean.NIGetAgendaListResponse;
import com.qualatra.vw.net.business.common.agendalist.bean.NIGetAgendaListResponseData;
import com.qualatra.vw.net.business.common.agendalist.bean.NIMmfAgenda;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Description: 议程列表ProtocolHandler类。
 */
public class NIGetAgendaListProtocolHandler extends NIJsonBaseProtocolHandler
{
    /** 日志记录对象 */
    private final static String TAG = NIGetAgendaListProtocolHandler.class.getSimpleName();

    /**
     * Value of an entry's "type" that selects event parsing; parseBody also stores it as the
     * entry's agenda type, so callers can compare against it.
     */
    public final static String AGENDA_TYPE_EVENT = "1";
    /**
     * Value of an entry's "type" that selects MMF parsing, stored on the entry the same way as the
     * event constant.
     */
    public final static String AGENDA_TYPE_MMF = "2";

    /**
     * The request data is cast before the try block, so a request carrying another data class
     * fails with ClassCastException rather than an NIBusinessException.
     */
    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest) throws NIBusinessException
    {
        NIGetAgendaListRequestData requestData = (NIGetAgendaListRequestData) jsonBaseRequest.getData();

        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            // 用户ID
            openUIPData.setString("userId", requestData.getUserId());

            // 分页位置
            if (requestData.getPage() != -1)
            {
                openUIPData.setInt("", requestData.getPage());
            }

            // 一页请求数据：size
            if (requestData.getSize() != -1)
            {
                // Size is written only when it is not -1, so -1 is the marker for leaving the
                // field out of the body.
                openUIPData.setInt("size", requestData.getSize());
            }

            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            // 日志记录
            NILog.e(TAG, e.getMessage(), e);

            // The localized parameter-error text becomes the user-facing message, and the JSON
            // message is kept as the detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    /**
     * When openUIPData is null, the method still returns a non-null response, but its data is
     * never set.
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        // 返回值对象
        NIGetAgendaListResponse getAgendaListResponse = new NIGetAgendaListResponse();

        if (openUIPData != null)
        {
            try
            {
                // 议程列表模块Data
                NIGetAgendaListResponseData getAgendaListResponseData = new NIGetAgendaListResponseData();

                // 议程数据List
                List<NIAgendaInfo> agendaInfoList = new ArrayList<NIAgendaInfo>();

                // 议程数据List
                List<NIOpenUIPData> openUIPDatas = openUIPData.getList("agendaList");

                // 议程数据对象
                NIAgendaInfo agendaInfo = null;

                // Entries are processed in server order, and only event and MMF entries reach the
                // result list.
                for (NIOpenUIPData info : openUIPDatas)
                {
                    String type = info.getString("type");

                    // 议程数据
                    NIOpenUIPData agendaData = info.getObject("agendaData");

                    // Calling equals on the constant means a null type simply falls through to the
                    // skip branch instead of throwing.
                    if (NIGetAgendaListProtocolHandler.AGENDA_TYPE_EVENT.equals(type))
                    {
                        // 议程数据对象
                        NIEventAgenda eventAgenda = new NIEventAgenda();

                        // 事件信息
                        NINaviEvent naviEvent = new NINaviEvent();

                        // The nested "event" object is handed whole to NINaviEvent, which fills
                        // itself from it.
                        naviEvent.fillOpenUIPData(agendaData.getObject("event"));

                        eventAgenda.setEvent(naviEvent);

                        // "joinUsers" is optional; when it is absent, setJoinUsers is never called
                        // and the event agenda keeps its default value.
                        if (agendaData.has("joinUsers"))
                        {
                            List<NIJoinUser> joinUserList = new ArrayList<NIJoinUser>();

                            // 参与人信息
                            List<NIOpenUIPData> dataList = agendaData.getList("joinUsers");

                            for (NIOpenUIPData userData : dataList)
                            {
                                // 参与人数据
                                NIJoinUser joinUser = new NIJoinUser();

                                // memberUserId and state are read unconditionally, while the user
                                // name and handle time below are guarded by has() checks.
                                joinUser.setMemberUserId(userData.getString("memberUserId"));

                                if (userData.has("memberUserName"))
                                {
                                    joinUser.setMemberUserName(userData.getBstr("memberUserName"));
                                }

                                joinUser.setState(userData.getString("state"));

                                if (userData.has("handleTime"))
                                {
                                    joinUser.setHandleTime(userData.getTime("handleTime"));
                                }

                                // 参与人信息添加到list
                                joinUserList.add(joinUser);
                            }

                            eventAgenda.setJoinUsers(joinUserList);
                        }

                        // Assigning to the shared variable lets the common id, type and time
                        // handling after the branches serve both kinds.
                        agendaInfo = eventAgenda;
                    }
                    else if (NIGetAgendaListProtocolHandler.AGENDA_TYPE_MMF.equals(type))
                    {
                        // 议程数据对象
                        NIMmfAgenda mmfAgenda = new NIMmfAgenda();

                        // MMF ID
                        mmfAgenda.setMmfId(agendaData.getString("MMFId"));

                        // 数据类型
                        mmfAgenda.setType(agendaData.getString("type"));

                        // 请求者用户Id
                        mmfAgenda.setRequestUserId(agendaData.getString("requestUserId"));

                        // MMFId, type, requestUserId, receiveUserId and createTime are read
                        // unconditionally; each has() check here guards one of the optional
                        // fields. The nested "type" is separate from the entry-level "type" that
                        // chose this branch.
                        if (agendaData.has("requestUserName"))
                        {
                            // 请求者用户名
                            mmfAgenda.setRequestUserName(agendaData.getBstr("requestUserName"));

                        }

                        // 接收者用户Id
                        mmfAgenda.setReceiveUserId(agendaData.getString("receiveUserId"));

                        if (agendaData.has("receiveUserName"))
                        {
                            // 接收者用户名
                            mmfAgenda.setReceiveUserName(agendaData.getBstr("receiveUserName"));
                        }

                        // 创建时间
                        mmfAgenda.setCreateTime(agendaData.getTime("createTime"));

                        if (agendaData.has("lifeTime"))
                        {
                            // 有效期
                            mmfAgenda.setLifeTime(agendaData.getLong("lifeTime"));

                        }

                        if (agendaData.has("responseState"))
                        {
                            // 处理结果
                            mmfAgenda.setResponseState(agendaData.getString("responseState"));

                        }

                        // The nested "poi" object is handed to NINaviPoi to fill itself, as with
                        // the event object above.
                        if (agendaData.has("poi"))
                        {
                            NINaviPoi naviPoi = new NINaviPoi();

                            naviPoi.fillOpenUIPData(agendaData.getObject("poi"));

                            mmfAgenda.setPoi(naviPoi);
                        }

                        if (agendaData.has("requestDesc"))
                        {
                            // 请求描述
                            mmfAgenda.setRequestDesc(agendaData.getBstr("requestDesc"));
                        }

                        if (agendaData.has("responseDesc"))
                        {
                            // 请求响应备注
                            mmfAgenda.setResponseDesc(agendaData.getBstr("responseDesc"));
                        }

                        agendaInfo = mmfAgenda;

                    }
                    else
                    {
                        // Skipping here matters for correctness: on a first entry of unknown type,
                        // agendaInfo would still be null, and the shared field setters below would
                        // throw.
                        continue;
                    }

                    // The entry-level id and time are both optional, so either one can stay unset
                    // on the result.
                    if (info.has("id"))
                    {
                        // id
                        agendaInfo.setId(info.getString("id"));
                    }

                    // 议程类型
                    agendaInfo.setAgendaType(type);

                    if (info.has("time"))
                    {
                        // 时间
                        Date agendaTime = info.getTime("time");
                        
                        agendaInfo.setAgendaTime(agendaTime);
                    }

                    // 议程数据添加到list
                    agendaInfoList.add(agendaInfo);
                }

                // The list is set even when it is empty, so callers get an empty list rather than
                // none.
                getAgendaListResponseData.setAgendaList(agendaInfoList);

                // total is optional; without it, the response data keeps its default total.
                if (openUIPData.has("total"))
                {
                    getAgendaListResponseData.setTotal(openUIPData.getInt("total"));
                }

                getAgendaListResponse.setData(getAgendaListResponseData);
            }
            catch (JSONException e)
            {
                // 日志记录
                NILog.e(TAG, e.getMessage(), e);
                // Errors while reading the reply map to RETURN_PROTOCOL_ERROR, unlike build's
                // INPUT_PARAM_ERROR.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return getAgendaListResponse;
    }
}
