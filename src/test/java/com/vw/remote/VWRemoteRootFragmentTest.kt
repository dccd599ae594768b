/*
 * Starts MainActivity under Robolectric and drives the root fragment's child screens: dashboard,
 * first-start terms, help, legal texts and the debug log list. Each test binds the BLE services
 * first and opens the module through openModule, which can store a terms agreement before setting
 * up the activity; closeModule tears the activity down afterwards. Navigation is posted to the
 * main looper, so every open or tap is followed by idle. Views are found by a depth-first walk for
 * a text or a type, and a tap climbs to the nearest ancestor that has a click listener.
 */
package com.vw.remote

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.gem.VWGemFragment
import com.vw.remote.gem.VWGemOverviewViewModel
import com.vw.remote.gem.logs.LogsGemFragment
import com.vw.remote.help.HelpFragment
import com.vw.remote.legal.LegalFragment
import com.vw.remote.legal.LegalViewModel
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.termsandconditions.SplashScreenTermsAndConditionsFragment
import com.vw.remote.termsandconditions.TermsAndConditionsAgreement
import com.vw.remote.util.PersistenceUtil
import com.vw.remote.vehicledashboard.VehicleDashboardFragment
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.ddamanagement.generated.GeneratedDeviceParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date

/**
 * The park-assist module as the app shows it: its activity shows the root fragment, which shows
 * the dashboard (and the terms on a first start) and every screen the module navigates to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VWRemoteApplication::class)
class VWRemoteRootFragmentTest {

    private var module: ActivityController<MainActivity>? = null

    @After
    fun closeModule() {
        // module stays null if a test failed before openModule, and the safe-call chain then skips
        // teardown.
        module?.pause()?.stop()?.destroy()
    }

    @Before
    fun setUp() {
        // Registers the BLE services' own binders, so the activity's bind calls get answers when
        // it starts.
        bindBleServices()
    }

    private fun openModule(termsAccepted: Boolean = true): VWRemoteRootFragment {
        if (termsAccepted) {
            // A stored agreement makes the start show the dashboard; with termsAccepted false
            // nothing is stored here, and the terms screen appears.
            PersistenceUtil.storeTermsAndConditionsWasAccepted(TermsAndConditionsAgreement(agreementGiven = true, time = Date()))
        }
        module = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val activity = module!!.get()
        // single() fails the test if the activity holds no root fragment or more than one.
        return activity.supportFragmentManager.fragments.filterIsInstance<VWRemoteRootFragment>().single()
    }

    /**
     * Runs every main-looper task that falls due within the next three seconds of simulated time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private inline fun <reified T : Fragment> VWRemoteRootFragment.shown(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        // Depth-first and in child order: the first match under an earlier child wins over any
        // match under a later sibling.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Taps the view or, where only a row listens, the row that holds it. */
    private fun View.tap() {
        var view: View = this
        // Walks up until a view has a click listener; if none does, the cast fails once the parent
        // is no longer a View, and the test fails.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** Taps an entry of the app menu, the bottom sheet every toolbar's menu icon opens. */
    private fun VWRemoteRootFragment.tapAppMenu(entry: Int) {
        AppNavigation.openAppMenuBottomSheet(requireContext())
        idle()
        // The app menu is a DialogFragment in the root's child manager; its rows live in the
        // dialog's window, so the search starts at that window's decor view.
        val sheet = childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // The entry is found by its displayed text, so the resource string must equal the row's
        // label exactly.
        sheet.requireDialog().window!!.decorView.withText(getString(entry))!!.tap()
        idle()
    }

    /**
     * Builds a DDA manager from empty device parameters plus the stored manufacturer filter and
     * simulator setting, which is enough to construct the GEM overview view model.
     */
    private fun ddaManager() = GeneratedDDAManagerWrapper.create(
        GeneratedDeviceParameters("", "", "", 0), "", PersistenceUtil.getManufacturerFilter(), PersistenceUtil.discoverSimulators()
    )

    @Test
    fun openingTheModuleShowsTheDashboard() {
        val root = openModule()

        assertTrue(root.shown<VehicleDashboardFragment>()!!.isVisible)
        assertNull(root.shown<SplashScreenTermsAndConditionsFragment>())
    }

    @Test
    fun acceptingTheTermsOnTheFirstStartStoresTheAgreement() {
        val root = openModule(termsAccepted = false)
        val terms = root.shown<SplashScreenTermsAndConditionsFragment>()!!
        // Confirms that nothing was stored at the start, so the later true can only come from the
        // accept tap.
        assertFalse(PersistenceUtil.wasTermsAndConditionsAccepted())

        terms.requireView().findViewById<View>(R.id.materialButton_accept_termsAndConditions)!!.performClick()
        idle()

        // the persistence's work queue writes the agreement on an IO thread once its run is due: wait for the file (5 s)
        assertTrue((1..100).any { PersistenceUtil.wasTermsAndConditionsAccepted() || false.also { Thread.sleep(50) } })
        assertNull(root.shown<SplashScreenTermsAndConditionsFragment>())
    }

    @Test
    fun theAppMenuOpensHelp() {
        val root = openModule()

        root.tapAppMenu(R.string.menu_item_help)

        assertTrue(root.shown<HelpFragment>()!!.isVisible)
    }

    @Test
    fun theAppMenuOpensTheTermsOfUseStoredToday() {
        // A last-check time of now plus stored English content for all three legal types gives the
        // legal screen local texts to show without a download.
        PersistenceUtil.storeLegalFilesLastCheckTimestamp(System.currentTimeMillis())
        for (type in listOf(LegalViewModel.LegalType.IMPRINT, LegalViewModel.LegalType.DATA_PRIVACY, LegalViewModel.LegalType.TERMS_OF_USE)) {
            PersistenceUtil.storeLegalFileContent("<p>$type text</p>", "en", type)
        }
        val root = openModule()

        root.tapAppMenu(R.string.menu_item_legal)

        val webView = root.shown<LegalFragment>()!!.requireView().find(WebView::class.java)!!
        // The shadow keeps the last loadDataWithBaseURL call, so this checks the HTML handed to
        // the WebView, not rendered output.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("<p>TERMS_OF_USE text</p>"))
    }

    @Test
    fun theDebugMenuOpensTheLogs() {
        val root = openModule()
        // Opens the GEM screen directly as a modal with isMain set, then idles so the fragment is
        // attached before its view is searched.
        AppNavigation.showFragmentModal(VWGemFragment.newInstance(VWGemOverviewViewModel(ddaManager()), isMain = true))
        idle()

        root.shown<VWGemFragment>()!!.requireView().withText(root.getString(R.string.gem_settings_tools_logs))!!.tap()

        val logs = root.shown<LogsGemFragment>()!!.requireView().find(RecyclerView::class.java)!!
        // the storage header, then this run's log file
        assertTrue(logs.adapter!!.itemCount >= 2)
    }
}
