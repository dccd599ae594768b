/*
 * Declares the charging operations: requests whose results go to a Handler (charging details,
 * status, departure time, minimum battery charge, maximum current, job status and starting a
 * charging job), request builders, reads and writes of stored charging data by VIN, and a
 * last-update time read and written with a Context.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import android.content.Context;
import android.os.Handler;

import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequest;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequestData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentRequest;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentRequestData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;

import de.tellero.carnet.oldapp.bo.ev.model.ChargingResponseData;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;

public interface IChargingManager
{
	  void requestBatteryChargingDetail(Handler handler,NIGetBatteryChargingDetailsRequestData requestData);
	 void requestChargingStatus(final Handler handler);
	 /**
	  * Takes an ITimerManager beside the handler and request data, the same parameters as
	  * IComfortManager.getRemoteDepartureTime.
	  */
	 void getRemoteDepartureTime(ITimerManager timerManager, final Handler handler,
	      NIGetRemoteDepartureTimeRequestData requestData);
	 void getMinBatteryCharging(final Handler handler,
	      NIGetMinBatteryChargingRequestData requestData);
	 void getMaxCurrent(final Handler handler,
	      NIGetMaxCurrentRequestData requestData);
	 NIGetMaxCurrentRequest getMaxCurrentRequest();
	 void setLastUpdateTime(Context context,String time);
	 String getLastUpdateTime(Context context,String vin);
	 /**
	  * Decides from a departure-time response whether the min or max layout is shown.
	  */
	 boolean isShowMinOrMaxLayout(NIGetRemoteDepartureTimeResponseData remoteDepartureTimeResponseData);
     
     String getMinBatteryChargingPct(String vin, String accountId);
	   /**
	    * Returns a departure-time response for a VIN from a string of timer data.
	    */
	   NIGetRemoteDepartureTimeResponseData getDepartureTimerResponseData(String departureTimerData, String vin);
	   String getMainChargingText(Context context,int chargingStatus);
	   void loadLocalChargingDetails();
	   /**
	    * The save and update calls both take a DBChargingData and return a boolean result.
	    */
	   boolean saveDBChargingInfo(DBChargingData localChargingData);
	   boolean updateDBChargingInfo(DBChargingData chargingData);
	   boolean existChargingDetailData(String vin);
	   NIGetBatteryChargingDetailsRequest   getBatteryChargingDetailRequest();
	   /**
	    * getJobStatus and setJobStatusData both take a message id, beside the request data and the
	    * response data respectively.
	    */
	   void getJobStatus(Handler handler,
	      GetJobStatusRequestData getJobStatusRequestData,final String massageId);
        void setJobStatusData(String massageId,GetJobStatusResponseData jobStatusResponseData );
        void updateChargingDetailsData(GetJobStatusResponseData jobStatusResponseData);
        /**
         * Gives an int charging status from stored charging data; getMainChargingText takes such
         * an int together with a Context.
         */
        int getChargingStatus( DBChargingData localChargingData);
        DBChargingData getDBChargingData( String vin);
        void refreshChargingDetails();
        
        
        /**
         * Clears the stored charging list for one VIN and returns a boolean.
         */
        boolean clearDBChargingList(String vin);
	    
	   
	    
	    void invokeBatteryChargingJob(final Handler handler, InvokeBatteryChargingJobRequestData invokeRequestData);
		/**
		 * Saves cruisingRange and soc as strings for a VIN; getChargingResponseData reads a
		 * ChargingResponseData for a VIN.
		 */
		void saveChargingCruiseRangeAndSoc(String vin,String cruisingRange,String soc);
		ChargingResponseData getChargingResponseData(String vin);
		
}
