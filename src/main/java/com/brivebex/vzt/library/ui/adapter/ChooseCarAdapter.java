/*
 * Lists NIAccount vehicles for the user to pick from, marking the row whose VIN equals the vin
 * field as the connected car. Every row shows the VIN and the alias prefixed with R.string.yours.
 * Non-matching rows hide the connection label and use one fixed car icon. The matching row shows
 * the label and an icon resolved by name from its model and device type. Row data and the inflater
 * come from the BAdapter base class.
 */
package com.brivebex.vzt.library.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BAdapter;
import com.brivebex.vzt.library.util.CarTypeUtil;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

public class ChooseCarAdapter extends BAdapter<NIAccount> {
    /**
     * Compared against each row on every getView, so changing it moves the highlight after the
     * list redraws.
     */
    public String vin;
    private Activity activity;
    public ChooseCarAdapter(Activity act,String vin) {
        super(act);
        this.vin=vin;
        activity=act;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.mInflater.inflate(R.layout.vzt_item_choose_car, null);
            viewHolder.tv_car_vin = (TextView) view.findViewById(R.id.tv_car_vin);
            viewHolder.tv_alias = (TextView) view.findViewById(R.id.tv_alias);
            viewHolder.tv_car_connection = (TextView) view.findViewById(R.id.tv_car_connection);
            viewHolder.iv_car_icon = (ImageView) view.findViewById(R.id.iv_car_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        NIAccount bean = this.mListData.get(position);
        viewHolder.tv_car_vin.setText(bean.getAccountInfo().getVin());
        viewHolder.tv_alias.setText(activity.getResources().getString(R.string.yours)+" "+bean.getAccountInfo().getAlias());
        // equals is called on the account's VIN, so a null vin field matches no row and every row
        // takes this branch.
        if(!bean.getAccountInfo().getVin().equals(vin)){
            viewHolder.tv_car_connection.setVisibility(View.GONE);
            viewHolder.iv_car_icon.setImageResource(R.mipmap.icn_car_activite);
        }else {
            // Device type maps to a car type, then model plus car type map to a base mipmap name,
            // and "_15" is appended before the id is looked up by name in the app package; a base
            // name N resolves mipmap N_15.
            int carTypeRes = CarTypeUtil.getCartype(bean.getVehicleDetails().getDeviceType());
            String strRes=CarTypeUtil.getCarImgRes(bean.getVehicleDetails().getModel(),carTypeRes);
            int imgres=mAct.getResources().getIdentifier(strRes+"_15", "mipmap", mAct.getPackageName());
            viewHolder.tv_car_connection.setVisibility(View.VISIBLE);
            viewHolder.iv_car_icon.setImageResource(imgres);
        }
        return view;
    }

    class ViewHolder {
        ImageView iv_car_icon;
        TextView tv_alias;
        TextView tv_car_connection;
        TextView tv_car_vin;
    }
}
