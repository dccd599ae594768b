/*
 * Routes the app's navigation requests to modal screens by notifying registered observers, so this
 * object never shows a fragment itself. The app menu is built as a bottom sheet and shown through
 * PopupManager, and each of its items calls one of the open functions below. Every open function
 * first dismisses the current bottom sheet, then builds a view model and its fragment, then asks
 * each observer to show the fragment. The dismissPreviousModalFragment flag is passed through
 * unchanged, so its meaning is up to the observer.
 */
package com.vw.remote.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import com.vw.remote.R
import com.vw.remote.bottomsheet.BottomSheetItem
import com.vw.remote.bottomsheet.BottomSheets
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.bottomsheet.VWBottomSheetViewModel
import com.vw.remote.help.HelpFragment
import com.vw.remote.help.HelpViewModel
import com.vw.remote.legal.LegalFragment
import com.vw.remote.legal.LegalViewModel
import com.vw.remote.vehicle.VehicleManager
import de.ixmevex.observing.Observable
import de.ixmevex.observing.Observers

/**
 * Being a Kotlin object, there is one instance per process, so every caller shares the same
 * observer list.
 */
object AppNavigation : Observable<AppNavigation.Observer> {

    // -------------------------------------------------------------------------
    // Observation
    // -------------------------------------------------------------------------

    override val observers: Observers<Observer> = Observers()

    // -------------------------------------------------------------------------
    // Fragment Modal
    // -------------------------------------------------------------------------

    fun showFragmentModal(
        fragment: Fragment,
        dismissPreviousModalFragment: Boolean = false,
        replaceFragment: Boolean = false
    ) {
        // Forwards all three flags as given; unlike the open functions, this does not dismiss a
        // visible bottom sheet first.
        observers.notifyObservers {
            it.showFragmentModal(
                fragment,
                dismissPreviousModalFragment,
                replaceFragment
            )
        }
    }

    // -------------------------------------------------------------------------
    // AppMenu
    // -------------------------------------------------------------------------

    fun openAppMenuBottomSheet(
        context: Context,
        dismissPreviousModalFragment: Boolean = false
    ) {
        // Labels come from the application context when the sheet is built, not from the caller's
        // context.
        val dismissText =
            context.applicationContext.getString(R.string.menu_item_dismiss)
        // Closes the sheet without navigating anywhere.
        val closeOnClick = { PopupManager.dismissBottomSheet() }

        // List order is the menu order: imprint, terms of use, help. Each click lambda captures
        // dismissPreviousModalFragment, so openAppMenuBottomSheet(ctx, true) leads to, for
        // example, openImprint(true) when that item is tapped.
        val items =
            listOf(
                BottomSheetItem.BottomSheetListItem(
                    context.applicationContext.getString(
                        R.string.menu_item_imprint
                    ),
                    onBottomSheetItemClick = {
                        openImprint(
                            dismissPreviousModalFragment
                        )
                    }
                ),
                BottomSheetItem.BottomSheetListItem(
                    context.applicationContext.getString(
                        R.string.menu_item_legal
                    ),
                    onBottomSheetItemClick = {
                        openTermsOfUse(
                            dismissPreviousModalFragment
                        )
                    }
                ),
                BottomSheetItem.BottomSheetListItem(
                    context.applicationContext.getString(
                        R.string.menu_item_help
                    ),
                    onBottomSheetItemClick = {
                        openHelp(
                            dismissPreviousModalFragment = dismissPreviousModalFragment
                        )
                    }
                )
            )

        val bottomSheetViewModel: VWBottomSheetViewModel =
            BottomSheets.buildBottomSheetList(
                dismissText,
                closeOnClick,
                items
            )

        // The sheet only appears once PopupManager receives the built view model.
        PopupManager.showBottomSheet(bottomSheetViewModel)
    }

    // -------------------------------------------------------------------------
    // Help Modal
    // -------------------------------------------------------------------------

    fun openHelp(
        selectedSection: HelpViewModel.Section = HelpViewModel.Section.NONE,
        dismissPreviousModalFragment: Boolean = false
    ) {
        // Dismissing first means that when this is reached from a menu item, the sheet closes
        // before the help modal is requested.
        PopupManager.dismissBottomSheet()
        // The selected vehicle is read once, when the view model is created, and that value is
        // what the help screen receives.
        val helpViewModel =
            HelpViewModel(selectedSection, VehicleManager.selectedVehicle.get())
        val helpFragment = HelpFragment.newInstance(helpViewModel)

        // replaceFragment is not passed, so observers receive the interface default of false.
        observers.notifyObservers {
            it.showFragmentModal(
                helpFragment,
                dismissPreviousModalFragment
            )
        }
    }

    // -------------------------------------------------------------------------
    // Legal Modals
    // -------------------------------------------------------------------------

    private fun openLegal(
        dismissPreviousModalFragment: Boolean = false,
        legalType: LegalViewModel.LegalType
    ) {
        // As in openHelp, any open bottom sheet is closed before the legal modal is requested.
        PopupManager.dismissBottomSheet()
        val legalViewModel = LegalViewModel(legalType)
        val legalFragment = LegalFragment.newInstance(legalViewModel)

        // replaceFragment is again left at its default of false.
        observers.notifyObservers {
            it.showFragmentModal(
                legalFragment,
                dismissPreviousModalFragment
            )
        }
    }

    /**
     * The public legal entries differ only in the LegalType they pass; for example,
     * openImprint(true) becomes openLegal(true, IMPRINT).
     */
    fun openImprint(
        dismissPreviousModalFragment: Boolean = false
    ) = openLegal(
        dismissPreviousModalFragment,
        LegalViewModel.LegalType.IMPRINT
    )

    fun openTermsOfUse(
        dismissPreviousModalFragment: Boolean = false
    ) = openLegal(
        dismissPreviousModalFragment,
        LegalViewModel.LegalType.TERMS_OF_USE
    )

    fun openDataPrivacy(
        dismissPreviousModalFragment: Boolean = false
    ) = openLegal(
        dismissPreviousModalFragment,
        LegalViewModel.LegalType.DATA_PRIVACY
    )

    fun openCopyRight(
        dismissPreviousModalFragment: Boolean = false
    ) = openLegal(
        dismissPreviousModalFragment,
        LegalViewModel.LegalType.COPYRIGHT
    )

    /**
     * Implementers receive every modal request and decide how to present the fragment and how to
     * apply both flags.
     */
    interface Observer {
        fun showFragmentModal(
            fragment: Fragment,
            dismissPreviousModalFragment: Boolean = false,
            replaceFragment: Boolean = false
        )
    }
}
