/*
 * Builds the main settings screen model: an ordered list of entries that open detail screens, one
 * entry that clears stored disclaimers, and a footer showing app name, build type, version and
 * build code. The footer text is computed once, when the settings list is initialized during
 * construction.
 */
package com.vw.remote.gem

import com.vw.remote.VWRemoteApplication.Companion.applicationContext
import android.content.pm.ApplicationInfo

import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.commons.BuildConfiguration
import com.vw.remote.commons.VersionInformation
import com.vw.remote.gem.dda.DDAGemFragment
import com.vw.remote.gem.logs.LogsGemFragment
import com.vw.remote.gem.logs.LogsGemViewModel
import com.vw.remote.gem.tools.ToolsGemFragment
import com.vw.remote.gem.ui.UIGemFragment
import com.vw.remote.util.PersistenceUtil

import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper

class VWGemOverviewViewModel(generatedDDAManagerWrapper: GeneratedDDAManagerWrapper) : GemViewModel() {
    override val isMainScreen = true

    override val name: Int = R.string.gem_primary_title

    /**
     * List order is display order. Each creator is a lambda, so its fragment (and, for logs, a new
     * LogsGemViewModel) is made only when the lambda runs, not when this model is built.
     */
    override val settings: List<GemSetting> = listOf(
        ShowDetailGemSetting(
            R.string.gem_settings_dda,
            creator = { DDAGemFragment.newInstance(generatedDDAManagerWrapper) },
        ),
        ShowDetailGemSetting(
            R.string.gem_settings_ui,
            creator = { UIGemFragment.newInstance() }
        ),
        ShowDetailGemSetting(
            R.string.gem_settings_tools,
            creator = { ToolsGemFragment.newInstance() }
        ),
        ShowDetailGemSetting(
            R.string.gem_settings_tools_logs,
            creator = { LogsGemFragment.newInstance(LogsGemViewModel()) }
        ),
        TriggerGemSetting(
            name = R.string.gem_settings_reset_disclaimers,
            trigger = { PersistenceUtil.clearAllDisclaimers() }
        ),
        FooterGemSetting(buildFooterText())
    )

    /**
     * Getter-only properties with no backing field, so the settings initializer above can use them
     * although they are declared later; each access asks the package manager again.
     */
    private val applicationInfo: ApplicationInfo get() = applicationContext.applicationInfo

    private val appName: String get() = applicationContext.packageManager.getApplicationLabel(applicationInfo).toString()

    /**
     * Produces four labeled lines joined by newlines, in this order: name, build type, version
     * name with date, version code.
     */
    private fun buildFooterText() = listOf(
        VWRemoteApplication.string(R.string.gem_footer_label_app_name, appName),
        VWRemoteApplication.string(R.string.gem_footer_label_app_build_type, VWRemoteApplication.string(BuildConfiguration.buildTypeStringResource)),
        VWRemoteApplication.string(R.string.gem_footer_label_app_version_name, VersionInformation.versionNameWithDate),
        VWRemoteApplication.string(R.string.gem_footer_label_app_build_code, VersionInformation.versionCode)
    ).joinToString("\n")

}
