/*
 * Lets the user pick a charging partner from a fixed list before moving on to the invoice list.
 * initItems binds every other child of the container as a row, giving each its position as tag, an
 * icon from mIcons and a name from the string array. Tapping a row stores the partner in
 * InvoiceParamsBuilder and shows only that row's check mark. The next button then saves the same
 * partner in the repository and opens InvoiceListActivity.
 */
package com.brivebex.vzt.library.invoice;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.invoice.bean.InvoiceParamsBuilder;

public class InvoiceOperateActivity extends BaseInvoiceWithSelectBarActivity {

    private ViewGroup mContainer;

    private View[] mIvSelects;

    private String[] mPartner;

    /**
     * Defaults to 0, so the first row starts selected and next works without a tap.
     */
    private int mSelectIndex;

    private InvoiceRepository mRepository;

    @Override
    public int setContentView() {
        return R.layout.activity_invoice_operate;
    }

    /*
    * 下一步：保存选中的合作方，进入开票记录页面
    * */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_next) {
            mRepository.setPartner(mPartner[mSelectIndex]);
            startActivity(InvoiceListActivity.class);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        hideTab();
        setRightTvGone();
        findViewById(R.id.btn_next).setOnClickListener(this);
        mContainer = findViewById(R.id.ll_select_container);
        mRepository = InvoiceRepository.getInstance();
        initItems();
    }

    private void initItems() {
        // Half the child count, rounded down; with 7 children, count is 3 and the rows are
        // children 0, 2 and 4, while the children in between are skipped.
        int count = mContainer.getChildCount() / 2;
        mIvSelects = new View[count];
        Resources resources = getResources();
        mPartner = resources.getStringArray(R.array.charge_partner);
        String[] names = resources.getStringArray(R.array.charge_station_name);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row position set in the loop below, which indexes mPartner and
                // mIvSelects.
                mSelectIndex = (int) v.getTag();
                InvoiceParamsBuilder.setPartner(mPartner[mSelectIndex]);
                for (int i = 0, size = mIvSelects.length; i < size; i++) {
                    boolean selected = mSelectIndex == i;
                    mIvSelects[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
        for (int i = 0; i < count; i++) {
            ViewGroup parent = (ViewGroup) mContainer.getChildAt(i * 2);
            parent.setTag(i);
            parent.setOnClickListener(listener);
            ImageView siteIcon = parent.findViewById(R.id.iv_item_icon);
            siteIcon.setImageResource(mIcons[i]);
            TextView tvSite = parent.findViewById(R.id.tv_item_name);
            tvSite.setText(names[i]);
            View ivSelect = parent.findViewById(R.id.iv_item_select);
            mIvSelects[i] = ivSelect;
            boolean selected = i == mSelectIndex;
            ivSelect.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
