/*
 * Implements the timer DAO for demo mode. The read methods walk the timer and profile lists of
 * EVDemoDataFactory's remote departure time data, match entries by id and wrap the results of
 * clone() in SQLite base data objects, while insert, update and delete do nothing and report true.
 * The three network calls build requests flagged as demo and give them a listener that fabricates
 * the reply after sleeping DELAY_TIME_MILLS. The configure call's listener is also where a changed
 * timer is written into the factory's timer list, so that change takes effect only once that reply
 * is produced.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerRequest;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerRequestData;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerResponse;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequest;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponse;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIRDTProfilesReport;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusRequest;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusRequestData;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DemoTimerDAOImpl implements ITimerDAO {
	private static final String TAG = DemoTimerDAOImpl.class.getSimpleName();
	/**
	 * Delay of 3000 ms that waitFewSeconds waits before each demo reply is built.
	 */
	private static final long DELAY_TIME_MILLS = 3000L;

	public DemoTimerDAOImpl() {
	}

	/**
	 * Accepts the lists without storing them; in this class the demo timers change only inside
	 * configureRemoteDepartureTimer's reply.
	 */
	public boolean insertDepartureTimerAndProfile(String userId, String accountId, List<NIDepartureTimer> departureTimerList, List<NIDepartureProfile> departureProfileList) {
		return true;
	}

	/**
	 * Scans the whole list without stopping, so if several timers share timerId the last one wins;
	 * returns null when none match.
	 */
	public DepartureTimerSQLiteBaseData getSingleDepartureTimer(String userId, String accountId, int timerId) {
		DepartureTimerSQLiteBaseData data = null;
		List<NIDepartureTimer> demoDepartureTimerList = EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureTimerList();
		Iterator<NIDepartureTimer> iterator = demoDepartureTimerList.iterator();

		while(iterator.hasNext()) {
			NIDepartureTimer dt = iterator.next();
			if(dt.getTimerID() == timerId) {
				data = new DepartureTimerSQLiteBaseData();
				// Wraps the result of clone() rather than the stored timer object itself.
				data.setDepartureTimer((NIDepartureTimer)dt.clone());
			}
		}

		return data;
	}

	/**
	 * Unlike the other readers, guards against a null factory, response data or report. It returns
	 * an empty list instead of null in those cases and when there are no timers.
	 */
	public List<ITimerDAO.DepartureSQLiteBaseData> getDepartureTimerAndProfileList(String userId, String accountId) {
		List<ITimerDAO.DepartureSQLiteBaseData> resultList = new ArrayList<>();
		List<NIDepartureTimer> demoDepartureTimerList = null;
		EVDemoDataFactory demoDataFactory = EVDemoDataFactory.getInstance();
		if(demoDataFactory != null) {
			NIGetRemoteDepartureTimeResponseData timerResponseData = demoDataFactory.getRemoteDepartureTimeResponseData();
			if(timerResponseData != null && timerResponseData.getRdtProfilesReport() != null) {
				demoDepartureTimerList = timerResponseData.getRdtProfilesReport().getDepartureTimerList();
			}
		}

		if(demoDepartureTimerList != null && !demoDepartureTimerList.isEmpty()) {
			Iterator<NIDepartureTimer> iterator = demoDepartureTimerList.iterator();

			while(iterator.hasNext()) {
				NIDepartureTimer dt = iterator.next();
				ITimerDAO.DepartureSQLiteBaseData departureSQLiteBaseData = new ITimerDAO.DepartureSQLiteBaseData();
				DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData = new DepartureTimerSQLiteBaseData();
				departureTimerSQLiteBaseData.setDepartureTimer((NIDepartureTimer)dt.clone());
				// Pairs each timer with the profile whose id matches its profile id; the profile
				// part is null when no profile matches.
				DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData = this.getSingleDepartureProfile(userId, accountId, dt.getProfileID());
				departureSQLiteBaseData.setDepartureTimerBaseData(departureTimerSQLiteBaseData);
				departureSQLiteBaseData.setDepartureProfileBaseData(departureProfileSQLiteBaseData);
				resultList.add(departureSQLiteBaseData);
			}
		}

		return resultList;
	}

	/**
	 * Like getSingleDepartureTimer, keeps scanning after a match, so the last profile with that id
	 * is returned, or null if there is none.
	 */
	public DepartureProfileSQLiteBaseData getSingleDepartureProfile(String userId, String accountId, int profileId) {
		DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData = null;
		List<NIDepartureProfile> demoDepartureProfileList = EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureProfileList();
		Iterator<NIDepartureProfile> iterator = demoDepartureProfileList.iterator();

		while(iterator.hasNext()) {
			NIDepartureProfile dp = iterator.next();
			if(dp.getProfileID().intValue() == profileId) {
				departureProfileSQLiteBaseData = new DepartureProfileSQLiteBaseData();
				departureProfileSQLiteBaseData.setDepartureProfile((NIDepartureProfile)dp.clone());
			}
		}

		return departureProfileSQLiteBaseData;
	}

	/**
	 * Returns one wrapper per demo profile, each holding a clone, in list order; an empty profile
	 * list gives an empty result.
	 */
	public List<DepartureProfileSQLiteBaseData> getAllDepartureProfile(String userId, String accountId) {
		List<DepartureProfileSQLiteBaseData> departureProfileSQLiteBaseDataList = new ArrayList<>();
		Iterator<NIDepartureProfile> iterator = EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureProfileList().iterator();

		while(iterator.hasNext()) {
			NIDepartureProfile dp = iterator.next();
			DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData = new DepartureProfileSQLiteBaseData();
			departureProfileSQLiteBaseData.setDepartureProfile((NIDepartureProfile)dp.clone());
			departureProfileSQLiteBaseDataList.add(departureProfileSQLiteBaseData);
		}

		return departureProfileSQLiteBaseDataList;
	}

	/**
	 * Reports true without writing; stored demo timers change through
	 * configureRemoteDepartureTimer instead.
	 */
	public boolean updateSingleDepartureTimer(DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData) {
		return true;
	}

	public boolean deleteDepartureTimerAndProfile(String userId, String accountId) {
		return true;
	}

	/**
	 * Fills the request from the current account, using empty strings when there is no account or
	 * no account info. It then marks the request as demo and passes it with the caller's listener
	 * to NIVWTspService.
	 */
	public void getRemoteDepartureTime(final NetBaseListener listener) {
		NIGetRemoteDepartureTimeRequest requestDemo = new NIGetRemoteDepartureTimeRequest();
		NIGetRemoteDepartureTimeRequestData dataDemo = new NIGetRemoteDepartureTimeRequestData();
		NIAccount account = AppUserManager.getInstance().getCurrAccount();
		String accountId = "";
		String tcuId = "";
		String vin = "";
		if(account != null && account.getAccountInfo() != null) {
			accountId = account.getAccountInfo().getAccountId();
			tcuId = account.getAccountInfo().getTcuid();
			vin = account.getAccountInfo().getVin();
		}

		dataDemo.setRdtAccountId(accountId);
		dataDemo.setRdtTcuId(tcuId);
		dataDemo.setRdtVin(vin);
		dataDemo.setRdtUserId(ModApp.getAppUserName());
		requestDemo.setData(dataDemo);
		requestDemo.setDemoMode(true);
		requestDemo.setDemoResponseListener(new NIDemoResponseListener() {
			public NIBaseResponse getResponse() {
				// Produces the reply only after the delay; an interrupted sleep yields null
				// instead of a response.
				return !DemoTimerDAOImpl.this.waitFewSeconds()? null:DemoTimerDAOImpl.this.getDemoGetRemoteDepartureTimeResponse();
			}
		});
		NIVWTspService.getInstance().getRemoteDepartureTime(requestDemo, listener);
	}

	public void configureRemoteDepartureTimer(final NIDepartureTimer departureTimer, NetBaseListener listener) {
		NIConfigureRemoteDepartureTimerRequest requestDemo = new NIConfigureRemoteDepartureTimerRequest();
		NIConfigureRemoteDepartureTimerRequestData dataDemo = new NIConfigureRemoteDepartureTimerRequestData();
		NIAccount account = AppUserManager.getInstance().getCurrAccount();
		String accountId = "";
		String tcuId = "";
		String vin = "";
		if(account != null && account.getAccountInfo() != null) {
			accountId = account.getAccountInfo().getAccountId();
			tcuId = account.getAccountInfo().getTcuid();
			vin = account.getAccountInfo().getVin();
		}

		dataDemo.setCdtAccountId(accountId);
		dataDemo.setCdtTcuId(tcuId);
		dataDemo.setCdtVin(vin);
		dataDemo.setCdtUserId(ModApp.getAppUserName());
		// Every demo configure request carries the UPDATE_TIMER operation.
		dataDemo.setOperation("UPDATE_TIMER");
		dataDemo.setDepartureTimer(departureTimer);
		requestDemo.setData(dataDemo);
		requestDemo.setDemoMode(true);
		requestDemo.setDemoResponseListener(new NIDemoResponseListener() {
			public NIBaseResponse getResponse() {
				if(!DemoTimerDAOImpl.this.waitFewSeconds()) {
					return null;
				} else {
					// Runs when the reply is requested, after the delay, so the demo list changes
					// then and not when configureRemoteDepartureTimer returns.
					List<NIDepartureTimer> demoDepartureTimerList = EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureTimerList();
					int size = demoDepartureTimerList.size();

					// Replace the stored demo timer that has the same id with a copy of the new one
					for(int i = 0; i < size; ++i) {
						NIDepartureTimer dt = demoDepartureTimerList.get(i);
						// A null departureTimer, or one whose id matches no stored timer, leaves
						// the list unchanged but still gets the same reply below.
						if(departureTimer != null && dt.getTimerID() == departureTimer.getTimerID()) {
							demoDepartureTimerList.set(i, (NIDepartureTimer)departureTimer.clone());
							break;
						}
					}

					return DemoTimerDAOImpl.this.getDemoConfigureRemoteDepartureTimerResponse();
				}
			}
		});
		NIVWTspService.getInstance().configureRemoteDepartureTimer(requestDemo, listener);
	}

	/**
	 * Uses the ids passed in rather than the current account, and the demo reply carries the
	 * factory's job status data.
	 */
	public void getJobStatus(String accountId, String tcuid, String vin, String eventTransId, String requestType, NetBaseListener listener) {
		NIGetTimerJobStatusRequest requestDemo = new NIGetTimerJobStatusRequest();
		NIGetTimerJobStatusRequestData dataDemo = new NIGetTimerJobStatusRequestData();
		dataDemo.setJobStatusAccountId(accountId);
		dataDemo.setJobStatusTcuId(tcuid);
		dataDemo.setJobStatusVin(vin);
		dataDemo.setEventTransId(eventTransId);
		dataDemo.setJobStatusRequestType(requestType);
		requestDemo.setData(dataDemo);
		requestDemo.setDemoMode(true);
		requestDemo.setDemoResponseListener(new NIDemoResponseListener() {
			public NIBaseResponse getResponse() {
				return !DemoTimerDAOImpl.this.waitFewSeconds()?null:DemoTimerDAOImpl.this.getDemoGetTimerJobStatusRequest();
			}
		});
		NIVWTspService.getInstance().getTimerJobStatus(requestDemo, listener);
	}

	/**
	 * Blocks the calling thread for DELAY_TIME_MILLS. If the sleep is interrupted it logs and
	 * returns false, which makes each demo listener answer null.
	 */
	private boolean waitFewSeconds() {
		try {
			Thread.sleep(DELAY_TIME_MILLS);
			return true;
		} catch (InterruptedException e) {
			OldLogUtils.eInfo(TAG, e);
			return false;
		}
	}

	/**
	 * Builds a new report whose timer and profile lists hold clones of the factory's entries, plus
	 * the factory's last update timestamp. As a result, the reply includes any timer replaced by
	 * an earlier configure reply.
	 */
	private NIGetRemoteDepartureTimeResponse getDemoGetRemoteDepartureTimeResponse() {
		NIGetRemoteDepartureTimeResponse response = new NIGetRemoteDepartureTimeResponse();
		NIGetRemoteDepartureTimeResponseData data = new NIGetRemoteDepartureTimeResponseData();
		NIRDTProfilesReport rdtProfilesReport = new NIRDTProfilesReport();
		List<NIDepartureTimer> tempDepartureTimerList = new ArrayList<>();
		Iterator<NIDepartureTimer> timerIterator = EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureTimerList().iterator();

		while(timerIterator.hasNext()) {
			NIDepartureTimer dt = timerIterator.next();
			tempDepartureTimerList.add((NIDepartureTimer)dt.clone());
		}

		rdtProfilesReport.setDepartureTimerList(tempDepartureTimerList);
		List<NIDepartureProfile> tempDepartureProfileList = new ArrayList<>();
		Iterator<NIDepartureProfile> profileIterator = EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureProfileList().iterator();

		while(profileIterator.hasNext()) {
			NIDepartureProfile dp = profileIterator.next();
			tempDepartureProfileList.add((NIDepartureProfile)dp.clone());
		}

		rdtProfilesReport.setDepartureProfileList(tempDepartureProfileList);
		data.setRdtProfilesReport(rdtProfilesReport);
		data.setLastupdateTimeStamp(EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData().getLastupdateTimeStamp());
		response.setData(data);
		response.setResponseCode("2000");
		return response;
	}

	private NIConfigureRemoteDepartureTimerResponse getDemoConfigureRemoteDepartureTimerResponse() {
		NIConfigureRemoteDepartureTimerResponse response = new NIConfigureRemoteDepartureTimerResponse();
		NIConfigureRemoteDepartureTimerResponseData data = new NIConfigureRemoteDepartureTimerResponseData();
		response.setData(data);
		// Carries empty response data and the fixed code "2000" that all three demo replies use.
		response.setResponseCode("2000");
		return response;
	}

	private NIGetTimerJobStatusResponse getDemoGetTimerJobStatusRequest() {
		NIGetTimerJobStatusResponse response = new NIGetTimerJobStatusResponse();
		// Passes the factory's job status data object as is, without the cloning used for the
		// departure time reply.
		response.setData(EVDemoDataFactory.getInstance().getGetTimerJobStatusResponseData());
		response.setResponseCode("2000");
		return response;
	}
}
