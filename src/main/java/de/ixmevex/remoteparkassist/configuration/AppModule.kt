package de.ixmevex.remoteparkassist.configuration

import android.content.Context
import de.ixmevex.remoteparkassist.generated.GeneratedAppModule
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteVehicleConforming
import de.ixmevex.remoteparkassist.generatedviewmodels.AppStateController
import de.ixmevex.remoteparkassist.generatedviewmodels.ContentViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.PulloutDriveFlow
import de.ixmevex.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import de.ixmevex.remoteparkassist.generatedviewmodels.TouchDiagnosisController
import de.ixmevex.remoteparkassist.generatedviewmodels.VehicleConfiguration

/**
 * The entry point of the framework.
 *
 * Use the second initializer for Android applications.
 *
 * @property contentViewModel View model for the content screen.
 */
class AppModule private constructor(
    context: Context,
    localizedStringsAdapter: LocalizedStringsAdapter
) {

    lateinit var contentViewModel: ContentViewModel
        private set

    /** Controller for touch diagnosis functionality. */
    lateinit var touchDiagnosisController: TouchDiagnosisController
        private set

    /** Controller for app state. */
    lateinit var appStateController: AppStateController
        private set

    /**
     * This initializer runs before the secondary constructor body, so the parameters already exist
     * when they are passed to GeneratedAppModule.create.
     */
    private val appModuleParameters = AppModuleParameters(context, localizedStringsAdapter)

    /**
     * The primary constructor is private, so every instance goes through the public constructor
     * that assigns this before connectToCar or disconnectFromCar can be called.
     */
    private lateinit var cppAppModule: GeneratedAppModule

    /**
     * Creates the entry point for an Android application.
     *
     * @param context Android application context.
     * @param vehicle Vehicle data source.
     * @param vehicleConfiguration Vehicle configuration.
     * @param localizedStringsAdapter Provider for human-readable UI strings.
     * @param moduleDelegate Delegate of the module.
     * @param pulloutDriveFlow Callbacks of the pull-out drive flow.
     */
    constructor(
        context: Context,
        vehicle: GeneratedRemoteVehicleConforming,
        vehicleConfiguration: VehicleConfiguration,
        localizedStringsAdapter: LocalizedStringsAdapter,
        moduleDelegate: RemoteParkAssistModuleDelegate,
        pulloutDriveFlow: PulloutDriveFlow
    ) : this(context, localizedStringsAdapter) {
        val module = GeneratedAppModule.create(
            vehicle,
            appModuleParameters,
            vehicleConfiguration.toGenerated(),
            moduleDelegate.toGenerated(),
            pulloutDriveFlow.toGenerated()
        )

        cppAppModule = module
        // Each wrapper is built from an object returned by the same module, so all three share its
        // state.
        contentViewModel = ContentViewModel.from(module.contentViewModel())
        touchDiagnosisController = TouchDiagnosisController.from(module.touchDiagnosisController())
        appStateController = AppStateController.from(module.appStateController())
    }

    /** Triggers a connection to the vehicle. */
    fun connectToCar() {
        cppAppModule.connectToCar()
    }

    /**
     * Disconnects from the vehicle.
     */
    fun disconnectFromCar() {
        cppAppModule.disconnectFromCar()
    }
}
