/*
 * Runs the native execute function with the given Long, either on the Default coroutine dispatcher
 * or on the Main dispatcher; each dispatch call returns immediately without waiting.
 */
package de.ixmevex.scheduler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class Dispatcher: CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    external fun execute(nativeFunc:Long)

    fun dispatchOnGlobal(nativeFunc:Long) {
        launch {
            execute(nativeFunc)
        }
    }

    fun dispatchOnMain(nativeFunc:Long) {
        launch(Dispatchers.Main) {
            execute(nativeFunc)
        }
    }
}
