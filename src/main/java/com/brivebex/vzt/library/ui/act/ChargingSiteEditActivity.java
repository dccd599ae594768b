/*
 * Edits one charging-site profile, either a new one or the one at the repository index passed in
 * the intent, and sends it to the repository as an add, update or delete request. showByInfo draws
 * the working object mInfo into the views. Listeners and onClick change mInfo or the views and
 * then call changeMode. onSync copies the name, type, current and charge level from the views into
 * mInfo before sending, and onEvent, run on the main thread, clears the loading state and then
 * either finishes or shows an error dialog. mRawInfo keeps the repository's object so that
 * onCancel can rebuild mInfo from it.
 */
package com.brivebex.vzt.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.departureTime.DepartureTimeRepository;
import com.brivebex.vzt.library.eventbus.DepartureTimeEvent;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.viewManagers.EditManager;
import com.brivebex.vzt.library.viewManagers.NoticeManager;
import com.brivebex.vzt.library.viewManagers.OnSelectListener;
import com.brivebex.vzt.library.viewManagers.SeekBarManager;
import com.brivebex.vzt.library.viewManagers.TimePickerManager;
import com.brivebex.vzt.library.viewManagers.WorkDayManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingSiteEditActivity extends AbsSyncAbleActivity {

	/**
	 * Top step of the max-current seek bar; at this step the label shows the "max" string instead
	 * of an amperage from mAcList.
	 */
	private static final int AC_NUM = 3;
	/**
	 * Length limit handed to EditManager for the profile name.
	 */
	public static final int MAX_TEXT_LENGTH = 20;
	private EditManager mEditManager;
	private WorkDayManager mChargeTypeManager;
	private SeekBarManager mChargeManager;
	private SeekBarManager mMaxAcManager;
	private TextView mTvChargePercent;
	private TextView mTvMaxAc;
	private View mLlStartAndEndTime;
	private TextView mTvStartTime;
	private TextView mTvEndTime;
	private TextView mEnableSwitch;
	private TimePickerManager mTimePickerManager;
	private ChargingSiteInfo mRawInfo;
	private ChargingSiteInfo mInfo;
	private TextView mTvDelete;
	private NoticeManager mNoticeManager;
	private DepartureTimeRepository mRepository;
	private int mPosition;
	/**
	 * True when the intent position is -1. It hides delete and makes onSync send ADD_PROFILE
	 * instead of UPDATE_PROFILE.
	 */
	private boolean isCreate;
	private ViewGroup mLlNotice;
	private String[] mAcList;
	private String mMax;
	private ViewGroup mLlChargeType;

	public ChargingSiteEditActivity() {
		mTitleTextRes = R.string.RDT_Profile_TopBar_Profile;
	}

	@Override
	public int setContentView() {
		return R.layout.vzt_activity_charging_site_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mEditManager = new EditManager((ViewGroup) findViewById(R.id.rl_edit_item), MAX_TEXT_LENGTH);
		mEditManager.setHint(R.string.standard);
		mEditManager.addOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode follows isTextChanged, so clicking the name field calls
				// changeMode(false) while the text is unchanged.
				changeMode(mEditManager.isTextChanged());
			}
		});
		mLlChargeType = (ViewGroup) findViewById(R.id.ll_cycle_day);
		mChargeTypeManager = new WorkDayManager(mLlChargeType, R.array.charge_type);
		mChargeTypeManager.setOnSelectListener(new OnSelectListener() {
			@Override
			public void onSelect(int position) {
				checkAndSetSyncMode();
			}
		});
		mTvChargePercent = (TextView) findViewById(R.id.tv_charge_percent);
		mChargeManager = new SeekBarManager((ViewGroup) findViewById(R.id.layout_seek_1), new SeekBarManager.OnProgressChangedListener() {
			@Override
			public void onChanged(int progress) {
				String s = getString(R.string.str_tmp_percent);
				// The label is the raw progress followed by the str_tmp_percent text, so progress
				// 80 shows "80" plus that text.
				mTvChargePercent.setText(progress + s);
				checkAndSetSyncMode();
			}
		});


		mTvMaxAc = (TextView) findViewById(R.id.tv_max_ac);
		mAcList = getResources().getStringArray(R.array.charge_ac_list);
		mMax = getString(R.string.RDT_Profile_Label_Max);

		mMaxAcManager = new SeekBarManager((ViewGroup) findViewById(R.id.layout_seek_2), AC_NUM, new SeekBarManager.OnProgressChangedListener() {
			@Override
			public void onChanged(int progress) {
				// With AC_NUM 3, progress 0 to 2 shows the matching mAcList entry with " A"
				// appended, so progress 1 gives mAcList[1] + " A". Progress 3 shows mMax.
				if (progress == AC_NUM) {
					mTvMaxAc.setText(mMax);
				} else {
					String ac = mAcList[progress];
					mTvMaxAc.setText(String.format("%s A", ac));
				}
				checkAndSetSyncMode();
			}
		});


		mLlStartAndEndTime = findViewById(R.id.ll_start_end_time);
		mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
		mTvStartTime.setOnClickListener(this);
		mTvEndTime.setOnClickListener(this);
		mEnableSwitch = (TextView) findViewById(R.id.tv_enable_switch);
		mEnableSwitch.setOnClickListener(this);
		mTimePickerManager = new TimePickerManager((ViewGroup) findViewById(R.id.rl_time_picker), this);
		mLlNotice = (ViewGroup) findViewById(R.id.ll_notice);

		mRepository = DepartureTimeRepository.getInstance();
		// This key carries a list index, not an object. The list screen sends -1 for a new
		// profile, and a missing extra falls back to 0.
		mPosition = getIntent().getIntExtra("DepartureTimeInfo", 0);
		isCreate = mPosition == -1;

		boolean hideDelete = isCreate;
		ChargingSiteInfo info;
		if (isCreate) {
			// A new profile starts from getDefault with the New string as its name. It is not in
			// the repository yet, so delete stays hidden.
			info = ChargingSiteInfo.getDefault();
			info.setName(getString(R.string.New));
		} else {
			info = mRepository.getChargingSite(mPosition);

			// A site that is in use cannot be deleted
			hideDelete = mRepository.isSiteUse(info);

			View t = findViewById(R.id.tv_profile_connected);
			// For an existing site, the connected label is shown exactly when delete is hidden.
			t.setVisibility(hideDelete?View.VISIBLE:View.GONE);
		}

		mTvDelete = (TextView) findViewById(R.id.tv_delete);
		mTvDelete.setOnClickListener(this);
		mTvDelete.setVisibility(hideDelete ? View.GONE : View.VISIBLE);

		String delete = getString(R.string.str_delete);
		// The notice title is built once from the name at open time, so renaming the profile later
		// does not change it.
		mNoticeManager = new NoticeManager(mLlNotice, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLoadState(true);
				// Confirming the notice sends DELETE_PROFILE with the working mInfo. The result
				// comes back through onEvent, which clears the loading state.
				mRepository.updateProfile(mInfo, "DELETE_PROFILE");
				mNoticeManager.gone();
			}
		}).setTitle(String.format("%s %s", delete, info.getName()))
				.setContent(R.string.delete_departure_time_profile).gone();

		// This must run before showByInfo, which reads mInfo.
		cloneInfo(info);
		showByInfo();

		// While the repository is syncing, the screen only shows loading. Otherwise new profiles
		// open with changeMode(true) and existing ones with changeMode(false).
		if (mRepository.isSync()) {
			setLoadState(true);
		} else {
			changeMode(isCreate);
		}
	}

	/**
	 * Shared by the type, charge-level and max-current listeners. It drops focus from the name
	 * field and calls changeMode(true) only while the inherited isSync flag is false.
	 */
	private void checkAndSetSyncMode() {
		mEditManager.clearFocus();
		if (!isSync) {
			changeMode(true);
		}
	}

	private void cloneInfo(ChargingSiteInfo info) {
		mRawInfo = info;
		// mRawInfo keeps the repository's object, and mInfo gets getClone's result, which is the
		// object every edit changes.
		mInfo = info.getClone();
	}

	@Override
	protected void onCancel() {
		// Cancel replaces mInfo with a new getClone of mRawInfo and redraws, so edits made since
		// opening are dropped from the views.
		mInfo = mRawInfo.getClone();
		showByInfo();

		super.onCancel();
	}

	@Override
	protected int getTitleTextRes() {
		return R.string.RDT_Profile_TopBar_Profile;
	}

	private void showByInfo() {
		mEditManager.setText(mInfo.getName());
		// The stored type is 1-based and the selector is 0-based, so type 2 selects item 1. onSync
		// adds 1 back.
		mChargeTypeManager.setSelection(mInfo.getType()-1);

		setSwitch(mInfo.isEnable());
		mChargeManager.setProgress(mInfo.getTargetChargeLevel());

		String maxCurrent = mInfo.getChargeMaxCurrent();

		// The stored current is matched to mAcList by string equality. If no entry matches, the
		// bar keeps its previous position.
		for (int i = 0; i < mAcList.length; i++) {
			String s = mAcList[i];
			if(s.equals(maxCurrent)){
				mMaxAcManager.setProgress(i);
				break;
			}
		}

		setTime(mTvStartTime, mInfo.getStartTime());
		setTime(mTvEndTime, mInfo.getEndTime());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any click first takes focus from the name field.
		mEditManager.clearFocus();

		int id = v.getId();
		if (id == R.id.tv_start_time) {
			mTimePickerManager.setStart(true);
			mTimePickerManager.setTime(mInfo.getStartTime());
		} else if (id == R.id.tv_end_time) {
			mTimePickerManager.setStart(false);
			mTimePickerManager.setTime(mInfo.getEndTime());
		} else if (id == R.id.tv_enable_switch) {
			mInfo.setEnable();
			// The switch redraws from isEnable, and setSwitch also shows or hides the start/end
			// time row.
			setSwitch(mInfo.isEnable());

			changeMode(true);
		} else if (id == R.id.tv_time_picker) {
			// isStart records whether the picker was opened from the start label or the end label,
			// and decides which time the picked value replaces.
			boolean isStart = mTimePickerManager.isStart();
			String time = mTimePickerManager.getTime();
			mTimePickerManager.gone();
			if (isStart) {
				if (!time.equals(mInfo.getStartTime())) {
					mInfo.setStartTime(time);
				}
			} else {
				if (!time.equals(mInfo.getEndTime())) {
					mInfo.setEndTime(time);
				}
			}

			// Equal start and end times are not allowed; fall back to the defaults
			if (mInfo.getStartTime().equals(mInfo.getEndTime())) {
				// If the picked end time is the same string the start already holds, both times
				// are reset by setDefaultTime. Both labels are redrawn because either may have
				// changed.
				mInfo.setDefaultTime();
				setTime(mTvStartTime, mInfo.getStartTime());
				setTime(mTvEndTime, mInfo.getEndTime());
			} else {
				// Otherwise only the label that was picked changes.
				setTime(isStart ? mTvStartTime : mTvEndTime, time);
			}

			// After picking a time, edit mode is switched on like for any other control change.
			changeMode(true);
		} else if (id == R.id.tv_delete) {
			mNoticeManager.show();
		}
	}

	public void setTime(TextView v, String time) {
		v.setText(time);
	}

	@Override
	protected void onSync() {
		// While the name text is in an error state, nothing is copied and nothing is sent.
		if (mEditManager.isTextError()) { return;}
		mEditManager.clearFocus();
		// View values are copied into mInfo only here, not as the user changes them. The listeners
		// only switch the mode.
		String text = mEditManager.getText();
		mInfo.setName(text);

		mInfo.setType(mChargeTypeManager.getSelection()+1);
		mInfo.setChargeMaxCurrent(mAcList[mMaxAcManager.getProgress()]);
		mInfo.setTargetChargeLevel(mChargeManager.getProgress());

		// Loading starts before the request, and onEvent clears it when the result arrives.
		setLoadState(true);
		mRepository.updateProfile(mInfo, isCreate?"ADD_PROFILE":"UPDATE_PROFILE");
	}

	private void setSwitch(boolean enable) {
		CommonUtils.enableSwitch(mEnableSwitch, enable);
		// The start/end time row is visible only while the profile is enabled.
		mLlStartAndEndTime.setVisibility(enable? View.VISIBLE:View.GONE);
	}


	@Override
	protected void setViewEnable(boolean enable) {
		// Every editing control and the delete button are locked or unlocked together.
		super.setViewEnable(enable);
		mMaxAcManager.setEnable(enable);
		mChargeManager.setEnable(enable);
		mEditManager.setEnable(enable);
		mEnableSwitch.setEnabled(enable);
		mTvStartTime.setEnabled(enable);
		mTvEndTime.setEnabled(enable);
		mChargeTypeManager.setEnable(enable);
		mTvDelete.setEnabled(enable);

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DepartureTimeEvent e){
		// Every event clears loading, including types this screen gives no message for.
		setLoadState(false);

		int type = e.getType();

		// Types 3 and 49 close the screen and return to the list.
		if (type == 3 || type == 49) {
			finish();
 		} else {
			int strRes = 0;
			// 33 and 17 report a failed update, 81 and 80 a request timeout
			if (type == 33 || type == 17) {
				if (type == 33) {
					// Of the failure types, only 33 and 81 also call changeMode(true). Types 17
					// and 80 only show their message.
					changeMode(true);
				}

				strRes = R.string.str_update_fail;
			} else   if (type == 81) {
				changeMode(true);
				strRes = R.string.str_profile_out_time;
			} else if (type == 80) {
				strRes = R.string.str_depart_out_time;
			}

			mDialog.setTitleText(strRes).show();
		}


	}



}
