package de.tellero.carnet.dealres.model;

/**
 * Reply to a favourite-dealer change: code "0" means it was done, msg says why not otherwise.
 */
public class SaveVWCollectResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
