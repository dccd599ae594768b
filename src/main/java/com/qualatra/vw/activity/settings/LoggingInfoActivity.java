/*
 * Builds a settings screen where the user chooses whether logging output is on and which log
 * categories to export, then writes the matching log records to a CSV file on external storage and
 * shares it. onCreate inflates one checkbox row per category, restores each row's state from
 * SharedPreferenceManager and saves it back on every toggle. The same checkbox states later drive
 * getContentTypeList and getOutputSql, whose query feeds LoggingManager and then createCSVFile.
 * createCSVFile records the written file in the csvFile field, which sendMail needs, so a generate
 * must succeed before sending attaches anything. Leaving the screen returns the output flag to the
 * caller in the result intent.
 */
package com.qualatra.vw.activity.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.AppSystemInfo;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.logging.SetTestPositionActivity;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class LoggingInfoActivity extends VWBaseActivity
{
	/**
	 * Stored into activityName by setActivityName.
	 */
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.settings.LoggingInfoActivity";

	/**
	 * Preference keys under which each category checkbox state is persisted; getCheckBoxInfo and
	 * saveCheckBoxInfo read and write them, and a key never saved reads as false.
	 */
	public static final String LOGINFO_ERROR_NAME = "errorCheckBoxName";
	public static final String LOGINFO_WARN_NAME = "warnCheckBoxName";
	public static final String LOGINFO_LOGIN_NAME = "loginCheckBoxName";
	public static final String LOGINFO_CONNECTED_NAME = "connectedCheckBoxName";
	public static final String LOGINFO_CONNECTION_NAME = "connectionCheckBoxName";
	public static final String LOGINFO_NOTIFICATION_NAME = "notificationCheckBoxName";
	public static final String LOGINFO_JOBCHECK_NAME = "jobCheckBoxName";
	public static final String LOGINFO_EVENT_NAME = "eventCheckBoxName";
	public static final String LOGINFO_LOGOUT_NAME = "logoutCheckBoxName";
	public static final String LOGINFO_OTHER_NAME = "otherCheckBoxName";
	/**
	 * Key for the overall output flag, used both as a preference key and as the result extra that
	 * goBack places on the intent.
	 */
	public static final String LOGINFO_CHECK_LOG_NAME = "logginfoCheckLogName";

	/**
	 * Date pattern for CSV file names, giving a 14-digit timestamp of year, month, day, hour,
	 * minute and second with no separators, so names sort by creation time.
	 */
	public static final String CSV_FILE_PATTERN = "yyyyMMddHHmmss";

	private LinearLayout rootLayout;
	/**
	 * Holds the Info sub-category rows; it is hidden or shown by tapping info_buttonlayout.
	 */
	private LinearLayout info_expandList;
	private LinearLayout info_buttonlayout;
	private Button outputBtn;
	private Button sendMailBtn;
	private Button setPositionBtn;
	private ImageView info_expandIc;

	/**
	 * Tracks whether info_expandList is shown; it starts false to match the GONE visibility set in
	 * onCreate.
	 */
	private boolean info_isExpand = false;

	private CheckBox errorCheckBox;
	private CheckBox warnningCheckBox;
	private CheckBox logOutputCheckBox;

	private CheckBox loginCheckBox;
	private CheckBox connectedCheckBox;
	private CheckBox connectionCheckBox;
	private CheckBox notificationCheckBox;
	private CheckBox jobCheckBox;
	private CheckBox eventCheckBox;
	private CheckBox logoutCheckBox;
	private CheckBox otherCheckBox;

	/**
	 * Last file written by createCSVFile, or null before any write or after a failed one; sendMail
	 * attaches it.
	 */
	private File csvFile;
	/**
	 * Full path of the last CSV attempted, set even if writing then fails.
	 */
	private String fileName = "";

	private SharedPreferenceManager preferenceManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_logginginfo_layout);
		// Created before any checkbox is built, because each row reads its saved state through
		// this manager.
		preferenceManager = new SharedPreferenceManager(this, MODE_PRIVATE);

		rootLayout = (LinearLayout) findViewById(R.id.setting_loginfo_layout);
		// Shared by every row added below: full width, height fitting the content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		{ // Output Log
			// Two category sections: this one holds only the Output switch, while chooseTypeLayout
			// holds Error, Warn and the expandable Info group.
			LinearLayout categoryLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.common_category_layout, null);
			TextView categoryTitle = (TextView) categoryLayout
					.findViewById(R.id.common_category_title);
			categoryTitle.setText("Choose Whether Output Log");

			LinearLayout chooseTypeLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.common_category_layout, null);
			TextView chooseTypeTitle = (TextView) chooseTypeLayout
					.findViewById(R.id.common_category_title);
			chooseTypeTitle.setText("Choose Logging Output Type");

			{
				LinearLayout logOutputLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_checkbox_layout, null);
				TextView logOutputTv = (TextView) logOutputLayout
						.findViewById(R.id.common_checkbox_tv);
				logOutputTv.setText("Output");
				logOutputCheckBox = (CheckBox) logOutputLayout
						.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getLoginfoCheckOutput();
				// The state is restored before the listener is attached, so setting it here does
				// not write the same value back to preferences.
				logOutputCheckBox.setChecked(isChecked);
				logOutputCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						// Persists and propagates the flag immediately rather than waiting for the
						// screen to close.
						saveLoginfoCheckOutput(isChecked);
					}
				});
				categoryLayout.addView(logOutputLayout, params);
			}

			{
				LinearLayout errorLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_checkbox_layout, null);
				TextView errorTv = (TextView) errorLayout.findViewById(R.id.common_checkbox_tv);
				errorTv.setText("Error");
				errorCheckBox = (CheckBox) errorLayout.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_ERROR_NAME);
				errorCheckBox.setChecked(isChecked);
				errorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_ERROR_NAME, isChecked);
					}
				});

				chooseTypeLayout.addView(errorLayout, params);
			}

			{
				LinearLayout warnningLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_checkbox_layout, null);
				TextView warnningTv = (TextView) warnningLayout.findViewById(R.id.common_checkbox_tv);
				warnningTv.setText("Warn");
				warnningCheckBox = (CheckBox) warnningLayout.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_WARN_NAME);
				warnningCheckBox.setChecked(isChecked);
				warnningCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_WARN_NAME, isChecked);
					}
				});

				chooseTypeLayout.addView(warnningLayout, params);
			}

			{
				// The Info row is a header with an icon and an initially hidden content list; the
				// sub-category rows below go into info_expandList rather than chooseTypeLayout.
				LinearLayout infoLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checklist_layout, null);
				TextView infoTv = (TextView) infoLayout.findViewById(R.id.common_expandable_title);
				infoTv.setText("Info");
				info_expandIc = (ImageView) infoLayout.findViewById(R.id.common_expandable_ic);
				info_expandList = (LinearLayout) infoLayout
						.findViewById(R.id.common_expandable_content);
				info_buttonlayout = (LinearLayout) infoLayout
						.findViewById(R.id.common_expandable_textlayout);
				chooseTypeLayout.addView(infoLayout, params);
			}

			{
				// Each sub-category follows the same pattern as Error and Warn: read the saved
				// state, set it, then attach a listener that saves under its own key.
				LinearLayout loginLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checkbox_layout, null);
				TextView loginTv = (TextView) loginLayout.findViewById(R.id.common_checkbox_tv);
				loginTv.setText("Login");
				loginCheckBox = (CheckBox) loginLayout.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_LOGIN_NAME);
				loginCheckBox.setChecked(isChecked);
				loginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_LOGIN_NAME, isChecked);
					}
				});
				info_expandList.addView(loginLayout, params);
			}

			{
				LinearLayout connectedLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checkbox_layout, null);
				TextView connectedTv = (TextView) connectedLayout
						.findViewById(R.id.common_checkbox_tv);
				connectedTv.setText("Connected");
				connectedCheckBox = (CheckBox) connectedLayout
						.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_CONNECTED_NAME);
				connectedCheckBox.setChecked(isChecked);
				connectedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_CONNECTED_NAME, isChecked);
					}
				});

				info_expandList.addView(connectedLayout, params);
			}

			{
				LinearLayout connectionLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checkbox_layout, null);
				TextView connectionTv = (TextView) connectionLayout
						.findViewById(R.id.common_checkbox_tv);
				connectionTv.setText("Connection");
				connectionCheckBox = (CheckBox) connectionLayout
						.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_CONNECTION_NAME);
				connectionCheckBox.setChecked(isChecked);
				connectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_CONNECTION_NAME, isChecked);
					}
				});

				info_expandList.addView(connectionLayout, params);
			}

			{
				LinearLayout notificationLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checkbox_layout, null);
				TextView notificationTv = (TextView) notificationLayout
						.findViewById(R.id.common_checkbox_tv);
				notificationTv.setText("Notification");
				notificationCheckBox = (CheckBox) notificationLayout
						.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_NOTIFICATION_NAME);
				notificationCheckBox.setChecked(isChecked);
				notificationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_NOTIFICATION_NAME, isChecked);
					}
				});

				info_expandList.addView(notificationLayout, params);
			}

			{
				LinearLayout jobLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checkbox_layout, null);
				TextView jobTv = (TextView) jobLayout.findViewById(R.id.common_checkbox_tv);
				jobTv.setText("Job");
				jobCheckBox = (CheckBox) jobLayout.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_JOBCHECK_NAME);
				jobCheckBox.setChecked(isChecked);
				jobCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_JOBCHECK_NAME, isChecked);
					}
				});

				info_expandList.addView(jobLayout, params);
			}

			{
				LinearLayout eventLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checkbox_layout, null);
				TextView eventTv = (TextView) eventLayout.findViewById(R.id.common_checkbox_tv);
				eventTv.setText("Event");
				eventCheckBox = (CheckBox) eventLayout.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_EVENT_NAME);
				eventCheckBox.setChecked(isChecked);
				eventCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_EVENT_NAME, isChecked);
					}
				});

				info_expandList.addView(eventLayout, params);
			}

			{
				LinearLayout logoutLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checkbox_layout, null);
				TextView logoutTv = (TextView) logoutLayout.findViewById(R.id.common_checkbox_tv);
				logoutTv.setText("Logout");
				logoutCheckBox = (CheckBox) logoutLayout.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_LOGOUT_NAME);
				logoutCheckBox.setChecked(isChecked);
				logoutCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_LOGOUT_NAME, isChecked);
					}
				});

				info_expandList.addView(logoutLayout, params);
			}

			{
				LinearLayout otherLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.common_expandable_checkbox_layout, null);
				TextView otherTv = (TextView) otherLayout.findViewById(R.id.common_checkbox_tv);
				otherTv.setText("Other");
				otherCheckBox = (CheckBox) otherLayout.findViewById(R.id.common_checkbox_cb);
				boolean isChecked = getCheckBoxInfo(LOGINFO_OTHER_NAME);
				otherCheckBox.setChecked(isChecked);
				otherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						saveCheckBoxInfo(LOGINFO_OTHER_NAME, isChecked);
					}
				});

				info_expandList.addView(otherLayout, params);
			}

			// The sections are attached to the root only after all rows are in them; the order of
			// these two calls fixes their order on screen.
			rootLayout.addView(categoryLayout, params);
			rootLayout.addView(chooseTypeLayout, params);

			// Starts collapsed, so the closed icon and info_isExpand being false agree.
			info_expandList.setVisibility(View.GONE);
			info_expandIc.setImageResource(R.drawable.logging_expander_close);
			info_buttonlayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Toggles between collapsed and expanded, keeping visibility, icon and flag in
					// step.
					if (info_isExpand)
					{
						info_expandList.setVisibility(View.GONE);
						info_expandIc.setImageResource(R.drawable.logging_expander_close);
						info_isExpand = false;
					}
					else
					{
						info_expandList.setVisibility(View.VISIBLE);
						info_expandIc.setImageResource(R.drawable.logging_expander_open);
						info_isExpand = true;
					}
				}
			});
		}

		outputBtn = (Button) findViewById(R.id.setting_loginfo_generate_btn);
		outputBtn.setEnabled(true);
		outputBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Queries the checked categories and writes a CSV; the outcome is shown as a
				// toast.
				outputCVSFile();
			}
		});

		sendMailBtn = (Button) findViewById(R.id.setting_loginfo_sendmail_btn);
		sendMailBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Shares only a CSV produced earlier in this activity instance, because csvFile
				// starts null.
				sendMail();
			}
		});
		setPositionBtn = (Button) findViewById(R.id.setting_loginfo_setgeodata_btn);
		setPositionBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				goSetPosition();
			}
		});

		// Runs after every view of the screen has been inflated and added.
		setVWTypeface();
	}

	/**
	 * True only when every category checkbox, Error, Warn and all eight Info sub-categories, is
	 * checked; the Output switch is not included. Needs onCreate to have run, since the checkbox
	 * fields are null before it.
	 */
	public boolean isOutputCheck()
	{
		boolean isErrorCheck = errorCheckBox.isChecked();
		boolean isWarnCheck = warnningCheckBox.isChecked();

		boolean isLoginCheck = loginCheckBox.isChecked();
		boolean isConnectCheck = connectedCheckBox.isChecked();
		boolean isConnectionCheck = connectionCheckBox.isChecked();
		boolean isNotiCheck = notificationCheckBox.isChecked();
		boolean isJobCheck = jobCheckBox.isChecked();
		boolean isEventCheck = eventCheckBox.isChecked();
		boolean isLogoutCheck = logoutCheckBox.isChecked();
		boolean isOtherCheck = otherCheckBox.isChecked();

		return isErrorCheck && isWarnCheck && isLoginCheck && isConnectCheck && isConnectionCheck
				&& isNotiCheck && isNotiCheck && isJobCheck && isEventCheck && isLogoutCheck
				&& isOtherCheck;
	}

	@Override
	public void setActivityName()
	{
		activityName = ACTIVITY_NAME;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The action-bar home button takes the same path as Back, so the caller gets the result
		// either way; super is still called after finish.
		if (item.getItemId() == android.R.id.home)
		{
			goBack();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Writes the output flag as stored in preferences, not read from the checkbox, into the
	 * launching intent and returns that intent with RESULT_OK before finishing.
	 */
	protected void goBack()
	{
		getIntent().putExtra(LOGINFO_CHECK_LOG_NAME, getLoginfoCheckOutput());
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	public void onBackPressed()
	{
		goBack();
	}

	/**
	 * Falls back to false when the manager is not yet created or the key was never saved.
	 */
	public boolean getLoginfoCheckOutput()
	{
		boolean isCheck = false;
		if (preferenceManager != null)
		{
			isCheck = preferenceManager.getBoolean(LOGINFO_CHECK_LOG_NAME, false);
		}

		return isCheck;
	}

	public void saveLoginfoCheckOutput(boolean isChecked)
	{
		// Committed at once so a later read, including the one just below, sees the new value.
		preferenceManager.putBoolean(LOGINFO_CHECK_LOG_NAME, isChecked);
		preferenceManager.commit();
		// Reads the value back from preferences and hands it to AppSystemInfo; the log line then
		// prints what LoggingManager reports.
		AppSystemInfo.setCheckOutputLog(getLoginfoCheckOutput());

		CommonUtils.println("saveLoginfoCheckOutput :" + LoggingManager.isCheckOutputLog());
	}

	public boolean getCheckBoxInfo(String checkBoxName)
	{
		boolean isChecked = false;
		if (preferenceManager != null)
		{
			isChecked = preferenceManager.getBoolean(checkBoxName, false);
		}

		return isChecked;
	}

	/**
	 * Has no null check on preferenceManager, so it relies on onCreate having created it; the
	 * listeners that call it are only attached after that.
	 */
	public void saveCheckBoxInfo(String checkBoxName, boolean isChecked)
	{
		preferenceManager.putBoolean(checkBoxName, isChecked);
		preferenceManager.commit();
	}

	/**
	 * Collects content_type values for the checked categories in a fixed order; with Error and Job
	 * checked the result is error, job, and with nothing checked the list is empty.
	 */
	private ArrayList<String> getContentTypeList()
	{
		ArrayList<String> contentList = new ArrayList<String>();
		if (errorCheckBox.isChecked())
		{
			contentList.add("error");
		}

		if (warnningCheckBox.isChecked())
		{
			contentList.add("warn");
		}

		if (loginCheckBox.isChecked())
		{
			contentList.add("login");
		}

		if (connectedCheckBox.isChecked())
		{
			contentList.add("connected");
		}

		if (connectionCheckBox.isChecked())
		{
			contentList.add("connection");
		}

		if (notificationCheckBox.isChecked())
		{
			contentList.add("notification");
		}

		if (jobCheckBox.isChecked())
		{
			contentList.add("job");
		}

		if (eventCheckBox.isChecked())
		{
			contentList.add("event");
		}

		if (logoutCheckBox.isChecked())
		{
			contentList.add("logout");
		}

		if (otherCheckBox.isChecked())
		{
			contentList.add("other");
		}

		return contentList;
	}

	/**
	 * Builds a select against Logging_info filtered by the checked content types.
	 */
	private String getOutputSql()
	{
		String sql = "";
		StringBuilder contentType = new StringBuilder();
		ArrayList<String> contentTypeList = getContentTypeList();
		if (contentTypeList != null && contentTypeList.size() > 0)
		{
			int size = contentTypeList.size();
			for (int i = 0; i < size; i++)
			{
				// Each value is quoted and separated by commas: error and job give 'error','job'.
				contentType.append("'").append(contentTypeList.get(i)).append("'");
				if (i < size - 1)
				{
					contentType.append(",");
				}
			}
		}

		String conentTypeValue = "(" + contentType.toString() + ")";

		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append("Logging_info");
		// The always-true 1= 1 clause lets the content_type condition be appended with a plain
		// and.
		sb.append(" where 1= 1 ");
		if (!CommonUtils.isEmpty(conentTypeValue))
		{
			// With Error and Warn checked, the full query is select * from Logging_info where 1= 1
			// and content_type in ('error','warn').
			sb.append(" and ")
					.append("content_type")
					.append(" in ")
					.append(conentTypeValue);
		}

		sql = sb.toString();
		return sql;
	}

	private void outputCVSFile()
	{
		String toastInfo = "";
		try
		{

			String sql = getOutputSql();
			// The cast expects the returned list to be an ArrayList; any other type throws, and
			// the catch below turns that into the failure toast.
			ArrayList<LoggingInfo> logInfoList = (ArrayList<LoggingInfo>) LoggingManager.getLoggingInfoList(sql);
			// An empty result writes no file and is reported as a failure.
			if (logInfoList != null && logInfoList.size() > 0)
			{
				// Header names in the same order as the fields written for each record in
				// createCSVFile.
				ArrayList<String> titleList = new ArrayList<String>();
				titleList.add("id");
				titleList.add("operatetime");

				titleList.add("type");
				titleList.add("content_type");
				titleList.add("app_version");
				titleList.add("os_version");
				titleList.add("device_version");
				titleList.add("module_name");
				titleList.add("class_name");
				titleList.add("function_name");
				titleList.add("content");

				// Named from the current time to the second, so two exports within the same second
				// produce the same name.
				String fileName = TimeUtils.getCurrDateTime(CSV_FILE_PATTERN);
				String outPutPath = "";
				outPutPath = getFilesDir().getAbsolutePath() + "/log/";
				// The path actually used is the log folder on external storage; createCSVFile also
				// checks that the card is present.
				outPutPath = CommonUtils.getSDCardPath() + "/log/";
				File file = createCSVFile(titleList, logInfoList, outPutPath, fileName);
				toastInfo = "Generate CSV file successful !";
				// createCSVFile returns null both when no SD card exists and when writing fails,
				// so both cases show the failure toast.
				if (file == null)
				{
					toastInfo = "Generate CSV file failed !";
				}
			}
			else
			{
				toastInfo = "Generate CSV file failed !";
			}
		}
		catch (Exception e)
		{
			toastInfo = "Generate CSV file failed !";
		}
		finally
		{
			// Placed in finally so exactly one toast appears whatever path was taken, including
			// thrown exceptions.
			showToastInfo(toastInfo);
		}
	}

	/**
	 * Writes the header row and then one line per record, and stores the path in the fields
	 * fileName and csvFile, which sendMail later reads. A write failure is printed, csvFile is
	 * cleared and null is returned, as it is when no SD card is present.
	 */
	public File createCSVFile(ArrayList<String> titleList, ArrayList<LoggingInfo> infoList,
			String outPutPath, String filename)
	{
		File file = null;
		if (CommonUtils.isSDCardExist())
		{
			BufferedWriter csvFileOutputStream = null;
			try
			{
				// Assigns the fileName field by joining folder, timestamp and .csv, so the folder
				// string must end with a slash.
				fileName = outPutPath + filename + ".csv";
				csvFile = new File(fileName);
				File parent = csvFile.getParentFile();
				// Creates the log folder on the first export; the result of mkdirs is not checked,
				// so a failure surfaces when the stream is opened.
				if (parent != null && !parent.exists())
				{
					parent.mkdirs();
				}
				// Opens the file for UTF-8 output with a 1024-character buffer; an existing file
				// with the same name is overwritten.
				csvFileOutputStream = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(csvFile), "UTF-8"), 1024);
				// 写入文件头部
				if (titleList != null && titleList.size() > 0)
				{
					for (int i = 0; i < titleList.size(); i++)
					{
						csvFileOutputStream.write(titleList.get(i));
						if (i < titleList.size() - 1)
						{
							csvFileOutputStream.write(",");
						}
					}
				}

				// The line break is written even without a header, so the first record always
				// starts on the second line.
				csvFileOutputStream.newLine();

				// 写入文件内容
				int size = infoList.size();
				for (int i = 0; i < size; i++)
				{
					LoggingInfo info = infoList.get(i);
					// Fields are written in header order; the first two are followed by a bare
					// comma, the rest by a comma and a space, and content comes last with no
					// separator.
					csvFileOutputStream.write(info.getId() + ",");
					csvFileOutputStream.write(info.getOperateTime() + ",");
					csvFileOutputStream.write(info.getType() + ", ");

					csvFileOutputStream.write(info.getContentType() + ", ");
					csvFileOutputStream.write(info.getAppVersion() + ", ");
					csvFileOutputStream.write(info.getOsVersion() + ", ");
					csvFileOutputStream.write(info.getDeviceVersion() + ", ");

					csvFileOutputStream.write(info.getModuleName() + ", ");
					csvFileOutputStream.write(info.getClassName() + ", ");
					csvFileOutputStream.write(info.getFunctionName() + ", ");

					// Newlines inside content are replaced so each record stays on a single CSV
					// line.
					String content = trimStringInfo(info.getContent());
					csvFileOutputStream.write(content);
					csvFileOutputStream.newLine();
				}

				// Flushed before the close in finally; if any write throws, csvFile is cleared so
				// sendMail will not attach it.
				csvFileOutputStream.flush();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				csvFile = null;
			}
			finally
			{
				if (csvFileOutputStream != null)
				{
					try
					{
						csvFileOutputStream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}

			// The field is copied to the return value only here, so a failed write returns null
			// through the cleared field.
			file = csvFile;
		}

		return file;
	}

	/**
	 * Returns an empty string when CommonUtils.isEmpty reports the text empty, otherwise the text
	 * with each newline turned into a space; for example a, newline, b becomes a b.
	 */
	private String trimStringInfo(String info)
	{
		String strInfo = "";
		if (!CommonUtils.isEmpty(info))
		{
			strInfo = info.replaceAll("\n", " ");

		}

		return strInfo;
	}

	private void sendMail()
	{
		try
		{
			if (csvFile != null)
			{
				// ACTION_SEND with an octet-stream type lets the chooser list any app that accepts
				// a generic file, with recipient, text and subject left empty.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, ""); // 接收人
				intent.putExtra(Intent.EXTRA_TEXT, "");
				intent.putExtra(Intent.EXTRA_SUBJECT, ""); // 主题
				String type = "application/octet-stream";
				intent.setType(type); // 此处可发送多种文件
				File file = csvFile;
				if (csvFile == null)
				{
					file = getLastModifiedFile();
				}
				// The file is shared as a file URI in EXTRA_STREAM.
				Uri uri = Uri.fromFile(file);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				// Wrapped in a chooser so the user picks the sending app each time.
				startActivity(Intent.createChooser(intent, "Choose Email Client"));
			}
			else
			{
				String toastInfo = "csvFile is not exist !";
				showToastInfo(toastInfo);
			}
		}
		catch (Exception ex)
		{
			// Any failure here is only printed; unlike the missing-file case, no toast is shown.
			ex.printStackTrace();
		}

	}

	/**
	 * Scans the SD card log folder and returns the entry with the latest modification time, or
	 * null when there is no card, no folder, an empty folder or an exception. For three files
	 * modified at 10, 30 and 20 the index ends at 1; if every time is 0 the first entry is
	 * returned, since only a strictly greater time replaces the choice.
	 */
	private File getLastModifiedFile()
	{
		File file = null;
		try
		{
			if (CommonUtils.isSDCardExist())
			{
				String dir = CommonUtils.getSDCardPath() + "/log/";
				File dirFile = new File(dir);
				if (dirFile != null && dirFile.isDirectory())
				{
					File[] fileList = dirFile.listFiles();
					if (fileList != null && fileList.length > 0)
					{
						int index = 0;
						int len = fileList.length;
						long time = 0l;
						for (int i = 0; i < len; i++)
						{
							File f = fileList[i];
							if (f != null && f.lastModified() > time)
							{
								time = f.lastModified();
								index = i;
							}
						}

						// index starts at 0, so a non-empty list always yields some entry.
						file = fileList[index];
					}
				}
			}
		}
		catch (Exception e)
		{
		}

		return file;
	}

	private void goSetPosition()
	{
		// Opens SetTestPositionActivity for a result under request code 100.
		Intent intent = new Intent();
		intent.setClass(this, SetTestPositionActivity.class);
		startActivityForResult(intent, 100);
	}
}
