/*
 * Routes app notifications to a NotificationView and defines the integer message types and module
 * indexes used to tag them. Each manager builds its own view from the activity passed in. Most
 * calls (get, remove, clear, refresh, set listener) go to that view. addMessage instead goes to
 * the view of the manager that belongs to VWBaseActivity.topActivity, so new messages appear on
 * the foreground screen. The message list is read through the static
 * NotificationView.getMessageList(), so every manager sees the same list whichever view it owns.
 */
package com.qualatra.vw.bo.notification;

import com.qualatra.vw.activity.base.VWBaseActivity;

import java.util.Vector;

public class NINotificationManager
{
	/**
	 * Created in the constructor and replaceable through setNotificationView; the null checks in
	 * the delegating methods cover a view set to null that way.
	 */
	private NotificationView notificationView;

	public final static int NOTIFICATION_TYPE_OK = 0; // 成功提示
	public final static int NOTIFICATION_TYPE_PROCESS = 1; // 操作过程中提示
	public final static int NOTIFICATION_TYPE_FAILURE = 2; // 失败提示
	public final static int NOTIFICATION_TYPE_NEW_INVITATION = 3; // 接收到新的邀请
	public final static int NOTIFICATION_TYPE_ACCEPT_INVITATION = 4; // 接收邀请
	public final static int NOTIFICATION_TYPE_DECLINE_INVITATION = 5; // 拒绝邀请
	public final static int NOTIFICATION_TYPE_DELETE_INVITATION = 6; // 删除邀请
	public final static int NOTIFICATION_TYPE_FORWARD_INVITATION = 7;
	
	public final static int MAX_MESSAGE_COUNT = 5;
	
	public final static int NOTIFICATION_OK_SHOW_TIME = 4000;
	
	/** 消息列表中的消息来源：其他 */
	public final static int MODULE_INDEX_OTHER = 0;
	/** 消息列表中的消息来源：主页面 */
	public final static int MODULE_INDEX_MMF = 1;
	/** 消息列表中的消息来源：POI事件 */
	public final static int MODULE_INDEX_EVENT = 2;
	/** 消息列表中的消息来源：POI看家 */
	public final static int MODULE_INDEX_FORWARDPOI = 3;
	
	
	public NINotificationManager(VWBaseActivity context)
	{
		notificationView = new NotificationView(context);
	}
	
	public NotificationMessage getMessage(String id, int type)
	{
		if (notificationView != null)
		{
			return notificationView.getMessage(id, type);
		} else {
			return null;
		}
	}
	
	/**
	 * Looks up the manager of the current top activity rather than this one. Returns null when
	 * there is no top activity or it has no manager, and addMessage then drops the message.
	 */
	public NotificationView getTopNotificationView()
	{
		VWBaseActivity act = VWBaseActivity.topActivity;
		if(act != null) {
			NINotificationManager manager = act.getNotificationManager();
			if(manager != null) {
				return manager.getNotificationView();
			}
		}
		return null;
	}
	
    public void addMessage(NotificationMessage message)
    {
    	// Any exception from the lookup or the view is caught and printed, so a failing add never
    	// reaches the caller.
    	try {
    		NotificationView view = getTopNotificationView();
    		if (view != null) {
    			view.addMessage(message);
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
	public void removeMessage(String id, int type)
	{
		if (notificationView != null)
		{
			notificationView.removeMessage(id, type, true);
		}
	}
	
	public Vector<NotificationMessage> getAllMessageList()
	{
		return NotificationView.getMessageList();
	}
	
	public void clearItemViews() {
		if (notificationView != null) {
			notificationView.clearItemViews();
		}
	}
	
	public void clearMessage() {
		if (notificationView != null) {
			notificationView.clearMessage();
		}
	}
	public void refreshNotificationView()
	{
		if (notificationView != null)
		{
			notificationView.refreshNotificationView();
		}
	}
	
	public void setListener(final NotificationListener listener)
	{
		if (notificationView != null)
		{
			notificationView.setListener(listener);
		}
	}
	
	/**
	 * 根据消息类型清除消息
	 * @param messgaType 类型
	 */
	public void clearMessage(int messgaType){
	    // Walks the shared static list by index and, for each message whose type matches, calls
	    // removeMessage with that message's id and the requested type.
	    for (int i = 0; i < NotificationView.getMessageList().size(); i++) {
            NotificationMessage msg = NotificationView.getMessageList().get(i);
            if(msg != null && msg.getMessageType() == messgaType){
                removeMessage(msg.getMessageId(), messgaType);
            }
        }
	}
	
	/**
	 * Each static predicate compares a type against one NOTIFICATION_TYPE constant; for example
	 * isNotificationFailure(2) is true and isNotificationFailure(0) is false.
	 */
	public static boolean isNotificationOk(int notificationType)
	{
		return notificationType == NOTIFICATION_TYPE_OK;
	}
	
	public static boolean isNotificationProcess(int notificationType)
	{
		return notificationType == NOTIFICATION_TYPE_PROCESS;
	}
	
	public static boolean isNotificationFailure(int notificationType)
	{
		return notificationType == NOTIFICATION_TYPE_FAILURE;
	}
	
	public static boolean isNotificationNewInvitation(int notificationType)
	{
		return notificationType == NOTIFICATION_TYPE_NEW_INVITATION;
	}
	
	public static boolean isNotificationAcceptInvitation(int notificationType)
	{
		return notificationType == NOTIFICATION_TYPE_ACCEPT_INVITATION;
	}
	
	public static boolean isNotificationDeclineInvitation(int notificationType)
	{
		return notificationType == NOTIFICATION_TYPE_DECLINE_INVITATION;
	}
	
	public static boolean isNotificationDeleteInvitation(int notificationType)
	{
		return notificationType == NOTIFICATION_TYPE_DELETE_INVITATION;
	}
	public static boolean isNotificationForwardInvitation(int notificationType)
	{
		return notificationType == NOTIFICATION_TYPE_FORWARD_INVITATION;
	}
	
	/**
	 * 判断消息是否存在
	 * @param id 消息Id
	 * @return 是否存在
	 */
	public boolean isExistMessage(String id){
	    boolean result = false;
	    // Matches on id alone, so a message counts as present whatever its type; a null id gives
	    // false without scanning.
	    if(NotificationView.getMessageList() != null && id != null){
	        for (int i = 0; i < NotificationView.getMessageList().size(); i++) {
                NotificationMessage msg = NotificationView.getMessageList().get(i);
                if(id.equals(msg.getMessageId())){
                    result = true;
                    break;
                }
            }
	    }
	    
	    return result;
	}

	public NotificationView getNotificationView()
	{
		return notificationView;
	}

	public void setNotificationView(NotificationView notificationView)
	{
		this.notificationView = notificationView;
	}
}
