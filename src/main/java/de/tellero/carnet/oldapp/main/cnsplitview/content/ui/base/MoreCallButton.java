/*
 * A MoreButton that, when tapped, opens a dialog listing the phone numbers held in one string,
 * with a cancel button.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.app.main.dialogs.PhoneListDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreCallButton extends MoreButton {
    private PhoneListDialog phoneListDialog;

    public MoreCallButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The number is captured now and split on each click; a null number throws only when clicked.
     */
    public void initMoreCallButtonWith(final CharSequence number) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas and semicolons both separate numbers, so "123,456;789" lists 123, 456 and
                // 789. Entries are not trimmed, and split drops trailing empty entries but keeps
                // inner ones.
                String tel = number.toString().replace(",",";");
                List<String> tels = new ArrayList<>();
                if (tel.contains(";")) {
                    for (String telEntry : tel.split(";")) {
                        tels.add(telEntry);
                    }
                } else {
                    tels.add(tel);
                }
                PhoneListDialog.Builder builder = new
                        PhoneListDialog.Builder(getContext())
                        .setTitle(R.string.Splitview_Text_PhoneNumber)
                        .addlist(tels)
                        .addButton(R.string.Overall_BTN_Cancel, true);
                // Each click builds and shows a new dialog, which replaces the one stored before.
                phoneListDialog = builder.  build();
                phoneListDialog.show(); }
        });
    }

}
