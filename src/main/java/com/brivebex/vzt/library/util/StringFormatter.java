/*
 * Fills Android-style format strings while tolerating too few arguments: format rewrites each
 * placeholder that has no argument to "---", then hands the text and arguments to String.format,
 * and getString loads the text through the stored Context.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 专用于格式化文字的格式化.
 */
public class StringFormatter {

  /**
   * Matches a positional placeholder with a single digit such as %1$s or a plain one such as %d;
   * width, precision and flags are not covered.
   */
  private static final String ANDROID_PLACEHOLDER_REGEX = //
    "(\\%\\d\\$[bBhHsScCdoxXeEfgGaAtT])" + //
      "|" + //
      "(\\%[bBhHsScCdoxXeEfgGaAtT])";
  
  private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(ANDROID_PLACEHOLDER_REGEX);
  
  Context context;

  public StringFormatter(Context context) {
    this.context = context;
  }

  /**
   * 格式化文字，缺少的参数以"---"补齐.
   */
  public static String format(String formatString, Object... formatArgs) {
    int argCount = formatArgs != null ? formatArgs.length : 0;
    int sequential = 0;
    StringBuffer filled = new StringBuffer();
    
    Matcher matcher = PLACEHOLDER_PATTERN.matcher(formatString);
    // Missing arguments are filled with "---": "%1$s/%2$s" with one argument "x" gives "x/---".
    // Extra arguments are passed on unchanged.
    while (matcher.find()) {
      String placeholder = matcher.group();
      // A four-character match is positional: "%2$s" yields '2' - '1' = 1 as its zero-based
      // argument; plain placeholders take the next value of the sequential counter.
      int index = placeholder.length() == 4 ? placeholder.charAt(1) - '1' : sequential++;
      // quoteReplacement writes the placeholder back literally, so its $ is not read as a group
      // reference.
      matcher.appendReplacement(filled, index < argCount ? Matcher.quoteReplacement(placeholder) : "---");
    }
    matcher.appendTail(filled);
    return String.format(filled.toString(), formatArgs);
  }

  /**
   * 格式化字符串资源.
   * 
   * @param resId 格式化文字的资源id
   * @param formatArgs 格式化参数
   * @return 格式化结果
   */
  public String getString(int resId, Object... formatArgs) {
    String formatString = context.getString(resId);
    return format(formatString, formatArgs);
  }

}
