package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

/**
 * 名称：设置速度通知方式报文类
 */

public class NISaveOrUpdateActiveSpeedAlertMethodResponseData extends NIFalBaseResponseData {

}
