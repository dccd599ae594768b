/*
 * Hosts the drive-control screen: a drive-control view and a status view are found in the inflated
 * layout, bound to the base fragment's view models, and observe from onViewCreated until
 * onDestroyView. Only the drive-control view gets a bottom margin for system insets.
 */
package com.vw.remote.pilotedparking.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vw.remote.R
import com.vw.remote.pilotedparking.views.VWDriveControlView
import com.vw.remote.pilotedparking.views.VWStatusView
import de.ixmevex.remoteparkassist.screen.drive.DriveControlFragment
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class VWDriveControlFragment : DriveControlFragment() {

    private lateinit var vwDriveControlView: VWDriveControlView
    private lateinit var vwStatusView: VWStatusView

    companion object {
        /**
         * Same setup as the custom-drive factory: a retained instance with a new RootViewModel.
         */
        fun newInstance(): VWDriveControlFragment {
            val fragment = VWDriveControlFragment()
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
        val root = inflater.inflate(R.layout.fragment_pipa_drive_control, container, false)
        vwDriveControlView = root.findViewById<VWDriveControlView>(R.id.pipa_drive_control_drivecontrolview).apply {
            applySystemWindowInsetsToMargin(bottom = true)
        }
        vwStatusView = root.findViewById(R.id.pipa_drive_control_statusview)
        // Binding happens at creation; observing starts only in onViewCreated.
        vwDriveControlView.setupWithViewModel(driveControlViewModel)
        vwStatusView.setupWithViewModel(statusViewModel)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vwDriveControlView.addObserver()
        vwStatusView.addObserver()
    }

    override fun onDestroyView() {
        // Unlike the custom-drive fragment, the observers here are removed after the base class's
        // onDestroyView has run, not before.
        super.onDestroyView()
        vwDriveControlView.removeObserver()
        vwStatusView.removeObserver()
    }
}
