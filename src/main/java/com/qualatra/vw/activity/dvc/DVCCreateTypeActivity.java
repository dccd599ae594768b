/*
 * Lists three challenge types and opens DVCCreateDetailActivity for a result when any row is
 * tapped; the tapped position is not passed on. When the detail screen returns RESULT_OK with the
 * "createTypeDone" extra set, this screen finishes too, so both close together. A cancelled detail
 * screen leaves this list open.
 */
package com.qualatra.vw.activity.dvc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.common.CodeInfo;

import java.util.ArrayList;
import java.util.List;

public class DVCCreateTypeActivity extends VWBaseActivity{
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.dvc.DVCCreateTypeActivity";

	private ListView typeListView;

	private List<String> typeDataList;

	@Override
	public void setActivityName() {
        activityName = ACTIVITY_NAME;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentLayout(R.layout.dvc_create_type_layout);
		
		// initData runs before initView so the adapter sees a filled list from its first layout.
		initData();	
		initView();
	}
	
	private void initData() {
		typeDataList = new ArrayList<String>();
		typeDataList.add("Be a fule hore");
		typeDataList.add("Beat the clock");
		typeDataList.add("Endurance challenges");
	}

	private void initView(){
		typeListView = (ListView)findViewById(R.id.dvc_type_listview);
		TypeBaseAdapter adapter = new TypeBaseAdapter();
		typeListView.setAdapter(adapter);
		
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View convertView, int postion,	long arg3) {
				goCreateDetail();
			}
		});
	}

	private void goCreateDetail(){
		Intent intent = new Intent();
		// The request code is what onActivityResult checks to recognise this reply.
		intent.setClass( this, DVCCreateDetailActivity.class);
		// request code for creating a challenge detail
		startActivityForResult(intent, CodeInfo.REQUEST_DVC_CREATE_DETAIL);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected Dialog onCreateDialog(int index) {
		return super.onCreateDialog(index);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK reply to the detail request with the extra true finishes this screen; a
		// missing extra or null data is treated as not done.
		if (resultCode == RESULT_OK) {
			if (requestCode == CodeInfo.REQUEST_DVC_CREATE_DETAIL) {
				if (data != null) {
					boolean done = data.getBooleanExtra("createTypeDone", false);
					if (done) {
						finish();
					}
				}
			}
		}
	}
	

	/**
	 * Rows show the strings of typeDataList in order; getItem and getItemId carry no data.
	 */
	class TypeBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (typeDataList != null ? typeDataList.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row brings its ViewHolder in the tag, which saves the findViewById call.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.dvc_create_type_item_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.contentTv = (TextView) convertView.findViewById(R.id.dvc_create_type_item_tv);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			String content = "";
			if (typeDataList != null) {
				content = typeDataList.get(position);
			}

			viewHolder.contentTv.setText(content);
			return convertView;
		}
	}

	class ViewHolder {
		public TextView contentTv;
	}
}
