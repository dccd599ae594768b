package com.brivebex.vzt.library.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.util.SequenceUtil;

public class ChargingSiteAdapter extends BaseQuickAdapter<ChargingSiteInfo, BaseViewHolder> {

    /**
     * Selection is kept as a bit mask holding one set bit at 1 << position; 0 means nothing is
     * selected yet.
     */
    private int mSequence = 0;

    /**
     * Selected position, kept apart from the mask since the mask only covers positions below 32;
     * -1 means nothing is selected yet.
     */
    private int mSelectPosition = -1;

    public ChargingSiteAdapter() {
        super(R.layout.vzt_layout_charging_site_select_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargingSiteInfo item) {
        int siteSource = item.getType();

        helper.setText(R.id.tv_work_day_text, item.getName());

        // Two independent flags of the site type, at indexes 1 and 0, show or hide the two icons.
        setVisible(helper, R.id.iv_work_day_select, SequenceUtil.getBoolean(siteSource, 1));
        setVisible(helper, R.id.iv_work_day_select_2, SequenceUtil.getBoolean(siteSource, 0));

        boolean select = isSelect(helper.getAdapterPosition());
        helper.setVisible(R.id.iv_site_select, select);
    }

    private void setVisible(BaseViewHolder helper, int viewId, boolean visible) {
        helper.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isSelect(int position) {
        return mSelectPosition >= 0 ? position == mSelectPosition
                : SequenceUtil.getBoolean(mSequence, position);
    }

    public void setSelectPosition(int position) {
        int count = getItemCount();
        if (position >= count) {
            return;
        }
        // Setting the mask replaces any earlier selection. Java masks int shift counts, so
        // position 32 maps to bit 0; the position itself is kept as well.
        mSequence = 1 << position;
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 获取选中Item
     */
    public ChargingSiteInfo getSelectItem() {
        // Before any selection mSequence is 0, and the index comes from SequenceUtil.getIndex(0).
        int index = mSelectPosition >= 0 ? mSelectPosition : SequenceUtil.getIndex(mSequence);
        return getItem(index);
    }

}
