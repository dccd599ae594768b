/*
 * Shows the legal disclaimer as a blocking activity that neither an outside touch nor the back key
 * can close. onCreate inflates the layout, registers the activity with MyApplication and then
 * calls init. init wires the two buttons and turns the terms and privacy phrases inside the
 * disclaimer text into underlined links that open Information URLs. Accepting finishes the
 * activity and stores the current version name under "last_version"; the exit button only shows a
 * notice.
 */
package com.brivebex.vzt.library.version;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.util.APKVersionCodeUtils;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

public class LegalDisclaimerUpdateDialog extends FragmentActivity implements
        View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vzt_dialog_legal_disclaimer);
        setFinishOnTouchOutside(false);

        MyApplication mApp = (MyApplication) getApplication();
        mApp.addFragmentActivity(LegalDisclaimerUpdateDialog.this);

        init();
    }

    /**
     * Left empty, so the back key does nothing and the user must choose one of the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    private void init() {
        findViewById(R.id.btn_exit_app).setOnClickListener(this);
        findViewById(R.id.btn_accept).setOnClickListener(this);

        // Legal Content
        TextView tv_content2 = (TextView) findViewById(R.id.tv_content2);

        String strLegalDisclaimerContent2 = getResources().getString(
                R.string.VZT_Popup_Content_Legal_Disclaimer2);
        final String strToS = getResources().getString(
                R.string.VZT_Popup_Content_Legal_Service_highlight);
        final String strPrivacy = getResources().getString(
                R.string.VZT_Popup_Content_Legal_Privacy_highlight);
        final String strLocation = getResources().getString(
                R.string.VZT_Popup_location_permission);
        final String strOthers = getResources().getString(
                R.string.VZT_Popup_other_permission);

        // Each highlight phrase must occur inside the disclaimer text. indexOf finds its first
        // occurrence and the end is start plus length, so a phrase at 40 with length 16 spans 40
        // to 56. A missing phrase gives -1, which setSpan rejects.
        int start_legal1 = strLegalDisclaimerContent2.indexOf(strToS);
        int end_legal1 = start_legal1 + strToS.length();

        int start_legal2 = strLegalDisclaimerContent2.indexOf(strPrivacy);
        int end_legal2 = start_legal2 + strPrivacy.length();


        SpannableString span= new SpannableString(strLegalDisclaimerContent2);
        span.setSpan(new LegalDisclaimerSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Information.startUri(LegalDisclaimerUpdateDialog.this, Information.URL_MENUITEM_TOS);
            }
        }), start_legal1, end_legal1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new LegalDisclaimerSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Information.startUri(LegalDisclaimerUpdateDialog.this, Information.URL_MENUITEM_PRIVACY1);
            }
        }), start_legal2, end_legal2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content2.setText(span);
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight keeps a tapped link from being shaded.
        tv_content2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content2.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_accept) {
            // finish() only schedules the close, so the preference write on the next line still
            // runs.
            this.finish();

            SharedPreferencesHelper.getInstance().put("last_version", APKVersionCodeUtils.getVerName(this));
        } else if (id == R.id.btn_exit_app) {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.VZT_Popup_Disagree_Notice),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clickable span that passes taps to the given listener and draws its text underlined in the
     * button_manual_blue color instead of the default link style.
     */
    private class LegalDisclaimerSpan extends ClickableSpan {

        private final View.OnClickListener mListener;

        public LegalDisclaimerSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.button_manual_blue));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

    }
}
