/*
 * Shows the detail of one log object passed as a fragment argument: its stage and account in two
 * text views, and a list of the log entries stored under its task execution id. The entries come
 * in the order DebugLogManager returns them, newest time first. The toolbar gets a back arrow and
 * the object's title.
 */
package de.tellero.carnet.oldapp.log;

import android.widget.ListView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.log.adapter.DebugLogEntityAdapter;
import de.tellero.carnet.oldapp.log.model.LogEntry;
import de.tellero.carnet.oldapp.log.model.LogObject;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.a_fragment_debug_log_entity)
public class DebugLogEntityFragment extends BaseFragment {

	public static final String TAG = DebugLogEntityFragment.class.getSimpleName();

	@Bean
	DebugLogEntityAdapter debugLogEntityAdapter;

	@FragmentArg
	LogObject logObject;

	@ViewById
	ListView lvEntries;

	@ViewById
	TextView tvStage;

	@ViewById
	TextView tvUser;

	@AfterViews
	void bindAdapter() {
		// A null session context is enough here, because DebugLogManager uses the session only
		// when it creates new log objects.
		DebugLogManager debugLogManager = new DebugLogManager(null);
		// Entries are linked to the object by its task execution id, not by its database id.
		List<LogEntry> logEntities = debugLogManager.findLogEntitiesById(logObject.getTaskExecutionId());
		debugLogEntityAdapter.update(logEntities);
		lvEntries.setAdapter(debugLogEntityAdapter);
	}

	@AfterViews
	void init() {
		tvStage.setText("Stage: " + logObject.getStage());
		tvUser.setText("Account: " + logObject.getUser());
	}

	@Override
	public void updateToolbar() {
		// The title comes from the passed log object, so logObject must be set before the toolbar
		// is configured.
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(logObject.getTitle()));
	}
}
