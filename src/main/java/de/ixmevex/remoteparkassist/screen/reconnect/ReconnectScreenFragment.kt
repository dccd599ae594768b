/*
 * Shows a reconnect button with a progress view, driven by a retained ReconnectButtonViewModel.
 * onCreateView inflates the layout and looks up both views, onViewCreated sets up the button and
 * then registers the observer, and onDestroyView removes the observer before the view is torn
 * down. A click shows the progress view and asks the model to reconnect. The observer hides the
 * progress view again once the button becomes enabled or the screen becomes invisible.
 */
package de.ixmevex.remoteparkassist.screen.reconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.ReconnectButtonViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ReconnectButtonViewModelObserver
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class ReconnectScreenFragment : ViewModelFragment<RootViewModel>() {

  @Retain
  var reconnectButtonViewModel: ReconnectButtonViewModel? = null
    internal set

  /**
   * Subclasses may override this and progressView to supply their own views. A missing view is
   * only logged, and every use of it is null-safe.
   */
  protected open var reconnectButton: Button? = null

  protected open var progressView: View? = null

  private fun logMissingViews() {
    if (reconnectButton == null) {
      L.e("missing button 'reconnectButton' (property is null). But this property is essential to the reconnect screen functionality.")
    }
    if (progressView == null) {
      L.e("missing view 'progressView' (property is null). But this property is essential to the reconnect screen functionality.")
    }
  }

  private fun removeReconnectButtonObserver() {
    reconnectButtonViewModel?.removeObserver(reconnectButtonViewModelObserver)
  }

  private fun addReconnectButtonObserver() {
    reconnectButtonViewModel?.addObserver(reconnectButtonViewModelObserver, true)
  }

  /**
   * Maps model changes onto the views. It never shows the progress view; only the click listener
   * does that.
   */
  private val reconnectButtonViewModelObserver = object : ReconnectButtonViewModelObserver {
    override fun reconnectButtonVisibleDidChange(isVisible: Boolean) {
      // INVISIBLE keeps the button's space in the layout, unlike GONE.
      reconnectButton?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun reconnectButtonEnabledDidChange(isEnabled: Boolean) {
      reconnectButton?.isEnabled = isEnabled
      // Re-enabling the button is taken as the end of a reconnect attempt, so the spinner is
      // hidden. Disabling it leaves the spinner unchanged.
      if (isEnabled) {
        progressView?.visibility = View.GONE
      }
    }

    override fun reconnectScreenVisibleDidChange(isVisible: Boolean) {
      if (!isVisible) {
        progressView?.visibility = View.GONE
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.rpa_fragment_screen_reconnect, container, false)
    reconnectButton = view.findViewById(R.id.rpa_reconnect_screen_button_reconnect) as Button?
    progressView = view.findViewById(R.id.rpa_reconnect_screen_view_reconnect_progess)
    return view
  }

  override fun onDestroyView() {
    // Detaching first stops the model from calling into this fragment's views once they are
    // destroyed.
    removeReconnectButtonObserver()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    logMissingViews()
    // Setup runs before the observer is added, so the first model callbacks act on a button that
    // already has its text and listener.
    reconnectButton?.let(::setupReconnectButton)
    addReconnectButtonObserver()
  }

  /**
   * The text comes from the model and is null if no model is assigned.
   */
  protected open fun setupReconnectButton(button: Button) {
    button.text = reconnectButtonViewModel?.reconnectButtonText()
    button.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // The spinner is shown before reconnect() so it appears at once. The observer hides it
        // later.
        progressView?.visibility = View.VISIBLE
        reconnectButtonViewModel?.reconnect()
      }
    })
  }

  companion object {

    /**
     * reconnectButtonViewModel stays null here and must be set through its internal setter before
     * the view is created. Otherwise text, clicks and observation all do nothing.
     */
    fun newInstance(): ReconnectScreenFragment =
            ReconnectScreenFragment().apply {
              viewModel = RootViewModel()
              retainInstance = true
            }
  }
}
