/*
 * Backs a two-level expandable list in which each group is a CarListBean showing its user's name,
 * and each child is one of that bean's VztNIAccountInfoBean entries showing a vehicle alias.
 * Counts, items and views all index straight into the mListData list, which is held by reference,
 * so changes the caller makes to it appear once the adapter is notified and redrawn. Tapping a
 * group's close icon posts an EventBusDeleteAccount on the default EventBus carrying that group's
 * user. The adapter does not remove the group itself.
 */
package com.brivebex.vzt.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.ui.event.EventBusDeleteAccount;
import com.brivebex.vzt.library.ui.fra.CarListBean;
import com.brivebex.vzt.library.ui.widget.VztNIAccountInfoBean;
import com.brivebex.vzt.library.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆列表的适配器
 */
public class CarListAdapter extends BaseExpandableListAdapter{
    Context context;
    List<CarListBean> mListData;

    public CarListAdapter(Context context, List<CarListBean> listCarBean) {
        this.context = context;
        mListData = listCarBean;
    }

    /**
     * Returns the very list the adapter reads, not a copy, so edits made through it change what
     * the list shows.
     */
    public List<CarListBean> getmListData() {
        return mListData;
    }

    @Override
    public int getGroupCount() {
        return mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group's children are its account info entries, so a group with an empty list shows
        // only its header row.
        return mListData.get(groupPosition).getAccountInfoBeans().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).getAccountInfoBeans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Both IDs are plain positions, and child IDs repeat across groups (child 0 of every group
        // gets 0), which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Rows are recycled, so child views are looked up only on a fresh inflate; a reused row
        // carries its holder in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.vzt_item_car_list_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.mTvNameGroup = (TextView) convertView.findViewById(R.id.tv_name_group);
            groupViewHolder.mIvCloseGroup = (ImageView)convertView.findViewById(R.id.iv_close_group);

            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.mTvNameGroup.setText(mListData.get(groupPosition).getUser().getUserName());
        // The listener is set again on every bind so that a recycled row acts on the group it now
        // shows. The user is looked up in mListData at click time, not at bind time.
        groupViewHolder.mIvCloseGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusDeleteAccount(mListData.get(groupPosition).getUser()));
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LogUtils.eInfo("VZTVehicle======",mListData.toString());
        ChildViewHolder childViewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.vzt_item_car_list_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.mTvCarVinChild = (TextView) convertView.findViewById(R.id.tv_car_vin_child);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        VztNIAccountInfoBean bean = mListData.get(groupPosition).getAccountInfoBeans().get(childPosition);
        // MBB_VEHICLE entries show the bare alias; every other type shows the R.string.yours text,
        // a space, then the alias.
        if(bean.getVehicleType()==VztNIAccountInfoBean.MBB_VEHICLE){
            childViewHolder.mTvCarVinChild.setText(bean.getAlias());
        }else
        {
            childViewHolder.mTvCarVinChild.setText(context.getResources().getString(R.string.yours) + " " + bean.getAlias());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's looked-up views in the row tag so rebinding skips findViewById.
     */
    class GroupViewHolder{
        TextView mTvNameGroup;
        ImageView mIvCloseGroup;

    }

    class ChildViewHolder{
        TextView mTvCarVinChild;
    }
}
