/*
 * Relative layout row whose setText writes to textLabel, which must be assigned before setText is
 * called.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProfileSelectItemView extends RelativeLayout {
    TextView textLabel;


    public ProfileSelectItemView(Context context) {
        super(context);
    }

    public ProfileSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        textLabel.setText(text);
    }
}
