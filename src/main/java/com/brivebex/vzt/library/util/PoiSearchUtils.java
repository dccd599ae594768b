package com.brivebex.vzt.library.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for place search: phone numbers out of a place's or dealer's phone field, and the
 * Chinese search word for a category typed or tapped in English.
 */
public class PoiSearchUtils {
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9][0-9\\-() ]{4,}[0-9]");

    private PoiSearchUtils() {
    }

    /** The phone numbers in a field like "010-12345678;13800000000", in order; empty when none. */
    public static List<String> getCallPhoneNum(String tel) {
        List<String> numbers = new ArrayList<>();
        if (tel == null) {
            return numbers;
        }
        Matcher matcher = PHONE.matcher(tel);
        while (matcher.find()) {
            numbers.add(matcher.group().trim());
        }
        return numbers;
    }

    /** The dealer's hotlines ("sales;after-sales"), without empty or missing ones and duplicates. */
    public static List<String> getDealerCallPhoneNum(String tel) {
        List<String> numbers = new ArrayList<>();
        for (String number : getCallPhoneNum(tel)) {
            if (!numbers.contains(number)) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    /** The Chinese search word for an English category name; other words as given. */
    public static String getParkingToZh(String term) {
        if (term == null) {
            return "";
        }
        switch (term.trim().toLowerCase(Locale.US)) {
            case "parking":
                return "停车场";
            case "gas station":
            case "petrol station":
                return "加油站";
            case "charging station":
                return "充电站";
            case "restaurant":
                return "餐厅";
            case "car wash":
                return "洗车";
            case "tourism":
                return "旅游景点";
            default:
                return term;
        }
    }
}
