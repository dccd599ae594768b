/*
 * Binds OrderBean rows into R.layout.layout_invoice_order_item, showing one icon for every row,
 * the selection checkbox, station, end time and the amount converted from cents. Selection lives
 * in each OrderBean; setOnSelect and selectAll change it, then refresh views.
 */
package com.brivebex.vzt.library.invoice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.invoice.bean.OrderBean;

import java.math.BigDecimal;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    private final int mIconRes;
    private final String mAmountUnit;

    public OrderListAdapter(int icon, String amountUnit) {
        super(R.layout.layout_invoice_order_item);
        this.mIconRes = icon;
        this.mAmountUnit = amountUnit;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        String endTime = item.getEndTime();
        helper.setImageResource(R.id.iv_charge_site_icon, mIconRes)
              .setChecked(R.id.cb_select, item.isSelect())
              .addOnClickListener(R.id.cb_select)
              .setText(R.id.tv_charging_station, item.getStationName())
              .setText(R.id.tv_charge_time, endTime)
              .setText(R.id.tv_charging_money, getAmount(item));
    }

    private String mRegex = "2019-01-01";
    // 单位为分，转化为元
    private String getAmount(OrderBean item) {
        // Example: 12345 becomes 123.45 and 5 becomes 0.05; dividing by 100 always terminates, but
        // fractional cents would make setScale(2) throw ArithmeticException because no rounding
        // mode is given.
        String s = new BigDecimal(item.getTotalAmount()).divide(new BigDecimal(100))
                                                         .setScale(2)
                                                         .toString();
        return s + mAmountUnit;
    }

    public void setOnSelect(int pos) {
        List<OrderBean> data = getData();
        // pos must index into getData(); only that row is redrawn.
        data.get(pos).setSelect();
        notifyItemChanged(pos);
    }

    public void selectAll(boolean flag) {
        for (OrderBean item : getData()) {
            item.setSelect(flag);
        }
        notifyDataSetChanged();
    }

}
