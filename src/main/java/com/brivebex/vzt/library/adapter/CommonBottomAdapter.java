/*
 * Binds BottomBean items to bottom menu rows that each hold one text and one icon. For each row,
 * convert takes the text from either a string resource id or the item's name and the icon from
 * getDrwableRes, then sets both views' alpha from the item's checked state.
 */
package com.brivebex.vzt.library.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.util.CommonUtil;

public class CommonBottomAdapter extends BaseQuickAdapter<BottomBean, BaseViewHolder> {

    public CommonBottomAdapter() {
        super(R.layout.vzt_common_bottom_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomBean item) {
        // Unchecked items are dimmed to half alpha, checked ones get full alpha. A non-zero describe
        // content id wins over the name, and an item with neither leaves the row untouched.
        if(item.isChecked()){
            if(item.getdescribeContent()!=0){
                // The text is looked up through CommonUtil with the adapter's context, and the
                // icon comes from the same item whichever text source is used.
                helper.setText(R.id.bootom_describe_Content, CommonUtil.getResourcesString(mContext,item.getdescribeContent()))
                        .setImageResource(R.id.bootom_iv, item.getDrwableRes())
                        .setAlpha(R.id.bootom_describe_Content,1f)
                        .setAlpha(R.id.bootom_iv,1f);
            }else{
                // A row with neither text source skips every setter, so a recycled row view keeps
                // the text, icon and alpha of the item it showed before.
                if (item.getName()!=null){
                    helper.setText(R.id.bootom_describe_Content, item.getName())
                            .setImageResource(R.id.bootom_iv, item.getDrwableRes())
                            .setAlpha(R.id.bootom_describe_Content,1f)
                            .setAlpha(R.id.bootom_iv,1f);
                }
            }
        }else {
            // This branch repeats the two cases above with alpha 0.5 instead of 1.
            if(item.getdescribeContent()!=0){
                helper.setText(R.id.bootom_describe_Content, CommonUtil.getResourcesString(mContext,item.getdescribeContent()))
                        .setImageResource(R.id.bootom_iv, item.getDrwableRes())
                        .setAlpha(R.id.bootom_describe_Content,0.5f)
                        .setAlpha(R.id.bootom_iv,0.5f);
            }else{
                if (item.getName()!=null){
                    helper.setText(R.id.bootom_describe_Content, item.getName())
                            .setImageResource(R.id.bootom_iv, item.getDrwableRes())
                            .setAlpha(R.id.bootom_describe_Content,0.5f)
                            .setAlpha(R.id.bootom_iv,0.5f);
                }
            }
        }
    }
}
