package de.ixmevex.remoteparkassist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import de.ixmevex.mangocracker.Engine
import de.ixmevex.remoteparkassist.generatedviewmodels.SceneViewModel

/**
 * The background of the park-assist screens: the 3D scene of the vehicle, rendered by the scene
 * view model's native scene on the given engine. The fragment owns the engine. On the host there
 * is no renderer, so the scene's place is an empty view.
 */
class Scene3DFragment : Fragment() {

    var sceneViewModel: SceneViewModel? = null
        private set

    var engine: Engine? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    companion object {
        fun create(sceneViewModel: SceneViewModel, engine: Engine): Scene3DFragment =
            Scene3DFragment().apply {
                this.sceneViewModel = sceneViewModel
                this.engine = engine
            }
    }
}
