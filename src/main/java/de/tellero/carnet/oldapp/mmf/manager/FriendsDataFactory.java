/*
 * Builds a demo friend list from app resources through a lazily created singleton. Each call makes
 * five FriendInfo entries with fixed ids, phone numbers, favorite and ban types of 0, names from
 * string resources and the default avatar. It then gives each entry an index letter from
 * PingYinUtil and sorts the list in place with FriendComparator.
 */
package de.tellero.carnet.oldapp.mmf.manager;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.common.contact.FriendComparator;
import de.tellero.carnet.oldapp.common.pinyin.PingYinUtil;
import de.tellero.carnet.oldapp.mmf.model.FriendInfo;

import java.util.Collections;
import java.util.Vector;

public class FriendsDataFactory {
	private static FriendsDataFactory friendsDataFactory;

	private FriendsDataFactory() {
		
	}

	// 单例模式
	public static synchronized FriendsDataFactory getInstance() {

		if (friendsDataFactory == null) {
			friendsDataFactory = new FriendsDataFactory();
		}

		return friendsDataFactory;
	}
	/**
	 * Returns a new Vector on every call. The Context is needed to read the name strings and
	 * decode the avatar bitmap.
	 */
	public Vector<FriendInfo> initDemoFriendList(Context context){	
		
		Vector<FriendInfo> allFriendsList = new Vector<FriendInfo>();
		
		FriendInfo f = new FriendInfo();
		f.setFriendId("f_0");
		f.setFavoriteType(0);
		f.setBanListType(0);
		f.setFriendName(context.getResources().getString(R.string.friend_demo_user_1));
		f.setPhoneNumber("13000000001");
		// The same drawable is decoded separately for each entry, so every friend holds its own
		// Bitmap.
		f.setPhoto(BitmapFactory.decodeResource(context.getResources(),R.drawable.navi_popup_contactlist_head_ic_default));
		allFriendsList.add(f);
		
		f = new FriendInfo();
		f.setFriendId("f_1");
		f.setFavoriteType(0);
		f.setBanListType(0);
		f.setFriendName(context.getResources().getString(R.string.friend_demo_user_2));
		f.setPhoneNumber("13000000002");
		f.setPhoto(BitmapFactory.decodeResource(context.getResources(),R.drawable.navi_popup_contactlist_head_ic_default));
		allFriendsList.add(f);
		
		f = new FriendInfo();
		f.setFriendId("f_2");
		f.setFavoriteType(0);
		f.setBanListType(0);
		f.setFriendName(context.getResources().getString(R.string.friend_demo_user_3));
		f.setPhoneNumber("13000000003");
		f.setPhoto(BitmapFactory.decodeResource(context.getResources(),R.drawable.navi_popup_contactlist_head_ic_default));
		allFriendsList.add(f);

		f = new FriendInfo();
		f.setFriendId("f_3");
		f.setFavoriteType(0);
		f.setBanListType(0);
		f.setFriendName(context.getResources().getString(R.string.friend_demo_user_4));
		f.setPhoneNumber("13000000004");
		f.setPhoto(BitmapFactory.decodeResource(context.getResources(),R.drawable.navi_popup_contactlist_head_ic_default));
		allFriendsList.add(f);
		
		f = new FriendInfo();
		f.setFriendId("f_4");
		f.setFavoriteType(0);
		f.setBanListType(0);
		f.setFriendName(context.getResources().getString(R.string.friend_demo_user_5));
		f.setPhoneNumber("13000000005");
		f.setPhoto(BitmapFactory.decodeResource(context.getResources(),R.drawable.navi_popup_contactlist_head_ic_default));
		allFriendsList.add(f);
		
		if(!allFriendsList.isEmpty()){
			String firstLetter=null;
			String friendName=null;
			FriendInfo friendInfo=null;
			for(int i=0;i<allFriendsList.size();i++){
				friendInfo=allFriendsList.get(i);
				if(friendInfo!=null){
					friendName=friendInfo.getFriendName();
					firstLetter=PingYinUtil.getFirstLetter(friendName);
					// Keeps the letter only if it appears in "#A..Z", otherwise uses "#". Example:
					// a name whose first letter is "K" gets "K", and a returned "3" gets "#".
					if("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(firstLetter)){
						friendInfo.setFristLetter(firstLetter);
					}
					else{
						friendInfo.setFristLetter("#");
					}
				}
			}
			FriendComparator c = new FriendComparator();
			// Sorts the list in place after every entry has its letter set.
			Collections.sort(allFriendsList, c);
		}
		
		return allFriendsList;
		
	}


}
