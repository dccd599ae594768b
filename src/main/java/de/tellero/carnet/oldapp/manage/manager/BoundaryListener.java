package de.tellero.carnet.oldapp.manage.manager;

/**
 * Callbacks for one boundary request: before it starts, then success or failure.
 */
public interface BoundaryListener{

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
