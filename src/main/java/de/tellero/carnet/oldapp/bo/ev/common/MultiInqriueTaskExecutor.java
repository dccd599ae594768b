/*
 * Coordinates three inquiry tasks and tells listeners when all the inquiries a page-level function
 * needs have finished. Callers register listeners per InquireFunctionEnum, then call execute with
 * the functions they want; execute flags them in commandMap and starts every idle task. Each task
 * reports back through onResponseCallback. The executor then notifies the listeners of each
 * flagged function whose interfaces from getMajorInterface are no longer running, hands each a
 * MultiInqriueTaskResult with per-interface success flags and response codes, and afterwards
 * clears those flags.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import android.util.SparseArray;

import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiInqriueTaskExecutor implements SingleInquireTaskListener {

  /**
   * Keyed by InquireInterfaceEnum ordinal; SparseArray keeps its keys sorted, so tasks are started
   * in that enum's order.
   */
  private SparseArray<AbstractSingleInquireTask> tasks;

  /**
   * Keyed by InquireFunctionEnum ordinal, which belongs to a different enum from the task keys.
   */
  private SparseArray<ArrayList<MultiInqriueTaskListener>> listeners;

  /**
   * Holds true while a requested function still waits on one of its interfaces; a function that
   * was never requested has no entry and counts as false.
   */
  private Map<InquireFunctionEnum, Boolean> commandMap;

  public MultiInqriueTaskExecutor() {
    init();
  }

  @Override
  public void onResponseCallback() {
    handleNetworkResponse();
  }

  public void addMultiInqriueTaskListener(InquireFunctionEnum inquireFunctionEnum,
      MultiInqriueTaskListener multiInqriueTaskListener) {
    List<MultiInqriueTaskListener> multiInqriueTaskListenerList = listeners.get(inquireFunctionEnum
        .ordinal());
    if (multiInqriueTaskListenerList == null) {
      multiInqriueTaskListenerList = new ArrayList<MultiInqriueTaskListener>();
      listeners.put(inquireFunctionEnum.ordinal(),
          OldCommonUtils.convertToArrayList(multiInqriueTaskListenerList));
    }
    multiInqriueTaskListenerList.add(multiInqriueTaskListener);
  }

  public boolean removeMultiInqriueTaskListener(MultiInqriueTaskListener multiInqriueTaskListener) {
    boolean resultFlag = false;
    for (int i = 0, size = listeners.size(); i < size; i++) {
      int key = listeners.keyAt(i);
      InquireFunctionEnum inquireFunctionEnum = InquireFunctionEnum.getByOrdinal(key);

      // The non-short-circuit | makes every function's list get checked, so the listener is
      // removed from all of them, not just from the first list that held it.
      resultFlag = resultFlag
          | removeMultiInqriueTaskListener(inquireFunctionEnum, multiInqriueTaskListener);

    }

    return resultFlag;
  }

  public boolean removeMultiInqriueTaskListener(InquireFunctionEnum inquireFunctionEnum,
      MultiInqriueTaskListener multiInqriueTaskListener) {
    boolean resultFlag = false;

    List<MultiInqriueTaskListener> multiInqriueTaskListenerList = listeners.get(inquireFunctionEnum
        .ordinal());
    if (multiInqriueTaskListenerList != null) {
      for (MultiInqriueTaskListener removoeListener : multiInqriueTaskListenerList) {

        if (removoeListener == multiInqriueTaskListener) {
          // The removal inside the for-each is followed straight away by break, so the iterator is
          // never advanced after the change; only the first identical entry is removed.
          multiInqriueTaskListenerList.remove(removoeListener);
          resultFlag = true;
          break;
        }
      }
    }

    return resultFlag;
  }

  public void execute(InquireFunctionEnum... inquireFunctionEnum) {
    for (InquireFunctionEnum singleInquireFunction : inquireFunctionEnum) {

      setExcuteFunctionExist(singleInquireFunction, true);
    }

    // Every idle task is started whatever functions were requested; the flags only choose which
    // listeners hear about completion. A task that is already running is left alone, and its
    // response also serves the newly requested functions.
    for (int i = 0, size = tasks.size(); i < size; i++) {
      AbstractSingleInquireTask singleInquireTask = tasks.valueAt(i);
      if (!singleInquireTask.isRunning()) {
        singleInquireTask.execute();
      }
    }

    // Right after the start, clears the flag of any requested function none of whose interfaces
    // report running.
    checkAndResetExcuteCommand();
  }

  public void executeAll() {
    // ALL already covers all three interfaces; marking UNIFIEDVEHICLESTATUS and TIMER as well lets
    // their own listeners be told too.
    execute(InquireFunctionEnum.UNIFIEDVEHICLESTATUS, InquireFunctionEnum.TIMER,
        InquireFunctionEnum.ALL);
  }

  public void reset() {
    // Old tasks are cancelled and replaced with new ones, and all listeners are dropped; the flags
    // in commandMap are left as they are.
    cancelAllTask();

    listeners.clear();

    addTasks();
  }

  public boolean checkIfFunctionIsExecuteing(InquireFunctionEnum inquireFunctionEnum) {
    if (commandMap.containsKey(inquireFunctionEnum)) {
      return commandMap.get(inquireFunctionEnum);
    }
    return false;
  }

  private void setExcuteFunctionExist(InquireFunctionEnum inquireFunctionEnum, boolean execute) {
    commandMap.put(inquireFunctionEnum, execute);
  }

  private void checkAndResetExcuteCommand() {

    // Walks every InquireFunctionEnum value, not only those with listeners, so flags for functions
    // without listeners are cleared too.
    for (InquireFunctionEnum singleInquireFunction : InquireFunctionEnum.values()) {
      if (checkIfFunctionIsExecuteing(singleInquireFunction)
          && !checkIfRunningTaskExist(singleInquireFunction)) {
        setExcuteFunctionExist(singleInquireFunction, false);
      }
    }
  }

  private void init() {
    tasks = new SparseArray<AbstractSingleInquireTask>();
    listeners = new SparseArray<ArrayList<MultiInqriueTaskListener>>();
    commandMap = new HashMap<InquireFunctionEnum, Boolean>();

    addTasks();
  }

  private void addTasks() {
    addTask(InquireInterfaceEnum.GET_REMOTE_DEPARTURE_TIME, new GetRemoteDepartureTimeSingleTask());
    addTask(InquireInterfaceEnum.GET_MIN_BATTERY_CHARGING, new GetMinBatteryChargingSingleTask());
    addTask(InquireInterfaceEnum.GET_UNIFIED_VEHICLE_STATUS_DATA,
        new GetUnifiedVehicleStatusDataSingleTask());
  }

  private void addTask(InquireInterfaceEnum inquireInterfaceEnum,
      AbstractSingleInquireTask singleInquireTask) {
    singleInquireTask.setSingleInquireTaskListener(this);
    tasks.put(inquireInterfaceEnum.ordinal(), singleInquireTask);
  }

  private void cancelAllTask() {
    if (tasks != null) {
      for (int i = 0, size = tasks.size(); i < size; i++) {
        tasks.valueAt(i).cancel();
      }
      tasks.clear();
    }
  }

  /**
   * Maps a function to the interfaces it waits on; ALL and any value not named here fall through
   * to the last branch, which lists all three.
   */
  private InquireInterfaceEnum[] getMajorInterface(InquireFunctionEnum inquireFunctionEnum) {
    InquireInterfaceEnum[] majorInquireInterfaceEnum;
    if (InquireFunctionEnum.CHARGING == inquireFunctionEnum) { // 充电页面需要的接口
      majorInquireInterfaceEnum = new InquireInterfaceEnum[] {
          InquireInterfaceEnum.GET_REMOTE_DEPARTURE_TIME,
          InquireInterfaceEnum.GET_MIN_BATTERY_CHARGING,
          InquireInterfaceEnum.GET_UNIFIED_VEHICLE_STATUS_DATA };
    } else if (InquireFunctionEnum.CLIMATE == inquireFunctionEnum) { // 空调页面需要的接口
      majorInquireInterfaceEnum = new InquireInterfaceEnum[] {
          InquireInterfaceEnum.GET_REMOTE_DEPARTURE_TIME,
          InquireInterfaceEnum.GET_UNIFIED_VEHICLE_STATUS_DATA };
    } else if (InquireFunctionEnum.TIMER == inquireFunctionEnum) { // 充电计时器需要的接口
      majorInquireInterfaceEnum = new InquireInterfaceEnum[] {
          InquireInterfaceEnum.GET_REMOTE_DEPARTURE_TIME,
          InquireInterfaceEnum.GET_MIN_BATTERY_CHARGING };
    } else if (InquireFunctionEnum.UNIFIEDVEHICLESTATUS == inquireFunctionEnum) {
      majorInquireInterfaceEnum = new InquireInterfaceEnum[] {
          InquireInterfaceEnum.GET_UNIFIED_VEHICLE_STATUS_DATA };
    } else {
      majorInquireInterfaceEnum = new InquireInterfaceEnum[] {
          InquireInterfaceEnum.GET_REMOTE_DEPARTURE_TIME,
          InquireInterfaceEnum.GET_MIN_BATTERY_CHARGING,
          InquireInterfaceEnum.GET_UNIFIED_VEHICLE_STATUS_DATA };
    }
    return majorInquireInterfaceEnum;
  }

  private boolean checkIfRunningTaskExist(InquireFunctionEnum inquireFunctionEnum) {
    InquireInterfaceEnum[] majorInterface = getMajorInterface(inquireFunctionEnum);
    for (InquireInterfaceEnum inquireInterfaceEnum : majorInterface) {
      // A function counts as running if the task of any one of its interfaces is running.
      AbstractSingleInquireTask task = tasks.get(inquireInterfaceEnum.ordinal());
      if (task != null && task.isRunning()) {
        return true;
      }
    }
    return false;
  }

  private void handleNetworkResponse() {
    // Listeners must be checked before the flags are cleared; in the other order every finished
    // function would already read false, and no listener would be called.
    checkAndCallListener();
    checkAndResetExcuteCommand();
  }

  private void checkAndCallListener() {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      int key = listeners.keyAt(i);
      InquireFunctionEnum inquireFunctionEnum = InquireFunctionEnum.getByOrdinal(key);
      // Example: CLIMATE waits on the departure-time and unified-status tasks. If departure time
      // answers first, unified status is still running and nothing is called. When unified status
      // answers, CLIMATE's listeners fire, and its flag is cleared afterwards.
      if (checkIfFunctionIsExecuteing(inquireFunctionEnum)
          && !checkIfRunningTaskExist(inquireFunctionEnum)) {
        callMultiInqriueTaskListener(inquireFunctionEnum);
      }
    }
  }

  private void callMultiInqriueTaskListener(InquireFunctionEnum inquireFunctionEnum) {
    List<MultiInqriueTaskListener> multiInqriueTaskListenerList = listeners.get(inquireFunctionEnum
        .ordinal());
    if (multiInqriueTaskListenerList != null) {
      // Iterating over a copy lets a listener remove itself in onCallback without disturbing this
      // loop; each listener gets its own result object.
      MultiInqriueTaskListener[] arr = multiInqriueTaskListenerList
          .toArray(new MultiInqriueTaskListener[0]);
      for (MultiInqriueTaskListener multiInqriueTaskListener : arr) {
        multiInqriueTaskListener.onCallback(makeMultiInqriueTaskResult(inquireFunctionEnum));
      }
    }
  }

  private MultiInqriueTaskResult makeMultiInqriueTaskResult(
      InquireFunctionEnum inquireFunctionEnum) {
    MultiInqriueTaskResult multiInqriueTaskResult = new MultiInqriueTaskResult();

    multiInqriueTaskResult.setInquireFunctionEnum(inquireFunctionEnum);
    multiInqriueTaskResult.setInquireInterfaceEnumArr(getMajorInterface(inquireFunctionEnum));
    multiInqriueTaskResult.setResultArr(getResultOfMultiInqriueTask(inquireFunctionEnum));
    multiInqriueTaskResult.setResponseCodeArr(getResponseCodeOfMultiInqriueTask(inquireFunctionEnum));

    return multiInqriueTaskResult;
  }

  private boolean[] getResultOfMultiInqriueTask(InquireFunctionEnum inquireFunctionEnum) {
    InquireInterfaceEnum[] inquireInterfaceEnumArr = getMajorInterface(inquireFunctionEnum);

    boolean[] barr = new boolean[inquireInterfaceEnumArr.length];

    for (int i = 0, size = inquireInterfaceEnumArr.length; i < size; i++) {
      // Every interface from getMajorInterface has a task registered by addTasks, so the lookup
      // finds one as long as addTasks has run.
      barr[i] = tasks.get(inquireInterfaceEnumArr[i].ordinal()).isSuccessed();
    }

    return barr;
  }

  private String[] getResponseCodeOfMultiInqriueTask(InquireFunctionEnum inquireFunctionEnum) {
    InquireInterfaceEnum[] inquireInterfaceEnumArr = getMajorInterface(inquireFunctionEnum);

    String[] barr = new String[inquireInterfaceEnumArr.length];

    for (int i = 0, size = inquireInterfaceEnumArr.length; i < size; i++) {
      barr[i] = tasks.get(inquireInterfaceEnumArr[i].ordinal()).getResponseCode();
    }

    return barr;
  }

}
