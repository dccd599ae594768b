/*
 * Flattens groups of favourite POIs into one list of rows. Each group shows at most three entries
 * plus a "more" row until the group is marked expanded. getDisplayCount, getListUnit and
 * getDataUnit walk the groups with the same per-group row rule, either to count rows or to map a
 * row position back to its group and entry. getView puts a group's title above its first row and
 * fills the entry's icon, time, name, address, direction and distance. For the "more" row it shows
 * only the label.
 */
package com.qualatra.vw.view.navigate.navigate_history_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Fav;

import java.text.ParseException;
import java.util.ArrayList;

public class ExpandableListAdapter_Fav extends BaseAdapter {
	private Context mContext;

	/**
	 * Groups in display order. setData stores the given reference as is, so the row rule always
	 * reads each group's current size and isExpanded flag.
	 */
	private ArrayList<ListUnit_Fav> adapter_allarray;

	/**
	 * How many entries a collapsed group shows before its "more" row.
	 */
	private static final int SHOW_NUM = 3;

	public ExpandableListAdapter_Fav(Context inContext) {
		mContext = inContext;
		adapter_allarray = new ArrayList<ListUnit_Fav>();
	}

	public void setData(ArrayList<ListUnit_Fav> inArrayList) {
		adapter_allarray = inArrayList;
	}

	@Override
	public int getCount() {
		return getDisplayCount();
	}

	@Override
	public Object getItem(int position) {
		return getDataUnit(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderforMyPoi holder = null;
		ListUnit_Fav listUnit;

		// A new row inflates an item layout holding both the entry body and the "more" label, and
		// caches its child views. A recycled row reuses the holder in its tag.
		if (convertView == null) {
			holder = new ViewHolderforMyPoi();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.navi_main_his_mypoi_listitem, null);

			TypefaceManager.getInstance().setTypeface(convertView);
			holder.title = (TextView) convertView.findViewById(R.id.navi_his_templet_title_tv);
			holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.navi_his_templet_body_ll);
			holder.more = (TextView) convertView.findViewById(R.id.navi_his_templet_more_tv);

			holder.categoryIcon = (ImageView) convertView.findViewById(R.id.navi_his_mypoi_category_iv);
			holder.timeText = (TextView) convertView.findViewById(R.id.navi_his_mypoi_time_tv);
			holder.NameText = (TextView) convertView.findViewById(R.id.navi_his_mypoi_name_tv);
			holder.AddressText = (TextView) convertView.findViewById(R.id.navi_his_mypoi_address_tv);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.navi_his_mypoi_arrow_img_iv);
			holder.distenceText = (TextView) convertView.findViewById(R.id.navi_his_mypoi_distence_tv);
		} else {
			holder = (ViewHolderforMyPoi) convertView.getTag();
		}

		convertView.setTag(holder);

		NIFavoritePoi myBo = getDataUnit(position);

		// A null entry means this position is a collapsed group's "more" row.
		if (myBo != null) {
			// 显示整个布局
			holder.bodyLayout.setVisibility(View.VISIBLE);
			holder.more.setVisibility(View.GONE);
			// 图片
			holder.categoryIcon
					.setImageBitmap(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(myBo.getPoi().getCategory()));

			try {
				holder.timeText.setText(TimeUtils.getTimeStringForNavigateHistoryList(mContext,
						CommonUtils.getDateToString(myBo.getFavTime())));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			holder.NameText.setText(myBo.getPoi().getPoiName());
			holder.AddressText.setText(CommonUtils.buildAddressString(myBo.getPoi().getProvinceName(), myBo.getPoi().getCityName(),
					myBo.getPoi().getRegionName()));
			// Direction arrow and distance are both computed from the POI's longitude and
			// latitude, passed as strings.
			holder.arrowIcon
					.setImageResource(NavigateStaticData.getInstance(mContext).getPoiDirectionRES_OfCDP(myBo.getPoi().getLon() + "",
							myBo.getPoi().getLat() + ""));
			holder.distenceText.setText(NavigateStaticData.getInstance(mContext).getPoiDistance_OfCDP(myBo.getPoi().getLon() + "",
					myBo.getPoi().getLat() + ""));

			// A title shows on the first row of each group: row 0, or any row whose group title
			// differs from the previous row's. Group titles must be non-null for the equals check.
			// getTitle turns the stored title into the displayed text.
			if (position == 0) {
				String tempTitleString = null;
				listUnit = getListUnit(position);
				tempTitleString = listUnit.title;
				String title = "";
				title = NavigateStaticData.getInstance(mContext).getTitle(tempTitleString);
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(title);
			} else {
				String tempTitleString = null;
				listUnit = getListUnit(position);
				ListUnit_Fav listUnit1 = getListUnit(position - 1);
				if (!listUnit.title.equals(listUnit1.title)) {
					tempTitleString = listUnit.title;
					String title = "";
					title = NavigateStaticData.getInstance(mContext).getTitle(tempTitleString);
					holder.title.setVisibility(View.VISIBLE);
					holder.title.setText(title);
				} else {
					holder.title.setVisibility(View.GONE);
				}
			}

		} else { // 不能显示数据时
			// 隐藏title
			holder.title.setVisibility(View.GONE);
			// 隐藏整个布局
			holder.bodyLayout.setVisibility(View.GONE);
			// 显示more
			holder.more.setVisibility(View.VISIBLE);
		}
		convertView.setTag(holder);
		return convertView;
	}

	public class ViewHolderforMyPoi {
		public TextView title;
		public LinearLayout bodyLayout;
		public TextView more;

		public TextView timeText;
		public ImageView categoryIcon;
		public TextView NameText;
		public TextView AddressText;

		public ImageView arrowIcon;
		public TextView distenceText;
	}

	// 获得显示的数目
	private int getDisplayCount() {
		// A group adds its size when it has at most three entries or is expanded. A larger
		// collapsed group adds 3 + 1, the extra row being "more". Groups of 2, 5 (collapsed) and 4
		// (expanded) give 2 + 4 + 4 = 10 rows.
		int counter = 0;
		for (int i = 0; i < adapter_allarray.size(); i++) {
			if (adapter_allarray.get(i).arrayList.size() <= SHOW_NUM) {
				counter += adapter_allarray.get(i).arrayList.size();
			} else if ((adapter_allarray.get(i).arrayList.size() > SHOW_NUM) && (adapter_allarray.get(i).isExpanded == false)) {
				counter = counter + SHOW_NUM + 1;
			} else if ((adapter_allarray.get(i).arrayList.size() > SHOW_NUM) && (adapter_allarray.get(i).isExpanded == true)) {
				counter += adapter_allarray.get(i).arrayList.size();
			}
		}
		return counter;
	}

	// 获得position所在的listUnit
	public ListUnit_Fav getListUnit(int position) {
		// Applies the same row rule and stops at the first group whose running total passes
		// position. A position past every group leaves the index at the first group. getView also
		// uses it to look up the previous row's group.
		int counter = 0;
		int arrayIdx = 0;
		int childrenIdx = 0;

		for (int i = 0; i < adapter_allarray.size(); i++) {
			int lastCounter = counter;
			if (adapter_allarray.get(i).arrayList.size() <= SHOW_NUM) {
				counter += adapter_allarray.get(i).arrayList.size();
			} else if ((adapter_allarray.get(i).arrayList.size() > SHOW_NUM) && (adapter_allarray.get(i).isExpanded == false)) {
				counter = counter + SHOW_NUM + 1;
			} else if ((adapter_allarray.get(i).arrayList.size() > SHOW_NUM) && (adapter_allarray.get(i).isExpanded == true)) {
				counter += adapter_allarray.get(i).arrayList.size();
			}

			if (position < counter) {
				arrayIdx = i;
				childrenIdx = position - lastCounter;
				break;
			}
		}
		return adapter_allarray.get(arrayIdx);
	}

	/**
	 * Finds the group as getListUnit does, then the row within that group. A row at or past the
	 * visible entries yields null, which getView draws as "more". With the groups above, position
	 * 5 falls in the second group (rows 2 to 5) at child 3, giving null; position 6 is the third
	 * group's first entry.
	 */
	private NIFavoritePoi getDataUnit(int position) {
		int counter = 0;
		int arrayIdx = 0;
		int childrenIdx = 0;

		NIFavoritePoi dataUnit = null;

		// 获取目标的显示区域（在哪一个listUnit中）
		for (int i = 0; i < adapter_allarray.size(); i++) {
			int lastCounter = counter;
			if (adapter_allarray.get(i).arrayList.size() <= SHOW_NUM) {
				counter += adapter_allarray.get(i).arrayList.size();
			} else if ((adapter_allarray.get(i).arrayList.size() > SHOW_NUM) && (adapter_allarray.get(i).isExpanded == false)) {
				counter = counter + SHOW_NUM + 1;
			} else if ((adapter_allarray.get(i).arrayList.size() > SHOW_NUM) && (adapter_allarray.get(i).isExpanded == true)) {
				counter += adapter_allarray.get(i).arrayList.size();
			}

			if (position < counter) {
				arrayIdx = i;
				// lastCounter is the number of rows before this group, so subtracting it gives the
				// row within the group.
				childrenIdx = position - lastCounter;
				break;
			}
		}

		ListUnit_Fav listUnit = adapter_allarray.get(arrayIdx);
		// For a group of at most three entries, childrenIdx is always below its size, so this
		// branch never yields null.
		if (listUnit.arrayList.size() <= SHOW_NUM) {
			if (childrenIdx < SHOW_NUM) {
				dataUnit = listUnit.arrayList.get(childrenIdx);
			} else {
				dataUnit = null;
			}
		} else if ((listUnit.arrayList.size() > SHOW_NUM) && (listUnit.isExpanded == true)) {
			if (childrenIdx < listUnit.arrayList.size()) {
				dataUnit = listUnit.arrayList.get(childrenIdx);
			} else {
				dataUnit = null;
			}
		} else if ((listUnit.arrayList.size() > SHOW_NUM) && (listUnit.isExpanded == false)) {
			if (childrenIdx < SHOW_NUM) {
				dataUnit = listUnit.arrayList.get(childrenIdx);
			} else {
				dataUnit = null;
			}
		}
		return dataUnit;
	}

}
