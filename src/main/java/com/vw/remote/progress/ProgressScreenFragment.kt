/*
 * Shows a full-screen progress view whose text comes from a ProgressScreenViewModel. The view
 * model must be attached through newInstance before the view is created, because onCreateView
 * reads it to fill the layout binding.
 */
package com.vw.remote.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.vw.remote.R
import com.vw.remote.databinding.FragmentProgressFullscreenBinding

import de.ixmevex.quartettappkit.fragment.ViewModelFragment

class ProgressScreenFragment : ViewModelFragment<ProgressScreenViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // framework; attaching here as well would add it twice.
        val binding = DataBindingUtil.inflate<FragmentProgressFullscreenBinding>(
            inflater,
            R.layout.fragment_progress_fullscreen,
            container,
            false
        )

        binding.progressText = viewModel.progressText.valueOrEmpty
        return binding.root
    }

    companion object {

        @JvmStatic
        fun newInstance(viewModel: ProgressScreenViewModel): ProgressScreenFragment {
            val fragment = ProgressScreenFragment()
            fragment.viewModel = viewModel

            return fragment
        }
    }
}
