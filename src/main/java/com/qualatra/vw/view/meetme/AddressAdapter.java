/*
 * Backs an expandable friend picker. changeByFriendList groups a friend list by the key
 * PingYinUtil.getFirstLetter gives for each name, then orders the keys and the friends inside each
 * key. It stores the result as two parallel public lists, groups and friends, where index i of one
 * matches index i of the other. The adapter callbacks read those lists directly, and getChildView
 * paints the row whose friend id equals selectFriendId in blue.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.common.pinyin.PingYinUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;

	/**
	 * Group titles; stays null until the first non-empty changeByFriendList, and while null
	 * getGroupCount reports 0.
	 */
	public List<String> groups = null;
	/**
	 * Children for each group, matched to groups by index.
	 */
	public List<List<Friend>> friends = null;
	
	/**
	 * Compared with Friend.getFriendId in getChildView; while null no row is highlighted.
	 */
	private String selectFriendId;
	
	public AddressAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return friends.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions only, and hasStableIds reports false to match.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder hoder = null;
		// Rows are inflated once and then recycled; the holder in the tag caches both child views
		// so reused rows skip findViewById.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.meet_request_location_address_item , null);
			hoder = new ViewHolder();
			hoder.name = (TextView)convertView.findViewById(R.id.meet_request_position_name_textview);
			hoder.headic = (ImageView)convertView.findViewById(R.id.meet_request_position_headic_imageview);
			convertView.setTag(hoder);
		}else {
			hoder = (ViewHolder)convertView.getTag();
		}
		
		Friend friend = friends.get(groupPosition).get(childPosition);
		hoder.name.setText(friend.getFriendName());
		hoder.headic.setImageBitmap(friend.getPhoto());
		// highlight the selected friend
		if(selectFriendId != null && selectFriendId.equals(friend.getFriendId())){
			convertView.setBackgroundColor(0xff2374ac);
		}else{
			// Resetting to transparent is needed because a recycled row may still carry the
			// highlight of the friend it showed before.
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return friends.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.meet_main_meets_listview_group_layout, null);
		}
		TextView groupTitle = (TextView) convertView.findViewById(R.id.meet_main_meets_group_title_textview);
		groupTitle.setText(groups.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void changeByFriendList(List<Friend> vwFriendList) {
		
		// Null or empty input returns early, leaving the previous groups and friends in place.
		if(vwFriendList == null || vwFriendList.isEmpty()){
			return;
		}
		
		// group friends by the first pinyin letter of their name
		Map<String, List<Friend>> data = new LinkedHashMap<String, List<Friend>>();
		
		// LinkedHashMap keeps keys in first-seen order; each new key gets an empty list, then
		// every friend is appended to its key's list.
		for(Friend friend : vwFriendList){
			
			String firstLetter = PingYinUtil.getFirstLetter(friend.getFriendName());
			
			if(data.get(firstLetter) == null){
				
				data.put(firstLetter, new ArrayList<Friend>());
			}
			
			data.get(firstLetter).add(friend);
		}
		
		// Arrays.asList gives a fixed-size list over the key array, which Collections.sort can
		// reorder in place.
		List<Object> letterList = Arrays.asList(data.keySet().toArray());
		
		Collections.sort(letterList, new Comparator<Object>() {

			@Override
			public int compare(Object lhs, Object rhs) {
				// Keys are ordered by their first char only, and keys sharing it keep first-seen
				// order because Collections.sort is stable; keys seen as B, A sort to A, B.
				char c1 = ((String)lhs).charAt(0);
				char c2 = ((String)rhs).charAt(0);
				return c1 - c2;
			}
		});
		
		// Fresh lists replace the old ones, so earlier data is dropped rather than merged.
		groups = new ArrayList<String>();
		friends = new ArrayList<List<Friend>>();
		
		
		Comparator<Friend> comparator = new Comparator<Friend>() {

			@Override
			public int compare(Friend lhs, Friend rhs) {
				// String.compareTo orders by UTF-16 code unit, so uppercase names sort before
				// lowercase ones.
				return lhs.getFriendName().compareTo(rhs.getFriendName());
			}
		};
		
		// Example: names giving keys B, A, B end as groups [A, B] and friends [[the A friend],
		// [both B friends by name]]. The caller still has to call notifyDataSetChanged, since this
		// method does not.
		for(Object letter : letterList){
			
			groups.add((String)letter);
			
			List<Friend> friendList = data.get((String)letter);
			
			Collections.sort(friendList, comparator);
			
			friends.add(friendList);
		}
	}
	
	private class ViewHolder{
		
		TextView name;
		
		ImageView headic;
		
	}

	public String getSelectFriendId() {
		return selectFriendId;
	}

	/**
	 * Does not refresh the list; the new highlight shows only once rows are rebound, for instance
	 * after notifyDataSetChanged.
	 */
	public void setSelectFriendId(String selectFriendId) {
		this.selectFriendId = selectFriendId;
	}
	
}
