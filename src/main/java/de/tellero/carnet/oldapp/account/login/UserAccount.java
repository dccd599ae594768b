/*
 * Holds three strings, an account value, a VIN and a TCU id, with a getter and setter for each;
 * nothing is checked or derived, so null and empty values pass straight through.
 */
package de.tellero.carnet.oldapp.account.login;

public class UserAccount {

    private String userAccounts ;
    private String vin ;
    private String tcuId ;

    public String getUserAccount() {
        return userAccounts;
    }

    public void setUserAccount(String userAccount) {
        this.userAccounts = userAccount;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTcuId() {
        return tcuId;
    }

    public void setTcuId(String tcuId) {
        this.tcuId = tcuId;
    }

}
