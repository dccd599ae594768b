/*
 * Loads the selected departure timer of the current user and account from the timer DAO, builds an
 * edited copy from the values passed to done, and sends that copy to the backend. A successful
 * send starts a job-status poll keyed by the reply's transaction id. Each send or poll outcome
 * runs in a MultiInqriueTask callback, which updates storage or reports the error and then posts a
 * code to mHandler. The edited copy replaces the held timer and is written back through the DAO
 * only after the poll reports success.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NICyclicTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NISingleTimer;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.ev.common.EVTimerUtils;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.common.TimerGetJobStatusPollTask;
import de.tellero.carnet.oldapp.bo.ev.model.DepartureProfileSQLiteBaseData;
import de.tellero.carnet.oldapp.bo.ev.model.DepartureTimerSQLiteBaseData;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Edits one stored departure timer and sends it to the backend. Request and job-status outcomes
 * reach mHandler as message codes 40 to 44.
 */
public class EVTimerSetManagerImpl implements IEVTimerSetManager
{
	/**
	 * Timer row being edited. It is null when the DAO finds no timer for the requested number, and
	 * done needs it set because it clones its timer.
	 */
	private DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData;
	/**
	 * The edited copy of the held timer last sent. It replaces the held timer once the backend
	 * reports the job done.
	 */
	private NIDepartureTimer departureTimerForSave;
	/**
	 * Supplies stored timers and profiles and sends the configure request; it is taken from
	 * EVTimerDaoFactory at construction.
	 */
	private ITimerDAO timerDao;
	private Context mContext;
	/**
	 * Receives the result codes. The eight-argument done replaces it with the handler passed in.
	 */
	Handler mHandler;
	
	public EVTimerSetManagerImpl()
	{
		timerDao = EVTimerDaoFactory.getTimerDao();
		
		ModApp app = ModApp.getInstance();
		String userName = ModApp.getAppUserName();
		String currAccount = AppUserManager.getInstance().getCurrAccountId();
		
		// Picks the timer by ModApp.selectedDepartureTimerNum, so that selection must be made
		// before construction.
		departureTimerSQLiteBaseData = timerDao.getSingleDepartureTimer(userName, currAccount, app.selectedDepartureTimerNum);
		// The profile lookup runs only when a timer was found, because the profile id comes from
		// that timer.
		if (departureTimerSQLiteBaseData != null)
		{
			NIDepartureTimer timer = departureTimerSQLiteBaseData.getDepartureTimer();
			timerDao.getSingleDepartureProfile(userName, currAccount, timer.getProfileID());
		}
	}
	
	@Override
	public void initializeView(int timerId)
	{
		ModApp.getInstance();
		String userName = ModApp.getAppUserName();
		final String currAccount = AppUserManager.getInstance().getCurrAccountId();
		// Reloads by an explicit id and replaces the timer chosen at construction; a miss leaves
		// the field null.
		departureTimerSQLiteBaseData = timerDao.getSingleDepartureTimer(userName, currAccount, timerId);
		if (departureTimerSQLiteBaseData != null)
		{
			NIDepartureTimer timer = departureTimerSQLiteBaseData.getDepartureTimer();
			timerDao.getSingleDepartureProfile(userName, currAccount, timer.getProfileID());
		}
	}
	
	@Override
	public void cancel(boolean flag)
	{
	}
	
	@Override
	public void setTime(int hourOfDay, int minute)
	{
	}
	
	@Override
	public void discardChanges()
	{
	}
	
	@Override
	public void done(boolean checked, int hourOfDay, int minute, boolean is_1, Date mCheckedDate, String weekDaysBit, int profileId)
	{
		// Falls back to a main-looper handler when none is set, so posted codes are handled on the
		// UI thread; a handler set earlier is kept.
		if (mHandler == null)
		{
			mHandler = new Handler(Looper.getMainLooper());
		}
		// The copy is kept in a field because the success callback, which runs after polling,
		// writes it to storage.
		departureTimerForSave = getDepartureTimerForSave(checked, hourOfDay, minute, is_1, mCheckedDate, weekDaysBit, profileId);
		timerDao.configureRemoteDepartureTimer(departureTimerForSave, new ConfigureRemoteDepartureTimerNetBaseListener());
	}

	public void done(boolean checked, int hourOfDay, int minute, boolean is_1, Date mCheckedDate, String weekDaysBit, int profileId, Handler handler)
	{
		// Replaces any earlier handler, so results of this send and of later sends go to the given
		// one.
		this.mHandler=handler;
		departureTimerForSave = getDepartureTimerForSave(checked, hourOfDay, minute, is_1, mCheckedDate, weekDaysBit, profileId);
		timerDao.configureRemoteDepartureTimer(departureTimerForSave, new ConfigureRemoteDepartureTimerNetBaseListener());
	}
	@Override
	public void updateDepartureTime(boolean picker, Date checkDate, int hourOfDay, int minute)
	{
	}
	
	@Override
	public void setTimerOnetime(Date anchor)
	{
	}
	
	@Override
	public void updateSingleDepartureTime(Date value)
	{
	}
	
	@Override
	public void setTimerRepeat(String weekDaysBit)
	{
	}
	
	@Override
	public void updateCyclicWeekDaysBit(String weekDaysBit)
	{
	}
	
	@Override
	public void pickProfile(int profileId)
	{
	}
	
	@Override
	public void updateProfileInfo(int profileId)
	{
		ModApp.getInstance();
		String userName = ModApp.getAppUserName();
		String currAccount = AppUserManager.getInstance().getCurrAccountId();
		// Looks up the profile by id for the current user and account; a null result is skipped.
		DepartureProfileSQLiteBaseData profileSQLiteBaseData = timerDao.getSingleDepartureProfile(userName, currAccount, profileId);
		if (profileSQLiteBaseData != null)
		{
			profileSQLiteBaseData.getDepartureProfile();
		}
	}
	
	public void setContext(Context context)
	{
		mContext = context;
	}
	private NIDepartureTimer getDepartureTimerForSave(boolean checked, int hourOfDay, int minute, boolean is_1, Date mCheckedDate, String weekDaysBit, int profileId)
	{
		// Works on a clone, so the held timer stays as it was while the send is pending or if it
		// fails.
		NIDepartureTimer departureTimer = (NIDepartureTimer) departureTimerSQLiteBaseData.getDepartureTimer().clone();
		departureTimer.setTimerProgrammedStatus(checked ? NIDepartureTimer.TimerProgrammedStatus.PROGRAMMED : NIDepartureTimer.TimerProgrammedStatus.NOT_PROGRAMMED);
		departureTimer.setTimerType(is_1 ? NIDepartureTimer.TimerType.SINGLE : NIDepartureTimer.TimerType.CYCLIC);
		// is_1 chooses the branch: true fills the single timer from mCheckedDate, false fills the
		// cyclic timer; the other timer object stays as cloned.
		if (is_1)
		{
			NISingleTimer singleTimer = departureTimer.getSingleTimer();
			// Reuses the cloned single timer when present so its other fields carry over;
			// otherwise starts a fresh one.
			if (singleTimer == null)
			{
				singleTimer = new NISingleTimer();
			}
			// Keeps the calendar day of mCheckedDate and replaces its time of day: for a date at
			// 13:27:45.500 with 7 and 5, the result is 07:05:00.000 on that day.
			Calendar calendar = OldTimeUtils.getCalendar();
			calendar.setTime(mCheckedDate);
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			singleTimer.setDepartureTime(beijingToLocal(calendar.getTimeInMillis()));
			departureTimer.setSingleTimer(singleTimer);
		}
		else
		{
			NICyclicTimer cyclicTimer = departureTimer.getCyclicTimer();
			if (cyclicTimer == null)
			{
				cyclicTimer = new NICyclicTimer();
			}

			// Pads both fields to two digits, so 7 and 5 give 07:05.
			String startTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
			cyclicTimer.setStartTime(startTime);
			cyclicTimer.setWeekdayBitMask(weekDaysBit);
			departureTimer.setCyclicTimer(cyclicTimer);
		}
		// The profile id is applied for both timer types.
		departureTimer.setProfileID(profileId);
		return departureTimer;
	}
	/**
	 * Formats the time and parses it again in the default time zone.
	 * 
	 * */
	private long beijingToLocal(long bjTimeMills)
	{
		// The pattern has no milliseconds, so any in the input are dropped; the value passed here
		// is already rounded to the second.
		Date date = new Date(bjTimeMills);
		String bjDate = OldTimeUtils.formatDateToString(date, "yyyy-MM-dd HH:mm:ss");
		TimeZone gmtZone = TimeZone.getDefault();

		Date transDate = OldTimeUtils.parseDate(bjDate, "yyyy-MM-dd HH:mm:ss", gmtZone);
		return transDate.getTime();
	}
	
	private void startGetJobStatus(String eventTransId, String messageId)
	{
		// Passes 5 and 180 as the poll interval and timeout and keeps the message id for the
		// callbacks.
		ConfigureRemoteDepartureTimerTask task = new ConfigureRemoteDepartureTimerTask(5, 180, messageId);
		String accountId = AppUserManager.getInstance().getCurrAccountId();
		String tcuid = AppUserManager.getInstance().getCurrTcuId();
		String vin = AppUserManager.getInstance().getCurrCarVin();
		// The poll is scoped to the current account, TCU and VIN and to the transaction id from
		// the configure reply.
		task.setAccountId(accountId);
		task.setTcuid(tcuid);
		task.setVin(vin);
		task.setEventTransId(eventTransId);
		task.setRequestType("setRDTProfiles");
		task.execute();
	}
	
	private void configureRemoteDepartureSuccess(String messageId)
	{
		// Swaps in the copy that was sent and persists the whole row through the DAO.
		departureTimerSQLiteBaseData.setDepartureTimer(departureTimerForSave);
		timerDao.updateSingleDepartureTimer(departureTimerSQLiteBaseData);
	}
	
	private void configureRemoteDepartureFail(String messageId, String responseStatusCode, String responseCode)
	{
		EVTimerUtils.getConfigTimerErrorMessage(ModApp.getInstance().getApplicationContext(), responseStatusCode);
	}
	
	private void configureRemoteDepartureTimeout(String messageId)
	{
	}
	
	/**
	 * Poll task for one configure request. Each outcome posts one code to mHandler: 40 for
	 * success, 42 for failure, 43 for timeout.
	 */
	private class ConfigureRemoteDepartureTimerTask extends TimerGetJobStatusPollTask
	{
		private String messageId;
		
		public ConfigureRemoteDepartureTimerTask(int intervalTime, int timeOutTime, String messageId)
		{
			super(intervalTime, timeOutTime);
			this.messageId = messageId;
		}
		
		@Override
		protected boolean checkResponseStatusCode(String currResponseStatusCode)
		{
			// An empty status code counts the same as ChangeTimerProfileOK; any other value gives
			// false.
			if (StringUtils.isEmpty(currResponseStatusCode) || "ChangeTimerProfileOK".equals(currResponseStatusCode))
			{
				return true;
			}
			return false;
		}
		
		@Override
		protected void onSuccessed()
		{
			startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback()
			{
				@Override
				public void onExecute()
				{
					// Storage is updated before code 40 is posted, so code that reacts to the
					// message can read the new timer.
					configureRemoteDepartureSuccess(messageId);
					mHandler.sendEmptyMessage(40);
				}
			});
		}
		
		@Override
		protected void onFailed(final String responseStatusCode, final String responseCode)
		{
			startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback()
			{
				@Override
				public void onExecute()
				{
					// Error handling runs before code 42 is posted; the held timer is left
					// unchanged.
					configureRemoteDepartureFail(messageId, responseStatusCode, responseCode);
					mHandler.sendEmptyMessage(42);
				}
			});
		}
		
		@Override
		protected void onTimeout()
		{
			startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback()
			{
				@Override
				public void onExecute()
				{
					configureRemoteDepartureTimeout(messageId);
					mHandler.sendEmptyMessage(43);
				}
			});
		}
	}
	
	/**
	 * Handles the reply to the configure request. Success starts the job-status poll, while a
	 * failed reply or an exception is reported through a MultiInqriueTask callback without
	 * polling.
	 */
	private class ConfigureRemoteDepartureTimerNetBaseListener extends CustomFalNetBaseListener<NIConfigureRemoteDepartureTimerResponseData>
	{
		private String messageId;
		
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		public void onResponseSuccess(NIFalBaseResponseHeader bizResponseHeader, NIConfigureRemoteDepartureTimerResponseData bizResponseData, Map<String, Object> result)
		{
			// The header is cast to the common header to read the transaction id, so the reply
			// must carry that header type.
			NIFalCommonResponseHeader commonResponseHeader = (NIFalCommonResponseHeader) bizResponseHeader;
			startGetJobStatus(commonResponseHeader.getTransactionId(), messageId);
		}
		
		@Override
		public void onResponseFail(NIFalBaseResponseHeader bizResponseHeader, final Map<String, Object> map)
		{
			startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback()
			{
				@Override
				public void onExecute()
				{
					// Needs a RESPONSE_CODE entry in the result map. Its text goes to the error
					// handler and, as msg.obj, with code 43, the same code the poll uses for a
					// timeout.
					configureRemoteDepartureFail(messageId, null, map.get("RESPONSE_CODE").toString());
					Message msg=new Message();
					msg.what=43;
					msg.obj=map.get("RESPONSE_CODE").toString();
					mHandler.sendMessage(msg);
				}
			});
		}
		
		@Override
		public void onResponseException(NIBusinessException bizException)
		{
			startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback()
			{
				@Override
				public void onExecute()
				{
					configureRemoteDepartureFail(messageId, null, null);
					// An exception carries no codes, so both are passed as null.
					mHandler.sendEmptyMessage(44);
				}
			});
		}
	}
	
	private void startEVMultiInqriueTask(MultiInqriueTask.MultiInqriueCallback multiInqriueCallback)
	{
		// A new task is created on each call and runs the given callback.
		MultiInqriueTask multiInqriueTask = new MultiInqriueTask();
		multiInqriueTask.execute(multiInqriueCallback);
	}
	
	
	
}
