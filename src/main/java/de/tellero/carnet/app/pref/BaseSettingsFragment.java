/*
 * Base for settings screens that read a read-only flag from their arguments and let subclasses set
 * up that mode. It keeps the toolbar showing a back arrow with the settings title. Preference
 * changes are announced by posting the event that preferenceChange returns for a key. The fragment
 * is registered with the default EventBus only between onResume and onPause.
 */
package de.tellero.carnet.app.pref;

import android.os.Bundle;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseSettingsFragment extends BaseFragment {
    public static final String SETTINGS_FRAGMENT_READMODE = "SETTINGS_FRAGMENT_READMODE";
    protected boolean isReadOnly = false;
    protected boolean isDirtyModel = false;
    @Pref
	AppPreferences_ preferences;
	@Bean
	PreferenceChange preferenceChange;

	@Override
	public void updateToolbar() {
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
            .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
            .showTitle(getString(R.string.Settings_TopBar_Title)));
    }
    /**
     * Order matters: the flag is read before initReadMode so subclasses see it. With no arguments
     * it keeps its current value, false unless setReadOnlyMode ran first.
     */
    protected void init() {
	    Bundle args = getArguments();
	    if (args!=null) {
	        isReadOnly = args.getBoolean(SETTINGS_FRAGMENT_READMODE,false);
	    }
	    initReadMode();
		updateToolbar();
    }
	protected void broadcastPreferenceChange(final String prefKey) {
		final Object event = preferenceChange.getPreferenceObjectForKey(prefKey);
		EventBus.getDefault().post(event);
	}
    /**
     * Only sets the flag; it takes effect if called before init, since nothing here reapplies read
     * mode.
     */
    public void setReadOnlyMode(final boolean readOnly) {
		isReadOnly = readOnly;
    }
    public abstract void initReadMode();
    protected void markDirty() {
		isDirtyModel = true;
		updateToolbar();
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

	@Subscribe
	public void onEvent(final Object event) {
		// EventBus requires at least one subscriber method on a registered class
	}
}
