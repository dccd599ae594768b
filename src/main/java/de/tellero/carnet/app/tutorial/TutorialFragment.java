/*
 * Runs the onboarding pager: init() records the current version as seen, fills the pager with
 * tutorial pages, builds one indicator image per page and disables the back arrow. Page changes
 * then flow through onPageSelected, which keeps the indicator, the back arrow and the choice
 * between the navigation buttons and the start button in step with the current page. The next,
 * previous and system back actions all move the pager by one page. Closing posts a pop event on
 * the default EventBus.
 */
package de.tellero.carnet.app.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.tutorial.adapter.TutorialViewPagerAdapter;
import de.tellero.carnet.app.utils.Variant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TutorialFragment extends BaseFragment{

    public static final String TAG = TutorialFragment.class.getSimpleName();

    LinearLayout pagerIndicator;
    ViewPager tutorialViewPager;
    View buttonContainer;
    Button btnStart;
    ImageView ivPrevious;
    TutorialManager tutorialManager;

    /**
     * Runs saveCurrentVersion first, so once the tutorial has been opened a later
     * shouldShowTutorial check returns false. initViewPager must come before buildIndicator,
     * because the indicator count is read from the adapter that initViewPager installs.
     */
    void init() {
        tutorialManager.saveCurrentVersion();
        initViewPager(tutorialViewPager);
        buildIndicator();
        ivPrevious.setEnabled(false);
    }

    @Override
    public boolean handleBackPress() {
        // Returning false on the first page leaves the back press to the caller; on any other page
        // it is used up by going back one page.
        if (tutorialViewPager.getCurrentItem() == 0) {
            return false;
        } else {
            tutorialViewPager.setCurrentItem(tutorialViewPager.getCurrentItem() - 1, true);
            return true;
        }
    }

    void onPageSelected(int page) {
        setIndicator(page);
        ivPrevious.setEnabled(page > 0);
        int numberOfPages = tutorialViewPager.getAdapter().getCount();
        // Only the last page shows btnStart instead of the navigation buttons. With TimeManager
        // enabled there are four pages, so this happens at page 3; without it there are three
        // pages and it happens at page 2.
        if (page < numberOfPages - 1) {
            buttonContainer.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
        } else {
            buttonContainer.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
        }
    }

    private void initViewPager(ViewPager viewPager) {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(TutorialPageFragment_.builder().tutorialPageType(TutorialPageType.WOB).build());
        // TIMEMANAGER is inserted second only when the variant enables it, so page indices after
        // WOB shift by one between variants.
        if (Variant.isTimeManagerEnabled()) {
            fragments.add(TutorialPageFragment_.builder().tutorialPageType(TutorialPageType.TIMEMANAGER).build());
        }
        fragments.add(TutorialPageFragment_.builder().tutorialPageType(TutorialPageType.SPLITVIEW).build());
        fragments.add(TutorialPageFragment_.builder().tutorialPageType(TutorialPageType.LOGIN).build());
        TutorialViewPagerAdapter adapter = new TutorialViewPagerAdapter(fragments, getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new SwipeAlphaPageTransformer());
    }

    private void buildIndicator() {
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels and rounds to nearest by adding 0.5 before truncating. For
        // example, density 2.0 gives 10.5, which becomes 10 px, and density 1.5 gives 8.0, which
        // becomes 8 px.
        int padding = (int) ((5 * scale) + 0.5f);
        int numberOfPages = tutorialViewPager.getAdapter().getCount();
        for (int i = 0; i < numberOfPages; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.icn_swipe_disabled);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(padding, 0, padding, 0);
            pagerIndicator.addView(imageView);
        }
        // Marks page 0 as active, since the pager starts on the first page.
        setIndicator(0);
    }

    private void setIndicator(int activeIndex) {
        int numberOfPages = tutorialViewPager.getAdapter().getCount();
        // An index at or above the page count changes nothing. The loop expects pagerIndicator to
        // hold exactly one ImageView per page, as built by buildIndicator.
        if (activeIndex < numberOfPages) {
            for (int i = 0; i < numberOfPages; i++) {
                ImageView circle = (ImageView) pagerIndicator.getChildAt(i);
                if (i == activeIndex) {
                    circle.setImageResource(R.drawable.icn_swipe_active);
                } else {
                    circle.setImageResource(R.drawable.icn_swipe_disabled);
                }
            }
        }
    }

    void onNextClicked() {
        tutorialViewPager.setCurrentItem(tutorialViewPager.getCurrentItem() + 1, true);
    }

    void onPreviousClicked() {
        tutorialViewPager.setCurrentItem(tutorialViewPager.getCurrentItem() - 1, true);
    }

    void onCloseClicked() {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }
}
