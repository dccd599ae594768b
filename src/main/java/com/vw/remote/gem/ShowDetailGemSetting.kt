/*
 * A setting entry whose creator builds a new fragment on each tap, which the list then shows
 * modally.
 */
package com.vw.remote.gem

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import de.ixmevex.quartettappkit.fragment.ViewModelFragment

class ShowDetailGemSetting(
    @StringRes override val name: Int,
    override val enabled: ObservableBoolean = ObservableBoolean(true),
    val creator: () -> ViewModelFragment<*>
) : GemSetting
