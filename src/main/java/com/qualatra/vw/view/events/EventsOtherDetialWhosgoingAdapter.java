/*
 * Lists the users who joined an event, with names and head photos. setJoinUsers supplies the rows;
 * until then the list is empty. The constructor also asks FriendsManager for the friend list and
 * redraws all rows when it arrives, because getView finds each member's photo through
 * FriendsManager.getFriendById. Members who are not friends, or who have no photo, get a default
 * icon.
 */
package com.qualatra.vw.view.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;

import java.util.ArrayList;

public class EventsOtherDetialWhosgoingAdapter extends BaseAdapter
{
    private Context mContext;
	/**
	 * Holds the rows shown; it is replaced only through setJoinUsers.
	 */
	private ArrayList<NIJoinUser> joinUsers;

    public EventsOtherDetialWhosgoingAdapter(Context inContext)
    {
		mContext = inContext;
		joinUsers = new ArrayList<NIJoinUser>();
		loadFriends();
    }
    
    /**
     * A null argument is ignored and the current rows stay. Otherwise the list is kept by
     * reference and the rows are redrawn.
     */
    public void setJoinUsers(ArrayList<NIJoinUser> joinUsers)
    {
		if(joinUsers!=null)
		{
			this.joinUsers = joinUsers;
			this.notifyDataSetChanged();
		}
    }

	/**
	 * The loaded list passed to the callback is not used. Success only triggers a redraw, so rows
	 * bound before the friends arrived can pick up photos from FriendsManager. The context is set
	 * on the shared manager before the request is made.
	 */
	private void loadFriends()
	{
		FriendsManager.getInstance().setContext(mContext);
		FriendsManager.getInstance().requestFriendList(new FriendListener()
		{

			@Override
			public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList)
			{
				notifyDataSetChanged();
			}

			@Override
			public void onLoadFriendSuccessFailed()
			{

			}

		}, false);
	}

    @Override
    public int getCount()
    {
    	return joinUsers.size();
    }

    @Override
    public Object getItem(int position)
    {
		return joinUsers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
		return position;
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
		String vwidString = joinUsers.get(position).getMemberUserId();
		Friend friend=FriendsManager.getInstance().getFriendById(vwidString);
		Bitmap photoBitmap = null;
		if(friend!=null)
		{
			photoBitmap = friend.getPhoto();
		}
		// Both branches set the image, so a recycled row is always overwritten. An unknown member
		// and a friend without a photo both end up with the default icon.
		if (photoBitmap == null)
		{
		    holder.headIcon.setImageResource(R.drawable.navi_popup_contactlist_head_ic_default);
		} else
		{
		    holder.headIcon.setImageBitmap(photoBitmap);
		}
		holder.poiName_str.setText(joinUsers.get(position).getMemberUserName());
		return convertView;
	}

	private class ViewHolder
	{
	    ImageView headIcon;
	    TextView poiName_str;
	}
	
	private Bitmap getHeadicon(String friendId)
	{
	    Bitmap returnBm=null;
	    Friend f=FriendsManager.getInstance().getFriendById(friendId);
	    if(f!=null)
	    {
		returnBm=f.getPhoto();
	    }
	    return returnBm;
	}
}
