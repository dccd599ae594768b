/*
 * Shows legal texts in a WebView inside a modal toolbar fragment, with a horizontal row of chips
 * marking which text is active. The view model's activeLegalType field drives the screen. When the
 * view is created, the fragment asks the view model to prepare the file content and then renders
 * the active type. Each later change of that field clears the WebView, shows the progress bar,
 * centers the matching chip and renders again. Both property callbacks are stored so onDestroyView
 * can detach them and the view model stops calling into a destroyed view.
 */
package com.vw.remote.legal

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.FragmentLegalBinding
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.util.requestLightStatusBar
import de.ixmevex.remoteparkassist.util.kotlin.safeLet
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A LegalFragment is representing the UI for the legal information view.
 */
class LegalFragment : ToolBarViewModelFragment<LegalViewModel>(), AnimatedFragment {

    companion object {
        /**
         * Base for loadDataWithBaseURL, so relative links inside injected HTML resolve within the
         * legal asset folder.
         */
        private const val BASE_URL = "file:///android_asset/assets/legal_files"
        private const val CSS_PATH =
            "file:///android_asset/assets/legal_files/vw_styles.css"
        private const val HTML_HEADER =
            "<head><link rel='stylesheet' href='$CSS_PATH' type='text/css'/></head>"
        /**
         * Wait in milliseconds before the initial chip scroll animation starts; the animation
         * itself then runs for SCROLL_X_DURATION.
         */
        private const val ANIMATION_DELAY = 250L
        private const val SCROLL_X_DURATION = 1000L

        /**
         * Assigns viewModel directly on the instance; it must be set before the view is created,
         * because onCreateContentView reads it at once.
         */
        fun newInstance(viewModel: LegalViewModel): LegalFragment {
            val fragment = LegalFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }

    private lateinit var webView: WebView
    override val isModal: Boolean = true

    override fun shouldSlideIn(): Boolean = false

    override val toolBarTitle: String get() = VWRemoteApplication.string(R.string.legal_navbar_title)

    /**
     * A new ObservableBoolean(false) is built on each access, so the right icon is always reported
     * hidden.
     */
    override val rightIconVisibleObservable: ObservableBoolean get() = ObservableBoolean(false)

    private lateinit var progressBar: ProgressBar

    private var legalTypeCallback: Observable.OnPropertyChangedCallback? = null

    private var insetsCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentLegalBinding>(
            inflater,
            R.layout.fragment_legal,
            container,
            false
        )
        binding.legalViewModel = viewModel
        webView = binding.webviewLegal
        progressBar = binding.progressbarLegalProgress

        // Chip for the type active when the view is built; a null type falls back to the imprint
        // chip.
        val activeChipView: TextView = when (viewModel.activeLegalType.get()) {
            LegalViewModel.LegalType.TERMS_OF_USE -> binding.chipTerms
            LegalViewModel.LegalType.DATA_PRIVACY -> binding.chipPrivacy
            LegalViewModel.LegalType.COPYRIGHT -> binding.chipLicenses
            LegalViewModel.LegalType.IMPRINT -> binding.chipImprint
            else -> binding.chipImprint
        }

        val chipsScrollView = binding.horizontalScrollviewChipsLegal
        // A chip's left position is only known after layout, so this waits for the first layout
        // pass and removes itself afterwards; later layouts do not replay the animation.
        chipsScrollView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    GlobalScope.launch (Dispatchers.Main) {
                        delay(ANIMATION_DELAY)
                        ObjectAnimator
                            .ofInt(chipsScrollView, "scrollX", activeChipView.left)
                            .setDuration(SCROLL_X_DURATION)
                            .start()
                    }

                    chipsScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

        // Loading about:blank first keeps the previous text from showing while the new content is
        // prepared.
        viewModel.activeLegalType.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    webView.loadUrl("about:blank")
                    progressBar.visibility = View.VISIBLE
                    scrollToSelectedChip(binding)
                    showHtmlContent()
                }
            }.also { legalTypeCallback = it }
        )

        binding.scrollviewContentLegal.applySystemWindowInsetsToMargin(bottom = true)
        // Moves the bottom system inset margin onto whichever view sits at the bottom: the
        // developer-information block for data privacy, the WebView for every other type. The cast
        // assumes the sender is the ObservableField itself.
        viewModel.activeLegalType.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val legalType = (observable as ObservableField<LegalViewModel.LegalType>).get()
                if (legalType == LegalViewModel.LegalType.DATA_PRIVACY) {
                    binding.constraintLayoutDeveloperInformationShare.applySystemWindowInsetsToMargin(bottom = true)
                } else {
                    binding.webviewLegal.applySystemWindowInsetsToMargin(bottom = true)
                }
            }
        }.also { insetsCallback = it })
        activity?.window?.decorView?.requestLightStatusBar()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
          // showHtmlContent runs only after prepareLegalFilesContent returns, so the first render
          // sees prepared content; with no context nothing is loaded and the progress bar stays
          // visible.
          CoroutineScope(Dispatchers.Main).launch {
            context?.let {
                viewModel.prepareLegalFilesContent(it)
                showHtmlContent()
            }
         }
    }

    /**
     * Callbacks are removed before super so none fire against views that are being torn down.
     */
    override fun onDestroyView() {
        legalTypeCallback?.let { viewModel.activeLegalType.removeOnPropertyChangedCallback(it) }
        insetsCallback?.let { viewModel.activeLegalType.removeOnPropertyChangedCallback(it) }
        legalTypeCallback = null
        insetsCallback = null
        super.onDestroyView()
    }

    private fun showHtmlContent() {
            val legalType = viewModel.activeLegalType.get()
        if (legalType == LegalViewModel.LegalType.COPYRIGHT) {
            context?.let {
                webView.loadUrl(viewModel.getPreparedLegalFileContentForType(viewModel.activeLegalType.get()))
                progressBar.visibility = View.GONE
            }
        } else {
            safeLet(viewModel.getPreparedLegalFileContentForType(viewModel.activeLegalType.get()), context) { content, context ->
                val htmlData =
                    "<!DOCTYPE html><html dir=\"${viewModel.getCurrentLayoutDirection(context)}\">" +
                            "$HTML_HEADER<body>$content</body></html>"
                // No history URL is passed, so the page gets no entry of its own in the WebView
                // history.
                webView.loadDataWithBaseURL(BASE_URL, htmlData, "text/html", "UTF-8", null)
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun scrollToSelectedChip(binding: FragmentLegalBinding) {

        viewModel.activeLegalType.get()?.let {
            val selectedView = when (it) {
                LegalViewModel.LegalType.IMPRINT -> {
                    binding.chipImprint
                }
                LegalViewModel.LegalType.DATA_PRIVACY -> {
                    binding.chipPrivacy
                }
                LegalViewModel.LegalType.TERMS_OF_USE -> {
                    binding.chipTerms
                }
                LegalViewModel.LegalType.COPYRIGHT -> {
                    binding.chipLicenses
                }
                else -> return
            }

            // The chip's midpoint is centered in the scroll view. For example, with left 300,
            // right 420 and a view width of 400, the midpoint is 360 and scrollTo is 160. A
            // negative result for early chips is clamped by smoothScrollTo.
            val selectedViewMidX = selectedView.left + (selectedView.right - selectedView.left) / 2
            val scrollTo = selectedViewMidX - binding.horizontalScrollviewChipsLegal.width / 2
            binding.horizontalScrollviewChipsLegal.smoothScrollTo(scrollTo, 0)
        }
    }
}
