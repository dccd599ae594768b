/*
 * Shows a box when the contacts permission is missing, or the calendar permission is missing while
 * the time manager variant is enabled. The message matches what is missing, and a button opens the
 * app's settings screen. Callers use show() and hide(). show() makes the box visible and then
 * re-checks the permissions, hiding the box again if nothing is missing. The view fields must be
 * assigned before either method runs, since both dereference them.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.Variant;

public class NoPermissionBoxView extends LinearLayout {

    LinearLayout searchNoPermissionBoxLayout;

    TextView tvNoPermissionHeadline;

    TextView tvNoPermissionContent;

    Button btnNoPermissionSettings;

    public NoPermissionBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initStates() {

            boolean hasPermissionToReadCalendar = PermissionManagementFragment.hasReadCalendarAccess(getContext());
            boolean hasPermissionToReadContacts = PermissionManagementFragment.hasReadContactsAccess(getContext());

            // The box is hidden when contacts is granted and calendar is either granted or not
            // needed. For example, with the time manager disabled and contacts granted, the box
            // hides whatever the calendar state is.
            if ((!Variant.isTimeManagerEnabled() || hasPermissionToReadCalendar) && (hasPermissionToReadContacts)) {

                hide();
            }
            else {

                String headline = getContext().getString(R.string.Search_Title_ShowMore);
                String content;

                // Both missing uses text 3; calendar granted or not needed means only contacts is
                // missing (text 1); otherwise only calendar is missing (text 2).
                if (Variant.isTimeManagerEnabled() && !hasPermissionToReadCalendar && !hasPermissionToReadContacts) {
                    content = getContext().getString(R.string.Search_Text_EmptyState_Permission_3);
                } else if (hasPermissionToReadCalendar || !Variant.isTimeManagerEnabled()) {
                    content = getContext().getString(R.string.Search_Text_EmptyState_Permission_1);
                } else {
                    content = getContext().getString(R.string.Search_Text_EmptyState_Permission_2);
                }

                tvNoPermissionHeadline.setText(headline);
                tvNoPermissionContent.setText(content);

                // A new listener is set on each call and replaces the previous one, so repeated
                // show() calls do not stack handlers.
                btnNoPermissionSettings.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AndroidUtils.openAppSettingsScreen(getContext());

                    }
                });

            }

    }

    public void show() {
        searchNoPermissionBoxLayout.setVisibility(VISIBLE);
        // Visibility is set first so that initStates can turn it off again. In the reverse order,
        // the box would stay visible even with every permission granted.
        initStates();
    }

    public void hide() {
        searchNoPermissionBoxLayout.setVisibility(GONE);
    }
}
