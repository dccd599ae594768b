/*
 * Builds a tabbed screen of driving tips, with one tab per category fetched from the driving-tips
 * service. onCreate sets up the TabHost and starts getTipsCategory. Its callback stores the
 * category list, and getDetialTips then sends one searchTip request per category code. Each tip
 * callback files its list in tipsMap under the category code. Once tipsMap holds as many entries
 * as there are categories, refreshTabs builds the pages for each category in initViews and then
 * the tabs in addTabs. tabsArrayList, tipsMap, viewsMap and tabCategoryNames are shared across
 * these steps, so tabs are built only after every category's tips have arrived.
 */
package com.qualatra.vw.activity.dvt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.business.base.vo.NIDrivingTip;
import com.qualatra.vw.business.drivingtips.NIDriverTipsService;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategory;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategoryListRequest;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategoryListRequestData;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategoryListResponse;
import com.qualatra.vw.business.drivingtips.search.bean.NISearchTipsRequest;
import com.qualatra.vw.business.drivingtips.search.bean.NISearchTipsRequestData;
import com.qualatra.vw.business.drivingtips.search.bean.NISearchTipsResponse;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.view.dvt.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DVTMainActivity extends VWBaseActivity {

	private TabHost mTabHost;
	/**
	 * Holds the root page view for each category name; initViews fills it and each tab's content
	 * factory reads from it.
	 */
	private HashMap<String, View> viewsMap;
	/**
	 * Holds category names in category order, so addTabs can pair name i with
	 * tabsArrayList.get(i).
	 */
	private ArrayList<String> tabCategoryNames;
	ArrayList<NICategory> tabsArrayList;
	/**
	 * Holds tip lists keyed by category code; its size is compared with the category count to tell
	 * when every search has answered.
	 */
	private HashMap<String ,ArrayList<NIDrivingTip>> tipsMap;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dvt_main_activity);
		actionBar.setTitle("DVT");
		mContext = this;
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		tipsMap = new HashMap<String ,ArrayList<NIDrivingTip>>();
		getTipsCategory();
	}

	private void getTipsCategory(){
		NICategoryListRequest request = new NICategoryListRequest();
		NICategoryListRequestData data = new NICategoryListRequestData();
		data.setPage(0);
		data.setSize(20);
		data.setTer("1");
		request.setData(data);

		NIDriverTipsService.getInstance().getCategoryList(request, new NetBaseListener() {

			@Override
			public void onCallback(NetBaseResponse response) {
				if(response != null){
					if(response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK){
						if(response.getResponse() != null &&
								response.getResponse() instanceof NICategoryListResponse){
							NICategoryListResponse categoryResponse = (NICategoryListResponse) response.getResponse();
							// The list is accepted only when the header code is 0 and a list is
							// present; a null, non-OK or wrong-type response falls through to the
							// empty list below.
							if(categoryResponse.getHeader().getCode() == 0 && categoryResponse.getData().getCategoryList() != null){
								tabsArrayList = (ArrayList<NICategory>) categoryResponse.getData().getCategoryList();
								getDetialTips();
								return;
							}
						}
					}
				}
				// On any failure the category list becomes empty, so no tip requests are made and
				// no tabs are built.
				tabsArrayList = new ArrayList<NICategory>();
			}
		});

	}

	/**
	 * Sends one searchTip request per category; the responses arrive independently and are
	 * collected by the callback in getCategoryTips.
	 */
	private void getDetialTips(){
		for(int i = 0; i < tabsArrayList.size(); i++){
			System.out.println("category code:" + tabsArrayList.get(i).getCategoryCode());
			getCategoryTips(tabsArrayList.get(i).getCategoryCode());
		}
	}

	private void getCategoryTips(final String categoryCode){
		NISearchTipsRequest request = new NISearchTipsRequest();
		NISearchTipsRequestData data = new NISearchTipsRequestData();
		data.setCategoryCode(categoryCode);
		data.setLazyLoad("0");
		data.setPage(0);
		data.setSize(20);
		data.setTer("1");
		request.setData(data);
		NIDriverTipsService.getInstance().searchTip(request, new NetBaseListener() {

			@Override
			public void onCallback(NetBaseResponse response) {
				if(response != null){
					if(response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK){
						if(response.getResponse() != null &&
								response.getResponse() instanceof NISearchTipsResponse){
							NISearchTipsResponse tipResponse = (NISearchTipsResponse) response.getResponse();
							if(tipResponse.getHeader().getCode() == 0){
								ArrayList<NIDrivingTip> tips = (ArrayList<NIDrivingTip>) tipResponse.getData().getTipList();
								// Stores the tips under the code this request was made for; an
								// unsuccessful response stores nothing, which keeps tipsMap short
								// of the category count, so refreshTabs is not reached.
								tipsMap.put(categoryCode, tips);
								// Equal sizes mean every category code has answered; for example,
								// with 4 categories the fourth successful callback triggers the
								// tab build.
								if(tipsMap.size() == tabsArrayList.size()){
									refreshTabs();
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * initViews must run first because addTabs reads the tabCategoryNames and viewsMap that it
	 * fills.
	 */
	private void refreshTabs(){
		initViews();
		addTabs(viewsMap.size());
	}

	/**
	 * For each category, inflates a page template holding a ViewPager and fills the pager with one
	 * content view per tip. The page is then recorded under the category name.
	 */
	private void initViews() {

		int tabnum = tabsArrayList.size();
		tabCategoryNames = new ArrayList<String>();
		viewsMap = new HashMap<String, View>();
		for (int i = 0; i < tabnum; i++) {
			String keyString = tabsArrayList.get(i).getCategoryName();
			ArrayList<View> viewArrayList = new ArrayList<View>();
			LinearLayout tempView = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.dvt_page_templet, null);
			TypefaceManager.getInstance().setTypeface(tempView);
			ViewPager viewPager = (ViewPager) tempView
					.findViewById(R.id.viewpager);


			// Looks up the tips fetched for this category by its code.
			ArrayList<NIDrivingTip> tipsArray =this.tipsMap.get(tabsArrayList.get(i).getCategoryCode());
			for (int j = 0; j < tipsArray.size(); j++) {
				LinearLayout content = (LinearLayout) LayoutInflater.from(this)
						.inflate(R.layout.dvt_content_templet, null);
				TypefaceManager.getInstance().setTypeface(content);
				TextView tipsNum = (TextView) content
						.findViewById(R.id.tips_num_tv);
				ImageView tipsImage = (ImageView) content
						.findViewById(R.id.tips_Image_iv);
				TextView tipsDescription = (TextView) content
						.findViewById(R.id.tips_description_tv);

				// Shows the 1-based position; for example, the second of five tips reads
				// Tips(2/5).
				tipsNum.setText("Tips(" + (j+1) + "/" + tipsArray.size()
						+ ")");
				tipsDescription.setText(tipsArray.get(j).getContent());

				// The image is decoded from the tip's base64 photo; when the photo is empty or
				// decoding gives null, the image view is left as inflated.
				if(!CommonUtils.isEmpty(tipsArray.get(j).getPhoto())){
					String base64 = tipsArray.get(j).getPhoto();
					Bitmap bmp = CommonUtils.base64ToBitmap(base64);
					if(bmp != null){
						tipsImage.setImageBitmap(bmp);
					}
				}

				viewArrayList.add(content);

				LinearLayout indicatorLayout = (LinearLayout) content
						.findViewById(R.id.indicator_layout);
				// Each tip page draws its own row of 10x10 px dots, one per tip, with only the dot
				// at this page's index in white, so the highlight appears to move as the pager is
				// swiped without any page listener.
				for (int k = 0; k < tipsArray.size(); k++) {
					View pointView = new View(mContext);
					pointView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
					if (k == j) { // 设置初始点位选中
						pointView.setBackgroundColor(Color.WHITE);
					} else { //设置初始点位未被选中
						pointView.setBackgroundColor(-4671304);
					}
					indicatorLayout.addView(pointView);
				}

			}

			BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(this);
			adapter.setData(viewArrayList);
			viewPager.setAdapter(adapter);
			viewsMap.put(keyString, tempView);
			tabCategoryNames.add(keyString);
		}
	}

	/**
	 * Adds one tab per category name, sizes the tab indicators, and wires background changes to
	 * tab switches.
	 */
	private void addTabs(final int tabs) {
		for (int i = 0; i < tabCategoryNames.size(); i++) {
			final String key = tabCategoryNames.get(i);
			LinearLayout indicator = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.app_tab_indicater_layout, null);
			ImageView icon = (ImageView) indicator
					.findViewById(R.id.app_tab_ind_icon_iv);
			TextView text = (TextView) indicator
					.findViewById(R.id.app_tab_ind_text_tv);
			text.setText(key);
			text.setTextColor(Color.WHITE);
			// Indexes tabsArrayList with the same i, relying on tabCategoryNames having been
			// filled in the same order.
			Bitmap bmpBitmap = tabsArrayList.get(i).getIcon();
			icon.setImageBitmap(bmpBitmap);
			mTabHost.addTab(mTabHost.newTabSpec(key).setIndicator(indicator)
					.setContent(new TabHost.TabContentFactory() {
						@Override
						public View createTabContent(String tag) {
							return viewsMap.get(key);
						}
					}));
		}
		int tabWidth;
		// A single tab spans the full width inherited from the base activity; with two or more
		// tabs, each is set to half of it, for example 720 becomes 360 per tab.
		if (mTabHost.getTabWidget().getChildCount() < 2) {
			tabWidth = width;
		} else {
			tabWidth = width / 2;
		}
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			mTabHost.getTabWidget().getChildAt(i).getLayoutParams().width = tabWidth;

		}
		// Marks the first tab as selected at start, since the change listener is attached
		// afterwards and only fires on later switches.
		changeTabBk(0);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				changeTabBk(mTabHost.getCurrentTab());
			}
		});
	}

	/**
	 * Gives the current tab the "on" background and every other tab the "off" one.
	 */
	private void changeTabBk(int currentTab) {
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			if (currentTab == i) {
				mTabHost.getTabWidget().getChildAt(i)
				.setBackgroundResource(R.drawable.navi_main_tab_on_bk);

			} else {
				mTabHost.getTabWidget().getChildAt(i)
				.setBackgroundResource(R.drawable.navi_main_tab_off_bk);

			}
		}
	}

	@Override
	public void setActivityName() {

	}
}
