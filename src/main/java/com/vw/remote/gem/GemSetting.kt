package com.vw.remote.gem

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean

/**
 * Interface describing a single setting entry in the Gem UI
 */
interface GemSetting {
    /**
     * Name/Label for the setting
     */
    @get:StringRes
    val name: Int

    /**
     * Is the setting enabled?
     */
    val enabled: ObservableBoolean
}
