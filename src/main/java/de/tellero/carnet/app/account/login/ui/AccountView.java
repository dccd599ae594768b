/*
 * Shows one known account in the login list. bind stores a PersistentUser, fills the name label
 * and adds one MemoryAccountCarView row for each vehicle it should show. The view fields and
 * accountManager are filled in by the AccountView_ subclass, so bind must run only after that
 * subclass has inflated its layout. A tap on the name row posts a LoginKnownUserNameEvent. The
 * delete button opens a confirmation dialog whose confirm action removes the user through
 * AccountManager and posts an UpdateUserListEvent on the default EventBus.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginUserInterface;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.main.dialogs.ConfirmLoginDialog;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountView extends LinearLayout {

    TextView tvUserName;

    LinearLayout userCarsLayout;

    AccountManager accountManager;

    LinearLayout UserNameLinearLayout;

    /**
     * Set by bind and read by every later action, so it stays null until bind runs.
     */
    private PersistentUser user;




    public AccountView(Context context) {
        super(context);
    }




    public void bind(PersistentUser user) {
        this.user = user;

        // Type 2 shows the stored user name. Every other type shows the email, with a stage suffix
        // in debug builds.
        if (user.getType() == 2) {
            tvUserName.setText(user.getUserName());
        } else {
            tvUserName.setText(createDisplayUserName());
        }

        addCarViews();
    }




    /**
     * In debug builds, finds the user's stage in stage_values and appends the entry at the same
     * index of stage_names in parentheses; for example, a match at index 1 gives "email
     * (stageNames[1])". With no match, or in release builds, the plain email is returned.
     */
    private String createDisplayUserName() {
        String userName = user.getEmail();
        if (BuildConfig.DEBUG) {
            String[] stageNames = getContext().getResources().getStringArray(R.array.stage_names);
            String[] stageValues = getContext().getResources().getStringArray(R.array.stage_values);

            for (int i = 0; i < stageValues.length; i++) {
                if (stageValues[i].equals(user.getStage())) {
                    String stageName = i < stageNames.length ? stageNames[i] : "";
                    userName = userName + " (" + stageName + ")";
                    break;
                }
            }
        }
        return userName;
    }




    void deleteAccount() {
        showDeleteAccountDialog();
    }




    /**
     * Runs from the click listener that AccountView_ puts on the name row.
     */
    void UserNameLinearLayout() {
        EventBus.getDefault().post(new LoginUserInterface.LoginKnownUserNameEvent(user));
    }

    private void addCarViews() {
        List<PersistentVehicleMetadata> userVehicles = user.getUserVehicles();

        // A user without vehicles gets no car rows at all.
        if (userVehicles == null || userVehicles.isEmpty())
            return;

        // type 1 shows only the active vehicle, type 2 shows all vehicles
        for (PersistentVehicleMetadata vehicleMetadata : userVehicles)
            if ((user.getType() == 1 && vehicleMetadata.isActiveVehicle()) || (user.getType() == 2)) {
                // Rows are only appended here and never cleared, so each bind adds one more row
                // per shown vehicle.
                MemoryAccountCarView memoryAccountCarView = MemoryAccountCarView_.build(getContext());
                memoryAccountCarView.bind(vehicleMetadata);

                userCarsLayout.addView(memoryAccountCarView);
            }
    }

    private void showDeleteAccountDialog() {

        ConfirmLoginDialog.Builder dialog = new ConfirmLoginDialog.Builder(getContext())
                .setTitle(R.string.Login_PopUp_Question_Delete)
                .setConfirmButtonText(R.string.Overall_BTN_Delete)
                .setConfirmAction(new Runnable() {
                    @Override
                    public void run() {
                        // The user is removed before the event is posted, so the event's handlers
                        // run after the removal.
                        accountManager.removeKnownUser(user);
                        EventBus.getDefault().post(new LoginUserInterface.UpdateUserListEvent(user));
                    }
                });

        dialog.show();
    }
}
