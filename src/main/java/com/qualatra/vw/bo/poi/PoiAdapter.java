/*
 * Feeds a list view with the forwarded-POI inbox. The caller sets poiInboxList, and optionally
 * poiImgList, before the list is shown. getView builds each row from an NIForwardInfo: the POI
 * name as title, a line with the sender name and formatted day and time, and a category icon, with
 * the title bold while the item is unread. Tapping the row's right-hand area calls
 * PoiManager.sendToCar with the row position, so positions follow the order of poiInboxList.
 * getItemBitmap and getPoiCategoryResId are separate lookups for cached images and POI categories.
 */
package com.qualatra.vw.bo.poi;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.common.getimg.bean.NINavImgInfo;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIForwardInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.util.Iterator;
import java.util.List;

/**
 * POI看家信箱适配
 * 
 */
class PoiAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<NIForwardInfo> poiInboxList;
    private List<NINavImgInfo> poiImgList;
    private Context context;
    private PoiManager poiManager;

    /**
     * 初始化 信封管理器
     * @param context 上下文对象
     * @param poiManager POI管理器
     */
    public PoiAdapter(Context context, PoiManager poiManager) {
        this.context = context;
        this.poiManager = poiManager;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        if(poiInboxList != null){
            return poiInboxList.size();
        }
        return 0;
    }

    /**
     * 获取对象
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * 获取id
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 获取视图信息
     * @param position 序号
     * @param convertView 之前代码
     * @param parent 父类
     * @return 视图信息
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is; the typeface is applied only when a row is
        // freshly inflated.
        LinearLayout LL_Parent = null;
        if (convertView == null) {
            LL_Parent = (LinearLayout) inflater.inflate(R.layout.mainmenu_bottom_item_layout, null);
            TypefaceManager.getInstance().setTypeface(LL_Parent);
        } else {
            LL_Parent = (LinearLayout) convertView;
        }
        // Relies on poiInboxList being set; the list view only asks for positions below getCount,
        // which is 0 while the list is null.
        NIForwardInfo info = poiInboxList.get(position);
        TextView tv_title = (TextView) LL_Parent.findViewById(R.id.mainmenu_bottom_item_title_tv);
        TextView tv_content = (TextView) LL_Parent.findViewById(R.id.mainmenu_bottom_item_addr_tv);
        TextView tv_time = (TextView) LL_Parent.findViewById(R.id.mainmenu_bottom_item_time_tv);
        tv_time.setVisibility(View.GONE);
        ImageView iv = (ImageView) LL_Parent.findViewById(R.id.mainmenu_bottom_item_left_iv);

        NINaviPoi poi = info.getPoi();
        String titile = "";
        boolean is24 = TimeUtils.is24Hour();
        String time = TimeUtils.formatPoiTime(info.getCreateTime(),is24);
        String day = "";
        String hour_minute = "";
        // The formatted time is split at the comma, so "Mon,10:30" gives day "Mon" and hour_minute
        // "10:30". Without a comma both stay empty in the content text.
        if(!TextUtils.isEmpty(time) && time.indexOf(",")!= -1) {
	        day = time.split(",")[0];
	        hour_minute = time.split(",")[1];
        }
        if (poi != null){
            titile = poi.getPoiName();
        }
        String userId = info.getShareUserId();
        Friend friend = FriendsManager.getInstance().getFriendById(userId);
        String name = "";
        if (friend != null){
            name = friend.getFriendName();
        }
        // The sender name falls back from the friend-list name, to the share user name stored on
        // the message, to the default friend string.
        if (TextUtils.isEmpty(name)){
        	name = info.getShareUserName();
        	if (TextUtils.isEmpty(name)){
            	name = context.getResources().getString(R.string.app_friend_default_name);
            }
        }
        if (name == null){
            name = "";
        }

        tv_title.setText(titile);
        tv_content.setText( context.getResources().getString(R.string.txt_cnt_main_82, name ,day, hour_minute));

        if (iv != null && poi != null){
            // The category string maps to a level-one type, which getIconResIdByLevel1_alpha turns
            // into the drawable used as background.
            int type = CategoryPlistReader.getInstance(context).judgementVWIDString(poi.getCategory());
            int id = CategoryPlistReader.getIconResIdByLevel1_alpha(type);
            iv.setBackgroundResource(id);
        }

        RelativeLayout relayout = (RelativeLayout) LL_Parent.findViewById(R.id.mainmenu_bottom_item_rigth_relayout);
        if(relayout != null){
            // A new listener is set on every bind, so a recycled row sends the position it shows
            // now, not the one it was built for.
            relayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(poiManager != null){
                        poiManager.sendToCar(position);
                    }
                }
            });
        }
        String flag = info.getReadFlag();
        // A read flag of "0" bolds the title; any other value, including null, clears bold, which
        // also resets a recycled row that was bold before.
        if("0".equals(flag)){
        	tv_title.getPaint().setFakeBoldText(true);
        } else {
        	tv_title.getPaint().setFakeBoldText(false);
        }
        return LL_Parent;
    }

    /**
     * 获取view图片
     * @param imageId 图片id
     * @return view图片
     */
	public Bitmap getItemBitmap(String imageId) {
		// Linear search that returns the bitmap of the first image whose id equals imageId.
		// Returns null when the list is null or empty, or when no id matches.
		Bitmap bm = null;
		if(poiImgList != null && poiImgList.size() > 0){
			Iterator<NINavImgInfo> iterator = poiImgList.iterator();
			while(iterator.hasNext()){
				NINavImgInfo img = iterator.next();
				if(img != null && img.getId() != null && img.getId().equals(imageId)){
					bm = img.getImgData();
					break;
				}
			}
		}
		return bm;
	}
	
	public int getPoiCategoryResId(final NINaviPoi naviPoi)
	{
		int categoryResId = 0;
		// Returns the value from judgementVWIDString for the trimmed category when it is positive,
		// and 0 otherwise. Unlike getView, it does not map that value through
		// getIconResIdByLevel1_alpha.
		if (CategoryPlistReader.getInstance(context).judgementVWIDString(CommonUtils.trimNull(naviPoi.getCategory())) > 0)
		{
			categoryResId = CategoryPlistReader.getInstance(context).judgementVWIDString(CommonUtils.trimNull(naviPoi.getCategory()));
		}
		return categoryResId;
	}
	
    public List<NIForwardInfo> getPoiInboxList() {
		return poiInboxList;
	}

	public void setPoiInboxList(List<NIForwardInfo> poiInboxList) {
		this.poiInboxList = poiInboxList;
	}

	public List<NINavImgInfo> getPoiImgList() {
		return poiImgList;
	}

	public void setPoiImgList(List<NINavImgInfo> poiImgList) {
		this.poiImgList = poiImgList;
	}
}
