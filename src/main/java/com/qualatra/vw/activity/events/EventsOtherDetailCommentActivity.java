/*
 * Screen where the user writes a comment on an event and posts it through the rating service. The
 * event id comes from the launching intent, and both the custom send view and the send menu item
 * lead to sendRequest. sendRequest builds the add-comment request, and its listener posts a
 * progress notice, then an error or success notice under one random message id. The isRunning
 * flag, shared by sendRequest and the callback, blocks a second send until the first one finishes.
 * On success the activity returns RESULT_OK and closes.
 */
package com.qualatra.vw.activity.events;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.rating.NIRatingService;
import com.qualatra.vw.business.rating.addcomment.bean.NIAddCommentRequest;
import com.qualatra.vw.business.rating.addcomment.bean.NIAddCommentRequestData;
import com.qualatra.vw.business.rating.addcomment.bean.NIAddCommentResponse;
import com.qualatra.vw.common.CommonUtils;

import java.util.UUID;

/**
 *	 评论页面
 *
 */
public class EventsOtherDetailCommentActivity extends VWBaseActivity{
	public static String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsOtherDetailCommentActivity";
	public static String COMMAND_SEND_REQUEST = "add Comment Request";
	private EditText						inputMessage;
	private Context                         mContext;

	private LayoutInflater                  mInflater;
	
	private MenuItem                        btn_SendItem;
	
	
	private String eventId;
	/**
	 * Reads the "eventId" extra, which becomes the data id of every request sent from this screen;
	 * getStringExtra yields null if the extra is absent.
	 */
	private void getIntentData(){
		eventId = this.getIntent().getStringExtra("eventId");
	}
	
	
	/**
	 * Set true only after a non-empty comment passes the check, and cleared by the callback on
	 * both the success and error paths; while true, sendRequest returns at once, so repeated taps
	 * during a pending request are dropped.
	 */
	boolean isRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		mInflater = LayoutInflater.from(mContext);
		setContentView(R.layout.events_other_detail_comments_activity);

		getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_events_other_details_21));
		getIntentData();
		// Must run before any send, because sendRequest reads the text from inputMessage.
		findViews();
		setVWTypeface();
		setListeners();
	}

	private void findViews() {
		inputMessage = (EditText) findViewById(R.id.events_other_detail_comment_createmessage_et);
		// Lets long text scroll inside the edit box instead of growing past it.
		inputMessage.setMovementMethod(new ScrollingMovementMethod());
	}
	

	private void setListeners(){
	}
	
	@Override
	public void setActivityName() {

		this.activityName = ACTIVITY_NAME;

	}


	@Override
	public void onItemClick(NotificationData data) {

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.meetme_denial_menu, menu);
		// The first item of the inflated menu gets a custom action view, and that view's own click
		// listener calls sendRequest.
		btn_SendItem = menu.getItem(0);
		View sendIconView = mInflater.inflate(R.layout.meetme_createmessage_actionbar_send_ll, null);
		TypefaceManager.getInstance().setTypeface(sendIconView);
		sendIconView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendRequest();
				
			}
		});
		
		btn_SendItem.setActionView(sendIconView);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home: {
			this.finish();

		}

			break;

		case R.id.events_other_comments_send: {
			// This path and the action view both end in sendRequest, and the isRunning guard keeps
			// them from sending twice.
			sendRequest();
		}

			break;

		default:

			result = super.onOptionsItemSelected(item);

			break;
		}

		return result;
	}
	
	private void sendRequest(){

		if(isRunning == true){
			return;
		}
		String comment = inputMessage.getText().toString();
		// An empty comment shows a toast and returns before isRunning is set, so the user can
		// retry immediately.
		if(CommonUtils.isEmpty(comment)){
			Toast.makeText(mContext, "InputMessage is requaired", Toast.LENGTH_SHORT).show();
			return;
		}else{
			isRunning = true;
		}
		NIAddCommentRequest request = new NIAddCommentRequest();
		
		NIAddCommentRequestData data = new NIAddCommentRequestData();
		
		data.setComment(CommonUtils.trimNull(comment));
		
		data.setDataId(eventId);
		//数据类型（2:Event）
		data.setDataType("2");
		data.setOpenLevel("2");
		data.setUserId(this.appUserManager.getVWId());
		data.setUserName(this.appUserManager.getCurrUserNickName());
		
		request.setData(data);
		NIRatingService.getInstance().addComment(request, new NetBaseListener() {
			
			// Created once per listener, so each request gets its own id that ties its progress,
			// error and success notices together.
			String                          mMessageId = UUID.randomUUID().toString();
		
			@Override
			public void onPreExecute() {

				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				// Type 1 marks the progress notice, which the error path and sendSuccess later
				// remove by this same id and type.
				message.setMessageType(1);
				message.setMessageText(mContext.getText(R.string.events_add_comment_process).toString());
				message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
				notificationManager.addMessage(message);
				
			}

			@Override
			public void onCallback(NetBaseResponse response) {

				
				
				// Success needs every condition here to hold plus a header code of 0; anything
				// else, including a null response, falls through to the error notice below.
				if(response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null
						&& response.getResponse() instanceof NIAddCommentResponse){
					NIAddCommentResponse send2CarResponse = (NIAddCommentResponse) response.getResponse();
					
					int resCode = send2CarResponse.getHeader().getCode();
					if(resCode == 0){
						sendSuccess(mMessageId);
						isRunning = false;
						return;
					}
				}
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(2);
				message.setMessageText(mContext.getText(R.string.events_add_comment_error).toString());
				message.setSourceActivityName(getActivityName());
				// Removes the pending progress notice before adding the type 2 error notice, so
				// the notification list shows only the outcome.
				notificationManager.removeMessage(mMessageId,1);
				notificationManager.addMessage(message);
				isRunning = false;
				
			}
		});
	}
	/**
	 * Replaces the progress notice with a type 0 success notice, then reports RESULT_OK to the
	 * caller and closes the screen.
	 */
	private void sendSuccess(String mMessageId){
		NotificationMessage message = new NotificationMessage();
		message.setMessageId(mMessageId);
		message.setMessageType(0);
		message.setMessageText(mContext.getText(R.string.events_add_comment_success).toString());
		message.setSourceActivityName(getActivityName());
		notificationManager.removeMessage(mMessageId,1);
		notificationManager.addMessage(message);
		
		this.setResult(RESULT_OK);
		this.
		finish();
	}
}
