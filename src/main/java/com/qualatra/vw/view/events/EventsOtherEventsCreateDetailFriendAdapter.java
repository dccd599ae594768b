/*
 * Shows friends as selectable rows and reports which ones are chosen. The selection state lives in
 * mSelectPosition, a Boolean list kept index-aligned with mDataArrayList; resetData rebuilds it
 * with every entry false. setSelectItem toggles one index and setSelectUser marks entries by
 * friend id. getSelectArray and getSelectNum read the flags back. getView highlights a row's
 * background when its flag is set.
 */
package com.qualatra.vw.view.events;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.friends.Friend;

import java.util.ArrayList;

public class EventsOtherEventsCreateDetailFriendAdapter extends BaseAdapter
{
    private Context mContext;
    private ArrayList<Friend> mDataArrayList;
    /**
     * After resetData this has exactly one flag per friend, at the same index, so getView and
     * getSelectArray can index both lists with the same position.
     */
    private ArrayList<Boolean> mSelectPosition;
    /**
     * Rebuilt from the flags on each getSelectArray call, so it is never edited directly.
     */
    private ArrayList<Friend> mSelectFriendList;

    public EventsOtherEventsCreateDetailFriendAdapter(Context inContext)
    {
    	this.mContext = inContext;
    	mSelectPosition = new ArrayList<Boolean>();
    	mSelectFriendList=new ArrayList<Friend>();
    }
    
    /**
     * A null list is ignored and keeps both the old data and the old selections. A new list clears
     * all selections, because old flags would otherwise point at different friends in the new
     * positions.
     */
    public void resetData(ArrayList<Friend> inArrayList)
    {
    	if (inArrayList != null)
	{
	    this.mDataArrayList = inArrayList;
	    mSelectPosition = new ArrayList<Boolean>();
	    mSelectFriendList=new ArrayList<Friend>();
	    for (int i = 0; i < mDataArrayList.size(); i++)
	    {
	    	mSelectPosition.add(false);

	    }

		this.notifyDataSetChanged();
	}
    }

    @Override
    public int getCount()
    {
    	// Before the first resetData there is no data, and the count is 0.
    	return mDataArrayList == null ? 0 : mDataArrayList.size();
    }

    @Override
    public Object getItem(int position)
    {
		return null;
    }

    @Override
    public long getItemId(int position)
    {
		return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
		final ViewHolder holder;
		if (convertView == null)
		{
		    convertView = LayoutInflater.from(mContext).inflate(R.layout.events_other_create_detail_item, null);
		    TypefaceManager.getInstance().setTypeface(convertView);
		    holder = new ViewHolder();
		    holder.poiName_str = (TextView) convertView.findViewById(R.id.events_other_create_detail_listitem_name_tv);
		    holder.headIcon=(ImageView)convertView.findViewById(R.id.events_other_create_detail_listitem_image_iv);
		    convertView.setTag(holder);
		} else
		{
		    holder = (ViewHolder) convertView.getTag();
		}
		
		holder.poiName_str.setText(this.mDataArrayList.get(position).getFriendName());
		holder.headIcon.setImageBitmap(this.mDataArrayList.get(position).getPhoto());
		// The background is set on every bind, in both cases, so a recycled row never keeps a
		// highlight from another position.
		if(mSelectPosition.get(position))
		{
			convertView.setBackgroundColor(0xff2374ac);
		}
		else 
		{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	private class ViewHolder
	{
	    ImageView headIcon;
	    TextView poiName_str;
	}
	
    /**
     * Flips one flag; for example, index 2 going from true to false. Out-of-range indexes are
     * ignored. The adapter is not notified, so the caller must refresh for the highlight to
     * change.
     */
    public void setSelectItem(int position, View view) 
    {
    	if(mSelectPosition==null|| mSelectPosition.size()<=position)
    	{
    		return;
    	}
    	if(mSelectPosition.get(position))
    	{
    		mSelectPosition.set(position, false);
    	}
    	else
    	{
    		mSelectPosition.set(position, true);
    	}
    }
    
    /**
     * Only sets flags and never clears them, and every friend whose id matches is selected.
     * mDataArrayList must already be set by resetData before this is called.
     */
    public void setSelectUser(String friendId)
    {
    	if(friendId==null)
    	{
    		return;
    	}
    	for(int i=0;i<this.mDataArrayList.size();i++)
    	{
    		if(this.mDataArrayList.get(i).getFriendId().equals(friendId))
    		{
    			mSelectPosition.set(i,true);
    		}
    	}
    }
    
    /**
     * Returns friends in data order. For example, data [A, B, C] with flags [true, false, true]
     * gives [A, C]. With no data it returns an empty list.
     */
    public ArrayList<Friend> getSelectArray()
    {
    	mSelectFriendList=new ArrayList<Friend>();
    	if(this.mDataArrayList!=null)
    	{
    		if(mSelectPosition!=null && mSelectPosition.size()>0)
    		{
    			for(int i=0;i<mDataArrayList.size();i++)
    			{
    				if(mSelectPosition.get(i))
    				{
    					mSelectFriendList.add(mDataArrayList.get(i));
    				}
    			}
    		}
    	}
    	return mSelectFriendList;
    }
    
    /**
     * Counts the true flags. For example, flags [true, false, true] give 2.
     */
    public int getSelectNum()
    {
    	int num=0;
    	for(int i=0;i<mSelectPosition.size();i++)
    	{
    		if(mSelectPosition.get(i))
    		{
    			num=num+1;
    		}
    	}
    	return num;
    }
    
}
