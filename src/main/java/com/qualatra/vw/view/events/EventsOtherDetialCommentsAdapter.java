/*
 * Shows the comments posted on one event as list rows. The constructor calls loadComments, which
 * asks NIRatingService for the first page of up to 100 comments for eventsId and the current user.
 * A valid response replaces the whole list and refreshes the view. setJoinUsers can also replace
 * the list directly. Each row shows the comment text, a time string from TimeUtils, and the
 * commenter's photo when FriendsManager holds it as a friend; otherwise the row keeps a default
 * head icon.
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
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.rating.NIRatingService;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentInfo;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentListRequest;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentListRequestData;
import com.qualatra.vw.business.rating.getcommentlist.bean.NICommentListResponse;
import com.qualatra.vw.common.TimeUtils;

import java.util.ArrayList;

public class EventsOtherDetialCommentsAdapter extends BaseAdapter
{
    private Context mContext;
	/**
	 * Starts empty, so getCount is 0 until a response or setJoinUsers supplies rows.
	 */
	private ArrayList<NICommentInfo> comments;
	/**
	 * Sent as the request's dataId to choose which event's comments are fetched.
	 */
	private String eventsId;

    public EventsOtherDetialCommentsAdapter(Context inContext, String eventsId)
    {
		this.mContext = inContext;
		this.eventsId = eventsId;
		// The list must exist before loadComments runs, because the list can be drawn before the
		// asynchronous callback arrives.
		comments = new ArrayList<NICommentInfo>();
		loadComments();
    }
    
    /**
     * A null argument is ignored and the current rows stay. Otherwise the given list becomes the
     * adapter's list by reference, so later changes to it show on the next refresh.
     */
    public void setJoinUsers(ArrayList<NICommentInfo> comments)
    {
		if(comments!=null)
		{
			this.comments = comments;
			this.notifyDataSetChanged();
		}
    }
    
    /**
     * Fetches only page 0 with size 100, so an event with more comments shows only the first 100
     * returned. A later call replaces the list rather than appending, so reloading does not
     * duplicate rows.
     */
    public void loadComments()
    {
		NICommentListRequest request = new NICommentListRequest();
		NICommentListRequestData data = new NICommentListRequestData();
		data.setDataId(eventsId);
		data.setDataType("2");
		data.setPage(0);
		data.setSize(100);
		data.setUserId(AppUserManager.getInstance().getVWId());
		request.setData(data);
		NIRatingService.getInstance().getCommentList(request,
				new NetBaseListener()
				{

					@Override
					public void onCallback(NetBaseResponse response)
					{
						// Any failure is silently dropped and the current list is kept: a null
						// response, a non-OK result code, a missing payload, a different response
						// type, a non-zero header code or a null comment list.
						if (response!=null&&response.getResuleCode()==NetBaseResponse.RESULT_CODE_OK&&response.getResponse()!=null)
						{
							if(response.getResponse() instanceof NICommentListResponse)
							{
								NICommentListResponse res = (NICommentListResponse) response.getResponse();
								int resCode = res.getHeader().getCode();
								if (resCode == 0)
								{
									if(res.getData()!=null&&res.getData().getCommentList()!=null)
									{
										// The cast requires the service to return an ArrayList;
										// any other List type would throw ClassCastException here.
										comments = (ArrayList<NICommentInfo>) res.getData().getCommentList();
										
										notifyDataSetChanged();
									}
								}
							}
						}
					}
				});
    }

    @Override
    public int getCount()
    {
    	return comments.size();
    }

    @Override
    public Object getItem(int position)
    {
		return comments.get(position);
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
		// Holder pattern: child views are looked up once per inflated row and reused through the
		// tag when the ListView recycles the row.
		if (convertView == null)
		{
		    convertView = LayoutInflater.from(mContext).inflate(R.layout.events_other_detail_tab_comments_item, null);
		    TypefaceManager.getInstance().setTypeface(convertView);
		    holder = new ViewHolder();
		    holder.comment_str = (TextView) convertView.findViewById(R.id.events_other_detail_comments_comment_tv);
		    holder.headIcon=(ImageView)convertView.findViewById(R.id.events_other_detail_comments_headic_iv);
		    holder.time_str=(TextView)convertView.findViewById(R.id.events_other_detail_comments_time_tv);
		    convertView.setTag(holder);
		} else
		{
		    holder = (ViewHolder) convertView.getTag();
		}
		// Resets to the default icon before the lookup, so a recycled row never shows the previous
		// commenter's photo when this commenter has none.
		holder.headIcon.setImageResource(R.drawable.events_other_detail_comments_headicon);
		String vwidString = comments.get(position).getUserId();
		Bitmap bm = getHeadicon(vwidString);
		System.out.println("@@@ comment : vwidString "+vwidString);
		System.out.println("@@@ comment : bm "+(bm!=null));
		if (bm!=null)
		{
		    holder.headIcon.setImageBitmap(bm);
		}
		
		holder.comment_str.setText(comments.get(position).getComment());
		
		String timeString=TimeUtils.getRemainTimeString(comments.get(position).getCreateTime(), mContext);
		holder.time_str.setText(timeString);
		
		return convertView;
	}

	private class ViewHolder
	{
	    ImageView headIcon;  //用户头像
	    TextView comment_str;//评论文字内容
	    TextView time_str;//评论时间
	}
	
	/**
	 * Returns null when friendId is not a known friend or the friend has no photo. In that case
	 * getView keeps the default icon, which covers every commenter who is not in the friend list.
	 */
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
