/*
 * Maps Android layout resource ids and root-view tags to the data-binding classes for this
 * module's layouts, and hands the data binding library further mappers for ids it does not know. A
 * caller passes a layout id and an inflated root view to getDataBinder. The id is first turned
 * into a small dense number through INTERNAL_LAYOUT_ID_LOOKUP, then a switch picks the layout, and
 * the view's tag picks the exact binding class, including the sw360dp variants. getLayoutId runs
 * the other way, from tag to id, and convertBrIdToString turns numeric property ids into names.
 * All tables are static, filled once in static initializers and only read afterwards.
 */
package com.vw.remote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.databinding.FragmentDeleteVehicleBindingImpl;
import com.vw.remote.databinding.FragmentEditVehicleColorBindingImpl;
import com.vw.remote.databinding.FragmentEditVehicleNameBindingImpl;
import com.vw.remote.databinding.FragmentEditableListBindingImpl;
import com.vw.remote.databinding.FragmentHelpBindingImpl;
import com.vw.remote.databinding.FragmentLegalBindingImpl;
import com.vw.remote.databinding.FragmentPairingBindingImpl;
import com.vw.remote.databinding.FragmentParkingPulloutHintBindingImpl;
import com.vw.remote.databinding.FragmentPilotedParkingBottomSheetBindingImpl;
import com.vw.remote.databinding.FragmentPipaAbortedBindingImpl;
import com.vw.remote.databinding.FragmentPipaEngineStartBindingImpl;
import com.vw.remote.databinding.FragmentPipaLockscreenBindingImpl;
import com.vw.remote.databinding.FragmentPipaParkingFinishedBindingImpl;
import com.vw.remote.databinding.FragmentPipaParkingFinishedBindingSw360dpImpl;
import com.vw.remote.databinding.FragmentPipaReconnectBindingImpl;
import com.vw.remote.databinding.FragmentPipaScenarioSelectionBindingImpl;
import com.vw.remote.databinding.FragmentProgressFullscreenBindingImpl;
import com.vw.remote.databinding.FragmentRootBindingImpl;
import com.vw.remote.databinding.FragmentSplashScreenTermsAndConditionsBindingImpl;
import com.vw.remote.databinding.FragmentTermsAndConditionsBindingImpl;
import com.vw.remote.databinding.FragmentVehicleDashboardBindingImpl;
import com.vw.remote.databinding.LayoutBottomSheetTypeInfoBindingImpl;
import com.vw.remote.databinding.LayoutBottomSheetTypeListBindingImpl;
import com.vw.remote.databinding.LayoutBottomSheetTypeListItemBindingImpl;
import com.vw.remote.databinding.LayoutBottomSheetTypeVehicleListBindingImpl;
import com.vw.remote.databinding.LayoutBottomSheetTypeVehicleListItemBindingImpl;
import com.vw.remote.databinding.LayoutBottomSheetTypeYesNoBindingImpl;
import com.vw.remote.databinding.LayoutDeleteVehiclePairingRemoveVehicleBindingImpl;
import com.vw.remote.databinding.LayoutDeleteVehiclePairingSmartphoneBindingImpl;
import com.vw.remote.databinding.LayoutDeleteVehiclePairingVehicleBindingImpl;
import com.vw.remote.databinding.LayoutEditVehicleColorItemBindingImpl;
import com.vw.remote.databinding.LayoutHelpPairingBindingImpl;
import com.vw.remote.databinding.LayoutHelpParkingBindingImpl;
import com.vw.remote.databinding.LayoutHelpPreconditionsBindingImpl;
import com.vw.remote.databinding.LayoutHelpPulloutBindingImpl;
import com.vw.remote.databinding.LayoutHelpRemoveVehicleBindingImpl;
import com.vw.remote.databinding.LayoutHelpSectionHeaderBindingImpl;
import com.vw.remote.databinding.LayoutHelpSupportBindingImpl;
import com.vw.remote.databinding.LayoutPairingBluetoothDeviceBindingImpl;
import com.vw.remote.databinding.LayoutPairingBluetoothVehicleBindingImpl;
import com.vw.remote.databinding.LayoutPairingStepItemBindingImpl;
import com.vw.remote.databinding.LayoutPairingVehicleNumberBindingImpl;
import com.vw.remote.databinding.LayoutPairingVehiclesInRangeBindingImpl;
import com.vw.remote.databinding.LayoutPairingViewStatusBindingImpl;
import com.vw.remote.databinding.LayoutVwPilotedParkingToolbarBindingImpl;
import com.vw.remote.databinding.LayoutVwPipaCorrectionBindingImpl;
import com.vw.remote.databinding.LayoutVwPipaCustomDriveRequestBindingImpl;
import com.vw.remote.databinding.LayoutVwPipaCustomDriveRequestBindingSw360dpImpl;
import com.vw.remote.databinding.LayoutVwPipaDriveControlBindingImpl;
import com.vw.remote.databinding.LayoutVwPipaParkingFinishedViewBindingImpl;
import com.vw.remote.databinding.LayoutVwPipaProgressButtonBindingImpl;
import com.vw.remote.databinding.LayoutVwStatusViewBindingImpl;
import com.vw.remote.databinding.LayoutVwToastBindingImpl;
import com.vw.remote.databinding.ListItemEnumerationBindingImpl;
import com.vw.remote.databinding.ListItemGemFooterBindingImpl;
import com.vw.remote.databinding.ListItemGemLogBindingImpl;
import com.vw.remote.databinding.ListItemGemLogStorageHeaderBindingImpl;
import com.vw.remote.databinding.ListItemGemSettingBindingImpl;
import com.vw.remote.databinding.ListItemPairingVehiclesInRangeBindingImpl;
import com.vw.remote.databinding.ListItemParkingFinishedBindingImpl;
import com.vw.remote.databinding.ListItemParkingPulloutHintBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields, so every instance reads the same static tables and answers identically.
 * Each lookup method returns null or 0 when an id, tag or property number is not one of this
 * module's. That result tells the library's merged mapper to try the mappers returned by
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder treats any result above 0 as one of these constants and 0 as an unknown layout.
   * The values run without gaps from 1 to 59, and each has exactly one case in the switch.
   */
  private static final int LAYOUT_FRAGMENTDELETEVEHICLE = 1;

  private static final int LAYOUT_FRAGMENTEDITVEHICLECOLOR = 2;

  private static final int LAYOUT_FRAGMENTEDITVEHICLENAME = 3;

  private static final int LAYOUT_FRAGMENTEDITABLELIST = 4;

  private static final int LAYOUT_FRAGMENTHELP = 5;

  private static final int LAYOUT_FRAGMENTLEGAL = 6;

  private static final int LAYOUT_FRAGMENTPAIRING = 7;

  private static final int LAYOUT_FRAGMENTPARKINGPULLOUTHINT = 8;

  private static final int LAYOUT_FRAGMENTPILOTEDPARKINGBOTTOMSHEET = 9;

  private static final int LAYOUT_FRAGMENTPIPAABORTED = 10;

  private static final int LAYOUT_FRAGMENTPIPAENGINESTART = 11;

  private static final int LAYOUT_FRAGMENTPIPALOCKSCREEN = 12;

  /**
   * The case for this value accepts two different root tags, a default one and an sw360dp one. The
   * layout exists in two resource folders that share one layout id, so one number must cover both
   * files.
   */
  private static final int LAYOUT_FRAGMENTPIPAPARKINGFINISHED = 13;

  private static final int LAYOUT_FRAGMENTPIPARECONNECT = 14;

  private static final int LAYOUT_FRAGMENTPIPASCENARIOSELECTION = 15;

  private static final int LAYOUT_FRAGMENTPROGRESSFULLSCREEN = 16;

  private static final int LAYOUT_FRAGMENTROOT = 17;

  private static final int LAYOUT_FRAGMENTSPLASHSCREENTERMSANDCONDITIONS = 18;

  private static final int LAYOUT_FRAGMENTTERMSANDCONDITIONS = 19;

  private static final int LAYOUT_FRAGMENTVEHICLEDASHBOARD = 20;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETTYPEINFO = 21;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETTYPELIST = 22;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETTYPELISTITEM = 23;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETTYPEVEHICLELIST = 24;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETTYPEVEHICLELISTITEM = 25;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETTYPEYESNO = 26;

  private static final int LAYOUT_LAYOUTDELETEVEHICLEPAIRINGREMOVEVEHICLE = 27;

  private static final int LAYOUT_LAYOUTDELETEVEHICLEPAIRINGSMARTPHONE = 28;

  private static final int LAYOUT_LAYOUTDELETEVEHICLEPAIRINGVEHICLE = 29;

  private static final int LAYOUT_LAYOUTEDITVEHICLECOLORITEM = 30;

  private static final int LAYOUT_LAYOUTHELPPAIRING = 31;

  private static final int LAYOUT_LAYOUTHELPPARKING = 32;

  private static final int LAYOUT_LAYOUTHELPPRECONDITIONS = 33;

  private static final int LAYOUT_LAYOUTHELPPULLOUT = 34;

  private static final int LAYOUT_LAYOUTHELPREMOVEVEHICLE = 35;

  private static final int LAYOUT_LAYOUTHELPSECTIONHEADER = 36;

  private static final int LAYOUT_LAYOUTHELPSUPPORT = 37;

  private static final int LAYOUT_LAYOUTPAIRINGBLUETOOTHDEVICE = 38;

  private static final int LAYOUT_LAYOUTPAIRINGBLUETOOTHVEHICLE = 39;

  private static final int LAYOUT_LAYOUTPAIRINGSTEPITEM = 40;

  private static final int LAYOUT_LAYOUTPAIRINGVEHICLENUMBER = 41;

  private static final int LAYOUT_LAYOUTPAIRINGVEHICLESINRANGE = 42;

  private static final int LAYOUT_LAYOUTPAIRINGVIEWSTATUS = 43;

  private static final int LAYOUT_LAYOUTVWPILOTEDPARKINGTOOLBAR = 44;

  private static final int LAYOUT_LAYOUTVWPIPACORRECTION = 45;

  /**
   * Like LAYOUT_FRAGMENTPIPAPARKINGFINISHED, this value stands for a layout with an sw360dp
   * variant. One number covers both files, and the tag string decides which binding class is
   * built.
   */
  private static final int LAYOUT_LAYOUTVWPIPACUSTOMDRIVEREQUEST = 46;

  private static final int LAYOUT_LAYOUTVWPIPADRIVECONTROL = 47;

  private static final int LAYOUT_LAYOUTVWPIPAPARKINGFINISHEDVIEW = 48;

  private static final int LAYOUT_LAYOUTVWPIPAPROGRESSBUTTON = 49;

  private static final int LAYOUT_LAYOUTVWSTATUSVIEW = 50;

  private static final int LAYOUT_LAYOUTVWTOAST = 51;

  private static final int LAYOUT_LISTITEMENUMERATION = 52;

  private static final int LAYOUT_LISTITEMGEMFOOTER = 53;

  private static final int LAYOUT_LISTITEMGEMLOG = 54;

  private static final int LAYOUT_LISTITEMGEMLOGSTORAGEHEADER = 55;

  private static final int LAYOUT_LISTITEMGEMSETTING = 56;

  private static final int LAYOUT_LISTITEMPAIRINGVEHICLESINRANGE = 57;

  private static final int LAYOUT_LISTITEMPARKINGFINISHED = 58;

  /**
   * This is the highest constant, 59, which matches the number of put calls below and the initial
   * capacity of INTERNAL_LAYOUT_ID_LOOKUP. A new layout takes the next free number after it.
   */
  private static final int LAYOUT_LISTITEMPARKINGPULLOUTHINT = 59;

  /**
   * Keys are the module's R.layout resource ids, which are large, sparse integers and do not suit
   * a switch. Values are the compact constants above. The array is sized for the 59 entries,
   * written only in the static initializer and read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Each layout gets exactly one entry here. Adding a binding layout means adding a constant, a
    // put here, a case in getDataBinder and its tag in InnerLayoutIdLookup; otherwise one
    // direction of lookup succeeds while the other returns 0 or null. SparseIntArray.put
    // overwrites on a duplicate key, so two puts for the same resource id would leave only the
    // later constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_delete_vehicle, LAYOUT_FRAGMENTDELETEVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_edit_vehicle_color, LAYOUT_FRAGMENTEDITVEHICLECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_edit_vehicle_name, LAYOUT_FRAGMENTEDITVEHICLENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_editable_list, LAYOUT_FRAGMENTEDITABLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_legal, LAYOUT_FRAGMENTLEGAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_pairing, LAYOUT_FRAGMENTPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_parking_pullout_hint, LAYOUT_FRAGMENTPARKINGPULLOUTHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_piloted_parking_bottom_sheet, LAYOUT_FRAGMENTPILOTEDPARKINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_pipa_aborted, LAYOUT_FRAGMENTPIPAABORTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_pipa_engine_start, LAYOUT_FRAGMENTPIPAENGINESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_pipa_lockscreen, LAYOUT_FRAGMENTPIPALOCKSCREEN);
    // There is only one put for this layout, even though it has two binding classes. Both resource
    // folders share the same R.layout id, so the split between them happens later, on the view's
    // tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_pipa_parking_finished, LAYOUT_FRAGMENTPIPAPARKINGFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_pipa_reconnect, LAYOUT_FRAGMENTPIPARECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_pipa_scenario_selection, LAYOUT_FRAGMENTPIPASCENARIOSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_progress_fullscreen, LAYOUT_FRAGMENTPROGRESSFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_root, LAYOUT_FRAGMENTROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_splash_screen_terms_and_conditions, LAYOUT_FRAGMENTSPLASHSCREENTERMSANDCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_terms_and_conditions, LAYOUT_FRAGMENTTERMSANDCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.fragment_vehicle_dashboard, LAYOUT_FRAGMENTVEHICLEDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_bottom_sheet_type_info, LAYOUT_LAYOUTBOTTOMSHEETTYPEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_bottom_sheet_type_list, LAYOUT_LAYOUTBOTTOMSHEETTYPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_bottom_sheet_type_list_item, LAYOUT_LAYOUTBOTTOMSHEETTYPELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_bottom_sheet_type_vehicle_list, LAYOUT_LAYOUTBOTTOMSHEETTYPEVEHICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_bottom_sheet_type_vehicle_list_item, LAYOUT_LAYOUTBOTTOMSHEETTYPEVEHICLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_bottom_sheet_type_yes_no, LAYOUT_LAYOUTBOTTOMSHEETTYPEYESNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_delete_vehicle_pairing_remove_vehicle, LAYOUT_LAYOUTDELETEVEHICLEPAIRINGREMOVEVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_delete_vehicle_pairing_smartphone, LAYOUT_LAYOUTDELETEVEHICLEPAIRINGSMARTPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_delete_vehicle_pairing_vehicle, LAYOUT_LAYOUTDELETEVEHICLEPAIRINGVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_edit_vehicle_color_item, LAYOUT_LAYOUTEDITVEHICLECOLORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_help_pairing, LAYOUT_LAYOUTHELPPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_help_parking, LAYOUT_LAYOUTHELPPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_help_preconditions, LAYOUT_LAYOUTHELPPRECONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_help_pullout, LAYOUT_LAYOUTHELPPULLOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_help_remove_vehicle, LAYOUT_LAYOUTHELPREMOVEVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_help_section_header, LAYOUT_LAYOUTHELPSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_help_support, LAYOUT_LAYOUTHELPSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_pairing_bluetooth_device, LAYOUT_LAYOUTPAIRINGBLUETOOTHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_pairing_bluetooth_vehicle, LAYOUT_LAYOUTPAIRINGBLUETOOTHVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_pairing_step_item, LAYOUT_LAYOUTPAIRINGSTEPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_pairing_vehicle_number, LAYOUT_LAYOUTPAIRINGVEHICLENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_pairing_vehicles_in_range, LAYOUT_LAYOUTPAIRINGVEHICLESINRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_pairing_view_status, LAYOUT_LAYOUTPAIRINGVIEWSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_vw_piloted_parking_toolbar, LAYOUT_LAYOUTVWPILOTEDPARKINGTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_vw_pipa_correction, LAYOUT_LAYOUTVWPIPACORRECTION);
    // This is a single entry for a layout that has both a default and an sw360dp file. The
    // matching case in getDataBinder tests both tags.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_vw_pipa_custom_drive_request, LAYOUT_LAYOUTVWPIPACUSTOMDRIVEREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_vw_pipa_drive_control, LAYOUT_LAYOUTVWPIPADRIVECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_vw_pipa_parking_finished_view, LAYOUT_LAYOUTVWPIPAPARKINGFINISHEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_vw_pipa_progress_button, LAYOUT_LAYOUTVWPIPAPROGRESSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_vw_status_view, LAYOUT_LAYOUTVWSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.layout_vw_toast, LAYOUT_LAYOUTVWTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.list_item_enumeration, LAYOUT_LISTITEMENUMERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.list_item_gem_footer, LAYOUT_LISTITEMGEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.list_item_gem_log, LAYOUT_LISTITEMGEMLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.list_item_gem_log_storage_header, LAYOUT_LISTITEMGEMLOGSTORAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.list_item_gem_setting, LAYOUT_LISTITEMGEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.list_item_pairing_vehicles_in_range, LAYOUT_LISTITEMPAIRINGVEHICLESINRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.list_item_parking_finished, LAYOUT_LISTITEMPARKINGFINISHED);
    // This is the last of the 59 puts. Class initialization finishes before any instance exists,
    // so the table is complete before getDataBinder can run.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vw.remote.R.layout.list_item_parking_pullout_hint, LAYOUT_LISTITEMPARKINGPULLOUTHINT);
  }

  /**
   * Builds the binding for a single inflated root view, returning a new binding object on every
   * call with nothing cached here. Returns null when layoutId does not belong to this module.
   * Throws RuntimeException when the view has no tag, and IllegalArgumentException when the tag
   * does not match the layout the id names.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into a constant. Example: a view inflated from
    // R.layout.fragment_help gives 5, so the case LAYOUT_FRAGMENTHELP is taken, and with tag
    // "layout/fragment_help_0" a FragmentHelpBindingImpl is returned. An id from another module is
    // absent from the table and yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips the tag check entirely, so a foreign view without a tag returns null
    // instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be this module's. It tells the default and
      // sw360dp variants apart and confirms the view came from the layout the id names.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException. This keeps it separate from the
      // IllegalArgumentException used below for a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value the lookup can hold has a case in this switch, and each case either returns or
      // throws. Execution therefore reaches the final return only for ids the lookup does not
      // hold.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDELETEVEHICLE: {
          // Calling equals on the string literal lets any tag object be compared. A tag that is
          // not a String, or a String naming a different layout or variant, fails the test and
          // falls through to the throw.
          if("layout/fragment_delete_vehicle_0".equals(tag)) {
            // The component argument and the root view go straight to the constructor. This method
            // adds no state of its own to the binding.
            return new FragmentDeleteVehicleBindingImpl(component, view);
          }
          // Example: a root view inflated from fragment_legal but passed with the id of
          // fragment_delete_vehicle carries "layout/fragment_legal_0". It fails the test above,
          // and this exception is thrown with that tag in its message, which exposes the mismatch
          // between id and view.
          throw new IllegalArgumentException("The tag for fragment_delete_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITVEHICLECOLOR: {
          if("layout/fragment_edit_vehicle_color_0".equals(tag)) {
            return new FragmentEditVehicleColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_vehicle_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITVEHICLENAME: {
          if("layout/fragment_edit_vehicle_name_0".equals(tag)) {
            return new FragmentEditVehicleNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_vehicle_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITABLELIST: {
          if("layout/fragment_editable_list_0".equals(tag)) {
            return new FragmentEditableListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_editable_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if("layout/fragment_help_0".equals(tag)) {
            return new FragmentHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEGAL: {
          if("layout/fragment_legal_0".equals(tag)) {
            return new FragmentLegalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAIRING: {
          if("layout/fragment_pairing_0".equals(tag)) {
            return new FragmentPairingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pairing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARKINGPULLOUTHINT: {
          if("layout/fragment_parking_pullout_hint_0".equals(tag)) {
            return new FragmentParkingPulloutHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parking_pullout_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPILOTEDPARKINGBOTTOMSHEET: {
          if("layout/fragment_piloted_parking_bottom_sheet_0".equals(tag)) {
            return new FragmentPilotedParkingBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_piloted_parking_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPIPAABORTED: {
          if("layout/fragment_pipa_aborted_0".equals(tag)) {
            return new FragmentPipaAbortedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pipa_aborted is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPIPAENGINESTART: {
          if("layout/fragment_pipa_engine_start_0".equals(tag)) {
            return new FragmentPipaEngineStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pipa_engine_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPIPALOCKSCREEN: {
          if("layout/fragment_pipa_lockscreen_0".equals(tag)) {
            return new FragmentPipaLockscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pipa_lockscreen is invalid. Received: " + tag);
        }
        // This case accepts two tags because the layout has an sw360dp file beside the default
        // one. Android inflates one or the other depending on the device's smallest width, and the
        // tag records which file was used.
        case  LAYOUT_FRAGMENTPIPAPARKINGFINISHED: {
          // The sw360dp tag is tested first. The two strings differ, so swapping the order would
          // not change the outcome, but both tests must stay or one variant will always throw.
          if("layout-sw360dp/fragment_pipa_parking_finished_0".equals(tag)) {
            return new FragmentPipaParkingFinishedBindingSw360dpImpl(component, view);
          }
          // This is the default-folder variant, inflated on devices whose smallest width is below
          // the sw360dp qualifier.
          if("layout/fragment_pipa_parking_finished_0".equals(tag)) {
            return new FragmentPipaParkingFinishedBindingImpl(component, view);
          }
          // Reached when the tag names neither variant of this layout, for example a tag that
          // belongs to another layout.
          throw new IllegalArgumentException("The tag for fragment_pipa_parking_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPIPARECONNECT: {
          if("layout/fragment_pipa_reconnect_0".equals(tag)) {
            return new FragmentPipaReconnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pipa_reconnect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPIPASCENARIOSELECTION: {
          if("layout/fragment_pipa_scenario_selection_0".equals(tag)) {
            return new FragmentPipaScenarioSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pipa_scenario_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESSFULLSCREEN: {
          if("layout/fragment_progress_fullscreen_0".equals(tag)) {
            return new FragmentProgressFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOT: {
          if("layout/fragment_root_0".equals(tag)) {
            return new FragmentRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_root is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASHSCREENTERMSANDCONDITIONS: {
          if("layout/fragment_splash_screen_terms_and_conditions_0".equals(tag)) {
            return new FragmentSplashScreenTermsAndConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash_screen_terms_and_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMSANDCONDITIONS: {
          if("layout/fragment_terms_and_conditions_0".equals(tag)) {
            return new FragmentTermsAndConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms_and_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLEDASHBOARD: {
          if("layout/fragment_vehicle_dashboard_0".equals(tag)) {
            return new FragmentVehicleDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETTYPEINFO: {
          if("layout/layout_bottom_sheet_type_info_0".equals(tag)) {
            return new LayoutBottomSheetTypeInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_type_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETTYPELIST: {
          if("layout/layout_bottom_sheet_type_list_0".equals(tag)) {
            return new LayoutBottomSheetTypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETTYPELISTITEM: {
          if("layout/layout_bottom_sheet_type_list_item_0".equals(tag)) {
            return new LayoutBottomSheetTypeListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_type_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETTYPEVEHICLELIST: {
          if("layout/layout_bottom_sheet_type_vehicle_list_0".equals(tag)) {
            return new LayoutBottomSheetTypeVehicleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_type_vehicle_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETTYPEVEHICLELISTITEM: {
          if("layout/layout_bottom_sheet_type_vehicle_list_item_0".equals(tag)) {
            return new LayoutBottomSheetTypeVehicleListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_type_vehicle_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETTYPEYESNO: {
          if("layout/layout_bottom_sheet_type_yes_no_0".equals(tag)) {
            return new LayoutBottomSheetTypeYesNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_type_yes_no is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDELETEVEHICLEPAIRINGREMOVEVEHICLE: {
          if("layout/layout_delete_vehicle_pairing_remove_vehicle_0".equals(tag)) {
            return new LayoutDeleteVehiclePairingRemoveVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_delete_vehicle_pairing_remove_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDELETEVEHICLEPAIRINGSMARTPHONE: {
          if("layout/layout_delete_vehicle_pairing_smartphone_0".equals(tag)) {
            return new LayoutDeleteVehiclePairingSmartphoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_delete_vehicle_pairing_smartphone is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDELETEVEHICLEPAIRINGVEHICLE: {
          if("layout/layout_delete_vehicle_pairing_vehicle_0".equals(tag)) {
            return new LayoutDeleteVehiclePairingVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_delete_vehicle_pairing_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITVEHICLECOLORITEM: {
          if("layout/layout_edit_vehicle_color_item_0".equals(tag)) {
            return new LayoutEditVehicleColorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_vehicle_color_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPPAIRING: {
          if("layout/layout_help_pairing_0".equals(tag)) {
            return new LayoutHelpPairingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_pairing is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPPARKING: {
          if("layout/layout_help_parking_0".equals(tag)) {
            return new LayoutHelpParkingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_parking is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPPRECONDITIONS: {
          if("layout/layout_help_preconditions_0".equals(tag)) {
            return new LayoutHelpPreconditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_preconditions is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPPULLOUT: {
          if("layout/layout_help_pullout_0".equals(tag)) {
            return new LayoutHelpPulloutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_pullout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPREMOVEVEHICLE: {
          if("layout/layout_help_remove_vehicle_0".equals(tag)) {
            return new LayoutHelpRemoveVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_remove_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPSECTIONHEADER: {
          if("layout/layout_help_section_header_0".equals(tag)) {
            return new LayoutHelpSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPSUPPORT: {
          if("layout/layout_help_support_0".equals(tag)) {
            return new LayoutHelpSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_support is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAIRINGBLUETOOTHDEVICE: {
          if("layout/layout_pairing_bluetooth_device_0".equals(tag)) {
            return new LayoutPairingBluetoothDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pairing_bluetooth_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAIRINGBLUETOOTHVEHICLE: {
          if("layout/layout_pairing_bluetooth_vehicle_0".equals(tag)) {
            return new LayoutPairingBluetoothVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pairing_bluetooth_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAIRINGSTEPITEM: {
          if("layout/layout_pairing_step_item_0".equals(tag)) {
            return new LayoutPairingStepItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pairing_step_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAIRINGVEHICLENUMBER: {
          if("layout/layout_pairing_vehicle_number_0".equals(tag)) {
            return new LayoutPairingVehicleNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pairing_vehicle_number is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAIRINGVEHICLESINRANGE: {
          if("layout/layout_pairing_vehicles_in_range_0".equals(tag)) {
            return new LayoutPairingVehiclesInRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pairing_vehicles_in_range is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAIRINGVIEWSTATUS: {
          if("layout/layout_pairing_view_status_0".equals(tag)) {
            return new LayoutPairingViewStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pairing_view_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVWPILOTEDPARKINGTOOLBAR: {
          if("layout/layout_vw_piloted_parking_toolbar_0".equals(tag)) {
            return new LayoutVwPilotedParkingToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vw_piloted_parking_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVWPIPACORRECTION: {
          if("layout/layout_vw_pipa_correction_0".equals(tag)) {
            return new LayoutVwPipaCorrectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vw_pipa_correction is invalid. Received: " + tag);
        }
        // This follows the same two-variant pattern as the parking-finished fragment case. The
        // sw360dp tag and the default tag each lead to their own binding class, and any other tag
        // throws.
        case  LAYOUT_LAYOUTVWPIPACUSTOMDRIVEREQUEST: {
          if("layout-sw360dp/layout_vw_pipa_custom_drive_request_0".equals(tag)) {
            return new LayoutVwPipaCustomDriveRequestBindingSw360dpImpl(component, view);
          }
          if("layout/layout_vw_pipa_custom_drive_request_0".equals(tag)) {
            return new LayoutVwPipaCustomDriveRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vw_pipa_custom_drive_request is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVWPIPADRIVECONTROL: {
          if("layout/layout_vw_pipa_drive_control_0".equals(tag)) {
            return new LayoutVwPipaDriveControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vw_pipa_drive_control is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVWPIPAPARKINGFINISHEDVIEW: {
          if("layout/layout_vw_pipa_parking_finished_view_0".equals(tag)) {
            return new LayoutVwPipaParkingFinishedViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vw_pipa_parking_finished_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVWPIPAPROGRESSBUTTON: {
          if("layout/layout_vw_pipa_progress_button_0".equals(tag)) {
            return new LayoutVwPipaProgressButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vw_pipa_progress_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVWSTATUSVIEW: {
          if("layout/layout_vw_status_view_0".equals(tag)) {
            return new LayoutVwStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vw_status_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVWTOAST: {
          if("layout/layout_vw_toast_0".equals(tag)) {
            return new LayoutVwToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vw_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMENUMERATION: {
          if("layout/list_item_enumeration_0".equals(tag)) {
            return new ListItemEnumerationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_enumeration is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGEMFOOTER: {
          if("layout/list_item_gem_footer_0".equals(tag)) {
            return new ListItemGemFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_gem_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGEMLOG: {
          if("layout/list_item_gem_log_0".equals(tag)) {
            return new ListItemGemLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_gem_log is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGEMLOGSTORAGEHEADER: {
          if("layout/list_item_gem_log_storage_header_0".equals(tag)) {
            return new ListItemGemLogStorageHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_gem_log_storage_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGEMSETTING: {
          if("layout/list_item_gem_setting_0".equals(tag)) {
            return new ListItemGemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_gem_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPAIRINGVEHICLESINRANGE: {
          if("layout/list_item_pairing_vehicles_in_range_0".equals(tag)) {
            return new ListItemPairingVehiclesInRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_pairing_vehicles_in_range is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPARKINGFINISHED: {
          if("layout/list_item_parking_finished_0".equals(tag)) {
            return new ListItemParkingFinishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_parking_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPARKINGPULLOUTHINT: {
          if("layout/list_item_parking_pullout_hint_0".equals(tag)) {
            return new ListItemParkingPulloutHintBindingImpl(component, view);
          }
          // This is the last case. A new layout's case goes after it, with its own constant, tag
          // and binding class, matching the entry added to INTERNAL_LAYOUT_ID_LOOKUP.
          throw new IllegalArgumentException("The tag for list_item_parking_pullout_hint is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the id is not one of this module's layouts. The merged mapper then asks the
    // other mappers, so this is an expected result, not an error.
    return null;
  }

  /**
   * Handles layouts whose root produces several top-level views, as with a merge root, and reads
   * the tag from the first of them. The switch has no cases, so every call either throws for an
   * untagged first view or returns null, including calls for this module's own layout ids.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same id translation as the single-view method. An unknown id returns null without
    // reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view method, an untagged first view throws even though no case follows.
      // Untagged views passed with one of this module's ids therefore raise an exception rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case matches any constant, so control leaves the switch and reaches the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Does the reverse of the tag check, mapping a root-view tag string to its R.layout id. Example:
   * both "layout-sw360dp/fragment_pipa_parking_finished_0" and
   * "layout/fragment_pipa_parking_finished_0" return R.layout.fragment_pipa_parking_finished.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 before the map is touched. Here 0 is the no-match result, the same
    // value an unknown tag produces below.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer. The HashMap is
    // therefore built on the first non-null call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed Integer is unboxed only when present. An unknown tag gets null from the map and 0
    // here, avoiding the NullPointerException that unboxing null would raise.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric property id into its name, for example 4 into "color" and 0 into "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id outside 0 to 45 comes back as
    // null. Like InnerLayoutIdLookup, InnerBrLookup is filled on its first use.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers for the data binding library's base adapters and three other packages, so
   * layouts and ids this mapper does not know can be resolved by them. A new list holding fresh
   * mapper instances is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 equals the number of add calls below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The library's own base-adapter mapper comes first, followed by the three mappers from the
    // other packages, always in this order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.ixmevex.quartettappkit.DataBinderMapperImpl());
    result.add(new de.ixmevex.quartettuikit.DataBinderMapperImpl());
    result.add(new de.ixmevex.remoteparkassist.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder that the JVM initializes on first access to sKeys. That access happens
   * only in convertBrIdToString, so the table is not built until a name is requested.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 46 matches the keys 0 through 45 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      // Id 0 is named "_all". The names for ids 1 to 44 follow in alphabetical order.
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
      // Id 45 breaks the alphabetical order of the names above. Lookups go by number, so only each
      // number-to-name pair affects results, not the order of names.
      sKeys.put(45, "uiModel");
    }
  }

  /**
   * Static holder for tag-to-id lookups, initialized on first access from getLayoutId. It is the
   * inverse of the tag checks in getDataBinder and must list the same strings.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 61 is the number of entries: the 59 layouts, plus a second tag for each of the two
     * layouts that have sw360dp files.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(61);

    static {
      sKeys.put("layout/fragment_delete_vehicle_0", com.vw.remote.R.layout.fragment_delete_vehicle);
      sKeys.put("layout/fragment_edit_vehicle_color_0", com.vw.remote.R.layout.fragment_edit_vehicle_color);
      sKeys.put("layout/fragment_edit_vehicle_name_0", com.vw.remote.R.layout.fragment_edit_vehicle_name);
      sKeys.put("layout/fragment_editable_list_0", com.vw.remote.R.layout.fragment_editable_list);
      sKeys.put("layout/fragment_help_0", com.vw.remote.R.layout.fragment_help);
      sKeys.put("layout/fragment_legal_0", com.vw.remote.R.layout.fragment_legal);
      sKeys.put("layout/fragment_pairing_0", com.vw.remote.R.layout.fragment_pairing);
      sKeys.put("layout/fragment_parking_pullout_hint_0", com.vw.remote.R.layout.fragment_parking_pullout_hint);
      sKeys.put("layout/fragment_piloted_parking_bottom_sheet_0", com.vw.remote.R.layout.fragment_piloted_parking_bottom_sheet);
      sKeys.put("layout/fragment_pipa_aborted_0", com.vw.remote.R.layout.fragment_pipa_aborted);
      sKeys.put("layout/fragment_pipa_engine_start_0", com.vw.remote.R.layout.fragment_pipa_engine_start);
      sKeys.put("layout/fragment_pipa_lockscreen_0", com.vw.remote.R.layout.fragment_pipa_lockscreen);
      // Two keys map to the same id here. HashMap allows duplicate values, so both tags resolve to
      // one layout, while getDataBinder still builds a different binding class for each.
      sKeys.put("layout-sw360dp/fragment_pipa_parking_finished_0", com.vw.remote.R.layout.fragment_pipa_parking_finished);
      sKeys.put("layout/fragment_pipa_parking_finished_0", com.vw.remote.R.layout.fragment_pipa_parking_finished);
      sKeys.put("layout/fragment_pipa_reconnect_0", com.vw.remote.R.layout.fragment_pipa_reconnect);
      sKeys.put("layout/fragment_pipa_scenario_selection_0", com.vw.remote.R.layout.fragment_pipa_scenario_selection);
      sKeys.put("layout/fragment_progress_fullscreen_0", com.vw.remote.R.layout.fragment_progress_fullscreen);
      sKeys.put("layout/fragment_root_0", com.vw.remote.R.layout.fragment_root);
      sKeys.put("layout/fragment_splash_screen_terms_and_conditions_0", com.vw.remote.R.layout.fragment_splash_screen_terms_and_conditions);
      sKeys.put("layout/fragment_terms_and_conditions_0", com.vw.remote.R.layout.fragment_terms_and_conditions);
      sKeys.put("layout/fragment_vehicle_dashboard_0", com.vw.remote.R.layout.fragment_vehicle_dashboard);
      sKeys.put("layout/layout_bottom_sheet_type_info_0", com.vw.remote.R.layout.layout_bottom_sheet_type_info);
      sKeys.put("layout/layout_bottom_sheet_type_list_0", com.vw.remote.R.layout.layout_bottom_sheet_type_list);
      sKeys.put("layout/layout_bottom_sheet_type_list_item_0", com.vw.remote.R.layout.layout_bottom_sheet_type_list_item);
      sKeys.put("layout/layout_bottom_sheet_type_vehicle_list_0", com.vw.remote.R.layout.layout_bottom_sheet_type_vehicle_list);
      sKeys.put("layout/layout_bottom_sheet_type_vehicle_list_item_0", com.vw.remote.R.layout.layout_bottom_sheet_type_vehicle_list_item);
      sKeys.put("layout/layout_bottom_sheet_type_yes_no_0", com.vw.remote.R.layout.layout_bottom_sheet_type_yes_no);
      sKeys.put("layout/layout_delete_vehicle_pairing_remove_vehicle_0", com.vw.remote.R.layout.layout_delete_vehicle_pairing_remove_vehicle);
      sKeys.put("layout/layout_delete_vehicle_pairing_smartphone_0", com.vw.remote.R.layout.layout_delete_vehicle_pairing_smartphone);
      sKeys.put("layout/layout_delete_vehicle_pairing_vehicle_0", com.vw.remote.R.layout.layout_delete_vehicle_pairing_vehicle);
      sKeys.put("layout/layout_edit_vehicle_color_item_0", com.vw.remote.R.layout.layout_edit_vehicle_color_item);
      sKeys.put("layout/layout_help_pairing_0", com.vw.remote.R.layout.layout_help_pairing);
      sKeys.put("layout/layout_help_parking_0", com.vw.remote.R.layout.layout_help_parking);
      sKeys.put("layout/layout_help_preconditions_0", com.vw.remote.R.layout.layout_help_preconditions);
      sKeys.put("layout/layout_help_pullout_0", com.vw.remote.R.layout.layout_help_pullout);
      sKeys.put("layout/layout_help_remove_vehicle_0", com.vw.remote.R.layout.layout_help_remove_vehicle);
      sKeys.put("layout/layout_help_section_header_0", com.vw.remote.R.layout.layout_help_section_header);
      sKeys.put("layout/layout_help_support_0", com.vw.remote.R.layout.layout_help_support);
      sKeys.put("layout/layout_pairing_bluetooth_device_0", com.vw.remote.R.layout.layout_pairing_bluetooth_device);
      sKeys.put("layout/layout_pairing_bluetooth_vehicle_0", com.vw.remote.R.layout.layout_pairing_bluetooth_vehicle);
      sKeys.put("layout/layout_pairing_step_item_0", com.vw.remote.R.layout.layout_pairing_step_item);
      sKeys.put("layout/layout_pairing_vehicle_number_0", com.vw.remote.R.layout.layout_pairing_vehicle_number);
      sKeys.put("layout/layout_pairing_vehicles_in_range_0", com.vw.remote.R.layout.layout_pairing_vehicles_in_range);
      sKeys.put("layout/layout_pairing_view_status_0", com.vw.remote.R.layout.layout_pairing_view_status);
      sKeys.put("layout/layout_vw_piloted_parking_toolbar_0", com.vw.remote.R.layout.layout_vw_piloted_parking_toolbar);
      sKeys.put("layout/layout_vw_pipa_correction_0", com.vw.remote.R.layout.layout_vw_pipa_correction);
      // This is the second two-tag layout: both strings give the same R.layout id.
      sKeys.put("layout-sw360dp/layout_vw_pipa_custom_drive_request_0", com.vw.remote.R.layout.layout_vw_pipa_custom_drive_request);
      sKeys.put("layout/layout_vw_pipa_custom_drive_request_0", com.vw.remote.R.layout.layout_vw_pipa_custom_drive_request);
      sKeys.put("layout/layout_vw_pipa_drive_control_0", com.vw.remote.R.layout.layout_vw_pipa_drive_control);
      sKeys.put("layout/layout_vw_pipa_parking_finished_view_0", com.vw.remote.R.layout.layout_vw_pipa_parking_finished_view);
      sKeys.put("layout/layout_vw_pipa_progress_button_0", com.vw.remote.R.layout.layout_vw_pipa_progress_button);
      sKeys.put("layout/layout_vw_status_view_0", com.vw.remote.R.layout.layout_vw_status_view);
      sKeys.put("layout/layout_vw_toast_0", com.vw.remote.R.layout.layout_vw_toast);
      sKeys.put("layout/list_item_enumeration_0", com.vw.remote.R.layout.list_item_enumeration);
      sKeys.put("layout/list_item_gem_footer_0", com.vw.remote.R.layout.list_item_gem_footer);
      sKeys.put("layout/list_item_gem_log_0", com.vw.remote.R.layout.list_item_gem_log);
      sKeys.put("layout/list_item_gem_log_storage_header_0", com.vw.remote.R.layout.list_item_gem_log_storage_header);
      sKeys.put("layout/list_item_gem_setting_0", com.vw.remote.R.layout.list_item_gem_setting);
      sKeys.put("layout/list_item_pairing_vehicles_in_range_0", com.vw.remote.R.layout.list_item_pairing_vehicles_in_range);
      sKeys.put("layout/list_item_parking_finished_0", com.vw.remote.R.layout.list_item_parking_finished);
      // This is the final entry. The keys in this block are all distinct, so no put overwrites an
      // earlier one.
      sKeys.put("layout/list_item_parking_pullout_hint_0", com.vw.remote.R.layout.list_item_parking_pullout_hint);
    }
  }
}
