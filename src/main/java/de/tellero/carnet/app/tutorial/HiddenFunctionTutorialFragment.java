/*
 * Shows the tutorial overlay for one hidden function, and onCreateView picks the layout for
 * hiddenFunction. init() posts a task that, once the view has a size, cuts a circular or oval hole
 * in the background image and moves or wires the touch area. The hole's position is computed in dp
 * from fixed offsets and the view's width and height. Taps on the touch area post EventBus events,
 * either sticky feature events or a pop request that closes the fragment. init() also shows the
 * skip hint once and records through tutorialManager that this function was shown.
 */
package de.tellero.carnet.app.tutorial;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.tutorial.events.TutorialEvents;
import de.tellero.carnet.app.tutorial.ui.HoleImageView;
import de.tellero.carnet.app.utils.LayoutUtils;

import org.greenrobot.eventbus.EventBus;

public class HiddenFunctionTutorialFragment extends BaseFragment {

    // Trips
    private final static int TRIPS_INFO_BAR_HEIGHT_DP = 30;
    /**
     * Vertical offsets in dp that place the trips oval below the middle of the screen and above
     * the bottom info bar.
     */
    private final static int TRIPS_NAV_BAR_HEIGHT_DP = 40;
    private final static int TRIPS_TRIANGLE_HEIGHT_DP = 14;

    // Reminder
    private final static int REMINDER_MARGIN_BOTTOM_HEIGHT_DP = 145;
    /**
     * The reminder touch area's bottom margin in dp, and the amount it shrinks by when
     * extraMarginSupported is set.
     */
    private final static int REMINDER_MARGIN_BOTTOM_LABEL_HEIGHT_DP = 35;

    // Climate
    private final static int CLIMATE_MARGIN_TOP_DP = 240;
    /**
     * The climate touch area's top margin in dp, and the extra amount added when
     * extraMarginSupported is set.
     */
    private final static int CLIMATE_MARGIN_TOP_BUTTON_DP = 52;

    public static final String TAG = HiddenFunctionTutorialFragment.class.getSimpleName();

    /**
     * Filled by the subclass in onCreate, as are hiddenFunction and extraMarginSupported. The
     * views below are bound after view creation and set to null in onDestroyView.
     */
    TutorialManager tutorialManager;
    HiddenFunction hiddenFunction;
    TextView tvSkipHint;
    TextView tvMessage;
    HoleImageView ivBackground;
    RelativeLayout touchContainer;
    /**
     * When true, the climate hole moves 52 dp lower and the reminder bottom margin drops by 35 dp.
     */
    boolean extraMarginSupported;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every enum constant has a case, so layoutId is never left at 0; a null hiddenFunction
        // makes the switch throw a NullPointerException.
        int layoutId = 0;
        switch (hiddenFunction) {
            case PULL_TO_REFRESH:
                layoutId = R.layout.a_fragment_hidden_function_pull;
                break;
            case CLIMATE:
                layoutId = R.layout.a_fragment_hidden_function_climate;
                break;
            case REMINDER:
                layoutId = R.layout.a_fragment_hidden_function_reminder;
                break;
            case TRIP_STATISTICS:
                layoutId = R.layout.a_fragment_hidden_function_trips;
                break;
            case GARAGE:
                layoutId = R.layout.a_fragment_hidden_function_garage;
                break;
            case SERVICE_INFO:
                layoutId = R.layout.a_fragment_hidden_function_service;
                break;
            case NOTIFICATIONS:
                layoutId = R.layout.a_fragment_hidden_function_notifications;
                break;
        }

        View view = inflater.inflate(layoutId, container, false);

        return view;
    }

	/*
     * Initializes screen layout of hidden function
	 */

    void init() {
        // Posted rather than run now, so the configure methods run in a later pass of the UI
        // thread's queue, when the view's width and height are expected to be measured; read
        // earlier, they could still be 0.
        getView().post(new Runnable() {
            @Override
            public void run() {
                switch (hiddenFunction) {
                    case PULL_TO_REFRESH:
                        configurePullFeature();
                        break;
                    case CLIMATE:
                        configureClimateFeature();
                        break;
                    case REMINDER:
                        configureReminderFeature();
                        break;
                    case TRIP_STATISTICS:
                        configureTripFeature();
                        break;
                    case GARAGE:
                        configureGargageFeature();
                        break;
                    case SERVICE_INFO:
                        configureServiceFeature();
                        break;
                    case NOTIFICATIONS:
                        configureNotificationsFeature();
                        break;
                }
            }
        });

        // The skip hint appears only on the first hidden-function tutorial; the flag is set at
        // once so later tutorials keep it hidden.
        if (!tutorialManager.wasSkipOptionShown()) {
            tvSkipHint.setVisibility(View.VISIBLE);
            tutorialManager.setSkipOptionShown(true);
        }

        // Recorded immediately, before the posted layout work runs.
        tutorialManager.setHiddenFunctionWasShown(hiddenFunction);
    }

    private void configureGargageFeature() {
        // Circle near the top-right corner: the centre is 45 dp left of the right edge and 25 dp
        // down, and the radius is the 40 dp held in diameter. For a 360 dp wide view the centre
        // lands at (315, 25) dp.
        float horizontalMargin = 45;
        float diameter = 40;
        float marginTop = 25;
        float screenWidthDp = LayoutUtils.convertPixelsToDp(getContext(), getView().getWidth());
        float radius = LayoutUtils.convertDPToPixel(getContext(), diameter);
        float centerX = LayoutUtils.convertDPToPixel(getContext(), screenWidthDp - horizontalMargin);
        float centerY = LayoutUtils.convertDPToPixel(getContext(), marginTop);
        ivBackground.setCircleValues(centerX, centerY, radius);

        touchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sticky post: EventBus keeps the last event of this type and also hands it to
                // subscribers that register later. The fragment is not closed here.
                EventBus.getDefault().postSticky(new TutorialEvents.HiddenFunctionGarageEvent());
            }
        });
    }

    private void configurePullFeature() {
        // A 500 dp circle centred horizontally with its centre 475 dp above the top edge, so only
        // a strip reaching 25 dp down (-475 + 500) shows through.
        float radius = LayoutUtils.convertDPToPixel(getContext(), 500);
        float screenWidthDp = LayoutUtils.convertPixelsToDp(getContext(), getView().getWidth());
        float centerX = LayoutUtils.convertDPToPixel(getContext(), screenWidthDp / 2);

        float marginTop = LayoutUtils.convertDPToPixel(getContext(), -475);

        ivBackground.setCircleValues(centerX, marginTop, radius);
    }

    private void configureClimateFeature() {
        // The pixel margin and the dp value are tracked side by side: the pixels position the
        // touch area and the dp total places the oval. With the extra margin both become 292 dp
        // (240 + 52).
        int marginTop = (int) LayoutUtils.convertDPToPixel(getContext(), CLIMATE_MARGIN_TOP_DP);
        int marginTopDp = CLIMATE_MARGIN_TOP_DP;
        if (extraMarginSupported) {
            marginTop += LayoutUtils.convertDPToPixel(getContext(), CLIMATE_MARGIN_TOP_BUTTON_DP);
            marginTopDp += CLIMATE_MARGIN_TOP_BUTTON_DP;
        }
        ((RelativeLayout.LayoutParams) touchContainer.getLayoutParams()).setMargins(0, marginTop, 0, 0);
        // The layout params were changed in place, so a new layout pass is needed for the margin
        // to take effect.
        getView().requestLayout();

        float leftPx = LayoutUtils.convertDPToPixel(getContext(), -10);
        float rightPx = LayoutUtils.convertDPToPixel(getContext(), 262);
        // The oval spans -10 to 262 dp across, and from 25 dp above to 45 dp below the touch
        // area's top. That gives 215 to 285 dp without the extra margin, or 267 to 337 dp with it.
        float topPx = LayoutUtils.convertDPToPixel(getContext(), marginTopDp - 25);
        float bottomPx = LayoutUtils.convertDPToPixel(getContext(), marginTopDp + 45);
        RectF rect = new RectF(leftPx, topPx, rightPx, bottomPx);
        ivBackground.setOvalValues(rect);

        // A long click, not a plain click, triggers the sticky climate event here.
        touchContainer.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().postSticky(new TutorialEvents.HiddenFunctionClimateEvent());
                return true;
            }
        });
    }

    private void configureReminderFeature() {
        String part1 = getString(R.string.Tutorial_HiddenFkt_Text_Reminder_1);
        String part2 = getString(R.string.Tutorial_HiddenFkt_Text_Reminder_2);
        String out = part1 + " " + part2;
        tvMessage.setText(out);

        // move the touchContainer
        int marignBottom = (int) LayoutUtils.convertDPToPixel(getContext(), REMINDER_MARGIN_BOTTOM_HEIGHT_DP);
        int marignBottomDp = REMINDER_MARGIN_BOTTOM_HEIGHT_DP;

        if (extraMarginSupported) {
            marignBottom -= LayoutUtils.convertDPToPixel(getContext(), REMINDER_MARGIN_BOTTOM_LABEL_HEIGHT_DP);
            marignBottomDp -= REMINDER_MARGIN_BOTTOM_LABEL_HEIGHT_DP;
        }

        ((RelativeLayout.LayoutParams) touchContainer.getLayoutParams()).setMargins(0, 0, 0, marignBottom);
        getView().requestLayout();

        float radius = 60;
        float horizontalMargin = 25;
        float screenHeightDp = LayoutUtils.convertPixelsToDp(getContext(), getView().getHeight());
        float screenWidthDp = LayoutUtils.convertPixelsToDp(getContext(), getView().getWidth());
        float radiusPx = LayoutUtils.convertDPToPixel(getContext(), radius);
        // The centre lies 25 dp beyond the right edge, so only the left part of the 60 dp circle
        // is visible.
        float centerX = LayoutUtils.convertDPToPixel(getContext(), horizontalMargin + screenWidthDp);
        // The centre sits margin + 57 dp above the bottom (radius 60 less 3). On a 640 dp tall
        // view that is 438 dp without the extra margin and 473 dp with it.
        float centerY = LayoutUtils.convertDPToPixel(getContext(), screenHeightDp - (marignBottomDp + radius - 3));
        ivBackground.setCircleValues(centerX, centerY, radiusPx);

    }

    private void configureTripFeature() {
        float screenWidthDp = LayoutUtils.convertPixelsToDp(getContext(), getView().getWidth());
        float screenHeightDp = LayoutUtils.convertPixelsToDp(getContext(), getView().getHeight());
        float horizontalMargin = 20;
        float hole_offset = 20;
        float hole_offset_top = 10;
        float leftPx = LayoutUtils.convertDPToPixel(getContext(), horizontalMargin);
        float rightPx = LayoutUtils.convertDPToPixel(getContext(), screenWidthDp - horizontalMargin);
        // The top edge is half the height plus 64 dp (40 nav bar, 14 triangle, 10 offset), and the
        // bottom edge is 50 dp above the bottom (30 info bar, 20 offset). On a 640 dp tall view
        // the oval runs from 384 to 590 dp, with 20 dp side margins.
        float topPx = LayoutUtils.convertDPToPixel(getContext(),
                (screenHeightDp / 2) + TRIPS_NAV_BAR_HEIGHT_DP + TRIPS_TRIANGLE_HEIGHT_DP + hole_offset_top);
        float bottomPx = LayoutUtils.convertDPToPixel(getContext(),
                screenHeightDp - TRIPS_INFO_BAR_HEIGHT_DP - hole_offset);
        RectF rect = new RectF(leftPx, topPx, rightPx, bottomPx);
        ivBackground.setOvalValues(rect);

        String part1 = getString(R.string.Tutorial_HiddenFkt_Text_RTS_1);
        String part2 = getString(R.string.Tutorial_HiddenFkt_Text_RTS_2);
        String out = part1 + " " + part2;
        tvMessage.setText(out);

    }

    private void configureServiceFeature() {
        // The service and notification tutorials set no hole shape; the touch area just closes the
        // fragment, by click here and by long click below.
        touchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
    }

    private void configureNotificationsFeature() {
        touchContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new Main.PopFragmentEvent());
                return true;
            }
        });
    }

    void onCloseClicked() {
        // just close the fragment
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    void onSkipClicked() {
        // disable any future tutorial calls
        tutorialManager.disableHiddenFunctionTutorials();

        // Tutorials are disabled first; the pop request then closes the fragment the same way the
        // close button does.
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }
}
