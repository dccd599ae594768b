/*
 * Fills one onboarding page by setting the title and message for its page type and placing a
 * highlight circle. The same circle is set on both the background and the overlay image. Placement
 * depends on the page's measured size, so the work is posted to run after layout. The page type
 * and the views must be set before init() runs.
 */
package de.tellero.carnet.oldapp.tutorial;

import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.tutorial.ui.CircleShapeImageView;
import de.tellero.carnet.oldapp.tutorial.ui.HoleImageView;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

/**
 * This is the fragment that is shown at each page of the {@link OldTutorialFragment}.
 * It shows the image, the title and text.
 */
public class TutorialPageFragment extends BaseFragment {


    TutorialPageType tutorialPageType;

    TextView tvTitle;

    TextView tvMessage;

    HoleImageView ivBackground;

    CircleShapeImageView ivOverlay;


    void init() {

        // Posting defers the work until the view has been laid out, when getWidth and getHeight
        // are no longer zero.
        getView().post(new Runnable() {
            @Override
            public void run() {

                // The fragment's view may be destroyed before the posted task runs, and then there
                // is nothing left to update.
                if (getView() == null) {
                    return;
                }

                int title = 0;
                int message = 0;

                // The page size is expressed in dp so the offsets below can be given in dp and
                // converted back to pixels for each circle.
                float width = LayoutUtils.convertPixelsToDp( getContext(), getView().getWidth() );
                float height = LayoutUtils.convertPixelsToDp( getContext(), getView().getHeight() );

                switch (tutorialPageType) {
                    case WOB:
                        title = R.string.Tutorial_Onboarding_Title_Welcome;
                        message = R.string.Tutorial_Onboarding_Text_WOB;
                        // WOB places the circle at a fixed point near the top-left corner,
                        // independent of the page size.
                        float startX = LayoutUtils.convertDPToPixel(getContext(), 25f);
                        float startY = LayoutUtils.convertDPToPixel(getContext(), 25f);
                        float radius = LayoutUtils.convertDPToPixel(getContext(), 40f);
                        ivBackground.setCircleValues(startX, startY, radius);
                        ivOverlay.setCircleValues(startX, startY, radius);
                        break;
                    case TIMEMANAGER:
                        title = R.string.Tutorial_Onboarding_Title_Overlay;
                        message = R.string.Tutorial_Onboarding_Text_Overlay;

                        radius = LayoutUtils.convertDPToPixel(getContext(), 40f);
                        // Anchored to the bottom-right. If the page is 360 dp wide, the centre
                        // lies at 320 dp across and 220 dp above the bottom edge.
                        startX = LayoutUtils.convertDPToPixel(getContext(), width - 40f);
                        startY = LayoutUtils.convertDPToPixel(getContext(), height - 220f);

                        ivBackground.setCircleValues( startX, startY, radius);
                        ivOverlay.setCircleValues( startX, startY, radius);
                        break;
                    case SPLITVIEW:
                        title = R.string.Tutorial_Onboarding_Title_Splitview;
                        message = R.string.Tutorial_Onboarding_Text_Splitview;

                        // The centre lies 375 dp below the bottom edge with a 500 dp radius. Only
                        // the top 125 dp of the circle reaches into the page, as a wide arc.
                        radius = LayoutUtils.convertDPToPixel(getContext(), 500f);
                        startX = LayoutUtils.convertDPToPixel(getContext(), width / 2f);
                        startY = LayoutUtils.convertDPToPixel(getContext(), height + 375f);
                        ivBackground.setCircleValues( startX, startY, radius);
                        ivOverlay.setCircleValues( startX, startY, radius);
                        break;
                    case LOGIN:
                        title = R.string.Tutorial_Onboarding_Title_Login;
                        message = R.string.Tutorial_Onboarding_Text_Login;

                        radius = LayoutUtils.convertDPToPixel(getContext(), 40f);
                        // Near the top-right corner: 45 dp in from the right edge and 25 dp down.
                        startX = LayoutUtils.convertDPToPixel(getContext(), width - 45f);
                        startY = LayoutUtils.convertDPToPixel(getContext(), 25f);
                        ivBackground.setCircleValues( startX, startY, radius);
                        ivOverlay.setCircleValues( startX, startY, radius);
                        break;
                }

                // Each of the four page types assigns both strings, so the zero defaults are never
                // passed to setText.
                tvTitle.setText(title);
                tvMessage.setText(message);
            }
        });

    }
}
