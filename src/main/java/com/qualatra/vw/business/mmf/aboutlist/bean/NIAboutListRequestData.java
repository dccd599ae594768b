package com.qualatra.vw.business.mmf.aboutlist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

import java.util.Date;

/**
 * MMH/MMF 与我相关列表请求数据bean
 *
 */
public class NIAboutListRequestData extends NIPageJsonBaseRequestData {

    /**
     * 获取MMH
     */
    public static final String TYPE_MMH = "0";
    /**
     * 获取MMF
     */
    public static final String TYPE_MMF = "1";

    /**
     * POI名称升序
     */
    public static final String SORT_TYPE_POI_NAME_ASC = "1";
    /**
     * POI名称降序
     */
    public static final String SORT_TYPE_POI_NAME_DESC = "2";
    /**
     * POI地址升序
     */
    public static final String SORT_TYPE_POI_ADDRESS_ASC = "3";
    /**
     * POI地址降序
     */
    public static final String SORT_TYPE_POI_ADDRESS_DESC = "4";
    /**
     * POI分类升序
     */
    public static final String SORT_TYPE_POI_CATEGORY_ASC = "5";
    /**
     * POI分类降序
     */
    public static final String SORT_TYPE_POI_CATEGORY_DESC = "6";
    /**
     * 请求人姓名升序
     */
    public static final String SORT_TYPE_REQUEST_USER_ASC = "7";
    /**
     * 请求人姓名降序
     */
    public static final String SORT_TYPE_REQUEST_USER_DESC = "8";
    /**
     * 发送时间升序
     */
    public static final String SORT_TYPE_REQUEST_TIME_ASC = "9";
    /**
     * 发送时间降序
     */
    public static final String SORT_TYPE_REQUEST_TIME_DESC = "10";
    /**
     * 响应时间升序
     */
    public static final String SORT_TYPE_RESPONSE_TIME_ASC = "11";
    /**
     * 响应时间降序
     */
    public static final String SORT_TYPE_RESPONSE_TIME_DESC = "12";
    /**
     * 预计见面时间升序
     */
    public static final String SORT_TYPE_MEETUP_TIME_ASC = "13";
    /**
     * 预计见面时间降序
     */
    public static final String SORT_TYPE_MEETUP_TIME_DESC = "14";

    /**
     * 未过期
     */
    public static final String FLAG_NOT_EXPIRE = "1";
    /**
     * 过期
     */
    public static final String FLAG_EXPIRE = "2";

    /**
     * 未处理
     */
    public static final String RESPONSE_STATE_UNHANDLED = "0";
    /**
     * 接受
     */
    public static final String RESPONSE_STATE_ACCCEPT = "1";
    /**
     * 拒绝
     */
    public static final String RESPONSE_STATE_REJECT = "2";
    /**
     * 忽略
     */
    public static final String RESPONSE_STATE_INGORE = "3";

    /**
     * type and responseState take the string codes above and are sent as they are (e.g. TYPE_MMF
     * "1"). The protocol handler leaves either one out of the request only when it is null, so an
     * empty string is still sent.
     */
    private String type;
    private String responseState;
    /**
     * userId is always written into the request, even when null, so callers need to set it.
     */
    private String userId;
    /**
     * Holds FLAG_NOT_EXPIRE or FLAG_EXPIRE. It is left out when null or empty. Sort codes go in
     * the inherited sortType and come in pairs per field: odd for ascending, even for descending.
     * For example, 9/10 sort by send time.
     */
    private String expire;
    /**
     * Only sent when non-null, through setTime on the request node.
     */
    private Date lastRequestTime;

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取响应状态 0-未处理 1-接受 2-拒绝 3-忽略
     *
     * @return 响应状态
     */
    public String getResponseState() {
        return responseState;
    }

    /**
     * 设置响应状态
     *
     * @param responseState 0-未处理 1-接受 2-拒绝 3-忽略
     */
    public void setResponseState(String responseState) {
        this.responseState = responseState;
    }

    /**
     * 获取类型 0-MMH 1-MMF
     *
     * @return MMH/MMF
     */
    public String getType() {
        return type;
    }

    /**
     * 设置类型
     *
     * @param type 0-MMH 1-MMF
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取过期标识
     *
     * @return 过期标识
     */
    public String getExpire() {
        return expire;
    }

    /**
     * 设置过期标识
     *
     * @param expire 过期标识。 1-未过期 2-过期
     */
    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * 获取最后一次请求的时间
     *
     * @return 最后一次请求的时间
     */
    public Date getLastRequestTime() {
        return lastRequestTime;
    }

    /**
     * 设置最后一次请求的时间
     *
     * @param lastRequestTime 最后一次请求的时间
     */
    public void setLastRequestTime(Date lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
