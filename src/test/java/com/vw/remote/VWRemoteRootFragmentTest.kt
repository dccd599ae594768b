package com.vw.remote

import android.os.Looper
import androidx.fragment.app.Fragment
import com.vw.remote.termsandconditions.SplashScreenTermsAndConditionsFragment
import com.vw.remote.util.PersistenceUtil
import com.vw.remote.vehicledashboard.VehicleDashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The park-assist module as it opens: its activity shows the root fragment, which shows the dashboard and, on a first start, the terms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VWRemoteApplication::class)
class VWRemoteRootFragmentTest {

    @Before
    fun setUp() {
        useModuleDataBinding()
        bindBleServices()
    }

    private fun openModule(): VWRemoteRootFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<VWRemoteRootFragment>().single()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private inline fun <reified T : Fragment> VWRemoteRootFragment.shown(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun openingTheModuleShowsTheDashboard() {
        PersistenceUtil.storeShowTermsAndConditionsAlways(false)
        PersistenceUtil.storeTermsAndConditionsWasAccepted(
            com.vw.remote.termsandconditions.TermsAndConditionsAgreement(agreementGiven = true, time = java.util.Date())
        )

        val root = openModule()

        val dashboard = root.shown<VehicleDashboardFragment>()!!
        assertTrue(dashboard.isVisible)
        assertEquals(null, root.shown<SplashScreenTermsAndConditionsFragment>())
    }

    @Test
    fun acceptingTheTermsOnTheFirstStartStoresTheAgreement() {
        val root = openModule()
        val terms = root.shown<SplashScreenTermsAndConditionsFragment>()!!
        assertFalse(PersistenceUtil.wasTermsAndConditionsAccepted())

        terms.requireView().findViewById<android.view.View>(R.id.materialButton_accept_termsAndConditions)!!.performClick()
        idle()

        assertTrue(PersistenceUtil.wasTermsAndConditionsAccepted())
        assertEquals(null, root.shown<SplashScreenTermsAndConditionsFragment>())
    }
}
