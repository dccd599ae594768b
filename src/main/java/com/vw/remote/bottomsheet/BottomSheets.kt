package com.vw.remote.bottomsheet

import de.ixmevex.remoteparkassist.generatedviewmodels.ActionType
import de.ixmevex.remoteparkassist.generatedviewmodels.Popup
import de.ixmevex.remoteparkassist.popup.PopupCallback

/**
 * Builds the view models of the bottom sheets the screens show.
 */
object BottomSheets {

    /**
     * A list sheet: the rows and, below them, a close button with dismissText.
     */
    fun buildBottomSheetList(
        dismissText: String,
        closeOnClick: () -> Unit,
        items: List<BottomSheetItem.BottomSheetListItem>
    ): VWBottomSheetViewModel =
        VWBottomSheetViewModel.Builder()
            .type(VWBottomSheetViewModel.BottomSheetType.LIST)
            .negativeButtonTitle(dismissText)
            .negativeButtonOnClickListener(closeOnClick)
            .itemList(items)
            .build()

    /**
     * A sheet with a header, a text, an optional highlighted pairing key and two buttons. It is
     * not closed by a touch outside, so one of the buttons has to answer it.
     */
    fun buildInfoBottomSheet(
        header: String,
        text: String,
        pairingKey: String? = null,
        positiveButtonTitle: String,
        negativeButtonTitle: String,
        positiveButtonCallback: () -> Unit,
        negativeButtonCallback: () -> Unit
    ): VWBottomSheetViewModel {
        val builder = VWBottomSheetViewModel.Builder()
            .type(VWBottomSheetViewModel.BottomSheetType.INFO)
            .title(header)
            .description(text)
            .positiveButtonTitle(positiveButtonTitle)
            .negativeButtonTitle(negativeButtonTitle)
            .positiveButtonOnClickListener(positiveButtonCallback)
            .negativeButtonOnClickListener(negativeButtonCallback)
            .autoDismissOnTouchOutside(false)
        pairingKey?.let { builder.hint(it) }
        return builder.build()
    }
}

/**
 * Turns a popup of the parking session into the sheet shown over the parking screens: the
 * continue action becomes the positive button, the cancel (or else the neutral) action the
 * negative one, and each reports back through callback.
 */
fun Popup.toPilotedParkingBottomSheetViewModel(callback: PopupCallback): VWBottomSheetViewModel {
    val builder = VWBottomSheetViewModel.Builder()
        .type(VWBottomSheetViewModel.BottomSheetType.YES_NO)
        .title(title)
        .description(message)
        .autoDismissOnTouchOutside(false)

    buttonActions.find { it.type == ActionType.CONTINUE }?.let { action ->
        builder.positiveButtonTitle(action.title)
            .positiveButtonOnClickListener { callback.popupActionTriggered(popupType, action) }
    }
    (buttonActions.find { it.type == ActionType.CANCEL }
        ?: buttonActions.find { it.type == ActionType.NEUTRAL })?.let { action ->
        builder.negativeButtonTitle(action.title)
            .negativeButtonOnClickListener { callback.popupActionTriggered(popupType, action) }
    }
    return builder.build()
}
