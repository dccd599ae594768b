/*
 * A list entry that carries only footer text and starts enabled.
 */
package com.vw.remote.gem

import androidx.databinding.ObservableBoolean

class FooterGemSetting(
    val footerText: String
) : GemSetting {
    override val enabled = ObservableBoolean(true)
    override val name = 0
}
