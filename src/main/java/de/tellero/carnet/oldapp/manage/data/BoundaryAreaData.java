package de.tellero.carnet.oldapp.manage.data;

/**
 * Plain holder for one boundary area; every field is a String and stays null until its setter is
 * called.
 */
public class BoundaryAreaData {

    /**
     * The checked state is kept as text, not as a boolean, so callers compare string values.
     */
    private String checked;

    //数据库id
    private String dbRowId;

    private String boundaryType;

    private String areaName;

    private String accountId;

    /**
     * area checked status
     *
     * @return
     */
    public String getChecked() {
        return checked;
    }

    /**
     * area checked status
     *
     * @param checked
     */
    public void setChecked(String checked) {
        this.checked = checked;
    }

    /**
     * boundary area type
     *
     * @return
     */
    public String getBoundaryType() {
        return boundaryType;
    }

    /**
     * boundary area type
     *
     * @param boundaryType
     */
    public void setBoundaryType(String boundaryType) {
        this.boundaryType = boundaryType;
    }

    /**
     * area name
     *
     * @return
     */
    public String getAreaName() {
        return areaName;
    }

    /**
     * area name
     *
     * @param areaName
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDbRowId() {
        return dbRowId;
    }

    public void setDbRowId(String dbRowId) {
        this.dbRowId = dbRowId;
    }

    /**
     * @return the accountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * @param accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

}
