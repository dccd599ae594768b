/*
 * View for one profile choice whose label text is set through setText.
 */
package de.tellero.carnet.oldapp.account.login.ui;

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
        // textLabel must already be assigned, or this throws NullPointerException.
        textLabel.setText(text);
    }
}
