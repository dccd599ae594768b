/*
 * Adds a two-tab bar to the invoice screens, with one tab for not-invoiced items and one for
 * invoiced items. Tapping a tab goes through setSelect, which recolours the bar and then calls the
 * onInvoiceSelect hook. The recolouring happens only when a subclass makes canSelect return true.
 * initView must run before any tab method, because it looks up the views they use.
 */
package com.brivebex.vzt.library.invoice;

import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.invoice.bean.ParamsMapBuilder;

public abstract class BaseInvoiceWithSelectBarActivity extends BaseInvoiceActivity {

    protected View mTvSelectNotInvoice;
    protected View mTvSelectInvoiced;
    protected View mTvInvoiced;
    /**
     * Icon per charge partner, meant to be picked with getPartnerIndex; the order must match the
     * charge_partner string array.
     */
    protected int[] mIcons = new int[]{R.mipmap.star_charge, R.mipmap.teld};
    private View mTvNotInvoice;
    private View mTabInvoice;

    @Override
    protected void initView() {
        super.initView();
        mTabInvoice = findViewById(R.id.tab_invoice);
        mTvSelectNotInvoice = findViewById(R.id.tv_select_not_invoice);
        mTvSelectInvoiced = findViewById(R.id.tv_select_invoiced);
        mTvNotInvoice = findViewById(R.id.tv_not_invoice);
        // Only the two tab labels are wired to this activity's click handler here.
        mTvNotInvoice.setOnClickListener(this);
        mTvInvoiced = findViewById(R.id.tv_invoice);
        mTvInvoiced.setOnClickListener(this);
    }

    protected void hideTab() {
        mTabInvoice.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The parent handles back and instruction clicks first; tab ids fall through to the checks
        // below.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_not_invoice) {
            setSelect(false);
        } else if (id == R.id.tv_invoice) {
            setSelect(true);
        }
    }


    /**
     * The bar is recoloured before subclasses react, so the hook sees the bar already in its new
     * state.
     */
    protected void setSelect(boolean isInvoiced) {
        switchSelectBar(isInvoiced);
        onInvoiceSelect(isInvoiced);
    }

    protected void onInvoiceSelect(boolean isInvoiced) {
    }

    protected void switchSelectBar(boolean isInvoiced) {
        // canSelect is false by default, so unless a subclass overrides it, taps leave the bar
        // colours unchanged and only fire the hook.
        if (canSelect()) {
            mTvSelectNotInvoice.setBackgroundColor(getBarColor(!isInvoiced));
            mTvSelectInvoiced.setBackgroundColor(getBarColor(isInvoiced));
        }
    }

    protected boolean canSelect() {
        return false;
    }

    /**
     * Linear search of the charge_partner array for ParamsMapBuilder.sPartner. Returns 0 when
     * sPartner is null or not listed, so an unknown partner maps to the first entry. For example,
     * if sPartner equals the second array entry, the result is 1.
     */
    protected int getPartnerIndex() {
        String[] partners = getResources().getStringArray(R.array.charge_partner);
        for (int i = 0; i < partners.length; i++) {
            if (partners[i].equals(ParamsMapBuilder.sPartner)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Selected tabs get the invoice highlight colour and unselected tabs get the title background
     * colour.
     */
    private int getBarColor(boolean isSelect) {
        int colorId;
        if (isSelect) {
            colorId = R.color.color_invoice_select;
        } else {
            colorId = R.color.color_title_bg;
        }
        return getResources().getColor(colorId);
    }

}
