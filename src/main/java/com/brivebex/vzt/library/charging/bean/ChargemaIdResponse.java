/*
 * Plain response holder: string respCode and respMsg, plus data pairing station status info with a
 * single StationInfoBean.
 */
package com.brivebex.vzt.library.charging.bean;

import com.brivebex.vzt.library.scanQr.bean.FindByMaidInfo;

public class ChargemaIdResponse {

    public ChargemaIdBean data;
    public String respCode;
    public String respMsg;

    public class ChargemaIdBean {

        public FindByMaidInfo.StationStatusInfoBean stationStatusInfo;
        public StationInfoBean stationInfos;

    }
}
