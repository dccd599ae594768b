/*
 * Row view for one account, showing the account's display name, an optional action button and a
 * bottom divider. Callers bind either a plain user, shown by email, or a persistent user, whose
 * name may get a stage suffix in debug builds. They then choose the button's label and click
 * behaviour through setClickAction. The widget fields must be assigned by an inflating subclass
 * before any bind or button method runs.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class BaseAccountView extends LinearLayout {
    /**
     * These widget fields stay null until the inflating subclass assigns them in its view-binding
     * callback.
     */
    LinearLayout headerContainer;

    TextView btnAccountAction;

    TextView tvUserName;

    DividerView dividerBottom;

    /**
     * Set only by bind(PersistentUser), and returned unchanged by getPersistentUser.
     */
    private PersistentUser persistentUser;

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
        // A disabled row is dimmed to half opacity rather than hidden, so it stays visible but
        // looks inactive.
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.5f);
        }
    }

    public void bind(User demouser) {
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

    public enum AccountAction {
        LOGIN,
        LOGOUT,
        REMOVE,
        NONE
    }

    /**
     * LOGIN, LOGOUT and REMOVE show the action button with a matching label and run the runnable
     * on button taps. NONE hides the button and makes a tap anywhere on the row run the runnable
     * instead.
     */
    public void setClickAction(AccountAction accountAction, final Runnable runnable) {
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
     * Debug builds add the stage name in parentheses, treating stage_values and stage_names as
     * parallel arrays. For example, with the stage equal to stageValues[1] and stageNames[1]
     * "Test", "E" becomes "E (Test)". If the names array is too short, the suffix is an empty
     * "()". With no matching value, or in release builds, only the email is returned.
     */
    private String createDisplayUserName() {
        StringBuilder userName = new StringBuilder(persistentUser.getEmail());
        if (BuildConfig.DEBUG) {
            String stagePrefix = "";
            String[] stageNames = getContext().getResources().getStringArray(R.array.stage_names);
            String[] stageValues = getContext().getResources().getStringArray(R.array.stage_values);
            for (int i = 0; i < stageValues.length; i++) {
                if (stageValues[i].equals(persistentUser.getStage())) {
                    if (i < stageNames.length) {
                        stagePrefix = stageNames[i];
                    }
                    userName.append(" (");
                    userName.append(stagePrefix);
                    userName.append(")");
                    break;
                }
            }
        }
        return userName.toString();
    }

    /**
     * Converts dp to pixels and changes only the left margin, keeping the others; the cast assumes
     * LinearLayout params because the divider sits in this LinearLayout's layout.
     */
    public void setLeftMarginOfDividerInDp(int marginLeftInDp) {
        int paddingLeftPx = (int) LayoutUtils.convertDPToPixel(getContext(), marginLeftInDp);
        LayoutParams lp = (LayoutParams) dividerBottom.getLayoutParams();
        lp.setMargins(paddingLeftPx, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        dividerBottom.setLayoutParams(lp);
    }

    private void initAccountButtonWith(int resourceId, final Runnable runnable) {
        btnAccountAction.setText(getResources().getString(resourceId));
        btnAccountAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        btnAccountAction.setVisibility(VISIBLE);
    }

    public String getText() {
        return tvUserName.getText().toString();
    }

    public PersistentUser getPersistentUser() {
        return persistentUser;
    }

}
