package de.ixmevex.remoteparkassist

import android.content.Context
import de.ixmevex.remoteparkassist.configuration.DefaultLocalizedStringsAdapter
import de.ixmevex.remoteparkassist.configuration.DefaultSceneConfiguration
import de.ixmevex.remoteparkassist.configuration.DefaultVehicleConfiguration
import de.ixmevex.remoteparkassist.configuration.LocalizedStringsAdapter
import de.ixmevex.remoteparkassist.configuration.SceneConfiguration
import de.ixmevex.remoteparkassist.gem.DebugSettings
import de.ixmevex.remoteparkassist.gem.DisabledDebugSettings
import de.ixmevex.remoteparkassist.generatedviewmodels.PulloutDriveFlow
import de.ixmevex.remoteparkassist.generatedviewmodels.VehicleConfiguration
import de.ixmevex.remoteparkassist.popup.DefaultPopupDelegate
import de.ixmevex.remoteparkassist.popup.PopupDelegate
import de.ixmevex.remoteparkassist.screen.DefaultScreenFragmentFactory
import de.ixmevex.remoteparkassist.screen.ScreenFragmentFactory

/**
 * RemoteParkAssist configuration. It is handed to [RemoteParking] and passed on when
 * [RemoteParking.startWithVehicle] creates an [RPAFragment].
 *
 * @param sceneConfiguration: The scene configuration. See [defaultSceneConfiguration] for the default.
 *
 * @param vehicleConfiguration: The default vehicle configuration. See [defaultVehicleConfiguration].
 *
 * @param customPopupDelegate: An instance of [PopupDelegate] that shows the popups.
 * See [defaultCustomPopupDelegate] for the default.
 *
 * @param localizedStringsAdapter: A [LocalizedStringsAdapter] instance that provides the strings in
 * the UI. See [defaultLocalizedStringsAdapter].
 *
 * @param screenFragmentFactory: Creates the fragment for each screen. See [defaultScreenFragmentFactory].
 *
 * @param pulloutDriveFlow: Controls the flow of a pullout drive. By default
 * [PulloutDriveFlow.SCENARIO_SELECTION_FIRST].
 *
 * @param debugSettings: Feature flags for debug features. By default disabled.
 * See [DebugSettings] for details.
 */
data class RemoteParkAssistConfiguration(
    val sceneConfiguration: SceneConfiguration,
    val vehicleConfiguration: VehicleConfiguration,
    val customPopupDelegate: PopupDelegate,
    val localizedStringsAdapter: LocalizedStringsAdapter,
    val screenFragmentFactory: ScreenFragmentFactory,
    val pulloutDriveFlow: PulloutDriveFlow,
    val debugSettings: DebugSettings,
) {
    companion object {
        /**
         * Runs when this class is first initialized, so RemoteParkAssist is set up before any
         * default is built or any configuration is constructed. RemoteParking does the same, so
         * whichever class loads first triggers it.
         */
        init {
            initRemoteParkAssist()
        }

        /**
         * Defaults are not applied automatically. Every constructor parameter is required, so
         * callers pass these results in themselves.
         */
        fun defaultSceneConfiguration(context: Context): SceneConfiguration = DefaultSceneConfiguration.create(context)
        fun defaultVehicleConfiguration(): VehicleConfiguration = DefaultVehicleConfiguration.create()
        /**
         * Each call constructs a new delegate bound to the given context.
         */
        fun defaultCustomPopupDelegate(context: Context): PopupDelegate = DefaultPopupDelegate(context)
        fun defaultLocalizedStringsAdapter(context: Context): LocalizedStringsAdapter = DefaultLocalizedStringsAdapter(context)
        fun defaultScreenFragmentFactory(): ScreenFragmentFactory = DefaultScreenFragmentFactory()
        /**
         * Same value the class documentation names as the default for pulloutDriveFlow.
         */
        fun defaultPulloutDriveFlow(): PulloutDriveFlow = PulloutDriveFlow.SCENARIO_SELECTION_FIRST
        /**
         * Matches the documented default for debugSettings, with debug features off.
         */
        fun defaultGEM(): DebugSettings = DisabledDebugSettings()
    }
}
