/*
 * Plays a vibration pattern or the default notification sound whenever the view model calls
 * playHaptics or playSound. The manager registers for lifecycle events when it is constructed,
 * subscribes to the view model on ON_CREATE, and on ON_DESTROY unsubscribes and detaches itself
 * from the lifecycle. It holds the owner and context only weakly, so requests that arrive after
 * the context has been collected do nothing. Both kinds of feedback are started on the Default
 * dispatcher through WorkerScope.
 */
package de.ixmevex.remoteparkassist

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.generatedviewmodels.HapticsAndSoundViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.HapticsAndSoundViewModelObserver
import de.ixmevex.utility.coroutines.WorkerScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Plays haptic and sound feedback when the HapticsAndSoundViewModel requests it.
 * Observes the view model while the given lifecycle owner is alive.
 */
public class HapticsAndSoundManager internal constructor(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    private val hapticsAndSoundViewModel: HapticsAndSoundViewModel
) : HapticsAndSoundViewModelObserver, LifecycleObserver {

    private val lifecycleOwner: WeakReference<LifecycleOwner> = WeakReference(lifecycleOwner)
    private val context: WeakReference<Context> = WeakReference(context)

    init {
        // A lifecycle replays the events up to its current state to a newly added observer, so
        // onCreate still runs if the owner is already created.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        hapticsAndSoundViewModel.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        hapticsAndSoundViewModel.removeObserver(this)
        // If the owner has already been collected, only the view model subscription is removed.
        lifecycleOwner.get()?.lifecycle?.removeObserver(this)
    }

    private fun startHaptics(context: Context) {
        // VibrationEffect needs API 26, so older devices get no haptics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WorkerScope.launch(Dispatchers.Default) {
                val vibratorService: Vibrator =
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // The timings alternate between off and on, starting with off: no delay, then
                // three 500 ms pulses separated by 250 ms pauses, for a total of 2000 ms.
                val pattern: LongArray = longArrayOf(0, 500, 250, 500, 250, 500)
                val vibrationEffect: VibrationEffect =
                    VibrationEffect.createWaveform(pattern, -1)
                vibratorService.vibrate(vibrationEffect)
            }
        }
    }

    private fun startSound(context: Context) {
        WorkerScope.launch(Dispatchers.Default) {
            try {
                val notificationUri: Uri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                RingtoneManager
                    .getRingtone(context.applicationContext, notificationUri).play()
            } catch (error: Exception) {
                // Any exception from looking up or playing the ringtone is logged here and not
                // rethrown.
                L.e { "Error while playing sound: " + error.message }
            }
        }
    }

    override fun playHaptics() {
        context.get()?.let { startHaptics(it) }
    }

    override fun playSound() {
        context.get()?.let { startSound(it) }
    }
}
