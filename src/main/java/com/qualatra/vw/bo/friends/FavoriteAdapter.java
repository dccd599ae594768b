/*
 * Feeds a list view with one text row per Friend, built from the platform's one-line item layout.
 * setFriendList swaps in the list that getCount, getItem and getView read. getView reuses a
 * recycled row when one is given and shows the friend's name, or the screen name when the name is
 * empty.
 */
package com.qualatra.vw.bo.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;

/**
 * Rows of the favourite friends list: each friend's name, or its screen name when it has none.
 */
public class FavoriteAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<Friend> friendList = new ArrayList<Friend>();

	public FavoriteAdapter(Context context) {
		this.context = context;
	}

	public void setFriendList(ArrayList<Friend> friendList) {
		// Null becomes an empty list so the other methods never meet null; the given list is
		// stored, not copied, and no refresh is triggered here.
		this.friendList = friendList == null ? new ArrayList<Friend>() : friendList;
	}

	@Override
	public int getCount() {
		return friendList.size();
	}

	@Override
	public Friend getItem(int position) {
		return friendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the root of simple_list_item_1 is a TextView, and recycled rows
		// come from this same layout.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		Friend friend = getItem(position);
		view.setText(CommonUtils.isEmpty(friend.getFriendName()) ? friend.getScreenName() : friend.getFriendName());
		return view;
	}
}
