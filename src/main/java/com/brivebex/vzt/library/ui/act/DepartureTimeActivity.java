/*
 * Lists the departure-time slots and charging-site profiles held by the repository, and opens the
 * matching edit screen with the tapped item's index. All item views are fixed in the layout, and
 * onCreate wraps each one in an item manager. Each onResume asks the repository for the list via
 * getDepartTime, and the result arrives as a DepartureTimeEvent on the main thread. onEvent,
 * ignored while paused, fills the managers, records the site count used for the creation limit, or
 * shows the empty state or an error dialog. onSync shows loading and calls the repository's start.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;
import com.brivebex.vzt.library.departureTime.DepartureTimeItemManager;
import com.brivebex.vzt.library.departureTime.DepartureTimeRepository;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.eventbus.DepartureTimeEvent;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.viewManagers.ChargingSiteItemManager;
import com.brivebex.vzt.library.viewManagers.NoticeManager;
import com.brivebex.vzt.library.viewManagers.NullViewManager;
import com.brivebex.vzt.library.viewManagers.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepartureTimeActivity extends AbsSyncAbleActivity implements OnSelectListener {

	private List<DepartureTimeItemManager> mItemManagers;
	private List<ChargingSiteItemManager> mChargingSiteManagers;
	private NoticeManager mNoticeManager;
	private NullViewManager mNullViewManager;
	private View mTvCreate;
	private DepartureTimeRepository mRepository;
	/**
	 * Set in onResume and cleared in onPause. onEvent uses it to drop events while the screen is
	 * not in front.
	 */
	private boolean isResume;
	/**
	 * Site count from the latest successful list event. Creating a site is allowed only while it
	 * is below 10.
	 */
	private int mSiteSize;

	@Override
	public int setContentView() {
		return R.layout.vzt_activity_departure_time;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTvMainRight.setText(R.string.vzt_str_update);

		ViewGroup siteContainer = (ViewGroup) findViewById(R.id.ll_charging_site_list);

		ViewGroup items = (ViewGroup) findViewById(R.id.ll_departure_time_item_container);
		String titleFormat = "%s %s";
		String name = getString(R.string.str_s_departure_time);
		int itemCount = items.getChildCount();
		mItemManagers = new ArrayList<>(itemCount);
		for (int i = 0; i < itemCount; i++) {
			ViewGroup child = (ViewGroup) items.getChildAt(i);
			TextView title = (TextView) child.findViewById(R.id.tv_item_title);
			// Titles are the departure-time string followed by a 1-based number, so the third
			// child gets the string plus " 3".
			title.setText(String.format(titleFormat, name, i + 1));
			mItemManagers.add(new DepartureTimeItemManager(i, child, new OnSelectListener() {
				@Override
				public void onSelect(int position) {
					// isDoubleClick stops a second tap from opening the editor twice.
					if (!isDoubleClick())
						toEdit(DepartureTimeEditActivity.class, position);
				}
			}));
		}

		// Each site item is followed by a divider view
		int chargingSiteNum = siteContainer.getChildCount()/2;
		// For example, 20 children give 10 site managers. Integer division ignores an odd trailing
		// child.
		mChargingSiteManagers = new ArrayList<>(chargingSiteNum);
		for (int i = 0; i < chargingSiteNum; i++) {
			int index = 2 * i;
			ViewGroup site = (ViewGroup) siteContainer.getChildAt(index);
			View line = siteContainer.getChildAt(index +1);
			ChargingSiteItemManager manager = new ChargingSiteItemManager(site, line, i, this);
			mChargingSiteManagers.add(manager);

			// All site items start hidden until setSites hands them data.
			manager.gone();
		}

		mTvCreate = findViewById(R.id.rl_create_new);
		mTvCreate.setOnClickListener(this);

		View nullDate = findViewById(R.id.rl_null_data);
		mNullViewManager = new NullViewManager(nullDate, R.string.str_null_departure_tiem, R.mipmap.icn_empty_state_timer_c01);

		ViewGroup noticeView = (ViewGroup) findViewById(R.id.ll_notice);

		// This notice has no confirm listener and no cancel button. It is shown when create is
		// tapped with 10 or more sites.
		mNoticeManager = new NoticeManager(noticeView, null)
				.setTitle(R.string.str_reach_max_speed_alert)
				.setContent(R.string.VZT_RDT_Popup_MaxReached)
				.setCancelGone();
		mDialog = new ToastConfigureDialog(this);

		changeMode(false);

		mRepository = DepartureTimeRepository.getInstance();
	}

	private void getList() {
		mRepository.getDepartTime();
	}

	@Override
	protected int getTitleTextRes() {
		return R.string.str_departure_time;
	}

	@Override
	protected void setLoadState(boolean state) {
		// Overridden without calling super: the loading spinner and the right-hand update button
		// swap visibility.
		mPbLoading.setVisibility(state?View.VISIBLE:View.GONE);
		mTvMainRight.setVisibility(state? View.GONE:View.VISIBLE);
	}

	private void setSites(List<ChargingSiteInfo> sites){

		// A null list leaves the managers untouched. With a shorter list, the extra managers get
		// null, so 3 sites and 10 managers pass null to managers 3 to 9.
		if (sites != null) {
			int size = sites.size();
			for (int i = 0, mChargingSiteManagersSize = mChargingSiteManagers.size(); i < mChargingSiteManagersSize; i++) {
				ChargingSiteItemManager m = mChargingSiteManagers.get(i);
				ChargingSiteInfo info = null;

				if (i < size) {
					info = sites.get(i);
				}

				m.setChargingSiteInfo(info);
			}
		}
	}

	private void setDepartureTimes(List<DepartureTimeInfo> infos){

		if (infos != null) {
			int size = infos.size();
			// Same filling rule as setSites: a null list changes nothing, and slots beyond the
			// list get null.
			for (int i = 0, mItemManagersSize = mItemManagers.size(); i < mItemManagersSize; i++) {
				DepartureTimeInfo info = null;
				if (i < size) {
					info = infos.get(i);
				}

				mItemManagers.get(i).setInfo(info);
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// doubleClick is the inherited double-tap flag read here without another check.
		if (doubleClick) {
			return;
		}

		int id = v.getId();
		if (id == R.id.rl_create_new) {
			// At 10 or more sites, the limit notice is shown instead of opening a new profile.
			if (mSiteSize<10) {
				toEdit(ChargingSiteEditActivity.class, -1);
			}else {
				mNoticeManager.show();
			}

		}
	}

	@Override
	public void onSelect(int position) {
		if(!isDoubleClick())
		toEdit(ChargingSiteEditActivity.class, position);
	}

	private void toEdit(Class<? extends SimpleTitleActivity> c, int i){
		LogUtils.eFullInfo(this, "position = %s", i);

		Intent intent = new Intent(this, c);
		// The index travels under this key, and -1 tells ChargingSiteEditActivity to create a new
		// profile.
		intent.putExtra("DepartureTimeInfo", i);
		startActivity(intent);
	}

	@Override
	protected void onSync() {
		setLoadState(true);
		// Loading shows until onEvent receives one of the result types it handles.
		mRepository.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResume = true;

		// The list is requested again on every resume, so changes made in an edit screen show on
		// return.
		getList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResume = false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DepartureTimeEvent e){
		// Events that arrive while paused are dropped. The reload in onResume brings the screen up
		// to date.
		if (!isResume) {
			return;
		}

		int type = e.getType();
		if (type == 3) {
			List<DepartureTimeInfo> departureTimeInfoList = e.getDepartureTimeInfoList();

			// A null or empty departure-time list counts as a load failure, even when sites are
			// present.
			if (departureTimeInfoList != null && !departureTimeInfoList.isEmpty()) {
				List<ChargingSiteInfo> chargingSiteInfoList = e.getChargingSiteInfoList();

				mSiteSize = chargingSiteInfoList == null ? 0 : chargingSiteInfoList.size();

				// While the repository is syncing, the create button stays hidden and loading
				// stays shown.
				boolean isUpdate = mRepository.isSync();
				mTvCreate.setVisibility(isUpdate ? View.GONE : View.VISIBLE);
				setLoadState(isUpdate);

				setSites(chargingSiteInfoList);

				setDepartureTimes(departureTimeInfoList);

				mNullViewManager.gone();
			} else {
				onLoadTimeListFail();
			}
		} else if (type == 49) {
			onLoadTimeListFail();
		} else {
			int strRes = 0;
			// 33 and 17 report a failed update, 80 and 81 a request timeout
			if (type == 33 || type == 17) {
				strRes = R.string.str_update_fail;
			} else if (type == 80) {
				strRes = R.string.str_depart_out_time;
			} else if (type == 81) {
				strRes = R.string.str_profile_out_time;
			}

			// Types without a message leave the loading state and the create button as they are.
			if (strRes != 0) {
				setLoadState(false);
				mTvCreate.setVisibility(View.VISIBLE);
				mDialog.setTitleText(strRes).show();
			}

		}
	}

	/**
	 * Clears loading, shows the empty-state view and hides the create button.
	 */
	private void onLoadTimeListFail() {
		setLoadState(false);
		mNullViewManager.show();

		mTvCreate.setVisibility(View.GONE);
	}
}
