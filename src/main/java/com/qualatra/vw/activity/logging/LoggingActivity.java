/*
 * Shows the stored log entries for one day, filtered by level through four action-bar tabs: all,
 * error, warn and info. The day is kept as a formatted string and moved by the previous and next
 * arrows. Each date change, tab switch, deletion or returning detail screen calls refreshDataList,
 * which queries LoggingManager by tab tag and date and hands the rows to the shared
 * LoggingListViewManager. The tabs share that manager's single ListView, which is detached when a
 * tab is unselected and attached to contentLayout when a tab is selected. Deleting one entry or
 * clearing all entries goes through managed confirm dialogs.
 */
package com.qualatra.vw.activity.logging;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.view.logging.LoggingListViewManager;

import java.util.ArrayList;

public class LoggingActivity extends VWBaseActivity implements ActionBar.TabListener {

    public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.logging.LoggingActivity";

    /**
     * Ids handed to showDialog; onCreateDialog builds a dialog for these two, and any other id
     * goes to the superclass.
     */
    public static final int DIALOG_CLEAR_LOG_ID = 11;
    public static final int DIALOG_DELETE_LOG_ID = 12;

    /**
     * Display pattern for currentDate and the date label; isCurrDate compares strings in this
     * pattern, and refreshDataList converts from it before querying.
     */
    public static final String LOGINFO_DATE_PATTERN = "yyyy/MM/dd";

    private LinearLayout contentLayout;
    private ListView mListView;
    private LoggingListViewManager listManager;

    /**
     * Tag of the selected tab, passed unchanged to LoggingManager as the type filter.
     */
    private String currTabName;
    /**
     * Day being shown, moved one day at a time by the arrow handlers and always written back
     * through setCurrentDate.
     */
    private String currentDate;
    private LinearLayout.LayoutParams params;
    /**
     * Id set by showDeleteLogDialog and read only when the confirm button runs deleteLog.
     */
    private String currLogUuid;

    private TextView dataTimeTv;
    private ImageView preImageView;
    private ImageView nextImageView;

    @Override
    public void setActivityName() {
        activityName = ACTIVITY_NAME;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.logging_main_layout);

        // The manager owns the ListView; this activity only gives it data and moves its view
        // between parents.
        listManager = LoggingListViewManager.getInstance(this);
        // One params object is reused for every addView of the list.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dataTimeTv = (TextView)findViewById(R.id.dateAndTime);
        currentDate = TimeUtils.getCurrDateTime(LOGINFO_DATE_PATTERN);

        preImageView = (ImageView)findViewById(R.id.logging_main_pre_iv);
        preImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showLastDayLog();
            }
        });

        nextImageView = (ImageView)findViewById(R.id.logging_main_next_iv);
        // Starts disabled because the first day shown is today; setCurrentDate enables it only for
        // an earlier day, so the arrow cannot move past today.
        nextImageView.setEnabled(false);
        nextImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showNextDayLog();
            }
        });

        // Sets the label and arrow state and loads data before the tabs exist.
        setCurrentDate(currentDate);

        initTabs();

    }

    private void showLastDayLog() {
        currentDate = TimeUtils.getPreDateTime(currentDate, LOGINFO_DATE_PATTERN);

        setCurrentDate(currentDate);

    }

    private void showNextDayLog() {
        currentDate = TimeUtils.getNextDateTime(currentDate, LOGINFO_DATE_PATTERN);

        setCurrentDate(currentDate);

    }

    private void setCurrentDate(String currDate) {
        // Going back one day from today enables the next arrow; going forward to today again
        // disables it.
        boolean isCurrDate = isCurrDate(currDate);
        if (nextImageView != null) {
            nextImageView.setEnabled(!isCurrDate);
        }
        if (dataTimeTv != null) {
            dataTimeTv.setText(currDate);
        }
        refreshDataList();
    }

    private void initTabs() {

        // Looked up before any tab is added, because onTabSelected adds the list into this layout.
        contentLayout = (LinearLayout)findViewById(R.id.logging_main_listcontainer_ll);

        // Header
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // all
        currTabName = "all";
        // The four tabs are built the same way; each tag is the exact filter string sent to the
        // query, and the visible label is separate from it.
        TextView allTextView = new TextView(this);
        ActionBar.Tab tab = this.actionBar.newTab();
        allTextView.setGravity(Gravity.CENTER);
        allTextView.setTextColor(getResources().getColor(R.color.white));
        allTextView.setTextSize(16);
        allTextView.setText("All");
        tab.setCustomView(allTextView);
        tab.setTabListener(this);
        tab.setTag("all");
        this.actionBar.addTab(tab);

        // error
        tab = this.actionBar.newTab();
        TextView errorTextView = new TextView(this);
        errorTextView.setGravity(Gravity.CENTER);
        errorTextView.setTextColor(getResources().getColor(R.color.white));
        errorTextView.setTextSize(16);
        errorTextView.setText("Error");
        tab.setCustomView(errorTextView);
        tab.setTabListener(this);
        tab.setTag("error");
        this.actionBar.addTab(tab);

        // warn
        tab = this.actionBar.newTab();
        TextView warnTextView = new TextView(this);
        warnTextView.setGravity(Gravity.CENTER);
        warnTextView.setTextColor(getResources().getColor(R.color.white));
        warnTextView.setTextSize(16);
        warnTextView.setText("Warn");
        tab.setCustomView(warnTextView);
        tab.setTabListener(this);
        tab.setTag("warn");
        this.actionBar.addTab(tab);

        // info
        tab = this.actionBar.newTab();
        TextView infoTextView = new TextView(this);
        infoTextView.setGravity(Gravity.CENTER);
        infoTextView.setTextColor(getResources().getColor(R.color.white));
        infoTextView.setTextSize(16);
        infoTextView.setText("Info");
        tab.setCustomView(infoTextView);
        tab.setTabListener(this);
        tab.setTag("info");
        this.actionBar.addTab(tab);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);
        Dialog alert;
        switch (id) {
            case DIALOG_CLEAR_LOG_ID:
                builder.setTitle("Clear all logs ");
                builder.setMessage("Do you want to delete all logs now?");
                builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        clearAllLogs();

                    }
                });
                builder.setNegativeButton(R.string.txt_popup_overall_1359, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alert = builder.create();
                break;
            case DIALOG_DELETE_LOG_ID:
                builder.setTitle("Delete logs ");
                builder.setMessage("Do you want to delete log now?");
                builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        deleteLog();

                    }
                });
                builder.setNegativeButton(R.string.txt_popup_overall_1359, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alert = builder.create();
                break;
            default:
                alert = super.onCreateDialog(id);
                break;
        }

        return alert;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.logging_main_menu, menu);

        // Takes the first item of logging_main_menu and gives it a text action view whose own
        // click listener opens the clear dialog.
        MenuItem menuItem = menu.getItem(0);

        TextView clearActionView = new TextView(this);
        clearActionView.setText("Clear");
        clearActionView.setPadding(20, 0, 20, 0);
        clearActionView.setTextColor(Color.WHITE);
        clearActionView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showClearLogDialog();
            }
        });
        menuItem.setActionView(clearActionView);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the screen through goBack, and the call still falls through to the
        // superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                goBack();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void goBack() {
        // The back key is also routed here, so every exit returns RESULT_OK with the starting
        // intent.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Refreshes before fetching the view so the list is filled for the new tab. It detaches
        // the view first because a view that still has a parent cannot be added again: addView
        // throws IllegalStateException.
        currTabName = tab.getTag().toString();

        refreshDataList();
        mListView = listManager.getListView();
        removeFromParent(mListView);
        contentLayout.addView(mListView, params);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Detaches the shared list so the next selected tab can attach the same view.
        removeFromParent(mListView);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a detail screen returning RESULT_OK triggers a refresh. LoggingDetailactivity
        // returns that both from home and after a successful delete, so a removed entry drops out
        // of the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CodeInfo.REQUEST_CODE_LOGGING_DETAIL:
                    refreshDataList();
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshDataList() {

        // The stored dates use dashes, so the slashes of the display form are swapped and the
        // digits are left as they are.
        String currDate = TimeUtils.getPatternDate(currentDate, LOGINFO_DATE_PATTERN, "yyyy-MM-dd");

        // The cast requires the returned list to be an ArrayList at runtime.
        ArrayList<LoggingInfo> dataList = (ArrayList<LoggingInfo>) LoggingManager.getLoggingInfoListByType(currTabName, currDate);
        listManager.setDataList(dataList);
    }

    private void removeFromParent(View inView) {
        // A view with no parent is left as it is, so calling this twice is harmless.
        ViewGroup parentViewGroup = (ViewGroup)inView.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(inView);
        }
    }

    public void showDeleteLogDialog(String logUuid) {
        // The id is stored before the dialog opens because the confirm button reads it later.
        currLogUuid = logUuid;

        showDialog(DIALOG_DELETE_LOG_ID);
    }

    private void deleteLog() {
        // With no id there is no delete, no toast and no refresh.
        if (CommonUtils.isEmpty(currLogUuid)) {
            return;
        }

        boolean isDel = LoggingManager.deleteLoggingInfoById(currLogUuid);
        String content;
        if (isDel) {
            content = "delete log successful !";
        } else {
            content = "delete log failed !";
        }
        showToastInfo(content);

        // Reloads the current tab and day so the list matches the store.
        refreshDataList();
    }

    private void showClearLogDialog() {
        showDialog(DIALOG_CLEAR_LOG_ID);
    }

    private void clearAllLogs() {
        // Deletes the entries of every type and day, not just the visible tab and date.
        boolean isDelete = LoggingManager.deleteAllLoggingInfo();
        String content;
        if (isDelete) {
            content = "delete all logs successful !";
        } else {
            content = "delete all logs failed !";
        }

        showToastInfo(content);

        refreshDataList();

    }

    /**
     * 验证传过来的日期是否为当前日期
     */
    private boolean isCurrDate(String date) {
        // Today is recomputed on every call in the display pattern, so a plain string comparison
        // is enough.
        String currDate = TimeUtils.getCurrDateTime(LOGINFO_DATE_PATTERN);
        return currDate.equals(date);
    }
}
