/*
 * Lazily created singleton that keeps one MultiInqriueTaskExecutor per current account id, so
 * callers for the same account share its tasks, flags and listeners.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import de.tellero.carnet.oldapp.account.login.AppUserManager;

import java.util.HashMap;
import java.util.Map;

public class MultiInqriueTaskHelper {
  private MultiInqriueTaskHelper(){
  }
  
  public static final MultiInqriueTaskHelper getInstance(){
    return MultiInqriueTaskHelperHolder.INSTANCE;
  }
  
  private static class MultiInqriueTaskHelperHolder{
    public static final MultiInqriueTaskHelper INSTANCE = new MultiInqriueTaskHelper();
  }
  
  private Map<String, MultiInqriueTaskExecutor> taskExecutorMap = new HashMap<String, MultiInqriueTaskExecutor>();
  
  public MultiInqriueTaskExecutor getTaskExecutor(){
    // The key is the account id current at call time; each new id gets its own executor the first
    // time it is requested.
    MultiInqriueTaskExecutor multiInqriueTaskExecutor = taskExecutorMap.get(AppUserManager.getInstance().getCurrAccountId());
    if (multiInqriueTaskExecutor == null) {
      multiInqriueTaskExecutor = new MultiInqriueTaskExecutor();
      taskExecutorMap.put(AppUserManager.getInstance().getCurrAccountId(), multiInqriueTaskExecutor);
    }
    return multiInqriueTaskExecutor;
  }
  
  /**
   * 清理任务执行任务器
   */
  public void clear(){
    // Executors are only dropped, not reset, so their tasks are not cancelled here.
    taskExecutorMap.clear();
  }
}
