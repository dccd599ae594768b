/*
 * Lists a user's paired vehicles under an account header, one row per vehicle. For a user who
 * isn't active, the list collapses after the fifth row behind a show-all button. Subclasses supply
 * the user's vehicle list, the active check and the row view. The view fields must be assigned
 * from the inflated layout before addVehicleViews runs. addVehicleViews fills
 * pairedVehiclesContainer and then clears the divider indent of the last visible row;
 * showAllPairedVehicles later reveals the hidden rows and sets every row's divider margin again.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.login.LoginManager;

import java.util.List;

abstract class MultiAccountView<UserType, MetadataType> extends LinearLayout {


    /**
     * Rows beyond this count start hidden for users who aren't active. With 7 vehicles, rows 6 and
     * 7 are hidden and the show-all button appears.
     */
    private static final int MAX_NUMBER_OF_PAIRED_CARS = 5;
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

    protected void addVehicleViews(UserType user) {
        final List<MetadataType> userVehicles = getUserVehicles(user);

        // A null or empty list adds no rows and leaves the button's visibility as it was.
        if (userVehicles != null && !userVehicles.isEmpty()) {
            int numberOfCar = 0;
            boolean activeUser = isUserActive(user);
            for (final MetadataType vehicle : userVehicles) {
                final MultiAccountCarView carView = createCarView(user, vehicle);
                pairedVehiclesContainer.addView(carView);
                numberOfCar++;

                // numberOfCar is counted after the row is added, so the check holds from the sixth
                // row on. An active user never has rows hidden.
                if (numberOfCar > MAX_NUMBER_OF_PAIRED_CARS && !activeUser) {
                    carView.setVisibility(GONE);
                }
            }

            if (numberOfCar > MAX_NUMBER_OF_PAIRED_CARS && !activeUser) {
                btnShowAllCars.setVisibility(VISIBLE);
                btnShowAllCars.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAllPairedVehicles();
                    }
                });
            } else {
                btnShowAllCars.setVisibility(GONE);
            }
        }

        // Runs even when no rows were added; on an empty container it finds nothing and changes
        // nothing.
        changeDividerLeftMarginForLastElement();
    }

    private void showAllPairedVehicles() {
        btnShowAllCars.setVisibility(GONE);

        final int childCount = pairedVehiclesContainer.getChildCount();
        // Every child is cast to a car row, so the container must hold only car rows when this
        // runs.
        for (int index = 0; index < childCount; index++) {
            final MultiAccountCarView carView = (MultiAccountCarView) pairedVehiclesContainer.getChildAt(index);
            carView.setVisibility(VISIBLE);

            // The last row gets no divider indent and all others get the indent, so after
            // revealing rows the final divider runs full width.
            final boolean isLastElement = (index + 1) == childCount; // simple counter + 1 synchronises index with number of elements

            if (isLastElement) {
                carView.setDividerLeftMarginInDp(0);
            } else {
                carView.setDividerLeftMarginInDp(DIVIDER_LEFT_PADDING_IN_PX);
            }
        }
    }

    private void changeDividerLeftMarginForLastElement() {
        int childCount = pairedVehiclesContainer.getChildCount();
        // Walks backward from the last child and stops at the first visible car row. With rows 6
        // and 7 hidden, the fifth row's divider gets margin 0.
        while (--childCount >= 0) {
            final View currentChild = pairedVehiclesContainer.getChildAt(childCount);
            if (currentChild instanceof MultiAccountCarView && currentChild.getVisibility() == VISIBLE) {
                ((MultiAccountCarView) currentChild).setDividerLeftMarginInDp(0);
                return;
            }
        }
    }

    protected abstract List<MetadataType> getUserVehicles(UserType user);

    protected abstract boolean isUserActive(UserType user);

    protected abstract MultiAccountCarView createCarView(final UserType user, final MetadataType vehicleMetadata);
}
