/*
 * Turns an order's stop-reason text into a localized message. The first run of digits in the text
 * is parsed and looked up in one of two static tables, chosen by whether the order comes from a
 * star station, which gives a category from 1 to 5. Text without digits, or a number too large for
 * int, yields 6. The category then names a string resource through the format pattern, and unknown
 * codes, which map to 0, produce an empty string.
 */
package com.brivebex.vzt.library.order;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.brivebex.vzt.library.order.bean.OrderDetail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StopReasonCompiler {

  private static final String STR = "vzt_PC_Text_StopReason%s";
  /**
   * Code-to-category tables, filled once in the static block before any lookup.
   */
  private static final SparseIntArray mStarArray = new SparseIntArray();
  private static final SparseIntArray mTGoodArray = new SparseIntArray();

  static {
    initStar();
    initTGood();
  }

  private StopReasonCompiler() {
  }


  private static void initStar() {
    int[] create1 = {0, 21, 42, 44, 46, 102};
    addCode(mStarArray, create1, 1);

    int[] create2 = {71, 117};
    addCode(mStarArray, create2, 2);

    int[] create3 =
        {3, 4, 23, 26, 27, 28, 29, 30, 31, 32, 34, 35, 36, 37, 39, 40, 45, 52, 53, 54, 55, 56, 57,
            58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 72, 74, 75, 76, 77, 79, 80, 81, 82,
            83, 84, 85, 100, 101, 114, 115, 116, 119, 120, 121, 122, 123};
    addCode(mStarArray, create3, 3);

    int[] create4 = {24, 48, 49, 51};
    addCode(mStarArray, create4, 4);

    int[] create5 = {2, 22, 43};
    addCode(mStarArray, create5, 5);
  }

  private static void initTGood() {
    int[] create1 = {1003, 1004, 1006};
    addCode(mTGoodArray, create1, 1);

    int[] create2 = {57};
    addCode(mTGoodArray, create2, 2);

    int[] create3 =
        {1, 5, 6, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 21, 22, 23, 24, 25, 26, 30, 38, 39, 27,
            28, 29, 32, 35, 36, 37, 51, 52, 53, 54, 55, 56, 58, 59, 63, 69, 70, 71, 72, 73, 74, 75,
            76, 77, 78, 60, 61, 62, 104, 107, 256, 1008, 1011, 1013, 1015, 1016, 1017, 1018, 1019,
            1020, 1021, 1022, 1023, 1024, 1025, 1026, 1027};
    addCode(mTGoodArray, create3, 3);

    int[] create4 = {3, 102, 66, 1010};
    addCode(mTGoodArray, create4, 4);

    int[] create5 = {19, 68, 103, 1002};
    addCode(mTGoodArray, create5, 5);
  }

  /**
   * If a code appears in more than one group, the later put wins, so the order of calls in the
   * init methods decides its category.
   */
  private static void addCode(SparseIntArray array, int[] codes, int value) {
    int size = codes.length;
    for (int i = 0; i < size; i++) {
      array.put(codes[i], value);
    }
  }

  public static String compile(Context context, OrderDetail orderDetail) {
    // A null order or a null reason returns an empty string before any parsing.
    if (orderDetail == null || orderDetail.getStopReason() == null) {
      return "";
    }

    int compile = compile(orderDetail);
    int stringId = getStringId(context, compile);
    // unmapped codes have no string resource
    if (stringId == 0) {
      return "";
    }
    return context.getString(stringId);
  }

  public static int compile(OrderDetail orderDetail) {
    try {
      String reg = "\\d+";
      String stopReason = orderDetail.getStopReason();
      Pattern pattern = Pattern.compile(reg);
      // Example: reason "E-46" on a star station finds 46, which maps to category 1 and the
      // resource vzt_PC_Text_StopReason1. In the other table 46 is absent, so the lookup yields 0.
      Matcher matcher = pattern.matcher(stopReason);

      // 查找数字
      if (!matcher.find()) {
        return 6;
      }
      // Only the first digit run counts, so "12/57" uses 12.
      stopReason = matcher.group();
      int code2 = Integer.parseInt(stopReason);

      SparseIntArray array = orderDetail.isStarStation() ? mStarArray : mTGoodArray;
      // SparseIntArray.get returns 0 for a missing key, and getStringId treats 0 as no message.
      return array.get(code2);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return 6;
    }
  }

  public static int getStringId(Context context, int compile) {
    // Only 1 to 6 form a resource name. A 0 from an unmapped code, or any other value, returns 0,
    // which compile(Context, ...) turns into an empty string.
    if (compile <= 0 || compile > 6) {
      return 0;
    }

    Resources resources = context.getResources();
    // getIdentifier also returns 0 when no string of that name exists in the package.
    return resources.getIdentifier(String.format(STR, compile), "string",
        context.getPackageName());
  }

}
