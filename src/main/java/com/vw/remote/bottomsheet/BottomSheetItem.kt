package com.vw.remote.bottomsheet

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableBoolean

/**
 * One row of a list bottom sheet. onClick is what a tap on the row runs.
 */
sealed class BottomSheetItem {

    abstract val onClick: () -> Unit

    /**
     * A text row. A tap runs onClickOverride when given; otherwise it closes the sheet and then
     * runs onBottomSheetItemClick.
     */
    class BottomSheetListItem(
        val description: String,
        @DrawableRes val iconRes: Int? = null,
        val onBottomSheetItemClick: (() -> Unit)? = null,
        val onClickOverride: (() -> Unit)? = null
    ) : BottomSheetItem() {
        override val onClick: () -> Unit = onClickOverride ?: {
            PopupManager.dismissBottomSheet()
            onBottomSheetItemClick?.invoke()
        }
    }

    /**
     * A vehicle row with its picture, name and VIN; the selected vehicle shows a check mark.
     */
    class BottomSheetVehicleListItem(
        val name: String?,
        val vin: String?,
        @DrawableRes val image: Int? = null,
        val isSelected: ObservableBoolean = ObservableBoolean(false),
        override val onClick: () -> Unit
    ) : BottomSheetItem()
}
