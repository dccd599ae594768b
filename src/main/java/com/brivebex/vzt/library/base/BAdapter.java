package com.brivebex.vzt.library.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the library's list adapters: holds the rows (mListData), the activity and its inflater;
 * subclasses write getView.
 */
public abstract class BAdapter<T> extends BaseAdapter {
    protected Activity mAct;
    protected LayoutInflater mInflater;
    protected List<T> mListData = new ArrayList<>();

    public BAdapter(Activity activity) {
        mAct = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /** Replaces the rows (null clears them) and redraws the list. */
    public void setListData(List<T> listData) {
        mListData = listData != null ? listData : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getmListData() {
        return mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
