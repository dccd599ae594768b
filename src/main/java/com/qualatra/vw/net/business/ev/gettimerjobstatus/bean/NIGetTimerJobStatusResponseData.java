/*
 * Carries the one status code read from a job-status reply, together with constants naming the
 * code strings it may be compared against.
 */
package com.qualatra.vw.net.business.ev.gettimerjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIGetTimerJobStatusResponseData extends NIFalBaseResponseData{
    
    /**
     * Stays null when the reply's Data element has no ResponseStatusCode, because the handler sets
     * it only when that element is present.
     */
    private String responseStatusCode;
    /**
     * Compare the parsed code to these constants with equals rather than ==, since the parsed code
     * is produced by toString on the SOAP value.
     */
    public static final String CHANGETIMERPROFILEOK = "ChangeTimerProfileOK";
    public static final String TIMERPROFILECHANGED = "TimerProfileChanged";
    public static final String CHANGETIMERPROFILEFAILED = "ChangeTimerProfileFailed";
    public static final String CHANGETIMERPROFILEFAILEDLMERROR = "ChangeTimerProfileFailedLMError";
    public static final String CHANGESETTINGSOK = "ChangeSettingsOK";
    public static final String SETTINGSCHANGED = "SettingsChanged";
    public static final String CHANGESETTINGSFAILED = "ChangeSettingsFailed";
    public static final String CHANGESETTINGSFAILEDLMERROR ="ChangeSettingsFailedLMError";
    public static final String TIMEOUT ="timeout";
    public static final String OPFAILED ="opFailed";
    
    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public void setResponseStatusCode(String responseStatusCode) {
        this.responseStatusCode = responseStatusCode;
    }

}
