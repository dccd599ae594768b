/*
 * Shows every field of one log entry, whose id arrives in the "loggingInfoUUID" intent extra and
 * is looked up through LoggingManager. If the id is empty or the lookup finds nothing, the views
 * keep their layout text. The delete menu item opens a managed confirm dialog. Its positive button
 * deletes the entry by the same id, and on success the screen returns RESULT_OK and finishes so
 * that the list screen can refresh.
 */
package com.qualatra.vw.activity.logging;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.common.CommonUtils;

public class LoggingDetailactivity extends VWBaseActivity{
	
    public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.logging.LoggingDetailactivity";
    /**
     * Dialog ids are per activity, so sharing a value with the list screen's clear dialog causes
     * no clash.
     */
    public static final int DIALOG_DELETE_LOG_ID = 11;
    
    private TextView log_time;
    private TextView app_version;
    private TextView os_version;
    private TextView dev_version;
    private TextView log_type;
    private TextView log_module;
    private TextView Log_class;
    private TextView log_function;
    private TextView log_content;   
    
    /**
     * Kept after onCreate so that deleteLoggingInfo removes the same entry that is shown.
     */
    private String loggingInfoUuid;

	@Override
	public void setActivityName() {
        activityName = ACTIVITY_NAME;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentLayout(R.layout.logging_detail_layout);
		
		findviews();
		
        Intent intent = getIntent();
        loggingInfoUuid = intent.getStringExtra("loggingInfoUUID");
        LoggingInfo loggingInfo = null;
        // An empty or missing extra skips the lookup and leaves loggingInfo null.
        if (!CommonUtils.isEmpty(loggingInfoUuid)) {
        	loggingInfo = LoggingManager.getLoggingInfoById(loggingInfoUuid);
        	
        }
        setValues(loggingInfo);
		
	}
	
	private void findviews() {
		log_time = (TextView)findViewById(R.id.Logging_detail_time_tv);
		app_version = (TextView)findViewById(R.id.Logging_detail_appversion_tv);
		os_version = (TextView)findViewById(R.id.Logging_detail_osversion_tv);
		dev_version = (TextView)findViewById(R.id.Logging_detail_deviceversion_tv);
		log_type = (TextView)findViewById(R.id.Logging_detail_logtype_tv);
		log_module = (TextView)findViewById(R.id.Logging_detail_module_tv);
		Log_class = (TextView)findViewById(R.id.Logging_detail_class_tv);
		log_function = (TextView)findViewById(R.id.Logging_detail_function_tv);
		log_content = (TextView)findViewById(R.id.Logging_detail_content_tv);

	}
    
    private void setValues(LoggingInfo loggingInfo) {
        // With no entry, every view keeps its text from the layout.
        if (loggingInfo == null) {
            return;
        }
        log_time.setText(loggingInfo.getOperateTime());
        app_version.setText(loggingInfo.getAppVersion());
        os_version.setText(loggingInfo.getOsVersion());
        dev_version.setText(loggingInfo.getDeviceVersion());
        log_type.setText(loggingInfo.getType());
        log_module.setText(loggingInfo.getModuleName());
        Log_class.setText(loggingInfo.getClassName());
        log_function.setText(loggingInfo.getFunctionName());
        log_content.setText(loggingInfo.getContent());

    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.logging_detail_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem){
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			goBack();
			break;
		// Delete returns true at once to consume the event; home still falls through to the
		// superclass.
		case R.id.action_delete:
			showDeleteDialog();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	protected void goBack() {
		// Reports RESULT_OK, so the list screen refreshes even when nothing was deleted.
		setResult(RESULT_OK, getIntent());
		finish();
	}
	
    @Override
    public void onBackPressed() {
        // The back key uses the base behaviour, not goBack, so it sets no result here.
        super.onBackPressed();
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);
        Dialog alert;
        switch (id) {
            case DIALOG_DELETE_LOG_ID:
                builder.setTitle("Delete logginginfo ");
                builder.setMessage("Do you want to delete logginginfo ?");
                builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        deleteLoggingInfo();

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
	
	private void showDeleteDialog() {
        this.showDialog(DIALOG_DELETE_LOG_ID);
    }
	
	private void deleteLoggingInfo() {

        // Without an id there is nothing to delete and the screen stays open.
        if (CommonUtils.isEmpty(loggingInfoUuid)) {
            return;
        }
		
		boolean isDelete = LoggingManager.deleteLoggingInfoById(loggingInfoUuid);
		String content;
		if (isDelete) {
		    content  = "delete log successful !";
		} 
		else {
		    content  = "delete log failed !";
		}
		showToastInfo(content);
		
		// Only a successful delete closes the screen; after a failure the toast shows and the
		// entry stays visible.
		if (isDelete) {
		    setResult(RESULT_OK, getIntent());
		    finish();
		}
	}
	

}
