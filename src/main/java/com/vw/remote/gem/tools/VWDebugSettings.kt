/*
 * Debug setting backed by the tools screen's FuSi grid switch, reread on each access.
 */
package com.vw.remote.gem.tools

import com.vw.remote.util.PersistenceUtil
import de.ixmevex.remoteparkassist.gem.DebugSettings

class VWDebugSettings : DebugSettings {

    override val showFuSiGridView: Boolean
        get() = PersistenceUtil.showFuSiFGrid()

}
