/*
 * Wraps a generated content view model and exposes its child view models as wrapped app-side
 * types. On first access, each child property asks the generated model for that child and wraps
 * it, and it returns the same wrapper afterwards. Scene view models come from a method instead, so
 * each call asks the generated model again and wraps a new result.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedContentViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedSceneConfiguration

class ContentViewModel(
    private val generatedContentViewModel: GeneratedContentViewModel,
) {
    /**
     * by lazy uses Kotlin's default synchronized mode, so concurrent first reads still create only
     * one wrapper.
     */
    val reconnectButtonViewModel: ReconnectButtonViewModel by lazy {
        ReconnectButtonViewModel.from(generatedContentViewModel.reconnectButtonViewModel())
    }

    val navigationViewModel: NavigationViewModel by lazy {
        NavigationViewModel.from(generatedContentViewModel.navigationViewModel())
    }

    val screenControlViewModel: ScreenControlViewModel by lazy {
        ScreenControlViewModel.from(generatedContentViewModel.screenControlViewModel())
    }

    val gemViewModel: GEMViewModel by lazy {
        GEMViewModel.from(generatedContentViewModel.gemViewModel())
    }

    val hapticsAndSoundViewModel: HapticsAndSoundViewModel by lazy {
        HapticsAndSoundViewModel.from(generatedContentViewModel.hapticsAndSoundViewModel())
    }

    val popupViewModel: PopupViewModel by lazy {
        PopupViewModel.from(generatedContentViewModel.popupViewModel())
    }

    fun sceneViewModelWith(
        sceneConfiguration: GeneratedSceneConfiguration,
        nativeEngine: Long,
    ): SceneViewModel =
        SceneViewModel.from(
            generatedContentViewModel.sceneViewModelWith(sceneConfiguration, nativeEngine),
        )

    internal fun toGenerated(): GeneratedContentViewModel = generatedContentViewModel

    internal companion object {
        fun from(generated: GeneratedContentViewModel): ContentViewModel = ContentViewModel(generated)
    }
}
