/*
 * Row that, on click, opens a PhoneListDialog listing the numbers held in one text, split at
 * commas or semicolons, with a cancel button.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.dialogs.PhoneListDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreCallButton extends MoreButton {

    public MoreCallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private PhoneListDialog phoneListDialog;
    public void initMoreCallButtonWith(CharSequence number) {
        // Uses the default phone-number title.
        initMoreCallButtonWith(number, R.string.Splitview_Text_PhoneNumber);
    }

    /**
     * number is read at click time and must not be null then; a new dialog is built on every
     * click, and the field keeps the last one.
     */
    public void initMoreCallButtonWith(CharSequence number, int resid) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = number.toString().replace(",", ";");
                List<String> strings = new ArrayList<>();
                if (tel.contains(";")) {
                    // Example: "123,456" becomes "123;456" and then ["123", "456"]; split drops
                    // trailing empty parts but keeps leading ones, so ";123" gives ["", "123"].
                    String[] ss = tel.split(";");
                    for (String s : ss) {
                        strings.add(s);
                    }
                } else {
                    strings.add(tel);
                }
                PhoneListDialog.Builder builder = new PhoneListDialog.Builder(getContext())
                        .setTitle(resid)
                        .addlist(strings)
                        .addButton(R.string.Overall_BTN_Cancel, true);
                phoneListDialog = builder.build();
                phoneListDialog.show();

            }
        });
    }
}
