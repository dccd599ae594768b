/*
 * Adapts an agenda list to rows in which position 0 and tomorrowIndex are day headers showing
 * today and tomorrow, and every other position shows the AgendaData at that same index. Because
 * positions map straight into agendaList, the list must hold entries at the header positions too,
 * and those entries are never read. Callers set the list, tomorrowIndex and the two titles before
 * the view asks for rows; a null list shows no rows.
 */
package com.qualatra.vw.bo.agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;

import java.util.ArrayList;

class AgendaAdapter2 extends BaseAdapter 
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<AgendaData> agendaList;
	public String today;
	public String tomorrow;
	/**
	 * Defaults to 0, so until it is set only the first row is a header.
	 */
	private int tomorrowIndex;
	
	public AgendaAdapter2(Context c)
	{
		context = c;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return agendaList != null ? agendaList.size() : 0;
	}

	/**
	 * Returns null, and getItemId returns 0, so list callers cannot look up an entry by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A new layout is inflated on every call; convertView is never reused.
		LinearLayout layout = null;
		
		if(position == 0 || position == tomorrowIndex)
			layout = (LinearLayout)inflater.inflate(R.layout.mainmenu_dialog_list_title_layout, null);
		else
			layout = (LinearLayout)inflater.inflate(R.layout.mainmenu_bottom_item_layout, null); 

		
		// The typeface is applied to the whole inflated tree before any text is set.
		TypefaceManager.getInstance().setTypeface(layout);
		
		if(position == 0 || position == tomorrowIndex)
		{
			TextView tv = (TextView)layout.findViewById(R.id.custom_list_title);
			String title = "";
			if(position == 0)
				title = today;
			else if(position == tomorrowIndex)
				title = tomorrow;
			tv.setText(title);
		}
		else
		{
			final AgendaData data = agendaList.get(position);
			
			ImageView photoIv = (ImageView)layout.findViewById(R.id.mainmenu_bottom_item_left_iv);
			TextView titleTv = (TextView)layout.findViewById(R.id.mainmenu_bottom_item_title_tv);
			TextView descriptionTv = (TextView)layout.findViewById(R.id.mainmenu_bottom_item_addr_tv);
			TextView timeTv = (TextView)layout.findViewById(R.id.mainmenu_bottom_item_time_tv);
			
			photoIv.setImageResource(data.getPhotoResId());
			titleTv.setText(data.getTitle());
			descriptionTv.setText(data.getDescription());
			timeTv.setText(data.getTime());
			
			layout.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					onAgendaItemClick(data.getId());
				}
			});
		}
		return layout;
	}

	private void onAgendaItemClick(String id) 
	{
		
	}
	
	public ArrayList<AgendaData> getAgendaList() {
		return agendaList;
	}

	public void setAgendaList(ArrayList<AgendaData> agendaList) {
		this.agendaList = agendaList;
	}

	public void setTomorrowIndex(int tomorrowIndex) {
		this.tomorrowIndex = tomorrowIndex;
	}
	
}
