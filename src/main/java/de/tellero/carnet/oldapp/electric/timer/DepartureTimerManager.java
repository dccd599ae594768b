/*
 * Keeps the current vehicle's departure timers and location profiles in memory and sends the
 * user's changes to the backend. loadDepartureTimers builds a DepartureTimers object, from the
 * demo vehicle or from the local SQLite DAOs. The save, remove and basic-settings methods then
 * start asynchronous requests whose results come back as Message codes on mHandler. The handler
 * clears the synchronizing flag, republishes departureTimers to dataSyncManager and posts EventBus
 * events. A basic-settings change runs a battery charging job and polls its status every five
 * seconds until it settles or three minutes pass. init must run before the injected services are
 * used, and departureTimers must be loaded before any save or remove touches it.
 */
package de.tellero.carnet.oldapp.electric.timer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponseData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NINightTariff;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIOperation;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.EVProfileDetailManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.EVTimerDaoFactory;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.bo.ev.manager.IEVProfileDetailManager;
import de.tellero.carnet.oldapp.bo.ev.model.EVProfileDaoImpl;
import de.tellero.carnet.oldapp.bo.ev.model.IProfileDao;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.ProfileData;
import de.tellero.carnet.oldapp.bo.ev.model.VehicleTimerSQLiteBaseData;
import de.tellero.carnet.oldapp.common.FilterUtf8Manager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.oldapp.electric.timer.events.updataNOkLocationProfileEvent;
import de.tellero.carnet.oldapp.electric.timer.events.updataOkLocationProfileEvent;
import de.tellero.carnet.oldapp.electric.timer.model.Action;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.oldapp.electric.timer.model.TimerElement;
import de.tellero.carnet.oldapp.electric.timer.model.TimerExpiredStatus;
import de.tellero.carnet.oldapp.electric.timer.model.TimerFrequency;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProgrammedStatus;
import de.tellero.carnet.oldapp.electric.timer.model.TimerStatus;
import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.sync.DepartureTimersUpdateRequest;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldEVConstant;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;
import de.tellero.carnet.oldapp.utils.Weekday;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DepartureTimerManager {
	/**
	 * Used to resolve the default name of a new profile and the long deactivation text of the
	 * departure timer feature.
	 */
	Context context;

	/**
	 * Filled in by init() through the backend component; demo saves call it synchronously, and
	 * error paths in mHandler use it to report failures.
	 */
	@Inject
	DepartureTimerService departureTimerService;

	@Inject
	DebugLogManager debugLogManager;

	/**
	 * Rebuilt on every non-demo load and wraps timerDao, so both DAOs always refer to the same
	 * timer store.
	 */
	private IProfileDao profileDao;

	private ITimerDAO timerDao;

	/**
	 * Transaction id of the last successful battery charging job. JobStatusTimerTask reads this
	 * field when it runs, not a copy taken when it was scheduled.
	 */
	private String transactionId;
	/**
	 * Start of the three-minute polling window. It is set once per charging job, so repeated polls
	 * do not extend the window.
	 */
	private long startTimeMillis;

	/**
	 * The pending poll and the Timer that runs it; getJobStatusPoll cancels both before it
	 * schedules the next one.
	 */
	private JobStatusTimerTask mTimerTask;
	private Timer mJobStatusTimer;
	/**
	 * Reassigned by every submitRequest. The anonymous listener and GetJobStatusListener read this
	 * field at callback time rather than holding their own copy.
	 */
	private IEVProfileDetailManager profileDetailManager;
	/**
	 * Null until the first non-demo basic-settings save creates a ChargingManagerImpl. Until then
	 * getJobStatus and getJobStatusSuccess skip their manager calls.
	 */
	private IChargingManager chargingManager;
	/**
	 * Minimum charge limit of the running basic-settings job, kept so that every status poll can
	 * pass it again as a string.
	 */
	private int chargeMinLimit;
	/**
	 * Caller's handler, recorded only by saveLocationProfiles(Handler, boolean); code 31 sends it
	 * an empty message with what 1.
	 */
	Handler handler;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that constructs this manager, and every case below runs on that thread. Codes 2 and 9 belong
	 * to the charging job, 20 ends a basic-settings action, 30 to 44 end timer saves, and 51 to 53
	 * end profile requests.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null)
				return;
			switch (msg.what) {
			case MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH:
				// A missing Bundle leaves the code at 0, so the reply takes the failure branch. A
				// Bundle whose falResponseResult is true yields 1, which is then checked by
				// OldEVConstant.isFALResultSuccess.
				int responseCode2 = 0;
				Bundle data2 = msg.getData();
				if (data2 != null) {
					boolean isSuccess = data2.getBoolean("falResponseResult");
					responseCode2 = isSuccess ? 1 : 0;
				}

				// The cast happens before the success check, but obj is only read on the success
				// branch, and a null obj there means no polling starts and the action stays marked
				// as running.
				InvokeBatteryChargingJobResponseData obj = (InvokeBatteryChargingJobResponseData) msg.obj;
				if (OldEVConstant.isFALResultSuccess(responseCode2)) {
					if(obj != null){
						// The transaction id is stored and the timeout clock started before the
						// first status request, so getJobStatusPoll measures its 180 seconds from
						// this moment.
						transactionId = obj.getTransactionId();
						startTimeMillis = OldTimeUtils.getCurrentTimeMillis();
						getJobStatus(transactionId);
					}
				} else {
					// A failed invoke ends the action through code 20, which clears
					// isBasicSettingsActionRunning and notifies listeners.
					mHandler.sendEmptyMessage(20);
				}
				break;
			case MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING:
				int responseCode3 = 0;
				Bundle data3 = msg.getData();
				if (data3 != null) {
					boolean isSuccess = data3.getBoolean("falResponseResult");
					responseCode3 = isSuccess ? 1 : 0;
				}
				// Converted the same way as code 2; excuteJobStatusPoll then decides whether to
				// poll again, succeed or fail.
				excuteJobStatusPoll(responseCode3, msg);
				break;
			case 20:
				// basic settings change finished
				isBasicSettingsActionRunning = false;
				EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
				break;
			case 30:
			case 40:
				// Codes 30 and 40 share this path: clear the flag, push the updated object to
				// dataSyncManager and tell listeners the state changed, without any error report.
				departureTimers.setSynchronizing(false);
				dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
				EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
				break;
			case 31:
				// Marks REMOTE_DEPARTURE_TIMER as updated along with the metadata, and then
				// signals the handler that was last passed to saveLocationProfiles(Handler,
				// boolean).
				DataChangedEvent dataChangedEvent = new DataChangedEvent();
				dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_DEPARTURE_TIMER);
				dataChangedEvent.setMetadataUpdated(true);
				EventBus.getDefault().post(dataChangedEvent);
				handler.sendEmptyMessage(1);
				break;
			case 41: {
				departureTimers.setSynchronizing(false);
				// Uses the lost-connection texts. The DataChangedEvent below still lists
				// REMOTE_DEPARTURE_TIMER as a successful update, as in code 31, but no caller
				// handler is signalled.
				departureTimerService.handleError(R.string.Task_Service_RDT, R.string.MSG_Long_LostInternetConnection,
						R.string.MSG_Short_LostInternetConnection);
				DataChangedEvent dataChangedEvent3 = new DataChangedEvent();
				dataChangedEvent3.addSuccessfulServiceUpdate(Service.REMOTE_DEPARTURE_TIMER);
				dataChangedEvent3.setMetadataUpdated(true);
				EventBus.getDefault().post(dataChangedEvent3);
			}
				break;
			case 42:
			case 43: {
				departureTimers.setSynchronizing(false);
				String busError = (String) msg.obj;
				// Codes 42 and 43 report the task with 0 for both message resources instead of the
				// lost-connection texts used by code 41.
				departureTimerService.handleError(R.string.Task_Service_RDT, 0, 0);
				DataChangedEvent dataChangedEvent2 = new DataChangedEvent();
				dataChangedEvent2.addSuccessfulServiceUpdate(Service.REMOTE_DEPARTURE_TIMER);
				dataChangedEvent2.setMetadataUpdated(true);
				EventBus.getDefault().post(dataChangedEvent2);
			}
				break;
			case 44: {
				// Same steps as codes 42 and 43, except that msg.obj is not read.
				departureTimers.setSynchronizing(false);
				departureTimerService.handleError(R.string.Task_Service_RDT, 0, 0);
				DataChangedEvent dataChangedEvent2 = new DataChangedEvent();
				dataChangedEvent2.addSuccessfulServiceUpdate(Service.REMOTE_DEPARTURE_TIMER);
				dataChangedEvent2.setMetadataUpdated(true);
				EventBus.getDefault().post(dataChangedEvent2);
			}
				break;
			case 51:
				// profile operation timed out
				departureTimers.setSynchronizing(false);
				departureTimerService.handleError(R.string.Task_Service_RDT, R.string.MSG_Long_LostInternetConnection,
						R.string.MSG_Short_LostInternetConnection);
				// Both failure paths, 51 and 52, republish departureTimers so that the stored copy
				// loses its synchronizing flag too. The success path 53 only clears the flag in
				// memory.
				dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
				EventBus.getDefault().post(new updataNOkLocationProfileEvent());
				EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
				break;
			case 52:
				// profile operation failed
				departureTimers.setSynchronizing(false);
				departureTimerService.handleError(R.string.Task_Service_RDT, 0, 0);
				dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
				EventBus.getDefault().post(new updataNOkLocationProfileEvent());
				EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
				break;
			case 53:
				// profile operation finished
				departureTimers.setSynchronizing(false);
				// The OK and NOk profile events let the profile screen react to the outcome,
				// separately from the general state-changed event.
				EventBus.getDefault().post(new updataOkLocationProfileEvent());
				EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Must run before departureTimerService or debugLogManager is used, because both are injected
	 * here.
	 */
	void init() {
		Injector.INSTANCE.getBackendComponent().inject(this);
	}

	/**
	 * Replaces departureTimers on every call, so in-memory edits are discarded. In demo mode it
	 * takes the vehicle's own object; otherwise it rebuilds from the DAOs, scoped by app user name
	 * and current account id.
	 */
	void loadDepartureTimers() {
		if (ModApp.getInstance().getDemo()) {
			Vehicle vehicle = dataSyncManager.getCurrentVehicle();
			departureTimers = vehicle.getDepartureTimerAndProfiles();
		} else {
			departureTimers = new DepartureTimers();
			// The DAOs are created anew on each load and not cached between loads.
			timerDao = EVTimerDaoFactory.getTimerDao();
			profileDao = new EVProfileDaoImpl(timerDao);
			String userId = ModApp.getAppUserName();
			String accountId = AppUserManager.getInstance().getCurrAccountId();
			List<ITimerDAO.DepartureSQLiteBaseData> departureSQLiteBaseDataList = timerDao.getDepartureTimerAndProfileList(userId, accountId);

			List<TimerProfile> profiles = new ArrayList<TimerProfile>();
			List<TimerElement> timers = new ArrayList<TimerElement>();
			TimerBasicSetting basicSetting = new TimerBasicSetting();
			List<TimerStatus> statusList = new ArrayList<TimerStatus>();
			// On a null or empty list, departureTimers stays a fresh DepartureTimers with none of
			// its setters called, so profiles and the basic setting are not read either, even if
			// the profile DAO holds rows.
			if(departureSQLiteBaseDataList == null){
				return;
			}else{
				if(departureSQLiteBaseDataList.isEmpty()){
					return;
				}
			}
			// Each row pairs a timer with its profile; every row adds exactly one TimerElement to
			// timers and one TimerStatus to statusList.
			for (int i = 0; i < departureSQLiteBaseDataList.size(); i++) {
				ITimerDAO.DepartureSQLiteBaseData departureSQLiteBaseData = departureSQLiteBaseDataList.get(i);
				TimerProfile timerProfile = new TimerProfile();
				TimerElement timerElement = new TimerElement();
				TimerStatus timerStatus = new TimerStatus();

				timerProfile.setProfileID(departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getProfileID());
				timerProfile.setProfileName(departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getProfileName());

				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Used below for single-timer defaults and cyclic start times. parse(String,
				// ParsePosition) returns null on a mismatch instead of throwing.
				SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
				Date startDate = null;
				Date endDate = null;
				ParsePosition startPosition = new ParsePosition(0);
				ParsePosition endPosition = new ParsePosition(0);
				ParsePosition departurePosition = new ParsePosition(0);

				timerProfile.setDefaultNightRateTime();
				if (departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getNightTariff() != null) {
					if (departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getNightTariff().getStartTime() != null) {
						startDate = timeFormat.parse(departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getNightTariff().getStartTime(), startPosition);
						if (startDate != null) {
							timerProfile.setNightRateTimeStart(startDate);
						}
					}
					if (departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getNightTariff().getEndTime() != null) {
						endDate = dateTimeFormat.parse(departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getNightTariff().getEndTime(), endPosition);
						if (endDate != null) {
							timerProfile.setNightRateTimeEnd(endDate);
						}
					}
				}
				timerProfile.setOperationCharging(departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getOperation().isCharge());
				timerProfile.setOperationClimatisation(departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getOperation().isClimate());
				timerProfile.setChargeMaxCurrent(departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getChargeMaxCurrent());
				timerProfile.setTargetChargeLevel(departureSQLiteBaseData.getDepartureProfileBaseData().getDepartureProfile().getTargetChargeLevel());

				// add timers
				timerElement.setProfileID(departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getProfileID());
				timerElement.setTimerID(departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getTimerID());

				// Only PROGRAMMED makes the timer active. Any other value, null included, is
				// stored as NOT_PROGRAMMED and inactive.
				if (NIDepartureTimer.TimerProgrammedStatus.PROGRAMMED == departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getTimerProgrammedStatus()) {
					timerElement.setTimerProgrammedStatus(TimerProgrammedStatus.PROGRAMMED.value());
					timerElement.setActive(true);
				} else {
					timerElement.setTimerProgrammedStatus(TimerProgrammedStatus.NOT_PROGRAMMED.value());
					timerElement.setActive(false);
				}
				Weekday[] weekdays = null;
				// With no cyclic timer or no mask, the default all-zero string leaves weekdays
				// null.
				String weekdayBits = "0000000";
				if (departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getCyclicTimer() != null) {
					if (departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getCyclicTimer().getWeekdayBitMask() != null) {
						StringBuffer sb = new StringBuffer(departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getCyclicTimer().getWeekdayBitMask());
						// The stored mask is reversed so that position 0 maps to MONDAY. For
						// example, a stored "0000011" becomes "1100000", which yields MONDAY and
						// TUESDAY.
						weekdayBits = sb.reverse().toString();
					}
				}
				char[] array = weekdayBits.toCharArray();
				// The number of '1' characters sizes the array exactly, and the second pass fills
				// it in mask order using tempsize as the write index.
				int size = 0;
				for (int j = 0; j < array.length; j++) {
					if (array[j] == '1') {
						size++;
					}
				}

				// When no bit is set, weekdays stays null and is passed as null to
				// setDepartureTime.
				if (size > 0) {
					weekdays = new Weekday[size];
					int tempsize = 0;
					for (int j = 0; j < array.length; j++) {
						if (array[j] == '1') {
							switch (j) {
							case 0:
								weekdays[tempsize] = Weekday.MONDAY;
								tempsize++;
								break;
							case 1:
								weekdays[tempsize] = Weekday.TUESDAY;
								tempsize++;
								break;
							case 2:
								weekdays[tempsize] = Weekday.WEDNESDAY;
								tempsize++;
								break;
							case 3:
								weekdays[tempsize] = Weekday.THURSDAY;
								tempsize++;
								break;
							case 4:
								weekdays[tempsize] = Weekday.FRIDAY;
								tempsize++;
								break;
							case 5:
								weekdays[tempsize] = Weekday.SATURDAY;
								tempsize++;
								break;
							case 6:
								weekdays[tempsize] = Weekday.SUNDAY;
								tempsize++;
								break;
							}
						}
					}
				}

				if (NIDepartureTimer.TimerType.SINGLE == departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getTimerType()) {
					timerElement.setTimerFrequency(TimerFrequency.SINGLE.value());
					if (departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getSingleTimer() != null) {
						// The stored departure time is read as epoch milliseconds through new
						// Date(long).
						timerElement.setSingleDepartureDateTime(new Date(departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getSingleTimer().getDepartureTime()));
					} else {
						// With no single-timer data the time defaults to 8:00, which
						// SimpleDateFormat places on 1 January 1970 in the default time zone,
						// since no date fields are parsed.
						timerElement.setSingleDepartureDateTime(hourMinuteFormat.parse("8:00", departurePosition));
					}
				} else if (NIDepartureTimer.TimerType.CYCLIC == departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getTimerType()) {
					if (departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getCyclicTimer().getStartTime() != null) {
						// The pattern "HH:mm" reads only the leading hour and minute, so a stored
						// "07:30:00" gives 07:30 and the seconds are ignored.
						timerElement.setDepartureTime(TimerFrequency.CYCLIC, hourMinuteFormat.parse(departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getCyclicTimer().getStartTime(), new ParsePosition(0)), weekdays);
					} else {
						timerElement.setDepartureTime(TimerFrequency.CYCLIC, hourMinuteFormat.parse("8:00", new ParsePosition(0)), weekdays);
					}
				} else {
					// Any other timer type is marked UNKNOWN, and no departure time is set.
					timerElement.setTimerFrequency(TimerFrequency.UNKNOWN.value());
				}

				// add statusList
				timerStatus.setTimerID(departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getTimerID());
				// Maps the backend expiry enum to the model's three values, with UNKNOWN covering
				// null and every other value.
				if (NIDepartureTimer.TimerExpiredStatus.EXPIRED == departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getTimerExpiredStatus()) {
					timerStatus.setTimerExpiredStatus(TimerExpiredStatus.EXPIRED.value());
				} else if (NIDepartureTimer.TimerExpiredStatus.NOT_EXPIRED == departureSQLiteBaseData.getDepartureTimerBaseData().getDepartureTimer().getTimerExpiredStatus()) {
					timerStatus.setTimerExpiredStatus(TimerExpiredStatus.NOT_EXPIRED.value());
				} else {
					timerStatus.setTimerExpiredStatus(TimerExpiredStatus.UNKNOWN.value());
				}

				// timers and statusList grow together, so index i in each describes the same row.
				timers.add(timerElement);
				statusList.add(timerStatus);
			}

			// This second query supplies every profile placed in departureTimers; each ProfileData
			// becomes one TimerProfile.
			List<ProfileData> profileDatas = profileDao.getAllProfilesWithTimer(userId, accountId);
			for (int i = 0; i < profileDatas.size(); i++) {
				ProfileData profileData = profileDatas.get(i);
				NIDepartureProfile departureProfile = profileData.getBaseData().getDepartureProfile();

				TimerProfile timerProfile = new TimerProfile();

				timerProfile.setProfileID(departureProfile.getProfileID());
				timerProfile.setProfileName(departureProfile.getProfileName());

				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date startDate = null;
				Date endDate = null;
				ParsePosition startPosition = new ParsePosition(0);
				ParsePosition endPosition = new ParsePosition(0);

				// Defaults are set first, and each bound is replaced only when its string parses.
				// The start expects "HH:mm:ss" and the end "yyyy-MM-dd HH:mm:ss", so an end such
				// as "04:00" parses to null and keeps the default.
				timerProfile.setDefaultNightRateTime();
				if (departureProfile.getNightTariff() != null) {
					if (departureProfile.getNightTariff().getStartTime() != null) {
						startDate = timeFormat.parse(departureProfile.getNightTariff().getStartTime(), startPosition);
						if (startDate != null) {
							timerProfile.setNightRateTimeStart(startDate);
						}
					}
					if (departureProfile.getNightTariff().getEndTime() != null) {
						endDate = dateTimeFormat.parse(departureProfile.getNightTariff().getEndTime(), endPosition);
						if (endDate != null) {
							timerProfile.setNightRateTimeEnd(endDate);
						}
					}
				}
				timerProfile.setOperationCharging(departureProfile.getOperation().isCharge());
				timerProfile.setOperationClimatisation(departureProfile.getOperation().isClimate());
				timerProfile.setChargeMaxCurrent(departureProfile.getChargeMaxCurrent());
				timerProfile.setTargetChargeLevel(departureProfile.getTargetChargeLevel());
				profiles.add(timerProfile);
			}

			// The basic setting carries the car's minimum charge level as last fetched.
			VehicleTimerSQLiteBaseData vehicleTimer = EVTimerDaoFactory.getVehicleTimerDao().selectVehicleTimer(userId, accountId);
			// Without a stored vehicle timer row, the basic setting keeps whatever minimum limit
			// its constructor gives it.
			if (vehicleTimer != null) {
				basicSetting.setChargeMinLimit(vehicleTimer.getMinBatteryChargingPct());
			}
			// All four collections are attached only after both loops finish, so a load that
			// returns early attaches none of them.
			departureTimers.setBasicSetting(basicSetting);
			departureTimers.setProfiles(profiles);
			departureTimers.setStatusList(statusList);
			departureTimers.setTimers(timers);
		}
	}

	/**
	 * Reloads first, so callers always get a freshly built object, or in demo mode the vehicle's
	 * own one.
	 */
	public DepartureTimers loadAndGetDepartureTimers() {
		loadDepartureTimers();
		return departureTimers;
	}

	/**
	 * Returns the in-memory object without reloading; it is null until loadDepartureTimers first
	 * assigns it.
	 */
	public DepartureTimers getDepartureTimers() {
		return departureTimers;
	}

	/**
	 * Null-safe, so it can be queried before the first load.
	 */
	boolean isSyncInProgress() {
		return departureTimers != null && departureTimers.isSynchronizing();
	}

	/**
	 * Reads the current vehicle's departure timer feature metadata on every call, so it follows
	 * vehicle switches.
	 */
	boolean isDeactivated() {
		return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureDepartureTimer().isDeactivated();
	}

	Pair<String, String> getDeactivatedReasonLong() {
		return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureDepartureTimer().getLongDeactivatedTitleWithMessage(context);
	}

	/**
	 * The update path of saveProfileToServer edits this object in place and does not create one,
	 * so it must be set, with operation and night tariff present, before an update save.
	 */
	public void setDepartureProfile(NIDepartureProfile departureProfile) {
		this.departureProfile = departureProfile;
	}

	public NIDepartureProfile getDepartureProfile() {
		return departureProfile;
	}

	/**
	 * Characters that FilterUtf8Manager flags in the profile name are replaced before sending. The
	 * flag passes through unchanged: true adds a profile and false updates one. selectedProfile
	 * must be non-null.
	 */
	private void saveAddTimersAndProfiles(boolean refreshOnlyDepartureTimerService) {
		filterUtf8Manager = new FilterUtf8Manager();
		String profileName = selectedProfile.getProfileName();
		if (filterUtf8Manager.hasInvalidChar(profileName)) {
			String realProfileName = filterUtf8Manager.replaceInvalidChar(profileName);
			saveProfileToServer(realProfileName, refreshOnlyDepartureTimerService);
		} else {
			saveProfileToServer(profileName, refreshOnlyDepartureTimerService);
		}

	}

	/**
	 * Request object shared by the add and update paths. It is created fresh for adds, and
	 * otherwise it is whatever setDepartureProfile last stored.
	 */
	private NIDepartureProfile departureProfile;

	/**
	 * Creates the operation and night tariff children up front, because saveProfileToServer writes
	 * through getOperation() and getNightTariff().
	 */
	private void initProfileForCreate() {
		departureProfile = new NIDepartureProfile();
		NIOperation operation = new NIOperation();
		departureProfile.setOperation(operation);
		NINightTariff nightTariff = new NINightTariff();
		departureProfile.setNightTariff(nightTariff);
	}

	private FilterUtf8Manager filterUtf8Manager;

	private void saveProfileToServer(String profileName, boolean refreshOnlyDepartureTimerService) {

		// true starts a fresh ADD request. false reuses departureProfile as an UPDATE, keeping any
		// fields it already carries, such as its profile id.
		if (refreshOnlyDepartureTimerService) {
			initProfileForCreate();
			departureProfile.setProfileOperation(NIDepartureProfile.ProfileOperation.ADD_PROFILE);
		} else {
			departureProfile.setProfileOperation(NIDepartureProfile.ProfileOperation.UPDATE_PROFILE);
		}

		departureProfile.setProfileName(profileName);

		departureProfile.getOperation().setCharge(selectedProfile.isOperationCharging());
		departureProfile.getOperation().setClimate(selectedProfile.isOperationClimatisation());
		departureProfile.setTargetChargeLevel(selectedProfile.getTargetChargeLevel());
		departureProfile.setChargeMaxCurrent(selectedProfile.getChargeMaxCurrent());
		departureProfile.getOperation().setNightTariffFlag(selectedProfile.isNightRateActive());

		// Night-rate bounds are sent as "HH:mm". A start of 22:30 becomes "22:30", and a null
		// bound falls back to "23:00" for the start or "04:00" for the end.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		String startdateString = "23:00";
		String enddateString = "04:00";
		if (selectedProfile.getNightRateTimeStart() != null) {
			startdateString = formatter.format(selectedProfile.getNightRateTimeStart());
		}
		if (selectedProfile.getNightRateTimeEnd() != null) {
			enddateString = formatter.format(selectedProfile.getNightRateTimeEnd());
		}
		departureProfile.getNightTariff().setStartTime(startdateString);
		departureProfile.getNightTariff().setEndTime(enddateString);
		// Sent with isDelete false; the outcome later reaches mHandler as code 51, 52 or 53.
		this.submitRequest(this.departureProfile, false);
	}

	/**
	 * The shared working copy; every save, remove and handler case reads or republishes this one
	 * object.
	 */
	private DepartureTimers departureTimers;

	/**
	 * In demo mode the save is synchronous. The finally block clears the flag and republishes even
	 * on failure. A RuntimeException is logged as ERROR and rethrown, which skips the event and
	 * the sync that follow. In other modes the selected timer and mHandler are handed to
	 * departureTimerService.done.
	 */
	void saveTimersAndProfiles(boolean refreshOnlyDepartureTimerService) {
		if (ModApp.getInstance().getDemo()) {
			Vehicle vehicle = dataSyncManager.getCurrentVehicle();
			VehicleMetadata metadata = vehicle.getMetadata();
			debugLogManager.logNewAction(Action.TimerActionType.SET_TIMERS_AND_PROFILES.name(), LogObjectData.Interface.SERVER);
			// true syncs only the departure timer service; false also syncs climatisation and
			// battery charging, whose data a timer save can touch.
			if (refreshOnlyDepartureTimerService) {
				dataSyncRequest = DataSyncRequest.forVehicleAndServices(metadata, Service.REMOTE_DEPARTURE_TIMER);
			} else {
				dataSyncRequest = DataSyncRequest.forVehicleAndServices(metadata, Service.REMOTE_DEPARTURE_TIMER, Service.REMOTE_PRETRIP_CLIMATISATION, Service.REMOTE_BATTERY_CHARGING);
			}
			try {
				departureTimerService.saveDepartureTimers(metadata.getVin(), departureTimers);
				debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
			} catch (RuntimeException e) {
				debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
				throw e;
			} finally {
				departureTimers.setSynchronizing(false);
				dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
			}
			EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
			dataSyncManager.synchronizeData(dataSyncRequest);
		} else {
			departureTimerService.done(selectedDepartureTimer, context, mHandler);
		}
	}

	/**
	 * Receives every DepartureTimersUpdateRequest and supplies the current vehicle for demo data
	 * and deactivation checks.
	 */
	DataSyncManager dataSyncManager;

	/**
	 * Set when a basic-settings change starts. Code 20 clears it, or the finally block in demo
	 * mode.
	 */
	private boolean isBasicSettingsActionRunning;
	/**
	 * Written and read only by the demo branch of saveTimersAndProfiles.
	 */
	DataSyncRequest dataSyncRequest;

	/**
	 * In demo mode it replaces departureTimers with the service's result. If that call throws, the
	 * finally block still clears the running flag and posts the event, but the log status is not
	 * updated. Otherwise it starts a "setRbc" battery charging job, and the result reaches
	 * mHandler.
	 */
	public void saveDepartureTimerBasicSettings(TimerBasicSetting basicSettings) {
		isBasicSettingsActionRunning = true;
		if (ModApp.getInstance().getDemo()) {
			Vehicle vehicle = dataSyncManager.getCurrentVehicle();
			VehicleMetadata metadata = vehicle.getMetadata();
			debugLogManager.logNewAction(Action.TimerActionType.SET_CHARGE_MIN_LIMIT.name(), LogObjectData.Interface.SERVER);
			try {
				departureTimers = departureTimerService.saveDepartureTimerBasicSettings(metadata.getVin(), basicSettings);
				debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
				dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
			} finally {
				isBasicSettingsActionRunning = false;
				EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
			}
		} else {
			InvokeBatteryChargingJobRequestData requestData = new InvokeBatteryChargingJobRequestData();
			requestData.setDelayTime(2000L);
			AppUserManager accountManager = AppUserManager.getInstance();
			requestData.setChargingJobAccountId(accountManager.getCurrAccountId());
			requestData.setChargingJobTcuId(accountManager.getCurrTcuId());
			requestData.setChargingJobVin(accountManager.getCurrVin());
			requestData.setRequestType("setRbc");
			// The minimum limit is sent through the chargeMaxCurrent setter as a decimal string,
			// so 30 becomes "30".
			requestData.setChargeMaxCurrent(String.valueOf(basicSettings.getChargeMinLimit()));
			chargeMinLimit = basicSettings.getChargeMinLimit();
			// A new charging manager per change; the status polls that follow use this same
			// instance through the field.
			chargingManager = new ChargingManagerImpl();
			if (chargingManager != null) {
				chargingManager.invokeBatteryChargingJob(mHandler, requestData);
			}
		}
	}

	/**
	 * Builds the status request with the same account, TCU, VIN and "setRbc" type as the invoke,
	 * plus the job's transaction id. It runs on the handler thread for the first poll and on the
	 * Timer thread for later ones.
	 */
	private void getJobStatus(String eventTransId) {
		GetJobStatusRequestData requestData = new GetJobStatusRequestData();
		AppUserManager accountManager = AppUserManager.getInstance();
		requestData.setJobStatusAccountId(accountManager.getCurrAccountId());
		requestData.setJobStatusTcuId(accountManager.getCurrTcuId());
		requestData.setJobStatusVin(accountManager.getCurrVin());
		requestData.setJobStatusRequestType("setRbc");
		requestData.setEventTransId(eventTransId);

		if (chargingManager != null) {
			chargingManager.getJobStatus(mHandler, requestData, String.valueOf(chargeMinLimit));
		}
	}

	/**
	 * Sorts the reply by response code: "1011" schedules another poll, "2000" checks the status
	 * text, and anything else fails. On a transport failure the code stays null, so the fail
	 * message falls back to the default notification. In demo mode the status text is forced to
	 * "ChangeSettingsOK".
	 */
	private void excuteJobStatusPoll(int responseCode, Message msg) {
		String jobStatusErrorCode = null;
		if (OldEVConstant.isFALResultSuccess(responseCode)) {
			GetJobStatusResponseData obj = (GetJobStatusResponseData) msg.obj;

			jobStatusErrorCode = obj.getResponseCode();
			String responseStatusCode = obj.getResponseStatusCode();
			if (ModApp.getInstance().getDemo()) {
				responseStatusCode = "ChangeSettingsOK";
			}

			if ("1011".equals(jobStatusErrorCode)) {
				getJobStatusPoll();
			} else if ("2000".equals(jobStatusErrorCode)) {
				responseCodeSuccess(responseStatusCode, obj);
			} else {
				getJobStatusFail(true, jobStatusErrorCode);
			}

		} else {
			getJobStatusFail(true, jobStatusErrorCode);
		}
	}

	/**
	 * 180000 ms is three minutes and 5000 ms is five seconds, so at most about 36 polls run before
	 * the timeout, fewer if requests are slow.
	 */
	private static final long DEFAULT_TIMEOUT = 180000L;
	private static final long POLL_INTERVAL = 5000L;

	private void getJobStatusPoll() {
		long currentTimeMillis = OldTimeUtils.getCurrentTimeMillis();
		// Once three minutes have passed since the invoke succeeded, the job fails with
		// showException false, which shows the timeout notification.
		if (currentTimeMillis - startTimeMillis >= DEFAULT_TIMEOUT) {
			getJobStatusFail(false, null);
		} else {

			// A fresh Timer is created for each poll, and any pending task and the previous Timer
			// are cancelled first, so at most one status request is queued by this manager. The
			// TimerTask runs on the Timer's own thread, not the main thread.
			Timer timer = new Timer();
			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
			if (mJobStatusTimer != null) {
				mJobStatusTimer.cancel();
			}
			mJobStatusTimer = timer;
			mTimerTask = new JobStatusTimerTask();
			timer.schedule(mTimerTask, POLL_INTERVAL);
		}
	}

	/**
	 * Each run issues one status request; the reply re-enters mHandler with code 9, which may
	 * schedule the next task.
	 */
	class JobStatusTimerTask extends TimerTask {
		@Override
		public void run() {
			getJobStatus(transactionId);
		}
	}

	/**
	 * An empty status or "ChangeSettingsOK", in any letter case, counts as success. Any other text
	 * shows the aborted-by-vehicle notice and ends the action with code 20.
	 */
	private void responseCodeSuccess(String responseStatusCode, GetJobStatusResponseData obj) {
		if (OldCommonUtils.isEmpty(responseStatusCode)) {
			getJobStatusSuccess(obj);
		} else if ("ChangeSettingsOK".equalsIgnoreCase(responseStatusCode)) {
			getJobStatusSuccess(obj);
		} else {
			showGetJobStatusErrorMessage(responseStatusCode);
			mHandler.sendEmptyMessage(20);
		}
	}

	/**
	 * The job result is stored for the current account before code 20 ends the action.
	 */
	private void getJobStatusSuccess(GetJobStatusResponseData obj) {
		if(chargingManager != null){
			AppUserManager userManager = AppUserManager.getInstance();
			chargingManager.setJobStatusData(userManager.getCurrAccountId(), obj);
		}
		mHandler.sendEmptyMessage(20);
	}

	/**
	 * true chooses a message from the response code, and false shows the timeout notice; both
	 * paths end the action with code 20.
	 */
	private void getJobStatusFail(boolean showException, String responseCode) {
		if (showException) {
			showGetJobStatusFailMessage(responseCode);
		} else {
			showGetJobStatusTimeOutMessage();
		}
		mHandler.sendEmptyMessage(20);
	}

	/**
	 * "400", "410", "429" and "503" each go to their own handler; any other code, null included,
	 * shows the newest-data-available notification.
	 */
	private void showGetJobStatusFailMessage(String responseCode) {
		if (HTTP_400_BAD_REQUEST.equals(responseCode)) {
			handleHttp400Error(R.string.Task_Service_RDT);
		} else if (HTTP_410_BAD_REQUEST.equals(responseCode)) {
			handleHttp410Error(R.string.Task_Service_RDT);
		} else if ("429".equals(responseCode)) {
			handleHttp429Error(R.string.Task_Service_RDT);
		} else if ("503".equals(responseCode)) {
			handleHttp503Error(R.string.Task_Service_RDT);
		} else {
			InAppNotification.create(R.string.MSG_Short_NewestDataAvailable, R.string.MSG_Long_NewestDataAvailable).addHeadlineParameterResourceId(R.string.Task_Service_RDT).post();
		}
	}

	/**
	 * All four HTTP handlers show the same rejected and try-again texts; they are protected so
	 * that a subclass can change one code's message.
	 */
	protected void handleHttp400Error(int taskResourceId) {
		showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskResourceId);
	}

	protected void handleHttp410Error(int taskResourceId) {
		showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskResourceId);
	}

	protected void handleHttp429Error(int taskResourceId) {
		showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskResourceId);
	}

	protected void handleHttp503Error(int taskResourceId) {
		showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskResourceId);
	}

	/**
	 * The task resource becomes a parameter of the notification headline.
	 */
	protected void showInAppNotification(int shortText, int longText, int taskResourceId) {
		InAppNotification.create(shortText, longText).addHeadlineParameterResourceId(taskResourceId).post();
	}

	/**
	 * Unlike the other notices, the task name goes into the message parameter, not the headline.
	 */
	private void showGetJobStatusTimeOutMessage() {
		InAppNotification.create(R.string.MSG_Short_LostInternetConnection, R.string.MSG_Long_LostInternetConnection).addMessageParameterResourceId(R.string.Task_Service_RDT).post();
	}

	private void showGetJobStatusErrorMessage(String responseStatusCode) {
		InAppNotification.create(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater).addHeadlineParameterResourceId(R.string.Task_Service_RDT).post();
	}

	public boolean isDepartureTimerBasicSettingsActionRunning() {
		return isBasicSettingsActionRunning;
	}

	/**
	 * The profile being edited. saveAddTimersAndProfiles and removeSelectedLocationProfile read it
	 * without a null check, so it must be set first, through setSelectedLocationProfile or
	 * addNewLocationProfile.
	 */
	private TimerProfile selectedProfile;

	TimerProfile getSelectedLocationProfile() {
		return selectedProfile;
	}

	void setSelectedLocationProfile(TimerProfile selectedLocationProfile) {
		this.selectedProfile = selectedLocationProfile;
	}

	/**
	 * Discards edits by rebuilding departureTimers; selectedProfile still points at the object
	 * from before the reload.
	 */
	void cancelLocationProfileEdit() {
		loadDepartureTimers();
	}

	/**
	 * The flag is set and published before the save, so observers see the sync in progress. This
	 * overload clears the new-profile marker and takes the timer-save path of
	 * saveTimersAndProfiles.
	 */
	void saveLocationProfiles() {
		L.v("Save location profiles");
		if (selectedProfile != null) {
			selectedProfile.setNewProfile(false);
		}
		departureTimers.setSynchronizing(true);
		dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
		saveTimersAndProfiles(true);
	}

	/**
	 * Same as the plain overload, but it records the caller's handler for code 31 and stores isNew
	 * on the profile.
	 */
	void saveLocationProfiles(Handler handler,boolean isNew) {
		L.v("Save location profiles");
		this.handler = handler;
		if (selectedProfile != null) {
			selectedProfile.setNewProfile(isNew);
		}
		departureTimers.setSynchronizing(true);
		dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
		saveTimersAndProfiles(true);
	}
	/**
	 * Unlike the other overloads, this one sends a profile request: isNew true adds a profile, and
	 * false updates the one set through setDepartureProfile.
	 */
	void saveLocationProfiles(boolean isNew) {
		L.v("Save location profiles");
		if (selectedProfile != null) {
			selectedProfile.setNewProfile(isNew);
		}
		departureTimers.setSynchronizing(true);
		dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
		saveAddTimersAndProfiles(isNew);
	}

	/**
	 * The delete request carries only the profile id and the DELETE operation; its outcome arrives
	 * as code 51, 52 or 53.
	 */
	void removeSelectedLocationProfile() {
		L.v("Remove selected location profile");
		departureTimers.setSynchronizing(true);
		dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
		NIDepartureProfile dp = new NIDepartureProfile();
		dp.setProfileID(selectedProfile.getProfileID());
		dp.setProfileOperation(NIDepartureProfile.ProfileOperation.DELETE_PROFILE);
		this.submitRequest(dp, true);
	}

	/**
	 * Success hands the response's transaction id to job-status polling through
	 * GetJobStatusListener. A failure or exception sends code 52 once the multi-inquiry task calls
	 * back.
	 */
	private void submitRequest(NIDepartureProfile dp, final boolean isDelete) {
		profileDetailManager = new EVProfileDetailManagerImpl();
		profileDetailManager.configureRemoteDepartureProfile(dp, new CustomFalNetBaseListener<NIConfigRemoteDepartureProfileResponseData>() {
			private String messageId;

			@Override
			public void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			public void onResponseSuccess(NIFalBaseResponseHeader responseHeader, NIConfigRemoteDepartureProfileResponseData responseData, Map<String, Object> statusMap) {
				// The header is cast to the common header type to read the transaction id; a
				// header of another type would throw ClassCastException.
				NIFalCommonResponseHeader fal = (NIFalCommonResponseHeader) responseHeader;
				profileDetailManager.startGetJobStatus(fal.getTransactionId(), new GetJobStatusListener(messageId, isDelete));
			}

			@Override
			public void onResponseFail(NIFalBaseResponseHeader errorCode, Map<String, Object> statusMap) {
				// Failure is reported only after startEVMultiInqriueTask invokes the callback, so
				// the message follows that task rather than the failed response.
				profileDetailManager.startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

					@Override
					public void onExecute() {
						mHandler.sendEmptyMessage(52);
					}

				});
			}

			@Override
			public void onResponseException(NIBusinessException exception) {
				profileDetailManager.startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

					@Override
					public void onExecute() {
						mHandler.sendEmptyMessage(52);
					}

				});
			}
		});
	}

	/**
	 * A new profile is created with charging on, climatisation and night rate off, 16 as maximum
	 * current and 100 as target level. It is added to departureTimers at once, so a cancel, which
	 * reloads, drops it again.
	 */
	void addNewLocationProfile() {
		selectedProfile = new TimerProfile();
		selectedProfile.setNewProfile(true);
		selectedProfile.setProfileName(context.getString(R.string.RDT_Profile_Textfield_New));
		selectedProfile.setOperationCharging(true);
		selectedProfile.setOperationClimatisation(false);
		selectedProfile.setNightRateActive(false);
		selectedProfile.setChargeMaxCurrent(16);
		selectedProfile.setTargetChargeLevel(100);
		departureTimers.addNewTimerProfile(selectedProfile);
	}

	/**
	 * Delegates to departureTimers, which decides whether any timer refers to the selected
	 * profile.
	 */
	boolean isSelectedLocationProfileInUse() {
		return departureTimers.isLocationProfileInUse(selectedProfile);
	}

	// DEPARTURE TIMER:

	private TimerElement selectedDepartureTimer;

	TimerElement getSelectedDepartureTimer() {
		return selectedDepartureTimer;
	}

	/**
	 * Must be set before a non-demo saveTimersAndProfiles, which hands this timer to
	 * departureTimerService.done.
	 */
	void setSelectedDepartureTimer(TimerElement selectedDepartureTimer) {
		this.selectedDepartureTimer = selectedDepartureTimer;
	}

	/**
	 * Passes false, so a demo save also synchronizes climatisation and battery charging.
	 */
	void saveDepartureTimers() {
		L.v("Save departure timers");
		departureTimers.setSynchronizing(true);
		dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
		saveTimersAndProfiles(false);
	}

	/**
	 * Reloads, then re-selects the timer by id in the new object, so selectedDepartureTimer must
	 * be non-null on entry.
	 */
	void cancelTimerEdit() {
		loadDepartureTimers();
		reLoadSelectedDepartureTimer();
	}

	/**
	 * Maps job-status outcomes to handler codes: success to 53, failure to 52 and timeout to 51,
	 * each sent only when startEVMultiInqriueTask calls back.
	 */
	private class GetJobStatusListener implements IEVProfileDetailManager.IGetJobStatusListener {
		private String messageId;
		private boolean isDelete;

		public GetJobStatusListener(String messageId, boolean isDelete) {
			this.messageId = messageId;
			this.isDelete = isDelete;
		}

		/**
		 * 成功时处理逻辑
		 */
		@Override
		public void onSuccessed() {
			profileDetailManager.startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

				@Override
				public void onExecute() {
					mHandler.sendEmptyMessage(53);
				}

			});

		}

		/**
		 * 失败时处理逻辑
		 */
		@Override
		public void onFailed(String responseStatusCode, String responseCode) {
			profileDetailManager.startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

				@Override
				public void onExecute() {
					mHandler.sendEmptyMessage(52);
				}

			});
		}

		/**
		 * 请求超时处理逻辑
		 */
		@Override
		public void onTimeout() {
			profileDetailManager.startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

				@Override
				public void onExecute() {
					mHandler.sendEmptyMessage(51);
				}

			});

		}

	}

	private void reLoadSelectedDepartureTimer() {
		// Rebinds to the freshly loaded object so that later edits change departureTimers rather
		// than the stale instance.
		selectedDepartureTimer = departureTimers.getTimerWithId(selectedDepartureTimer.getTimerID());
	}

	/**
	 * Handler codes 2 and 9 for charging-job replies; they do not collide with the literal codes
	 * 20 to 53 handled in mHandler.
	 */
	public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH = 0x000002;

	public static final int MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING = 0x000009;
	/**
	 * Compared as strings against the job-status response code in showGetJobStatusFailMessage.
	 */
	private static final String HTTP_400_BAD_REQUEST = "400";
	private static final String HTTP_410_BAD_REQUEST = "410";
}
