package de.ixmevex.remoteparkassist.viewmodel

import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

/** View model of a fragment that holds no state of its own; its lifecycle calls do nothing. */
class EmptyViewModel : DefaultViewModel()
