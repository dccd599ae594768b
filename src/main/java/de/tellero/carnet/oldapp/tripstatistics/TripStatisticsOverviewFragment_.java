/*
 * Extends the trip statistics overview fragment with lifecycle code that supplies its
 * collaborators, binds its views and wires its buttons. onCreate installs this fragment's own
 * notifier, and init_ registers the fragment as a listener and fetches shared instances from the
 * activity. onCreateView keeps the superclass's view or inflates the default layout. onViewCreated
 * then fires the notifier, which runs onViewChanged to look up every view, attach the three click
 * handlers and finally call Init. onDestroyView clears every view reference so none outlive the
 * view.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.tripstatistics.ui.GraphView;
import de.tellero.carnet.oldapp.tripstatistics.ui.ScrollViewWithMaxHeight;
import de.tellero.carnet.oldapp.tutorial.TutorialManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripStatisticsOverviewFragment_
    extends TripStatisticsOverviewFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Holds the listener registered during onCreate. It is fired from onViewCreated each time a view
   * is created.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  /**
   * Per-fragment store for BeanHolder, keyed by class. A later putBean with the same class
   * replaces the earlier value.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current. This lets the static registration
    // inside init_ land on this fragment's notifier, and the prior one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the manager and spec fields are already set when the
    // base class's onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, which is why the lookups in
    // onViewChanged may yield null.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A non-null view from the superclass wins. The default layout is inflated only as a fallback,
    // with attachToRoot false because the fragment manager adds the returned view to the container
    // itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.old_a_fragment_tripstatistics, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulling contentView_ first makes internalFindViewById return null until the next
    // onCreateView. The view fields are then dropped so the fragment holds no detached views.
    contentView_ = null;
    vContainer = null;
    graphLayout = null;
    divider = null;
    dataLayout = null;
    navigationBar = null;
    infoBar = null;
    leftArrow = null;
    rightArrow = null;
    scrollViewWithMaxHeight = null;
    graphView = null;
    emptyCombinationLayout = null;
    emptyOrErrorLayout = null;
    expiredLayout = null;
    tvExpiredHeader = null;
    tvExpiredContent = null;
    tvEmptyOrErrorContent = null;
    dateText = null;
    distance = null;
    eConsumption = null;
    speed = null;
    recuperation = null;
    time = null;
    consumption = null;
    consumptionAux = null;
    unitButton = null;
    leftTime = null;
    rightTime = null;
    eConsumptionLabel = null;
    recuperationLabel = null;
    consumptionLabel = null;
    consumptionAuxLabel = null;
    leftButton = null;
    rightButton = null;
    ivExpiredImage = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // All four instances are obtained through getActivity, so the fragment must be attached, which
    // holds during onCreate.
    dataSyncManager = DataSyncManager_.getInstance_(getActivity());
    tripStatisticsManager = TripStatisticsManager_.getInstance_(getActivity());
    // UnitSpec also receives this fragment as a second argument, unlike the other three lookups.
    unitSpec = UnitSpec_.getInstance_(getActivity(), this);
    tutorialManager = TutorialManager_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying after super.onViewCreated lets the base class run first. onViewChanged then binds
    // views against the view just created.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static TripStatisticsOverviewFragment_.FragmentBuilder_ builder() {
    return new TripStatisticsOverviewFragment_.FragmentBuilder_();
  }

  @Override
  public <T> T getBean(Class<T> key) {
    // Unchecked cast of the stored value. An unknown class returns null.
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast assumes the layout gives that ID the matching widget type. An absent ID simply
    // leaves the field null.
    vContainer = ((View) hasViews.internalFindViewById(R.id.vContainer));
    graphLayout = ((View) hasViews.internalFindViewById(R.id.graphLayout));
    divider = ((View) hasViews.internalFindViewById(R.id.divider));
    dataLayout = ((View) hasViews.internalFindViewById(R.id.dataLayout));
    navigationBar = ((View) hasViews.internalFindViewById(R.id.navigationBar));
    infoBar = ((View) hasViews.internalFindViewById(R.id.infoBar));
    leftArrow = ((View) hasViews.internalFindViewById(R.id.leftArrow));
    rightArrow = ((View) hasViews.internalFindViewById(R.id.rightArrow));
    scrollViewWithMaxHeight = ((ScrollViewWithMaxHeight) hasViews.internalFindViewById(R.id.scrollViewWithMaxHeight));
    graphView = ((GraphView) hasViews.internalFindViewById(R.id.graphView));
    emptyCombinationLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.emptyCombinationLayout));
    emptyOrErrorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.emptyOrErrorLayout));
    expiredLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout));
    tvExpiredHeader = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader));
    tvExpiredContent = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredContent));
    tvEmptyOrErrorContent = ((TextView) hasViews.internalFindViewById(R.id.tvEmptyOrErrorContent));
    dateText = ((TextView) hasViews.internalFindViewById(R.id.dateText));
    distance = ((TextView) hasViews.internalFindViewById(R.id.distance));
    eConsumption = ((TextView) hasViews.internalFindViewById(R.id.eConsumption));
    speed = ((TextView) hasViews.internalFindViewById(R.id.speed));
    recuperation = ((TextView) hasViews.internalFindViewById(R.id.recuperation));
    // This one ID is taken from the com.vw.remote R class rather than the app's own R.
    time = ((TextView) hasViews.internalFindViewById(com.vw.remote.R.id.time));
    consumption = ((TextView) hasViews.internalFindViewById(R.id.consumption));
    consumptionAux = ((TextView) hasViews.internalFindViewById(R.id.consumptionAux));
    unitButton = ((TextView) hasViews.internalFindViewById(R.id.unitButton));
    leftTime = ((TextView) hasViews.internalFindViewById(R.id.leftTime));
    rightTime = ((TextView) hasViews.internalFindViewById(R.id.rightTime));
    eConsumptionLabel = ((TextView) hasViews.internalFindViewById(R.id.eConsumptionLabel));
    recuperationLabel = ((TextView) hasViews.internalFindViewById(R.id.recuperationLabel));
    consumptionLabel = ((TextView) hasViews.internalFindViewById(R.id.consumptionLabel));
    consumptionAuxLabel = ((TextView) hasViews.internalFindViewById(R.id.consumptionAuxLabel));
    leftButton = ((ImageButton) hasViews.internalFindViewById(R.id.leftButton));
    rightButton = ((ImageButton) hasViews.internalFindViewById(R.id.rightButton));
    ivExpiredImage = ((ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage));
    {
      // Listeners are attached only when the view exists. Each handler forwards to a superclass
      // method; for example, a tap on leftButton calls leftButtonClicked.
      View view = hasViews.internalFindViewById(R.id.leftButton);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsOverviewFragment_.this.leftButtonClicked();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.rightButton);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsOverviewFragment_.this.rightButtonClicked();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.unitButton);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsOverviewFragment_.this.unitButtonClicked();
          }
        });
      }
    }
    // Init runs last, after every field is bound and every listener attached, so it can use all of
    // them.
    Init();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<TripStatisticsOverviewFragment_.FragmentBuilder_, TripStatisticsOverviewFragment> {


    @Override
    public TripStatisticsOverviewFragment build() {
      // The builder returns the generated subclass, not the base class, so the lifecycle code
      // above runs. Args gathered by the builder become the fragment arguments.
      TripStatisticsOverviewFragment_ fragment_ = new TripStatisticsOverviewFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
