/*
 * A list row that shows one meet: the other party's photo and name, a description of the place and
 * duration, and a progress bar coloured by response state. It also has a bottom bar with
 * send-to-car and delete actions. The row is inflated from a layout, then setUp is called for each
 * bind. The first call looks up the child views once, and every call refills them from the meet
 * info. Actions go to listeners set from outside, while taps on the pending area go to the pending
 * listener, which by default shows or hides the bottom bar.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.meetme.DBMeetManager;
import com.qualatra.vw.bo.meetme.MeetCommonUtils;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.common.CommonUtils;

public class MeetListItemView extends LinearLayout {

	private ImageView headerIcon;
	private TextView friendName;
	private TextView meetDesc;
	private ProgressBar pending;
	
	private View pendingParent;
	private View bottomView;
	
	private View sendTocar;
	private View deleteMeet;
	
	/**
	 * Shared by every row; each constructor reassigns it from FriendsManager.getInstance() through
	 * onCreate.
	 */
	private static FriendsManager friendsManager;
	
	/**
	 * Makes init run only on the first setUp, so the children must already be inflated by then,
	 * because init uses findViewById.
	 */
	private boolean isInit=false;
	
	public MeetListItemView(Context context) {
		super(context);
		
		onCreate();
		
	}
	
	public MeetListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		onCreate();
		
	}

	public MeetListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		onCreate();
	}
	
	/**
	 * isVisble decides whether the bottom action bar is shown for this bind.
	 */
	public void setUp(String listName,NIMMFInfo meetInfo,String meetType,boolean isVisble){
		if (isInit==false) {
			this.init();
			isInit=true;
		}
		this.setData(listName, meetInfo, meetType,isVisble);
	}

	/**
	 * Runs from every constructor, so a pending listener exists even when
	 * setOnPendingClickListener is never called; a later setter call replaces it.
	 */
	private void onCreate() {
		friendsManager = FriendsManager.getInstance();
		onPendingClickListener = new DefaultOnPendingClickListener();
	}
	
	
	/**
	 * Bottom view last shown by the default pending listener; each row instance keeps its own.
	 */
	private View currentView;
	// Toggles the bottom view stored as tag of the clicked view, hiding the previously shown one
	private class DefaultOnPendingClickListener implements OnPendingClickListener{
		@Override
		public void onClick(View v) {  
			
			if (currentView != null) {
				if (currentView == (View) v.getTag()) {
					(currentView).setVisibility(currentView.getVisibility() ==View.VISIBLE? View.GONE : View.VISIBLE);
					return;
				} else {			
					(currentView).setVisibility(View.GONE);
				}
			}
			// A clicked view with no tag only hides the previous view and leaves currentView
			// pointing at it.
			if ((View) (v.getTag()) != null) {
				currentView = (View) (v.getTag());
				(currentView).setVisibility(View.VISIBLE);
			}
			
		}
	}
	/**
	 * Top widgets are looked up inside the top layout and action widgets inside the bottom layout;
	 * tagging pendingParent with bottomView is how the default pending listener finds the view to
	 * show or hide.
	 */
	private void init(){		
		View topView =findViewById(R.id.meet_main_meets_item_top_linearlayout);		
		headerIcon = (ImageView) topView.findViewById(R.id.meet_main_meets_item_top_headic_imageview);
		friendName = (TextView) topView.findViewById(R.id.meet_main_meets_item_top_name_textview);
		meetDesc =  (TextView) topView.findViewById(R.id.meet_main_meets_item_top_desc_textview);
		pending = (ProgressBar) topView.findViewById(R.id.meet_main_meets_item_top_pending_progressbar);
		
		pendingParent = topView.findViewById(R.id.meet_main_meets_item_top_pending_parent_ll);
		
		bottomView =  findViewById(R.id.meet_main_meets_item_bottom_linearlayout);		
		sendTocar = bottomView.findViewById(R.id.meet_main_meets_item_bottom_sendtocar_linearlayout);
		deleteMeet = bottomView.findViewById(R.id.meet_main_meets_item_bottom_delete_linearlayout);
		
		pendingParent.setTag(bottomView);
		
		TypefaceManager.getInstance().setTypeface(this);		
	}
	
	/**
	 * For REQUEST_MEET the other party is the receiver, and for any other type it is the
	 * requester; that side's id picks the friend record and that side's user name is the fallback.
	 */
	private void setData(String listName, final NIMMFInfo meetInfo,String meetType,boolean isVisble){
		Friend friend = null;
		if("REQUEST_MEET".equals(meetType)){
			friend = friendsManager.getFriendById(meetInfo.getReceiveUserId());
		}else{
			friend = friendsManager.getFriendById(meetInfo.getRequestUserId()); 
		}
		// The name falls back in order: the friend record's name, then the user name carried in
		// the meet info, then "---".
		if(friend!=null){
			// With no friend photo the default icon is shown.
			if(friend.getPhoto()!=null){
				headerIcon.setImageBitmap(friend.getPhoto());
			}else{
				headerIcon.setImageResource(R.drawable.navi_popup_contactlist_head_ic_default);
			}
			
			if("REQUEST_MEET".equals(meetType)){
				if(!CommonUtils.isEmpty(friend.getFriendName())){
					friendName.setText(friend.getFriendName()); 
				}else{
					if(!CommonUtils.isEmpty(meetInfo.getReceiveUserName())){
						friendName.setText(meetInfo.getReceiveUserName());
					}else{
						friendName.setText("---");
					}
				}
			}else{
				if(!CommonUtils.isEmpty(friend.getFriendName())){
					friendName.setText(friend.getFriendName()); 
				}else{
					if(!CommonUtils.isEmpty(meetInfo.getRequestUserName())){
						friendName.setText(meetInfo.getRequestUserName());
					}else{
						friendName.setText("---");
					}
				}
			}
			
		}else{
			// Unknown friend: the name comes only from the meet info, and the default icon is
			// used.
			if("REQUEST_MEET".equals(meetType)){
				if(!CommonUtils.isEmpty(meetInfo.getReceiveUserName())){
					friendName.setText(meetInfo.getReceiveUserName());
				}else{
					friendName.setText("---");
				}
			}else{
				if(!CommonUtils.isEmpty(meetInfo.getRequestUserName())){
					friendName.setText(meetInfo.getRequestUserName());
				}else{
					friendName.setText("---");
				}
			}
			headerIcon.setImageResource(R.drawable.navi_popup_contactlist_head_ic_default);
		}
		
		// With a POI the description reads "<poi name> for <lifetime text>".
		if(meetInfo.getPoi()!=null){
			meetDesc.setText(meetInfo.getPoi().getPoiName()+" for "+MeetCommonUtils.convertLifeTimeToText(meetInfo.getLifeTime()));
		}
		
		// Without a POI there are two cases: an incoming meet from someone other than the app
		// user, or a REQUEST_MEET sent by the app user; if neither matches, meetDesc is not set
		// here.
		if(meetInfo.getPoi()==null){
			if(!MainMenuActivity.getAppUserName().equalsIgnoreCase(meetInfo.getRequestUserName()) && ("INCOMING_MEET".equals(meetType))){
				meetDesc.setText(MeetCommonUtils.getTextString(this.getContext(), R.string.mmf_friend_request_meet_info));
			}
			if(MainMenuActivity.getAppUserName().equalsIgnoreCase(meetInfo.getRequestUserName()) && ("REQUEST_MEET".equals(meetType))){
				meetDesc.setText(MeetCommonUtils.getTextString(this.getContext(), R.string.mmf_i_request_meet_info));
			}
		}
		
		// In the meetings list, meets requested by another user pass their read state to
		// setBoldText; all other rows pass true.
		if("meetings".equals(listName) && !meetInfo.getRequestUserId().equalsIgnoreCase(AppUserManager.getInstance().getVWId())){
			
			// Example: readFlag "0" gives false with no database lookup; any other flag, such as
			// "1", asks DBMeetManager.isRead for this user and mmf id.
			boolean read = meetInfo.getReadFlag().equalsIgnoreCase("0") ? false : DBMeetManager.getInstance().isRead(AppUserManager.getInstance().getVWId(), meetInfo.getMmfId());
			
			MeetCommonUtils.setBoldText(read, this);
		}else{
			MeetCommonUtils.setBoldText(true, this);
		}


		Log.d("MeetListItemView","meetInfo.getResponseState() = " + meetInfo.getResponseState());
		// Response state picks the bar drawable: "0" and "3" gray, "1" green, "2" red; any other
		// value keeps the drawable already set.
		if("meetings".equals(listName)){
			if("0".equals(meetInfo.getResponseState())){
				pending.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_corner));
			}else if("1".equals(meetInfo.getResponseState())){
				pending.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green_corner));
			}else if("2".equals(meetInfo.getResponseState())){
				pending.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_red_corner));
			}else if("3".equals(meetInfo.getResponseState())){
				pending.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_corner));
			}
			
			// The bar's maximum is the lifetime cast to int, so getTimeProgress is expected to
			// return a value on the same scale.
			pending.setMax((int) meetInfo.getLifeTime());
			pending.setProgress(MeetCommonUtils.getTimeProgress(meetInfo.getCreateTime(), meetInfo.getLifeTime()));
			
			// Listeners are rebuilt on each bind so they capture this bind's meetInfo; they are
			// set only for the meetings list.
			sendTocar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onSendToCarClickListener != null) onSendToCarClickListener.sendToCar(meetInfo);
				}
			});
			
			deleteMeet.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onDeleteMeetClickListener != null) onDeleteMeetClickListener.deleteMeet(meetInfo.getMmfId());
				}
			});
			
			// Reads the field at click time, so a pending listener set after setUp still takes
			// effect.
			pendingParent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onPendingClickListener != null) onPendingClickListener.onClick(v);
				}
			});
			
		}else if("history".equals(listName)){
			// History rows get the gray bar and no click handlers from this bind.
			pending.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gray_corner));
		}
		
		if(isVisble){
			bottomView.setVisibility(View.VISIBLE);
		}else{
			bottomView.setVisibility(View.GONE);
		}
	}

	private OnSendToCarClickListener onSendToCarClickListener;
	
	public void setOnSendToCarClickListener(OnSendToCarClickListener onSendToCarClickListener) {
		this.onSendToCarClickListener = onSendToCarClickListener;
	}
	
	public interface OnSendToCarClickListener{
		boolean sendToCar(NIMMFInfo meetInfo);
	}

	private OnDeleteMeetClickListener onDeleteMeetClickListener;
	/**
	 * Only deleteMeet is called from this class, with the meet's mmf id.
	 */
	public interface OnDeleteMeetClickListener{
		boolean deleteMeet(String meetID);
		boolean deleteSuccess(String meetID);
		boolean deleteFailed(String meetID);
	}

	public void setOnDeleteMeetClickListener(
			OnDeleteMeetClickListener onDeleteMeetClickListener) {
		this.onDeleteMeetClickListener = onDeleteMeetClickListener;
	}
	
	
	private OnPendingClickListener onPendingClickListener;
	
	public void setOnPendingClickListener(
			OnPendingClickListener onPendingClickListener) {
		this.onPendingClickListener = onPendingClickListener;
	}

	/**
	 * A plain click listener type, so whichever listener is installed receives pendingParent,
	 * whose tag is the bottom view.
	 */
	public interface OnPendingClickListener extends View.OnClickListener{};
}
