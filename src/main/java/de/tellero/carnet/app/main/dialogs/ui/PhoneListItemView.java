/*
 * A list row that shows one phone number: bind copies the given string into the row's text view
 * and replaces any earlier value.
 */
package de.tellero.carnet.app.main.dialogs.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhoneListItemView extends LinearLayout {

    TextView tvPhoneNum;

    public PhoneListItemView(Context context) {
        super(context);
    }

    public void bind(String phoneNum) {
        tvPhoneNum.setText(phoneNum);
    }

}
