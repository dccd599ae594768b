package com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIGetHonkFlashStatusWithOpenConnectionResponseData extends NIFalBaseResponseData {
}
