/*
 * Binds each InvoiceBean to a history row: the site icon, the amount followed by the unit, the
 * creation time cut to its date part, and a state label whose text and color are both picked by
 * the bean's state index.
 */
package com.brivebex.vzt.library.invoice;

import android.content.res.Resources;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.invoice.bean.InvoiceBean;

public class InvoiceListAdapter extends BaseQuickAdapter<InvoiceBean, BaseViewHolder> {

    private final String mUnit;
    private final int mIcon;
    /**
     * Index-aligned with mInvoiceState; getStateIndex selects from both, so it must be 0 to 2 and
     * the string array needs at least that many entries.
     */
    private final int[] mColors;
    private final String[] mInvoiceState;

    private int regexLength;

    public InvoiceListAdapter(Resources resources, int siteIcon, String unit) {
        super(R.layout.layout_invoice_item);
        // The length of a date-only value, 10, so a longer timestamp is cut to its first 10
        // characters; shorter or null values pass through unchanged.
        regexLength = "2019-01-01".length();
        this.mIcon = siteIcon;
        mInvoiceState = resources.getStringArray(R.array.Invocie_Labels);
        mColors = new int[] {
                getColor(resources, R.color.color_invoice_process),
                getColor(resources, R.color.color_invoice_light_dark),
                getColor(resources, R.color.color_invoice_fail),
        };
        this.mUnit = unit;
    }

    private int getColor(Resources context, int resId) {
        return context.getColor(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceBean item) {
        String invoiceAmount = item.getInvoiceAmount();
        String createTime = item.getCreateTime();
        if (createTime != null && createTime.length() > regexLength) {
            createTime = createTime.substring(0, regexLength);
        }
        helper.setImageResource(R.id.iv_charge_site_icon, mIcon)
                .setText(R.id.tv_charging_money, invoiceAmount + " " + mUnit)
                .setText(R.id.tv_charge_time, createTime);
        int index = item.getStateIndex();
        TextView tvState = helper.getView(R.id.tv_invoice_type);
        tvState.setText(mInvoiceState[index]);
        tvState.setTextColor(mColors[index]);
    }
}
