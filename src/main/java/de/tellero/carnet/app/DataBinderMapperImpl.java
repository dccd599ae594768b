/*
 * Maps layout ids and binding property ids for this module's data binding, and chains to the
 * mappers of three other modules. Both layout tables here are empty, so getDataBinder never builds
 * a binding and returns null, and getLayoutId returns 0 for every tag. The framework then falls
 * back to the mappers returned by collectDependencies. Only convertBrIdToString answers from local
 * data, turning ids from BR back into their names.
 */
package de.tellero.carnet.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty table from a layout id to an internal id. SparseIntArray.get returns 0 for a missing
   * key, so while the table stays empty the tag check below is never reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // If a layout id were registered, its root view would have to carry a tag; a null tag fails
      // with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, because the tag is read from the first
    // view only.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value given for any unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id not in the table, so 22 gives "name" while 45 or -1
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three dependency mappers added below; the framework consults them for
    // layouts and ids this module does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.vw.remote.DataBinderMapperImpl());
    result.add(new de.ixmevex.quartettappkit.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 45 covers ids 0 through 44, and each entry must equal the name of the BR constant
     * with the same value.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(45);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bluetoothName");
      sKeys.put(2, "closeWindowsButtonPressed");
      sKeys.put(3, "closeWindowsButtonText");
      sKeys.put(4, "color");
      sKeys.put(5, "deleteVehicleViewModel");
      sKeys.put(6, "description");
      sKeys.put(7, "descriptionText");
      sKeys.put(8, "enumeration");
      sKeys.put(9, "finishedStateListIsEmpty");
      sKeys.put(10, "forwardButtonPressed");
      sKeys.put(11, "forwardButtonText");
      sKeys.put(12, "helpViewModel");
      sKeys.put(13, "icon");
      sKeys.put(14, "inProgress");
      sKeys.put(15, "isFinishedViewVisible");
      sKeys.put(16, "isLoading");
      sKeys.put(17, "isPrimaryStyle");
      sKeys.put(18, "isProgressBarStyleDark");
      sKeys.put(19, "isSelected");
      sKeys.put(20, "isTextColorStyleDark");
      sKeys.put(21, "legalViewModel");
      sKeys.put(22, "name");
      sKeys.put(23, "number");
      sKeys.put(24, "onFinishButtonClickListener");
      sKeys.put(25, "pairingViewModel");
      sKeys.put(26, "progressText");
      sKeys.put(27, "pulloutButtonText");
      sKeys.put(28, "reverseButtonPressed");
      sKeys.put(29, "reverseButtonText");
      sKeys.put(30, "selected");
      sKeys.put(31, "showHotlinePhoneNumbers");
      sKeys.put(32, "step");
      sKeys.put(33, "supportDescription");
      sKeys.put(34, "supportDetailsHotlineTitle");
      sKeys.put(35, "text");
      sKeys.put(36, "title");
      sKeys.put(37, "titlePartlyBold");
      sKeys.put(38, "titleText");
      sKeys.put(39, "vehicleImage");
      sKeys.put(40, "vehicleName");
      sKeys.put(41, "vehicleVin");
      sKeys.put(42, "viewModel");
      sKeys.put(43, "viewState");
      sKeys.put(44, "vin");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Empty, so every tag lookup misses and getLayoutId returns 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
