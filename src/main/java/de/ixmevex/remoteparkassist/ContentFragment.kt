/*
 * Keeps two child fragment containers: the background one holds a 3D scene fragment and the
 * foreground one holds the fragment for the current screen of the content view model. onCreateView
 * creates a ShowFragmentManager for each container and shows the scene fragment. onViewCreated
 * then registers an observer, and each screen change posts showActiveScreen onto the main
 * dispatcher. That method maps the screen to a fragment, reuses one already stored under its tag
 * or else builds one from the factory or a default, passes it its view models, and replaces the
 * foreground with it. Instances have to come from newInstance, because reading any of the lateinit
 * fields before they are set throws.
 */
package de.ixmevex.remoteparkassist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.ixmevex.logger.L
import de.ixmevex.mangocracker.Configuration
import de.ixmevex.mangocracker.Engine
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.configuration.SceneConfiguration
import de.ixmevex.remoteparkassist.fragmenttransaction.ShowFragmentManager
import de.ixmevex.remoteparkassist.generatedviewmodels.ContentViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import de.ixmevex.remoteparkassist.generatedviewmodels.Screen
import de.ixmevex.remoteparkassist.generatedviewmodels.ScreenControlViewModelObserver
import de.ixmevex.remoteparkassist.screen.ScreenFragmentFactory
import de.ixmevex.remoteparkassist.screen.aborted.AbortedFragment
import de.ixmevex.remoteparkassist.screen.combinedscenarioselection.CombinedDriveScenarioSelectionScreenFragment
import de.ixmevex.remoteparkassist.screen.customdrive.CustomDriveFragment
import de.ixmevex.remoteparkassist.screen.drive.DriveControlFragment
import de.ixmevex.remoteparkassist.screen.enginestart.DefaultEngineStartFragment
import de.ixmevex.remoteparkassist.screen.lockscreen.LockScreenFragment
import de.ixmevex.remoteparkassist.screen.parkingfinished.ParkingFinishedFragment
import de.ixmevex.remoteparkassist.screen.reconnect.ReconnectScreenFragment
import de.ixmevex.remoteparkassist.screen.scenarioselection.DefaultScenarioSelectionFragment
import de.ixmevex.remoteparkassist.util.kotlin.safeLet
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows the screen fragment for the current screen of the [ContentViewModel]
 * in the foreground and holds the 3D scene fragment in the background.
 */
internal class ContentFragment : ViewModelFragment<RootViewModel>() {
    /**
     * Supplies the assets base path and the generated scene configuration that
     * restoreRetainedFields uses when it has to build a new engine and scene fragment.
     */
    @Retain
    internal lateinit var sceneConfiguration: SceneConfiguration

    /**
     * Both managers stay null until onCreateView, and every use goes through a safe call. Before
     * then a lookup yields no tag and a replaceFragment call is skipped.
     */
    private var backgroundFragmentManager: ShowFragmentManager? = null
    private var foregroundFragmentManager: ShowFragmentManager? = null

    /**
     * Source of the screen control view model, and so of every per-screen view model handed to the
     * screen fragments, and of the scene view model.
     */
    @Retain
    internal lateinit var contentViewModel: ContentViewModel

    /**
     * Nullable, and passed unchanged to the aborted and parking finished fragments as their
     * pipaModuleDelegate.
     */
    @Retain
    internal var rpaModuleDelegate: RemoteParkAssistModuleDelegate? = null

    /**
     * Asked first for each screen fragment. Its result is used whenever it is not null, and the
     * matching default fragment is created only when it returns null.
     */
    @Retain
    internal lateinit var screenFragmentFactory: ScreenFragmentFactory

    private val screenObserver = object : ScreenControlViewModelObserver {
        // Observer callbacks may arrive on any thread, so the work is posted to Dispatchers.Main
        // before any fragment transaction is touched.
        override fun screenDidChange() {
            // Fragment transactions have to run on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                showActiveScreen()
            }
        }
    }

    companion object {
        /**
         * Sets the base viewModel and all retained fields in one apply block, so they are in place
         * before the fragment reaches onCreateView or onViewCreated.
         */
        fun newInstance(
            sceneConfiguration: SceneConfiguration,
            contentViewModel: ContentViewModel,
            screenFragmentFactory: ScreenFragmentFactory,
            rpaModuleDelegate: RemoteParkAssistModuleDelegate?
        ) =
            ContentFragment().apply {
                viewModel = RootViewModel()
                this.contentViewModel = contentViewModel
                this.sceneConfiguration = sceneConfiguration
                this.screenFragmentFactory = screenFragmentFactory
                this.rpaModuleDelegate = rpaModuleDelegate
            }
    }

    /**
     * Returns the [Scene3DFragment] already held by the background fragment manager,
     * or creates a new one with its own [Engine].
     */
    private fun restoreRetainedFields(): Scene3DFragment {
        // The as? cast sends both a missing fragment and one of another type to the run block. If
        // the background manager is still null, the tag is null and a new fragment is always
        // built.
        val fragment = backgroundFragmentManager?.fragmentByTag(
            backgroundFragmentManager?.fragmentTag(Scene3DFragment::class.java)
        ) as? Scene3DFragment ?: run {
            // A new Engine, with its asset path taken from the scene configuration, is created
            // only on this path, so reusing a stored fragment keeps its existing engine.
            val configuration = Configuration()
            configuration.basePath = sceneConfiguration.assetsBasePath
            val engine = Engine(context, configuration)
            // The scene view model gets the generated configuration and a native weak reference to
            // the engine. The engine itself goes to the fragment as well.
            Scene3DFragment.create(
                contentViewModel
                    .sceneViewModelWith(
                        sceneConfiguration.toGenerated(),
                        engine.createNativeWeakReference()
                    ), engine
            )
        }
        return fragment
    }

    private fun showScene3DFragment() {
        // The tag comes from the same fragmentTag call that restoreRetainedFields uses for its
        // lookup. That way the fragment added here is found and reused the next time.
        val fragmentTag = backgroundFragmentManager?.fragmentTag(Scene3DFragment::class.java)
        val fragment = restoreRetainedFields()
        backgroundFragmentManager?.replaceFragment(fragment, ShowFragmentManager.TransactionConfig().apply {
            this.fragmentTag = fragmentTag
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.rpa_fragment_content, container, false)
        // Both managers work on the same childFragmentManager and differ only in their container
        // id, so fragments are told apart by the per-class tags.
        backgroundFragmentManager =
            ShowFragmentManager(this, childFragmentManager, R.id.rpa_content_background)
        foregroundFragmentManager =
            ShowFragmentManager(this, childFragmentManager, R.id.rpa_content_foreground)

        // Runs on every view creation. If a scene fragment is still stored under its tag it is put
        // back rather than rebuilt.
        showScene3DFragment()
        return view
    }

    override fun onDestroyView() {
        // Pairs with addObserver in onViewCreated. The observer is removed before the view is torn
        // down, so each view holds at most one registration.
        contentViewModel.screenControlViewModel.removeObserver(screenObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered only after onCreateView has created both managers, so showActiveScreen can
        // look up tags and replace fragments once callbacks start arriving.
        contentViewModel.screenControlViewModel.addObserver(screenObserver, true)
    }

    /**
     * Every tag is derived from the default fragment class, even when the factory supplies a
     * different fragment, so each screen has one fixed slot. When a fragment already sits under
     * that tag, it is reused as it is, and the apply blocks that set view models run only on newly
     * created fragments. For example, a second Screen.DRIVE change finds the existing drive
     * fragment and does not reassign driveControlViewModel or statusViewModel.
     */
    internal fun showActiveScreen() {
        val screenControlViewModel = contentViewModel.screenControlViewModel
        val (fragmentToShow, tag) =
            when (screenControlViewModel.currentScreen()) {
                Screen.ENGINE_START -> {
                    val tag = foregroundFragmentManager?.fragmentTag(
                        DefaultEngineStartFragment::class.java
                    )
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag)
                        ?: (screenFragmentFactory.engineStartFragment()
                            ?: DefaultEngineStartFragment.newInstance()).apply {
                            this.engineStartViewModel =
                                screenControlViewModel.engineStartViewModel
                        }
                    fragment to tag
                }
                // Both screens share the aborted fragment and its tag, so a switch between them
                // reuses a single fragment.
                Screen.ABORTED, Screen.EMPTY -> {
                    val tag = foregroundFragmentManager?.fragmentTag(AbortedFragment::class.java)
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag)
                        ?: (screenFragmentFactory.abortedFragment() ?: AbortedFragment()).apply {
                            this.pipaModuleDelegate = rpaModuleDelegate
                            this.abortedViewModel = screenControlViewModel.abortedViewModel
                        }
                    fragment to tag
                }
                Screen.DRIVE -> {
                    val tag =
                        foregroundFragmentManager?.fragmentTag(DriveControlFragment::class.java)
                    // The drive view model is read only when a new fragment has to be built, and
                    // it supplies both the control and status view models.
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag) ?: run {
                        val driveViewModel = screenControlViewModel.driveViewModel
                        (screenFragmentFactory.driveControlFragment() ?: DriveControlFragment.newInstance())
                            .apply {
                                driveControlViewModel = driveViewModel.driveControlViewModel
                                statusViewModel = driveViewModel.statusViewModel
                            }
                    }
                    fragment to tag
                }
                Screen.CUSTOM_DRIVE -> {
                    val tag =
                        foregroundFragmentManager?.fragmentTag(CustomDriveFragment::class.java)
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag) ?: run {
                        val customDriveViewModel = screenControlViewModel.customDriveViewModel
                        // The custom drive screen hands the scene fragment to the factory. This is
                        // the stored background fragment if there is one, otherwise a newly built
                        // one with its own engine. The default CustomDriveFragment does not
                        // receive it.
                        val scene3DFragment = restoreRetainedFields()
                        (screenFragmentFactory.customDriveFragment(scene3DFragment)
                            ?: CustomDriveFragment.newInstance()).apply {
                                this.customDriveViewModel = customDriveViewModel
                                this.driveControlViewModel =
                                    customDriveViewModel.driveControlViewModel
                                this.statusViewModel = customDriveViewModel.statusViewModel
                                this.parkingFinishedInfoViewModel =
                                    customDriveViewModel.parkingFinishedInfoViewModel
                            }
                    }
                    fragment to tag
                }
                Screen.FINISHED -> {
                    val tag =
                        foregroundFragmentManager?.fragmentTag(ParkingFinishedFragment::class.java)
                    // Besides four view models from the finished view model, the new fragment also
                    // gets the module delegate, like the aborted screen.
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag) ?: run {
                        val finishedViewModel = screenControlViewModel.finishedViewModel
                        (screenFragmentFactory.parkingFinishedFragment()
                            ?: ParkingFinishedFragment.newInstance()).apply {
                                this.finishedViewModel = finishedViewModel
                                this.statusViewModel = finishedViewModel.statusViewModel
                                this.parkingFinishedInfoViewModel =
                                    finishedViewModel.parkingFinishedInfoViewModel
                                this.parkingFinishedDrawerViewModel =
                                    finishedViewModel.parkingFinishedDrawerViewModel
                                this.pipaModuleDelegate = rpaModuleDelegate
                            }
                    }
                    fragment to tag
                }
                Screen.LOCK -> {
                    val tag = foregroundFragmentManager?.fragmentTag(LockScreenFragment::class.java)
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag)
                        ?: (screenFragmentFactory.lockScreenFragment() ?: LockScreenFragment.newInstance())
                            .apply {
                                this.lockScreenViewModel =
                                    screenControlViewModel.lockscreenViewModel
                            }
                    fragment to tag
                }
                Screen.RECONNECT -> {
                    val tag =
                        foregroundFragmentManager?.fragmentTag(ReconnectScreenFragment::class.java)
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag) ?: run {
                        (screenFragmentFactory.reconnectScreenFragment()
                            ?: ReconnectScreenFragment.newInstance())
                                .apply {
                                    reconnectButtonViewModel = screenControlViewModel.reconnectViewModel
                                }
                    }
                    fragment to tag
                }
                Screen.SCENARIO_SELECTION -> {
                    val tag = foregroundFragmentManager?.fragmentTag(
                        DefaultScenarioSelectionFragment::class.java
                    )
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag)
                        ?: (screenFragmentFactory.scenarioSelectionFragment()
                            ?: DefaultScenarioSelectionFragment.newInstance()).apply {
                            this.scenarioSelectionViewModel =
                                screenControlViewModel.scenarioSelectionViewModel
                        }
                    fragment to tag
                }
                Screen.DRIVE_SCENARIO_SELECTION_COMBINATION -> {
                    val tag = foregroundFragmentManager?.fragmentTag(CombinedDriveScenarioSelectionScreenFragment::class.java)
                    // The combined screen takes its selection view model from the scenario
                    // selection screen and its control and status view models from the drive view
                    // model, so both screens' state feeds one fragment.
                    val fragment = foregroundFragmentManager?.fragmentByTag(tag) ?: run {
                        val scenarioSelectionViewModel = screenControlViewModel.scenarioSelectionViewModel
                        val driveViewModel = screenControlViewModel.driveViewModel
                        (screenFragmentFactory.combinedDriveScenarioSelectionScreenFragment()
                            ?: CombinedDriveScenarioSelectionScreenFragment.newInstance()).apply {
                                this.scenarioSelectionViewModel = scenarioSelectionViewModel
                                this.driveControlViewModel = driveViewModel.driveControlViewModel
                                this.statusViewModel = driveViewModel.statusViewModel
                            }
                    }
                    fragment to tag
                }
                else -> null to null
            }

        // The warning is logged instead of a transaction when safeLet yields null, for example for
        // a screen matched only by the else branch, or when the foreground manager is null and no
        // tag could be made.
        safeLet(fragmentToShow, tag) { fragment, fragmentTag ->
            foregroundFragmentManager?.replaceFragment(
                fragment,
                ShowFragmentManager.TransactionConfig().apply {
                    this.fragmentTag = fragmentTag
                }
            )
        } ?: L.w("tried to show screen fragment: $fragmentToShow with tag: $tag")
    }
}
