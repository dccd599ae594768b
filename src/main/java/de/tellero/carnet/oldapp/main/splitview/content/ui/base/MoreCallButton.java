/*
 * Button that, when tapped, splits its stored phone text into separate numbers and shows them in a
 * PhoneListDialog with a cancel button.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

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

    public MoreCallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * The number is captured once, and each tap builds and shows a new dialog.
     */
    public void initMoreCallButtonWith(final CharSequence number) {


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numbers may be separated by commas or semicolons
                String tel = number.toString().replace(",", ";");

                // E.g. "1,2;3" becomes three entries. Entries are not trimmed, so "1, 2" keeps the
                // leading space; split drops empty parts at the end but keeps empty parts in the
                // middle.
                List<String> tels = new ArrayList<String>();
                if(tel.contains(";")){
                    for (String singleTel : tel.split(";")) {
                        tels.add(singleTel);
                    }
                }else{
                    tels.add(tel);
                }
                PhoneListDialog.Builder builder = new PhoneListDialog.Builder(getContext())
                        .setTitle(R.string.Splitview_Text_PhoneNumber)
                        .addlist(tels)
                        .addButton(R.string.Overall_BTN_Cancel, true);

                phoneListDialog = builder.build();
                phoneListDialog.show();
            }
        });
    }




}
