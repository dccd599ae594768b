/*
 * Queues toasts and shows them one at a time through notificationState, which the overlay fragment
 * observes. addToast appends under a lock and starts the timer if it is idle. Each timer run shows
 * the next toast, clears it after about two seconds so it fades out, and on finishing starts
 * another run while the queue still has entries.
 */
package com.vw.remote.notification

import android.os.CountDownTimer
import android.view.View
import androidx.databinding.ObservableField
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import java.util.LinkedList

class NotificationOverlayViewModel : DefaultObservableViewModel<EmptyViewModelObserver>() {
    var notificationState: ObservableField<NotificationToast> = ObservableField()

    private val queue = LinkedList<NotificationToast>()

    fun addToast(text: String, onClickListener: View.OnClickListener, vibrate: Boolean) {
        synchronized(queue) {
            queue.add(NotificationToast(text, onClickListener, vibrate))
        }

        if (!timerIsRunning) {
            handleQueue()
        }
    }

    companion object {
        const val DISPLAY_DURATION = 2000L
        const val DISPLAY_FADE_OUT_DELAY = 1000L
    }

    private var timerIsRunning: Boolean = false
    /**
     * Runs 3000 ms with ticks every 2000 ms: the tick at the start (about 3000 ms left) shows a
     * toast, the tick at about 1000 ms left clears it, and onFinish at 0 moves on.
     */
    private val timer = object : CountDownTimer(DISPLAY_DURATION + DISPLAY_FADE_OUT_DELAY, DISPLAY_DURATION) {
        override fun onTick(millisUntilFinished: Long) {
            // The later tick clears the display variable so the fragment fades the toast out
            // before the timer finishes and the next queued message is handled.
            if (millisUntilFinished < DISPLAY_DURATION) {
                notificationState.set(null)
            } else {
                // The first tick displays the next queued message.
                synchronized(queue) {
                    if (queue.isNotEmpty()) {
                        val nextMessage = queue.pop()
                        notificationState.set(nextMessage)
                    }
                }
            }
        }

        override fun onFinish() {
            // ObservableField only notifies when its value changes, so this stays silent when the
            // earlier tick already cleared it.
            notificationState.set(null)
            handleQueue()
        }
    }

    /**
     * Marks the timer idle when nothing is queued; otherwise restarts it for the next toast.
     */
    private fun handleQueue() {
        if (queue.size == 0) {
            this.timer.cancel()
            timerIsRunning = false
        } else {
            timerIsRunning = true
            this.timer.start()
        }
    }
}
