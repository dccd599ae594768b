/*
 * Shortens the text of a search EditText so it fits the field's width and ends in "...". The check
 * methods compare the pixel width of the text, measured with the field's own paint, against the
 * field width. The calculate methods estimate how many characters fit by treating every character
 * as having the average width of the current text. The set methods combine the check and the
 * estimate to cut a given label. The plain variants read the laid-out width, and the init variants
 * first measure the views with an unspecified spec so they work before layout.
 */
package com.brivebex.vzt.library.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtils {
    /**
     * When true, calculateEditTextContainLength adds the button's width to the field's width while
     * the button is not visible. It is static, so a change through setIsAddBtWidth affects every
     * later caller.
     */
    private static boolean misAddBtWidth = true;

    /**
     * Returns true only when the measured text width is strictly greater than the laid-out width.
     * A field not yet laid out has width 0, so any text with a positive width counts as
     * overflowing.
     */
    public static boolean checkEditTextContentOverflow(EditText editText) {
        if (editText == null) {
            return false;
        } else {
            int viewWidth = editText.getWidth();
            float contentWidth = editText.getPaint().measureText(editText.getText()
                    .toString());
            if (viewWidth < contentWidth) {
                return true;
            }
            return false;
        }
    }

    /**
     * Estimates the characters that fit as text length times available width divided by text pixel
     * width, using integer division. For example, 20 characters measuring 400 px in a 300 px field
     * give 20 * 300 / 400 = 15. A null field gives 0.
     */
    public static int calculateEditTextContainLength(EditText editText, ImageButton bt_searchViewListButton) {
        if (editText == null) {
            return 0;
        } else {
            int viewWidth = 0;
            // A button that is not visible leaves its space to the field, so its width is counted
            // unless misAddBtWidth is false.
            if (bt_searchViewListButton.getVisibility() != View.VISIBLE) {
                bt_searchViewListButton.invalidate();
                viewWidth = editText.getWidth() + bt_searchViewListButton.getWidth();
                if (!misAddBtWidth) {
                    viewWidth = editText.getWidth();
                }
            } else {
                editText.invalidate();
                viewWidth = editText.getWidth();
            }
            String contentString = editText.getText().toString();
            float contentWidth = editText.getPaint().measureText(contentString);
            // Text narrower than 1 px, including empty text, returns 0 and so avoids dividing by
            // zero below.
            if ((int) contentWidth == 0) {
                return 0;
            }
            return contentString.length() * viewWidth / (int) contentWidth;
        }
    }

    /**
     * True when the string holds at least one ASCII letter. DOTALL lets the wildcards cross line
     * breaks, so a letter on any line matches. Null or empty input gives false.
     */
    public static boolean isContainsLetter(String str) {
        if (!TextUtils.isEmpty(str)) {
            String regex = ".*[a-zA-Z]+.*";
            Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(str);
            return m.matches();
        }
        return false;
    }

    /**
     * Rewrites the field only when its current text overflows. The width test uses the field's
     * text, but the label is what gets cut, so the field should already hold the full label.
     */
    public static void setSearchTextInputText(EditText editText, String label, ImageButton bt_searchViewListButton) {
        if (checkEditTextContentOverflow(editText)) {
            int containLength = calculateEditTextContainLength(editText, bt_searchViewListButton);
            // This is the number of estimated characters given up to make room for the ellipsis,
            // and it is 1 under zh-CN. For example, an estimate of 15 keeps 11 label characters,
            // or 14 under zh-CN.
            int index = 4;
            if ("zh-CN".equals(CommonUtil.getLanguage())) {
                index = 1;
            }
            // The clamp keeps the end index between 0 and the label length, so substring cannot
            // throw when the estimate is tiny or longer than the label.
            int end = Math.max(0, Math.min(containLength - index, label.length()));
            editText.setText(label.substring(0, end) + "...");
        }
    }

    /**
     * Gives the same estimate as calculateEditTextContainLength, but from the unconstrained
     * measured width, so it can run before layout. The button is measured, but its width is never
     * added.
     */
    public static int initCalculateEditTextContainLength(EditText editText, ImageButton bt_searchViewListButton) {
        //初始化的时候并为显示
        int viewWidth = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        editText.measure(widthSpec, heightSpec);
        bt_searchViewListButton.measure(widthSpec, heightSpec);
        //edittext的全部宽度
        int editTextWidth = editText.getMeasuredWidth();
        viewWidth += editTextWidth;
        String contentString = editText.getText().toString();
        float contentWidth = editText.getPaint().measureText(contentString);
        if ((int) contentWidth == 0) {
            return 0;
        }
        return contentString.length() * viewWidth / (int) contentWidth;

    }

    public static boolean checkInitEditTextContentOverflow(EditText editText) {
        if (editText == null) {
            return false;
        } else {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            editText.measure(widthSpec, heightSpec);
            float contentWidth = editText.getPaint().measureText(editText.getText()
                    .toString());
            // Unlike checkEditTextContentOverflow, a text exactly as wide as the measured field
            // also counts as overflowing.
            if (editText.getMeasuredWidth() <= contentWidth) {
                return true;
            }
            return false;
        }
    }

    /**
     * Works like setSearchTextInputText on measured widths, for use before layout, with a margin
     * of 2 under zh-CN and 4 otherwise.
     */
    public static void initSetSearchTextInputText(EditText editText, String label, ImageButton bt_searchViewListButton) {
        if (checkInitEditTextContentOverflow(editText)) {
            int containLength = initCalculateEditTextContainLength(editText, bt_searchViewListButton);
            int index = 4;
            if ("zh-CN".equals(CommonUtil.getLanguage())) {
                index = 2;
            }
            int end = Math.max(0, Math.min(containLength - index, label.length()));
            editText.setText(label.substring(0, end) + "...");
        }
    }

    public static void setIsAddBtWidth(boolean isAddBtWidth) {
        misAddBtWidth = isAddBtWidth;
    }
}
