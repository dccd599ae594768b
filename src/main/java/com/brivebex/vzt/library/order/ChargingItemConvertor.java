/*
 * Turns the electricity-fee and service-fee strings of a DetailInfoBean into a list of display
 * rows of at most half an hour each. Both strings are split on ";" and their segments are paired
 * by index. Each pair is matched against REGEX, both fees are rounded to two decimals and summed,
 * and the time range is turned into minutes. addItem then splits the range into 30-minute rows and
 * formats each row back as hh:mm.
 */
package com.brivebex.vzt.library.order;

import android.text.TextUtils;

import com.brivebex.vzt.library.View.VztChargingDetailView;
import com.brivebex.vzt.library.charging.bean.DetailInfoBean;
import com.brivebex.vzt.library.order.bean.ChargingItemImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * {
 *     "electricityFee":"时间段:23:00-23:30,电费:0.60;时间段:00:00-00:30,电费:0.60" //对应支付金额中电费id
 *    "serviceFee":"时间段:23:00-23:30,服务费:0.75;时间段:00:00-00:30,服务费:0.75;..."  //对应支付金额中服务费id
 * }
 *  拆分成电费明细列表，时间段分为整半
 */
public class ChargingItemConvertor {


    /**
     * Separates the time segments inside each fee string.
     */
    private static final String DIVIDER = ";";

    /**
     * start time end time fee
     */
    public static final String REGEX = "时间段:(\\d{2}:\\d{2})-(\\d{2}:\\d{2}),[\\u4e00-\\u9fa5]{2,3}:(" +
            "\\d+\\.\\d+)";              // "时间段:22:00-22:30,电费:0.63"


    /**
     * Compiled once per instance. Group 1 is the start time, group 2 the end time, and group 3 the
     * fee, which must contain a decimal point: "0.60" matches, but "1" does not.
     */
    private final Pattern mPattern = Pattern.compile(REGEX);

    /**
     * Returns null instead of a list if anything throws, for example a null fee string reaching
     * split.
     */
    public List<VztChargingDetailView.Item> convert2Item(DetailInfoBean item) {

        List<VztChargingDetailView.Item> list = null;

        try {
            list = getList(item.electricityFee,item.serviceFee);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Segments beyond the shorter of the two arrays are dropped. With 3 power segments and 2
     * service segments, only 2 pairs are read.
     */
    private List<VztChargingDetailView.Item> getList(String power,String service) {
        String[] powers = power.split(DIVIDER);
        String[] services = service.split(DIVIDER);

        int count = powers.length; // 分段的数量
        int count1 = services.length; // 分段的数量
        count = Math.min(count,count1);
        List<VztChargingDetailView.Item> items = new ArrayList<>(count);
        for (int i = 0 ; i < count;i++) {
            String powerItem = powers[i];
            String serviceItem = services[i];

            // Empty segments, such as the one left by a trailing ";", are skipped.
            if (TextUtils.isEmpty(powerItem) || TextUtils.isEmpty(serviceItem)) {
                continue;
            }
            Matcher matcher = mPattern.matcher(powerItem);
            Matcher matcher1 = mPattern.matcher(serviceItem);

            // 如果格式不对，忽略
            if (!matcher.find() || !matcher1.find()) {
                continue;
            }

            String startTime = matcher.group(1);
            String endTime = matcher.group(2);
            //电费
            String p = matcher.group(3);
            // Rounds half up to two places, so "0.625" becomes "0.63" and "0.6" becomes "0.60".
            String powerDouble = getBigDecimal(p).toString();

            String s = matcher1.group(3);
            String serviceDouble = getBigDecimal(s).toString();
            //电费与服务费之和
            String allDouble = getBigDecimal(p).add(getBigDecimal(s)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

            //转化成分钟数
            int start = parseTime(startTime);
            // parseTime returns 0 when the text does not match, which the midnight rule below
            // treats as 00:00.
            int end = parseTime(endTime);
            // 以00:00结束的时间段按当天24:00处理
            if (end == 0 && start > 0) {
                end = 24 * 60;
            }

            addItem(items, start, end, powerDouble, serviceDouble, allDouble);

        }
        return items;
    }

    private BigDecimal getBigDecimal(String p) {
        return new BigDecimal(p).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Cuts the range into 30-minute rows recursively. For 0–90 it emits 00:00-00:29 and
     * 00:30-00:59, then the remaining 60–90 gives 01:00-01:29.
     */
    public void addItem(List<VztChargingDetailView.Item> items, int start, int end, String powerDouble, String serviceDouble, String allDouble) {
        String startTime = formatTime(start);
            /* 按半小时拆分显示*/
        int hour = 30;
        // A range of exactly 30 minutes, such as 23:00-23:30 (1380–1410), is not split and goes to
        // the else branch.
        if ((end - start) > hour) {
            int itemLast = start + hour;
            String lastTime = formatTime(itemLast - 1);
            createItem(items, startTime, lastTime, powerDouble, serviceDouble, allDouble);
            //递归拆分剩余时间段
            addItem(items, itemLast, end, powerDouble, serviceDouble, allDouble);
        } else {
            // An end on a multiple of ten is shown one minute earlier. 1410 displays as 23:29, and
            // 1440 displays as 23:59 rather than 24:00.
            boolean isStar = (end) % 10 == 0;
            if (isStar) {
                end = end - 1;
            }
            //不超过半个小时
            String endTime = formatTime(end);
            createItem(items, startTime, endTime, powerDouble, serviceDouble, allDouble);


        }
    }

    /**
     * 73分钟  ——》 开始时间 01:13
     */
    private String formatTime(int time) {
        // Splits minutes into hours and minutes, so 73 gives "01:13".
        int h = time / 60;
        int s = time % 60;

        return getString(h) + ":" + getString(s);
    }

    private String getString(int time) {
        return (time < 10 ? "0" : "") + time;
    }

    /**
     * @param items     集合
     * @param startTime 开始时间
     * @param endTime   结束时间
     *                  电费
     *                  服务费
     *                  所有费用
     */
    private void createItem(List<VztChargingDetailView.Item> items, String startTime, String endTime, String powerDouble, String serviceDouble, String allDouble) {
        ChargingItemImpl item;
        item = new ChargingItemImpl();
        item.setStartTime(startTime);
        item.setEndTime(endTime);
        item.setElcFee(powerDouble);
        item.setServiceFee(serviceDouble);
        item.setPrice(allDouble);

        items.add(item);
    }

    /**
     * Reads the first hh:mm in the text as minutes since midnight, so "22:30" gives 1350. With no
     * match it returns 0.
     */
    private int parseTime(String time) {
        int result = 0;

        String regex = "(\\d{2}):(\\d{2})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(time);

        if (matcher.find()) {
            int h = Integer.parseInt(matcher.group(1));
            int s = Integer.parseInt(matcher.group(2));

            result = h * 60 + s;
        }
        return result;
    }

}
