/*
 * Grid adapter for eight fixed search shortcuts. Two index-aligned lists supply each cell's label
 * resource and icon. getView inflates a cell or reuses one through ViewHolder, binds both lists at
 * the same position, and attaches a click handler. The click handler resolves the label text and
 * passes it to the listener. The charging-station cell also clears the charging filter and resets
 * the pile type first.
 */
package de.tellero.carnet.app.cnsearch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivebex.vzt.library.charging.ChargeStationRepository;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnsplitview.ChargingUtils;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.weight.CustomFontTextView;

import java.util.Arrays;
import java.util.List;

public class SearchCommonPoiAdapter extends BaseAdapter {
    /**
     * Must stay the same length and order as pictures; getCount counts only names, so a shorter
     * pictures list would throw in getView.
     */
    List<Integer> names = Arrays.asList(R.string.Search_BTN_Volkswagen, R.string.Search_BTN_ChargingStation,
            R.string.Search_BTN_GasStation, R.string.Search_BTN_CarWash, R.string.Search_BTN_Parking,
            R.string.Search_BTN_Tourism, R.string.Search_BTN_Restaurant, R.string.Search_BTN_Favortie);

    List<Integer> pictures = Arrays.asList(R.drawable.volkswagen, R.drawable.chargingstation,
            R.drawable.gasstation, R.drawable.carwash, R.drawable.parkinglot,
            R.drawable.scenicspot, R.drawable.restaurant,R.drawable.collection);
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public SearchCommonPoiAdapter(Context context, OnItemClickListener itemClickListener) {
        mContext = context;
        this.mOnItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    /**
     * Returns the string resource id, not the resolved label.
     */
    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.new_grid_view_search_poi_item, null);
            holder = new ViewHolder();

            holder.picture = (ImageView) convertView.findViewById(R.id.img_picture);
            holder.name = (CustomFontTextView) convertView.findViewById(R.id.txt_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.picture.setImageResource(pictures.get(position));
        holder.name.setText(names.get(position));
        // A fresh listener is attached on every bind, so a recycled view drops its old position
        // and uses the one it is now showing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name;
                // Position 1 is the Search_BTN_ChargingStation entry, so reordering names moves
                // this special handling to another cell. For that entry the character 站 is removed
                // from the label before it is passed on.
                if (position == 1) {
                    ChargingUtils.isClearFilter(mContext, true);
                    name = ResourceUtils.getString(names.get(position)).replace("站", "");
                    ChargeStationRepository.getInstance().setPileType(null);
                } else {
                    name = ResourceUtils.getString(names.get(position));
                }
                mOnItemClickListener.onItemClickCallBack(name);
            }
        });


        return convertView;
    }

    public static class ViewHolder {
        ImageView picture;
        CustomFontTextView name;
    }

    public interface OnItemClickListener {
        public void onItemClickCallBack(String name);
    }
}
