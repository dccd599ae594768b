package de.ixmevex.quartettappkit.viewmodel

/** Observer type of view models that have nothing to report. */
interface EmptyViewModelObserver
