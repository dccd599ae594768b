/*
 * Subclass of the tutorial fragment that injects the tutorial and sync managers, binds the pager,
 * indicator, button container, start button and arrow views, and routes clicks and page changes to
 * the parent's handlers. init_ sets both managers during onCreate, before the parent's onCreate
 * runs. After onViewCreated, onViewChanged looks each view up in the content view, attaches a
 * listener only to the views that exist and calls init last. onDestroyView nulls every bound
 * field, and the next onViewChanged binds them again.
 */
package de.tellero.carnet.app.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.tutorial.adapter.TutorialViewPagerAdapter;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import android.widget.*;

public final class TutorialFragment_ extends TutorialFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around init_ and the parent's onCreate so registration reaches this
        // fragment's notifier, then the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No content view before onCreateView or after onDestroyView, so every lookup returns null
        // then.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's own view takes precedence; the tutorial layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_gen_tutorial_tutorial_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the parent's onDestroyView so a destroyed hierarchy is not kept alive by
        // these fields.
        contentView_ = null;
        pagerIndicator = null;
        tutorialViewPager = null;
        buttonContainer = null;
        btnStart = null;
        ivPrevious = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both managers are set before the parent's onCreate and before init, so either can use
        // them.
        tutorialManager = de.tellero.carnet.app.tutorial.TutorialManager_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent has processed the view, so onViewChanged binds against the
        // complete hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the layout lacks the id; a view of another type fails the
        // cast with ClassCastException.
        pagerIndicator = ((LinearLayout) hasViews.internalFindViewById(R.id.pagerIndicator));
        tutorialViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.tutorialViewPager));
        buttonContainer = ((View) hasViews.internalFindViewById(R.id.buttonContainer));
        btnStart = ((Button) hasViews.internalFindViewById(R.id.btnStart));
        ivPrevious = ((ImageView) hasViews.internalFindViewById(R.id.ivPrevious));
        // The next and close views only need click listeners, so they are held in locals rather
        // than fields.
        View view_ivNext = hasViews.internalFindViewById(R.id.ivNext);
        View view_ivClose = hasViews.internalFindViewById(R.id.ivClose);
        // A listener is attached only when its view exists, so a layout without a control just
        // lacks that action.
        if (view_ivNext!= null) {
            view_ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TutorialFragment_.this.onNextClicked();
                }
            });
        }
        if (ivPrevious!= null) {
            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TutorialFragment_.this.onPreviousClicked();
                }
            });
        }
        // The start button and the close icon both call onCloseClicked; they share one handler.
        if (btnStart!= null) {
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TutorialFragment_.this.onCloseClicked();
                }
            });
        }
        if (view_ivClose!= null) {
            view_ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TutorialFragment_.this.onCloseClicked();
                }
            });
        }
        if (tutorialViewPager!= null) {
            // Only page selection is forwarded; scroll offsets and scroll state changes are
            // ignored.
            tutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    TutorialFragment_.this.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Called after every field and listener is set, so init can use all of them; fields whose
        // ids are missing are null here.
        init();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TutorialFragment> {

        @Override
        public TutorialFragment build() {
            // Returns this subclass so the injection and binding above take effect; args goes in
            // as the arguments.
            TutorialFragment_ fragment_ = new TutorialFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
