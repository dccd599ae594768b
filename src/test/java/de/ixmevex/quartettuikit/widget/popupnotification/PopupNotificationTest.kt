/*
 * Shows PopupNotifications inside a PopupNotificationLayout hosted by a Robolectric activity, and
 * checks how they are dismissed. The first test checks the popup's text and background, and that
 * its function link both runs the callback and removes the popup's views. The other tests show two
 * popups and expect a touch outside them to close those still showing. The touch goes either to
 * the layout's first child or through the activity's whole view tree.
 */
package de.ixmevex.quartettuikit.widget.popupnotification

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import de.ixmevex.quartettuikit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A popup bubble pointing at a view: shown in its layout, dismissed by its link or a touch outside. */
@RunWith(RobolectricTestRunner::class)
class PopupNotificationTest {

    /**
     * The activity is built and fully set up for each test instance.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val layout = PopupNotificationLayout(activity)
    private val target = View(activity)

    /**
     * The target must be inside the layout, and the layout must be in the activity window, before
     * a popup can point at it.
     */
    init {
        // The target is laid out at 200×60.
        layout.addView(target, 200, 60)
        activity.setContentView(layout)
    }

    @Test
    fun linkRunsItsCallbackAndDismissesThePopup() {
        var clicked = false
        val popup = PopupNotification.Builder()
            .message("Close the driver door")
            .pointing(target)
            .withBackgroundColor(android.R.color.holo_blue_dark)
            .withFunctionLink("Done") { clicked = true }
            .build()

        popup.show(layout)

        assertTrue(popup.isShowing(layout))
        assertEquals("Close the driver door", layout.findViewById<TextView>(R.id.popup_notification_text_view).text.toString())
        val container = layout.findViewById<View>(R.id.popup_notification_text_container)
        // withBackgroundColor takes a color resource id, which is compared here in resolved form.
        assertEquals(activity.getColor(android.R.color.holo_blue_dark), (container.background as ColorDrawable).color)

        layout.findViewById<TextView>(R.id.popup_notification_text_view_function_link).performClick()

        assertTrue(clicked)
        assertFalse(popup.isShowing(layout))
        // Dismissing removes the popup's views from the layout, so the lookup returns null.
        assertEquals(null, layout.findViewById<View>(R.id.popup_notification_text_view))
    }

    @Test
    fun touchOutsideDismissesEveryPopup() {
        val first = PopupNotification.Builder().message("Window open").pointing(target).build()
        val second = PopupNotification.Builder().message("Trunk open").pointing(target).build()
        first.show(layout)
        second.show(layout)

        // The test expects the touch overlay to be the layout's first child once a popup is
        // showing.
        val overlay = layout.getChildAt(0)
        // A down event at (5, 5) is taken as a touch outside both popups.
        val consumed = overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))

        assertTrue(consumed)
        assertFalse(first.isShowing(layout))
        assertFalse(second.isShowing(layout))
        // After the touch, the overlay is hidden as well as both popups being closed.
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun touchOutsideDismissesThePopupLeftAfterTheOtherIsClosed() {
        val first = PopupNotification.Builder().message("Window open").pointing(target).build()
        val second = PopupNotification.Builder().message("Trunk open").pointing(target).build()
        first.show(layout)
        second.show(layout)
        // Runs pending main-looper work so both popups are fully shown before one is dismissed.
        shadowOf(Looper.getMainLooper()).idle()

        first.dismiss(layout)
        shadowOf(Looper.getMainLooper()).idle()
        // Dispatched through the activity so it travels the whole window hierarchy, not straight
        // to the overlay.
        val consumed = activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))

        assertTrue(consumed)
        // The popup still open after the other was dismissed must also close on a touch outside.
        assertFalse(second.isShowing(layout))
    }
}
