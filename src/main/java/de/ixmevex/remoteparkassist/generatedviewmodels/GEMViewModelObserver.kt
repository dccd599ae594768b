/*
 * Callbacks for GEM view model events, carrying either a slider throughput byte or a section map
 * for a section key.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

interface GEMViewModelObserver {
    fun ddaThroughputSliderValueDidChange(propertyName: String, throughput: Byte)

    fun sectionForSectionKeyDidChange(sectionKey: String, section: HashMap<String, String?>)
}
