/*
 * Shows one account row made of a user name label, an optional action button and a bottom divider,
 * whose child views are filled in by BaseAccountView_ after it inflates its layout. A caller binds
 * a persistent user or a plain user, then uses setClickAction to make the button log in, log out
 * or remove, or to make the whole row clickable with the button hidden. For a persistent user the
 * label shows the email, followed in debug builds by the name of its stage.
 */
package de.tellero.carnet.app.login.ui;

import android.annotation.SuppressLint;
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

@SuppressLint("ViewConstructor")
public class BaseAccountView extends LinearLayout {

    public enum AccountAction {
        LOGIN,
        LOGOUT,
        REMOVE,
        NONE
    }

    /**
     * Package-private so BaseAccountView_ can assign them once its layout is inflated; they are
     * null before that, so bind and the button methods need an inflated instance.
     */
    LinearLayout headerContainer;
    TextView btnAccountAction;
    TextView tvUserName;
    DividerView dividerBottom;

    /**
     * Set only by bind(PersistentUser); binding a User leaves it at its previous value, or null if
     * there is none.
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
        // A disabled row is drawn at half opacity, so it looks inactive but still shows its
        // content.
        if (enabled) {
            setAlpha(1.0f);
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

    /**
     * Each button action replaces the button's text and listener and shows the button. NONE
     * instead attaches the runnable to the whole row and hides the button, and it leaves any
     * listener set earlier on the button in place.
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
                this.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        runnable.run();
                    }
                });
                // Hide account action button
                btnAccountAction.setVisibility(GONE);
                break;
        }
    }

    private String createDisplayUserName() {
        StringBuilder userName = new StringBuilder(persistentUser.getEmail());
        if (BuildConfig.DEBUG) {
            String[] stageNames = getContext().getResources().getStringArray(R.array.stage_names);
            String[] stageValues = getContext().getResources().getStringArray(R.array.stage_values);

            // append the name of the user's stage in debug builds
            for (int i = 0; i < stageValues.length; i++) {
                if (stageValues[i].equals(persistentUser.getStage())) {
                    String stageName = (i < stageNames.length) ? stageNames[i] : "";
                    userName.append(" (").append(stageName).append(")");
                    break;
                }
            }
        }
        return userName.toString();
    }

    public void setLeftMarginOfDividerInDp(int marginLeftInDp) {
        int paddingLeftPx = (int) LayoutUtils.convertDPToPixel(getContext(), marginLeftInDp);
        // The cast assumes the divider sits in a LinearLayout; the converted value is truncated to
        // whole pixels, and only the left margin changes.
        LayoutParams params = (LayoutParams) dividerBottom.getLayoutParams();
        params.setMargins(paddingLeftPx, params.topMargin, params.rightMargin, params.bottomMargin);
        dividerBottom.setLayoutParams(params);
    }

    private void initAccountButtonWith(int resourceId, final Runnable runnable) {
        btnAccountAction.setText(this.getResources().getString(resourceId));
        btnAccountAction.setOnClickListener(new OnClickListener() {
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
