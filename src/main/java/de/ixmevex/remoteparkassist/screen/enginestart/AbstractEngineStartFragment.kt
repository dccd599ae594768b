/*
 * Base fragment for an engine start screen. Once the view exists, it sizes and positions the start
 * button from screen calculations and installs the subclass touch listener. Only then does it
 * register as observer of the engine start view model, and it unregisters when the view is
 * destroyed. Subclasses supply the button view and react to the observer callbacks.
 */
package de.ixmevex.remoteparkassist.screen.enginestart

import android.os.Bundle
import android.view.View

import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.fusiframework.FuSiScreenCalculation
import de.ixmevex.remoteparkassist.generatedviewmodels.EngineStartViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.EngineStartViewModelObserver
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

abstract class AbstractEngineStartFragment : ViewModelFragment<RootViewModel>(), EngineStartViewModelObserver {

    @Retain
    var engineStartViewModel: EngineStartViewModel? = null
        internal set

    /**
     * These are getters, so both values are recomputed from FuSiScreenCalculation on every read
     * rather than cached.
     */
    val engineStartButtonBottomMarginInPixel: Int
        get() = FuSiScreenCalculation.getStartButtonViewMarginBottomInPixel()

    val engineStartButtonHeightInPixel: Int
        get() = FuSiScreenCalculation.getStartButtonViewHeightInPixel()

    abstract fun setStartButtonPosition(buttonHeightInPixel: Int?, buttonBottomMarginInPixel: Int?)

    override fun onDestroyView() {
        engineStartViewModel?.removeObserver(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStartButton()
        // Registration comes after setupStartButton, so any callback already finds the button laid
        // out and wired.
        engineStartViewModel?.addObserver(this, true)
    }

    abstract fun setStartButtonTouchListener()

    private fun setupStartButton() {
        setStartButtonPosition(engineStartButtonHeightInPixel, engineStartButtonBottomMarginInPixel)
        setStartButtonTouchListener()
    }
}
