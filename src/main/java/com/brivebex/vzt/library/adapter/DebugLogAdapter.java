/*
 * List adapter for debug log rows that uses the view holder pattern. A new row inflates the layout
 * and keeps its three text views and its image view in a ViewHolder set as the view's tag, while a
 * recycled row reads that holder back from its tag.
 */
package com.brivebex.vzt.library.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BAdapter;
import com.brivebex.vzt.library.bean.LogObject;

public class DebugLogAdapter extends BAdapter<LogObject> {

    public DebugLogAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout params of the XML root are not
			// applied.
			convertView = mInflater.inflate(
					R.layout.vzt_a_view_list_item_debuglog_selection, null);
			holder.debug_log_component = (TextView) convertView.findViewById(R.id.debug_log_component);
			holder.debug_log_time=(TextView) convertView.findViewById(R.id.debug_log_time);
			holder.debug_log_status=(TextView) convertView.findViewById(R.id.debug_log_status);
			holder.debug_log_interface=(ImageView) convertView.findViewById(R.id.debug_log_interface);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LogObject item = mListData.get(position);
		return convertView;
	}

	class ViewHolder {
		TextView debug_log_component, debug_log_time, debug_log_status;
		ImageView debug_log_interface;
	}
}
