/*
 * Lists recorded log objects filtered by interface and opens a detail screen for a tapped row. It
 * lets the user change the filter, refresh, delete everything, or send the log by email. The
 * toolbar's next and previous buttons, delivered over EventBus while the fragment is resumed, open
 * the filter and options dialogs. Sending needs permission to write external storage; if it is
 * missing it is requested, and the send is retried in onRequestPermissionsResult. sendLog writes
 * up to 50 listed log objects with their entries into a text file on external storage, zips it and
 * offers it to an email chooser.
 */
package de.tellero.carnet.oldapp.log;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.FileProvider;
import de.tellero.carnet.oldapp.log.model.LogEntry;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.legacy.util.PermissionManager;
import de.tellero.carnet.oldapp.log.adapter.DebugLogAdapter;
import de.tellero.carnet.oldapp.log.model.LogObject;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.ZipFileUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

	/**
	 * Formats only the time of day, to milliseconds, for the mail subject.
	 */
	private static final DateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS");

	public static final String TAG = DebugLogFragment.class.getSimpleName();
	@Bean
	DebugLogAdapter adapter;
	@ViewById
	ListView listView;
	/**
	 * The interfaces whose log objects are listed. bindAdapter fills it with all three, and the
	 * filter dialog rebuilds it from its checkboxes.
	 */
	private List<LogObjectData.Interface> filterInterfaces = new ArrayList<>();
	/**
	 * The rows currently shown. sendLog reads from this list, so a send covers what the current
	 * filter displays.
	 */
	List<LogObject> logObjects = new ArrayList<>();

	@AfterViews
	void bindAdapter() {
		listView.setAdapter(adapter);

		updateToolbar();

		filterInterfaces.add(LogObjectData.Interface.SERVER);
		filterInterfaces.add(LogObjectData.Interface.PUSH);
		filterInterfaces.add(LogObjectData.Interface.WATCH);

		// Runs after the filter list is filled, so the first load includes all three interfaces.
		updateListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Toolbar button events reach onEvent only between onResume and onPause.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@ItemClick
	public void listViewItemClicked(LogObject item) {
		// The builder sets the clicked row as the logObject argument of the detail fragment. The
		// switch of screens is left to whoever handles ShowFragmentEvent.
		DebugLogEntityFragment entityFragment = DebugLogEntityFragment_.builder()
				.logObject(item).build();
		EventBus.getDefault().post(new Main.ShowFragmentEvent(entityFragment, DebugLogEntityFragment.TAG));
	}

	public void updateListView() {
		// A fresh manager with a null session context is enough for reading.
		DebugLogManager debugLogManager = new DebugLogManager(null);
		List<LogObject> logs = debugLogManager.getFilteredLogs(filterInterfaces);
		// Keeps the result so that a later send uses the same rows the list shows.
		logObjects = logs;
		adapter.updateData(logs);
	}

	@Override
	public void updateToolbar() {
		// Labels the previous button "Options" and the next button "Filter", matching the dispatch
		// in onEvent.
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).setDefaultTitlePrev("Options").setDefaultTitleNext("Filter").showNextPreviousButtons());
	}

	@Subscribe
	public void onEvent(ToolbarEvent.NextPrevButtonClickEvent event) {
		// Next opens the filter dialog and previous opens the options dialog.
		if (event.isShowNext()) {
			showFilterDialog();
		} else {
			showOptionsDialog();
		}
	}

	private void showOptionsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();

		View customerView = inflater.inflate(R.layout.a_view_dialog_show_debug_log_options, null);

		builder.setView(customerView);

		builder.setNegativeButton(R.string.Overall_BTN_Cancel, null);

		final AlertDialog alertDialog = builder.create();

		// The buttons are looked up in customerView after the dialog is shown. Their listeners
		// keep a reference to the dialog so they can dismiss it.
		alertDialog.show();

		final Button btnSend = (Button) customerView.findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				PermissionManager permissionManager = new PermissionManager(getActivity());
				// A non-null array lists the permissions still missing. The outcome of the request
				// arrives in onRequestPermissionsResult, which sends the log, so this click
				// returns without sending and leaves the dialog open.
				if (permissionManager.checkPermissionsForExternalStorage() != null) {
					requestPermissions(permissionManager.checkPermissionsForExternalStorage(), PermissionManager.REQUEST_PERMISSION_EXTERNAL_STORAGE);
					return;
				}

				try {
					// The bilingual text becomes the mail body: sendLog passes it on to
					// buildSendIntent as EXTRA_TEXT.
					sendLog(btnSend.getContext(),
							"Bitte teilen Sie uns mit, warum Sie uns dieses Log schicken.\nPlease tell us why you are sending the log file.", logObjects);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "Log could not be sent", Toast.LENGTH_SHORT).show();
				}
				// Reached both after a send and after a failure, which a toast reports.
				alertDialog.dismiss();
			}
		});

		Button btnDelete = (Button) customerView.findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DebugLogManager debugLogManager = new DebugLogManager(null);
				// Empties the log tables through the database helper, then reloads so the list
				// shows the empty result.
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

		// Pre-checks each box whose interface is in the current filter; the phone box stands for
		// SERVER.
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
						// The filter is rebuilt only when OK is pressed, so Cancel leaves it
						// unchanged. With no box ticked the list becomes empty and the query runs
						// with no interface clauses.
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
		// Only the storage request started by the send button is handled, and if the permission
		// was denied nothing happens.
		if (requestCode == PermissionManager.REQUEST_PERMISSION_EXTERNAL_STORAGE) {
			List<String> granted = PermissionManager.handleGrantedPermissionList(permissions, grantResults);
			if (granted.contains(PermissionManager.EXTERNAL_STORAGE_PERMISSION)) {
				try {
					sendLog(getActivity(),
							"Bitte teilen Sie uns mit, warum Sie uns dieses Log schicken.\nPlease tell us why you are sending the log file.", logObjects);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "Log could not be sent", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

    /**
     * The log goes to MOD/DEBUG_MOD.log under external storage, and OUT_FILE_NAME is the name
     * given to ZipFileUtils for the archive.
     */
    private static final String FILENAME_DEBUG_LOG = "DEBUG_MOD";
    private static final String FILENAME_SUFFIX_STANDARD = ".log";
    private static final String OUT_FILE_NAME = "Log";


    private static String getPackageName() {
        return "com.qualatra.vw";
    }


    private static void sendLog(Context context, String logName, List<LogObject> listLog) throws IOException {

        File logFile;
        File zippedFile = null;


        StringBuffer stringBLog = new StringBuffer();
        int endIndex;

        // At most the first 50 listed objects are written. Since DebugLogManager orders them by
        // descending id, a list of 120 yields the 50 with the highest ids.
        if (listLog.size() > 50) {
            endIndex = 50;
        } else {
            endIndex = listLog.size();
        }

        for (int i = 0; i < endIndex; i++) {
            // Loads each object's entries by its task execution id, one query per object, newest
            // time first.
            List<LogEntry> logEntries = new DebugLogManager(null).findLogEntitiesById(listLog.get(i).getTaskExecutionId());

            stringBLog.append("Stage: ");
            stringBLog.append(listLog.get(i).getStage());
            // Fields and entries are separated by the platform's line separator.
            stringBLog.append(System.getProperty("line.separator"));
            stringBLog.append("Account: ");
            stringBLog.append(listLog.get(i).getUser());
            stringBLog.append(System.getProperty("line.separator"));

            for (int k = 0; k < logEntries.size(); k++) {
                stringBLog.append(logEntries.get(k).getTime());
                stringBLog.append(System.getProperty("line.separator"));
                stringBLog.append(logEntries.get(k).getText());
                stringBLog.append(System.getProperty("line.separator"));
            }
        }

        String extPath = Environment.getExternalStorageDirectory() + File.separator + "MOD" + File.separator;

        logFile = new File(extPath, FILENAME_DEBUG_LOG + FILENAME_SUFFIX_STANDARD);

        // An existing file is deleted and recreated empty before writing.
        if (logFile.exists()) {
            logFile.delete();
            logFile.createNewFile();
        }

        // Only an existing file is written and zipped. Otherwise zippedFile stays null, and
        // buildSendIntent then adds no attachment.
        if (logFile.exists()) {
            //Write log in log file
            FileOutputStream fos = new FileOutputStream(logFile);
            try {
                // The text is encoded as UTF-8. Closing the writer flushes it, and the finally
                // block closes the file stream even if writing throws.
                OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");

                osw.write(stringBLog.toString());
                osw.flush();
                fos.flush();
                osw.close();
            } finally {
                fos.close();
            }


            zippedFile = zipLogFile(logFile);
        }

        // The recipient is read from the DebugPreferences store under the pref_debug_log_mail key.
        // An absent value reads as empty, and buildSendIntent then uses its fixed address.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("DebugPreferences", Context.MODE_PRIVATE);
        String mailAddress = sharedPreferences.getString(context.getString(R.string.pref_debug_log_mail), "");
        // Wraps the send intent in a chooser so the user picks the app that sends it.
        context.startActivity(Intent.createChooser(buildSendIntent(zippedFile, mailAddress, logName, context), "Select an email client"));
    }

    /**
     * Zips the given log file.
     */
    private static File zipLogFile(File logFile) {

		/*===== Init zipUtils =====*/
        ZipFileUtils zipUtil = new ZipFileUtils();
        // The result is read back from the same ZipFileUtils instance, so zipFile must run before
        // getZippedFile.
        zipUtil.zipFile(logFile, OUT_FILE_NAME);

        return zipUtil.getZippedFile();
    }

    /**
     * Builds the send intent with the optional log attachment.
     */
    private static Intent buildSendIntent(File toFile, String pReceiver, String msgLog, Context context) {
        Intent itSend = new Intent();
        itSend.setAction(Intent.ACTION_SEND);

        // Declares the attachment as generic binary data.
        itSend.setType("application/octet-stream");
        // A null or empty receiver falls back to the fixed address.
        if (pReceiver != null && !pReceiver.equals("")) {
            itSend.putExtra(Intent.EXTRA_EMAIL, new String[]{pReceiver});
        }else{
            itSend.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug-log@mail.example"});
        }
        // The subject reads like "14:03:27:512 Android DebugLog", using the time the intent is
        // built.
        itSend.putExtra(Intent.EXTRA_SUBJECT, formatter.format(new Date()) + " Android DebugLog");
        itSend.putExtra(Intent.EXTRA_TEXT, msgLog);

        if (toFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri outputFileUri = FileProvider.getUriForFile(context, "de.tellero.carnet.app.fileprovider", toFile);
                itSend.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            } else {
                itSend.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(toFile));
            }
        }

        return itSend;
    }
}
