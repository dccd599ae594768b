/*
 * Hosts the onboarding tutorial: a ViewPager of TutorialPageFragment pages, a row of dot images
 * marking the current page, previous and next controls, and a start button that replaces those
 * controls on the last page. init() marks the tutorial as seen through TutorialManager, fills the
 * pager and builds the dots. onPageSelected then keeps the dots, the previous arrow and the button
 * row in step with the pager. The view fields and tutorialManager must be set before init() runs.
 */
package de.tellero.carnet.oldapp.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.tutorial.adapter.TutorialViewPagerAdapter;
import de.tellero.carnet.oldapp.utils.Variant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This fragment shows the onboarding tutorial pages via view pager with the view pager fragment.
 */
public class OldTutorialFragment extends BaseFragment {

    public static final String TAG = OldTutorialFragment.class.getSimpleName();

    ViewPager tutorialViewPager;

    Button btnStart;

    LinearLayout pagerIndicator;

    View buttonContainer;

    ImageView ivPrevious;

    TutorialManager tutorialManager;


    /**
     * The version is saved as soon as the screen opens, not when the user reaches the end. Leaving
     * midway therefore still counts as shown.
     */
    void init() {
        // save version so the screen is only shown once
        tutorialManager.saveCurrentVersion();

        initViewPager(tutorialViewPager);
        buildIndicator();

        // The pager starts on page 0, where there is nothing to go back to.
        ivPrevious.setEnabled(false);
    }

    @Override
    public boolean handleBackPress() {
        // Returning false on the first page leaves the back press to the caller. On any other page
        // it steps back one page with animation and consumes the press.
        if (tutorialViewPager.getCurrentItem() == 0) {
            return false;
        }
        tutorialViewPager.setCurrentItem(tutorialViewPager.getCurrentItem() - 1, true);
        return true;
    }

    void onPageSelected(int position) {
        setIndicator(position);
        ivPrevious.setEnabled(position > 0);

        // With four pages, positions 0 to 2 show the previous/next row, and position 3 hides it
        // and shows the start button. With the time manager variant off there are three pages, so
        // position 2 is the last.
        int numberOfPages = tutorialViewPager.getAdapter().getCount();
        if (position < numberOfPages - 1) {
            buttonContainer.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
        } else {
            buttonContainer.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
        }
    }

    void onNextClicked() {
        // No upper bound is checked here, because ViewPager clamps a requested index to its page
        // range.
        tutorialViewPager.setCurrentItem(tutorialViewPager.getCurrentItem() + 1, true);
    }

    void onPreviousClicked() {
        // As in onNextClicked, a request for -1 on page 0 is clamped by ViewPager, and the arrow
        // is disabled there anyway.
        tutorialViewPager.setCurrentItem(tutorialViewPager.getCurrentItem() - 1, true);
    }

    void onCloseClicked() {
        // Closing goes through the global EventBus, and whichever subscriber handles
        // PopFragmentEvent removes this screen.
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    private void initViewPager(ViewPager viewPager) {
        List<BaseFragment> tutorials = new ArrayList<>();
        // The order of these calls is the page order. The TIMEMANAGER page is inserted second, and
        // only when the variant enables it.
        tutorials.add(TutorialPageFragment_.builder().tutorialPageType(TutorialPageType.WOB).build());
        if (Variant.isTimeManagerEnabled() == true) {
            tutorials.add(TutorialPageFragment_.builder().tutorialPageType(TutorialPageType.TIMEMANAGER).build());
        }
        tutorials.add(TutorialPageFragment_.builder().tutorialPageType(TutorialPageType.SPLITVIEW).build());
        tutorials.add(TutorialPageFragment_.builder().tutorialPageType(TutorialPageType.LOGIN).build());


        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        TutorialViewPagerAdapter adapter = new TutorialViewPagerAdapter(tutorials, getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The transformer fades each page's text and overlay during swipes. The true argument asks
        // the pager to draw pages in reverse order.
        viewPager.setPageTransformer(true, new SwipeAlphaPageTransformer());
    }

    private void buildIndicator() {
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels with rounding. At density 3.0 this gives (int)(15 + 0.5) = 15 px
        // of padding on each side of a dot.
        int circleSpace = (int) (5 * scale + 0.5f);
        // One dot is created per page, so child i of pagerIndicator matches page i in
        // setIndicator.
        int numberOfPages = tutorialViewPager.getAdapter().getCount();

        for (int i = 0; i < numberOfPages; i++) {

            ImageView circle = new ImageView(getActivity());
            circle.setImageResource(R.drawable.icn_swipe_disabled);
            circle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            circle.setAdjustViewBounds(true);
            circle.setPadding(circleSpace, 0, circleSpace, 0);
            pagerIndicator.addView(circle);
        }
        // Highlights the first dot to match the pager's starting page.
        setIndicator(0);
    }

    private void setIndicator(int index) {
        int numberOfPages = tutorialViewPager.getAdapter().getCount();
        // An index past the page count is ignored. Otherwise exactly one dot gets the active image
        // and every other dot is reset, so the previously active dot never needs tracking.
        if (index < numberOfPages) {
            for (int i = 0; i < numberOfPages; i++) {
                ImageView circle = (ImageView) pagerIndicator.getChildAt(i);
                if (i == index) {
                    circle.setImageResource(R.drawable.icn_swipe_active);
                } else {
                    circle.setImageResource(R.drawable.icn_swipe_disabled);
                }
            }
        }
    }


}
