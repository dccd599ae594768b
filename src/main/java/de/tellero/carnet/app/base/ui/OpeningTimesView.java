/*
 * Shows a place's opening hours as a collapsible block: a collapsed state with today's time, and
 * an expanded list of seven weekday rows starting with Monday. bind fills both from the place
 * model, and each click on the toggle container flips between the two states. The list rows and
 * today's line share one lookup that turns missing hours into an empty string and an empty day
 * into the closed text. The class mixes three day numberings (array index, Calendar day of week
 * and the place model's index), which the three map methods translate.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.main.ui.DividerView_;
import de.tellero.carnet.app.utils.LayoutUtils;

import java.util.Calendar;

public class OpeningTimesView extends LinearLayout {

    LinearLayout toggleOpeningTimesClickContainer;

    LinearLayout openingTimesContainer;

    TextView tvToggleLabel;

    TextView tvTodayOpenTime;

    ImageView ivToggleIndicator;

    /**
     * Kept so that collapsing the list can restore today's time text without repeating the lookup.
     */
    private String todayOpeningTime;

    public OpeningTimesView(Context context) {
        super(context);
    }

    /**
     * Order matters: index 0 is Monday and index 6 is Sunday, which the map methods below rely on.
     */
    private static final int[] WEEKDAY_RESOURCE_IDS = {
            R.string.Overall_Time_Every_Monday_long,
            R.string.Overall_Time_Every_Tuesday_long,
            R.string.Overall_Time_Every_Wednesday_long,
            R.string.Overall_Time_Every_Thursday_long,
            R.string.Overall_Time_Every_Friday_long,
            R.string.Overall_Time_Every_Saturday_long,
            R.string.Overall_Time_Every_Sunday_long
    };

    public OpeningTimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expanding hides the single today line, since the list already marks today's row; collapsing
     * shows it again with the stored text.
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

    public void bind(GooglePlaceGeoModel place) {
        int todayDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        todayOpeningTime = getTimeStringForDayWithFallback(place, mapDayOfWeekToGooglePlaceIndex(todayDayOfWeek));
        tvTodayOpenTime.setText(todayOpeningTime);

        // clear views
        openingTimesContainer.removeAllViews();

        // Worked case: i = 0 gives Calendar day 2 (Monday) and place day 1; i = 6 gives Calendar
        // day 1 and place day 0, both Sunday.
        for (int i = 0; i < WEEKDAY_RESOURCE_IDS.length; i++) {
            final int deviceIndependentDayOfWeek = mapArrayIndexToDayOfWeek(i);
            final boolean isToday = deviceIndependentDayOfWeek == todayDayOfWeek;
            final OpeningTimesDayView openingTimesDayView = OpeningTimesDayView_.build(getContext());
            final int googleDay = mapArrayIndexToGooglePlaceDay(i);
            final String openingTimes = getTimeStringForDayWithFallback(place, googleDay);
            openingTimesDayView.bind(getResources().getString(WEEKDAY_RESOURCE_IDS[i]), openingTimes, isToday);
            openingTimesContainer.addView(openingTimesDayView);
        }
        // A one-pixel divider with 5dp top padding closes the list; because the container is
        // cleared first, repeated binds never stack rows or dividers.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        final DividerView dividerView = DividerView_.build(getContext());
        dividerView.setLayoutParams(layoutParams);
        dividerView.setPadding(0, (int) LayoutUtils.convertDPToPixel(getContext(), 5), 0, 0);
        openingTimesContainer.addView(dividerView);
    }

    private String getTimeStringForDayWithFallback(GooglePlaceGeoModel place, int index) {
        // Without opening hours, every row and today's line get an empty string rather than the
        // closed text.
        if (place.hasOpeningHours() == false) {
            return "";
        }
        final String todayOpeningTime = place.getOpeningHours().getTimeStringForDay(index);
        if (todayOpeningTime.length() == 0) {
            return getContext().getString(R.string.Splitview_Text_Closed);
        }
        return todayOpeningTime;
    }

    private int mapArrayIndexToGooglePlaceDay(int i) {
        return i == 6 ? 0 : i + 1; // the array starts with monday, google places days start with sunday = 0
    }

    private int mapArrayIndexToDayOfWeek(int i) {
        return i == 6 ? 1 : i + 2; // monday = 2 but sunday = 1 thats why we map to sunday here
    }

    /**
     * Example: Calendar.WEDNESDAY is 4, giving place index 3.
     */
    private int mapDayOfWeekToGooglePlaceIndex(int todayDayOfWeek) {
        return todayDayOfWeek - 1; // calendar starts with sunday = 1, google places with sunday = 0
    }
}
