/*
 * Owns a single shared ListView that displays LoggingInfo entries through a private adapter.
 * getInstance records the caller's Context and inflater on every call. Only the first call builds
 * the ListView and adapter, and the row views and click handlers then use whatever Context was
 * given most recently. setDataList swaps in the rows. Each row gets an icon and text colour chosen
 * from the entry's type, plus two buttons: delete asks the hosting LoggingActivity to show a
 * delete dialog for the entry id, and the arrow opens LoggingDetailactivity for a result with that
 * id as an extra.
 */
package com.qualatra.vw.view.logging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.common.log.LoggingInfo;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.logging.LoggingActivity;
import com.qualatra.vw.activity.logging.LoggingDetailactivity;
import com.qualatra.vw.common.CodeInfo;

import java.util.ArrayList;

public class LoggingListViewManager
{
    /**
     * All fields are static, so every caller of getInstance shares the same ListView, adapter and
     * most recent Context.
     */
    private static ListView LogListView;
    private static LogListViewAdapter mAdapter;
    private static LoggingListViewManager itself;
    private static LayoutInflater mInflater;
    static private Context mContext;
	/**
	 * Extra key under which the detail click sends the selected entry's id.
	 */
	public static final String LOGGING_INFO_UUID_NAME = "loggingInfoUUID";
    
    /**
     * Reached only from getInstance, after mContext has been assigned, which the constructor
     * needs.
     */
    static private void init()
    {
	itself = new LoggingListViewManager();

    }
    
    public ListView getListView()
    {
	return LogListView;
    }
    
    /**
     * Requires getInstance to have run first, because mAdapter is created in the constructor. The
     * list is stored by reference.
     */
    public void setDataList(ArrayList<LoggingInfo> dataList)
    {
	mAdapter.setData(dataList);
	mAdapter.notifyDataSetChanged();
    }
    
    /**
     * The ListView is created with mContext as it is at the first getInstance call; later Context
     * changes do not recreate it.
     */
    private LoggingListViewManager()
    {
	LogListView = new ListView(mContext);
	mAdapter = new LogListViewAdapter();
	LogListView.setAdapter(mAdapter);
    }
    
    /**
     * Synchronized so two threads cannot both see itself as null and build two ListViews. The
     * Context and inflater are replaced on each call, even when the instance already exists.
     */
    static public synchronized LoggingListViewManager getInstance(Context inContext)
    {
	mContext=inContext;
	mInflater = LayoutInflater.from(inContext);
	if (itself == null)
	{
	    init();
	}
	return itself;
    }
    
    private class LogListViewAdapter extends BaseAdapter
    {
        /**
         * Starts empty, so the list shows no rows until setDataList is called.
         */
        ArrayList<LoggingInfo> dataList = new ArrayList<LoggingInfo>();
        
        public void setData(ArrayList<LoggingInfo> infoData)
        {
			dataList = infoData;
        }
        
        public LogListViewAdapter()
        {
        }
        
        @Override
        public int getCount()
        {
			return this.dataList.size();
        }
        
        @Override
        public Object getItem(int position)
        {
			return this.dataList.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
			return 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
			return initItem(position, convertView);
        }
        
        /**
         * A holder is created only for newly inflated rows, and the tag is set again on each bind.
         * The click listeners are rebuilt on every bind so that a recycled row acts on its current
         * position, not the one it showed before.
         */
        private View initItem(int position, View convertView)
        {
        	ViewHolder holder;
        	if (convertView == null) 
        	{
        		holder = new ViewHolder();
        		convertView = mInflater.inflate(R.layout.logging_listview_item, null);
        		convertView.setClickable(true);
        		holder.TypeIcon = (ImageView) convertView.findViewById(R.id.logging_listitem_typeic_iv);
        		holder.timeText = (TextView) convertView.findViewById(R.id.logging_listitem_time_tv);
        		holder.text1 = (TextView) convertView.findViewById(R.id.logging_listitem_text1_tv);
        	} 
        	else 
        	{
        		holder = (ViewHolder) convertView.getTag();
        	}
        	convertView.findViewById(R.id.logging_delete_iv).setOnClickListener(new LoggingDeleteClickListener(position));
        	convertView.findViewById(R.id.logging_arror_iv).setOnClickListener(new LoggingDetailClickListener(position));
        	LoggingInfo info = this.dataList.get(position);
        	// The icon, the time colour and the content colour all derive from the entry's type
        	// string.
        	holder.TypeIcon.setImageResource(getIconResId(info.getType()));
        	holder.timeText.setTextColor(getTextColor(info.getType()));
        	holder.timeText.setText(info.getOperateTime());
        	holder.text1.setTextColor(getTextColor(info.getType()));
        	holder.text1.setText(info.getContent());
        	convertView.setTag(holder);
        	return convertView;
        }
        
        public class ViewHolder 
        {
        	public ImageView TypeIcon;
        	public TextView timeText;
        	public TextView text1;
        }
        
        /**
         * Maps "error", "warn" and "info" to their icons. Any other type, including null, returns
         * the initial value unchanged.
         */
        public int getIconResId(String type)
        {
        	int returnValue = 13;
        	if("error".equals(type))
        	{
        		returnValue = R.drawable.logging_error_ic;
        	}
        	else if("warn".equals(type))
        	{
        		returnValue = R.drawable.logging_warnning_ic;
        	}
        	else if("info".equals(type))
        	{
        		returnValue = R.drawable.logging_info_ic;
        	}
        	return returnValue;
        }
        
        /**
         * Unknown or null types get the same green as "info". The resource id is resolved to an
         * actual colour through the current Context.
         */
        private int getTextColor(String type)
        {
        	int color = R.color.loginfo_green;
        	if("info".equals(type))
        	{
        		color = R.color.loginfo_green;
        	}
        	else if("warn".equals(type))
        	{
        		color = R.color.loginfo_yellow;
        	}
        	else if("error".equals(type))
        	{
        		color = R.color.loginfo_red;
        	}
        	return mContext.getResources().getColor(color);
        }

        private class LoggingDeleteClickListener implements View.OnClickListener
        {
        	private int mPosition;
        	
        	public LoggingDeleteClickListener(int position)
        	{
        		mPosition = position;
        	}

			@Override
			public void onClick(View v)
			{
				// Rechecks the bounds at click time, because the list may have been replaced by
				// setDataList after this listener was created.
				if(mPosition>=0 && mPosition<dataList.size())
				{
					LoggingInfo info = dataList.get(mPosition);
					// The cast below requires the Context most recently passed to getInstance to
					// be a LoggingActivity.
					if(info!=null)
					{
						((LoggingActivity)mContext).showDeleteLogDialog(info.getId());
					}
				}
			}
        	
        }
        
        private class LoggingDetailClickListener implements View.OnClickListener
        {
        	private int mPosition;
        	
        	public LoggingDetailClickListener(int position)
        	{
        		mPosition = position;
        	}

			@Override
			public void onClick(View v)
			{
				// Positions that are no longer valid ignore the click.
				if(mPosition<0 || mPosition>=dataList.size())
				{
					return;
				}
				// The Activity is started for a result with CodeInfo.REQUEST_CODE_LOGGING_DETAIL,
				// which requires the current Context to be an Activity. A null entry still starts
				// the screen, only without the id extra.
				Intent aIntent = new Intent();
				aIntent.setClass(mContext, LoggingDetailactivity.class);
				LoggingInfo info = dataList.get(mPosition);
				if(info!=null)
				{
					aIntent.putExtra(LOGGING_INFO_UUID_NAME, info.getId());
				}
				((Activity)mContext).startActivityForResult(aIntent,CodeInfo.REQUEST_CODE_LOGGING_DETAIL);
			}

        }
    }
}
