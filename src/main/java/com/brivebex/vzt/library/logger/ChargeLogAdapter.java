/*
 * Binds LogBean rows into vzt_charge_log_item: a title from charge_net_type chosen by the bean's
 * Type index, the start time, and a checkbox. A type-name filter decides which rows are visible,
 * and select-all sets the flag on every loaded bean; both rebind all rows.
 */
package com.brivebex.vzt.library.logger;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;

public class ChargeLogAdapter extends BaseQuickAdapter<LogBean, BaseViewHolder> {
    private final String[] mTypes;
    private String mType = Type.ALL.name();

    public ChargeLogAdapter(Context context) {
        super(R.layout.vzt_charge_log_item);
        mTypes = context.getResources().getStringArray(R.array.charge_net_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogBean item) {
        final String type = item.getType();
        // A row is visible when the filter is ALL or equals the bean's type. The title array is
        // indexed by the enum index, so its order must follow Type, and a type string that is not
        // a constant name makes valueOf throw.
        helper.setGone(R.id.list_item, Type.ALL.name().equals(mType) || mType.equals(type))
                .setText(R.id.tv_title, mTypes[Type.getIndex(type)])
                .setText(R.id.tv_content, item.getStartTime())
                .setChecked(R.id.cb_select, item.isChecked())
                .addOnClickListener(R.id.cb_select)
        ;
    }

    public void setFilter(String type) {
        mType = type;
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean isSelect) {
        for (LogBean item : getData()) {
            item.setChecked(isSelect);
        }
        notifyDataSetChanged();
    }
}
