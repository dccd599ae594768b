/*
 * Adds setup to the trip statistics settings fragment: it supplies the managers, binds the seven
 * checkable options and routes their taps to the matching handler methods. onCreate temporarily
 * installs this fragment's notifier so init_ can register the fragment with it. onViewCreated
 * later fires that notifier, which runs onViewChanged and finally init. The view reference and the
 * option fields are cleared in onDestroyView.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripStatisticsSettingsFragment_
    extends TripStatisticsSettingsFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is captured and restored after super.onCreate, so only the
    // registration made in init_ goes to this fragment's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Fields are filled before super.onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null whenever no view exists, before onCreateView or after onDestroyView.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The settings layout is inflated only when the superclass returns no view. attachToRoot is
    // false because the returned view is added by the fragment manager.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.old_a_fragment_tripstatistics_settings, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this, lookups return null and the option fields stay null until the view is created
    // again. init uses these fields, so it runs only from onViewChanged after they are rebound.
    contentView_ = null;
    rbShortTerm = null;
    rbLongTerm = null;
    rbCyclicTerm = null;
    rbConsumption = null;
    rbEConsumption = null;
    rbDistance = null;
    rbTime = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Shared instances come from the host activity, so the fragment must be attached when onCreate
    // runs.
    dataSyncManager = DataSyncManager_.getInstance_(getActivity());
    tripStatisticsManager = TripStatisticsManager_.getInstance_(getActivity());
    // UnitSpec is the only lookup that also receives the fragment itself.
    unitSpec = UnitSpec_.getInstance_(getActivity(), this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires the notifier once the base class has handled the new view, which binds the options
    // below.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static TripStatisticsSettingsFragment_.FragmentBuilder_ builder() {
    return new TripStatisticsSettingsFragment_.FragmentBuilder_();
  }

  @Override
  public <T> T getBean(Class<T> key) {
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    // Stores one value per class. A repeated key replaces the old value.
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast expects a CheckableTextView at that ID. A missing ID leaves the field null, and as
    // the null checks below show, no listener is set for it.
    rbShortTerm = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbShortTerm));
    rbLongTerm = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbLongTerm));
    rbCyclicTerm = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbCyclicTerm));
    rbConsumption = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbConsumption));
    rbEConsumption = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbEConsumption));
    rbDistance = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbDistance));
    rbTime = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbTime));
    {
      // Each option's tap goes to the handler of the same name, for example rbShortTerm here,
      // which updates the manager and posts the change event.
      View view = hasViews.internalFindViewById(R.id.rbShortTerm);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsSettingsFragment_.this.rbShortTerm();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.rbLongTerm);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsSettingsFragment_.this.rbLongTerm();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.rbCyclicTerm);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsSettingsFragment_.this.rbCyclicTerm();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.rbConsumption);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsSettingsFragment_.this.rbConsumption();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.rbEConsumption);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsSettingsFragment_.this.rbEConsumption();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.rbDistance);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsSettingsFragment_.this.rbDistance();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.rbTime);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TripStatisticsSettingsFragment_.this.rbTime();
          }
        });
      }
    }
    // init runs only after all seven options are bound and wired, since updateUI reads and sets
    // them.
    init();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<TripStatisticsSettingsFragment_.FragmentBuilder_, TripStatisticsSettingsFragment> {


    @Override
    public TripStatisticsSettingsFragment build() {
      // Returns the generated subclass so the setup above runs. The builder's args become the
      // fragment arguments.
      TripStatisticsSettingsFragment_ fragment_ = new TripStatisticsSettingsFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
