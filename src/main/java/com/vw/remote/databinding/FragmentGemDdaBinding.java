/*
 * Holds direct references to the views of the fragment_gem_dda layout, whose root is a ScrollView:
 * a button, four EditTexts, a ListView, a Spinner and a Switch. inflate creates the layout and
 * hands its root to bind. bind looks up each view by id once and passes them to the private
 * constructor. Nothing is observed or rebound afterwards, so callers read and write the views
 * themselves.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vw.remote.R;

public final class FragmentGemDdaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button gemDebugButtonDeleteKeychain;

  @NonNull
  public final EditText gemDebugEdittextConnectionIntervalMax;

  @NonNull
  public final EditText gemDebugEdittextConnectionIntervalMin;

  @NonNull
  public final EditText gemDebugEdittextConnectionTimeout;

  @NonNull
  public final EditText gemDebugEdittextSlaveLatency;

  @NonNull
  public final ListView gemListView;

  @NonNull
  public final Spinner spinnerGemDdaManufacturers;

  @NonNull
  public final Switch switchGemDdaManufacturers;

  private FragmentGemDdaBinding(@NonNull ScrollView rootView,
      @NonNull Button gemDebugButtonDeleteKeychain,
      @NonNull EditText gemDebugEdittextConnectionIntervalMax,
      @NonNull EditText gemDebugEdittextConnectionIntervalMin,
      @NonNull EditText gemDebugEdittextConnectionTimeout,
      @NonNull EditText gemDebugEdittextSlaveLatency, @NonNull ListView gemListView,
      @NonNull Spinner spinnerGemDdaManufacturers, @NonNull Switch switchGemDdaManufacturers) {
    this.rootView = rootView;
    this.gemDebugButtonDeleteKeychain = gemDebugButtonDeleteKeychain;
    this.gemDebugEdittextConnectionIntervalMax = gemDebugEdittextConnectionIntervalMax;
    this.gemDebugEdittextConnectionIntervalMin = gemDebugEdittextConnectionIntervalMin;
    this.gemDebugEdittextConnectionTimeout = gemDebugEdittextConnectionTimeout;
    this.gemDebugEdittextSlaveLatency = gemDebugEdittextSlaveLatency;
    this.gemListView = gemListView;
    this.spinnerGemDdaManufacturers = spinnerGemDdaManufacturers;
    this.switchGemDdaManufacturers = switchGemDdaManufacturers;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The root returned is the same view that bind received, cast to ScrollView.
    return rootView;
  }

  @NonNull
  public static FragmentGemDdaBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates detached, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGemDdaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the inflated layout itself is returned, and
    // the view is added afterwards. parent must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gem_dda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGemDdaBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // The lookups run in this order, and the first that returns null leaves the labeled block, so
    // no later lookup happens.
    missingId: {
      id = R.id.gem_debug_button_delete_keychain;
      Button gemDebugButtonDeleteKeychain = rootView.findViewById(id);
      if (gemDebugButtonDeleteKeychain == null) {
        break missingId;
      }

      id = R.id.gem_debug_edittext_connection_interval_max;
      EditText gemDebugEdittextConnectionIntervalMax = rootView.findViewById(id);
      if (gemDebugEdittextConnectionIntervalMax == null) {
        break missingId;
      }

      id = R.id.gem_debug_edittext_connection_interval_min;
      EditText gemDebugEdittextConnectionIntervalMin = rootView.findViewById(id);
      if (gemDebugEdittextConnectionIntervalMin == null) {
        break missingId;
      }

      id = R.id.gem_debug_edittext_connection_timeout;
      EditText gemDebugEdittextConnectionTimeout = rootView.findViewById(id);
      if (gemDebugEdittextConnectionTimeout == null) {
        break missingId;
      }

      id = R.id.gem_debug_edittext_slave_latency;
      EditText gemDebugEdittextSlaveLatency = rootView.findViewById(id);
      if (gemDebugEdittextSlaveLatency == null) {
        break missingId;
      }

      id = R.id.gem_list_view;
      ListView gemListView = rootView.findViewById(id);
      if (gemListView == null) {
        break missingId;
      }

      id = R.id.spinner_gem_dda_manufacturers;
      Spinner spinnerGemDdaManufacturers = rootView.findViewById(id);
      if (spinnerGemDdaManufacturers == null) {
        break missingId;
      }

      id = R.id.switch_gem_dda_manufacturers;
      Switch switchGemDdaManufacturers = rootView.findViewById(id);
      if (switchGemDdaManufacturers == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ScrollView.
      return new FragmentGemDdaBinding((ScrollView) rootView, gemDebugButtonDeleteKeychain,
          gemDebugEdittextConnectionIntervalMax, gemDebugEdittextConnectionIntervalMin,
          gemDebugEdittextConnectionTimeout, gemDebugEdittextSlaveLatency, gemListView,
          spinnerGemDdaManufacturers, switchGemDdaManufacturers);
    }
    // Example: if only the spinner is absent, the first six lookups succeed and id is
    // spinner_gem_dda_manufacturers at the break, so the message carries that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
