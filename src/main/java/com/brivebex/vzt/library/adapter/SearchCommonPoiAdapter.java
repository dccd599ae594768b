/*
 * Backs a grid of eight fixed POI search categories, each made of a label string resource and an
 * icon resource at the same index in two parallel lists. getView recycles rows through a
 * ViewHolder kept in the view tag and binds the label and icon by position. It also attaches a
 * click handler that resolves the label text and passes it to the OnItemClickListener given to the
 * constructor.
 */
package com.brivebex.vzt.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

import java.util.Arrays;
import java.util.List;

/**
 * 常用poi类别
 */

public class SearchCommonPoiAdapter extends BaseAdapter {
    /**
     * Label string resource ids. getCount and getItem read this list, so pictures must keep the
     * same length and order.
     */
    List<Integer> names = Arrays.asList(R.string.Search_BTN_Volkswagen,
            R.string.Search_BTN_ChargingStation, R.string.Search_BTN_GasStation, R.string.Search_BTN_CarWash,
            R.string.Search_BTN_Parking, R.string.Search_BTN_Tourism, R.string.Search_BTN_Restaurant, R.string.Search_BTN_Favortie);
    List<Integer> pictures = Arrays.asList(R.mipmap.volkswagen,
            R.mipmap.chargingstation, R.mipmap.gasstation, R.mipmap.carwash,
            R.mipmap.parkinglot, R.mipmap.scenicspot, R.mipmap.restaurant, R.mipmap.collection);
    private OnItemClickListener mOnItemClickListener;

    public SearchCommonPoiAdapter(OnItemClickListener callback) {
        mOnItemClickListener = callback;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer string resource id, not the resolved label text.
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached in a ViewHolder. A recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.vzt_new_grid_view_search_poi_item, null);
            holder = new ViewHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.img_picture);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.picture.setImageResource(pictures.get(position));
        holder.name.setText(names.get(position));

        // The listener is set again on every bind, so a recycled row reports the position it is
        // currently showing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is resolved when clicked, so the callback gets the text of the active
                // locale. The labels Tourism and Parking are swapped for fixed Chinese strings,
                // and all other labels pass through unchanged.
                String type = parent.getContext().getString(names.get(position));
                if ("Tourism".equals(type)){
                    type = "景点";
                }
                if ("Parking".equals(type)) {
                    type = "停车场";
                }
                mOnItemClickListener.onItemClickCallBack(type);
            }
        });

        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClickCallBack(String type);
    }

    public static class ViewHolder {
        ImageView picture;
        TextView name;
    }

}
