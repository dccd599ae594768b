/*
 * Reusable account row with a name label, an action button and a bottom divider, whose fields are
 * filled by BaseAccountView_ after inflation. bind fills the label from either a plain User or a
 * PersistentUser. setClickAction picks the button text and its handler, or else makes the whole
 * row clickable with the button hidden. Disabled rows are drawn at half opacity.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.utils.LayoutUtils;

public class BaseAccountView extends LinearLayout {

    /**
     * Picks the button label in setClickAction; NONE shows no button and makes the row itself
     * clickable.
     */
    public enum AccountAction {
        LOGIN, LOGOUT, REMOVE, NONE
    }




    LinearLayout headerContainer;

    TextView btnAccountAction;

    TextView tvUserName;

    DividerView dividerBottom;

    public BaseAccountView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            setAlpha(1);

        } else {
            // Half opacity marks the row as disabled, while touch handling follows
            // super.setEnabled.
            setAlpha(0.5f);
        }
    }


    /**
     * Only the PersistentUser overload sets this. Binding a User leaves any earlier value in
     * place, so getPersistentUser may return null or the previous user.
     */
    private PersistentUser persistentUser;




    public void bind(User demouser) {




        // Shows the email only, with no debug stage suffix.
        tvUserName.setText(demouser.getEmail());
    }

    public void bind(PersistentUser persistentUser) {
        this.persistentUser = persistentUser;


        tvUserName.setText(createDisplayUserName());
    }

    public void showAccountActionButton() {
        btnAccountAction.setVisibility(VISIBLE);
    }

    public void hideAccountActionButton() {
        btnAccountAction.setVisibility(GONE);
    }

    public void setClickAction(AccountAction accountAction, final Runnable runnable) {

        // A null accountAction throws NullPointerException at this switch.
        switch (accountAction) {
            case LOGIN:
                initAccountButtonWith(R.string.Overall_BTN_Login, runnable);
                break;
            case LOGOUT:
                initAccountButtonWith(R.string.Overall_BTN_Logout, runnable);
                break;
            case REMOVE:
                initAccountButtonWith(R.string.Login_BTN_Remove, runnable);
                break;
            case NONE:
                // For NONE the whole row takes the tap and the button is set to GONE, so a
                // listener set on it earlier can no longer be reached.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runnable.run();
                    }
                });
                btnAccountAction.setVisibility(GONE);
                break;
        }


    }

    /**
     * In debug builds, appends " (stageName)" when the stored stage equals an entry of
     * stage_values, taking the name at the same index. A match at an index past the end of
     * stage_names gives " ()". Release builds and unmatched stages give the plain email.
     */
    private String createDisplayUserName() {
        StringBuilder userName = new StringBuilder(persistentUser.getEmail());
        if (BuildConfig.DEBUG) {
            String[] stageNames = getContext().getResources().getStringArray(R.array.stage_names);
            String[] stageValues = getContext().getResources().getStringArray(R.array.stage_values);

            for (int i = 0; i < stageValues.length; i++) {
                if (stageValues[i].equals(persistentUser.getStage())) {
                    String stageName = i < stageNames.length ? stageNames[i] : "";
                    userName.append(" (");
                    userName.append(stageName);
                    userName.append(")");
                    break;
                }
            }
        }
        return userName.toString();
    }

    public void setLeftMarginOfDividerInDp(int marginLeftInDp) {
        // The dp value is converted by LayoutUtils and cast to int, which drops any fractional
        // pixel.
        int paddingLeftPx = (int) LayoutUtils.convertDPToPixel(getContext(), marginLeftInDp);

        // The cast needs the divider's layout params to be LinearLayout.LayoutParams, otherwise it
        // throws ClassCastException. Only the left margin changes; the other three are copied back
        // unchanged.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerBottom.getLayoutParams();
        params.setMargins(paddingLeftPx, params.topMargin, params.rightMargin, params.bottomMargin);
        // The params are set again so the view lays itself out with the new margin.
        dividerBottom.setLayoutParams(params);
    }

    private void initAccountButtonWith(int resourceId, final Runnable runnable) {
        // Replaces the button text and its click handler on every call, then makes the button
        // visible.
        btnAccountAction.setText(this.getResources().getString(resourceId));
        btnAccountAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        btnAccountAction.setVisibility(VISIBLE);
    }

    /**
     * Returns whatever bind last wrote, including any debug stage suffix.
     */
    public String getText() {
        return tvUserName.getText().toString();
    }

    public PersistentUser getPersistentUser() {
        return persistentUser;
    }
}
