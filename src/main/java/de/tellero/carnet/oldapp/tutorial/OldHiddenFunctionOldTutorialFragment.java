/*
 * Shows one hidden-function tutorial overlay chosen by the hiddenFunction argument. onCreateView
 * inflates that function's layout, and init() defers a configure step until the view is laid out.
 * Most configure steps convert the view size to dp, compute a highlight circle or oval in dp, and
 * hand pixel values to the HoleImageView. Several also move the touch container or attach a
 * listener that posts an EventBus event. The tutorial manager records that the function was shown
 * and whether the skip hint has appeared.
 */
package de.tellero.carnet.oldapp.tutorial;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.tutorial.events.TutorialEvents;
import de.tellero.carnet.oldapp.tutorial.ui.HoleImageView;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment
public class OldHiddenFunctionOldTutorialFragment extends BaseFragment {
  public static final String TAG = OldHiddenFunctionOldTutorialFragment.class.getSimpleName();
  /**
   * Vertical offsets in dp for the climate and reminder layouts; the second value of each pair
   * applies only when extraMarginSupported is set.
   */
  private static final int CLIMATE_MARGIN_TOP_DP = 240;
  private static final int CLIMATE_MARGIN_TOP_BUTTON_DP = 52;
  private static final int REMINDER_MARGIN_BOTTOM_HEIGHT_DP = 145;
  private static final int REMINDER_MARGIN_BOTTOM_LABEL_HEIGHT_DP = 35;

  private static final int TRIPS_INFO_BAR_HEIGHT_DP = 30;
  private static final int TRIPS_TRIANGLE_HEIGHT_DP = 14;
  private static final int TRIPS_NAV_BAR_HEIGHT_DP = 40;

  @Bean TutorialManager tutorialManager;
  @ViewById HoleImageView ivBackground;
  @ViewById TextView tvMessage;
  @ViewById RelativeLayout touchContainer;
  @ViewById TextView tvSkipHint;

  /**
   * Read from the fragment arguments and kept across state saves; onCreateView and init() switch
   * on it, so it must be non-null.
   */
  @InstanceState @FragmentArg HiddenFunction hiddenFunction;

  /**
   * When true, the climate touch area moves 52dp lower, and the reminder touch area moves 35dp
   * lower through a smaller bottom margin.
   */
  @InstanceState @FragmentArg boolean extraMarginSupported;

  @AfterViews void init() {
    // Posted so that the configure methods read getWidth() and getHeight() after the view has been
    // measured, not while they may still be zero.
    getView().post(new Runnable() {
      @Override public void run() {
        switch (hiddenFunction) {
          case GARAGE:
            configureGargageFeature();
            break;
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
          case SERVICE_INFO:
            configureServiceFeature();
            break;
          case NOTIFICATIONS:
            configureNotificationsFeature();
            break;
          default:
            break;
        }
      }
    });

    // The skip hint appears only on an overlay that reaches this point while the manager's flag is
    // unset; the flag is set right away, so later overlays skip the hint.
    if (!tutorialManager.wasSkipOptionShown()) {
      tvSkipHint.setVisibility(View.VISIBLE);
      tutorialManager.setSkipOptionShown(true);
    }

    tutorialManager.setHiddenFunctionWasShown(hiddenFunction);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState) {
    int layout = 0;
    switch (hiddenFunction) {
      case GARAGE:
        layout = R.layout.old_a_fragment_hidden_function_garage;
        break;
      case PULL_TO_REFRESH:
        layout = R.layout.old_a_fragment_hidden_function_pull;
        break;
      case CLIMATE:
        layout = R.layout.old_a_fragment_hidden_function_climate;
        break;
      case REMINDER:
        layout = R.layout.old_a_fragment_hidden_function_reminder;
        break;
      case TRIP_STATISTICS:
        layout = R.layout.old_a_fragment_hidden_function_trips;
        break;
      case SERVICE_INFO:
        layout = R.layout.old_a_fragment_hidden_function_service;
        break;
      case NOTIFICATIONS:
        layout = R.layout.old_a_fragment_hidden_function_notifications;
        break;
    }
    // attachToRoot is false because the fragment system adds the returned view to container
    // itself.
    return inflater.inflate(layout, container, false);
  }

  private void configureGargageFeature() {
    // The highlight circle sits 45dp in from the right edge and 25dp from the top, with a 40dp
    // radius; on a 360dp-wide view its x is 315dp.
    float width = LayoutUtils.convertPixelsToDp(getContext(), getView().getWidth());

    float radius = LayoutUtils.convertDPToPixel(getContext(),  40);

    float left = LayoutUtils.convertDPToPixel(getContext(), width - 45);

    float top = LayoutUtils.convertDPToPixel(getContext(), 25);

    ivBackground.setCircleValues(left, top, radius);
    touchContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // A sticky post lets a subscriber that registers later still receive the garage event;
        // this overlay does not close itself here.
        EventBus.getDefault().postSticky(new TutorialEvents.HiddenFunctionGarageEvent());
      }
    });
  }

  private void configurePullFeature() {

    float width = LayoutUtils.convertPixelsToDp(getContext(), getView().getWidth());

    // With x at the horizontal centre, a 500dp radius and a y of -475dp place the circle mostly
    // above the view.
    float radius = LayoutUtils.convertDPToPixel(getContext(),  500);

    float left = LayoutUtils.convertDPToPixel(getContext(), width / 2);

    float top = LayoutUtils.convertDPToPixel(getContext(), -475);

    ivBackground.setCircleValues(left, top, radius);
  }

  private void configureClimateFeature() {
    // margin keeps the same offset in dp because the oval below is computed in dp, while
    // marginTopPx is the pixel value for the layout params.
    int margin = CLIMATE_MARGIN_TOP_DP;
    int marginTopPx = (int) LayoutUtils.convertDPToPixel(getContext(), CLIMATE_MARGIN_TOP_DP);
    if (extraMarginSupported) {
      marginTopPx = (int) (marginTopPx + LayoutUtils.convertDPToPixel(getContext(), CLIMATE_MARGIN_TOP_BUTTON_DP));
      margin += CLIMATE_MARGIN_TOP_BUTTON_DP;
    }

    ((RelativeLayout.LayoutParams)touchContainer.getLayoutParams()).setMargins(0, marginTopPx, 0, 0);
    getView().requestLayout();

    float left = LayoutUtils.convertDPToPixel(getContext(), -10);
    // The oval spans from 25dp above to 45dp below the touch area's top; with the extra margin
    // that is 267dp to 337dp, and without it 215dp to 285dp.
    float top = LayoutUtils.convertDPToPixel(getContext(), margin - 25);
    float right = LayoutUtils.convertDPToPixel(getContext(), 262);
    float bottom = LayoutUtils.convertDPToPixel(getContext(), margin + 45);

    RectF rect = new RectF(left, top, right, bottom);
    ivBackground.setOvalValues(rect);

    touchContainer.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        EventBus.getDefault().postSticky(new TutorialEvents.HiddenFunctionClimateEvent());
        return true;
      }
    });
  }

  private void configureReminderFeature() {

    String message = getString(R.string.Tutorial_HiddenFkt_Text_Reminder_1) + " " +
        getString(R.string.Tutorial_HiddenFkt_Text_Reminder_2);

    tvMessage.setText(message);

    int margin = REMINDER_MARGIN_BOTTOM_HEIGHT_DP;
    // Without the extra margin the touch area's bottom margin is 145dp; with it, 110dp.
    int marginBottomPx = (int) LayoutUtils.convertDPToPixel(getContext(), REMINDER_MARGIN_BOTTOM_HEIGHT_DP);
    if (extraMarginSupported) {
      marginBottomPx = (int) (marginBottomPx - LayoutUtils.convertDPToPixel(getContext(), REMINDER_MARGIN_BOTTOM_LABEL_HEIGHT_DP));
      margin -= REMINDER_MARGIN_BOTTOM_LABEL_HEIGHT_DP;
    }

    ((RelativeLayout.LayoutParams)touchContainer.getLayoutParams()).setMargins(0, 0, 0, marginBottomPx);
    getView().requestLayout();

    float width = LayoutUtils.convertPixelsToDp(getContext(), getView().getWidth());
    float height = LayoutUtils.convertPixelsToDp(getContext(), getView().getHeight());

    float radius = LayoutUtils.convertDPToPixel(getContext(),  60);

    // The circle's x lies 25dp beyond the right edge, and its y is 57dp above the touch area's
    // bottom margin; on a 640dp-tall view without the extra margin, y is 640 - 145 - 57 = 438dp.
    float left = LayoutUtils.convertDPToPixel(getContext(), width + 25);

    float top = LayoutUtils.convertDPToPixel(getContext(), height - margin - 57);

    ivBackground.setCircleValues(left, top, radius);
  }

  private void configureTripFeature() {

    float width = LayoutUtils.convertPixelsToDp(getContext(), getView().getWidth());
    float height = LayoutUtils.convertPixelsToDp(getContext(), getView().getHeight());

    float left = LayoutUtils.convertDPToPixel(getContext(), 20);
    float right = LayoutUtils.convertDPToPixel(getContext(), width - 20);

    // The oval runs from 64dp below the vertical middle to 50dp above the bottom, inset 20dp on
    // both sides; for a 640dp-tall view that is 384dp to 590dp.
    float top = LayoutUtils.convertDPToPixel(getContext(),
        height / 2 + TRIPS_NAV_BAR_HEIGHT_DP + TRIPS_TRIANGLE_HEIGHT_DP + 10);
    float bottom = LayoutUtils.convertDPToPixel(getContext(),
        height - TRIPS_INFO_BAR_HEIGHT_DP - 20);

    ivBackground.setOvalValues(new RectF(left, top, right, bottom));

    String message = getString(R.string.Tutorial_HiddenFkt_Text_RTS_1) + " " +
        getString(R.string.Tutorial_HiddenFkt_Text_RTS_2);

    tvMessage.setText(message);
  }

  /**
   * No highlight is set for this function; a tap on the touch area just closes the overlay.
   */
  private void configureServiceFeature() {
    touchContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
      }
    });
  }

  private void configureNotificationsFeature() {
    touchContainer.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        return true;
      }
    });
  }

  @Click void onCloseClicked() {
    EventBus.getDefault().post(new Main.PopFragmentEvent());
  }

  /**
   * Turns off all hidden-function tutorials before closing this one.
   */
  @Click void onSkipClicked() {
    tutorialManager.disableHiddenFunctionTutorials();
    EventBus.getDefault().post(new Main.PopFragmentEvent());
  }
}
