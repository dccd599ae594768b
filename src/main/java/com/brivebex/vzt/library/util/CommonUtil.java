/*
 * Static helpers shared by screens: resource lookups, RecyclerView setup with a thin grey divider,
 * distance stamping, de-duplication and sorting of map search results, dealers, charging stations
 * and favourites, launching share, dial, browser and activity intents, and number formatting plus
 * two-colour span text. The list methods change the list they are given in place and return that
 * same list, so callers may use either reference. The distance methods fill a distance field from
 * AMapUtil.GetDistance against a given LatLng before any sort; when that LatLng is null the stored
 * distances are left as they were. Nothing is kept between calls.
 */
package com.brivebex.vzt.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.charging.bean.ChargPoiSearchBean;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.ui.widget.VztDividerItemDecoration;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static String getResourcesString(Context context, int id) {
        return context.getString(id);
    }

    /**
     * Vertical linear layout plus a divider whose height is the y2 dimension truncated to int
     * pixels and whose colour is light_grey; addItemDecoration stacks, so calling this twice on
     * one RecyclerView adds a second divider decoration.
     */
    public static void setBaseRecylerView(Context mActivity, RecyclerView  rv) {
        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new VztDividerItemDecoration(0, (int) mActivity.getResources().getDimension(R.dimen.y2),
                CommonUtil.getColor(mActivity, R.color.light_grey)));
    }

    /**
     * Same setup as setBaseRecylerView; the only difference is the extra true argument passed to
     * VztDividerItemDecoration.
     */
    public static void setBaseRecylerViewIsAddFootView(Context mActivity, RecyclerView  rv) {
        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        VztDividerItemDecoration decor = new VztDividerItemDecoration(0,
                (int) mActivity.getResources().getDimension(R.dimen.y2),
                CommonUtil.getColor(mActivity, R.color.light_grey),
                true);
        rv.addItemDecoration(decor);
    }

    /**
     * A null layoutManager falls back to a vertical LinearLayoutManager; color and dimenY are
     * resource ids resolved here, not raw colour or pixel values.
     */
    public static void setBaseRecylerView(RecyclerView.LayoutManager layoutManager, Context mActivity, RecyclerView  rv, int color, int dimenY) {
        if (layoutManager == null){
            rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        } else {
            rv.setLayoutManager(layoutManager);
        }
        rv.addItemDecoration(new VztDividerItemDecoration(0,
                (int) mActivity.getResources().getDimension(dimenY),
                CommonUtil.getColor(mActivity, color)));
    }

    /**
     * Only sets the layout manager, with the same null fallback, and adds no divider.
     */
    public static void setBaseRecylerView(RecyclerView.LayoutManager layoutManager, Context mActivity, RecyclerView  rv) {
        if (layoutManager == null){
            rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        } else {
            rv.setLayoutManager(layoutManager);
        }
    }

    /**
     * Stamps each item with its distance from latLng truncated to int, removes later items whose
     * title equals an earlier one, then sorts ascending by distance only when latLng is given.
     */
    public static List<PoiItem> removeSameBean(LatLng latLng, List<PoiItem> poiItems) {
        // The outer loop reads size() on every pass, so it sees removals made by the inner loop.
        // Example: titles A, B, A, C: at i=0 the inner loop walks j=3..1 and drops index 2,
        // leaving A, B, C; the first occurrence of each title is the one kept.
        for (int i = 0; i < poiItems.size(); i++) {
            LatLonPoint latLonPoint = poiItems.get(i).getLatLonPoint();
            if (latLng != null) {
                double distance = AMapUtil.GetDistance(latLng.latitude, latLng.longitude,
                        latLonPoint.getLatitude(), latLonPoint.getLongitude());
                poiItems.get(i).setDistance((int) distance);
            }
            // Walking j downward keeps the indices still to be visited valid after remove(j)
            // shifts later items left.
            for (int j = poiItems.size() - 1; j > i; j--) {
                // Titles are compared with equals, so differences in case or surrounding spaces
                // count as different titles.
                if (poiItems.get(j).getTitle().equals(poiItems.get(i).getTitle())) {
                    poiItems.remove(j);
                }
            }
        }
        if (latLng != null) {
            // Without latLng no distances were set above, so sorting is skipped and the list keeps
            // its de-duplicated input order.
            Collections.sort(poiItems, new Comparator<PoiItem>() {
                public int compare(PoiItem object1, PoiItem object2) {
                    // Subtraction gives negative, zero or positive for nearer, equal or farther:
                    // distances 120 and 80 give 40, so the 80 item comes first.
                    return object1.getDistance() - object2.getDistance();
                }
            });
        }
        return poiItems;
    }

    /**
     * Same distance stamping and title de-duplication as removeSameBean, but it never sorts, so
     * results stay in input order.
     */
    public static List<PoiItem> removePOISameBean(LatLng latLng, List<PoiItem> poiItems) {
        for (int i = 0; i < poiItems.size(); i++) {
            LatLonPoint latLonPoint = poiItems.get(i).getLatLonPoint();
            if (latLng != null) {
                double distance = AMapUtil.GetDistance(latLng.latitude, latLng.longitude,
                        latLonPoint.getLatitude(), latLonPoint.getLongitude());
                poiItems.get(i).setDistance((int) distance);
            }
            for (int j = poiItems.size() - 1; j > i; j--) {
                if (poiItems.get(j).getTitle().equals(poiItems.get(i).getTitle())) {
                    poiItems.remove(j);
                }
            }
        }
        return poiItems;
    }

    /**
     * Sorts by the int distance already stored on each item without recomputing it; calling it
     * after removePOISameBean gives the same result as removeSameBean with a non-null latLng.
     */
    public static List<PoiItem> sortpoiItemBean( List<PoiItem> poiItems) {
        Collections.sort(poiItems, new Comparator<PoiItem>() {
            public int compare(PoiItem object1, PoiItem object2) {
                return object1.getDistance() - object2.getDistance();
            }
        });
        return poiItems;
    }

    /**
     * Sorts stations ascending by their existing distance field; Double.compare puts NaN after
     * every other value.
     */
    public static List<StationInfoBean> sortChargeItemBean(List<StationInfoBean> stationinfos) {
        Collections.sort(stationinfos, new Comparator<StationInfoBean>() {
            @Override
            public int compare(StationInfoBean object1, StationInfoBean object2) {
                return Double.compare(object1.distance, object2.distance);
            }
        });
        return stationinfos;
    }

    /**
     * Null or empty input is returned unchanged. Otherwise each dealer's Distance is set from
     * latLng when latLng is non-null, and the list is sorted by Distance either way, so with a
     * null latLng it sorts by whatever Distance already held.
     */
    public static List<DealresModel> removeDealerSameBean(LatLng latLng, List<DealresModel> dealresModelList) {
        if (dealresModelList != null && dealresModelList.size() > 0) {
            for (DealresModel dealresModel : dealresModelList) {
                if (latLng != null) {
                    double distance = AMapUtil.GetDistance(latLng.latitude, latLng.longitude,
                            dealresModel.latitude, dealresModel.longitude);
                    dealresModel.Distance = distance;
                }
            }
            // Distances are compared as doubles, so only equal distances compare as equal.
            // Collections.sort is stable, so such pairs keep their input order.
            Collections.sort(dealresModelList, new Comparator<DealresModel>() {
                public int compare(DealresModel object1, DealresModel object2) {
                    return Double.compare(object1.Distance, object2.Distance);
                }
            });
        }
        return dealresModelList;
    }

    /**
     * 分享
     *
     * @param context
     * @param content
     */
    public static void sendShareIntent(Context context, String content) {
        // The ACTION_SEND text intent is wrapped in a chooser titled with the same share string
        // used as the subject, so the user picks a target each time instead of a default app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                context.getString(R.string.Splitview_Text_Share));
        Intent shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.Splitview_Text_Share));
        context.startActivity(shareIntent);
    }

    /**
     * With a non-null root the inflated layout is attached to root and root itself is returned;
     * with null the new view is returned unattached.
     */
    public static View inflate(Context context, int resource, ViewGroup root) {
        return View.inflate(context, resource, root);
    }

    /**
     * Maps the default locale to one of two tags: only language zh with country CN (compared after
     * lowercasing the country) gives zh-CN; zh-TW, zh-HK and every non-Chinese locale give en-US.
     */
    public static String getLanguage() {
        String language;
        Locale l = Locale.getDefault();
        String language1 = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language1)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else {
                language = "en-US";
            }
        } else {
            language = "en-US";
        }
        return language;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     * phoneNum is appended to tel: without encoding.
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    /**
     * Decodes the drawable resource to a Bitmap and wraps it as a map marker icon.
     */
    public static BitmapDescriptor getBitmapDescriptor(Context context, int id) {
        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), id));
    }

    public static void openWebToUrl(Context context, String website) {
        if (!website.contains("http://") && !website.contains("https://")) {
            website = "http://" + website;
        }
        Uri uri = Uri.parse(website);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * 移除 PoiID 为空或坐标为空的数据
     *
     * @param tipList
     * @return
     */
    public static List<Tip> removeEmptyPoiID(List<Tip> tipList) {
        // Removing at i shifts the next tip into slot i, so i-- makes the loop test that slot
        // again; with tips [bad, bad, ok] both bad entries go and ok is kept.
        for (int i = 0; i < tipList.size(); i++) {
            if (TextUtils.isEmpty(tipList.get(i).getPoiID()) || tipList.get(i).getPoint() == null) {
                tipList.remove(i);
                i--;
            }
        }
        return tipList;
    }

    /**
     * Only sets each favourite's distance from latLng using its poi's lat and lon; nothing is
     * removed or reordered, and a null latLng returns the list untouched.
     */
    public static List<NIFavoritePoi> removePoiCollectionSameBean(LatLng latLng, List<NIFavoritePoi> poiItems) {
        for (NIFavoritePoi nIFavoritePoi : poiItems) {
            if (latLng != null) {
                double distance = AMapUtil.GetDistance(latLng.latitude, latLng.longitude, nIFavoritePoi.getPoi().getLat(), nIFavoritePoi.getPoi().getLon());
                nIFavoritePoi.distance = distance;
            }
        }
        return poiItems;
    }
    /**
     * Sorts favourites newest first: date2.compareTo(date1) reverses the natural Date order. Every
     * poi needs a non-null createTime, since compareTo is called on it.
     */
    public static List<NIFavoritePoi> sort(List<NIFavoritePoi> niFavoritePois) {
        Collections.sort(niFavoritePois, new Comparator<NIFavoritePoi>() {
            @Override
            public int compare(NIFavoritePoi o1, NIFavoritePoi o2) {
                Date date1 = o1.getPoi().getCreateTime();
                Date date2 = o2.getPoi().getCreateTime();
                return date2.compareTo(date1);
            }
        });
        return niFavoritePois;
    }

    /**
     * Drops a trailing .0 from the double's text form: 3.0 gives 3, -2.0 gives -2, 3.5 stays 3.5.
     * Values of 1e7 and above print in exponent form, never end in .0, and pass through unchanged.
     */
    public static String doubleToString(double degree) {
        String str = String.valueOf(degree);
        if (str.endsWith(".0")) {
            str = String.valueOf(Integer.parseInt(str.substring(0, str.length() - 2)));
        } else {
            str = String.valueOf(degree);
        }
        return str;
    }

    /**
     * @param editText
     * @category 限制编辑框特殊字符输入
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // The filter rejects the whole incoming chunk if any character in it belongs to the set of
        // ASCII and full-width punctuation; returning "" drops the input and returning null keeps
        // it, so pasting abc# inserts nothing rather than abc.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                else
                    return null;
            }
        };
        // setFilters replaces any filters already on the EditText, such as a length limit.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Null or empty text gives 0.0; other text goes to Double.valueOf, so non-numeric text throws
     * NumberFormatException.
     */
    public static Double StringToDouble( String num){
        if (!CommonUtils.isEmpty(num)){
            return Double.valueOf(num);
        }
        return 0.00;
    }

    /**
     * Explicit intent to the given class with no extras or flags.
     */
    public static void startActivity(Context context, Class<?> classs){
        Intent intent = new Intent();
        intent.setClass(context, classs);
        context.startActivity(intent);
    }

    /**
     * The result is delivered to the given Activity's onActivityResult with this requestCode.
     */
    public static void startActivityForResult(Activity context, Class<?> classs, int requestCode){
        Intent intent = new Intent();
        intent.setClass(context, classs);
        context.startActivityForResult(intent, requestCode);
    }

    // 按距离排序充电站
    public static ChargPoiSearchBean removeChargSameBean(ChargPoiSearchBean chargPoiSearchBean) {
        // The bean's stationinfos list is sorted in place; a null or empty list leaves the bean
        // untouched, and the same bean is returned in every case.
        List<StationInfoBean> stationinfos = chargPoiSearchBean.stationinfos;
        if (stationinfos != null && stationinfos.size() > 0){
            Collections.sort(stationinfos, new Comparator<StationInfoBean>() {
                @Override
                public int compare(StationInfoBean object1, StationInfoBean object2) {
                    return Double.compare(object1.distance, object2.distance);
                }
            });
        }
        return chargPoiSearchBean;
    }

    /**
     * 格式化小数 强制保留两位小数
     *
     * @param round
     * @return String
     */
    public static String decimalFormat(Object round) {
        // Always two decimals and at least one integer digit: 3 gives 3.00, 0.456 gives 0.46,
        // 1234.5 gives 1234.50, with no grouping. Rounding is DecimalFormat's default HALF_EVEN,
        // the decimal separator follows the default locale, and round must be a Number or format
        // throws IllegalArgumentException.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(round);
    }

    public static String decimalOneFormat(Object round) {
        // One decimal with the same rounding and locale rules: 2.34 gives 2.3 and 5 gives 5.0.
        DecimalFormat fnum = new DecimalFormat("##0.0");
        return fnum.format(round);
    }

    public static String decimalNoFormat(Object round) {
        // No decimals under HALF_EVEN rounding: 2.5 gives 2 and 3.5 gives 4.
        DecimalFormat fnum = new DecimalFormat("##0");
        return fnum.format(round);
    }


    /**
     * Builds the pieces current, / and max so the overload colours the current count with
     * startColor and the slash plus max with endColor; 3 and 10 give 3/10 with 3 in startColor.
     */
    public static SpannableStringBuilder setChargStyle(int startColor, int endColor, int currentNum, int maxNum ) {
        List<String> list = new ArrayList<>(3);
        list.add(String.valueOf(currentNum));
        list.add("/");
        list.add(String.valueOf(maxNum));
        return setChargStyle(startColor, endColor, list);
    }


    /**
     * The text is all pieces joined; with two or more pieces the first piece's length splits the
     * two colours, otherwise the whole text takes startColor and endColor is unused. An empty list
     * gives an empty builder carrying a zero-length span.
     */
    public static SpannableStringBuilder setChargStyle(int startColor, int endColor, List<String> texts) {
        int length;
        ForegroundColorSpan spanStart;
        ForegroundColorSpan spanEnd;
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();
        for (String text : texts) {
            spanStringBuilder.append(text);
        }
        if (texts.size() > 1){
            length = texts.get(0).length();
            spanStart = new ForegroundColorSpan(startColor);
            spanStringBuilder.setSpan(spanStart, 0, length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanEnd = new ForegroundColorSpan(endColor);
            // The end span is inclusive at both ends, so text appended to the builder later also
            // takes endColor.
            spanStringBuilder.setSpan(spanEnd, length,
                    spanStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spanStart = new ForegroundColorSpan(startColor);
            spanStringBuilder.setSpan(spanStart, 0, spanStringBuilder .length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStringBuilder;
    }

}
