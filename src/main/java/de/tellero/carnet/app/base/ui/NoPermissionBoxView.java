/*
 * Shows a box that tells the user which read permissions search is missing and offers a button to
 * the app's settings screen. Calling show makes the box visible and then checks calendar and
 * contacts access. When nothing needed is missing, that check hides the box again; otherwise it
 * fills the headline and a content text chosen by which access is missing.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.Variant;

public class NoPermissionBoxView extends LinearLayout {
    TextView tvNoPermissionHeadline;

    TextView tvNoPermissionContent;

    Button btnNoPermissionSettings;

    LinearLayout searchNoPermissionBoxLayout;

    public NoPermissionBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads both permission states fresh on every call, so a permission granted in the settings
     * screen takes effect at the next show.
     */
    private void initStates() {
        boolean hasPermissionToReadCalendar = PermissionManagementFragment.hasReadCalendarAccess(getContext());
        boolean hasPermissionToReadContacts = PermissionManagementFragment.hasReadContactsAccess(getContext());

        // Calendar access only matters with the time manager; contacts access always does
        if ((!Variant.isTimeManagerEnabled() || hasPermissionToReadCalendar) && hasPermissionToReadContacts) {
            hide();
        } else {
            String headline = getContext().getString(R.string.Search_Title_ShowMore);
            String content;
            // Text 3 is for both permissions missing and text 2 for only calendar missing, calendar
            // counting only with the time manager. The final else means only contacts access is
            // missing, which gets text 1.
            if (Variant.isTimeManagerEnabled() && !hasPermissionToReadCalendar && !hasPermissionToReadContacts) {
                content = getContext().getString(R.string.Search_Text_EmptyState_Permission_3);
            } else if (Variant.isTimeManagerEnabled() && !hasPermissionToReadCalendar) {
                content = getContext().getString(R.string.Search_Text_EmptyState_Permission_2);
            } else {
                content = getContext().getString(R.string.Search_Text_EmptyState_Permission_1);
            }
            tvNoPermissionHeadline.setText(headline);
            tvNoPermissionContent.setText(content);
            // The listener is set again on each call that finds a missing permission, and the
            // newer listener replaces the older one.
            btnNoPermissionSettings.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtils.openAppSettingsScreen(getContext());
                }
            });
        }
    }

    /**
     * Visibility is set before initStates so that its hide call, made when no access is missing,
     * gets the last word.
     */
    public void show() {
        searchNoPermissionBoxLayout.setVisibility(VISIBLE);
        initStates();
    }

    public void hide() {
        searchNoPermissionBoxLayout.setVisibility(GONE);
    }
}
