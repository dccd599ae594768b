/*
 * Stores and reads debug logs in a local database through ORMLite DAOs from
 * DebugLogDatabaseHelper. Each logged action is a LogObject row built from a random action
 * execution id, which lookups match against the taskExecutionId column. LogEntry rows carry the
 * same id. The current action is kept per thread: logNewAction creates the row and puts its data
 * in a ThreadLocal. After that, saveLogEntry and updateLogStatus on the same thread attach entries
 * and set the state; on a thread without a current action they do nothing. Database errors are
 * logged and swallowed, and reads then return an empty list.
 */
package de.tellero.carnet.app.log;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.legacy.log.LoggingManager;
import de.tellero.carnet.app.log.helper.DebugLogDatabaseHelper;
import de.tellero.carnet.app.log.model.LogEntry;
import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class DebugLogManager {

	/**
	 * Account written into a LogObject when there is no session or no current user.
	 */
	public static final String DEFAULT_USER_MAIL = "NO_USER";

	private static final String DEFAULT_STAGE_URL = "UNKNOWN";

	private static final String TAG = DebugLogManager.class.getSimpleName();
	/**
	 * Stays null if no ModApp instance exists at construction, unless initDebugLogDatabaseHelper
	 * is called later. Each DAO use would then fail inside a try block and only be logged.
	 */
	private DebugLogDatabaseHelper databaseHelper = null;
	private SessionContext sessionContext;
	/**
	 * Each instance has its own ThreadLocal, so separate DebugLogManager instances do not share a
	 * current action.
	 */
	private ThreadLocal<LogObjectData> dataThreadLocal;

	@Inject
	public DebugLogManager(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
		this.dataThreadLocal = new ThreadLocal<>();
		if (ModApp.getInstance() != null) {
			initDebugLogDatabaseHelper(ModApp.getInstance().getApplicationContext());
		}
	}

	public void initDebugLogDatabaseHelper(Context context) {
		databaseHelper = new DebugLogDatabaseHelper(context);
	}

	public List<LogObject> getFilteredLogs(List<LogObjectData.Interface> filterInterfaces) {
		try {
			Dao<LogObject, Integer> dao = databaseHelper.getLogDao();

			QueryBuilder<LogObject, Integer> queryBuilder = dao.queryBuilder();
			Where<LogObject, Integer> whereBuilder = queryBuilder.where();

			// Joins one equality clause per interface with or(). For example, [SERVER, PUSH] gives
			// logInterface = SERVER OR logInterface = PUSH.
			for (int i = 0; i < filterInterfaces.size(); i++) {
				if (i > 0) {
					whereBuilder.or();
				}
				whereBuilder.eq("logInterface", filterInterfaces.get(i));
			}

			// Descending id puts the newest rows first.
			queryBuilder.orderBy("id", false);

			return queryBuilder.query();
		} catch (Exception e) {
			LoggingManager.e(TAG, e);
		}
		return new ArrayList<>();
	}

	/**
	 * Writes are synchronized on this instance; a null object or state is ignored.
	 */
	private synchronized void update(LogObject logObject, LogObjectData.State taskState) {
		if (logObject == null || taskState == null) {
			return;
		}
		try {
			Dao<LogObject, Integer> logDao = databaseHelper.getLogDao();
			logObject.setTaskState(taskState);
			logDao.update(logObject);
		} catch (Exception e) {
			LoggingManager.e(TAG, e);
		}
	}

	private synchronized void save(LogEntry logEntity) {
		try {
			Dao<LogEntry, Integer> logEntityDao = databaseHelper.getLogEntityDao();
			logEntityDao.create(logEntity);
		} catch (Exception e) {
			LoggingManager.e(TAG, e);
		}
	}

	public List<LogEntry> findLogEntitiesById(String taskExecutionId) {
		try {
			Dao<LogEntry, Integer> logDao = databaseHelper.getLogEntityDao();

			QueryBuilder<LogEntry, Integer> queryBuilder = logDao.queryBuilder();
			queryBuilder.where().eq("taskExecutionId", taskExecutionId);
			queryBuilder.orderBy("time", false);

			return queryBuilder.query();
		} catch (Exception e) {
			LoggingManager.e(TAG, e);
		}
		return new ArrayList<>();
	}

	public void saveLogEntry(String logMessage) {
		// Entries logged on a thread with no current action are dropped.
		if(dataThreadLocal.get() != null){
			final LogEntry logEntry = new LogEntry(dataThreadLocal.get().getActionExecutionId(), logMessage, new Date());
			save(logEntry);
		}
	}

	public void logNewAction(String actionName, LogObjectData.Interface logInterface) {
		LogObjectData logObjectData = dataThreadLocal.get();
		// The thread's existing data object is reused with a new id and name, so a new action
		// replaces the previous one for later entries and status updates.
		if(logObjectData == null){
			logObjectData = new LogObjectData();
		}
		logObjectData.setActionExecutionId(UUID.randomUUID().toString());
		logObjectData.setActionName(actionName);
		createLogObject(logObjectData, logInterface);
		dataThreadLocal.set(logObjectData);
	}


	private LogObject createLogObject(LogObjectData logObjectData, LogObjectData.Interface logInterface) {
		// Every new action starts as NO_RESPONSE until updateLogStatus changes it.
		final LogObject logObject = new LogObject(logObjectData.getActionExecutionId(), logInterface, LogObjectData.State.NO_RESPONSE, logObjectData.getActionName(), new Date());
		logObject.setStage(getStageUrl());
		logObject.setUser(getUserMail());

		try {
			databaseHelper.getLogDao().create(logObject);
		} catch (Exception e) {
			LoggingManager.e(TAG, e);
		}
		return logObject;
	}

	public void updateLogStatus(LogObjectData.State taskState) {
		LogObjectData logObjectData = dataThreadLocal.get();
		if(logObjectData != null){
			String taskExecutionId = logObjectData.getActionExecutionId();
			// Reads the row back by id before changing its state; if no row matches, the null
			// result makes update do nothing.
			LogObject logObject = findLogByTaskExecutionId(taskExecutionId);
			update(logObject, taskState);
		}
	}

	private LogObject findLogByTaskExecutionId(String taskExecutionId) {
		LogObject foundOrCreatedLogObject = null;
		try {
			Dao<LogObject, Integer> logDao = databaseHelper.getLogDao();
			// queryForFirst yields null when no row matches.
			foundOrCreatedLogObject = (logDao.queryBuilder().where().eq("taskExecutionId", taskExecutionId).queryForFirst());
		} catch (Exception e) {
			LoggingManager.e(TAG, e);
		}

		return foundOrCreatedLogObject;
	}

	public void clearAll() {
		try {
			databaseHelper.clearTables();
		} catch (Exception e) {
			LoggingManager.e(TAG, e);
		}
	}

	private String getUserMail() {
		if (sessionContext != null) {
			final User currentUser = sessionContext.getCurrentUser();
			if (currentUser != null) {
				return currentUser.getEmail();
			}
		}
		return DEFAULT_USER_MAIL;
	}

	private String getStageUrl() {
		if (sessionContext != null) {
			final Stage stage = sessionContext.getStage();
			if (stage != null) {
				return stage.getBackendBaseUrl();
			}
		}
		return DEFAULT_STAGE_URL;
	}
}
