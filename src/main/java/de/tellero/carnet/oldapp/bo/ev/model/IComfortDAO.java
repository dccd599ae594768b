/*
 * Declares storage and lookup of comfort and climatisation data keyed by brand code. Two stored
 * record kinds, DBComfortSettingData and DBComfortDetailData, each get save, update and clear
 * methods returning a boolean, plus a getter. Settings also have an existence check. Further
 * getters return response objects for pre-trip climatisation settings, climatisation details,
 * configuring climatisation, comfort job status and unified vehicle status, and last-update times
 * are read and written per brand code.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponse;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponse;

public interface IComfortDAO {
    public boolean saveDBComfortSettingInfo(DBComfortSettingData dbComfortSettingData);

    public boolean updateDBComfortSettingInfo(DBComfortSettingData dbComfortSettingData);

    public boolean clearDBComfortSettingList(String brandCode);

    /**
     * Gives a boolean presence check, so callers need not fetch getDBComfortSettingData and test
     * it for null.
     */
    public boolean isExistComfortSettingData(String brandCode);

    public boolean saveDBComfortDetailInfo(DBComfortDetailData dbComfortDetailData);

    public boolean updateDBComfortDetailInfo(DBComfortDetailData dbComfortDetailData);

    public boolean clearDBComfortDetailList(String brandCode);

    public NIGetPreTripClimztsettingResponse getPreTripClimztsettingResponse(String brandCode);

    public DBComfortSettingData getDBComfortSettingData(String brandCode);

    public NIGetClimatisationDetailsResponse getClimatisationDetailsResponse(String brandCode);

    public DBComfortDetailData getDBComfortDetailData(String brandCode);

    public NIConfigurePreTripClimatisationResponse getConfigurePreTripClimatisationResponse(String brandCode);

    public GetComfortJobStatusResponse getComfortJobStatusResponse(String brandCode);

    /**
     * Unified vehicle status is exposed both as a response object and, below, as
     * UnifiedVehicleStatusResponseData, so implementations must supply both forms.
     */
    public NIGetUnifiedVehicleStatusDataResponse getUnifiedVehicleStatusDataResponse(String brandCode);

    public NIGetClimatisationDetailsResponseData getClimatisationDetailsData(String brandCode);

    public ComfortResponseData getComfortResponseData(String brandCode);

    public UnifiedVehicleStatusResponseData getUnifiedVehicleStatusDataResponseData(String brandCode);

    public long getLastUpdateTime(String brandCode);

    public void setLastUpdateTime(String brandCode, long lastUpdateTime);

    public long getMinLastUpdateTimeMillis(String brandCode);
}
