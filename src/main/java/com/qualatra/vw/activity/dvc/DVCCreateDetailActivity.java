/*
 * Builds a challenge-creation form with three collapsible sections: details with a name field, a
 * schedule with four repeat choices and a date-range picker, and a contact list filled from the
 * friends list. initView inflates the sections into their root layouts and wires the toggle and
 * touch handlers. The time icon opens a dialog through showDialog, and that dialog's OK button
 * copies both pickers' dates into the start and end labels. The right top button returns RESULT_OK
 * with a "createTypeDone" flag, and the left one just finishes. The two picker fields are shared:
 * onCreateDialog sets them and onDvcTimeSetFinish reads them.
 */
package com.qualatra.vw.activity.dvc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.dvc.DVCManager;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DVCCreateDetailActivity extends VWBaseActivity{
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.dvc.DVCCreateDetailActivity";

	public static final int TYPE_DETAILS = 0;
	public static final int TYPE_SCHEDULE = 1;
	public static final int TYPE_CONSTACTS = 2;
	public static final int TYPE_COUNT = 3;

	public static final int DIALOG_ID_TIME_SPAN = 11;
	private DVCManager dvcManager;
	/**
	 * Labels in the schedule section, found in initView; setStartTimeInfo and setEndTimeInfo skip
	 * the update while these are null.
	 */
	private TextView startTimeInfoTv;
	private TextView endTimeInfoTv;
	/**
	 * Set by onCreateDialog when the time-span dialog is built, so they stay null until the dialog
	 * is first shown; onDvcTimeSetFinish checks for that.
	 */
	private DatePicker startDatePicker;
	private DatePicker endDatePicker;
	
	@Override
	public void setActivityName() {
        activityName = ACTIVITY_NAME;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentLayout(R.layout.dvc_create_detail_layout);
		
		// Takes the shared manager and points it at this activity before onDvcTimeSetFinish uses
		// its format methods.
		dvcManager = DVCManager.getInstance();
		dvcManager.setContext(this);

		initView();
	}

	/**
	 * Must run after setContentLayout, because every lookup here searches the content layout;
	 * section layouts are inflated without a parent and then added to their root layouts with
	 * full-size params.
	 */
	private void initView() {

		LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout topRootLayout = (LinearLayout) this
				.findViewById(R.id.dvc_create_top_layout);
		// The top bar is inflated from the shared OK/cancel layout; its left half cancels and its
		// right half confirms.
		LinearLayout topLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.app_ok_cancel_layout, null);
		topRootLayout.addView(topLayout, topLayoutParam);

		RelativeLayout leftTopLayout = (RelativeLayout) topLayout
				.findViewById(R.id.app_left_root_layout);
		RelativeLayout rightTopLayout = (RelativeLayout) topLayout
				.findViewById(R.id.app_right_root_layout);
		leftTopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		rightTopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		
		final LinearLayout detailRootLayout = (LinearLayout)findViewById(R.id.dvc_create_detail_details_root_layout);
		LinearLayout detailLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.dvc_create_detail_details_layout, null);
		LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		detailRootLayout.addView(detailLayout, detailLayoutParams);

		final LinearLayout scheduleRootLayout = (LinearLayout)findViewById(R.id.dvc_create_detail_schedule_root_layout);
		LinearLayout scheduleLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.dvc_create_detail_schedule_layout, null);
		LinearLayout.LayoutParams scheduleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scheduleRootLayout.addView(scheduleLayout, scheduleLayoutParams);

		// Details starts open and schedule closed; the toggles below flip between VISIBLE and GONE
		// and swap the arrow icon, up when open and down when closed.
		detailLayout.setVisibility(View.VISIBLE);
		scheduleLayout.setVisibility(View.GONE);

		final ImageView detailExpandIv = (ImageView) findViewById(R.id.dvc_create_detail_details_top_iv);
		final ImageView scheduleExpandIv = (ImageView) findViewById(R.id.dvc_create_detail_schedule_top_iv);
		final ImageView contactExpandIv = (ImageView) findViewById(R.id.dvc_create_detail_contacts_top_iv);
		
		LinearLayout detailExpandLayout = (LinearLayout) this
				.findViewById(R.id.dvc_create_detail_details_top_layout);
		detailExpandLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (detailLayout.getVisibility() == View.GONE) {
					detailLayout.setVisibility(View.VISIBLE);
					detailExpandIv
							.setBackgroundResource(R.drawable.app_expand_up_icon);
				} else if (detailLayout.getVisibility() == View.VISIBLE) {
					detailLayout.setVisibility(View.GONE);
					detailExpandIv
							.setBackgroundResource(R.drawable.app_expand_down_icon);
				}
			}
		});

		LinearLayout scheduleExpandLayout = (LinearLayout) this
				.findViewById(R.id.dvc_create_detail_schedule_top_layout);
		scheduleExpandLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (scheduleLayout.getVisibility() == View.GONE) {
					scheduleLayout.setVisibility(View.VISIBLE);
					scheduleExpandIv
							.setBackgroundResource(R.drawable.app_expand_up_icon);
				} else if (scheduleLayout.getVisibility() == View.VISIBLE) {
					scheduleLayout.setVisibility(View.GONE);
					scheduleExpandIv
							.setBackgroundResource(R.drawable.app_expand_down_icon);
				}
			}
		});

		// Unlike the other two sections, contacts toggles its root layout itself rather than an
		// inflated child, and it starts hidden.
		final LinearLayout contactRootLayout = (LinearLayout)findViewById(R.id.dvc_create_detail_contacts_root_layout);
		contactRootLayout.setVisibility(View.GONE);
		
		LinearLayout contactTopLayout = (LinearLayout) this
				.findViewById(R.id.dvc_create_detail_contacts_top_layout);
		contactTopLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (contactRootLayout.getVisibility() == View.GONE) {
					contactRootLayout.setVisibility(View.VISIBLE);
					contactExpandIv
							.setBackgroundResource(R.drawable.app_expand_up_icon);
				} else if (contactRootLayout.getVisibility() == View.VISIBLE) {
					contactRootLayout.setVisibility(View.GONE);
					contactExpandIv
							.setBackgroundResource(R.drawable.app_expand_down_icon);
				}
			}
		});
		
		
		EditText nameEt = (EditText) findViewById(R.id.dvc_create_detail_challenge_name_et);
		// Moves focus to the field's parent so the name field is not focused when the screen
		// opens.
		clearEditTextFoucs(nameEt);

		RadioButton dailyRb = (RadioButton) scheduleLayout.findViewById(R.id.dvc_create_detail_daily_rb);
		RadioButton weeklyRb = (RadioButton) scheduleLayout.findViewById(R.id.dvc_create_detail_weekly_rb);
		RadioButton monthlyRb = (RadioButton) scheduleLayout.findViewById(R.id.dvc_create_detail_monthly_rb);
		RadioButton annualyRb = (RadioButton) scheduleLayout.findViewById(R.id.dvc_create_detail_annually_rb);
		
		// Daily is the default choice.
		dailyRb.setChecked(true);
		weeklyRb.setChecked(false);
		monthlyRb.setChecked(false);
		annualyRb.setChecked(false);
		
		// The position in this list is the index each touch handler passes to setRadioChecked: 0
		// daily, 1 weekly, 2 monthly, 3 annually.
		final List<RadioButton> radioList = new ArrayList<RadioButton>();
		radioList.add(dailyRb);
		radioList.add(weeklyRb);
		radioList.add(monthlyRb);
		radioList.add(annualyRb);

		dailyRb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// On ACTION_DOWN the touched button is checked and the others cleared; returning
				// false leaves the event to the button's normal handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {				
					setRadioChecked(radioList, 0);
				}
				return false;
			}
		});

		weeklyRb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setRadioChecked(radioList, 1);
				}
				return false;
			}
		});

		monthlyRb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {				
					setRadioChecked(radioList, 2);
				}
				return false;
			}
		});
		annualyRb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setRadioChecked(radioList, 3);
				}
				return false;
			}
		});

		ImageView detailTimeIv = (ImageView) scheduleLayout.findViewById(R.id.dvc_create_detail_time_iv);
		detailTimeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onSelectDvcTime();
			}
		});
		
		startTimeInfoTv = (TextView) scheduleLayout.findViewById(R.id.dvc_create_detail_starttime_tv);
		endTimeInfoTv = (TextView) scheduleLayout.findViewById(R.id.dvc_create_detail_endtime_tv);
		
		
		ListView listView = (ListView) contactRootLayout.findViewById(R.id.dvc_create_detail_contacts_listview);

		// The friend list arrives through a callback; each success sets a fresh adapter on the
		// list.
		FriendsManager friendManager = FriendsManager.getInstance();
		friendManager.setContext(this);
		friendManager.requestFriendList(new FriendListener() {
			
			@Override
			public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
				ContactAdapter adapter = new ContactAdapter();
				adapter.setVwFriendList(vwFriendList);
				listView.setAdapter(adapter);
			}
			
			@Override
			public void onLoadFriendSuccessFailed() {
				
			}
		},false);

	}

	/**
	 * Checks only the button at checkedIndex and unchecks the rest, so an index outside the list
	 * unchecks all of them; a null or empty list does nothing.
	 */
	private void setRadioChecked(List<RadioButton> radioList, int checkedIndex) {
		if (radioList == null || radioList.size() <= 0) {
			return;
		}
		for (int i = 0; i < radioList.size(); i++) {
			RadioButton r = radioList.get(i);
			if (i == checkedIndex) {
				r.setChecked(true);
			} else {
				r.setChecked(false);
			}
		}
	}

	/**
	 * showDialog builds the dialog through onCreateDialog only the first time for this id, then
	 * reuses it until removeDialog is called.
	 */
	private void onSelectDvcTime() {
		showDialog(DIALOG_ID_TIME_SPAN); 
	}

	/**
	 * Runs when OK is pressed and reads each picker into its label. DatePicker months count from
	 * 0, so the fifth day of the third month gives day 5 and month 2, and formatMonth receives 2.
	 */
	private void onDvcTimeSetFinish() {
		
		if (startDatePicker != null) {
			int year = startDatePicker.getYear();
			int month = startDatePicker.getMonth();
			int day = startDatePicker.getDayOfMonth();
			String startTime = "Start " + dvcManager.formatDay(day) + " "
					+ dvcManager.formatMonth(month) + " "
					+ dvcManager.formatYear(year);
			setStartTimeInfo(startTime);
		}
		
		if(endDatePicker != null){
			int year = endDatePicker.getYear();
			int month = endDatePicker.getMonth();
			int day = endDatePicker.getDayOfMonth();
			String endTime = "End " + dvcManager.formatDay(day) + " "
					+ dvcManager.formatMonth(month) + " "
					+ dvcManager.formatYear(year);
			setEndTimeInfo(endTime);
		}
	}

	/**
	 * The extra tells DVCCreateTypeActivity, which started this screen for a result, to finish as
	 * well.
	 */
	private void done() {
		Intent intent = new Intent();
		intent.putExtra("createTypeDone", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Finishing without setResult returns RESULT_CANCELED, so the type screen stays open.
	 */
	private void cancel() {
		finish();
	}

	/**
	 * Makes the parent focusable, also in touch mode, and requests focus for it; the parent must
	 * be a ViewGroup or the cast fails.
	 */
	public void clearEditTextFoucs(EditText et) {
		((ViewGroup) et.getParent()).setFocusable(true);
		((ViewGroup) et.getParent()).setFocusableInTouchMode(true);
		((ViewGroup) et.getParent()).requestFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// actionBar comes from the base class and may be null; this screen shows its own inflated
		// top bar.
		if (actionBar != null) {
			actionBar.hide();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int index) {
		Dialog dialog = null;
		
		// Each time the dialog is built, both pickers start at the current day from DateUtils.
		if (index == DIALOG_ID_TIME_SPAN) {
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this); 
			
			builder.setTitle("TIME SPAN");
			LinearLayout layout = (LinearLayout) layoutInflater.inflate(
					R.layout.dvc_date_picker_layout, null);
			
			// Reassigning the fields here ties them to the pickers of the newest dialog.
			startDatePicker = (DatePicker)layout.findViewById(R.id.dvc_start_datePicker);
			endDatePicker = (DatePicker)layout.findViewById(R.id.dvc_end_datePicker);
			
			int year = DateUtils.getCurrYear();
			int month = DateUtils.getCurrMonth();
			int day = DateUtils.getCurrDayOfMonth();
			startDatePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				public void onDateChanged(DatePicker dp, int year,int monthOfYear, int dayOfMonth) {
					
				}
			});
			
			endDatePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				public void onDateChanged(DatePicker dp, int year,int monthOfYear, int dayOfMonth) {
					
				}
			});
			
			builder.setView(layout);

			// OK leaves the dialog cached, so reopening it shows the last picked dates.
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onDvcTimeSetFinish();
						}
					});

			// Cancel removes the dialog, so the next showDialog rebuilds it and resets both
			// pickers to today.
			builder.setNegativeButton(R.string.cancle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							removeDialog(DIALOG_ID_TIME_SPAN);
						}
					});
			dialog = builder.create();
		
		}else{
			
			// Other ids fall through to the base class.
			dialog = super.onCreateDialog(index);
		}

		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void setStartTimeInfo(String startTime) {
		if (startTimeInfoTv != null) {
			startTimeInfoTv.setText(startTime);
		}
	}
	public void setEndTimeInfo(String endTime) {
		if (endTimeInfoTv != null) {
			endTimeInfoTv.setText(endTime);
		}
	}
	
	
	/**
	 * Shows each friend's name and photo as a row, reading the list it was given through
	 * setVwFriendList.
	 */
	class ContactAdapter extends BaseAdapter {

		private ArrayList<Friend> vwFriendList;

		@Override
		public int getCount() {
			// A null list yields no rows.
			return vwFriendList != null ? vwFriendList.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			Holder holder;
			if (converView == null) {
				converView = layoutInflater.inflate(R.layout.dvc_create_detail_contacts_item_layout, null);
				holder = new Holder();
				holder.nameTv = (TextView) converView.findViewById(R.id.dvc_contact_item_tv);
				holder.photoIv = (ImageView) converView.findViewById(R.id.dvc_contact_item_iv);
				converView.setTag(holder);
			} else {
				holder = (Holder) converView.getTag();
			}

			// These defaults cover a null friend: the row then shows an empty name and no photo.
			String name = "";
			Bitmap bm = null;
			if (vwFriendList != null) {
				Friend friend = vwFriendList.get(position);
				if (friend != null) {
					name = friend.getFriendName();
					bm = friend.getPhoto();
				}
			}

			holder.nameTv.setText(name);

			if (bm != null) {
				holder.photoIv.setImageBitmap(bm);
			} else {
				// Clears the image so a recycled row does not keep the previous friend's photo.
				holder.photoIv.setImageDrawable(null);
			}

			return converView;
		}

		public ArrayList<Friend> getVwFriendList() {
			return vwFriendList;
		}

		public void setVwFriendList(ArrayList<Friend> vwFriendList) {
			this.vwFriendList = vwFriendList;
		}

		class Holder {
			public TextView nameTv;
			public ImageView photoIv;
		}
	}
}
