/*
 * Shows a stack of in-app notification items over the current activity, plus a small status marker
 * in the action bar, built from a message list that every instance shares through a static field.
 * Messages come in through addMessage and go out through removeMessage, clicks or a 4-second timer
 * on OK items. Each of these changes rebuilds all item views from that shared list in
 * initNotificationView. Each built item is paired with a NotificationData entry, and the first
 * entry counts as the top item, which decides both the top styling and the action bar marker
 * colour. showNotification and hideNotification then resize the content area after layout, to the
 * summed item heights or to the first item's height.
 */
package com.qualatra.vw.bo.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;

import java.util.Vector;

class NotificationView extends LinearLayout
{
	/**
	 * Caps how many item heights getNotiHeight adds up. With six items of 80 px each, only four
	 * are counted, giving 320 px, so further items are clipped by the fixed height.
	 */
	public final static int MAX_COUNT = 4;
	
	private static int currNotiHeight = 0;
	/**
	 * Static, so it is shared by every NotificationView in the process. A message added while one
	 * activity is shown is rebuilt into the next instance's constructor.
	 */
	private static Vector<NotificationMessage> messageList = new Vector<NotificationMessage>();

	private LayoutInflater layoutInflater;
	private LinearLayout rootView;
	private RelativeLayout notificationTopLayout;
	private ProgressBar notificationTopBar;
	private LinearLayout contentRootLayout;
	private LinearLayout contentLayout;
	/**
	 * Holds one entry per built item view, in the same order as the children of contentLayout.
	 * Index 0 is the item with the top styling. Cleared and refilled on every rebuild.
	 */
	private Vector<NotificationData> dataList;
	private ImageView spreadIv;
	
	private static boolean isShowNotification = true;
	public static int maxHeight = -1;
	public static int minHeight = -1;
	public static int currHeight = -1;
	private boolean hasMeasured;
	private NotificationListener listener;
	
	private ViewGroup decorView;
	private ActionBar actionBar;
	
	private VWBaseActivity context;
	
	/**
	 * The order matters. initView creates rootView, the inflater and dataList. initDecorView needs
	 * rootView to attach it to the window. initNotificationView needs both to fill in the items.
	 */
	public NotificationView(VWBaseActivity context)
	{
		super(context);
		setWillNotDraw(false);
		
		this.context = context;
		initView();
		initDecorView();
		initNotificationView();
	}

	private void initView()
	{
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		actionBar = context.getSupportActionBar();
		// Without this flag the action bar does not display the custom view that
		// createAcionbarIcon installs.
		actionBar.setDisplayShowCustomEnabled(true);
		
		dataList = new Vector<NotificationData>();

		// Inflated with no parent, so the layout params come from initDecorView when rootView is
		// attached.
		rootView = (LinearLayout) layoutInflater.inflate(R.layout.notification_layout, null);
		contentRootLayout = (LinearLayout) rootView.findViewById(R.id.notification_root_content_layout);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.notification_content_layout);
		spreadIv = (ImageView) rootView.findViewById(R.id.notification_open_iv);
		
		createAcionbarIcon();
	}

	private void createAcionbarIcon()
	{
		// The marker lives in the action bar's custom view, pinned right and bottom. It stays
		// hidden until initNotificationView finds at least one built item.
		LinearLayout notificationTopRootLayout = (LinearLayout) layoutInflater.inflate(R.layout.notification_top_layout,
				null);
		notificationTopLayout = (RelativeLayout) notificationTopRootLayout.findViewById(R.id.notification_top_layout);
		notificationTopBar = (ProgressBar) notificationTopLayout.findViewById(R.id.notification_top_bar);

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		params.rightMargin = (int) context.getResources().getDimension(R.dimen.app_notification_margin_right);
		params.leftMargin = (int) context.getResources().getDimension(R.dimen.app_notification_margin_right);
		params.bottomMargin = (int) context.getResources().getDimension(R.dimen.app_notification_margin_bottom);
		actionBar.setCustomView(notificationTopRootLayout, params);
		setNotificationTopLayout(View.GONE);
	}

	/**
	 * 初始化显示图层DecorView
	 */
	private void initDecorView()
	{
		// Attaches rootView, not this LinearLayout, to the window's top-level view, so the
		// notifications sit above the activity's content layout.
		decorView = (ViewGroup) context.getWindow().getDecorView();

		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		decorView.addView(this.getView(), rootParams);
	}

	private void initNotificationView()
	{
		// Each call throws away every item view and NotificationData entry and rebuilds them from
		// the shared messageList.
		clearItemViews();
		showSpreadState(View.GONE);
		if (messageList != null && messageList.size() > 0){
			for (int i = 0; i < messageList.size(); i++){
				NotificationMessage message = messageList.get(i);
				// Skips a message whose id and type match an entry already built in this pass. If
				// the list holds A, B, A, only the first A gets a view.
				if(!isMessageExist(message)){
					// Top styling depends on the position in messageList, so only the message at
					// index 0 can get it.
					boolean isTop = (i == 0) ? true : false;
					addItemView(message, isTop, i);
				}
			}
		}
		// The marker's colour follows the type of the first built entry. The marker is shown only
		// when at least one entry exists.
		if (dataList != null && dataList.size() > 0){
			setTopView(dataList.get(0).getType());
			setNotificationTopLayout(View.VISIBLE);
		}
		
		// Applied after the items are added, so the freshly inflated item text picks up the app
		// typeface.
		TypefaceManager.getInstance().setTypeface(rootView);
	}

	/**
	 * 消息是否已添加到View控件
	 * @param message
	 * @return
	 */
	private boolean isMessageExist(NotificationMessage message)
	{
		boolean isExist = false;
		if(dataList != null && dataList.size() > 0){
			for (int i = 0; i < dataList.size(); i++){
				NotificationData data  = dataList.get(i);
				// A match needs both the same id and the same type. A message with the same id but
				// another type counts as a different item.
				if(data != null && data.getId().equals(message.getMessageId()) && data.getType() == message.getMessageType()){
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	public int getNotificationMaxHeight()
	{
		return (int) getResources().getDimension(R.dimen.app_noti_max_height);
	}

	public int getNotificationMinHeight()
	{
		return (int) getResources().getDimension(R.dimen.app_noti_min_height);
	}

	/**
	 * Adds up the current heights of the first MAX_COUNT children. Before a layout pass those
	 * heights are 0, which is why callers run it from a posted Runnable.
	 */
	public int getNotiHeight()
	{
		int height = 0;
		int count = 0;
		if(contentLayout != null)
			count = contentLayout.getChildCount();
		System.out.println("Notification count count-->>> "+count);
		if(count > MAX_COUNT){
			count = MAX_COUNT;
		}
		for (int i = 0; i < count; i++)
		{
			if(contentLayout.getChildAt(i) != null){
				int h = contentLayout.getChildAt(i).getHeight();
				System.out.println("Notification i-->>> "+i+" h-->>>"+h);
				height += h;
			}
		}
		System.out.println("Notification getNotiHeight height --->>>>" + height);
		return height;
	}

	public void showNotification()
	{
		// Posting to the view queue lets pending layout finish first, so getNotiHeight reads
		// measured heights instead of zeros.
		contentLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				int height = getNotiHeight();
				setNotificationHeight(height);
				int count = contentLayout.getChildCount();
				// Makes every child visible, including process items that addItemView hid because
				// their state was not 0.
				for (int i = 0; i < count; i++){
					if(contentLayout.getChildAt(i) != null)
						contentLayout.getChildAt(i).setVisibility(View.VISIBLE);
				}
			}
		}, 1);
	}

	public void hideNotification()
	{
		contentLayout.postDelayed(new Runnable()
		{	
			@Override
			public void run()
			{
				if(contentLayout != null && contentLayout.getChildCount() > 0){
					System.out.println("Notification hideNotification-contentLayout.getChildCount() "+contentLayout.getChildCount());
					int h1 = contentLayout.getChildAt(0).getLayoutParams().height;
					int h2 = contentLayout.getChildAt(0).getHeight();
					// Shrinks the content area to the first item's measured height, so only the
					// top item stays visible.
					setNotificationHeight(h2);
					System.out.println("Notification hideNotification h1: "+h1+" h2:"+h2);
				}
			}
		}, 1);
	}

	private void setNotificationHeight(int height)
	{
		if(contentRootLayout != null){
			// The cast requires contentRootLayout's parent to be a LinearLayout, or it throws
			// ClassCastException. setLayoutParams asks for a new layout with the new height.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentRootLayout.getLayoutParams();
			params.height = height;
			contentRootLayout.setLayoutParams(params);
			System.out.println("Notification setNotificationHeight height "+height);
		}
	}

	public void showSpreadState(int state)
	{
		if(spreadIv != null)
			spreadIv.setVisibility(state);
	}
	
	public void refreshNotificationView(){
		initNotificationView();
	}
	
	/**
	 * 添加通知消息
	 * @param message
	 */
	public void addMessage(NotificationMessage message){
		// A null message or a null id is ignored. A valid one is appended to the shared list, and
		// every item view is rebuilt.
		if(message != null && message.getMessageId() != null){
			messageList.add(message);
			refreshNotificationView();
		}
	}
	
	/**
	 * 移除通知消息
	 * @param messageId
	 * @param type
	 * @param isDel
	 */
	public void removeMessage(String messageId, int type, boolean isDel)
	{
		// the message is always removed from the list, isDel is not evaluated
		if (true){
			if (messageList != null && messageList.size() > 0){
				NotificationMessage message;
				// Repeats the lookup until nothing matches, so duplicates with the same id and
				// type are all removed, not just the first.
				while ((message = getMessage(messageId, type)) != null)
					messageList.remove(message);
			}
		} else{
			if (messageList != null && messageList.size() > 0){
				if(NINotificationManager.isNotificationProcess(type)){
					NotificationMessage message = getMessage(messageId, type);
					if(message != null)
						message.setState(1);
				} else{
					NotificationMessage message = getMessage(messageId, type);
					if(message != null)
						messageList.remove(message);
				}
			}
		}
		// The single view is dropped first, which may promote the next item to top. The full
		// rebuild then reflects the updated messageList.
		removeItemView(messageId, type);
		refreshNotificationView();
	}
	
	public NotificationMessage getMessage(String messageId, int type){
		if (messageList != null && messageList.size() > 0){
			for (int i = 0; i < messageList.size(); i++){
				NotificationMessage message = messageList.get(i);
				// Messages with a null or empty id are never returned.
				if(message != null && !TextUtils.isEmpty(message.getMessageId())){
					if(message.getMessageId().equals(messageId) && message.getMessageType() == type)
						return message;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 添加内容View
	 * @param message
	 * @param isTop
	 * @param i
	 */
	private void addItemView(NotificationMessage message, boolean isTop, int i)
	{
		if(message != null){
			// These are read before the views are built. data, built from them, is captured by the
			// click listeners and the timer.
			final int type = message.getMessageType();
			final String id = message.getMessageId();
			final String sourceActivityName = message.getSourceActivityName();
			int state = message.getState();
			View view = null;
			// The first matching type test wins. A type that matches none leaves view null, so no
			// item or data entry is made, though the message stays in messageList.
			if(NINotificationManager.isNotificationOk(type)){
				view = getOKView(isTop, message);
			} else if(NINotificationManager.isNotificationProcess(type)){
				view = getProcessView(isTop, message);
				// State 0 shows a process item. Any other state hides it until showNotification
				// makes all children visible.
				if(state == 0)
					view.setVisibility(View.VISIBLE);
				else
					view.setVisibility(View.GONE);
			} else if(NINotificationManager.isNotificationFailure(type)){
				view = getFailureView(isTop, message);
			} else if(NINotificationManager.isNotificationNewInvitation(type)){
				view = getNewInvitationView(isTop, message);
			} else if(NINotificationManager.isNotificationAcceptInvitation(type)){
				view = getAcceptInvitationView(isTop, message);
			} else if(NINotificationManager.isNotificationDeclineInvitation(type) || NINotificationManager.isNotificationDeleteInvitation(type)){
				view = getDeclieInvitationView(isTop, message);
			} else if(NINotificationManager.isNotificationForwardInvitation(type)){
				view = getForwardPoiView(isTop, message);
			} 
			
			if(view != null){
				// Every builder inflates notification_item_layout, which must contain
				// notification_ok_tv, notification_content_layout and notification_ok_layout.
				// Their lookups here are used without null checks.
				TextView okTv = (TextView) view.findViewById(R.id.notification_ok_tv);
				okTv.setTypeface(TypefaceManager.getInstance().getTypeface());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				contentLayout.addView(view, params);
				
				final NotificationData data = new NotificationData();
				data.setId(id);
				data.setType(type);
				data.setTop(isTop);
				data.setView(view);
				data.setSourceActivityName(sourceActivityName);
				if(message.getIcon() != null)
					data.setIcon(message.getIcon());
				if(message.getMessageIntent() != null)
					data.setMessageIntent(message.getMessageIntent());
				data.setModuleIndex(message.getModuleIndex());
				// Appended after addView, so the positions in dataList and contentLayout stay
				// aligned.
				dataList.add(data);
				
				// This local shadows the field. It is the item's own inner layout with the same
				// id, and it takes the body click.
				LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.notification_content_layout);
				contentLayout.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onItemClick(data);
					}
				});
				RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.notification_ok_layout);
				okLayout.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onItemOKClick(data);
					}
				});
				
				//状态为OK时，在4秒后清除View
				if(NINotificationManager.isNotificationOk(data.getType()))
					view.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							// Fires 4000 ms after an OK item is built, on the UI thread. If the
							// message was removed earlier, removeMessage finds nothing to remove
							// but still rebuilds the views.
							onRemoveOKView(data);
						}
					}, 1000 * 4);
			}
		}
	}
	
	/**
	 * 添加消息背景更新
	 */
	public void updateItemViewAfterAdd(){
		// Needs at least two entries. It gives the one at index 1 the non-top background, but only
		// if its view is still in contentLayout.
		if(dataList != null && dataList.size() > 1){
			NotificationData data = dataList.get(1);
			if(data != null){
				View view = data.getView();
				if(contentLayout.indexOfChild(view) != -1){
					data.setTop(false);
					int resId = getItemLayoutResId(data.getType(), false);
					view.setBackgroundResource(resId);
				}
			}
		}
	}
	
	/**
	 * 移除消息背景更新
	 */
	public void updateItemViewAfterDel(){
		// Promotes the entry now at index 0 to top, both in its data flag and in its background,
		// and recolours the action bar marker to match its type.
		if(dataList != null && dataList.size() > 0){
			NotificationData data = dataList.get(0);
			if(data != null){
				View view = data.getView();
				if(contentLayout.indexOfChild(view) != -1){
					data.setTop(true);
					int resId = getItemLayoutResId(data.getType(), true);
					view.setBackgroundResource(resId);
					setTopView(data.getType());
				}
			}
		} else{
			// No entries remain, so the action bar marker is hidden.
			setNotificationTopLayout(View.GONE);
		}
	}
	
	
	/**
	 * 设置TopView
	 * @param type
	 */
	private void setTopView(int type)
	{
		// An unmapped type gives 0, and setBackgroundResource with 0 removes the marker's
		// background.
		int resId = getNotificationTopResId(type);
		notificationTopLayout.setBackgroundResource(resId);
	}
	
	private void setNotificationTopLayout(int state){
		if (notificationTopLayout != null)
			notificationTopLayout.setVisibility(state);
	}
	
	/**
	 * A linear search that returns the first entry matching both id and type. Entries with an
	 * empty id are skipped.
	 */
	private NotificationData getNotificationData(String id, int type){
		if(dataList != null && dataList.size() > 0){
			for (int i = 0; i < dataList.size(); i++){
				NotificationData data = dataList.get(i);
				if(data != null && !TextUtils.isEmpty(data.getId())){
					if(data.getId().equals(id) && data.getType() == type)
						return data;
				}
			}
		}
		
		return null;
	}

	/**
	 * 根据ID和类型移除ItemView
	 * @param id
	 * @param type
	 */
	public void removeItemView(String id, int type){
		NotificationData data = getNotificationData(id, type);
		removeItemView(data);
	}
	
	/**
	 * 移除ItemView
	 * @param data
	 */
	private void removeItemView(NotificationData data){
		// Any exception in the removal is printed and swallowed, so callers such as removeMessage
		// carry on to the rebuild.
		try
		{
			if(data != null && dataList != null && dataList.size() > 0){
				View view = data.getView();
				// The view must still be a child and the entry still listed. A second removal of
				// the same data is ignored.
				if(contentLayout.indexOfChild(view) != -1 && dataList.contains(data)){
					contentLayout.removeView(view);
					dataList.remove(data);
					
					//如果移除的View是TopView，则设置下一个显示消息为TopView
					if(data.isTop())
						updateItemViewAfterDel();
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Leaves the shared messageList untouched, so the next refreshNotificationView brings the same
	 * items back.
	 */
	public void clearItemViews(){
		setNotificationTopLayout(View.GONE);
		if(contentLayout != null){
			contentLayout.removeAllViews();
		}
		if(dataList != null){
			dataList.clear();
		}
	}
	
	public void clearMessage(){
		// Empties the shared list, which also affects any later NotificationView, then drops this
		// instance's views.
		if(messageList != null)
			messageList.clear();
		clearItemViews();
	}
	
	/**
	 * Gives the OK, process and failure backgrounds, the same ones their view builders use, and 0
	 * for every other type.
	 */
	private int getItemLayoutResId(int type, boolean isTop)
	{
		int resId = 0;
		if(NINotificationManager.isNotificationOk(type)){ 
			if(isTop)
				resId = R.drawable.notification_top_ok_bg;
			else
				resId = R.drawable.notification_ok_bg;
		} else if(NINotificationManager.isNotificationProcess(type)){ 
			if(isTop)
				resId = R.drawable.notification_top_process_bg;
			else
				resId = R.drawable.notification_process_bg;
		} else if(NINotificationManager.isNotificationFailure(type)){ 
			if(isTop)
				resId = R.drawable.notification_top_failure_bg;
			else
				resId = R.drawable.notification_failure_bg;
		}
		
		return resId;
	}
	
	/**
	 * 根据通知类型获取背景资源ID
	 * 
	 * @param type
	 * @return
	 */
	private int getNotificationTopResId(int type)
	{
		// New invitation uses the process marker, accept uses the OK marker, and decline or delete
		// use the error marker. Forward and other types fall through to 0.
		int resId = 0;
		if(NINotificationManager.isNotificationOk(type)){ 
			resId = R.drawable.notification_top_ok;
		} else if(NINotificationManager.isNotificationProcess(type)){ 
			resId = R.drawable.notification_top_process;
		} else if(NINotificationManager.isNotificationFailure(type)){ 
			resId = R.drawable.notification_top_error;
		} else if(NINotificationManager.isNotificationNewInvitation(type)){ 
			resId = R.drawable.notification_top_process;
		} else if(NINotificationManager.isNotificationAcceptInvitation(type)){ 
			resId = R.drawable.notification_top_ok;
		} else if(NINotificationManager.isNotificationDeclineInvitation(type) || NINotificationManager.isNotificationDeleteInvitation(type)){ 
			resId = R.drawable.notification_top_error;
		}  
		
		return resId;
	}
	
	
	/**
	 * Single-line layout: the OK icon and the message text. The title and content block is hidden.
	 */
	private View getOKView(boolean isTop, NotificationMessage message){
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.notification_item_layout, null);
		if(isTop) 
			layout.setBackgroundResource(R.drawable.notification_top_ok_bg);
		else 
			layout.setBackgroundResource(R.drawable.notification_ok_bg);
		ImageView iv = (ImageView) layout.findViewById(R.id.notification_state_icon_iv);
		iv.setBackgroundResource(R.drawable.notification_item_ok_icon);
		
		TextView infoTv = (TextView) layout.findViewById(R.id.notification_info_tv);
		infoTv.setVisibility(View.VISIBLE);
		String text = "";
		if(message != null)
			text = message.getMessageText();
		infoTv.setText(text);

		layout.findViewById(R.id.notification_content_info_layout).setVisibility(View.GONE);
		TextView okTv = (TextView) layout.findViewById(R.id.notification_ok_tv);
		okTv.setText(R.string.txt_slideinnotification_overall_1325);
		return layout;
	}
	
	/**
	 * Same single-line layout, with a spinning ProgressBar in place of the state icon.
	 */
	private View getProcessView(boolean isTop, NotificationMessage message){
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.notification_item_layout, null);
		if(isTop) 
			layout.setBackgroundResource(R.drawable.notification_top_process_bg);
		else
			layout.setBackgroundResource(R.drawable.notification_process_bg);
		ImageView iv = (ImageView) layout.findViewById(R.id.notification_state_icon_iv);
		iv.setVisibility(View.GONE);
		ProgressBar bar = (ProgressBar) layout.findViewById(R.id.notification_state_bar);
		bar.setVisibility(View.VISIBLE);
		TextView infoTv = (TextView) layout.findViewById(R.id.notification_info_tv);
		infoTv.setVisibility(View.VISIBLE);
		String text = "";
		if(message != null)
			text = message.getMessageText();
		infoTv.setText(text);
		
		layout.findViewById(R.id.notification_content_info_layout).setVisibility(View.GONE);
		TextView okTv = (TextView) layout.findViewById(R.id.notification_ok_tv);
		okTv.setText(R.string.txt_slideinnotification_overall_1330);
		
		return layout;
	}
	
	/**
	 * Same single-line layout, with the failure icon and failure backgrounds.
	 */
	private View getFailureView(boolean isTop, NotificationMessage message){
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.notification_item_layout, null);
		if(isTop) 
			layout.setBackgroundResource(R.drawable.notification_top_failure_bg);
		else 
			layout.setBackgroundResource(R.drawable.notification_failure_bg);
		ImageView iv = (ImageView) layout.findViewById(R.id.notification_state_icon_iv);
		iv.setBackgroundResource(R.drawable.notification_item_failure_icon);
		
		TextView infoTv = (TextView) layout.findViewById(R.id.notification_info_tv);
		infoTv.setVisibility(View.VISIBLE);
		String text = "";
		if(message != null)
			text = message.getMessageText();
		infoTv.setText(text);
		
		layout.findViewById(R.id.notification_content_info_layout).setVisibility(View.GONE);
		TextView okTv = (TextView) layout.findViewById(R.id.notification_ok_tv);
		okTv.setText(R.string.txt_slideinnotification_overall_1325);
		
		return layout;
	}
	
	/**
	 * The invitation builders, this one and the next three, show a title and content block instead
	 * of the single info line. The state icon slot shows the message bitmap when there is one and
	 * is hidden otherwise.
	 */
	private View getNewInvitationView(boolean isTop, NotificationMessage message){
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.notification_item_layout, null);
		if(isTop) 
			layout.setBackgroundResource(R.drawable.notification_top_grey_bg);
		else
			layout.setBackgroundResource(R.drawable.notification_grey_bg);
		ImageView iv = (ImageView) layout.findViewById(R.id.notification_state_icon_iv);
		if(message != null && message.getIcon() != null){
			iv.setImageBitmap(message.getIcon());
			iv.setVisibility(View.VISIBLE);
		}else {
			iv.setVisibility(View.GONE);
		}

		layout.findViewById(R.id.notification_info_tv).setVisibility(View.GONE);
		layout.findViewById(R.id.notification_content_info_layout).setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) layout.findViewById(R.id.notification_title_tv);
		titleTv.setText(message.getMessageTitle());
		TextView contentTv = (TextView) layout.findViewById(R.id.notification_content_tv);
		contentTv.setText(message.getMessageText());
		TextView okTv = (TextView) layout.findViewById(R.id.notification_ok_tv);
		okTv.setText(R.string.txt_slideinnotification_overall_1333);
		
		return layout;
	}
	
	private View getAcceptInvitationView(boolean isTop, NotificationMessage message){
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.notification_item_layout, null);
		if(isTop) 
			layout.setBackgroundResource(R.drawable.notification_top_ok_bg);
		else
			layout.setBackgroundResource(R.drawable.notification_ok_bg);
		ImageView iv = (ImageView) layout.findViewById(R.id.notification_state_icon_iv);
		if(message != null && message.getIcon() != null){
			iv.setImageBitmap(message.getIcon());
			iv.setVisibility(View.VISIBLE);
		}else {
			iv.setVisibility(View.GONE);
		}

		layout.findViewById(R.id.notification_info_tv).setVisibility(View.GONE);
		layout.findViewById(R.id.notification_content_info_layout).setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) layout.findViewById(R.id.notification_title_tv);
		titleTv.setText(message.getMessageTitle());
		TextView contentTv = (TextView) layout.findViewById(R.id.notification_content_tv);
		contentTv.setText(message.getMessageText());
		TextView okTv = (TextView) layout.findViewById(R.id.notification_ok_tv);
		okTv.setText(R.string.txt_slideinnotification_overall_1333);
		
		return layout;
	}
	
	private View getDeclieInvitationView(boolean isTop, NotificationMessage message){
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.notification_item_layout, null);
		if(isTop) 
			layout.setBackgroundResource(R.drawable.notification_top_failure_bg);
		else
			layout.setBackgroundResource(R.drawable.notification_failure_bg);
		ImageView iv = (ImageView) layout.findViewById(R.id.notification_state_icon_iv);
		if(message != null && message.getIcon() != null){
			iv.setImageBitmap(message.getIcon());
			iv.setVisibility(View.VISIBLE);
		}else {
			iv.setVisibility(View.GONE);
		}

		layout.findViewById(R.id.notification_info_tv).setVisibility(View.GONE);
		layout.findViewById(R.id.notification_content_info_layout).setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) layout.findViewById(R.id.notification_title_tv);
		titleTv.setText(message.getMessageTitle());
		TextView contentTv = (TextView) layout.findViewById(R.id.notification_content_tv);
		contentTv.setText(message.getMessageText());
		TextView okTv = (TextView) layout.findViewById(R.id.notification_ok_tv);
		okTv.setText(R.string.txt_slideinnotification_overall_1333);
		
		return layout;
	}
	
	/**
	 * Uses the grey backgrounds like a new invitation, but with the same action text as the OK and
	 * failure items.
	 */
	private View getForwardPoiView(boolean isTop, NotificationMessage message){
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.notification_item_layout, null);
		if(isTop) 
			layout.setBackgroundResource(R.drawable.notification_top_grey_bg);
		else
			layout.setBackgroundResource(R.drawable.notification_grey_bg);
		ImageView iv = (ImageView) layout.findViewById(R.id.notification_state_icon_iv);
		if(message != null && message.getIcon() != null){
			iv.setImageBitmap(message.getIcon());
			iv.setVisibility(View.VISIBLE);
		}else {
			iv.setVisibility(View.GONE);
		}

		layout.findViewById(R.id.notification_info_tv).setVisibility(View.GONE);
		layout.findViewById(R.id.notification_content_info_layout).setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) layout.findViewById(R.id.notification_title_tv);
		titleTv.setText(message.getMessageTitle());
		TextView contentTv = (TextView) layout.findViewById(R.id.notification_content_tv);
		contentTv.setText(message.getMessageText());
		TextView okTv = (TextView) layout.findViewById(R.id.notification_ok_tv);
		okTv.setText(R.string.txt_slideinnotification_overall_1325);
		
		return layout;
	}
	
	
	/**
	 * The listener is notified before any removal. The message is removed only when its module
	 * index is 0, which leaves other modules to remove it themselves.
	 */
	private void onItemOKClick(NotificationData data)
	{
		if(data != null){
			if(listener != null)
				listener.onItemOkClick(data);
			if(data.getModuleIndex() == 0){
				removeMessage(data.getId(), data.getType(), false);
			}
		}
	}
	
	/**
	 * The listener always gets the body click. Only failure items of module 0 are removed as a
	 * result.
	 */
	private void onItemClick(NotificationData data)
	{
		if(data != null){
			if(listener != null)
				listener.onItemClick(data);
			//只有失败类型点击后从消息列表中移除
			if(data.getModuleIndex() == 0){
				if(NINotificationManager.isNotificationFailure(data.getType()))
					removeMessage(data.getId(), data.getType(), false);
			}
		}
	}

	/**
	 * Called by the 4-second timer. Module 0 OK items are removed here, and other modules get only
	 * the listener call.
	 */
	private void onRemoveOKView(NotificationData data)
	{
		if(data != null){
			if(listener != null)
				listener.onRemoveOKView(data);
			if(data.getModuleIndex() == 0){
				if(NINotificationManager.isNotificationOk(data.getType()))
					removeMessage(data.getId(), data.getType(), false);
			}
		}
	}
	
	/**
	 * Returns the inflated rootView that initDecorView attached to the window, not this
	 * LinearLayout instance.
	 */
	public View getView()
	{
		return rootView;
	}

	public NotificationListener getListener()
	{
		return listener;
	}

	public void setListener(NotificationListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Returns the live shared Vector itself. Changes made through it do not rebuild any item
	 * views.
	 */
	public static Vector<NotificationMessage> getMessageList()
	{
		return messageList;
	}
}
