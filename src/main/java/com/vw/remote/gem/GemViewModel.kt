/*
 * A view model that is also a setting entry, so its settings list can hold further nested screens.
 */
package com.vw.remote.gem

import androidx.databinding.ObservableBoolean
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

abstract class GemViewModel : DefaultViewModel(), GemSetting {
    open val isMainScreen = false

    override val enabled = ObservableBoolean(true)

    abstract val settings: List<GemSetting>

}
