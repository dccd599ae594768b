/*
 * Declares storage and lookup of charging data keyed by brand code. The DBChargingData methods
 * save, update, clear and read stored records, with save, update and clear reporting success as a
 * boolean. The other getters return response objects for minimum battery charging, charging jobs,
 * job status, maximum current and charging details for the same brand code. Job status data and
 * last-update times can be written back per brand code, and init is part of the contract.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;

public interface IChargingDAO {
    public boolean saveDBChargingInfo(DBChargingData dbChargingData);

    public boolean updateDBChargingInfo(DBChargingData dbChargingData);

    public boolean clearDBChargingList(String brandCode);

    public DBChargingData getDBChargingData(String brandCode);

    public DBChargingData getDBChargingDetailData(String brandCode);

    public ChargingResponseData getChargingResponseData(String brandCode);

    public NIGetMinBatteryChargingResponse getMinBatteryChargingResponse(String brandCode);

    public InvokeBatteryChargingJobResponse getInvokeBatteryChargingJobResponse(String brandCode);

    public GetJobStatusResponse getJobStatusResponse(String brandCode);

    public NIGetMaxCurrentResponse getMaxCurrentResponse(String brandCode);

    public NIGetBatteryChargingDetailsResponse getBatteryChargingDetailsResponse(String brandCode);

    public void setJobStatusData(String brandCode, GetJobStatusResponseData getJobStatusResponseData);

    /**
     * Offers two time reads, this one set through setLastUpdateTime and a minimum variant below.
     * The interface fixes no relation between them.
     */
    public long getLastUpdateTime(String brandCode);

    public void setLastUpdateTime(String brandCode, long lastUpdateTime);

    public long getMinLastUpdateTimeMillis(String brandCode);

    public void init();
}
