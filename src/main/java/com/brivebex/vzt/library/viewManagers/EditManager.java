/*
 * Manages a single-line name field. When unfocused it shows the text cut to fit the field's width
 * with "..." appended; when focused it shows the full text with the cursor at the end and a clear
 * button. mRawText holds the value given to setText(String), mTempText the committed value, and
 * mShortText the cut form, or null when the text fits. Rendering waits for the first layout pass,
 * which measures the usable width. Each edit runs validation into the alert view, then notifies
 * the listener set by addOnClickListener.
 */
package com.brivebex.vzt.library.viewManagers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.LogUtils;

public class EditManager implements View.OnClickListener, TextWatcher {

    public static final String TEXT = "";
    /**
     * Character limit checked against the trimmed text in afterTextChanged; the one-argument
     * constructor uses 255.
     */
    private final int mMaxLength;
    /**
     * Format string filled with the limit and the actual length when input is too long.
     */
    private final String mOverMaxText;
    private String mTempText;//保存时的使用值
    private String mRawText;//原始传进来的值
    private String mShortText;
    private EditText mEt;
    /**
     * Usable text width in pixels: the field width minus both paddings minus the width of "...",
     * so a shortened string plus dots still fits.
     */
    private int mEtWidth;
    private Paint mPaint;
    private Rect mRect = new Rect();
    private View.OnClickListener mListener;
    //--------显示------------------
    private boolean isNullTextAlert = true;
    private View mIvClear;
    private TextView mTvNullInputAlert;
    /**
     * False until the layout listener computes mEtWidth. Until then setText(String) only stores
     * the value.
     */
    private boolean isMeasured;
    private String sDots = "...";


    public EditManager(ViewGroup viewGroup, int maxLength) {
        this.mMaxLength = maxLength;
        mOverMaxText = viewGroup.getContext().getString(R.string.VZT_Textfield_Verification_MaxLength);
        init(viewGroup);
    }

    public EditManager(ViewGroup viewGroup) {
        this(viewGroup, 255);
    }

    private void init(ViewGroup viewGroup) {
        mPaint = new Paint();
        mTvNullInputAlert = viewGroup.findViewById(R.id.tv_null_input_alert);
        mIvClear = viewGroup.findViewById(R.id.iv_item_clear);
        mIvClear.setVisibility(View.GONE);
        mIvClear.setOnClickListener(this);
        mEt = viewGroup.findViewById(R.id.et_item_name);
        // The paint uses the field's text size so measured widths match the size of the drawn
        // text.
        mPaint.setTextSize(mEt.getTextSize());

        mEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching down shows the cursor again, since the unfocused rendering hides it.
                // Returning false leaves normal touch handling to the EditText.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEt.setCursorVisible(true);
                }
                return false;
            }
        });
        //获取宽度到初始字符
        mEt.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = v.getWidth();
                // Width is 0 before the first layout. The listener removes itself after the first
                // positive width, so measurement happens once. Example: width 400, paddings 16
                // each, dots 20 gives mEtWidth 348.
                if (width > 0) {
                    mPaint.getTextBounds(sDots, 0, sDots.length(), mRect);
                    mEtWidth = width - mEt.getPaddingLeft() - mEt.getPaddingRight() - mRect.width();
                    mEt.removeOnLayoutChangeListener(this);
                    setText();
                    isMeasured = true;
                }
            }
        });
        mEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                LogUtils.iFullInfo(this, "onFocusChange hasFocus= %s", hasFocus);
                // On losing focus the keyboard is hidden and the typed text becomes the committed
                // value. It is re-measured only if it differs from the last commit. This text is
                // not trimmed.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String string = mEt.getText().toString();
                    if (!mTempText.equals(string)) {
                        mTempText = string;
                        initText();
                    }
                }

                // Runs on both focus gain and loss to switch between the full and the shortened
                // display.
                setText(hasFocus);
            }
        });
        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.iFullInfo(this, "onEditorAction actionId= %s", actionId);
                // Done clears focus, which fires the focus listener above and commits the text.
                // Returning false keeps the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus();
                }
                return false;
            }
        });
    }

    public void setNullTextAlert(boolean nullTextAlert) {
        isNullTextAlert = nullTextAlert;
    }

    @Override
    public void onClick(View v) {
        // Clearing empties the committed and shortened text. The watcher is detached around
        // setText so afterTextChanged and the listener do not fire. The empty alert is shown
        // directly instead.
        mIvClear.setVisibility(View.INVISIBLE);
        this.mTempText = TEXT;
        mShortText = null;
        mEt.removeTextChangedListener(this);
        mEt.setText(mTempText);
        mEt.addTextChangedListener(this);
        if (isNullTextAlert)
            showAlert(R.string.Textfield_Verification_Empty);
    }


    /**
     * Null becomes the empty string. mTempText is reset to null so the next setText() re-seeds it
     * from this raw value and re-measures it.
     */
    public void setText(String textValue) {
        mRawText = textValue == null ? TEXT : textValue;
        mTempText = null;
        mShortText = null;
        mTvNullInputAlert.setVisibility(View.INVISIBLE);
        if (isMeasured) {
            setText();
        }

    }

    public void setText() {
        // A null mTempText means a new raw value has not been committed and measured yet.
        if (mTempText == null) {
            mTempText = mRawText;
            initText();
        }
        boolean hasFocus = mEt.hasFocus();
        setText(hasFocus);
    }

    private void setText(boolean hasFocus) {
        // The watcher is detached so these programmatic text swaps do not run validation or notify
        // the listener.
        mEt.removeTextChangedListener(this);
        mEt.setCursorVisible(hasFocus);
        mIvClear.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (hasFocus) {//显示所有的文字
            mEt.setText(mTempText);
            if (!mTempText.isEmpty())
                mEt.setSelection(mTempText.length());
        } else {//显示展示的
            // Unfocused, the shortened form is shown if one exists, otherwise the full committed
            // text.
            mEt.setText(mShortText == null ? mTempText : mShortText);
        }
        mEt.addTextChangedListener(this);
    }

    /**
     * Requires mEtWidth to be measured. If the committed text measures wider than the usable
     * width, a shortened copy is built; otherwise mShortText is cleared so the full text is shown.
     */
    private void initText() {
        mPaint.getTextBounds(mTempText, 0, mTempText.length(), mRect);
        int width = mRect.width();
        if (width > mEtWidth) {
            mShortText = getShortText(mTempText);
        } else {
            mShortText = null;
        }
        LogUtils.iFullInfo(this, "initText width= %s mEWidth= %s mShortText =%s", width, mEtWidth, mShortText);
    }

    /**
     * Drops one trailing character per call until the rest is strictly narrower than mEtWidth,
     * then appends dots. Example with mEtWidth 100: if "ABCDEF" measures 103 and "ABCDE" 86, then
     * "ABCDEFG" yields "ABCDE...".
     */
    private String getShortText(String text) {
        String substring = text.substring(0, text.length() - 1);
        mPaint.getTextBounds(substring, 0, substring.length(), mRect);
        int width = mRect.width();
        if (width < mEtWidth) {
            return substring + sDots;
        } else {
            return getShortText(substring);
        }
    }


    /**
     * Returns the committed value, which does not follow typing while the field is focused; it is
     * updated on focus loss or on clear.
     */
    public String getText() {
        return mTempText;
    }


    /**
     * Writes a resource string straight into the field without touching mTempText or mRawText. The
     * watcher stays attached, so validation and the listener run.
     */
    public void setText(int valueResource) {
        mEt.setText(valueResource);
        mEt.setSelection(mEt.getText().toString().length());
        mEt.setCursorVisible(false);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Validation works on trimmed text and checks in order: empty, then any Unicode "other
        // symbol" character, then length. Example: limit 255 and 260 characters shows the message
        // formatted with 255 and 260. With isNullTextAlert false the alert view is left untouched.
        String text = s.toString().trim();
        int length = text.length();
        mIvClear.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (isNullTextAlert) {
            if (TextUtils.isEmpty(text)) {
                showAlert(R.string.Textfield_Verification_Empty);
            } else if (text.matches(".*\\p{So}.*")) {
                showAlert(R.string.Textfield_Verification_SpecialSigns);
            } else if (length > mMaxLength) {
                mTvNullInputAlert.setText(String.format(mOverMaxText, mMaxLength, length));
                mTvNullInputAlert.setVisibility(View.VISIBLE);
            } else {
                mTvNullInputAlert.setVisibility(View.GONE);
            }
        }
        LogUtils.iFullInfo(this, "afterTextChanged  rawText= %s,text= %s", mRawText, text);
        // The listener is given the EditText itself on every change, including the clear button's.
        if (mListener != null) {
            mListener.onClick(mEt);
        }

    }

    private void showAlert(int warninrTextResource) {
        mTvNullInputAlert.setText(warninrTextResource);
        mTvNullInputAlert.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the alert text; its visibility is left as it is.
     */
    public void setNullInputAlert(int warninrTextResource) {
        mTvNullInputAlert.setText(warninrTextResource);
    }

    public EditManager setHint(int hintTextId) {
        mEt.setHint(hintTextId);
        return this;
    }

    public void addOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setEnable(boolean enable) {
        mEt.setEnabled(enable);
        // Enabling shows the clear button whatever the focus state.
        mIvClear.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void clearFocus() {
        mEt.clearFocus();
    }

    public void hideClear(boolean hide) {
        mIvClear.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Requires setText(String) to have run so that mRawText is set. While focused, the trimmed
     * live text is compared with the raw value. Otherwise the committed text is compared without
     * trimming.
     */
    public boolean isTextChanged() {
        boolean b = mEt.hasFocus();
        if (b) {
            return !mEt.getText().toString().trim().equals(mRawText);
        }
        return !mRawText.equals(mTempText);
    }

    /**
     * 错误的判断
     */
    public boolean isTextError() {
        // Any visible alert counts as an error. setText(String) makes the alert INVISIBLE and a
        // valid edit makes it GONE, and neither counts.
        return mTvNullInputAlert.getVisibility() == View.VISIBLE;
    }
}
