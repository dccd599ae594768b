/*
 * Shows one friend's details, loaded from the local friend store by the "friendIdName" intent
 * extra, and lets the user edit only their own record. For that self record, name and phone edits
 * are written back through DBFriendManager on keyboard actions. Tapping the photo opens a
 * gallery-or-camera choice dialog, and the picked image comes back through onActivityResult into
 * setPhoto. The options menu can remove the favorite, open a meet request screen, or send a
 * position request through NIMeetMyFriendService, with progress and outcome posted to
 * notificationManager. The friendId and friend fields set in onCreate are read by every later
 * handler.
 */
package com.qualatra.vw.activity.friends;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.CustomJsonNetBaseListener;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.meetme.MeetCreateRequestActivity;
import com.qualatra.vw.bo.friends.DBFriendManager;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequest;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequestData;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFResponseData;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;

import java.util.Map;

public class FriendFavoriteDetailActivity extends VWBaseActivity {
	
	/**
	 * Menu item id; the meet-me and request-position items use the literal ids 3 and 4, so all
	 * three must stay distinct for onOptionsItemSelected to tell them apart.
	 */
	public static final int MENUITEM_REMOVE_FAVORITE = 0;
	
	/**
	 * Assigned as activityName and passed as the source tag of every notification message this
	 * screen posts.
	 */
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.friends.FriendsDetailActivity";
	
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the photo source chooser.
	 */
	public static final int DIALOG_SELECT_PHOTO_ID = 11;
	
	private MenuItem requestPositionItem;
	private MenuItem meetmeItem;
	
	/**
	 * Key used for the database lookup, for all saves and for the meet request extra.
	 */
	private String friendId;
	
	private ImageView photoIv;
	private EditText nameEt;
	private EditText phoneEt;
	
	private FriendsManager friendsManager;
	
	/**
	 * Chooser selection: 0 picks from the gallery, any other value uses the camera. It starts at
	 * 0, so the gallery is preselected the first time.
	 */
	private int selectPhotoIndex;
	
	/**
	 * Null when no stored friend matches friendId; onCreate then leaves the name and phone fields
	 * unbound.
	 */
	private Friend friend;
	
	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.friends_detail_layout);
		
		setVWTypeface();
		
		actionBar.setTitle(getString(R.string.txt_actionbartitle_friendslist_5));
		
		friendsManager = FriendsManager.getInstance();

		friendId = getIntent().getStringExtra("friendIdName");
		
		friend = friendsManager.getDBFriendById(friendId);
		
		photoIv = (ImageView) findViewById(R.id.friends_photo_iv);
	
		// With no friend, the photo keeps its layout default and no listeners are attached.
		if(null != friend){
			
			// Captured as final so the click and editor listeners below can read it.
			final boolean isSelf = friend.isSelf(); 
			
			if(null != friend.getPhoto()){
				photoIv.setImageBitmap(friend.getPhoto());
			}else{
				photoIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_popup_contactlist_head_ic_default));
			}
			photoIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Only the user's own record can change its photo; taps on other friends'
					// photos do nothing.
					if(isSelf){
						showDialog(DIALOG_SELECT_PHOTO_ID);
					}
				}
			});
			
			nameEt = (EditText) findViewById(R.id.friends_detail_name_et);
			
			if(!CommonUtils.isEmpty(friend.getFriendName()))
				nameEt.setText(friend.getFriendName());
			
			// Hides the keyboard at start for other friends, whose fields are disabled below.
			if(!isSelf)
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			
			if(isSelf){
				
				nameEt.setEnabled(true);
				nameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						
						// Saves the name with an empty phone string on Done or Next. Returning
						// false leaves the action unconsumed, so the keyboard still handles it
						// normally.
						if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT){
							DBFriendManager.getInstance().saveMeInfoToDB(friendId, nameEt.getText().toString(), "");
						}
						
						return false;
					}
				});
				
			}else{
				
				nameEt.setEnabled(false);
			}
			
			
			phoneEt = (EditText) findViewById(R.id.friends_detail_phone_et);
			
			if(!CommonUtils.isEmpty(friend.getPhoneNumber()))
				phoneEt.setText(friend.getPhoneNumber());
			
			if(isSelf){
				phoneEt.setEnabled(true);
				phoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Unlike the name field, this saves on Done only, and it writes both the
						// current name and the phone.
						if(actionId == EditorInfo.IME_ACTION_DONE ){
							DBFriendManager.getInstance().saveMeInfoToDB(friendId, nameEt.getText().toString(), phoneEt.getText().toString());
						}
						
						return false;
					}
				});
			}else{
				phoneEt.setEnabled(false);
			}
		}
	}
	
	/**
	 * Expects the result bitmap under the "data" extra. The worker thread posts all of its work
	 * straight back to the UI thread, so the image set, the database save and the closing of the
	 * wait dialog run there in order.
	 */
	private void setPhoto(final Intent data){
		try {
			showWaitDialog();
	 		Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					FriendFavoriteDetailActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Bitmap photo = data.getParcelableExtra("data");
							photoIv.setImageBitmap(photo);
							DBFriendManager.getInstance().savePhoneToDB(friendId, photo);
							
							cancelWaitDialog();
						}
					});
					
				}
			});
	 		thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// A missing friend counts as self, so the remove item is never offered when removeFavorite
		// would have no friend to change.
		boolean isSelf = null == friend || friend.isSelf();
		
		if(!isSelf)
			menu.add(0, MENUITEM_REMOVE_FAVORITE,  0 , R.string.frined_remove_favorite_info);
		
		meetmeItem = menu.add(0, 3,  0 , R.string.txt_actionbar_friendslist_20);
		meetmeItem.setIcon(R.drawable.friend_action_meetme);
		
		requestPositionItem = menu.add(0, 4,  0 , R.string.txt_actionbar_friendslist_25);
		requestPositionItem.setIcon(R.drawable.friend_action_requestposition);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Returns true for every item, including ids it does not recognise.
		final int itemId = item.getItemId();
		
		if(itemId == android.R.id.home)
			goBack();
		else if(itemId == MENUITEM_REMOVE_FAVORITE)
			removeFavorite();
		else if(itemId == 3)
			goMeetme();
		else if(itemId == 4)
			goRequestPosition();
		
		return true;
	}
	
	@Override
	public void onBackPressed() {
		goBack();
	}
	
	protected void goBack(){
		
		// Hands the starting intent back with RESULT_OK, so the caller receives its own extras
		// unchanged.
		setResult(RESULT_OK, getIntent());
		
		FriendFavoriteDetailActivity.this.finish();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// 806: gallery, 807: camera
			if ((requestCode == CodeInfo.REQUEST_FRIENDS_PICK_PHOTO_FROM_GALLERY) || (requestCode == CodeInfo.REQUEST_FRIENDS_PICK_PHOTO_FROM_CAMARA)) {
				setPhoto(data);
			}
		}
	}
	
	private void goMeetme(){
		Intent intent = new Intent();
		intent.setClass(this, MeetCreateRequestActivity.class);
		// The friend id travels under the extra key "friendName".
		intent.putExtra("friendName", friendId);
		
		startActivityForResult(intent, CodeInfo.REQUEST_FRIENDS_TO_MEETME);
	}
	
	private void goRequestPosition(){
		// Nothing is sent when no friend was loaded. The request carries the current user's id and
		// nickname plus this friend's id.
		if(null != friend){
			NICreateMMFRequest request = new NICreateMMFRequest();
			
			final NICreateMMFRequestData data = new NICreateMMFRequestData();
			data.setUserId(AppUserManager.getInstance().getVWId());
			data.setUserName(AppUserManager.getInstance().getCurrUserNickName());
			data.setFriendId(friend.getFriendId());
			
			request.setData(data);
			
			// Success posts the success text. Failure and exception both post the same error text.
			// All three use the "RequestMmf_" prefix, so they pair with the progress message
			// registered by setPreExecute.
			CustomJsonNetBaseListener<NICreateMMFResponseData> jsonRsp = new CustomJsonNetBaseListener<NICreateMMFResponseData>() {

				@Override
				public void onResponseSuccess(NIJsonCommonResponseHeader header, NICreateMMFResponseData response,
						Map<String, Object> rspPropertyMap) {
					notificationManager.addMessage(makeNotificationMessage("RequestMmf_", 0,
							getTextString(R.string.success_newmeetrequest), ACTIVITY_NAME));
				}

				@Override
				public void onResponseFail(NIJsonCommonResponseHeader header, Map<String, Object> rspPropertyMap) {
					notificationManager.addMessage(makeNotificationMessage("RequestMmf_", 2,
							getTextString(R.string.error_basic_newmeetrequest), ACTIVITY_NAME));
				}

				@Override
				public void onResponseException(NIBusinessException e) {
					notificationManager.addMessage(makeNotificationMessage("RequestMmf_", 2,
							getTextString(R.string.error_basic_newmeetrequest), ACTIVITY_NAME));
				}
			}.setPreExecute(notificationManager, "RequestMmf_", getTextString(R.string.process_newmeetrequest), ACTIVITY_NAME);
			
			NIMeetMyFriendService.getInstance().requestMMF(request, jsonRsp);
		}
	}
	
	private void pickPhotoFromGallery(){
		try {

			Intent i= getPhotoPickIntent();

			startActivityForResult(i, CodeInfo.REQUEST_FRIENDS_PICK_PHOTO_FROM_GALLERY);

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void pickPhotoFromCamera(){
		try {

			// The camera is launched only when external storage is mounted; otherwise the tap
			// silently does nothing.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				Intent i = getCameraPicIntent();
				startActivityForResult(i, CodeInfo.REQUEST_FRIENDS_PICK_PHOTO_FROM_CAMARA);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void removeFavorite(){
		// In demo mode only the in-memory friend is changed (favorite type 0), and the database is
		// left alone.
		if(MainMenuActivity.isDemoMode())
			friend.setFavoriteType(0);
		else
			DBFriendManager.getInstance().removeFavorite(friendId);
		// Finishes without setting a result, unlike goBack.
		FriendFavoriteDetailActivity.this.finish();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog = null;

		if(id == DIALOG_SELECT_PHOTO_ID){
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);
			builder.setTitle(getTextString(R.string.txt_popup_events_other_555));

			builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358),
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Reads the index last set by the single-choice listener, not the
							// button index.
							if (selectPhotoIndex == 0) {
								pickPhotoFromGallery();
							} else {
								pickPhotoFromCamera();
							}
							// Removes the dialog instead of hiding it, so the next showDialog
							// rebuilds it with the current selection.
							removeDialog(DIALOG_SELECT_PHOTO_ID);
						}
					});
			
			CharSequence[] items = new CharSequence[2];
			items[0] = getTextString(R.string.txt_popup_events_other_556);
			items[1] = getTextString(R.string.txt_popup_events_other_557);
			
			// Preselects the previous choice, since selectPhotoIndex survives between dialog
			// showings.
			builder.setSingleChoiceItems(items, this.selectPhotoIndex, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectPhotoIndex = which;
					
				}
			});
			
			// The cancel handler is empty; the selection made so far is still kept in
			// selectPhotoIndex.
			builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					});
			
			dialog = builder.create();
		}else{
			// Ids other than the photo chooser fall through to the base class.
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}
	
}
