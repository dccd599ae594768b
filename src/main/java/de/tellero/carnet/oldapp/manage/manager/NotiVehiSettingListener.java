package de.tellero.carnet.oldapp.manage.manager;

/**
 * Callbacks for one notification setting request: before it starts, then success or failure.
 */
public interface NotiVehiSettingListener{

    /**
     * Pre-Method
     */
    public void onPreExecute();

    /**
     *  Success
     */
    public void onSuccess();

    /**
     *  Failure
     * @param result err
     */
    public void onFail(String result);

}
