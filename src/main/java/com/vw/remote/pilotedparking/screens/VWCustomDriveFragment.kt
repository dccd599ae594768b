/*
 * Hosts the custom-drive screen through three custom views (request, correction and status), each
 * bound to a view model supplied by the base fragment. onCreateView finds and binds them and
 * applies bottom insets, and the correction and status views observe from onViewCreated until
 * onDestroyView. customDriveDidChanged switches between the request view and the correction view,
 * so one of the two is visible and the other gone.
 */
package com.vw.remote.pilotedparking.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vw.remote.R
import com.vw.remote.pilotedparking.views.VWCorrectionView
import com.vw.remote.pilotedparking.views.VWRequestView
import com.vw.remote.pilotedparking.views.VWStatusView
import de.ixmevex.remoteparkassist.screen.customdrive.CustomDriveFragment
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding

class VWCustomDriveFragment : CustomDriveFragment() {

    private lateinit var requestView: VWRequestView
    private lateinit var correctionView: VWCorrectionView
    private lateinit var vwStatusView: VWStatusView

    companion object {
        /**
         * Factory that retains the instance across configuration changes and gives it a fresh
         * RootViewModel before the fragment is attached.
         */
        fun newInstance(): VWCustomDriveFragment {
            val fragment = VWCustomDriveFragment()
            fragment.retainInstance = true
            fragment.viewModel = RootViewModel()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_pipa_custom_drive, container, false)
        requestView = root.findViewById(R.id.pipa_custom_drive_requestview)
        correctionView = root.findViewById(R.id.pipa_custom_drive_correctionview)
        vwStatusView = root.findViewById(R.id.pipa_custom_drive_control_statusview)
        // The view models come from the base class; binding happens here, before the views start
        // observing in onViewCreated.
        requestView.setupWithViewModel(customDriveViewModel)
        correctionView.setupWithViewModel(driveControlViewModel)
        vwStatusView.setupWithViewModel(statusViewModel)

        // Bottom insets go as padding on the bottom-sheet layout inside the request view, but as a
        // margin on the correction view.
        requestView.binding.constraintLayoutCustomDriveBottomSheet.applySystemWindowInsetsToPadding(
            bottom = true
        )
        correctionView.applySystemWindowInsetsToMargin(bottom = true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered once the views exist; they are removed when the views are destroyed.
        correctionView.addObserver()
        vwStatusView.addObserver()
    }

    override fun onDestroyView() {
        correctionView.removeObserver()
        vwStatusView.removeObserver()

        super.onDestroyView()
    }

    override fun customDriveDidChanged(active: Boolean) {
        if (active) {
            requestView.visibility = View.GONE
            correctionView.visibility = View.VISIBLE
        } else {
            requestView.visibility = View.VISIBLE
            correctionView.visibility = View.GONE
        }
    }
}
