/*
 * Implements the vehicle-row binding by recording which values changed as bits in mDirtyFlags,
 * then pushing only the affected values onto the views. Each setter stores its value, sets its
 * bit, notifies listeners and requests a rebind. Only setIsSelected also registers its
 * ObservableBoolean in slot 0, so a later set on that object reaches onFieldChange and marks bit 0
 * again. executeBindings takes a snapshot of the flags, clears them, and runs one block for each
 * value whose mask overlaps the snapshot.
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.BR;
import com.vw.remote.R;

public class LayoutBottomSheetTypeVehicleListItemBindingImpl extends LayoutBottomSheetTypeVehicleListItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_bottom_sheet_vehicle_list_item_divider, 6);
  }

  public LayoutBottomSheetTypeVehicleListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LayoutBottomSheetTypeVehicleListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observable slots, matching the single registration in setIsSelected.
    // Slots do not follow field order: the selected icon is slot 5 and the add-vehicle text slot
    // 4, so these casts must stay aligned with the constructor parameters.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[6]
        );
    // Clears the tags on the six bound views once mapBindings has used them to locate each view.
    this.constraintLayoutBottomSheetVehicleListItemContainer.setTag(null);
    this.imageViewBottomSheetVehicleListItemImage.setTag(null);
    this.imageViewBottomSheetVehicleListItemSelectedIcon.setTag(null);
    this.textViewBottomSheetVehicleListItemAddVehicle.setTag(null);
    this.textViewBottomSheetVehicleListItemName.setTag(null);
    this.textViewBottomSheetVehicleListItemVin.setTag(null);
    // Tags the root so this binding can be found from the view, then invalidateAll makes the first
    // pass fill every view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x10 alone matches every mask in executeBindings. For
        // example, 0x10 & 0x12 = 0x10, which is non-zero, so the name block runs although bit 1
        // was never set.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids this layout does not declare. A value of the wrong type throws
    // ClassCastException at the cast rather than returning false.
    boolean variableSet = true;
    if (BR.isSelected == variableId) {
      setIsSelected((ObservableBoolean) variable);
    }
    else if (BR.vehicleName == variableId) {
      setVehicleName((String) variable);
    }
    else if (BR.vehicleImage == variableId) {
      setVehicleImage((Drawable) variable);
    }
    else if (BR.vehicleVin == variableId) {
      setVehicleVin((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsSelected(@Nullable ObservableBoolean IsSelected) {
    // Replaces the observable held in slot 0 before storing the field, so later set calls on the
    // new ObservableBoolean are routed to onFieldChange.
    updateRegistration(0, IsSelected);
    this.mIsSelected = IsSelected;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isSelected);
    super.requestRebind();
  }

  @Override
  public void setVehicleName(@Nullable String VehicleName) {
    this.mVehicleName = VehicleName;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vehicleName);
    super.requestRebind();
  }

  @Override
  public void setVehicleImage(@Nullable Drawable VehicleImage) {
    this.mVehicleImage = VehicleImage;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vehicleImage);
    super.requestRebind();
  }

  @Override
  public void setVehicleVin(@Nullable String VehicleVin) {
    this.mVehicleVin = VehicleVin;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vehicleVin);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIsSelected((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Only notifications carrying BR._all mark bit 0; any other field id returns false and leaves
   * the flags unchanged.
   */
  private boolean onChangeIsSelected(ObservableBoolean IsSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a setter that runs while the views update
      // sets fresh bits for the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vehicleName = null;
    int isSelectedViewVISIBLEViewGONE = 0;
    int vehicleNameViewVISIBLEViewGONE = 0;
    boolean isSelectedGet = false;
    android.graphics.drawable.Drawable vehicleImage = null;
    int vehicleImageViewVISIBLEViewINVISIBLE = 0;
    java.lang.String vehicleVin = null;
    androidx.databinding.ObservableBoolean isSelected = mIsSelected;
    int vehicleNameViewVISIBLEViewGONEVehicleNameNull = 0;
    int vehicleVinValueViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x11L) != 0) {


      // A null ObservableBoolean leaves isSelectedGet false, so with no selection object the
      // selected icon is GONE.
      if (isSelected != null) {
        // read isSelected.get()
        isSelectedGet = isSelected.get();
      }
      if ((dirtyFlags & 0x11L) != 0) {
        if (isSelectedGet) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }


      // read isSelected.get() ? View.VISIBLE : View.GONE
      isSelectedViewVISIBLEViewGONE = ((isSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // read vehicleName
      vehicleName = mVehicleName;
      // read vehicleName == null

      boolean vehicleNameJavaLangStringNull = false;

      boolean vehicleNameJavaLangStringNull_1 = false;
      // A null name shows the add-vehicle text and hides the name; a non-null name does the
      // reverse. An empty string counts as non-null, so it shows a blank name.
      vehicleNameJavaLangStringNull = (vehicleName)==(null);
      vehicleNameJavaLangStringNull_1 = (vehicleName)!=(null);
      if ((dirtyFlags & 0x12L) != 0) {
        if (vehicleNameJavaLangStringNull) {
            dirtyFlags |= 0x4000L;
        }
        else {
            dirtyFlags |= 0x2000L;
        }
      }
      if ((dirtyFlags & 0x12L) != 0) {
        if (vehicleNameJavaLangStringNull_1) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }


      // read vehicleName == null ? View.VISIBLE : View.GONE
      vehicleNameViewVISIBLEViewGONEVehicleNameNull = ((vehicleNameJavaLangStringNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      // read vehicleName != null ? View.VISIBLE : View.GONE
      vehicleNameViewVISIBLEViewGONE = ((vehicleNameJavaLangStringNull_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // read vehicleImage
      vehicleImage = mVehicleImage;
      // read vehicleImage != null


      boolean vehicleImageJavaLangObjectNull = false;
      // A missing image makes the view INVISIBLE rather than GONE, so the ImageView keeps its
      // space in the row.
      vehicleImageJavaLangObjectNull = (vehicleImage)!=(null);
      if ((dirtyFlags & 0x14L) != 0) {
        if (vehicleImageJavaLangObjectNull) {
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x800L;
        }
      }


      // read vehicleImage != null ? View.VISIBLE : View.INVISIBLE
      vehicleImageViewVISIBLEViewINVISIBLE = ((vehicleImageJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // read vehicleVin
      vehicleVin = mVehicleVin;
      // read vehicleVin != null


      boolean vehicleVinJavaLangStringNull = false;
      vehicleVinJavaLangStringNull = (vehicleVin)!=(null);
      if ((dirtyFlags & 0x18L) != 0) {
        if (vehicleVinJavaLangStringNull) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }


      // read vehicleVin != null ? View.VISIBLE : View.GONE
      vehicleVinValueViewVISIBLEViewGONE = ((vehicleVinJavaLangStringNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // For example, setVehicleVin alone sets 0x8, which overlaps only 0x18, so only the VIN text
    // and its visibility are written.
    if ((dirtyFlags & 0x14L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewBottomSheetVehicleListItemImage, vehicleImage);
      this.imageViewBottomSheetVehicleListItemImage.setVisibility(vehicleImageViewVISIBLEViewINVISIBLE);
    }
    if ((dirtyFlags & 0x11L) != 0) {

      this.imageViewBottomSheetVehicleListItemSelectedIcon.setVisibility(isSelectedViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x12L) != 0) {

      this.textViewBottomSheetVehicleListItemAddVehicle.setVisibility(vehicleNameViewVISIBLEViewGONEVehicleNameNull);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBottomSheetVehicleListItemName, vehicleName);
      this.textViewBottomSheetVehicleListItemName.setVisibility(vehicleNameViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x18L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBottomSheetVehicleListItemVin, vehicleVin);
      this.textViewBottomSheetVehicleListItemVin.setVisibility(vehicleVinValueViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isSelected
      flag 1 (0x2L): vehicleName
      flag 2 (0x4L): vehicleImage
      flag 3 (0x8L): vehicleVin
      flag 4 (0x10L): null
    flag mapping end*/
}
