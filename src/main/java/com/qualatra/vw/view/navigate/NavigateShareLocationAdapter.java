/*
 * Lists the share sites enabled in settings, one row each with an icon and a name. The constructor
 * queries SettingsManager once to decide the rows, so a later change to those settings appears
 * only in a newly built adapter. getDataItem returns the entry behind a position, including its
 * tarId.
 */
package com.qualatra.vw.view.navigate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.navigate.NavigateShareWebSiteBO;
import com.qualatra.vw.bo.settings.SettingsManager;

import java.util.ArrayList;

public class NavigateShareLocationAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Filled only in the constructor; its order follows the order of the checks below, not tarId.
     */
    private ArrayList<NavigateShareWebSiteBO> mDataArrayList;

    public NavigateShareLocationAdapter(Context inContext) {

        mContext = inContext;
        mInflater = LayoutInflater.from(mContext);

        mDataArrayList = new ArrayList<NavigateShareWebSiteBO>();
        // Each enabled site appends one entry, so with all five on the ids come out 100, 103, 104,
        // 101, 102. With only the second and fifth checks true, position 0 has tarId 103 and
        // position 1 has tarId 102.
        if (SettingsManager.renrenChecked()) {
            NavigateShareWebSiteBO temp = new NavigateShareWebSiteBO();
            temp.shareIconResId = R.drawable.share_renren;
            temp.shareName = mContext.getResources().getString(R.string.app_share_renren);
            temp.tarId = 100;
            mDataArrayList.add(temp);
        }

        if (SettingsManager.doubanChecked()) {
            NavigateShareWebSiteBO temp = new NavigateShareWebSiteBO();
            temp.shareIconResId = R.drawable.share_douban;
            temp.shareName = mContext.getResources().getString(R.string.app_share_douban);
            temp.tarId = 103;
            mDataArrayList.add(temp);
        }

        if (SettingsManager.kaixinChecked()) {
            NavigateShareWebSiteBO temp = new NavigateShareWebSiteBO();
            temp.shareIconResId = R.drawable.share_kaixin;
            temp.shareName = mContext.getResources().getString(R.string.app_share_kaixin);
            temp.tarId = 104;
            mDataArrayList.add(temp);
        }

        if (SettingsManager.tencentChecked()) {
            NavigateShareWebSiteBO temp = new NavigateShareWebSiteBO();
            temp.shareIconResId = R.drawable.share_qq;
            temp.shareName = mContext.getResources().getString(R.string.app_share_tengcent);
            temp.tarId = 101;
            mDataArrayList.add(temp);
        }

        if (SettingsManager.sinaChecked()) {
            NavigateShareWebSiteBO temp = new NavigateShareWebSiteBO();
            temp.shareIconResId = R.drawable.share_sina;
            temp.shareName = mContext.getResources().getString(R.string.app_share_sina);
            temp.tarId = 102;
            mDataArrayList.add(temp);
        }
    }

    @Override
    public int getCount() {
        return mDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; getItem or getDataItem is the way to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate once per new view and cache the two child views in its tag; reused views skip
        // the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.navi_locinfo_sharelocation_item, null);
            TypefaceManager.getInstance().setTypeface(convertView);
            holder = new ViewHolder();
            holder.shareName = (TextView) convertView
                    .findViewById(R.id.navi_loc_sharelocation_listitem_name_tv);
            holder.shareIcon = (ImageView) convertView
                    .findViewById(R.id.navi_loc_sharelocation_listitem_image_iv);
           
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.shareName.setText(mDataArrayList.get(position).shareName);
        holder.shareIcon.setImageResource(mDataArrayList.get(position).shareIconResId);
      
        return convertView;
    }
    
    /**
     * Same entry as getItem, typed as NavigateShareWebSiteBO so callers need no cast.
     */
    public NavigateShareWebSiteBO getDataItem(int idx)
    {
        return mDataArrayList.get(idx);
    }

    /**
     * Holds a row's name and icon views between getView calls.
     */
    private class ViewHolder {
        TextView shareName;
        ImageView shareIcon;
    }
}
