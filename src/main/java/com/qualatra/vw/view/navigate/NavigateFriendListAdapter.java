/*
 * Adapter for a friend list with letter group headers and a single highlighted selection. Each row
 * shows name and photo and stores its Friend as the tag of the clickable zone. A row's header is
 * hidden when its first letter matches the row before it. The selection lives in selectPositon and
 * currentView: a tap or setCurrentFriend sets the position, getView repaints the highlight, and
 * getCurrentFriend reads it back.
 */
package com.qualatra.vw.view.navigate;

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
import com.qualatra.vw.common.pinyin.PingYinUtil;

import java.util.ArrayList;

public class NavigateFriendListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * The one view painted with the highlight color; it is reset to transparent before another
	 * view takes it.
	 */
	private View currentView ;
	private ArrayList<Friend> mDataArrayList;
	/**
	 * A value of -1 means no selection.
	 */
	private int selectPositon;
	private PingYinUtil pinYinUtil ;
	
	
	private class ViewHolder {
		View clickZoneView;
		TextView poiName_str;
		ImageView headIcon;
		TextView hintTextView;
		String lastNameString;
		String currentNameString;
		
		
	}
	
	public NavigateFriendListAdapter(Context inContext, ArrayList<Friend> indata) {
		mContext = inContext;
		mInflater = LayoutInflater.from(mContext);
		
		// A null input leaves an empty list, so getCount returns 0 instead of failing.
		mDataArrayList = new ArrayList<Friend>();
		if(indata != null){
			mDataArrayList = indata;
		}
		pinYinUtil = new PingYinUtil();
		
		selectPositon = -1;
		
	}
	
	/**
	 * A null list keeps the previous data, and the selection is not reset; the caller must call
	 * notifyDataSetChanged itself.
	 */
	public void setData(Context inContext, ArrayList<Friend> indata){
		mContext = inContext;
		mInflater = LayoutInflater.from(mContext);
		
		if(indata != null){
			mDataArrayList = indata;
		}
	}

	@Override
	public int getCount() {
		return mDataArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.navi_locinfo_forwardlocaiton_listitem, null);
			
			TypefaceManager.getInstance().setTypeface(convertView);
			
			holder = new ViewHolder();
			
			holder.clickZoneView = convertView.findViewById(R.id.navi_loc_forwardlocation_listitem_body_ll);
			holder.poiName_str = (TextView) convertView.findViewById(R.id.navi_loc_forwardlocation_listitem_name_tv);
			
			holder.headIcon  = (ImageView) convertView.findViewById(R.id.navi_loc_forwardlocation_listitem_image_iv);
			holder.hintTextView = (TextView) convertView.findViewById(R.id.navi_loc_forwardlocation_listitem_title_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		
		holder.poiName_str.setText(mDataArrayList.get(position).getFriendName());
		// The Friend is stored on the click zone so getCurrentFriend can fall back to the
		// highlighted view's tag.
		holder.clickZoneView.setTag(mDataArrayList.get(position));
		
		holder.headIcon.setImageBitmap(mDataArrayList.get(position).getPhoto());
		
		// 首字母与上一项相同时隐藏分组标题
		if(position > 0){
			
			// For example, if entries 2 and 3 get the same letter from PingYinUtil.getFirstLetter,
			// entry 3's header is hidden; the first entry always shows its header.
			holder.lastNameString = PingYinUtil.getFirstLetter(mDataArrayList.get(position - 1).getFriendName());
			holder.currentNameString = PingYinUtil.getFirstLetter(mDataArrayList.get(position).getFriendName());
			if(holder.lastNameString.equals(holder.currentNameString)){
				holder.hintTextView.setVisibility(View.GONE);
			}else{
				holder.currentNameString = PingYinUtil.getFirstLetter(mDataArrayList.get(position).getFriendName());
				holder.hintTextView.setText(holder.currentNameString);
				holder.hintTextView.setVisibility(View.VISIBLE);
			}
			
		}else{
			
			holder.currentNameString = PingYinUtil.getFirstLetter(mDataArrayList.get(position).getFriendName());
			holder.hintTextView.setText(holder.currentNameString);
			holder.hintTextView.setVisibility(View.VISIBLE);
		}
		
		
		
		
		
		// The listener is recreated on every bind so it captures the position that this recycled
		// view now shows.
		holder.clickZoneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentView != null){
					currentView.setBackgroundColor(Color.TRANSPARENT);
				}
				
				v.setBackgroundColor(0xFF2374AC);
				currentView = v;
				
				// A tap replaces any preset selection, so rebinding keeps the highlight on the
				// tapped row.
				selectPositon = position;
				
			}
		});
		
		
		// Recycled views may carry another row's highlight, so every bind either paints the
		// selected row or clears the color.
		if(position == selectPositon){
			
			if(currentView  != null){
				currentView.setBackgroundColor(Color.TRANSPARENT);
			}
			
			holder.clickZoneView.setBackgroundColor(0xFF2374AC);
			currentView = holder.clickZoneView;
			
		}else{
			
			holder.clickZoneView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}
	
	/**
	 * Returns null until some view has been highlighted, then prefers the in-range selected
	 * position and falls back to the highlighted view's tag.
	 */
	public Friend  getCurrentFriend(){
		if(currentView == null){
			return null;
		}
		if(selectPositon >= 0 && selectPositon < mDataArrayList.size()){
			return mDataArrayList.get(selectPositon);
		}
		return (Friend)currentView.getTag();
	}
	
	/**
	 * If several friends share an id the last match wins; no match leaves the selection unchanged.
	 * The caller must refresh the list for the highlight to move.
	 */
	public void setCurrentFriend(String friendId){
		for(int i= 0 ; i< mDataArrayList.size() ; i++){
			if(mDataArrayList.get(i).getFriendId().equals(friendId)){
				selectPositon = i;
			}
		}
	}
}
