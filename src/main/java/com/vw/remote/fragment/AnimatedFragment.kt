/*
 * Lets a fragment report whether it is modal and whether it slides in.
 */
package com.vw.remote.fragment

interface AnimatedFragment {

    val isModal: Boolean

    fun shouldSlideIn(): Boolean
}
