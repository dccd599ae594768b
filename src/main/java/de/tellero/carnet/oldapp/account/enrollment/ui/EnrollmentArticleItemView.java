/*
 * A vertical list row showing one EnrollmentArticle. bind writes the article's name and, when a
 * price is present, a price formatted from cents with its currency. It also writes a localized
 * duration line built from the expiry value.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.enrollment.model.EnrollmentArticle;
import de.tellero.carnet.oldapp.utils.FormatUtils;

public class EnrollmentArticleItemView extends LinearLayout {

    TextView nameTextView;
    TextView priceTextView;
    TextView expireDateTextView;

    /**
     * Sets vertical stacking and the selector background. The constructor shown does not call it.
     */
    protected void init() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.a_default_background_selector);
    }

    public EnrollmentArticleItemView(Context context) {
        super(context);
    }

    public void bind(EnrollmentArticle enrollmentArticle) {

        nameTextView.setText(enrollmentArticle.getName());

        // With no price, the price text keeps its old value, which matters when a row is bound
        // again.
        if(enrollmentArticle.getPrice() != null) {
            // The price string is read as cents, e.g. "1999" passes 1999 to FormatUtils. A
            // non-numeric string makes Integer.valueOf throw NumberFormatException.
            final int centValue = Integer.valueOf(enrollmentArticle.getPrice());
            final String fixed = FormatUtils.getCurrencyPriceString(centValue, enrollmentArticle.getCurrency());
            priceTextView.setText(fixed);
        }

        // The expiry value is inserted into the duration format string as it is.
        String expiresDateLocalized = getResources().getString(R.string.EM_Purchase_Label_Duration, enrollmentArticle.getExpiresDate());
        expireDateTextView.setText(expiresDateLocalized);

    }
}
