/*
 * A setting entry that runs its trigger callback when tapped; enabled defaults to true.
 */
package com.vw.remote.gem

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean

class TriggerGemSetting(
    @StringRes override val name: Int,
    override val enabled: ObservableBoolean = ObservableBoolean(true),
    val trigger: () -> Unit
) : GemSetting
