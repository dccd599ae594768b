/*
 * Static helpers for the meet screens. They split a meet list by its expire flag, build a
 * single-POI submit request from a NINaviPoi plus the current account and pass it to
 * NIVWTspService, format a lifetime in seconds as text, compute elapsed-time progress, format
 * dates, and switch list-item text between bold and normal. The methods share no state except the
 * static DecimalFormat used by convertLifeTimeToText.
 */
package com.qualatra.vw.bo.meetme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOISubmitRoute;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitRequest;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitRequestData;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetCommonUtils {
    /**
     * Groups thousands with commas and keeps up to nine fraction digits without trailing zeros, so
     * 1.5 prints as "1.5" and 2.0 as "2".
     */
    public static DecimalFormat decimalFormat = new java.text.DecimalFormat("#,###.#########");

    /**
     * Items whose expire flag is "2" are appended to historicalList and all others to onGoingList,
     * in the order they appear. Both branches apply the same test, so the result depends only on
     * each item's flag. A null output list is replaced by a new local list that the caller never
     * receives, so pass non-null lists to get results. A null mmfList leaves both lists unchanged.
     */
    public static void divideMmfListByTime(boolean isFromMe, List<NIMMFInfo> mmfList, List<NIMMFInfo> onGoingList,
                                           List<NIMMFInfo> historicalList) {
        if (mmfList != null) {
            if(onGoingList == null){
                onGoingList = new ArrayList<NIMMFInfo>();
            }

            if(historicalList == null){
                historicalList = new ArrayList<NIMMFInfo>();
            }

            Calendar.getInstance();
            final String FMT = "2";

            if (isFromMe) {
                for (NIMMFInfo mmf : mmfList) {
                	if(FMT.equals(mmf.getExpireFlag())){
                		historicalList.add(mmf);
                	}else{
                		onGoingList.add(mmf);
                	}
                }
            } else {
                for (NIMMFInfo mmf : mmfList) {
                	if(FMT.equals(mmf.getExpireFlag())){
                		historicalList.add(mmf);
                	}else{
                		onGoingList.add(mmf);
                	}
                }
            }
        }
    }

    /**
     * 将POI信息发送至车辆接口
     *
     * @param poi           POI数据
     * @param netBaseListener 调用结果返回处理
     */
    public static void sendPoiToCar(Context context,
                                    NINaviPoi poi,
                                    NetBaseListener netBaseListener) {

        NIPOIAddress POIAddress = new NIPOIAddress();
        NIPOI POI = new NIPOI();

        POIAddress.setCity(CommonUtils.trimNull(poi.getCityName()));
        POIAddress.setPhoneNumber(CommonUtils.trimNull(""));
        POIAddress.setState(CommonUtils.trimNull(poi.getProvinceName()));

        if (poi.getAddress() != null) {
            // Every occurrence of the province, city and region names is removed, and the region
            // is then put back in front. For example, with province A, city B, region C and
            // address "ABC Road 1", the address becomes " Road 1" and the street name "C Road 1".
            String addrString = poi.getAddress().replace(CommonUtils.trimNull(poi.getProvinceName()), "");//省
            addrString = addrString.replace(CommonUtils.trimNull(poi.getCityName()), "");//市
            addrString = addrString.replace(CommonUtils.trimNull(poi.getRegionName()), "");//不含国家 省 市 区县内的地址

            POIAddress.setStreetName(CommonUtils.trimNull(poi.getRegionName()) + CommonUtils.trimNull(addrString));
        } else {
            POIAddress.setStreetName(CommonUtils.trimNull(poi.getRegionName()));
        }

        POIAddress.setZipCode(CommonUtils.trimNull(poi.getPostCode()));
        POIAddress.setStreetNumber(CommonUtils.trimNull(""));


        POI.setPoiName(CommonUtils.trimNull(CommonUtils.trimNull(poi.getPoiName())));
        // Coordinates are sent as text built with String.valueOf.
        POI.setLatitude(String.valueOf(poi.getLat()));
        POI.setLongitude(String.valueOf(poi.getLon()));
        POI.setPoiAddress(POIAddress);
        POI.setPoiType("SinglePointOfInterest");
        POI.setImmediateDestination("false");

        POI.setVipCategory(CategoryPlistReader.getInstance(context).poiCategoryToVipCategory(13));
        POI.setExternalPoiId(CommonUtils.trimNull(poi.getPoiPubId()));


        ArrayList<NIPOI> poiList = new ArrayList<NIPOI>();
        poiList.add(POI);


        NIPoiSubmitRequest request = new NIPoiSubmitRequest();
        NIPoiSubmitRequestData data = new NIPoiSubmitRequestData();
        NIPOISubmitRoute Route = new NIPOISubmitRoute();

        // add data
        if (poiList != null && poiList.size() > 0) {
            NIAccount account = AppUserManager.getInstance().getCurrAccount();
            String tcuId = "";
            String accountId = "";
            String vin = "";
            // If there is no current account or it has no account info, the TCU id, account id and
            // VIN all go out as empty strings.
            String userId = VWBaseActivity.getAppUserName();
            if (account != null && account.getAccountInfo() != null) {
                tcuId = account.getAccountInfo().getTcuid();
                accountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
            // loop POIList
            for (int i = 0; i < poiList.size(); i++) {
                // Each POI's user id is the account info's account id, while the request data's
                // accountId is the app user name set further down; the two fields hold different
                // values.
                poiList.get(i).setUserID(accountId);
                // The country text follows the app language: the Chinese name in Chinese,
                // otherwise the code "CN".
                if (CommonUtils.isChineseLanguage(context))//zh_CN
                {
                    poiList.get(i).getPoiAddress().setCountry("中国");
                } else {
                    poiList.get(i).getPoiAddress().setCountry("CN");
                }
            }
            Route.setPoiList(poiList);
            data.setPoiSubmitRoute(Route);
            data.setWebSite("MOSC");
            data.setAccountId(userId);
            data.setVin(vin);
            data.setTcuid(tcuId);
            data.setOperationType("SAVEANDSEND");

            request.setData(data);
        } else
            return;
        // fal service
        NIVWTspService.getInstance().poiSubmitV2(request, netBaseListener);
    }

    /**
     * Returns the resource string, or "undefined" if getString throws, for example for an unknown
     * resource id.
     */
    public static String getTextString(Context context, int strResId) {
        String text = "undefined";
        try {
            text = context.getString(strResId);
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * The lifetime is in seconds: 5400 gives "1.5h", 90 gives "1.5min", 45 gives "45sec", and zero
     * or a negative value gives "--min". Hours and minutes are shown as fractions through
     * decimalFormat, but seconds are shown as a whole number.
     */
    public static String convertLifeTimeToText(long lifeTime) {
        String value = "";
        if (lifeTime >= 60 * 60) {
            value = decimalFormat.format(lifeTime / (60 * 60.0)) + "h";
        } else if (lifeTime >= 60) {
            value = decimalFormat.format(lifeTime / 60.0) + "min";
        } else if (lifeTime > 0) {
            value = lifeTime + "sec";
        } else {
            value = "--min";
        }
        return value;
    }

    /**
     * Returns the whole seconds elapsed since time, capped at lifetime. For example, with time 100
     * seconds ago, a lifetime of 60 gives 60 and a lifetime of 300 gives 100. A time in the future
     * gives a negative result. Epoch seconds are cast to int, and time must not be null.
     */
    public static int getTimeProgress(Date time, long lifetime) {
        Calendar createTime = Calendar.getInstance();
        createTime.setTime(time);
        int createTimeMills =  (int) (createTime.getTime().getTime() / 1000);
        int nowTimeMills = (int)(Calendar.getInstance().getTime().getTime() / 1000);
        return nowTimeMills - createTimeMills > lifetime ? (int)lifetime : nowTimeMills - createTimeMills;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String formatStr) {
        // A new SimpleDateFormat is built on each call from the caller's pattern, so an invalid
        // pattern throws IllegalArgumentException here.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(date);
    }

    /**
     * An unread item gets the bold typeface with BOLD style, and a read item gets the normal
     * typeface with NORMAL style. If either text view is missing from vg, neither view is changed.
     */
    public static void setBoldText(boolean isRead, ViewGroup vg){
        TextView friendName = (TextView) vg.findViewById(R.id.meet_main_meets_item_top_name_textview);
        TextView meetDesc = (TextView) vg.findViewById(R.id.meet_main_meets_item_top_desc_textview);

        if(friendName != null
                && meetDesc != null) {
            if (isRead == false){
                friendName.setTypeface(TypefaceManager.getInstance().getTypeface_bold(),android.graphics.Typeface.BOLD);
                meetDesc.setTypeface(TypefaceManager.getInstance().getTypeface_bold(),android.graphics.Typeface.BOLD);
            } else {
                friendName.setTypeface(TypefaceManager.getInstance().getTypeface(),android.graphics.Typeface.NORMAL);
                meetDesc.setTypeface(TypefaceManager.getInstance().getTypeface(),android.graphics.Typeface.NORMAL);
            }
        }
    }
}
