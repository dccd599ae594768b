/*
 * Passes view attachment, viewport size, and pan and pinch gesture events straight through to a
 * GeneratedSceneViewModel, keeping no state of its own.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedSceneViewModel

class SceneViewModel internal constructor(private val generated: GeneratedSceneViewModel) {
  /**
   * The native view arrives as a Long and is forwarded unchanged.
   */
  fun addView(nativeView: Long) {
    generated.addView(nativeView)
  }

  fun panGestureDetected(distanceX: Double, distanceY: Double) {
    generated.panGestureDetected(distanceX, distanceY)
  }

  fun panGestureEnded() {
    generated.panGestureEnded()
  }

  fun panGestureStarted() {
    generated.panGestureStarted()
  }

  /**
   * Pinch has start and detect calls, but unlike pan it has no end call on this wrapper.
   */
  fun pinchGestureDetected(scaleFactor: Double) {
    generated.pinchGestureDetected(scaleFactor)
  }

  fun pinchGestureStarted() {
    generated.pinchGestureStarted()
  }

  internal fun toGenerated(): GeneratedSceneViewModel = generated

  fun viewportChanged(width: Int, height: Int) {
    generated.viewportChanged(width, height)
  }

  internal companion object {
    fun from(generated: GeneratedSceneViewModel): SceneViewModel = SceneViewModel((generated))
  }
}
