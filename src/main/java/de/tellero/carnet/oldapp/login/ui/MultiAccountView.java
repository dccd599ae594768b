/*
 * Builds the list of a user's paired vehicles under an account row, for subclasses that say how to
 * read a user's vehicles, whether the user is active and how to make one car row. addVehicleViews
 * asks getUserVehicles for the list and adds one row per vehicle from createCarView to
 * pairedVehiclesContainer. For an inactive user, rows past the cap are hidden and btnShowAllCars
 * is shown, and showAllPairedVehicles reveals them. The view fields and managers are not set here.
 * They must be assigned before addVehicleViews runs. Afterwards the last visible row gets a zero
 * divider margin.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.login.LoginManager;

import java.util.List;

/**
 * Common functionality for the account views that support listing of multiple cars
 */
abstract class MultiAccountView<UserType, MetadataType> extends LinearLayout {
    /**
     * Cap for inactive users. Rows from the sixth onward start hidden, while an active user always
     * sees every row.
     */
    private static final int MAX_NUMBER_OF_PAIRED_CARS = 5;
    /**
     * Margin passed to setDividerLeftMarginInDp for every row except the last when all rows are
     * revealed.
     */
    private static final int DIVIDER_LEFT_PADDING_IN_PX = 22;

    LinearLayout rootContainer;
    BaseAccountView baseAccountView;
    LinearLayout pairedVehiclesContainer;
    TextView btnShowAllCars;

    AccountManager accountManager;

    LoginManager loginManager;

    public MultiAccountView(Context context) {
        super(context);
    }

    public MultiAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract boolean isUserActive(UserType user);

    protected abstract MultiAccountCarView createCarView(UserType user, MetadataType vehicleMetadata);

    protected abstract List<MetadataType> getUserVehicles(UserType user);

    /**
     * Appends rows without clearing the container, so each call adds a full set again. A null or
     * empty list adds nothing and leaves btnShowAllCars untouched.
     */
    protected void addVehicleViews(final UserType user) {
        List<MetadataType> userVehicles = getUserVehicles(user);

        if (userVehicles != null && !userVehicles.isEmpty()) {
            int numberOfCar = 0;
            boolean activeUser = isUserActive(user);
            for (MetadataType vehicleMetadata : userVehicles) {
                MultiAccountCarView multiAccountCarView = createCarView(user, vehicleMetadata);
                pairedVehiclesContainer.addView(multiAccountCarView);
                numberOfCar++;

                // The counter is raised after the row is added, so the check first passes on the
                // sixth row. Example: seven cars for an inactive user hide rows six and seven.
                if (numberOfCar > MAX_NUMBER_OF_PAIRED_CARS && !activeUser) {
                    multiAccountCarView.setVisibility(View.GONE);
                }
            }

            // After the loop numberOfCar equals the list size. The button appears only when an
            // inactive user has more than five cars, and it reveals the hidden rows.
            if (numberOfCar > MAX_NUMBER_OF_PAIRED_CARS && !activeUser) {
                btnShowAllCars.setVisibility(View.VISIBLE);
                btnShowAllCars.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAllPairedVehicles();
                    }
                });
            } else {
                // Five or fewer cars, or an active user: every row is already visible, so the
                // button is hidden.
                btnShowAllCars.setVisibility(View.GONE);
            }
        }

        // make sure that the last child has set its divider margin to 0
        changeDividerLeftMarginForLastElement();
    }

    /**
     * Hides the button, makes every child visible and resets all dividers. Each row but the last
     * gets the standard margin, which undoes the zero margin an earlier call gave the fifth row.
     */
    private void showAllPairedVehicles() {
        btnShowAllCars.setVisibility(View.GONE);

        int childCount = pairedVehiclesContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            MultiAccountCarView carView = (MultiAccountCarView) pairedVehiclesContainer.getChildAt(i);
            carView.setVisibility(View.VISIBLE);

            boolean isLastElement = (i + 1 == childCount);
            if (isLastElement) {
                carView.setDividerLeftMarginInDp(0);
            } else {
                carView.setDividerLeftMarginInDp(DIVIDER_LEFT_PADDING_IN_PX);
            }
        }
    }

    /**
     * Walks backwards and stops at the first visible car row, so hidden trailing rows are skipped.
     * With seven cars and two hidden, the fifth row gets margin 0 and the others keep their
     * margins.
     */
    private void changeDividerLeftMarginForLastElement() {
        // start by the last element and check which one is the last visible
        for (int i = pairedVehiclesContainer.getChildCount() - 1; i >= 0; i--) {
            View childAt = pairedVehiclesContainer.getChildAt(i);
            if (childAt instanceof MultiAccountCarView && childAt.getVisibility() == View.VISIBLE) {
                ((MultiAccountCarView) childAt).setDividerLeftMarginInDp(0);
                break;
            }
        }
    }
}
