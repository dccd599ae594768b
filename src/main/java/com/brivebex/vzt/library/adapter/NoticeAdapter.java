/*
 * Binds notices to a row layout chosen by the caller. The icon comes from the notice type, the
 * title, content and time texts from the notice, and the title colour from its alert flag.
 */
package com.brivebex.vzt.library.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.NoticeInfo;
import com.brivebex.vzt.library.util.CommonUtil;

public class NoticeAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {


    public NoticeAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeInfo item) {
        helper.setImageResource(R.id.iv_notice_item, getIcon(item.getType()));
        helper.setText(R.id.tv_notice_item_title, item.getTitle());
        helper.setTextColor(R.id.tv_notice_item_title, getColor(item.getAlert()));
        helper.setText(R.id.tv_notice_item_content, item.getContent());
        helper.setText(R.id.tv_notice_item_time, item.getTime());
    }

    private int getColor(int alert) {
        // Uses the RecyclerView's context, so the adapter must already be attached; a non-zero
        // alert gives colour t3 and zero gives t1.
        Context context = getRecyclerView().getContext();
        return (alert!=0? CommonUtil.getColor(context,R.color.t3):CommonUtil.getColor(context,R.color.t1));
    }

    private int getIcon(int type) {
        // Types 0, 1 and 2 share one icon, and every other type gets the other icon.
        switch (type) {
            case 0:
                return R.mipmap.a_icn_add_02;
            case 1:
                return R.mipmap.a_icn_add_02;
            case 2:
                return R.mipmap.a_icn_add_02;
            default:
                return R.mipmap.a_icn_car_flash;
        }
    }
}
