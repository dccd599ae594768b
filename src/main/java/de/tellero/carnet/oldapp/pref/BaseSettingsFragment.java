/*
 * Base for settings screens. init reads the read-only flag from the arguments, lets the subclass
 * apply it through initReadMode and posts a toolbar setup with a back arrow and settings title.
 * The fragment listens on the default EventBus only between onResume and onPause.
 */
package de.tellero.carnet.oldapp.pref;

import android.os.Bundle;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseSettingsFragment extends BaseFragment {

	public static final String SETTINGS_FRAGMENT_READMODE = "SETTINGS_FRAGMENT_READMODE";
	PreferenceChange preferenceChange;
	protected boolean isReadOnly = false;
	protected boolean isDirtyModel = false;
	OldAppPreferences_ preferences;
	
	public BaseSettingsFragment() {
		super();
	}
	
	protected void init() {
		Bundle args = getArguments();
		if(args != null){
			// A flag from the arguments overrides any value set earlier through setReadOnlyMode,
			// defaulting to false when absent; without arguments the earlier value stays.
			isReadOnly = args.getBoolean(SETTINGS_FRAGMENT_READMODE, false);
		}
		initReadMode();
		
		updateToolbar();
	}

	@Override
	public void updateToolbar() {
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(getString(R.string.Settings_TopBar_Title)));
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}
	
	protected void broadcastPreferenceChange(String key) {
		// preferenceChange must be set before this is called; the object it maps the key to is
		// what subscribers receive.
		Object object = preferenceChange.getPreferenceObjectForKey(key);
		EventBus.getDefault().post(object);
	}
	
	/**
	 * Set the UI into read only mode
	 */
	public abstract void initReadMode();
	
	/**
	 * Set the fragment to read only mode
	 * 
	 * @param isReadOnly
	 */
	public void setReadOnlyMode(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}
	
	protected void markDirty(){	
		isDirtyModel = true;
		updateToolbar();
	}
	
	@SuppressWarnings("unused")
	@Subscribe
	public void onEvent(Object event) {

	}
}
