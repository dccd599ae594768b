/*
 * Builds the settings screen from the settings XML, then prunes and fills it according to the
 * version type and the current user. Under SOP2 it removes the social network row, the HMI and
 * graphics version rows and the log info category; otherwise it shows the HMI and graphics
 * versions as summaries. It enables each trip screen only when the trip store returns rows for the
 * current account, and drops the driving data category unless the user is OCU or demo mode is on.
 * It then writes the version, last update and login timeout summaries. Preference clicks go to the
 * owning SettingActivity, which also supplies the login timeout text.
 */
package com.qualatra.vw.activity.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.carinfo.DBTripDataInfo;
import com.qualatra.vw.bo.carinfo.DBTripDataManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.view.settings.SettingsPreferenceCategory;
import com.qualatra.vw.view.settings.SettingsPreferenceScreen;

import java.util.List;

public class PrefsFragment extends PreferenceFragment {

	/**
	 * Must be assigned by the owning activity before onCreate, which asks it for the login timeout
	 * text, and before any preference click, which is forwarded to it.
	 */
	public SettingActivity settingActivity;
	/**
	 * These screen fields are set only on first creation and stay null when onCreate receives a
	 * saved state.
	 */
	public SettingsPreferenceScreen longtermScreen;
	public SettingsPreferenceScreen shorttermScreen;
	public SettingsPreferenceScreen navigatePoiScreen;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Everything below runs only on first creation; with a saved state no preferences are
		// loaded here.
		if (savedInstanceState == null) {
			addPreferencesFromResource(R.xml.settings);
			
			PreferenceScreen rootScreen = (PreferenceScreen) findPreference("root");
			
			SettingsPreferenceCategory carnetPC = (SettingsPreferenceCategory) findPreference("carnet");
			SettingsPreferenceScreen unitformatPS = (SettingsPreferenceScreen) findPreference("unitformat");
			// The unit format row is removed in every version type, not only SOP2.
			carnetPC.removePreference(unitformatPS);
			
			if(AppInfo.isVersionSop2() == true){
				SettingsPreferenceScreen socialnetworkPS = (SettingsPreferenceScreen) findPreference("socialnetwork");
				carnetPC.removePreference(socialnetworkPS);
				
				if(rootScreen != null) {
					SettingsPreferenceCategory aboutPC = (SettingsPreferenceCategory) findPreference("about");
					SettingsPreferenceScreen hmiVersionPS = (SettingsPreferenceScreen) findPreference("hmiversion");
					SettingsPreferenceScreen graphicsVersionPS = (SettingsPreferenceScreen) findPreference("graphicsversion");
					aboutPC.removePreference(hmiVersionPS);
					aboutPC.removePreference(graphicsVersionPS);
					
					SettingsPreferenceCategory loginfoPC = (SettingsPreferenceCategory) findPreference("loginfo");
					rootScreen.removePreference(loginfoPC);

				}
				
			} else {
				// Non-SOP2 builds keep these rows and fill in the version strings; each lookup is
				// null-checked, so a missing key is skipped.
				SettingsPreferenceScreen hmiVersionPS = (SettingsPreferenceScreen) findPreference("hmiversion");
				if (hmiVersionPS != null)
					hmiVersionPS.setSummary(AppInfo.APP_HMI_VERSION);
	
				SettingsPreferenceScreen graphicsVersionPS = (SettingsPreferenceScreen) findPreference("graphicsversion");
				if (graphicsVersionPS != null)
					graphicsVersionPS.setSummary(AppInfo.APP_GRAPHICS_VERSION);
			}
			
			longtermScreen = (SettingsPreferenceScreen) findPreference("longtermtrips");
			shorttermScreen = (SettingsPreferenceScreen) findPreference("shorttermtrips");
			navigatePoiScreen = (SettingsPreferenceScreen) findPreference("navigation");
			
			String accountId = AppUserManager.getInstance().getCurrAccountId();
			System.out.println("accountId " + accountId);
			List<DBTripDataInfo> oneDayList = DBTripDataManager.getInstance().readDBTripDataList(accountId, 1);
			// A null or empty result disables the long-term screen; at least one row for the
			// account enables it.
			if(oneDayList!=null && oneDayList.size()>0){
				longtermScreen.setEnabled(true);
			}else{
				longtermScreen.setEnabled(false);
			}
			// The query with argument 0 decides the short-term screen in the same way.
			List<DBTripDataInfo> longTermList = DBTripDataManager.getInstance().readDBTripDataList(accountId, 0);
			if(longTermList!=null && longTermList.size()>0){
				shorttermScreen.setEnabled(true);
			}else{
				shorttermScreen.setEnabled(false);
			}

			// Driving data stays only for an OCU user or in demo mode; otherwise the whole
			// category is removed from the root.
			if(AppUserManager.getInstance().isOcu() == false && MainMenuActivity.isDemoMode() == false){
				SettingsPreferenceCategory drivingdataPC = (SettingsPreferenceCategory) findPreference("drivingdata");
				rootScreen.removePreference(drivingdataPC);
			}
			
			// The timeout value and its display text both come from the activity; the public
			// setter below can refresh the summary later.
			int logintimeoutvalue = settingActivity.getLoginTimeOutValue();
			String timeText = settingActivity.getTimeText(logintimeoutvalue);
			setLoginTimeoutInfo(timeText);
			
			SettingsPreferenceScreen versionnumberPS = (SettingsPreferenceScreen) findPreference("versionnumber");
			if (versionnumberPS != null)
				versionnumberPS.setSummary(AppInfo.APP_VERSION);
			
			SettingsPreferenceScreen lastupdatePS = (SettingsPreferenceScreen) findPreference("lastupdate");
			if (lastupdatePS != null)
				lastupdatePS.setSummary(AppInfo.APP_LAST_UPDATE);
			
			CheckBoxPreference functionTypeCB = (CheckBoxPreference) findPreference("functionType");
			if(functionTypeCB != null) {
				// The listener maps the checkbox to a version type, so true gives 2 and false or a
				// non-Boolean value gives 0; returning true lets the checkbox keep its new state.
				functionTypeCB.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					  @Override
					  public boolean onPreferenceChange(Preference preference, Object newValue)
					  {
						  boolean chooseOcu = false;
						  if(newValue != null && newValue instanceof Boolean) {
							  chooseOcu = (Boolean) newValue;
						  }
						  // 2 selects the OCU version type, 0 the default one
						  int versiontype = 0;
						  if(chooseOcu == true) {
							  versiontype = 2;
						  }
						  AppInfo.setVersionType(versiontype);
						  return true;
					  }
				});
			}
		}
	}
	
	public void setLoginTimeoutInfo(String str) {
		Preference loginTimeout = findPreference("logintimeout");
		if (loginTimeout != null) {
			loginTimeout.setSummary(str);
		}
	}
	
	/**
	 * The activity's answer tells the framework whether the click was handled.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		return settingActivity.onSettingPreferenceTreeClick(preferenceScreen, preference);
	}

}
