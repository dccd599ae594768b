package de.ixmevex.remoteparkassist.viewmodel

import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

/**
 * View model of the park-assist screen fragments; the screens' own view models come from the core
 * and are set on the fragments separately.
 */
class RootViewModel : DefaultViewModel()
