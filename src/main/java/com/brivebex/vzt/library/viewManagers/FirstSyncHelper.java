/*
 * Tracks whether a first sync is still pending. The flag is persisted in shared preferences under
 * this class's simple name and defaults to true. afterFisrtSync writes false and updates the
 * cached flag.
 */
package com.brivebex.vzt.library.viewManagers;

import com.brivebex.vzt.library.util.SharedPreferencesHelper;

//第一次同步管理
public class FirstSyncHelper {
    private boolean isFirst;

    public FirstSyncHelper() {
        // Read once here, so an instance created earlier keeps its old value after another
        // instance records the sync.
        isFirst = (boolean) SharedPreferencesHelper.getInstance().getSharedPreference(getClass()
                .getSimpleName(), true);
    }

    public void afterFisrtSync() {
        SharedPreferencesHelper.getInstance().put(getClass().getSimpleName(), false);
        isFirst = false;
    }

    public boolean isTimeFirst() {
        return isFirst;
    }
}
