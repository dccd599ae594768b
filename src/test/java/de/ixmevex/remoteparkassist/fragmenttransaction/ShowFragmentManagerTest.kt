/*
 * Checks with Robolectric that ShowFragmentManager holds back a fragment replacement asked for
 * while its activity is only created, and carries it out once the activity is started and resumed.
 * The test drives the lifecycle by hand through the controller and drains the main looper after
 * each step, so any posted transaction has run before each assertion.
 */
package de.ixmevex.remoteparkassist.fragmenttransaction

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The park-assist screens' fragment switching (the module's content and every screen go through it). */
@RunWith(RobolectricTestRunner::class)
class ShowFragmentManagerTest {

    @Test
    fun aScreenRequestedInTheBackgroundIsShownOnReturningToTheForeground() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        val manager = ShowFragmentManager(activity, activity.supportFragmentManager, android.R.id.content)
        val screen = Fragment()

        manager.replaceFragment(screen)
        shadowOf(Looper.getMainLooper()).idle()
        // The activity is created but not started, so the screen stays unadded even after the
        // looper drains; it is added later, so the request was kept.
        assertFalse(screen.isAdded)

        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isAdded)
    }
}
