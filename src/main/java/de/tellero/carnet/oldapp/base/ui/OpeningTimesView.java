/*
 * Displays a place's opening hours as a collapsible block. Collapsed, it shows today's hours;
 * expanded, it lists Monday to Sunday followed by a divider. bind() fills both forms from a
 * GooglePlaceGeoModel and stores today's string in todayOpeningTime, which
 * toggleOpeningTimesClickContainer() reuses when collapsing. The week list is indexed
 * Monday-first, while Calendar and the place model number days Sunday-first, so three small
 * mappers translate between them.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.main.ui.DividerView_;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import java.util.Calendar;

public class OpeningTimesView extends LinearLayout {

    LinearLayout toggleOpeningTimesClickContainer;

    LinearLayout openingTimesContainer;

    TextView tvToggleLabel;

    TextView tvTodayOpenTime;

    ImageView ivToggleIndicator;

    /**
     * bind() caches this so that collapsing can restore today's text without looking it up again.
     */
    private String todayOpeningTime;

    /**
     * The days are in Monday-first order, and the loop index into this array is what the mappers
     * translate.
     */
    private static final int WEEKDAY_RESOURCE_IDS[] = new int[] {
            R.string.Overall_Time_Every_Monday_long,
            R.string.Overall_Time_Every_Tuesday_long,
            R.string.Overall_Time_Every_Wednesday_long,
            R.string.Overall_Time_Every_Thursday_long,
            R.string.Overall_Time_Every_Friday_long,
            R.string.Overall_Time_Every_Saturday_long,
            R.string.Overall_Time_Every_Sunday_long,
    };


    public OpeningTimesView(Context context) {
        super(context);
    }

    public OpeningTimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Switches between the expanded week list and the collapsed today line, swapping the label
     * text and the indicator icon. The container's current visibility alone decides which way it
     * switches.
     */
    void toggleOpeningTimesClickContainer() {

        if (openingTimesContainer.getVisibility() == GONE) {

            openingTimesContainer.setVisibility(VISIBLE);
            tvTodayOpenTime.setVisibility(GONE);

            tvToggleLabel.setText(getResources().getString(R.string.Splitview_Text_ThisWeek));

            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_less);
        } else {

            openingTimesContainer.setVisibility(GONE);

            tvToggleLabel.setText(getResources().getString(R.string.Splitview_Text_Today));
            tvTodayOpenTime.setVisibility(VISIBLE);

            tvTodayOpenTime.setText(todayOpeningTime);

            ivToggleIndicator.setImageResource(R.drawable.a_icn_show_more);
        }
    }

    public void bind(GooglePlaceGeoModel googlePlace) {

        // Example: on a Wednesday DAY_OF_WEEK is 4, which maps to place day 3.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        todayOpeningTime = getTimeStringForDayWithFallback(googlePlace, mapDayOfWeekToGooglePlaceIndex(dayOfWeek));
        tvTodayOpenTime.setText(todayOpeningTime);

        // The container is cleared first, so repeated bind() calls replace the rows instead of
        // appending a second week.
        openingTimesContainer.removeAllViews();

        for (int t = 0; t < WEEKDAY_RESOURCE_IDS.length; t++) {

            boolean isCurrentDay = false;

            // For t = 6 (Sunday) this gives 1, matching Calendar.SUNDAY, so today's row is also
            // marked on Sundays.
            int currentDayOfWeek = mapArrayIndexToDayOfWeek(t);

            if (currentDayOfWeek == dayOfWeek) {
                isCurrentDay = true;
            }

            OpeningTimesDayView currentDay = OpeningTimesDayView_.build(getContext());

            String openTimesString = getTimeStringForDayWithFallback(googlePlace, mapArrayIndexToGooglePlaceDay(t));
            currentDay.bind(getResources().getString(WEEKDAY_RESOURCE_IDS[t]),
                    openTimesString, isCurrentDay);
            openingTimesContainer.addView(currentDay);
        }

        // The divider is one pixel high across the full width, with 5dp top padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);

        DividerView dividerView = DividerView_.build(getContext());
        dividerView.setLayoutParams(params);
        dividerView.setPadding(0, (int) LayoutUtils.convertDPToPixel(getContext(), 5), 0, 0);
        openingTimesContainer.addView(dividerView);

    }

    private String getTimeStringForDayWithFallback(GooglePlaceGeoModel r, int googlePlaceDay) {

        // When the place has no opening hours at all, every day becomes an empty string, so
        // neither today's line nor the rows say closed.
        if (!r.hasOpeningHours()) {
            return "";
        }

        String openingTimeString = r.getOpeningHours().getTimeStringForDay(googlePlaceDay);

        // When hours exist but one day's string is empty, the place is shown as closed on that
        // day.
        if (openingTimeString.length() == 0) {
            openingTimeString = getContext().getString(R.string.Splitview_Text_Closed);
        }

        return openingTimeString;
    }

    /**
     * Maps day of weeks from Monday = 0 ... Sunday = 6 to Sunday = 0 ... Saturday = 6
     */
    private int mapArrayIndexToGooglePlaceDay(int array_index) {
        if (array_index == 6) {
            return 0;
        } else {
            return array_index + 1;
        }
    }

    /**
     * Maps day of weeks from Monday = 0 ... Sunday = 6 to Calendar.DAY_OF_WEEK values (Sunday = 1 ... Saturday = 7)
     */
    private int mapArrayIndexToDayOfWeek(int array_index) {
        if (array_index == 6) {
            return 1;
        } else {
            return array_index + 2;
        }
    }

    /**
     * Calendar numbers Sunday = 1 ... Saturday = 7 and the place model numbers Sunday = 0 ...
     * Saturday = 6, so subtracting one is enough.
     */
    private int mapDayOfWeekToGooglePlaceIndex(int dayOfWeek) {
        return dayOfWeek - 1;
    }
}
