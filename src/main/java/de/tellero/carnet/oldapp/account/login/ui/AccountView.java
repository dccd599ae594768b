/*
 * Shows one remembered account: its e-mail, with the stage name added in debug builds, and one
 * MemoryAccountCarView per stored vehicle. AccountView_ fills the view fields and both account
 * managers and wires the name row to UserNameLinearLayout and the delete button to deleteAccount.
 * Instances therefore come from AccountView_.build, and bind runs afterwards. Confirming deletion
 * removes a non-old user from the new account manager and then posts UpdateUserListEvent.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.account.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmLoginDialog;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountView extends LinearLayout{

	TextView tvUserName;

	LinearLayout userCarsLayout;

	LinearLayout UserNameLinearLayout;

	AccountManager accountManager;
	de.tellero.carnet.app.backend.AccountManager newaccountManager;

	private PersistentUser user;

	public AccountView(Context context) {
		super(context);
	}

	public void bind(PersistentUser user) {
		this.user = user;
		tvUserName.setText(createDisplayUserName());

		addCarViews();
	}

	// In debug builds the stage name is appended to the e-mail address
	private String createDisplayUserName() {
		String userName = user.getEmail();

		if (BuildConfig.DEBUG) {
			String[] stageNames = getContext().getResources().getStringArray(R.array.stage_names);
			String[] stageValues = getContext().getResources().getStringArray(R.array.stage_values);

			// Matches the stage by value and takes the name at the same index. A match at index 2
			// with only two names appends empty brackets, and no match leaves the e-mail
			// unchanged.
			for (int i = 0; i < stageValues.length; i++) {
				if (stageValues[i].equals(user.getStage())) {
					String stageName = "";
					if (i < stageNames.length) {
						stageName = stageNames[i];
					}
					userName += " (" + stageName + ")";
					break;
				}
			}
		}
		return userName;
	}

	void UserNameLinearLayout(){

		// Before any bind this posts an event holding null.
		EventBus.getDefault().post(new LoginUserInterface.LoginKnownUserNameEvent(user));
	}

	void deleteAccount() {
		showDeleteAccountDialog();
	}

	private void addCarViews() {

		List<PersistentVehicleMetadata> userVehicles = user
				.getUserVehicles();

		if (userVehicles == null || userVehicles.isEmpty()) {
			return;
		}

		MemoryAccountCarView memoryAccountCarView;

		for(PersistentVehicleMetadata vehicleMetadata : userVehicles) {
			// Gives each vehicle a back-reference to this user, which LoginKnownUserEvent.getUser
			// reads later.
			vehicleMetadata.setUser(user);
			memoryAccountCarView = MemoryAccountCarView_.build(getContext());

			memoryAccountCarView.bind(vehicleMetadata,vehicleMetadata.getIs_old());

			userCarsLayout.addView(memoryAccountCarView);
		}
	}

	private void showDeleteAccountDialog() {

		new ConfirmLoginDialog.Builder(getContext())
				.setTitle(R.string.Login_PopUp_Question_Delete)
				.setConfirmButtonText(R.string.Overall_BTN_Delete)
				.setConfirmAction(new Runnable() {
					@Override
					public void run() {
						// Old users skip removal; otherwise the first known user with the same
						// e-mail is removed. The event below is posted in every case.
						if(!user.getIs_old()){
							List<de.tellero.carnet.app.state.model.PersistentUser>
									newknownUsers =newaccountManager.getKnownUsers();
							for(int i =0;i<newknownUsers.size();i++){
								if(newknownUsers.get(i).getEmail().equals(user.getEmail())){
									newaccountManager.removeKnownUser(newknownUsers.get(i));
									break;
								}
							}
						}

						EventBus.getDefault().post(new LoginUserInterface.UpdateUserListEvent(user));
					}
				})
				.show();

	}

}
