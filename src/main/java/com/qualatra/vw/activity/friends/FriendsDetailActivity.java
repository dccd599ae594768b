/*
 * Shows one friend's details and acts on that friend from the action bar. The friend is looked up
 * by an id from the launching intent, and the photo, name and phone fields are filled from it and
 * kept from taking typed input. The menu has five actions whose visibility follows the friend's
 * favorite and ban state. In demo mode, favorite, ban and unban only change flags on the Friend
 * object; otherwise they go to DBFriendManager or to NIMeetMyFriendService. A confirmed ban or
 * unban reloads the friend list, then closes the screen with a result telling the caller to reload
 * the ban list.
 */
package com.qualatra.vw.activity.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.CustomJsonNetBaseListener;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.meetme.MeetCreateRequestActivity;
import com.qualatra.vw.bo.friends.DBFriendManager;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanRequest;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanRequestData;
import com.qualatra.vw.business.mmf.addban.bean.NIAddBanResponse;
import com.qualatra.vw.business.mmf.addban.bean.NIBanInfo;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequest;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequestData;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFResponseData;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanRequest;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanRequestData;
import com.qualatra.vw.business.mmf.deleteban.bean.NIDeleteBanResponse;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendsDetailActivity extends VWBaseActivity{
	
	public static final String ACTIVITY_NAME ="com.qualatra.vw.activity.friends.FriendsDetailActivity";
	
	/**
	 * Extra key under which goMeetme passes this friend's id to MeetCreateRequestActivity.
	 */
	public static final String FRIEND_ID = "friendName";
	
	/**
	 * Null when FriendsManager has no friend for the id; the methods below test it before reading
	 * it.
	 */
	private Friend friend = null;
	
	private String friendId = null;
	
	private FriendsManager friendsManager = null;
	
	/**
	 * Id of the notification that AddBanListener.onCallback removes once the server answers.
	 */
	private String addBanMessageId;
	
	private EditText nameEt = null;
	
	private EditText	phoneEt= null;
	
	private ImageView photoIv = null;
	
	/**
	 * The five menu items stay null until onCreateOptionsMenu runs, which is why refreshOptionMenu
	 * checks them before use.
	 */
	private MenuItem favoriteItem;
	
	private MenuItem banItem;
	
	private MenuItem unbanItem;
	
	private MenuItem meetmeItem;
	
	private MenuItem requestPositionItem;

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before init, because init looks up its views with findViewById.
		this.setContentView(R.layout.friends_detail_layout);
		
		init();
	}
	
	private void init(){
		this.setVWTypeface();
		actionBar.setTitle(getString(R.string.txt_actionbartitle_friendslist_5));
		
		this.friendsManager = FriendsManager.getInstance();
		
		// The id is read from the extra "friendIdName", and getFriendById maps it to a Friend or
		// null.
		this.friendId = this.getIntent().getStringExtra("friendIdName");
		
		this.friend = friendsManager.getFriendById(friendId);
		
		photoIv = (ImageView)this.findViewById(R.id.friends_photo_iv);
		// The friend's own photo is used when present, else the default contact head drawable.
		if(friend!=null && friend.getPhoto()!=null){
			photoIv.setImageBitmap(friend.getPhoto());
		}else{
			photoIv.setImageBitmap(BitmapFactory.decodeResource(
					getResources(),
					R.drawable.navi_popup_contactlist_head_ic_default));
		}
		
		nameEt = (EditText)this.findViewById(R.id.friends_detail_name_et);
		// IME_ACTION_NEXT lets the keyboard's action key move on to the phone field.
		nameEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		if(friend!=null && !CommonUtils.isEmpty(friend.getFriendName())){
			nameEt.setText(friend.getFriendName());
		}
		// Setting input type TYPE_NULL on touch stops the field from taking typed input. Returning
		// false lets the default touch handling still run.
		nameEt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((EditText)v).setInputType(InputType.TYPE_NULL);
				return false;
			}
		});
		// Moves focus to the parent layout so the name field is not focused when the screen opens.
		this.clearEditTextFoucs(nameEt);
		
		phoneEt = (EditText)this.findViewById(R.id.friends_detail_phone_et);
		phoneEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if(friend!=null && !CommonUtils.isEmpty(friend.getPhoneNumber())){
			phoneEt.setText(friend.getPhoneNumber());
		}
		phoneEt.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((EditText)v).setInputType(InputType.TYPE_NULL);
				return false;
			}
		});
	}
	
	/**
	 * The field's parent must be a LinearLayout, or the casts throw ClassCastException.
	 */
	private void clearEditTextFoucs(EditText et){
		((LinearLayout)et.getParent()).setFocusable(true);
		((LinearLayout)et.getParent()).setFocusableInTouchMode(true);
		((LinearLayout)et.getParent()).requestFocus();
	}
	
	/**
	 * Runs each time the menu is about to be shown, so item visibility follows the latest favorite
	 * and ban state.
	 */
	@Override
	public boolean onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		//refresh menu
		this.refreshOptionMenu();
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 to 4 are the values onOptionsItemSelected dispatches on, so ids and handlers
		// must change together.
		this.favoriteItem = menu.add(0, 0,0,R.string.txt_actionbar_friendslist_5);
		this.favoriteItem.setIcon(R.drawable.friend_action_addfavorite);
		
		this.banItem = menu.add(0, 1,0,R.string.txt_actionbar_friendslist_10);
		this.banItem.setIcon(R.drawable.friend_action_ban);
		
		this.unbanItem = menu.add(0, 2,0,R.string.txt_actionbar_friendslist_15);
		this.unbanItem.setIcon(R.drawable.friend_action_unban);
		
		this.meetmeItem =menu.add(0, 3,0,R.string.txt_actionbar_friendslist_20);
		this.meetmeItem.setIcon(R.drawable.friend_action_meetme);
		
		this.requestPositionItem = menu.add(0,4,0,R.string.txt_actionbar_friendslist_25);
		this.requestPositionItem.setIcon(R.drawable.friend_action_requestposition);
		
		//refresh menu
		this.refreshOptionMenu();
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * In demo mode a flag value of 1 on the Friend means favorite or banned. Otherwise
	 * DBFriendManager answers for favorites and FriendsManager for bans. Example: favorite true
	 * and ban false hide the favorite item, show ban, meet me and request position, and hide
	 * unban.
	 */
	private void refreshOptionMenu(){
		if(this.friend!=null){
			boolean isFavorite = false;
			boolean isBan = false;
			if(MainMenuActivity.isDemoMode()){
				if(friend.getFavoriteType()==1){
					isFavorite = true;
				}
				if(friend.getBanListType() == 1){
					isBan = true;
				}
			}else{
				isFavorite = DBFriendManager.getInstance().isFavoriteFriend(this.friendId);
				isBan = FriendsManager.getInstance().isBanFriend(this.friendId);
			}
			if(this.favoriteItem!=null){
				if(isFavorite){
					this.favoriteItem.setVisible(false);
				}else{
					this.favoriteItem.setVisible(true);
				}
			}
			
			// A banned friend shows only unban; favorite, meet me and request position are hidden
			// whatever the favorite state.
			if(this.banItem!=null && this.unbanItem!=null){
				if(isBan){
					this.favoriteItem.setVisible(false);
					this.banItem.setVisible(false);
					this.unbanItem.setVisible(true);
					this.meetmeItem.setVisible(false);
					this.requestPositionItem.setVisible(false);
				}else{
					this.banItem.setVisible(true);
					this.unbanItem.setVisible(false);
					this.meetmeItem.setVisible(true);
					this.requestPositionItem.setVisible(true);
				}
			}
			
		}
		
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so no selection falls through to the superclass.
		int id = item.getItemId();
		if(id == android.R.id.home){
			goBack();
		}else if(id == 0){
			addUserToFavorite();
		}else if(id == 1){
			addBanInfo();
		}else if(id == 2){
			unBanInfo();
		}else if(id == 3){
			goMeetme();
		}else if(id == 4){
			goRequestPosition();
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// The back key goes through goBack, so the caller always gets RESULT_OK here.
		goBack();
	}
	
	protected void goBack(){
		// Hands back the launching intent as result data, without the "loadBanlistInfo" extra that
		// onFinishBan adds.
		this.setResult(RESULT_OK, this.getIntent());
		this.finish();
	}
	
	/**
	 * Shows a type 1 progress message, saves synchronously, removes that message by id and type,
	 * then posts a type 0 success message only when the save reports true. On failure nothing
	 * further is shown.
	 */
	private void addUserToFavorite(){
		String messageId = CommonUtils.getUUID("friend");
		NotificationMessage message = new NotificationMessage();
		message.setMessageId(messageId);
		message.setMessageType(1);
		message.setMessageText(getString(R.string.frined_add_favorite_info));
		notificationManager.addMessage(message);
		  
		boolean isSave = true;
		// In demo mode a missing friend counts as not saved, so no success message appears.
		if(MainMenuActivity.isDemoMode()){
			if(this.friend!=null){
				this.friend.setFavoriteType(1);
			}else{
				isSave = false;
			}
		}else{
			isSave = DBFriendManager.getInstance().saveFavorite(this.friendId);
		}
		
		notificationManager.removeMessage(messageId,1);
		
		if(isSave){
			NotificationMessage message1 = new NotificationMessage();
			message1.setMessageId(CommonUtils.getUUID("friend"));
			message1.setMessageType(0);
			message1.setMessageText(getString(R.string.frined_add_favorite_successful_info));
			notificationManager.addMessage(message1);
		}
	}
	
	/**
	 * Demo mode sets the ban flag and closes the screen at once. Otherwise the request goes to the
	 * server under the current user's VW id.
	 */
	private void addBanInfo(){
		if(MainMenuActivity.isDemoMode()){
			addBanSuccessfulMessage();
			
			if(this.friend!=null){
				this.friend.setBanListType(1);
			}
			addBanSuccessful();
		}else{
			String clientUserId = AppUserManager.getInstance().getVWId();
			this.addBanInfo(clientUserId);
		}
	}
	
	//从云服务器添加Ban list数据
	public void addBanInfo(String clientUserId){
		
		// Builds a request carrying one NIBanInfo. Name and number stay empty strings when no
		// friend was found.
		NIAddBanRequest request = new NIAddBanRequest();
		NIAddBanRequestData data  = new NIAddBanRequestData();
		data.setUserId(clientUserId);
		List<NIBanInfo> banList = new ArrayList<NIBanInfo>();
		NIBanInfo banInfo = new NIBanInfo();
		
		String banName = "";
		String banNumber = "";
		if(this.friend!=null){
			banName = this.friend.getFriendName();
			if(AppInfo.isFCBUrl()){
				banNumber = this.friend.getFriendId();
			}else{
				banNumber = this.friend.getFriendId();
			}
		}
		
		
		
		banInfo.setBanName(banName);
		banInfo.setBanNumber(banNumber);
		
		banList.add(banInfo);
		
		data.setBanList(banList);
		request.setData(data);
		// The listener gets onPreExecute before the call and onCallback with the outcome.
		NIMeetMyFriendService.getInstance().addBan(request, new AddBanListener(this));
	}
	
	private class AddBanListener extends NetBaseListener{

		public AddBanListener(Context context) {
			
		}

		@Override
		public void onPreExecute() {
			addBanProcessMessage();
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			// The progress notification is removed before the response is looked at, so it goes
			// away on every outcome.
			if(notificationManager!=null){
				notificationManager.removeMessage(addBanMessageId,1);
			}
			
			try{
				if(response != null){
					// Success needs both a transport result of RESULT_CODE_OK and header code 0.
					// It then reloads the friend list before closing. A result code other than OK
					// or FAILED, or a payload that is not an NIAddBanResponse, leads to no further
					// call.
					if(response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK){
						if(response.getResponse()!=null && response.getResponse() instanceof NIAddBanResponse){
							NIAddBanResponse addBanResponse = (NIAddBanResponse)response.getResponse();
							int c = addBanResponse.getHeader().getCode();
							if(c == 0){
								//添加成功
								requestBanList(1);
							}else{
								//添加失败
								addBanFailed();
							}
						}
					}else{
						if(response.getResuleCode() == NetBaseResponse.RESULT_CODE_FAILED){
							//网络有问题
							addBanFailed();
						}
					}
				}
			}catch(Exception ex){
				// Any exception while reading the response, such as a null header, is treated as a
				// failed ban.
				ex.printStackTrace();
				addBanFailed();
			}
			
		}
		
	}
	
	/**
	 * Forces a reload of the friend list. On success, type 1 finishes a ban and type 2 an unban.
	 * If the load fails nothing runs and the screen stays open.
	 */
	private void requestBanList(final int type){
		FriendsManager friendsManager =  FriendsManager.getInstance();
		// The manager is given this activity as context before it requests the list.
		friendsManager.setContext(FriendsDetailActivity.this);
		friendsManager.requestFriendList(new FriendListener(){

			@Override
			public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
				if(type == 1){
					addBanSuccessful();
				}else if(type == 2){
					unBanSuccessful();
				}
			}

			@Override
			public void onLoadFriendSuccessFailed() {
			}
			
		},true);
	}
	
	class SS extends NetBaseListener{

		@Override
		public void onCallback(NetBaseResponse response) {
			
		}
		
	}
	
	/**
	 * Every confirmed ban ends by closing the screen through onFinishBan.
	 */
	private void addBanSuccessful(){
		addBanSuccessfulMessage();
		onFinishBan();
	}
	
	private void addBanFailed(){
		addBanFailedMessage();
	}
	
	private void addBanProcessMessage(){
		
	}
	
	private void addBanSuccessfulMessage(){
		
	}
	
	private void addBanFailedMessage(){
		
	}

	//解除Ban list上一个用户
	private void unBanInfo(){
		// Demo mode clears the ban flag and removes the friend from the in-memory ban list,
		// matched by equals, before closing the screen.
		if(MainMenuActivity.isDemoMode()){
			unBanSuccessfulMessage();
			
			
			if(this.friend!=null){
				this.friend.setBanListType(0);
			}
			if(this.friendsManager.getBanFriendList()!=null){
				this.friendsManager.getBanFriendList().remove(this.friend);
			}
			unBanSuccessful();
		}else{
			String clientUserId = AppUserManager.getInstance().getVWId();
			this.requestUnBanInfo(clientUserId);
		}
	}
	
	//从云服务器删除Ban list数据
	public void requestUnBanInfo(String clientUserId){
		
		// The request carries a single ban number, an empty string when no friend was found.
		NIDeleteBanRequest request = new NIDeleteBanRequest();
		NIDeleteBanRequestData data  = new NIDeleteBanRequestData();
		
		List<String> banNumberList = new ArrayList<String>();
		String banNumber = "";
		if(this.friend!=null){
			if(AppInfo.isFCBUrl()){
				banNumber = this.friend.getFriendId();
			}else{
				banNumber = this.friend.getFriendId();
			}
			
		}
		banNumberList.add(banNumber);
		
		data.setBanNumberList(banNumberList);
		data.setUserId(clientUserId);
		request.setData(data);
		NIMeetMyFriendService.getInstance().deleteBan(request, new UnbanLinstener(this));
	}
	
	private class UnbanLinstener extends NetBaseListener{

		public UnbanLinstener(Context context){
			
		}
		
		@Override
		public void onPreExecute() {
			
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			if(notificationManager!=null){
				// Clears all type 1 messages, where the ban path removes one message by its id.
				notificationManager.clearMessage(1);
			}
			
			try{
				if(response != null){
					// Same test as the ban path: RESULT_CODE_OK and header code 0 lead to a list
					// reload, other outcomes to unBanFailed.
					if(response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK){
						if(response.getResponse()!=null && response.getResponse()instanceof NIDeleteBanResponse){
							NIDeleteBanResponse delBanResponse = (NIDeleteBanResponse)response.getResponse();
							int c = delBanResponse.getHeader().getCode();
							if(c == 0){
								//解除成功
								requestBanList(2);
							}else{
								//解除失败
								unBanFailed();
							}
						}
					}else{
						if(response.getResuleCode() == NetBaseResponse.RESULT_CODE_FAILED){
							//网络有问题
							unBanFailed();
						}
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
				unBanFailed();
				
			}
		}
		
	}
	
	private void unBanSuccessful(){
		unBanSuccessfulMessage();
		
		onFinishBan();
	}
	
	private void unBanFailed(){
		
	}
	
	private void unBanSuccessfulMessage(){
		
	}
	
	//go to meetme
	private void goMeetme(){
		// The sub-screen's result comes back to onActivityResult, which only passes it on to the
		// superclass.
		Intent intent = new Intent();
		intent.setClass(this, MeetCreateRequestActivity.class);
		intent.putExtra(FriendsDetailActivity.FRIEND_ID, this.friendId);
		this.startActivityForResult(intent, CodeInfo.REQUEST_FRIENDS_TO_MEETME);
	}
	
	private void goRequestPosition(){
	    // Sends nothing when no friend was found. The request carries the current user's VW id and
	    // nickname plus the friend's id.
	    if (friend != null) {
	      NICreateMMFRequest request = new NICreateMMFRequest();
	      NICreateMMFRequestData data = new NICreateMMFRequestData();
	      data.setUserId(AppUserManager.getInstance().getVWId());
	      data.setUserName(AppUserManager.getInstance().getCurrUserNickName());
	      data.setFriendId(friend.getFriendId());
	      request.setData(data);

	      // setPreExecute registers a progress notification under the "RequestMmf_" prefix. The
	      // callbacks post a type 0 message on success and a type 2 message on a failed response
	      // or an exception.
	      CustomJsonNetBaseListener<NICreateMMFResponseData> listner = new CustomJsonNetBaseListener<NICreateMMFResponseData>() {

	        @Override
	        public void onResponseSuccess(NIJsonCommonResponseHeader header, NICreateMMFResponseData extraData, Map<String, Object> reservData) {
	          notificationManager.addMessage(makeNotificationMessage("RequestMmf_", 0, getTextString(R.string.success_newmeetrequest), ACTIVITY_NAME));
	        }

	        @Override
	        public void onResponseFail(NIJsonCommonResponseHeader header, Map<String, Object> reservData) {
	          notificationManager.addMessage(makeNotificationMessage("RequestMmf_", 2, getTextString(R.string.error_basic_newmeetrequest), ACTIVITY_NAME));

	        }

	        @Override
	        public void onResponseException(NIBusinessException exception) {
	          notificationManager.addMessage(makeNotificationMessage("RequestMmf_", 2, getTextString(R.string.error_basic_newmeetrequest), ACTIVITY_NAME));
	        }
	      }.setPreExecute(notificationManager, "RequestMmf_", getTextString(R.string.process_newmeetrequest), ACTIVITY_NAME);

	      NIMeetMyFriendService.getInstance().requestMMF(request, listner);
	    }
	}
	
	
	/**
	 * Returns RESULT_OK with "loadBanlistInfo" set to true so the caller can reload its ban list,
	 * then closes this screen.
	 */
	private void onFinishBan(){
		Intent intent = new Intent();
		intent.putExtra("loadBanlistInfo", true);
		this.setResult(RESULT_OK, intent);
		
		this.finish();
	}

}
