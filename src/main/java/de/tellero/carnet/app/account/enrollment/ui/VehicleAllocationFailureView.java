/*
 * Failure dialog content with a hint text containing a portal link and an OK button. Link taps and
 * OK both go to the CallbackHandler given to bind, which must be set first because neither path
 * checks it for null.
 */
package de.tellero.carnet.app.account.enrollment.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.StringUtils;

/**
 * Dialog view for the vehicle verification failure case.
 *
 */
public class VehicleAllocationFailureView extends LinearLayout {

    private CallbackHandler callbackHandler;

    TextView moreInfoText;

    public VehicleAllocationFailureView(Context context) {
        super(context);
    }

    public VehicleAllocationFailureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }


    void init() {
        setupMoreInfoTextView();
    }

    public void onOk() {
        callbackHandler.onConfirmFailure();
    }

    private void setupMoreInfoTextView() {
        // The link text is placed into the hint format string and then marked as the clickable
        // part of the result.
        final String mvoString = getContext().getString(R.string.EM_Veri_Label_NotAdded_Link);
        final String moreInfoString = getContext().getString(R.string.EM_Veri_Label_NotAdded_Hint, mvoString);

        SpannableString spannableString = StringUtils.createClickableSpanInString(
                moreInfoString,
                mvoString,
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        callbackHandler.onClickedPortalLink();
                    }

                    // Keeps the span's link colour but removes the underline.
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                });

        moreInfoText.setText(spannableString);
        // Needed for the TextView to route taps to the ClickableSpan; the highlight colour tints
        // the link while it is pressed.
        moreInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        moreInfoText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.t3));
    }


    /**
     * Callbacks for the dialog owner: one for the portal link, one for closing on OK.
     */
    public interface CallbackHandler {
        void onClickedPortalLink();
        void onConfirmFailure();
    }

}
