/*
 * Pager adapter that shows a list of ready-made views. The page at a position is the view at that
 * index; it is added to the container when the pager asks for it and removed when dropped. setData
 * swaps the list and tells the pager to refresh.
 */
package com.qualatra.vw.view.dvt;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of one driving-tips category: one given view per tip.
 */
public class BaseViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views = new ArrayList<View>();

	/**
	 * The context is not kept.
	 */
	public BaseViewPagerAdapter(Context context) {
	}

	public void setData(ArrayList<View> views) {
		// A null list becomes an empty one, so getCount and indexOf never see null.
		this.views = views == null ? new ArrayList<View>() : views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// After setData, a view no longer in the list gets POSITION_NONE and is dropped, while a
		// view still present moves to its new index.
		int index = views.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
