/*
 * Lists stored debug log objects filtered by interface, with dialogs to change the filter and to
 * send, delete or refresh the logs. The toolbar's next and previous buttons arrive as EventBus
 * events while the fragment is resumed and open the filter and options dialogs. filterInterfaces
 * holds the chosen interfaces; updateListView queries the database with them and keeps the result
 * in logObjects, which is what L.sendLog sends. Sending needs external-storage permission. When it
 * is missing it is requested, and the send is repeated in onRequestPermissionsResult if it is
 * granted.
 */
package de.tellero.carnet.app.log;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.legacy.util.PermissionManager;
import de.tellero.carnet.app.log.adapter.DebugLogAdapter;
import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.a_fragment_debug_log)
public class DebugLogFragment extends BaseFragment {

	public static final String TAG = DebugLogFragment.class.getSimpleName();
	@Bean
	DebugLogAdapter adapter;
	@ViewById
	ListView listView;
	/**
	 * Interfaces currently shown; the dialog's Phone checkbox stands for SERVER.
	 */
	private List<LogObjectData.Interface> filterInterfaces = new ArrayList<>();
	/**
	 * Latest query result, passed to L.sendLog, so a sent log holds only what the current filter
	 * shows.
	 */
	List<LogObject> logObjects = new ArrayList<>();

	@AfterViews
	void bindAdapter() {
		listView.setAdapter(adapter);

		updateToolbar();

		// All three interfaces start out selected.
		filterInterfaces.add(LogObjectData.Interface.SERVER);
		filterInterfaces.add(LogObjectData.Interface.PUSH);
		filterInterfaces.add(LogObjectData.Interface.WATCH);

		updateListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering in onResume and unregistering in onPause means toolbar button events reach
		// this fragment only while it is resumed.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@ItemClick
	public void listViewItemClicked(LogObject item) {
		// The detail fragment receives the clicked LogObject as its argument and is shown through
		// a ShowFragmentEvent.
		DebugLogEntityFragment entityFragment = DebugLogEntityFragment_.builder()
				.logObject(item).build();
		EventBus.getDefault().post(new Main.ShowFragmentEvent(entityFragment, DebugLogEntityFragment.TAG));
	}

	public void updateListView() {
		// A null SessionContext is enough here, since getFilteredLogs does not read it.
		DebugLogManager debugLogManager = new DebugLogManager(null);
		List<LogObject> logs = debugLogManager.getFilteredLogs(filterInterfaces);
		logObjects = logs;
		adapter.updateData(logs);
	}

	@Override
	public void updateToolbar() {
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).setDefaultTitlePrev("Options").setDefaultTitleNext("Filter").showNextPreviousButtons());
	}

	@Subscribe
	public void onEvent(ToolbarEvent.NextPrevButtonClickEvent event) {
		// The next button carries the "Filter" title set in updateToolbar, and the previous button
		// carries "Options".
		if (event.isShowNext()) {
			showFilterDialog();
		} else {
			showOptionsDialog();
		}
	}

	private void showOptionsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflated with no parent, because the dialog supplies the container through setView.
		View customerView = inflater.inflate(R.layout.a_view_dialog_show_debug_log_options, null);

		builder.setView(customerView);

		builder.setNegativeButton(R.string.Overall_BTN_Cancel, null);

		final AlertDialog alertDialog = builder.create();

		alertDialog.show();

		final Button btnSend = (Button) customerView.findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				PermissionManager permissionManager = new PermissionManager(getActivity());
				// A non-null array means the permission is missing. It is requested and the click
				// returns with the dialog still open; the send then happens in
				// onRequestPermissionsResult.
				if (permissionManager.checkPermissionsForExternalStorage() != null) {
					requestPermissions(permissionManager.checkPermissionsForExternalStorage(), PermissionManager.REQUEST_PERMISSION_EXTERNAL_STORAGE);
					return;
				}

				try {
					L.sendLog(btnSend.getContext(),
							"Bitte teilen Sie uns mit, warum Sie uns dieses Log schicken.\nPlease tell us why you are sending the log file.", logObjects);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "Log could not be sent", Toast.LENGTH_SHORT).show();
				}
				// The dialog closes after the send attempt whether it succeeded or failed.
				alertDialog.dismiss();
			}
		});

		Button btnDelete = (Button) customerView.findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DebugLogManager debugLogManager = new DebugLogManager(null);
				// After the tables are emptied, updateListView reloads so the list shows as empty.
				debugLogManager.clearAll();
				updateListView();
				alertDialog.dismiss();
				Toast.makeText(getActivity(), "Log was deleted", Toast.LENGTH_SHORT).show();
			}
		});

		Button btnRefresh = (Button) customerView.findViewById(R.id.btnRefresh);

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateListView();
				alertDialog.dismiss();
				Toast.makeText(getActivity(), "Log was refreshed", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showFilterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();

		View customerView = inflater.inflate(R.layout.a_view_dialog_choose_debug_log_filter, null);

		builder.setView(customerView);

		final CheckBox checkBoxPhone = (CheckBox) customerView.findViewById(R.id.cBPhone);
		final CheckBox checkBoxPush = (CheckBox) customerView.findViewById(R.id.cBPush);
		final CheckBox checkBoxWatch = (CheckBox) customerView.findViewById(R.id.cBWatch);

		// Pre-checks each box whose interface is in the current filter.
		for (LogObjectData.Interface filterInterface : filterInterfaces) {
			if (filterInterface == LogObjectData.Interface.SERVER) {
				checkBoxPhone.setChecked(true);
			}

			if (filterInterface == LogObjectData.Interface.PUSH) {
				checkBoxPush.setChecked(true);
			}

			if (filterInterface == LogObjectData.Interface.WATCH) {
				checkBoxWatch.setChecked(true);
			}
		}

		builder.setPositiveButton(R.string.Overall_BTN_Okay,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The filter is rebuilt from the checkboxes only when OK is pressed;
						// Cancel leaves it unchanged.
						filterInterfaces.clear();

						if (checkBoxPhone.isChecked()) {
							filterInterfaces.add(LogObjectData.Interface.SERVER);
						}

						if (checkBoxPush.isChecked()) {
							filterInterfaces.add(LogObjectData.Interface.PUSH);
						}

						if (checkBoxWatch.isChecked()) {
							filterInterfaces.add(LogObjectData.Interface.WATCH);
						}

						updateListView();
					}
				});

		builder.setNegativeButton(R.string.Overall_BTN_Cancel, null);

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only this fragment's storage request code is handled; if the permission is denied,
		// nothing is sent and no message is shown.
		if (requestCode == PermissionManager.REQUEST_PERMISSION_EXTERNAL_STORAGE) {
			List<String> granted = PermissionManager.handleGrantedPermissionList(permissions, grantResults);
			if (granted.contains(PermissionManager.EXTERNAL_STORAGE_PERMISSION)) {
				try {
					L.sendLog(getActivity(),
							"Bitte teilen Sie uns mit, warum Sie uns dieses Log schicken.\nPlease tell us why you are sending the log file.", logObjects);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "Log could not be sent", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
