/*
 * Holds the content of one bottom sheet as a view model: its type, optional texts and button
 * labels, button click listeners, optional item or vehicle lists and whether a touch outside
 * dismisses it. The constructor is private, so instances come only from the nested Builder, whose
 * chained setters collect values until build copies them into a new instance. All properties are
 * vals, so a built model never changes. The derived hidden flags let the bound layout hide title,
 * description and hint when they are null or blank.
 */
package com.vw.remote.bottomsheet

import android.view.View
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class VWBottomSheetViewModel private constructor(
    val type: BottomSheetType,
    val title: String?,
    val description: String?,
    val hint: String?,
    val positiveButtonTitle: String?,
    val negativeButtonTitle: String?,
    val positiveButtonOnClickListener: View.OnClickListener?,
    val negativeButtonOnClickListener: View.OnClickListener?,
    val itemList: List<BottomSheetItem.BottomSheetListItem>?,
    val vehicleList: List<BottomSheetItem.BottomSheetVehicleListItem>?,
    val autoDismissOnTouchOutside: Boolean
) : DefaultViewModel() {

    /**
     * Chooses which kind of sheet the model describes; the Builder uses INFO unless type is
     * called.
     */
    enum class BottomSheetType {
        INFO,
        LIST,
        VEHICLE_LIST,
        YES_NO
    }

    /**
     * Each setter returns this same builder through apply, so calls chain, and calling a setter
     * again overwrites the earlier value. Fields never set stay null, except type (INFO) and
     * autoDismissOnTouchOutside (true).
     */
    class Builder {
        private var type: BottomSheetType = BottomSheetType.INFO
        private var title: String? = null
        private var description: String? = null
        private var hint: String? = null
        private var positiveButtonTitle: String? = null
        private var negativeButtonTitle: String? = null
        private var positiveButtonOnClickListener: View.OnClickListener? = null
        private var negativeButtonOnClickListener: View.OnClickListener? = null
        private var itemList: List<BottomSheetItem.BottomSheetListItem>? = null
        private var vehicleList: List<BottomSheetItem.BottomSheetVehicleListItem>? = null
        private var autoDismissOnTouchOutside: Boolean = true

        fun type(type: BottomSheetType) = apply {
            this.type = type
        }

        fun title(title: String) = apply {
            this.title = title
        }

        fun description(description: String) = apply {
            this.description = description
        }

        fun hint(hint: String) = apply {
            this.hint = hint
        }

        fun positiveButtonTitle(positiveButtonTitle: String) = apply {
            this.positiveButtonTitle = positiveButtonTitle
        }

        fun negativeButtonTitle(negativeButtonTitle: String) = apply {
            this.negativeButtonTitle = negativeButtonTitle
        }

        fun positiveButtonOnClickListener(positiveButtonOnClickListener: View.OnClickListener) = apply {
            this.positiveButtonOnClickListener = positiveButtonOnClickListener
        }

        /**
         * Wraps the lambda in a View.OnClickListener that ignores the clicked view. Whichever
         * overload is called last decides the stored listener.
         */
        fun positiveButtonOnClickListener(positiveButtonOnClick: () -> Unit) = apply {
            this.positiveButtonOnClickListener = View.OnClickListener { positiveButtonOnClick() }
        }

        fun negativeButtonOnClickListener(negativeButtonOnClickListener: View.OnClickListener) = apply {
            this.negativeButtonOnClickListener = negativeButtonOnClickListener
        }

        fun negativeButtonOnClickListener(negativeButtonOnClick: () -> Unit) = apply {
            this.negativeButtonOnClickListener = View.OnClickListener { negativeButtonOnClick() }
        }

        /**
         * Unlike the text setters, this accepts null, so an earlier list can be cleared.
         */
        fun itemList(itemList: List<BottomSheetItem.BottomSheetListItem>?) = apply {
            this.itemList = itemList
        }

        fun vehicleList(vehicleList: List<BottomSheetItem.BottomSheetVehicleListItem>?) = apply {
            this.vehicleList = vehicleList
        }

        fun autoDismissOnTouchOutside(autoDismissOnTouchOutside: Boolean) = apply {
            this.autoDismissOnTouchOutside = autoDismissOnTouchOutside
        }

        /**
         * Arguments are passed by position, so their order must match the constructor's. Several
         * neighbours share the type String?, so a swap would still compile. build can be called
         * repeatedly, and each call returns a new instance.
         */
        fun build() = VWBottomSheetViewModel(
            type,
            title,
            description,
            hint,
            positiveButtonTitle,
            negativeButtonTitle,
            positiveButtonOnClickListener,
            negativeButtonOnClickListener,
            itemList,
            vehicleList,
            autoDismissOnTouchOutside
        )
    }

    /**
     * Computed once at construction: a null, empty or whitespace-only title such as "  " gives
     * true.
     */
    val isTitleHidden = title.isNullOrBlank()

    val isDescriptionHidden = description.isNullOrBlank()

    val isHintHidden = hint.isNullOrBlank()
}
