/*
 * List item that shows an enrollment article's name, its price with currency and a duration line
 * built from its expiry date.
 */
package de.tellero.carnet.app.account.enrollment.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.model.EnrollmentArticle;
import de.tellero.carnet.app.utils.FormatUtils;

public class EnrollmentArticleItemView extends LinearLayout {

    TextView nameTextView;

    TextView priceTextView;

    TextView expireDateTextView;

    /**
     * Stacks the children vertically and uses the selector background for the pressed state.
     */
    protected void init() {
        this.setOrientation(VERTICAL);
        this.setBackgroundResource(R.drawable.a_default_background_selector);
    }

    public EnrollmentArticleItemView(Context context) {
        super(context);
    }

    public void bind(EnrollmentArticle article) {
        nameTextView.setText(article.getName());

        // A null price leaves the price text as it was; a non-numeric price string makes
        // Integer.valueOf throw NumberFormatException.
        if (article.getPrice() != null) {
            final int price = Integer.valueOf(article.getPrice());
            priceTextView.setText(FormatUtils.getCurrencyPriceString(price, article.getCurrency()));
        }

        // The expiry value is the format argument of the duration string and is not shown on its
        // own.
        final String duration = getResources().getString(R.string.EM_Purchase_Label_Duration, article.getExpiresDate());
        expireDateTextView.setText(duration);
    }

}
