/*
 * Holds what one displayed notification carries: its id and type, whether it is on top, its row
 * View, the name of the activity that raised it, an Intent, a module index, an icon and a command
 * id string used to spot duplicates. It is a plain mutable bean with no logic of its own, and it
 * is what NotificationListener callbacks receive.
 */
package com.qualatra.vw.bo.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * 消息通知信息类
 *
 */
public class NotificationData
{
	// 消息Id
	private String id;
	// 消息类型
	private int type;
	// 该消息是否处于顶层
	private boolean isTop;
	// 该消息对应的View
	private View view;
	// 触发该消息的源界面名称
	private String sourceActivityName;
	// Intent
	private Intent messageIntent;
	// 消息所在模块的Index
	private int moduleIndex;
	
	/**
	 * Optional bitmap for the notification; it stays null until setIcon is called.
	 */
	private Bitmap icon;
	
	// 专用于消息去重复标记使用的
	private String commandIdString;
	
	public String getCommandIdString() {
		return commandIdString;
	}
	public void setCommandIdString(String commandIdString) {
		this.commandIdString = commandIdString;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public int getType()
	{
		return type;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	public boolean isTop()
	{
		return isTop;
	}
	public void setTop(boolean isTop)
	{
		this.isTop = isTop;
	}
	public View getView()
	{
		return view;
	}
	public void setView(View view)
	{
		this.view = view;
	}
	public String getSourceActivityName()
	{
		return sourceActivityName;
	}
	public void setSourceActivityName(String sourceActivityName)
	{
		this.sourceActivityName = sourceActivityName;
	}
	public int getModuleIndex() {
		return moduleIndex;
	}
	public void setModuleIndex(int moduleIndex) {
		this.moduleIndex = moduleIndex;
	}
	public Intent getMessageIntent() {
		return messageIntent;
	}
	public void setMessageIntent(Intent messageIntent) {
		this.messageIntent = messageIntent;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
