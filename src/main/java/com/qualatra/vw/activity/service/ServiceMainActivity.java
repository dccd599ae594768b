/*
 * Hosts the service screen as an action-bar tab activity whose single tab shows the dealer view
 * built by the shared DealerManager singleton inside contentLayout. onCreate wires the
 * DealerManager and ContactManager singletons to this activity before building the tab, because
 * adding the tab can select it and call initDealer right away. The saved tab name is restored
 * through initTabInfo, and location fixes feed the dealer manager's current coordinates. Dealer
 * search runs through a reusable dialog whose content layout belongs to DealerManager, so it must
 * be detached before each rebuild. Results from child dealer activities always refresh the
 * favourites layout.
 */
package com.qualatra.vw.activity.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.service.ContactManager;
import com.qualatra.vw.bo.service.DealerManager;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.NILocationInfo;
import com.qualatra.vw.common.NILocationListener;
import com.qualatra.vw.common.NILocationManager;

@SuppressLint({ "NewApi", "InflateParams" })
public class ServiceMainActivity extends VWBaseActivity implements
		ActionBar.TabListener, NILocationListener {

	// activity name
	// activity的名字
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.service.ServiceMainActivity";

	// Bundle key under which onSaveInstanceState stores currTabName; the values compared against
	// it are the TAB_TYPE_* strings, which also serve as tab tags.
	public static final String TAB_NAME = "tabName";
	public static final String TAB_TYPE_CONTACT = "contact";
	public static final String TAB_TYPE_FEATURE = "feature";
	// Dialog ids are offsets from this base, giving 12 for the search dialog and 13 for the call
	// dialog; onCreateDialog passes any other id to the superclass.
	public static final int DIALOG_SERVICE_BASE_ID = 11;
	public static final int DIALOG_SERVICE_DEALER_SEARCH_ID = DIALOG_SERVICE_BASE_ID + 1;// 12
	public static final int DIALOG_SERVICE_DEALER_CALL_ID = DIALOG_SERVICE_BASE_ID + 2;// 13

	// Static reference to the live instance, set at the end of onCreate; onDestroy clears it only
	// if it still points at the instance being destroyed, so an older instance finishing late does
	// not wipe a newer one's reference.
	public static Context appContext = null;
	
	// 经销商经销商管理类
	public static final String TAB_TYPE_DEALER = "dealer";
	private DealerManager dealerManager;
	
	//联系人经销商管理类
	private ContactManager contactManager;
	
	private RelativeLayout contentLayout;
	// Set only in onTabSelected; it stays null until a tab is selected, and that null is what gets
	// saved.
	private String currTabName;
	
	private NILocationManager niLocationManager;

	private TextWatcher searchTextWatcher;

	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must supply common_tab_content, which initView looks up as the container
		// every tab swaps its view into.
		setContentView(R.layout.common_tab_layout);

		//设置联系人管理的context 
		contactManager = ContactManager.getInstance();
		contactManager.setContext(this);
		
		//初始化车辆经销商管理类
		dealerManager = DealerManager.getInstance();
		dealerManager.setContext(this);
		// notificationManager is inherited from the base activity and handed to the singleton
		// here.
		dealerManager.setNotificationManager(notificationManager);
		
		// initView must run before initTabInfo, which reads tab 0 and fills contentLayout.
		initView();
		initTabInfo(savedInstanceState);
		initLocation();
		
		appContext = this;
	}

	
	/**
	 * 初始化页面View
	 */
	@SuppressLint("ResourceAsColor")
	private void initView() {

		int w = width / 2;

		// 根容器,用来存放TAB对于的界面
		contentLayout = (RelativeLayout) findViewById(R.id.common_tab_content);

		actionBar.setTitle(getString(R.string.txt_actionbartitle_services_100));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		AppInfo.isVersionFinal();

		// tab1 -- 经销商
		ActionBar.Tab tab1 = actionBar.newTab();
		LinearLayout tab1Layout = (LinearLayout) layoutInflater.inflate(
				R.layout.app_tab_indicater_layout, null);
		setVWTypeface(tab1Layout);
		((TextView) tab1Layout.findViewById(R.id.app_tab_ind_text_tv))
				.setText(getString(R.string.txt_tabbar_services_101));
		((ImageView) tab1Layout.findViewById(R.id.app_tab_ind_icon_iv))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.service_main_dealer));
		// The tag "dealer" equals TAB_TYPE_DEALER, which is how onTabSelected and initTabInfo pick
		// initDealer for this tab.
		tab1.setCustomView(tab1Layout);
		tab1.setTabListener(this);
		tab1.setTag("dealer");
		// Only one tab is added, so index 0 in initTabInfo always refers to this dealer tab.
		actionBar.addTab(tab1);
	}

	
	
	
	
	/**
	 * 当从后台返回时,根据tab信息加载对应tab内容
	 * @param savedInstanceState
	 */
	private void initTabInfo(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The local variable shadows the field; the field is left unchanged here and is only
			// updated when a tab selection fires.
			String currTabName = savedInstanceState.getString(TAB_NAME);
			// Contact and dealer content are rebuilt first and then tab 0 is selected; the feature
			// case only clears the content area and selects no tab, and a missing or unknown name
			// does nothing.
			if (TAB_TYPE_CONTACT.equals(currTabName)) {
				initContact();
				actionBar.selectTab(actionBar.getTabAt(0));
			} else if (TAB_TYPE_FEATURE.equals(currTabName)) {
				initFeature();
			} else if (TAB_TYPE_DEALER.equals(currTabName)) {
				initDealer();
				actionBar.selectTab(actionBar.getTabAt(0));
			}
		}
	}

	
	/**
	 * 初始化定位
	 */
	@SuppressLint("NewApi")
	private void initLocation() {
		// Location updates are started only when the inherited GPS check passes; otherwise
		// niLocationManager stays null, which onDestroy checks before stopping.
		if (checkGPSStatus(this)) {
			niLocationManager = NILocationManager.getInstance();
			niLocationManager.init(this);
			niLocationManager.setNiLocationListener(this);
			niLocationManager.start();
			
			System.out.println("#### initLocation ");
		}
	}

	
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putString(TAB_NAME, currTabName);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item triggers navigation, but true is returned for every item, so no item
		// selection reaches the superclass.
		if (item.getItemId() == android.R.id.home) {
			goBack();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code or result code, refreshes the favourite dealers,
		// and the singleton's context is set back to this activity first.
		super.onActivityResult(requestCode, resultCode, data);
		//更新收藏经销商布局
		if (dealerManager != null) {
			dealerManager.setContext(this);
			dealerManager.updateFavoriteLayout();
		}
	}

	
	
	@Override
	public void onBackPressed() {
		goBack();
	}

	protected void goBack() {
		// The launching intent is returned as the result data together with RESULT_OK, both for
		// the home button and for the back key.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	
	/**
	 * 初始化联系人
	 */
	private void initContact() {
		// Clearing first keeps only one tab's view in the container at a time.
		contentLayout.removeAllViews();
		//init data
		contactManager.initContact();
		//init layout
		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(contactManager.getContactRootLayout(), lp);
	}
	
	
	
	/**
	 * 初始化功能
	 */
	private void initFeature() {
		contentLayout.removeAllViews();
	}
	
	
	
	
	
	/**
	 * 初始化经销商节面
	 */
	private void initDealer() {
		
		// initDealer on the manager runs before getDealerLayout so the layout added below reflects
		// freshly initialised data.
		contentLayout.removeAllViews();
		// init data
		dealerManager.initDealer();
		// init layout
		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(dealerManager.getDealerLayout(), lp);
	}

	
	/**
	 * 拨打信息中心电话
	 */
	public void onInfoCall() {

		showDialog(DIALOG_SERVICE_DEALER_CALL_ID);

	}
	
	
	/**
	 * 进入经销商收藏详情
	 * @param favoriteId
	 */
	public void goFavoriteDetail(String favoriteId) {
		// An empty id opens nothing; request code 505 is a literal, and onActivityResult treats it
		// like every other code.
		if (!CommonUtils.isEmpty(favoriteId)) {
			Intent intent = new Intent();
			intent.setClass(this, ServiceDealerDetailActivity.class);
			
			//选中的经销商ID
			intent.putExtra("dealerDetailDataId", favoriteId);
			//是否需要请求经销商信息 
			intent.putExtra("requestDealerData", true);
			
			startActivityForResult(intent, 505);
		}
	}

	
	
	
	/**
	 * 附近经销商
	 */
	public void goDealerByNearme() {
		// Near-me search needs the GPS check to pass, while goDealerByNearcar below starts the
		// list without it.
		if (checkGPSStatus(this)) {
			Intent intent = new Intent();
			intent.setClass(this, ServiceDealerListActivity.class);
			intent.putExtra("dealerSearchType",
					"dealerSearchNearme");
			startActivityForResult(intent, CodeInfo.REQUEST_SERVICE_DEALER_LIST_NEARME_CODE);
		}
	}

	
	
	/**
	 * 爱车附近经销商 
	 */
	public void goDealerByNearcar() {
		Intent intent = new Intent();
		intent.setClass(this, ServiceDealerListActivity.class);
		intent.putExtra("dealerSearchType",
				"dealerSearchNearCar");
		startActivityForResult(intent, CodeInfo.REQUEST_SERVICE_DEALER_LIST_NEARCAR_CODE);
	}

	
	
	
	/**
	 * 经销商搜索
	 */
	public void searchDealer() {
		// The dialog content view is reused across dialogs and a view can have only one parent, so
		// it is detached first; removeDialog then forces onCreateDialog to build a new dialog
		// instead of showing the cached one.
		removeFromParent(dealerManager.getDialogContentLayout());
		removeDialog(DIALOG_SERVICE_DEALER_SEARCH_ID);
		showDialog(DIALOG_SERVICE_DEALER_SEARCH_ID);
	}
	
	
	/**
	 * 进入搜索经销商结果列表 
	 */
	public void goServiceDealerList() {
		Intent intent = new Intent();
		intent.setClass(this, ServiceDealerListActivity.class);
		intent.putExtra("dealerSearchType",
				"dealerSearchBySearch");
		// The keyword is read from the manager, which holds the search field's text, and passed
		// with the search type so the list activity knows which query to run.
		String keyWord = dealerManager.getSearchKeyWord();
		intent.putExtra("dealerSearchKeywordName", keyWord);

		startActivityForResult(intent, CodeInfo.REQUEST_SERVICE_DEALER_LIST_SEARCH_CODE);
	}

	
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// The tag is read without a null check, so every added tab needs a tag; the typeface is
		// applied after the content is rebuilt so newly added views pick it up.
		currTabName = tab.getTag().toString();

		if (tab.getTag().equals("contact")) {
			initContact();
		} else if (tab.getTag().equals("feature")) {
			initFeature();
		} else if (tab.getTag().equals("dealer")) {
			initDealer();
		}

		setVWTypeface(contentLayout);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);

		if (id == DIALOG_SERVICE_DEALER_SEARCH_ID) {
			builder.setTitle(R.string.txt_popup_services_dealer_108);
			// 给AlertDialog设置内容Layout
			builder.setView(dealerManager.getDialogContentLayout());

			builder.setPositiveButton(R.string.txt_popup_overall_1,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							goServiceDealerList();
							removeFromParent(dealerManager
									.getDialogContentLayout());
							removeDialog(DIALOG_SERVICE_DEALER_SEARCH_ID);
						}
					});
			builder.setNegativeButton(R.string.txt_popup_overall_1359,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {

						}
					});

			// The dialog is shown here so that its positive button can be fetched below; the null
			// check covers a dialog that does not provide it.
			final NIAlertDialog alertDialog = builder.create();
			dialog = alertDialog;
			dialog.show();

			final EditText contentEt = dealerManager.getSearchContentEt();
			if (contentEt != null) {
				contentEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
				contentEt
						.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v,
									int actionId, KeyEvent event) {
								// Any editor action runs the search when the field has text; the
								// action is consumed even when the field is empty, so nothing else
								// handles the key.
								if (!TextUtils.isEmpty(contentEt.getText())
										&& contentEt.getText().length() > 0) {
									goServiceDealerList();
									removeFromParent(dealerManager
											.getDialogContentLayout());
									removeDialog(DIALOG_SERVICE_DEALER_SEARCH_ID);
									collapseSoftInputMethod();
								}
								return true;
							}
						});
			}

			final Button positiveButton = alertDialog
					.getButton(DialogInterface.BUTTON_POSITIVE);
			if (positiveButton != null) {
				// The confirm button starts disabled for an empty or missing field and is enabled
				// only by the watcher below.
				if (contentEt == null
						|| TextUtils.isEmpty(contentEt.getEditableText()
								.toString())) {
					positiveButton.setEnabled(false);
				}
			}

			if (contentEt != null) {
			// The same EditText outlives each dialog, so the previous watcher is removed;
			// otherwise old watchers would keep toggling buttons of dialogs that are already gone.
			if (searchTextWatcher != null) {
				contentEt.removeTextChangedListener(searchTextWatcher);
			}
			searchTextWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					if (!TextUtils.isEmpty(contentEt.getText())
							&& contentEt.getText().length() > 0) {
						if (positiveButton != null) {
							positiveButton.setEnabled(true);
						}
					} else {
						if (positiveButton != null) {
							positiveButton.setEnabled(false);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {

				}
			};
			contentEt.addTextChangedListener(searchTextWatcher);
			}
		} else if (id == DIALOG_SERVICE_DEALER_CALL_ID) {
			StringBuilder tBuilder = new StringBuilder();
			tBuilder.append(getString(R.string.service_dealer_call_info))
					.append(" ");
			// The displayed number and the number dialed below are separate literals, so a change
			// must be made to both.
			tBuilder.append("400 123 4567");
			tBuilder.append("?");
			builder.setMessage(tBuilder.toString());
			builder.setPositiveButton(R.string.call,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							// ACTION_CALL places the call directly rather than opening the dialer;
							// the dialog is then removed so the next request builds a new one.
							Intent intent = new Intent("android.intent.action.CALL",
									Uri.parse("tel:" + "4001234567"));
							startActivity(intent);
							removeDialog(DIALOG_SERVICE_DEALER_CALL_ID);
						}
					});
			builder.setNegativeButton(R.string.txt_popup_overall_1359,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {

						}
					});
			dialog = builder.create();
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//停止定位
		if (niLocationManager != null) {
			niLocationManager.stop();
		}
		// The shared dealer manager is cleared on every destroy, not only when location was
		// started.
		DealerManager.getInstance().clear();
		if (appContext == this) {
			appContext = null;
		}
	}
	
	
	// Does nothing for a null view or one without a parent, so it can be called before the first
	// dialog exists.
	public void removeFromParent(LinearLayout dialogContentLayout) {
		if (dialogContentLayout != null
				&& dialogContentLayout.getParent() != null) {
			ViewGroup viewGroup = (ViewGroup) dialogContentLayout.getParent();
			viewGroup.removeView(dialogContentLayout);
		}
	}
	
	

	@Override
	public void onReceiveLocation(NILocationInfo location) {
		// Only coordinates passing checkGpsPoint are stored in the navigation holder, but the
		// dealer manager below receives any non-null location, including points that failed that
		// check.
		if (location != null && CommonUtils.checkGpsPoint(location.lon, location.lat)) {
			NavigateCdpLppHolder.getInstance(this).setCdp(
					String.valueOf(location.lon),
					String.valueOf(location.lat), location.dir);
		}
		
		if (location != null && dealerManager !=null) {
			dealerManager.setCurrLon(location.lon);
			dealerManager.setCurrLat(location.lat);
		}
	}

	@Override
	public void onLocationFailed() {
		
	}

	@Override
	public void onLocationDisabled() {
	}
}
